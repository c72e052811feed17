/*
 * Reads and writes rows of the EntryCustomAttr SQLite table, each keyed by soleID and carrying a
 * title and a content string. Writes and full-table queries go through the shared
 * BaseDao.gWSqliteDB handle, and keyed lookups through BaseDao.gRSqliteDB, so both must be open
 * before any method runs. Inserts report failure as false or as a failure count rather than by
 * throwing. The partial updaters change one column and leave the other as stored.
 */
package com.renvora.sdny.citiao.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvora.jngs.data.BaseDao;
import com.renvora.sdny.citiao.model.EntryCustomAttrBase;

import java.util.ArrayList;
import java.util.List;

public class EntryCustomAttrDao {
    private static String TAG = "EntryCustomAttr";
    private static final String tableName = "EntryCustomAttr";

    /**
     * 添加数据
     * 添加成功返回true
     */
    public static boolean insert(EntryCustomAttrBase value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("soleID", value.soleID);
        contentValues.put("title",value.title);
        contentValues.put("content", value.content);

        // SQLiteDatabase.insert returns the new row id, or -1 on error, so only a positive id
        // counts as success.
        Long start = BaseDao.gWSqliteDB.insert(tableName, null, contentValues);

        return start > 0;
    }

    /**
     * 批量添加数据
     * 返回添加失败的条数
     */
    public static int insertList(List<EntryCustomAttrBase> listData) {

        // Each element is inserted on its own with no surrounding transaction, so a list of 5 with
        // 2 rejected rows leaves 3 rows written and returns 2; an empty list returns 0.
        int error = 0;
        for(EntryCustomAttrBase base : listData) {
            boolean result = insert(base);
            if(!result) {
                error ++;
            }
        }
        return error;
    }
    /**
     * 获取所有数据，无数据时返回null
     **/
    public static List<EntryCustomAttrBase> selectAll() {
        List<EntryCustomAttrBase> list = new ArrayList<>();
        // All-null arguments fetch every column of every row, with no sorting applied.
        Cursor cursor = BaseDao.gWSqliteDB.query(tableName, null, null,
                null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                String soleID = cursor.getString(cursor.getColumnIndex("soleID"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String content = cursor.getString(cursor.getColumnIndex("content"));


                EntryCustomAttrBase base = new EntryCustomAttrBase(soleID, title, content);
                list.add(base);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // An empty table yields null rather than an empty list, so callers must null-check.
        return list.size() <= 0 ? null : list;
    }
    /**
     * 根据soleID查询数据
     * */
    public static EntryCustomAttrBase select(String soleID){
        SQLiteDatabase database = BaseDao.gRSqliteDB;
        // A blank object is the fallback, so an unknown soleID returns an instance with unset
        // fields instead of null; if several rows matched, the loop leaves the last row's values.
        EntryCustomAttrBase base=new EntryCustomAttrBase();
        Cursor cursor = database.rawQuery("select * from "+tableName+" where soleID=?",new String[]{soleID});
        while (cursor.moveToNext()){
            String newSoleID = cursor.getString(cursor.getColumnIndex("soleID"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String content = cursor.getString(cursor.getColumnIndex("content"));

            base.title = title;
            base.soleID = newSoleID;
            base.content = content;
        }
        cursor.close();
        return base;
    }

    /**
     * Any exception during the query is swallowed, so false means either no matching row or a
     * failed lookup.
     */
    public static boolean judgeExist(String soleID) {
        SQLiteDatabase database = BaseDao.gRSqliteDB;
        Boolean isExist = false;
        try {
            Cursor cursor = database.rawQuery("select soleID from " + tableName + " where soleID=?", new String[]{soleID});
            if (cursor.getCount() > 0)
                isExist = true;
            cursor.close();
        } catch (Exception e) {
        }
        return isExist;
    }
    /**
     * 更新数据
     * */
    public static boolean update(EntryCustomAttrBase value){
        ContentValues contentValues = new ContentValues();
        contentValues.put("title",value.title);
        contentValues.put("content", value.content);
        // True only when at least one row with this soleID changed; an unknown soleID changes
        // nothing and returns false, and soleID itself is never rewritten.
        return BaseDao.gWSqliteDB.update(tableName,contentValues,"soleID=?",new String[]{value.soleID})>0;
    }

    public static boolean updateTitleForSoleID(String soleID,String title){
        ContentValues contentValues = new ContentValues();
        contentValues.put("title",title);
        return BaseDao.gWSqliteDB.update(tableName,contentValues,"soleID=?",new String[]{soleID})>0;
    }
    public static boolean updateContentForSoleID(String soleID,String content){
        ContentValues contentValues = new ContentValues();
        contentValues.put("content",content);
        return BaseDao.gWSqliteDB.update(tableName,contentValues,"soleID=?",new String[]{soleID})>0;
    }
    /**
     * 根据soleID删除数据
     **/
    public static boolean delete(String soleID){
        // Returns true only if at least one row was removed.
        return BaseDao.gRSqliteDB.delete(tableName, "soleID=?", new String[]{soleID}) > 0;
    }

    public static boolean deleteAll(){
        try {
            // A DELETE with no WHERE clause clears every row; true only means no exception was
            // thrown, not that rows existed.
            BaseDao.gWSqliteDB.execSQL("delete from "+tableName);
            return true;
        }catch (Exception e){
            return false;
        }
    }

}
