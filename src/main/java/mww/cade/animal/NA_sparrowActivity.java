/*
 * Adds a public animalCode field of 123 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_sparrowActivity extends DefaultRuntimeActivity {
    public int animalCode=123;
}
