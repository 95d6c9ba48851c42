/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 98.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 98.
 */
public class NA_PenguinActivity extends DefaultRuntimeActivity {
    public int animalCode=98;
}
