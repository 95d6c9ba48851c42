/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 55.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 55.
 */
public class NA_GullActivity extends DefaultRuntimeActivity {
    public int animalCode=55;
}
