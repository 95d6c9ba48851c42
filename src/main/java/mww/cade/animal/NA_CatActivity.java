/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 15.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 15.
 */
public class NA_CatActivity extends DefaultRuntimeActivity {
    public int animalCode=15;
}
