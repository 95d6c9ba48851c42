/*
 * Adds a public animalCode field of 129 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_TigerActivity extends DefaultRuntimeActivity {
    public int animalCode=129;
}
