/*
 * Adds a public animalCode field of 115 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_SeastarActivity extends DefaultRuntimeActivity {
    public int animalCode=115;
}
