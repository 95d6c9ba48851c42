/*
 * Adds a public animalCode field of 122 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_snipeActivity extends DefaultRuntimeActivity {
    public int animalCode=122;
}
