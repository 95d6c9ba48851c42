package app.lanrato;

import mww.cade.runtime.BaseCommand;

/**
 * Command "HttpGet"; copy2 and clone each return a fresh instance.
 */
public final class HttpGetLanrato extends HttpCommandBase {
    public HttpGetLanrato() {
        super("HttpGet");
    }


    @Override
    public final BaseCommand copy2() {
        return new HttpGetLanrato();
    }

    @Override
    public final Object clone() {
        return new HttpGetLanrato();
    }
}
