/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 63.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 63.
 */
public class NA_HogActivity extends DefaultRuntimeActivity {
    public int animalCode=63;
}
