/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 45.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 45.
 */
public class NA_GerbilActivity extends DefaultRuntimeActivity {
    public int animalCode=45;
}
