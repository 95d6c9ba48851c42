package app.lanrato;

import mww.cade.runtime.BaseCommand;

/**
 * Command "Gallery"; copy2 and clone each return a fresh instance.
 */
public final class GalleryLanrato extends AdapterViewBase {
    public GalleryLanrato() {
        super("Gallery");
    }


    @Override
    public final BaseCommand copy2() {
        return new GalleryLanrato();
    }

    @Override
    public final Object clone() {
        return new GalleryLanrato();
    }
}
