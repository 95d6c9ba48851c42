/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 43.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 43.
 */
public class NA_FrogActivity extends DefaultRuntimeActivity {
    public int animalCode=43;
}
