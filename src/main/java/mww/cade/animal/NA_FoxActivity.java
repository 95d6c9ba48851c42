/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 42.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 42.
 */
public class NA_FoxActivity extends DefaultRuntimeActivity {
    public int animalCode=42;
}
