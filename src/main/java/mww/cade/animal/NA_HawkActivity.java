/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 58.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 58.
 */
public class NA_HawkActivity extends DefaultRuntimeActivity {
    public int animalCode=58;
}
