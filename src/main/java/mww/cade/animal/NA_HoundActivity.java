/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 65.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 65.
 */
public class NA_HoundActivity extends DefaultRuntimeActivity {
    public int animalCode=65;
}
