/*
 * Adds a public animalCode field of 144 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_YellowActivity extends DefaultRuntimeActivity {
    public int animalCode=144;
}
