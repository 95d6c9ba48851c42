/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 84.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 84.
 */
public class NA_MooseActivity extends DefaultRuntimeActivity {
    public int animalCode=84;
}
