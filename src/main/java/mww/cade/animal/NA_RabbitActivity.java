/*
 * Adds a public animalCode field of 107 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_RabbitActivity extends DefaultRuntimeActivity {
    public int animalCode=107;
}
