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
    public BaseCommand newInstance() {
        return new FrameLayoutLanrato();
    }

    @Override
    public Object clone() {
        // Goes through newInstance so that a subclass overriding only newInstance still clones to
        // its own type.
        return newInstance();
    }
}
