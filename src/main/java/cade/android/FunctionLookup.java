package cade.android;

import app.lanrato.Value;
import mww.cade.runtime.CommandArgs;
import mww.cade.runtime.CommandRegistry;

public final class FunctionLookup {
    
    /**
     * Returns null when nothing is registered under name, so callers must treat null as not found.
     */
    public static Value lookupFunction(String name, CommandArgs args) {
        // try to find a custom function
        CommandRegistry cr = (CommandRegistry)RuntimeState.screenTags.get(name);
        if (cr != null) {
            return cr.invoke(name, args);
        }
        
        // function not available from here
        return null;
    }

}
