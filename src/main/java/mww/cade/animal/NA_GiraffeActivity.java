/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 46.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 46.
 */
public class NA_GiraffeActivity extends DefaultRuntimeActivity {
    public int animalCode=46;
}
