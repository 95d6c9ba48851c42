/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 33.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 33.
 */
public class NA_EelActivity extends DefaultRuntimeActivity {
    public int animalCode=33;
}
