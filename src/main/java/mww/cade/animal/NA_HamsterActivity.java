/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 56.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 56.
 */
public class NA_HamsterActivity extends DefaultRuntimeActivity {
    public int animalCode=56;
}
