/*
 * Adds a public animalCode field of 111 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_ReindeerActivity extends DefaultRuntimeActivity {
    public int animalCode=111;
}
