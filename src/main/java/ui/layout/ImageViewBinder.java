/*
 * Creates a RecyclingImageView node and, after the common view binding, applies scale type and
 * maximum size from the ImageWidget. Scale type names match the ImageView.ScaleType constants they
 * name; a null or unknown name keeps the view's current scaling.
 */
package ui.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import app.lanrato.view.RecyclingImageView;
import app.ui.layout.BaseWidget;
import app.ui.layout.ImageWidget;

public class ImageViewBinder extends BaseViewBinder {

    @Override
    public Object createNode(Object inflater, int viewId, BaseWidget layoutAttr) {
        View view = new RecyclingImageView((Context) inflater);
        view.setId(viewId);
        return view;
    }

    @Override
    public void onBind(Object host, BaseWidget layoutAttr) {
        super.onBind(host, layoutAttr);
        // This binder assumes the tag holds an ImageView and the widget is an ImageWidget; other
        // types fail these casts.
        ImageView view = (ImageView) layoutAttr.getTag();
        ImageWidget imageAttrs = (ImageWidget)layoutAttr;
        if (imageAttrs.scaleType != null) {
            if (imageAttrs.scaleType.equals("fitXY")) {
                view.setScaleType(ScaleType.FIT_XY);
            } else if (imageAttrs.scaleType.equals("fitStart")) {
                view.setScaleType(ScaleType.FIT_START);
            } else if (imageAttrs.scaleType.equals("fitCenter")) {
                view.setScaleType(ScaleType.FIT_CENTER);
            } else if (imageAttrs.scaleType.equals("fitEnd")) {
                view.setScaleType(ScaleType.FIT_END);
            } else if (imageAttrs.scaleType.equals("center")) {
                view.setScaleType(ScaleType.CENTER);
            } else if (imageAttrs.scaleType.equals("centerCrop")) {
                view.setScaleType(ScaleType.CENTER_CROP);
            } else if (imageAttrs.scaleType.equals("centerInside")) {
                view.setScaleType(ScaleType.CENTER_INSIDE);
            }
        }
        // Zero means unset. setMaxWidth and setMaxHeight only constrain the view when
        // adjustViewBounds is enabled, which this binder does not set itself.
        if (imageAttrs.maxWidth != 0) {
            view.setMaxWidth(imageAttrs.maxWidth);
        }
        if (imageAttrs.maxHeight != 0) {
            view.setMaxHeight(imageAttrs.maxHeight);
        }
    }
}
