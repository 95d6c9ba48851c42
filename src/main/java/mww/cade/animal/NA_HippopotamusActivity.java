/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 61.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 61.
 */
public class NA_HippopotamusActivity extends DefaultRuntimeActivity {
    public int animalCode=61;
}
