/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 54.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 54.
 */
public class NA_GuineaActivity extends DefaultRuntimeActivity {
    public int animalCode=54;
}
