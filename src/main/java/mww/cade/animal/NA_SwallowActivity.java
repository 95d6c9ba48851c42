/*
 * Adds a public animalCode field of 126 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_SwallowActivity extends DefaultRuntimeActivity {
    public int animalCode=126;
}
