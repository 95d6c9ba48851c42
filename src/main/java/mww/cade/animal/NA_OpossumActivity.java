/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 89.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 89.
 */
public class NA_OpossumActivity extends DefaultRuntimeActivity {
    public int animalCode=89;
}
