/*
 * Creates a ProgressBar in the platform's horizontal bar style, which shows a fill level instead
 * of spinning; binding is inherited unchanged.
 */
package ui.layout;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import app.ui.layout.BaseWidget;

public class HorizontalProgressBinder extends BaseViewBinder {

    @Override
    public Object createNode(Object inflater, int viewId, BaseWidget layoutAttr) {
        View view = new ProgressBar((Context) inflater, null,
                android.R.attr.progressBarStyleHorizontal);
        view.setId(viewId);
        return view;
    }
}
