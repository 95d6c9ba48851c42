/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 30.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 30.
 */
public class NA_DoveActivity extends DefaultRuntimeActivity {
    public int animalCode=30;
}
