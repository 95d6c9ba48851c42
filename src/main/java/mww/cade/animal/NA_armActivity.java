/*
 * Adds a public animalCode field of 44 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_armActivity extends DefaultRuntimeActivity {
    public int animalCode=44;
}
