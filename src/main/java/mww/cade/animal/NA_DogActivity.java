/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 27.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 27.
 */
public class NA_DogActivity extends DefaultRuntimeActivity {
    public int animalCode=27;
}
