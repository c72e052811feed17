/*
 * Stores and reads per-sender message counts in the Liuyanshuliang SQLite table. It writes through
 * BaseDao.gWSqliteDB and reads through BaseDao.gRSqliteDB. Each method catches any exception, logs
 * it and returns false or 0, so a failure looks the same as an empty result.
 * JudgeLiuyan_from_userid reports whether a row exists. InsertLiuyanItem adds a row without
 * checking, and UpdateLiuyanCount_from_userid changes only existing rows.
 */
package com.renvora.sdny.liuyan;

import android.content.ContentValues;
import android.database.Cursor;

import com.renvora.jngs.data.BaseDao;
import com.renvora.plat.util.LogUtil;

public class LiuyanshuliangDao {

    public String LogTag = "ShenherenzhengDao";

    public BaseDao dbDao;

    public LiuyanshuliangDao() {
        // The instance is created here, but every method uses the static database handles on
        // BaseDao.
        dbDao = new BaseDao();
    }

    /**
     * 添加数据
     */
    public Boolean InsertLiuyanItem(singleliuyanshuliangdata mData) {
        Boolean run = false;
        try {
            ContentValues cv = new ContentValues();
            cv.put("from_userid", mData.from_userid);
            cv.put("newsnumber", mData.newsnumber);
            long doResult = BaseDao.gWSqliteDB.insert("Liuyanshuliang", null, cv);
            // SQLite insert returns the new row id, or -1 on failure, so only a positive id counts
            // as success.
            if (doResult > 0) {
                run = true;
            }
        } catch (Exception ex) {
            LogUtil.e(LogTag, ex.getMessage());
        }
        return run;
    }

    /**
     * 获得留言数量
     */
    public int GetLiuyanCount_from_userid(String from_userid) {
        int effect_value = 0;
        try {
            Cursor retCur = BaseDao.gRSqliteDB.rawQuery("select newsnumber from Liuyanshuliang where from_userid=?",
                    new String[] { from_userid });

            // Only the first matching row is read; a sender with no row gets 0.
            if (retCur.moveToFirst()) {
                effect_value = retCur.getInt(retCur.getColumnIndex("newsnumber"));
            }
            retCur.close();
        } catch (Exception ex) {
            LogUtil.e(LogTag, ex.getMessage());
        }
        return effect_value;
    }

    /**
     * 更新留言数量
     */
    public Boolean UpdateLiuyanCount_from_userid(String from_userid, int cishu) {
        Boolean run = false;

        String sql = "update Liuyanshuliang set newsnumber=? where from_userid=?";
        try {

            // An update that matches no row raises no error and still returns true.
            BaseDao.gWSqliteDB.execSQL(sql, new Object[] { cishu, from_userid });

            run = true;
        } catch (Exception ex) {
            LogUtil.e(LogTag, ex.getMessage());
        }
        return run;
    }

    /**
     * 获得全部留言总数
     */
    public int GetLiuyanCount_all() {
        int effect_value = 0;
        try {
            // Sums the counts across all senders; a failure here is logged and returns 0.
            Cursor retCur = BaseDao.gRSqliteDB.rawQuery("select sum(newsnumber) from Liuyanshuliang", new String[]{});
            if (retCur.moveToFirst()) {
                // sum over an empty table yields NULL, which getInt reads as 0.
                effect_value = retCur.getInt(0);
            }
            retCur.close();
        } catch (Exception ex) {
            LogUtil.e(LogTag, ex.getMessage());
        }
        return effect_value;
    }

    /**
     * 判断该用户的留言记录是否存在
     */
    public Boolean JudgeLiuyan_from_userid(String from_userid) {
        Boolean run = false;

        try {
            Cursor retCur = BaseDao.gRSqliteDB.rawQuery("select * from Liuyanshuliang where from_userid=?",
                    new String[] { from_userid });
            // Any matching row is enough; its values are not read.
            if (retCur.moveToFirst()) {
                run = true;
            }
            retCur.close();
        } catch (Exception ex) {
            LogUtil.e(LogTag, ex.getMessage());
        }

        return run;
    }

    /**
     * 清空
     */
    public Boolean ClearLiuyanContacts() {
        Boolean run = false;
        try {
            // Deletes the rows for every sender, not just one.
            BaseDao.gWSqliteDB.execSQL("delete from Liuyanshuliang");
            run = true;
        } catch (Exception ex) {
            LogUtil.e(LogTag, ex.getMessage());
        }
        return run;
    }
}
