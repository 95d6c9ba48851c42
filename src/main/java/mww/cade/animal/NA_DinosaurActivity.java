/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 26.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 26.
 */
public class NA_DinosaurActivity extends DefaultRuntimeActivity {
    public int animalCode=26;
}
