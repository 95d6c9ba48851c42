/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 25.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 25.
 */
public class NA_DeerActivity extends DefaultRuntimeActivity {
    public int animalCode=25;
}
