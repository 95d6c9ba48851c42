/*
 * Adds a public animalCode field of 140 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_WombatActivity extends DefaultRuntimeActivity {
    public int animalCode=140;
}
