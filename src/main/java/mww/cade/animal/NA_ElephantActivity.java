/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 34.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 34.
 */
public class NA_ElephantActivity extends DefaultRuntimeActivity {
    public int animalCode=34;
}
