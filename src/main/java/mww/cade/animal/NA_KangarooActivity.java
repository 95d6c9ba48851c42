/*
 * Subclasses DefaultRuntimeActivity and adds nothing but a public instance field, animalCode, set
 * to 71.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 71.
 */
public class NA_KangarooActivity extends DefaultRuntimeActivity {
    public int animalCode=71;
}
