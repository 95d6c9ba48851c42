/*
 * Adds a public animalCode field of 119 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_SheepActivity extends DefaultRuntimeActivity {
    public int animalCode=119;
}
