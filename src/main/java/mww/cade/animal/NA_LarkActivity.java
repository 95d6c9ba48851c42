/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 73.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 73.
 */
public class NA_LarkActivity extends DefaultRuntimeActivity {
    public int animalCode=73;
}
