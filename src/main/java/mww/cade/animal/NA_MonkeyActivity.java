/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 83.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 83.
 */
public class NA_MonkeyActivity extends DefaultRuntimeActivity {
    public int animalCode=83;
}
