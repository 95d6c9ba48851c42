/*
 * Adds a public animalCode field of 109 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_RatActivity extends DefaultRuntimeActivity {
    public int animalCode=109;
}
