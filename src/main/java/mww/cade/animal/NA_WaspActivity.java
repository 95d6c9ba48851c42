/*
 * Adds a public animalCode field of 136 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_WaspActivity extends DefaultRuntimeActivity {
    public int animalCode=136;
}
