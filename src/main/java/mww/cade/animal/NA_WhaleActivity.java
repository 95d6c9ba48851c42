/*
 * Adds a public animalCode field of 138 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_WhaleActivity extends DefaultRuntimeActivity {
    public int animalCode=138;
}
