/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 77.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 77.
 */
public class NA_LocustActivity extends DefaultRuntimeActivity {
    public int animalCode=77;
}
