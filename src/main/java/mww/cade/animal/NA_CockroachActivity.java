/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 20.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 20.
 */
public class NA_CockroachActivity extends DefaultRuntimeActivity {
    public int animalCode=20;
}
