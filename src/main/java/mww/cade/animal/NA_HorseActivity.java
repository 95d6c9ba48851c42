/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 64.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 64.
 */
public class NA_HorseActivity extends DefaultRuntimeActivity {
    public int animalCode=64;
}
