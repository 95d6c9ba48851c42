/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 31.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 31.
 */
public class NA_DuckActivity extends DefaultRuntimeActivity {
    public int animalCode=31;
}
