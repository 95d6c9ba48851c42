/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 95.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 95.
 */
public class NA_PandaActivity extends DefaultRuntimeActivity {
    public int animalCode=95;
}
