/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 81.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 81.
 */
public class NA_MartenActivity extends DefaultRuntimeActivity {
    public int animalCode=81;
}
