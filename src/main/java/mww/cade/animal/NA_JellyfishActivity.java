/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 70.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 70.
 */
public class NA_JellyfishActivity extends DefaultRuntimeActivity {
    public int animalCode=70;
}
