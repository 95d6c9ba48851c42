/*
 * Adds a public animalCode field of 113 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_SandActivity extends DefaultRuntimeActivity {
    public int animalCode=113;
}
