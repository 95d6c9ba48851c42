/*
 * Adds a public animalCode field of 103 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_PorpoiseActivity extends DefaultRuntimeActivity {
    public int animalCode=103;
}
