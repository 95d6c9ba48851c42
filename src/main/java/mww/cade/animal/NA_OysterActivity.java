/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 94.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 94.
 */
public class NA_OysterActivity extends DefaultRuntimeActivity {
    public int animalCode=94;
}
