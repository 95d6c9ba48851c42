/*
 * Builds a plain view node and copies the attributes every widget shares from a BaseWidget onto
 * the view held in its tag. Subclasses override createNode to make their own view type and call
 * super.onBind first, so these shared settings land before widget-specific ones. The host passed
 * to onBind is cast to BaseRuntimeActivity, which acts as click listener and context-menu owner.
 */
package ui.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cade.android.BaseRuntimeActivity;
import app.ui.layout.BaseWidget;
import mww.cade.render.NodeBuilder;

public class BaseViewBinder extends NodeBuilder {

    @Override
    public Object createNode(Object inflater, int viewId, BaseWidget layoutAttr) {
        View view = new CachedBitmapView((Context) inflater);
        view.setId(viewId);
        return view;
    }

    @Override
    public void onBind(Object host, BaseWidget layoutAttr) {
        super.onBind(host, layoutAttr);
        View view = (View) layoutAttr.getTag();
        // A widget with no view in its tag returns here, so none of the settings below run.
        if (view == null) {
            return;
        }
        if (layoutAttr.background != null) {
            view.setBackgroundColor(Color.parseColor(layoutAttr.background));
        }
        // hasClickable records whether the attribute was given at all, so an absent value keeps
        // the view's own default instead of forcing false.
        if (layoutAttr.hasClickable) {
            view.setClickable(layoutAttr.clickableValue);
        }
        if (layoutAttr.hasFocusable) {
            view.setFocusable(layoutAttr.focusableValue);
        }
        // Zero means unset, so a minimum of 0 is never applied explicitly.
        if (layoutAttr.minWidth != 0) {
            view.setMinimumWidth(layoutAttr.minWidth);
        }
        if (layoutAttr.minHeight != 0) {
            view.setMinimumHeight(layoutAttr.minHeight);
        }
        // Only the three strings below are recognised; any other value leaves visibility
        // unchanged.
        if (layoutAttr.visibility != null) {
            if (layoutAttr.visibility.equals("visible")) {
                view.setVisibility(View.VISIBLE);
            } else if (layoutAttr.visibility.equals("invisible")) {
                view.setVisibility(View.INVISIBLE);
            } else if (layoutAttr.visibility.equals("gone")) {
                view.setVisibility(View.GONE);
            }
        }
        view.setEnabled(layoutAttr.enabled);
        if (layoutAttr.onClickEnabled) {
            view.setOnClickListener((BaseRuntimeActivity) host);
        }
        if (layoutAttr.onCreateContextMenuEnabled) {
            ((BaseRuntimeActivity) host).registerForContextMenu(view);
        }
    }
}
