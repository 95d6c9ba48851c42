/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 86.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 86.
 */
public class NA_MouseActivity extends DefaultRuntimeActivity {
    public int animalCode=86;
}
