/*
 * Script command that picks a MimeOpener from a keyword at execute2 time and delegates canOpen and
 * open to it. Each of the keywords tel, sms, email, web, store and doc maps to one opener. An
 * unknown keyword only logs a warning and chooses nothing, and with no handler both commands
 * report false.
 */
package app.lanrato;

import android.text.TextUtils;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class MimeComponent extends BaseCommand {

	BaseRuntimeActivity activity = null;
	MimeOpener handler = null;
	
	public MimeComponent() {
		super("MimeHandler");
	}
	
	@Override
	public final Value dispatchCommand(final String cmd, final CommandArgs args) {
		// Without a handler, canOpen logs a warning and returns false rather than failing.
		if(cmd.equals("canOpen")) {
			boolean flag = false;
			if(handler != null) {
				flag = handler.isAvailable();
			} else {
				ImageUtils.logWarning(this, "canOpen", "Unsupported mime");
			}
			return CommandArgs.ofBoolean(flag);
		}
		if(cmd.equals("open")) {
			// open needs the value as its first argument. It passes the activity from this call's
			// payload, not the one stored by execute2.
			if(args.size() <= 0) {
				ImageUtils.logError(this, "open", "Argument count is invalid");
				return CommandArgs.ofBoolean(false);
			}
			boolean flag = false;
			if(handler != null) {
				final BaseRuntimeActivity ctx = (BaseRuntimeActivity) args.payload;
				final String value = args.getString(0);
				flag = handler.open(ctx, value);
			} else {
				ImageUtils.logWarning(this, "open", "Unsupported mime");
			}
			return CommandArgs.ofBoolean(flag);
		}
		return null;
	}

	@Override
	public final void run() {

	}

	@Override
	public final void execute2(final CommandArgs args) {
		activity = (BaseRuntimeActivity) args.payload;
		final String value = args.getString(0);
		
		// An empty keyword returns without a warning and leaves any handler unchanged.
		if(TextUtils.isEmpty(value)) return;
		if(value.equals("tel")) {
			handler = new PhoneCaller(activity);
		} else if(value.equals("sms")) {
			handler = new SmsSender(activity);
		} else if(value.equals("email")) {
			handler = new EmailOpener(activity);
		} else if(value.equals("web")) {
			handler = new WebOpener(activity);
		} else if(value.equals("store")) {
			handler = new StoreOpener(activity);
		} else if(value.equals("doc")) {
			handler = new DocOpener(activity);
		} else {
			ImageUtils.logWarning(this, "MimeHandler constructor", "Unsupported mime");
		}
	}

	@Override
	public final BaseCommand copy2() {
		return new MimeComponent();
	}

	// Clone

	@Override
	public final Object clone() {
		return new MimeComponent();
	}
}
