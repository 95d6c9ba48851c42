/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 22.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 22.
 */
public class NA_CoyoteActivity extends DefaultRuntimeActivity {
    public int animalCode=22;
}
