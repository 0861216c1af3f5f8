// Stand-in for the maker's framework class cn.rick.core.util.store.CacheDBService, on SQLite.
package cn.rick.core.util.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** A key/value cache in SQLite, with lists of beans kept under one key. */
public class CacheDBService extends SQLiteOpenHelper {

	public CacheDBService(Context context) {
		super(context, "core_cache.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE cache (key TEXT PRIMARY KEY, value TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The value stored under key, or null. */
	public synchronized String getCache(String key) {
		Cursor c = getReadableDatabase().query("cache", new String[] { "value" }, "key = ?", new String[] { key },
				null, null, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public synchronized void addCache(String key, String value) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		getWritableDatabase().replace("cache", null, values);
	}

	public synchronized void clearCache() {
		getWritableDatabase().delete("cache", null, null);
	}

	public synchronized boolean hasListItem(String key, SharedPreferencesDTO<?> item) {
		return ListStore.has(getCache(key), item);
	}

	public synchronized void addListItem(String key, SharedPreferencesDTO<?> item) {
		addCache(key, ListStore.add(getCache(key), item));
	}
}
