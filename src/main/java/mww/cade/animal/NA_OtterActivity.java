/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 91.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 91.
 */
public class NA_OtterActivity extends DefaultRuntimeActivity {
    public int animalCode=91;
}
