package app.lanrato;

import mww.cade.runtime.BaseCommand;

/**
 * Command "GridView"; copy2 and clone each return a fresh instance.
 */
public final class GridViewLanrato extends AdapterViewBase {
    public GridViewLanrato() {
        super("GridView");
    }


    @Override
    public final BaseCommand copy2() {
        return new GridViewLanrato();
    }

    @Override
    public final Object clone() {
        return new GridViewLanrato();
    }
}
