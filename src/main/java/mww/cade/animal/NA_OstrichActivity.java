/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 90.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 90.
 */
public class NA_OstrichActivity extends DefaultRuntimeActivity {
    public int animalCode=90;
}
