package ui.layout;

import android.content.Context;

import cade.android.BaseRuntimeActivity;
import app.ui.layout.BaseWidget;
import app.ui.layout.TouchImageAttrs;
import app.lanrato.view.TouchImageView;

/**
 * Binds a TouchImageView. onBind expects attrs to be TouchImageAttrs whose tag holds the view built
 * by createNode.
 */
public final class TouchImageLayout extends BaseViewBinder {

	@Override
	public final Object createNode(Object app, int index, BaseWidget attrs) {
		TouchImageView myTouchImageView = new TouchImageView((Context)app);
		myTouchImageView.setId(index);
		return myTouchImageView;
	}

	@Override
	public final void onBind(Object appli, BaseWidget attrs) {
		super.onBind(appli, attrs);

		TouchImageView myTouchImageView = (TouchImageView)attrs.getTag();
		TouchImageAttrs attrex = (TouchImageAttrs)attrs;

		// Zero means no limit was set, so the view keeps its own maximum.
		if(attrex.maxWidth != 0){
			myTouchImageView.setMaxWidth(attrex.maxWidth);
		}
		if(attrex.maxHeight != 0){
			myTouchImageView.setMaxHeight(attrex.maxHeight);
		}

		if(attrex.hasPanListener){

			// appli must be a BaseRuntimeActivity, which implements ImageDragListener, or this cast
			// throws.
			myTouchImageView.setDragListener((BaseRuntimeActivity)appli);
		}

		if(attrex.hasZoomListener){
			myTouchImageView.setZoomListener((BaseRuntimeActivity)appli);
		}
	}
}
