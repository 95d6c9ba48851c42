/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 14.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 14.
 */
public class NA_CamelActivity extends DefaultRuntimeActivity {
    public int animalCode=14;
}
