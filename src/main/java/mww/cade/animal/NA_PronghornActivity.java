/*
 * Adds a public animalCode field of 105 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_PronghornActivity extends DefaultRuntimeActivity {
    public int animalCode=105;
}
