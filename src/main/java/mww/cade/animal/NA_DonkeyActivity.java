/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 29.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 29.
 */
public class NA_DonkeyActivity extends DefaultRuntimeActivity {
    public int animalCode=29;
}
