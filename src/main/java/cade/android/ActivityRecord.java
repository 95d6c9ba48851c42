package cade.android;

import android.app.Activity;

/**
 * Record of a launched activity with its tag and label.
 */
public class ActivityRecord{
    public String tag;
    public String label;
    public Activity activity;
    /**
     * True only for group records built after beginGroup.
     */
    public boolean grouped = false;
}
