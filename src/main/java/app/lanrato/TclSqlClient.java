/*
 * Script-side SQLite client holding at most one open database and one current cursor. open closes
 * anything previous and opens the file at the given path, read-only when asked. cmd runs a query
 * into the cursor, the reading commands take rows from it, and exec runs a statement without
 * results. Each new query closes the previous cursor first.
 */
package app.lanrato;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class TclSqlClient extends BaseCommand {

	SqlOpenHelper helper = null;
	SQLiteDatabase database = null;
	Cursor cursor = null;
	boolean readOnly;
	/**
	 * Message of the last failed exec, or of cmd on an unopened database; a later success does not
	 * reset it.
	 */
	String lastError = null;

	public TclSqlClient () {
		super ("Sql");
	}

	private Value execStatement (CommandArgs args) {
		// A client opened read-only refuses every statement with false, without touching the
		// database.
		if (readOnly)
			return CommandArgs.ofBoolean (false);
		try {
			String statement = args.getString (0);
			database.execSQL (statement);
		}
		catch (Exception exp) {
			exp.printStackTrace ();
			lastError = exp.getMessage ();
			return CommandArgs.ofBoolean (false);
		}
		return CommandArgs.ofBoolean (true);
	}

	/**
	 * Works when nothing is open: each resource is closed only if present, then all three
	 * references are cleared.
	 */
	private Value closeResources () {
		if (cursor != null)
			cursor.close ();
		if (database != null)
			database.close ();
		if (helper != null) {
			helper.close ();
			helper.created = false;
		}
		helper = null;
		database = null;
		cursor = null;
		return null;
	}

	@Override
	public final Value dispatchCommand (String command, CommandArgs args) {
		Value result = null;

		if (command.equals ("open")) {
			closeResources ();
			// The Context comes from the arguments' payload, not from a positional argument. The
			// optional second argument selects read-only mode and defaults to writable.
			Context ctx = (Context) args.payload;
			String path = args.getString (0);
			if (args.hasIndex (1))
				readOnly = args.getBoolean (1);
			else
				readOnly = false;
			// Getting the database creates a missing file, which runs onCreate and sets
			// helper.created for isNew.
			helper = new SqlOpenHelper (ctx, path);
			if (readOnly)
				database = helper.getReadableDatabase ();
			else
				database = helper.getWritableDatabase ();
			result = CommandArgs.ofBoolean (true);
		}
		else if (command.equals ("isNew")) {
			result = CommandArgs.ofBoolean (helper.created);
		}
		else if (command.equals ("isNewTable")) {
			if ( database != null && database.isOpen () ) {
				if (cursor != null) {
					cursor.close ();
					cursor = null;
				}
				String table = args.getString (0);
				// Any row in sqlite_master for the bound table name means the table exists, so the
				// answer is false; with no open database the answer is true.
				String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
				cursor = database.rawQuery (query, new String[] { String.valueOf (table) });
				if (cursor != null && cursor.getCount () > 0)
					return CommandArgs.ofBoolean (false);
			}
			result = CommandArgs.ofBoolean (true);
		}
		else if (command.equals ("cmd")) {
			if (database == null || !database.isOpen ()) {
				ImageUtils.logError (this, "cmd", "DB was not opened");
				lastError = "DB was not opened";
				result = CommandArgs.ofBoolean (false);
			}
			else {
				if (cursor != null) {
					cursor.close ();
					cursor = null;
				}
				String query = args.getString (0);
				cursor = database.rawQuery (query, null);
				if (cursor == null)
					result = CommandArgs.ofBoolean (false);
				else
					result = CommandArgs.ofBoolean (true);
			}
		}
		else if (command.equals ("exec")) {
			result = execStatement (args);
		}
		else if (command.equals ("nextRow")) {
			// nextRow must follow a successful cmd; call it before each get, since it advances the
			// cursor and answers whether a row is there.
			if ( cursor.moveToNext () )
				result = CommandArgs.ofBoolean (true);
			else
				result = CommandArgs.ofBoolean (false);
		}
		else if (command.equals ("close")) {
			result = closeResources ();
		}
		else if (command.equals ("getRowCount")) {
			result = CommandArgs.ofInt ( cursor.getCount () );
		}
		else if (command.equals ("get")) {
			String column = args.getString (0);
			int columnIndex = cursor.getColumnIndex (column);
			result = CommandArgs.ofString ( cursor.getString (columnIndex) );
		}
		else if (command.equals ("getByIndex")) {
			int idx = args.getInt(0);
			result = CommandArgs.ofString ( cursor.getString (idx) );
		}
		else if (command.equals ("getResult")) {
			// getResult advances one row and returns its first column, or null when no rows
			// remain.
			if ( cursor.moveToNext () )
				result = CommandArgs.ofString ( cursor.getString (0) );
		}
		else if (command.equals ("getLastError")) {
			result = CommandArgs.ofString (lastError);
		}

		return result;
	}

	@Override
	public final void run () {
		if (cursor != null && !cursor.isClosed ()) {
			cursor.close ();
		}
		cursor = null;
		if (database != null && database.isOpen ()) {
			database.close ();
		}
		database = null;
		helper = null;
	}

	@Override
	public final void execute2 (CommandArgs args) { }

	@Override
	public final BaseCommand copy2 () {
		return new TclSqlClient ();
	}

	@Override
	public final Object clone () {
		return new TclSqlClient ();
	}
}
