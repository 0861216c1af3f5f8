// Stand-in for the maker's framework class cn.rick.core.util.db.DataBaseOpenHelper, on SQLite.
package cn.rick.core.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Creates the tables, then the indexes, that its listener gives; upgrades go to the listener. */
public class DataBaseOpenHelper extends SQLiteOpenHelper {

	public interface DataBaseOpenListener {
		String[] getCreateSql();

		String[] getIndexSql();

		void onVersionUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private final DataBaseOpenListener listener;

	public DataBaseOpenHelper(Context context, String name, int version, DataBaseOpenListener listener) {
		super(context, name, null, version);
		this.listener = listener;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : listener.getCreateSql()) {
			db.execSQL(sql);
		}
		for (String sql : listener.getIndexSql()) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		listener.onVersionUpgrade(db, oldVersion, newVersion);
	}
}
