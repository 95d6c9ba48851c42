/*
 * Adds a public animalCode field of 110 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_RavenActivity extends DefaultRuntimeActivity {
    public int animalCode=110;
}
