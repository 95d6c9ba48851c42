/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 68.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 68.
 */
public class NA_HyenaActivity extends DefaultRuntimeActivity {
    public int animalCode=68;
}
