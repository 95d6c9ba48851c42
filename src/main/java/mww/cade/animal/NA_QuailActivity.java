/*
 * Adds a public animalCode field of 106 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_QuailActivity extends DefaultRuntimeActivity {
    public int animalCode=106;
}
