/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 19.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 19.
 */
public class NA_ClamActivity extends DefaultRuntimeActivity {
    public int animalCode=19;
}
