/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 23.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 23.
 */
public class NA_CraneActivity extends DefaultRuntimeActivity {
    public int animalCode=23;
}
