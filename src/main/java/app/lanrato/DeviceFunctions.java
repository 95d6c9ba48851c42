/*
 * Keeps one registry instance, built when the class loads; registerFunctions adds nothing and
 * evaluate returns null whatever name and arguments it receives.
 */
package app.lanrato;

import mww.cade.runtime.CommandArgs;
import mww.cade.runtime.CommandRegistry;

/**
 * Registry of the Device:: script functions; the runtime names none, so none are registered.
 */
public final class DeviceFunctions extends CommandRegistry {
    protected static DeviceFunctions instance = new DeviceFunctions();

    public final void registerFunctions() {
    }

    @Override
    protected final Value evaluate(String name, CommandArgs argv) {
        return null;
    }
}
