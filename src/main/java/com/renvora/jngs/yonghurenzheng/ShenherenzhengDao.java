/*
 * Keeps a review count per shangquan id in the Shenherenzheng table, writing through
 * BaseDao.gWSqliteDB and reading through BaseDao.gRSqliteDB. Every method catches any exception,
 * logs it and returns its default (false or 0), so a caller cannot tell a failure from an empty
 * result. Insert does not check for an existing row, so JudgeShenhe_from_shangquanid lets a caller
 * choose between insert and update.
 */
package com.renvora.jngs.yonghurenzheng;

import android.content.ContentValues;
import android.database.Cursor;

import com.renvora.jngs.data.BaseDao;
import com.renvora.plat.util.LogUtil;

public class ShenherenzhengDao {
    public String LogTag = "ShenherenzhengDao";
    public BaseDao dbDao = new BaseDao();

    public Boolean InsertShenheItem(singleshenherenzhengdata curItem)
    {
        Boolean rtnBln = false;
        try
        {
            ContentValues cv=new ContentValues();
            cv.put("shangquanid", curItem.shangquanid);
            cv.put("shenhenumber", curItem.shenhenumber);
            long rid = BaseDao.gWSqliteDB.insert("Shenherenzheng", null, cv);
            // SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
            // success.
            rtnBln = rid > 0 ? true : false;
        }
        catch (Exception ex)
        {
            LogUtil.e(LogTag, ex.getMessage());
        }

        return rtnBln;

    }

    public int GetShenheCount_from_shanguanid(String pririvexId)
    {
        int rtnInt = 0;
        try {
            // Returns the count from the first matching row. With no row, the result stays 0.
            Cursor cursor = BaseDao.gRSqliteDB.rawQuery("select shenhenumber from Shenherenzheng where shangquanid=?", new String[]{pririvexId});
            if (cursor.moveToFirst()) {
                rtnInt = cursor.getInt(cursor.getColumnIndex("shenhenumber"));
            }
            cursor.close();
        }catch (Exception ex) {
            LogUtil.e(LogTag, ex.getMessage());
        }
        return rtnInt;
    }

    public Boolean UpdateShenheCount_from_shangquanid(String pririvexId,int shenheCount)
    {
        Boolean rtnBln = false;
        String updateSql = "update Shenherenzheng set shenhenumber=? where shangquanid=?";
        try {
            // execSQL does not report how many rows changed, so this returns true even when no row
            // matches the id.
            BaseDao.gWSqliteDB.execSQL(updateSql, new Object[]{shenheCount, pririvexId});
            rtnBln = true;
        }catch (Exception ex) {
            LogUtil.e(LogTag, ex.getMessage());
        }

        return  rtnBln;

    }

    public int GetShenheCount_all()
    {
        int rtnInt = 0;
        try {
            // The sum covers every row, including duplicate rows for the same id.
            Cursor cursor = BaseDao.gRSqliteDB.rawQuery("select sum(shenhenumber) from Shenherenzheng", new String[]{});
            if (cursor.moveToFirst()) {
                rtnInt = cursor.getInt(0);
            }
            cursor.close();
        }catch (Exception ex) {
            LogUtil.e(LogTag, ex.getMessage());
        }
        return rtnInt;
    }

    public Boolean JudgeShenhe_from_shangquanid(String pririvexId)
    {
        Boolean rtnBln = false;
        try {
            // true when at least one row exists for the id.
            Cursor cursor = BaseDao.gRSqliteDB.rawQuery("select * from Shenherenzheng where shangquanid=?", new String[]{pririvexId});
            if (cursor.moveToFirst()) {
                rtnBln = true;
            }
            cursor.close();
        }catch (Exception ex) {
            LogUtil.e(LogTag, ex.getMessage());
        }
        return rtnBln;
    }

    public Boolean ClearShenheContacts()
    {
        Boolean rtnBln = false;
        try {
            // Removes every row; there is no per-id delete.
            BaseDao.gWSqliteDB.execSQL("delete from Shenherenzheng");
            rtnBln = true;
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());
        }
        return rtnBln;
    }


}
