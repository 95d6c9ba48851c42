/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 66.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 66.
 */
public class NA_HumanActivity extends DefaultRuntimeActivity {
    public int animalCode=66;
}
