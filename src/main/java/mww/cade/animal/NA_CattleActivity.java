/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 16.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 16.
 */
public class NA_CattleActivity extends DefaultRuntimeActivity {
    public int animalCode=16;
}
