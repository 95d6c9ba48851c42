/*
 * Adds a public animalCode field of 102 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_PlatypusActivity extends DefaultRuntimeActivity {
    public int animalCode=102;
}
