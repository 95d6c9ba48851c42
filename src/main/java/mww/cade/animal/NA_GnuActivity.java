/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 48.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 48.
 */
public class NA_GnuActivity extends DefaultRuntimeActivity {
    public int animalCode=48;
}
