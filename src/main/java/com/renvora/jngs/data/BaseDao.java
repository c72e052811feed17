package com.renvora.jngs.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renvora.plat.util.CwdtApplication;

/**
 * The app's local database (DataBaseHelper, file LocalTaxData). getDataBase opens it once per
 * process (the application does so at start); the DAO classes then read through gRSqliteDB and
 * write through gWSqliteDB.
 */
public class BaseDao {

    public static SQLiteDatabase gRSqliteDB = null;
    public static SQLiteDatabase gWSqliteDB = null;

    private static DataBaseHelper dbHelper = null;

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
     * Opens (and on first use creates or upgrades) the database and sets gRSqliteDB and
     * gWSqliteDB. Later calls return the database already open.
     */
    public static synchronized SQLiteDatabase getDataBase(Context context) {
        if (gWSqliteDB == null || !gWSqliteDB.isOpen()) {
            dbHelper = new DataBaseHelper(context.getApplicationContext());
            gWSqliteDB = dbHelper.getWritableDatabase();
            gRSqliteDB = dbHelper.getReadableDatabase();
        }
        return gWSqliteDB;
    }
}
