/*
 * Adds a public animalCode field of 145 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_ZebraActivity extends DefaultRuntimeActivity {
    public int animalCode=145;
}
