/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 59.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 59.
 */
public class NA_HedgehogActivity extends DefaultRuntimeActivity {
    public int animalCode=59;
}
