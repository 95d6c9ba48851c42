/*
 * Adds a public animalCode field of 130 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_ToadActivity extends DefaultRuntimeActivity {
    public int animalCode=130;
}
