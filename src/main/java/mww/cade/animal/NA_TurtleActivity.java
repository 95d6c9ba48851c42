/*
 * Adds a public animalCode field of 133 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_TurtleActivity extends DefaultRuntimeActivity {
    public int animalCode=133;
}
