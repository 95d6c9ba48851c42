/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 40.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 40.
 */
public class NA_FinchActivity extends DefaultRuntimeActivity {
    public int animalCode=40;
}
