/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 92.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 92.
 */
public class NA_OwlActivity extends DefaultRuntimeActivity {
    public int animalCode=92;
}
