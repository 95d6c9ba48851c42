/*
 * Adds a public animalCode field of 124 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_SpiderActivity extends DefaultRuntimeActivity {
    public int animalCode=124;
}
