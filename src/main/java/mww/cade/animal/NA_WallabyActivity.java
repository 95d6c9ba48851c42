/*
 * Adds a public animalCode field of 134 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_WallabyActivity extends DefaultRuntimeActivity {
    public int animalCode=134;
}
