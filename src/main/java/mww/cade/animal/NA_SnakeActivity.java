/*
 * Adds a public animalCode field of 121 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_SnakeActivity extends DefaultRuntimeActivity {
    public int animalCode=121;
}
