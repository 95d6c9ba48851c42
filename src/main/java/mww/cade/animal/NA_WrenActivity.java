/*
 * Adds a public animalCode field of 142 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_WrenActivity extends DefaultRuntimeActivity {
    public int animalCode=142;
}
