/*
 * The command declares no fields, so copy2 and clone both return a new AnimationComponent with the
 * "Animation" name and nothing else carried over.
 */
package app.lanrato;

import mww.cade.runtime.BaseCommand;

/**
 * Command "Animation": a view bound for its animations (setAnimationListener, startAnimation),
 * which ViewElement carries out.
 */
public final class AnimationComponent extends ViewElement {
    public AnimationComponent() {
        super("Animation");
    }

    @Override
    public final BaseCommand copy2() {
        return new AnimationComponent();
    }

    @Override
    public final Object clone() {
        return new AnimationComponent();
    }
}
