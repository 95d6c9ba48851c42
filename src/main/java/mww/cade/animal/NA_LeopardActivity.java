/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 74.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 74.
 */
public class NA_LeopardActivity extends DefaultRuntimeActivity {
    public int animalCode=74;
}
