/*
 * Adds a public animalCode field of 120 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_SkunkActivity extends DefaultRuntimeActivity {
    public int animalCode=120;
}
