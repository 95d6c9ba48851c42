/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 78.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 78.
 */
public class NA_LouseActivity extends DefaultRuntimeActivity {
    public int animalCode=78;
}
