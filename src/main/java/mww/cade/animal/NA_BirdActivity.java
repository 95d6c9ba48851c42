/*
 * Inherits all behaviour from DefaultRuntimeActivity; the only addition is a public instance
 * field.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 10.
 */
public class NA_BirdActivity extends DefaultRuntimeActivity {
    public int animalCode=10;
}
