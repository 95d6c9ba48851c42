/*
 * Inherits all behaviour from DefaultRuntimeActivity; the only addition is a public instance
 * field.
 */
package mww.cade.animal;

import cade.android.DefaultRuntimeActivity;

/**
 * Activity with animalCode 0.
 */
public class NA_AlligatorActivity extends DefaultRuntimeActivity {
    public int animalCode=0;
}
