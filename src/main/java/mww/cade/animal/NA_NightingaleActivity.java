/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 88.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 88.
 */
public class NA_NightingaleActivity extends DefaultRuntimeActivity {
    public int animalCode=88;
}
