/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 67.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 67.
 */
public class NA_HummingbirdActivity extends DefaultRuntimeActivity {
    public int animalCode=67;
}
