/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 50.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 50.
 */
public class NA_GooseActivity extends DefaultRuntimeActivity {
    public int animalCode=50;
}
