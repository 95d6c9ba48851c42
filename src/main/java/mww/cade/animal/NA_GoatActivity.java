/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 49.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 49.
 */
public class NA_GoatActivity extends DefaultRuntimeActivity {
    public int animalCode=49;
}
