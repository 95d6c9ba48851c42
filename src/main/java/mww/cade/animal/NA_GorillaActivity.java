/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 51.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 51.
 */
public class NA_GorillaActivity extends DefaultRuntimeActivity {
    public int animalCode=51;
}
