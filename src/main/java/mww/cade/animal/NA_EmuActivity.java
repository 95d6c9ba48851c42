/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 36.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 36.
 */
public class NA_EmuActivity extends DefaultRuntimeActivity {
    public int animalCode=36;
}
