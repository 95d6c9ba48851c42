/*
 * Adds a public animalCode field of 143 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_YakActivity extends DefaultRuntimeActivity {
    public int animalCode=143;
}
