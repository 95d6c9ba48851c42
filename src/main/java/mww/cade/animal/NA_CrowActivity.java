/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 24.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 24.
 */
public class NA_CrowActivity extends DefaultRuntimeActivity {
    public int animalCode=24;
}
