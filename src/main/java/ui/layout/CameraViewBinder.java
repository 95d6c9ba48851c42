/*
 * Supplies a CameraPreview as the peer for its widget type and leaves all attribute binding to
 * BaseViewBinder.
 */
package ui.layout;

import android.content.Context;
import android.view.View;

import app.lanrato.view.CameraPreview;
import app.ui.layout.BaseWidget;

public final class CameraViewBinder extends BaseViewBinder {

    /**
     * Uses the common binding unchanged; only the node type is CameraPreview.
     */
    @Override
    public final Object createNode(Object inflater, int viewId, BaseWidget layoutAttr) {
         // The render context is cast to Context, so passing anything else throws
         // ClassCastException.
         View view = new CameraPreview((Context) inflater);
         // The node id becomes the Android view id, so the view can be found by that id.
         view.setId(viewId);
         return view;
    }
}
