/*
 * Adds a public animalCode field of 112 to DefaultRuntimeActivity, nothing more.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

public class NA_RhinocerosActivity extends DefaultRuntimeActivity {
    public int animalCode=112;
}
