/*
 * Inherits all behaviour from DefaultRuntimeActivity; the only addition is a public instance
 * field.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 7.
 */
public class NA_BearActivity extends DefaultRuntimeActivity {
    public int animalCode=7;
}
