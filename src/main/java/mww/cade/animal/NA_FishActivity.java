/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 39.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 39.
 */
public class NA_FishActivity extends DefaultRuntimeActivity {
    public int animalCode=39;
}
