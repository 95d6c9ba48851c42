/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 47.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 47.
 */
public class NA_GnatActivity extends DefaultRuntimeActivity {
    public int animalCode=47;
}
