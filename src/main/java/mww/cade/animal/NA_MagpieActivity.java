/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 79.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 79.
 */
public class NA_MagpieActivity extends DefaultRuntimeActivity {
    public int animalCode=79;
}
