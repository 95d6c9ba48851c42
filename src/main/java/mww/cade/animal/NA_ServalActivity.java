/*
 * Adds a public animalCode field of 117 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_ServalActivity extends DefaultRuntimeActivity {
    public int animalCode=117;
}
