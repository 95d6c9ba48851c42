/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 97.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 97.
 */
public class NA_PeafowlActivity extends DefaultRuntimeActivity {
    public int animalCode=97;
}
