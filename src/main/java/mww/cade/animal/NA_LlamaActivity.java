/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 76.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 76.
 */
public class NA_LlamaActivity extends DefaultRuntimeActivity {
    public int animalCode=76;
}
