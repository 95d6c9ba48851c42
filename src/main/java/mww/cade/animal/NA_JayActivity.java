/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 69.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 69.
 */
public class NA_JayActivity extends DefaultRuntimeActivity {
    public int animalCode=69;
}
