/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 57.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 57.
 */
public class NA_HareActivity extends DefaultRuntimeActivity {
    public int animalCode=57;
}
