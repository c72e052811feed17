/*
 * Manages the EntryModule table of modules, each with a soleID, a title, an introduction and an
 * integer type. Alongside insert, count, listing and soleID-keyed read, update and delete, it
 * offers existence checks by soleID and by exact title. The type column is written only on insert,
 * because every updater touches just title or introduction. Writes go through BaseDao.gWSqliteDB
 * and keyed reads through BaseDao.gRSqliteDB.
 */
package com.renvora.sdny.citiao.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvora.jngs.data.BaseDao;
import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.citiao.model.EntryModuleBase;

import java.util.ArrayList;
import java.util.List;

public class EntryModuleDao {
    private static String TAG = "EntryModule";
    private static final String tableName = "EntryModule";

    /**
     * 添加模块数据
     * 添加成功返回true
     */
    public static boolean insert(EntryModuleBase value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("soleID", value.soleID);
        contentValues.put("title",value.title);
        contentValues.put("introduction", value.introduction);
        contentValues.put("type", value.type);

        // insert returns the new row id or -1 on error, so a positive value means the module was
        // stored.
        Long start = BaseDao.gWSqliteDB.insert(tableName, null, contentValues);

        return start > 0;
    }

    /**
     * 批量添加模块数据
     * 返回添加失败的条数
     */
    public static int insertAll(List<EntryModuleBase> listData) {

        // Each module is inserted separately, so earlier rows stay written when a later one fails;
        // the return is the failure count, 0 for an empty list.
        int error = 0;
        for(EntryModuleBase base : listData) {
            boolean result = insert(base);
            if(!result) {
                error ++;
            }
        }
        return error;
    }

    public static int getAllCount(){
        SQLiteDatabase db = BaseDao.gRSqliteDB;
        int position = 0;
        try {
            // Counts by fetching all soleIDs; on an exception the message is logged and 0 is
            // returned, which looks the same as an empty table.
            Cursor cursor = db.rawQuery("select soleID from " + tableName,new String[]{});
            position = cursor.getCount();
            cursor.close();

        } catch (Exception e) {
            LogUtil.e(TAG,e.getMessage());
        }

        return position;
    }

    /**
     * 判断数据是否存在
     */
    public static boolean judgeExist(String soleID) {
        SQLiteDatabase database = BaseDao.gRSqliteDB;
        Boolean isExist = false;
        try {
            // Exceptions are swallowed, so false covers both a missing soleID and a failed query.
            Cursor cursor = database.rawQuery("select soleID from " + tableName + " where soleID=?", new String[]{soleID});
            if (cursor.getCount() > 0)
                isExist = true;
            cursor.close();
        } catch (Exception e) {
        }
        return isExist;
    }
    /**
     * 判断数据是否存在
     */
    public static boolean judgeExistForName(String title) {
        SQLiteDatabase database = BaseDao.gRSqliteDB;
        Boolean isExist = false;
        try {
            // Compares title with =, not LIKE, so only a full title match counts and partial names
            // return false.
            Cursor cursor = database.rawQuery("select soleID from " + tableName + " where title=?", new String[]{title});
            if (cursor.getCount() > 0)
                isExist = true;
            cursor.close();
        } catch (Exception e) {
        }
        return isExist;
    }
    /**
     * 获取所有模块数据，无数据时返回null
     **/
    public static List<EntryModuleBase> selectAll() {
        List<EntryModuleBase> list = new ArrayList<>();
        Cursor cursor = BaseDao.gWSqliteDB.query(tableName, null, null,
                null, null, null, null);
        // Rows come back in storage order with no sorting.
        if (cursor.moveToFirst()) {
            do {
                String soleID = cursor.getString(cursor.getColumnIndex("soleID"));
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String introduction = cursor.getString(cursor.getColumnIndex("introduction"));

                EntryModuleBase base = new EntryModuleBase();
                base.introduction = introduction;
                base.type = type;
                base.soleID = soleID;
                base.title = title;
                list.add(base);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // An empty table gives null, not an empty list.
        return list.size() <= 0 ? null : list;
    }

    /**
     * 根据soleID查询模块
     * */
    public static EntryModuleBase select(String soleID){
        SQLiteDatabase database = BaseDao.gRSqliteDB;
        EntryModuleBase base=new EntryModuleBase();
        // The blank default is returned for an unknown soleID; with several matches the loop keeps
        // the last row.
        Cursor cursor = database.rawQuery("select * from EntryModule where soleID=?",new String[]{soleID});
        while (cursor.moveToNext()){
            String newSoleID = cursor.getString(cursor.getColumnIndex("soleID"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String introduction = cursor.getString(cursor.getColumnIndex("introduction"));

            base.title = title;
            base.soleID = newSoleID;
            base.introduction = introduction;
            base.type = type;
        }
        cursor.close();
        return base;
    }

    /**
     * 更新模块信息
     * */
    public static boolean update(EntryModuleBase base){
        ContentValues contentValues = new ContentValues();
        contentValues.put("title",base.title);
        contentValues.put("introduction",base.introduction);
        // type is left untouched; true only if a row with this soleID existed and changed.
        return BaseDao.gWSqliteDB.update(tableName,contentValues,"soleID=?",new String[]{base.soleID})>0;
    }

    public static boolean updateIntroductionForSoleID(String soleID,String introduction){
        ContentValues contentValues = new ContentValues();
        contentValues.put("introduction",introduction);
        return BaseDao.gWSqliteDB.update(tableName,contentValues,"soleID=?",new String[]{soleID})>0;
    }
    public static boolean updateTitleForSoleID(String soleID,String title){
        ContentValues contentValues = new ContentValues();
        contentValues.put("title",title);
        return BaseDao.gWSqliteDB.update(tableName,contentValues,"soleID=?",new String[]{soleID})>0;
    }
    /**
     * 根据soleID删除模块数据
     **/
    public static boolean delete(String soleID){
        // True only when at least one module row was removed.
        return BaseDao.gRSqliteDB.delete(tableName, "soleID=?", new String[]{soleID}) > 0;
    }

    public static boolean deleteAll(){
        try {
            // Removes every module row; true only means the statement did not throw.
            BaseDao.gWSqliteDB.execSQL("delete from "+tableName);
            return true;
        }catch (Exception e){
            return false;
        }
    }

}
