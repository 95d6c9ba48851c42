/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 32.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 32.
 */
public class NA_EagleActivity extends DefaultRuntimeActivity {
    public int animalCode=32;
}
