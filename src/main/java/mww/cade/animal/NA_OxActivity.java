/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 93.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 93.
 */
public class NA_OxActivity extends DefaultRuntimeActivity {
    public int animalCode=93;
}
