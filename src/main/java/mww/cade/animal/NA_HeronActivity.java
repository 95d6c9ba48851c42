/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 60.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 60.
 */
public class NA_HeronActivity extends DefaultRuntimeActivity {
    public int animalCode=60;
}
