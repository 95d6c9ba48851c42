/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 99.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 99.
 */
public class NA_PheasantActivity extends DefaultRuntimeActivity {
    public int animalCode=99;
}
