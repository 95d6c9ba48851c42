/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 75.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 75.
 */
public class NA_LionActivity extends DefaultRuntimeActivity {
    public int animalCode=75;
}
