package app.lanrato;

import mww.cade.runtime.BaseCommand;

public class FrameLayoutLanrato extends ViewElement {
    public FrameLayoutLanrato() {
        super("FrameLayout");
    }

    /**
     * Lets subclasses such as HorizontalScrollViewLanrato register under their own name.
     */
    public FrameLayoutLanrato(String base) {
        super(base);
    }

    @Override
    public BaseCommand copy2() {
        return new FrameLayoutLanrato();
    }

    @Override
    public Object clone() {
        // Goes through copy2 so that a subclass overriding only copy2 still clones to
        // its own type.
        return copy2();
    }
}
