/*
 * Creates a GridView node and, after the adapter-view binding, applies column width, spacing,
 * column count and stretch mode from the GridWidget. Numeric attributes use 0 to mean unset, so
 * each is applied only when non-zero and the grid's defaults stay otherwise.
 */
package ui.layout;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import app.ui.layout.BaseWidget;
import app.ui.layout.GridWidget;

public final class GridViewBinder extends AdapterViewBinder {

    @Override
    public final Object createNode(Object inflater, int viewId, BaseWidget layoutAttr) {
        View view = new GridView((Context) inflater);
        view.setId(viewId);
        return view;
    }

    @Override
    public final void onBind(Object host, BaseWidget layoutAttr) {
        super.onBind(host, layoutAttr);
        GridView gridView = (GridView) layoutAttr.getTag();
        GridWidget gridAttrs = (GridWidget)layoutAttr;
        if (gridAttrs.columnWidth != 0) {
            gridView.setColumnWidth(gridAttrs.columnWidth);
        }
        if (gridAttrs.horizontalSpacing != 0) {
            gridView.setHorizontalSpacing(gridAttrs.horizontalSpacing);
        }
        if (gridAttrs.verticalSpacing != 0) {
            gridView.setVerticalSpacing(gridAttrs.verticalSpacing);
        }
        // Negative values such as GridView.AUTO_FIT, which is -1, still pass this check and are
        // applied.
        if (gridAttrs.numColumns != 0) {
            gridView.setNumColumns(gridAttrs.numColumns);
        }
        // Stretch mode strings map by name to GridView constants; an unrecognised string leaves
        // the current mode in place.
        if (gridAttrs.stretchMode != null) {
            if (gridAttrs.stretchMode.equals("no_stretch")) {
                gridView.setStretchMode(GridView.NO_STRETCH);
            } else if (gridAttrs.stretchMode.equals("stretch_spacing")) {
                gridView.setStretchMode(GridView.STRETCH_SPACING);
            } else if (gridAttrs.stretchMode.equals("stretch_spacing_uniform")) {
                gridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
            } else if (gridAttrs.stretchMode.equals("stretch_column_width")) {
                gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            }
        }
    }
}
