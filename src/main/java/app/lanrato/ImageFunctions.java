/*
 * Keeps a single registry instance, created at class load; registerFunctions adds nothing and
 * evaluate answers null for any name and arguments.
 */
package app.lanrato;

import mww.cade.runtime.CommandArgs;
import mww.cade.runtime.CommandRegistry;

/**
 * Registry of the Image:: script functions; the runtime names none, so none are registered.
 */
public final class ImageFunctions extends CommandRegistry {
    protected static ImageFunctions instance = new ImageFunctions();

    public final void registerFunctions() {
    }

    @Override
    protected final Value evaluate(String name, CommandArgs argv) {
        return null;
    }
}
