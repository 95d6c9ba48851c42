/*
 * Creates an ImageButton that shows a bare image and binds it just as ImageViewBinder does.
 */
package ui.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.ui.layout.BaseWidget;

public final class ImageButtonBinder extends ImageViewBinder {

    @Override
    public final Object createNode(Object inflater, int viewId, BaseWidget layoutAttr) {
        View view = new ImageButton((Context) inflater);
        // The image stretches to fill only when both specs are positive; otherwise
        // adjustViewBounds lets the view follow the image's aspect ratio.
        if (layoutAttr.widthSpec > 0 && layoutAttr.heightSpec > 0) {
            ((ImageButton)view).setScaleType(ImageView.ScaleType.FIT_XY);
        }
        ((ImageButton)view).setAdjustViewBounds(true);
        // Resource 0 removes the button's default background, and zero padding lets the image
        // reach the edges.
        view.setBackgroundResource(0);
        view.setPadding(0, 0, 0, 0);
        view.setId(viewId);
        return view;
    }

    @Override
    public final void onBind(Object host, BaseWidget layoutAttr) {
        super.onBind(host, layoutAttr);
    }
}
