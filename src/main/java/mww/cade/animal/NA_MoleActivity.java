/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 82.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 82.
 */
public class NA_MoleActivity extends DefaultRuntimeActivity {
    public int animalCode=82;
}
