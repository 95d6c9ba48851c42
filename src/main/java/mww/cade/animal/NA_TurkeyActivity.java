/*
 * Adds a public animalCode field of 132 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_TurkeyActivity extends DefaultRuntimeActivity {
    public int animalCode=132;
}
