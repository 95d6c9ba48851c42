/*
 * Adds a public animalCode field of 135 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_WalrusActivity extends DefaultRuntimeActivity {
    public int animalCode=135;
}
