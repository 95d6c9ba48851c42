/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 28.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 28.
 */
public class NA_DolphinActivity extends DefaultRuntimeActivity {
    public int animalCode=28;
}
