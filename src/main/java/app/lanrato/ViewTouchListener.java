/*
 * Turns each touch into a bridge call, and turns the bridge's answer into the consume flag that
 * Android's touch dispatch expects.
 */
package app.lanrato;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes each touch to the bridge under onTouch, with the view, the action and the position;
 * the script's "true" consumes it.
 */
final class ViewTouchListener implements View.OnTouchListener
{
    final ViewElement owner;
    final NativeBridge listener;

    ViewTouchListener(ViewElement owner, NativeBridge listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    public final boolean onTouch(View view, MotionEvent event)
    {
        // Positions are cut to whole pixels, so 12.7 becomes 12; any answer other than exactly
        // "true", null included, leaves the touch unconsumed.
        return "true".equals(listener.callNative("onTouch", view, event.getAction(),
                (int) event.getX(), (int) event.getY()));
    }
}
