/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 41.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 41.
 */
public class NA_FlyActivity extends DefaultRuntimeActivity {
    public int animalCode=41;
}
