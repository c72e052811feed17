/*
 * Reads and writes rows of the localnotifys table through a BaseDao, sending queries to its
 * gRSqliteDB handle and inserts, updates and deletes to its gWSqliteDB handle. Each method catches
 * any exception, logs its message and returns a default. That default is the list built so far, an
 * object with no columns copied, or false. Rows become singleLocalNotifyInfo objects by copying
 * seven columns by name, and lists come back ordered by id descending. getNewestLocalNotifys falls
 * back on getLastNotifyInfo when no row has status 0.
 */
package com.renvora.jngs.tongzhi;

import android.content.ContentValues;
import android.database.Cursor;

import com.renvora.jngs.data.BaseDao;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

/**
 * 说明:局内通知数据操作类
 */
public class LocalNotifyDao {
    public String LogTag = "ChildinfoDao";
    /**
     * A new BaseDao is made for each dao instance, so a dao built on another thread gets its own.
     */
    public BaseDao dbDao;

    public LocalNotifyDao() {
        dbDao = new BaseDao();
    }

    // 获取数据库中所有未读通知列表，若无未读通知则返回最新的一条通知
    public ArrayList<singleLocalNotifyInfo> getNewestLocalNotifys() {
        ArrayList<singleLocalNotifyInfo> localNotifyList = new ArrayList<singleLocalNotifyInfo>();
        singleLocalNotifyInfo singlelocalNotify;

        try {
            // status=0 selects the rows this class treats as unread, and ordering by id desc puts
            // the highest id first.
            String sql = "select * from localnotifys where status=0 order by id desc";
            Cursor cursor = dbDao.gRSqliteDB.rawQuery(sql, new String[]{});
            // 保存业务数据
            while (cursor.moveToNext()) {
                singlelocalNotify = new singleLocalNotifyInfo();
                // getColumnIndex gives -1 for a missing column, and the get call then throws; the
                // catch turns that into a list cut short at that row.
                singlelocalNotify.id = cursor.getString(cursor.getColumnIndex("id"));
                singlelocalNotify.navtitle = cursor.getString(cursor.getColumnIndex("navtitle"));
                singlelocalNotify.postdate = cursor.getString(cursor.getColumnIndex("postdate"));
                singlelocalNotify.status = cursor.getInt(cursor.getColumnIndex("status"));
                singlelocalNotify.hasread = cursor.getString(cursor.getColumnIndex("hasread"));
                singlelocalNotify.name = cursor.getString(cursor.getColumnIndex("name"));
                singlelocalNotify.readcount = cursor.getString(cursor.getColumnIndex("readcount"));

                localNotifyList.add(singlelocalNotify);
            }
            cursor.close();

            // Fallback when no row has status 0: the newest row of any status is returned alone.
            // For example, rows 5 and 7 both with status 1 give a one-item list holding id 7. On
            // an empty table getLastNotifyInfo leaves id unset, so the null check keeps the list
            // empty.
            if (localNotifyList.size() == 0) {
                singlelocalNotify = getLastNotifyInfo();
                if (singlelocalNotify.id != null) {
                    localNotifyList.add(singlelocalNotify);
                }
            }
        } catch (Exception ee) {
            LogUtil.e(LogTag, ee.getMessage());
        }

        return localNotifyList;
    }

    // 获取数据库中的最后一条通知
    public singleLocalNotifyInfo getLastNotifyInfo() {
        singleLocalNotifyInfo singlelocalNotify = new singleLocalNotifyInfo();
        try {
            // limit 0,1 is SQLite's offset,count form: skip none and take one, which is the row
            // with the highest id.
            String sql = "select * from localnotifys order by id desc limit 0,1";
            Cursor cursor = dbDao.gRSqliteDB.rawQuery(sql, new String[]{});
            // 保存业务数据
            if (!cursor.moveToFirst()) {
                cursor.close();
                return singlelocalNotify;
            }
            singlelocalNotify.id = cursor.getString(cursor.getColumnIndex("id"));
            singlelocalNotify.navtitle = cursor.getString(cursor.getColumnIndex("navtitle"));
            singlelocalNotify.postdate = cursor.getString(cursor.getColumnIndex("postdate"));
            singlelocalNotify.status = cursor.getInt(cursor.getColumnIndex("status"));
            singlelocalNotify.hasread = cursor.getString(cursor.getColumnIndex("hasread"));
            singlelocalNotify.name = cursor.getString(cursor.getColumnIndex("name"));
            singlelocalNotify.readcount = cursor.getString(cursor.getColumnIndex("readcount"));
            cursor.close();
        } catch (Exception ee) {
            LogUtil.e(LogTag, ee.getMessage());
        }

        return singlelocalNotify;
    }

    // 获取数据库中所有通知列表
    public ArrayList<singleLocalNotifyInfo> getLocalNotifys() {
        ArrayList<singleLocalNotifyInfo> localNotifyList = new ArrayList<singleLocalNotifyInfo>();
        singleLocalNotifyInfo singlelocalNotify;

        try {
            // Unlike getNewestLocalNotifys, there is no status filter and no fallback: every row
            // is returned, newest id first, and an empty table gives an empty list.
            String sql = "select * from localnotifys order by id desc";
            Cursor cursor = dbDao.gRSqliteDB.rawQuery(sql, new String[]{});
            // 保存业务数据
            while (cursor.moveToNext()) {
                singlelocalNotify = new singleLocalNotifyInfo();

                singlelocalNotify.id = cursor.getString(cursor.getColumnIndex("id"));
                singlelocalNotify.navtitle = cursor.getString(cursor.getColumnIndex("navtitle"));
                singlelocalNotify.postdate = cursor.getString(cursor.getColumnIndex("postdate"));
                singlelocalNotify.status = cursor.getInt(cursor.getColumnIndex("status"));
                singlelocalNotify.hasread = cursor.getString(cursor.getColumnIndex("hasread"));
                singlelocalNotify.name = cursor.getString(cursor.getColumnIndex("name"));
                singlelocalNotify.readcount = cursor.getString(cursor.getColumnIndex("readcount"));

                localNotifyList.add(singlelocalNotify);
            }

            cursor.close();
        } catch (Exception ee) {
            LogUtil.e(LogTag, ee.getMessage());
        }

        return localNotifyList;
    }

    // 保存一条数据信息
    public Boolean InsertLocalNotifyItem(singleLocalNotifyInfo localNotify) {
        Boolean bRet = false;
        try {
            ContentValues objCon = new ContentValues();
            objCon.put("id", localNotify.id);
            objCon.put("navtitle", localNotify.navtitle);
            objCon.put("postdate", localNotify.postdate);
            objCon.put("status", localNotify.status);
            objCon.put("name", localNotify.name);
            objCon.put("hasread", localNotify.hasread);
            objCon.put("readcount", localNotify.readcount);

            Long lRet = dbDao.gWSqliteDB.insert("localnotifys", null, objCon);
            bRet = (lRet > 0) ? true : false;
        } catch (Exception ee) {
            LogUtil.e(LogTag, ee.getMessage());
        }

        return bRet;
    }

    // 修改一条通知信息的状态
    public Boolean SetLocalNotifyStatus(String id, String status) {
        Boolean bRet = false;
        try {
            ContentValues objCon = new ContentValues();
            objCon.put("status", status);

            int lRet = dbDao.gWSqliteDB.update("localnotifys", objCon, " id=?", new String[] {id});
            bRet = (lRet > 0) ? true : false;
        } catch (Exception ee) {
            LogUtil.e(LogTag, ee.getMessage());
        }

        return bRet;
    }

    // 更新本地的一条通知信息
    public Boolean UpdateLocalNotifyItem(singleLocalNotifyInfo localNotify) {
        Boolean bRet = false;
        try {
            ContentValues objCon = new ContentValues();
            objCon.put("id", localNotify.id);
            objCon.put("navtitle", localNotify.navtitle);
            objCon.put("postdate", localNotify.postdate);
            objCon.put("status", localNotify.status);

            int lRet = dbDao.gWSqliteDB.update("localnotifys", objCon, " id=?", new String[]{localNotify.id});
            bRet = (lRet > 0) ? true : false;
        } catch (Exception ee) {
            LogUtil.e(LogTag, ee.getMessage());
        }

        return bRet;
    }

    // 判断id是否存在
    public Boolean LocalNotifyItemExists(String id) {
        Boolean bRet = false;

        try {
            Cursor cursor;
            // The result rests on the row count alone: one or more rows with this id both give
            // true.
            cursor = dbDao.gRSqliteDB.rawQuery(" select id from localnotifys where id=?", new String[]{id});

            bRet = cursor.getCount() > 0 ? true : false;
            cursor.close();
        } catch (Exception ee) {
            LogUtil.e(LogTag, ee.getMessage());
        }
        return bRet;
    }

    // 清空通知信息
    public Boolean ClearLocalNotify() {
        Boolean bRet = false;
        try {
            // Removes every row. The result is true whenever execSQL does not throw, and no count
            // of removed rows is reported.
            String sql = " delete from localnotifys ";
            dbDao.gWSqliteDB.execSQL(sql);
            bRet = true;
        } catch (Exception ee) {
            LogUtil.e(LogTag, ee.getMessage());
        }
        return bRet;
    }

    // 删除一条通知信息
    public Boolean DeleteID(String id) {
        Boolean bRet = false;
        String sql = " delete from localnotifys where id=?";
        try {
            // id is bound as an argument rather than joined into the SQL. The result is true even
            // when no row had that id, because execSQL reports no count.
            dbDao.gWSqliteDB.execSQL(sql, new Object[]{id});
            bRet = true;
        } catch (Exception ee) {
            LogUtil.e(LogTag, ee.getMessage());
        }

        return bRet;
    }
}
