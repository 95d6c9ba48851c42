/*
 * Turns device orientation readings into the nearest right angle and stores it in the preview's
 * rotation field.
 */
package app.lanrato.view;

import android.content.Context;
import android.view.OrientationEventListener;

final class OrientationTracker extends OrientationEventListener {

	final CameraPreview owner;
	
	OrientationTracker(CameraPreview owner,Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	public final void onOrientationChanged(int orientation) {
		// A reading of 300 becomes 390, then 30 after the modulo, which rounds to 0. Unknown
		// readings count as 0.
		if(orientation != ORIENTATION_UNKNOWN)
			orientation += 90;
		if(orientation == ORIENTATION_UNKNOWN)
			orientation = 0;
		orientation = orientation % 360;
		
		int nearest = 0;
		if(orientation >= 45) {
			if(orientation < 135)
				nearest = 90;
			else if(orientation < 225)
				nearest = 180;
			else if(orientation < 315)
				nearest = 270;
		}
		if(nearest != owner.rotation) {
			owner.rotation = nearest;
		}
	}
}
