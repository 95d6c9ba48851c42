/*
 * Handles commands for the built-in file store. execute2 must run first, because it stores the
 * activity that every command and run() pass to LanratoFileStore. Each command except "isBuiltin"
 * first checks LanratoFileStore.isBuiltin. When that check fails, the command logs a warning and
 * returns false, or 0 for "getVersionCode". run() clears temporary files. Unknown command names
 * return null.
 */
package app.lanrato;

import cade.android.BaseRuntimeActivity;
import cade.android.LanratoFileStore;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class BuiltinModule extends BaseCommand {

    /**
     * Stays null until execute2 is called, so commands dispatched earlier pass null to the store.
     */
    BaseRuntimeActivity activity = null;

    public BuiltinModule() {
        super("Builtin");
    }

    /**
     * Applies the version given by the first argument. A missing argument, or any exception from
     * reading it or applying it, gives false rather than propagating.
     */
    private Value commitData(CommandArgs commandargs) {
        if(!LanratoFileStore.isBuiltin(activity))
        {
            ImageUtils.logWarning(this, "commit", "You are not offline mode");
            return CommandArgs.ofBoolean(false);
        }
        if(commandargs.size() <= 0)
            return CommandArgs.ofBoolean(false);
        else
            try {
                return CommandArgs.ofBoolean(LanratoFileStore.instance.applyVersion(activity, commandargs.getInt(0)));
            } catch(Exception e) {
                return CommandArgs.ofBoolean(false);
            }
    }

    @Override
    public final Value dispatchCommand(String command, CommandArgs commandargs) {
        if(command.equals("update"))
        {
            if(!LanratoFileStore.isBuiltin(activity))
            {
                ImageUtils.logWarning(this, "update", "You are not offline mode");
                return CommandArgs.ofBoolean(false);
            }
            // "update" needs a file name at index 0 and a byte array at index 1. With fewer than
            // two arguments it returns false without writing.
            if(commandargs.size() < 2)
                return CommandArgs.ofBoolean(false);
            String name = commandargs.getString(0);
            byte content[] = (byte[])commandargs.getObject(1);
            return CommandArgs.ofBoolean(LanratoFileStore.writeUpdate(activity, name, content));
        }
        if(command.equals("commit"))
            return commitData(commandargs);
        if(command.equals("exist"))
        {
            if(!LanratoFileStore.isBuiltin(activity))
            {
                ImageUtils.logWarning(this, "exist", "You are not offline mode");
                return CommandArgs.ofBoolean(false);
            }
            // With no argument there is no name to look up, so the answer is false.
            if(commandargs.size() <= 0)
                return CommandArgs.ofBoolean(false);
            else
                return CommandArgs.ofBoolean(LanratoFileStore.hasFile(activity, commandargs.getString(0)));
        }
        if(command.equals("getVersionCode"))
        {
            if(!LanratoFileStore.isBuiltin(activity))
            {
                ImageUtils.logWarning(this, "getVersionCode", "You are not offline mode");
                return CommandArgs.ofInt(0);
            } else
            {
                return CommandArgs.ofInt(LanratoFileStore.getBuiltinVersion(activity));
            }
        }
        // This query has no mode guard because it only reports the check that the other commands
        // enforce.
        if(command.equals("isBuiltin"))
            return CommandArgs.ofBoolean(LanratoFileStore.isBuiltin(activity));
        else
            return null;
    }

    @Override
    public final void run() {
        LanratoFileStore.instance.cleanTmp(activity);
    }

    @Override
    public final void execute2(CommandArgs commandargs) {
        // The command's payload must be the BaseRuntimeActivity. Any other type makes this cast
        // throw.
        activity = (BaseRuntimeActivity)commandargs.payload;
    }

    @Override
    public final BaseCommand copy2() {
        return new BuiltinModule();
    }

    @Override
    public final Object clone() {
        return new BuiltinModule();
    }
}
