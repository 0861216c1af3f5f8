/*
 * Sets up the local SQLite database "fangya" at version 1. It does this by handing the
 * DataBaseService base an anonymous listener that supplies the SQL for one alarm table and its
 * indexes.
 */
package com.welvivex.school.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.rick.core.util.db.DataBaseOpenHelper;
import cn.rick.core.util.db.DataBaseService;

/**
 * 数据库服务
 *
 */
public class FangyaDBService extends DataBaseService {

	/**
	 * 数据库服务
	 * @param context
	 */
	public FangyaDBService(Context context){
		super(context, "fangya", 1, new DataBaseOpenHelper.DataBaseOpenListener() {
			
			@Override
			public void onVersionUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				
			}
			
			// Indexes alarm rows by addtime and by customer_id, both ascending.
			public String[] getIndexSql(){
				return new String[] {
						"CREATE INDEX [IDX_ALARM_ADDTIME] ON [alarm]([addtime]  ASC)",
						"CREATE INDEX [IDX_ALARM_C_ID] ON [alarm]([customer_id]  ASC)"
				};
			}

			@Override
			public String[] getCreateSql() {
				// IF NOT EXISTS lets this statement run against a database that already has the
				// table without failing. Because id is autoincrement, inserts can leave it out.
				return new String[] {
						"CREATE TABLE IF NOT EXISTS alarm (id integer primary key autoincrement," +
						"addtime long," +
						"message text," +
						"customer_id text," +
						"customer_name text," +
						"status int," +
						"uid text" +
						")"
				};
			}
		});
	}
}
