/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 18.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 18.
 */
public class NA_ChickenActivity extends DefaultRuntimeActivity {
    public int animalCode=18;
}
