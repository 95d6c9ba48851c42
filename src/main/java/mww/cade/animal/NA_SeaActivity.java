/*
 * Adds a public animalCode field of 116 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_SeaActivity extends DefaultRuntimeActivity {
    public int animalCode=116;
}
