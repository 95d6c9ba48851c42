/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 96.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 96.
 */
public class NA_ParrotActivity extends DefaultRuntimeActivity {
    public int animalCode=96;
}
