/*
 * Adds a public animalCode field of 139 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_WolfActivity extends DefaultRuntimeActivity {
    public int animalCode=139;
}
