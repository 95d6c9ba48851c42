/*
 * Creates a ControlBar for a navigation widget. It returns the bar's layout view as the node and
 * keeps the ControlBar on that view's tag. After the common binding, onBind copies the widget's
 * title and its left and right button text, colour and size onto the bar, and makes the host
 * activity the bar's listener when onNavigationButtonClick is set. onBind needs the widget's tag
 * to hold the view that createNode returned.
 */
package ui.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cade.android.BaseRuntimeActivity;
import app.lanrato.view.ControlBar;
import app.ui.layout.BaseWidget;
import app.ui.layout.NavigationView;

public final class NavigationViewBinder extends BaseViewBinder {

    @Override
    public final Object createNode(Object inflater, int viewId, BaseWidget layoutAttr) {
        // The node returned is the bar's layout view. The ControlBar itself is kept on that view's
        // tag, which onBind reads back.
        ControlBar titleView = new ControlBar((Context) inflater);
        // getLayout supplies the view that the layout engine attaches, sizes and places. The
        // ControlBar object is never the node itself.
        View controlBar = titleView.getLayout();
        controlBar.setTag(titleView);
        controlBar.setId(viewId);
        return controlBar;
    }

    @Override
    public final void onBind(Object host, BaseWidget layoutAttr) {
        // The common binding runs first, so the bar settings below are applied after anything
        // BaseViewBinder sets.
        super.onBind(host, layoutAttr);
        // This takes two tag hops: the widget tag is the layout view, and that view's own tag is
        // the ControlBar set in createNode.
        ControlBar controlBar = (ControlBar) ((View)layoutAttr.getTag()).getTag();
        // The cast needs the widget to be a NavigationView, or ClassCastException is thrown.
        NavigationView navigationView = (NavigationView)layoutAttr;
        // A null title skips the call and leaves whatever title the bar already has. Each of the
        // colour and text checks below works the same way.
        if (navigationView.titleText != null) {
            controlBar.setTitle(navigationView.titleText);
        }

        if (navigationView.titleColor != null) {
            // Color.parseColor throws for an unrecognised colour string. The same applies to both
            // button colours.
            controlBar.setTitleColor(Color.parseColor(navigationView.titleColor));
        }

        // A size of zero means unset, for the title and for both buttons.
        if (navigationView.titleSize != 0) {
            controlBar.setTitleSize(navigationView.titleSize);
        }

        // button index 1 is the left button, 2 the right one
        if (navigationView.leftText != null) {
            // Text and colour for each button are set separately. A left text with no leftColor
            // keeps the bar's own colour.
            controlBar.setButtonText(1, navigationView.leftText);
        }

        if (navigationView.leftColor != null) {
            controlBar.setButtonTextColor(1, Color.parseColor(navigationView.leftColor));
        }

        if (navigationView.leftSize != 0) {
            controlBar.setButtonTextSize(1, navigationView.leftSize);
        }

        if (navigationView.rightText != null) {
            controlBar.setButtonText(2, navigationView.rightText);
        }

        if (navigationView.rightColor != null) {
            controlBar.setButtonTextColor(2, Color.parseColor(navigationView.rightColor));
        }

        if (navigationView.rightSize != 0) {
            controlBar.setButtonTextSize(2, navigationView.rightSize);
        }
        // When the flag is false, this binder sets no listener at all on the bar.
        if (navigationView.onNavigationButtonClick) {
            // One listener serves both buttons, so host must be a BaseRuntimeActivity.
            controlBar.setListener((BaseRuntimeActivity)host);
        }
    }
}
