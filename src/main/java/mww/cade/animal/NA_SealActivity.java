/*
 * Adds a public animalCode field of 114 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_SealActivity extends DefaultRuntimeActivity {
    public int animalCode=114;
}
