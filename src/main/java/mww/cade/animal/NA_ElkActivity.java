/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 35.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 35.
 */
public class NA_ElkActivity extends DefaultRuntimeActivity {
    public int animalCode=35;
}
