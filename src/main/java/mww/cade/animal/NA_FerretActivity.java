/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 38.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 38.
 */
public class NA_FerretActivity extends DefaultRuntimeActivity {
    public int animalCode=38;
}
