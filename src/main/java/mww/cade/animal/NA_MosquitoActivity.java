/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 85.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 85.
 */
public class NA_MosquitoActivity extends DefaultRuntimeActivity {
    public int animalCode=85;
}
