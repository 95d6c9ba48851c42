/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 37.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 37.
 */
public class NA_FalconActivity extends DefaultRuntimeActivity {
    public int animalCode=37;
}
