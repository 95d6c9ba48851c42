/*
 * Adds a public animalCode field of 137 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_WeaselActivity extends DefaultRuntimeActivity {
    public int animalCode=137;
}
