package app.lanrato;

import mww.cade.runtime.BaseCommand;

/**
 * Command "GridView"; newInstance and clone each return a fresh instance.
 */
public final class GridViewLanrato extends AdapterViewBase {
    public GridViewLanrato() {
        super("GridView");
    }


    @Override
    public final BaseCommand newInstance() {
        return new GridViewLanrato();
    }

    @Override
    public final Object clone() {
        return new GridViewLanrato();
    }
}
