package com.renvora.plat.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.LogUtil;

/**
 * The platform's local SQLite database. getDataBase opens it once per process (the application
 * does so at start); the DAO classes then read through gRSqliteDB and write through gWSqliteDB.
 */
public class BaseDao {

	public static final String DB_NAME = "cwdtplat.db";
	public static final int DB_VERSION = 1;

	public static SQLiteDatabase gRSqliteDB = null;
	public static SQLiteDatabase gWSqliteDB = null;

	private static DbHelper dbHelper = null;

	/**
	 * Opens the database if getDataBase has not run yet, so a DAO made before the application set
	 * it up still finds it.
	 */
	public BaseDao() {
		if (gWSqliteDB == null && CwdtApplication.getInstance() != null) {
			getDataBase(CwdtApplication.getInstance());
		}
	}

	/**
	 * Opens (and on first use creates) the database and sets gRSqliteDB and gWSqliteDB. Later calls
	 * return the database already open.
	 */
	public static synchronized SQLiteDatabase getDataBase(Context context) {
		if (gWSqliteDB == null || !gWSqliteDB.isOpen()) {
			dbHelper = new DbHelper(context.getApplicationContext());
			gWSqliteDB = dbHelper.getWritableDatabase();
			gRSqliteDB = dbHelper.getReadableDatabase();
		}
		return gWSqliteDB;
	}

	private static class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The address book kept per office (TongxunluinfoDao).
			db.execSQL("create table if not exists Tongxunlu_info (id text, name text, keshi_id text, keshiname text,"
					+ " office_id text, officename text, leftviewcolor text, name_pinyin text,"
					+ " phone1 text, phone2 text, phone3 text)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			LogUtil.d("BaseDao", "upgrade " + oldVersion + " -> " + newVersion);
			onCreate(db);
		}
	}
}
