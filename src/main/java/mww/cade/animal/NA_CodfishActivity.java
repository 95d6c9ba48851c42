/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 21.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 21.
 */
public class NA_CodfishActivity extends DefaultRuntimeActivity {
    public int animalCode=21;
}
