/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 80.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 80.
 */
public class NA_MallardActivity extends DefaultRuntimeActivity {
    public int animalCode=80;
}
