/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 100.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 100.
 */
public class NA_PigActivity extends DefaultRuntimeActivity {
    public int animalCode=100;
}
