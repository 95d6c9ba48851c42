/*
 * Adds a public animalCode field of 104 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_PrairieActivity extends DefaultRuntimeActivity {
    public int animalCode=104;
}
