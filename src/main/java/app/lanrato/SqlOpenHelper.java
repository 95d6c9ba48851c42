/*
 * Opens a SQLite database at version 1 with no cursor factory, and records in created whether
 * onCreate ran because the file was new; upgrades do nothing.
 */
package app.lanrato;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class SqlOpenHelper extends SQLiteOpenHelper {

	boolean created = false;

	public SqlOpenHelper (Context context, String name) {
		super (context, name, null, 1);
	}

	@Override
	public final void onCreate (SQLiteDatabase db) {
		created = true;
	}

	@Override
	public final void onUpgrade (SQLiteDatabase db, int oldVer, int newVer) { }

}
