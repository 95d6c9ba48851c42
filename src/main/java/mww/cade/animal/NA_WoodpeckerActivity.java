/*
 * Adds a public animalCode field of 141 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_WoodpeckerActivity extends DefaultRuntimeActivity {
    public int animalCode=141;
}
