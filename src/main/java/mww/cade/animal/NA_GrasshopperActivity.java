/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 52.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 52.
 */
public class NA_GrasshopperActivity extends DefaultRuntimeActivity {
    public int animalCode=52;
}
