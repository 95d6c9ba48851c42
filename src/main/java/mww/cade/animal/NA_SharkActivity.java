/*
 * Adds a public animalCode field of 118 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_SharkActivity extends DefaultRuntimeActivity {
    public int animalCode=118;
}
