/*
 * Adds a public animalCode field of 108 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_RaccoonActivity extends DefaultRuntimeActivity {
    public int animalCode=108;
}
