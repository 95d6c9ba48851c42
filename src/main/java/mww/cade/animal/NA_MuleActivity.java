/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 87.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 87.
 */
public class NA_MuleActivity extends DefaultRuntimeActivity {
    public int animalCode=87;
}
