/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 17.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 17.
 */
public class NA_CheetahActivity extends DefaultRuntimeActivity {
    public int animalCode=17;
}
