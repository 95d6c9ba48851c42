/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 72.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 72.
 */
public class NA_KoalaActivity extends DefaultRuntimeActivity {
    public int animalCode=72;
}
