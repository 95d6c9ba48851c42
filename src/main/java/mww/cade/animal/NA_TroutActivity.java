/*
 * Adds a public animalCode field of 131 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_TroutActivity extends DefaultRuntimeActivity {
    public int animalCode=131;
}
