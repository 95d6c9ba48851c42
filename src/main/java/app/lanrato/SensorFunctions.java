/*
 * Keeps a single registry instance, created at class load; registerFunctions adds nothing and
 * evaluate answers null for any name and arguments.
 */
package app.lanrato;

import mww.cade.runtime.CommandArgs;
import mww.cade.runtime.CommandRegistry;

/**
 * Registry of the Sensor:: script functions; the runtime names none, so none are registered.
 */
public final class SensorFunctions extends CommandRegistry {
    protected static SensorFunctions instance = new SensorFunctions();

    public final void registerFunctions() {
    }

    @Override
    protected final Value evaluate(String name, CommandArgs argv) {
        return null;
    }
}
