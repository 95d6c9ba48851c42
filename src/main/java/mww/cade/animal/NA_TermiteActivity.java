/*
 * Adds a public animalCode field of 128 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_TermiteActivity extends DefaultRuntimeActivity {
    public int animalCode=128;
}
