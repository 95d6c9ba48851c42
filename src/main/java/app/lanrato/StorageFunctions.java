/*
 * Keeps a single registry instance, created when the class loads; registerFunctions adds nothing
 * and evaluate answers null for any name and arguments.
 */
package app.lanrato;

import mww.cade.runtime.CommandArgs;
import mww.cade.runtime.CommandRegistry;

/**
 * Registry of the Storage:: script functions; the runtime names none, so none are registered.
 */
public final class StorageFunctions extends CommandRegistry {
    protected static StorageFunctions instance = new StorageFunctions();

    public final void registerFunctions() {
    }

    @Override
    protected final Value evaluate(String name, CommandArgs argv) {
        return null;
    }
}
