/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 53.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 53.
 */
public class NA_GrouseActivity extends DefaultRuntimeActivity {
    public int animalCode=53;
}
