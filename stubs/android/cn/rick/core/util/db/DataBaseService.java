// Stand-in for the maker's framework class cn.rick.core.util.db.DataBaseService, on SQLite.
package cn.rick.core.util.db;

import android.content.Context;

/** An app database: getWritableDatabase/getReadableDatabase open it, creating it on first use. */
public class DataBaseService extends DataBaseOpenHelper {

	public DataBaseService(Context context, String name, int version, DataBaseOpenListener listener) {
		super(context, name, version, listener);
	}
}
