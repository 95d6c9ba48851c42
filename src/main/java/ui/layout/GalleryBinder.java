/*
 * Creates a Gallery node and, after the adapter-view binding inherited from AdapterViewBinder,
 * applies the spacing between items when one is given.
 */
package ui.layout;

import android.content.Context;
import android.view.View;
import android.widget.Gallery;

import app.ui.layout.BaseWidget;
import app.ui.layout.GalleryWidget;

public final class GalleryBinder extends AdapterViewBinder {

    @Override
    public final Object createNode(Object inflater, int viewId, BaseWidget layoutAttr) {
        View view = new Gallery((Context) inflater);
        view.setId(viewId);
        return view;
    }

    @Override
    public final void onBind(Object host, BaseWidget layoutAttr) {
        super.onBind(host, layoutAttr);
        Gallery container = (Gallery) layoutAttr.getTag();
        GalleryWidget spacingAttrs = (GalleryWidget)layoutAttr;
        // Zero means unset, so the Gallery keeps its own default spacing.
        if (spacingAttrs.spacing != 0) {
            container.setSpacing(spacingAttrs.spacing);
        }
    }
}
