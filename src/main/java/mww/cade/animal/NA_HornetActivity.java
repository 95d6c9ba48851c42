/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 62.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 62.
 */
public class NA_HornetActivity extends DefaultRuntimeActivity {
    public int animalCode=62;
}
