/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 101.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 101.
 */
public class NA_PigeonActivity extends DefaultRuntimeActivity {
    public int animalCode=101;
}
