/*
 * Adds a public animalCode field of 125 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_SquirrelActivity extends DefaultRuntimeActivity {
    public int animalCode=125;
}
