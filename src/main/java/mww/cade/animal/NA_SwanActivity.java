/*
 * Adds a public animalCode field of 127 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_SwanActivity extends DefaultRuntimeActivity {
    public int animalCode=127;
}
