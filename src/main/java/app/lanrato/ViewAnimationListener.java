/*
 * Forwards the three animation callbacks to the bridge, each under its own event name with the
 * view given at construction; the Animation argument is ignored, so the script learns which view
 * animated, not which animation.
 */
package app.lanrato;

import android.view.View;
import android.view.animation.Animation;

/**
 * Passes the start, end and repeat of a view's animation to the bridge under onAnimationStart,
 * onAnimationEnd and onAnimationRepeat, with the view.
 */
final class ViewAnimationListener implements Animation.AnimationListener
{
    final ViewElement owner;
    final View view;
    /**
     * Every callback dereferences it without a check, so it must not be null.
     */
    final NativeBridge listener;

    ViewAnimationListener(ViewElement owner, View view, NativeBridge listener)
    {
        this.owner = owner;
        this.view = view;
        this.listener = listener;
    }

    public final void onAnimationStart(Animation animation)
    {
        listener.callNative("onAnimationStart", view);
    }

    public final void onAnimationEnd(Animation animation)
    {
        listener.callNative("onAnimationEnd", view);
    }

    public final void onAnimationRepeat(Animation animation)
    {
        listener.callNative("onAnimationRepeat", view);
    }
}
