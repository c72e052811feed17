/*
 * Stores and queries rows of the EntryModuleAttr table, where each attribute has a soleID, a
 * title, a content string, the moduleID it belongs to and an orderNumer position.
 * selectAllForModule returns one module's attributes sorted by orderNumer, and getCountForModuleID
 * counts them. The update methods rewrite only title or content by soleID, so moduleID and
 * orderNumer keep their inserted values. Its select method reads the EntryModule table and returns
 * an EntryModuleBase. Writes use BaseDao.gWSqliteDB and keyed reads use BaseDao.gRSqliteDB.
 */
package com.renvora.sdny.citiao.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvora.jngs.data.BaseDao;
import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.citiao.model.EntryModuleAttrBase;
import com.renvora.sdny.citiao.model.EntryModuleBase;

import java.util.ArrayList;
import java.util.List;

public class EntryModuleAttrDao {
    private static String TAG = "EntryModuleAttr";
    private static final String tableName = "EntryModuleAttr";

    /**
     * 添加数据
     * 添加成功返回true
     */
    public static boolean insert(EntryModuleAttrBase value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("soleID", value.soleID);
        contentValues.put("title",value.title);
        contentValues.put("content", value.content);
        contentValues.put("moduleID", value.moduleID);
        contentValues.put("orderNumer", value.orderNumer);

        // A positive row id means the row was written; an error gives -1 and therefore false.
        Long start = BaseDao.gWSqliteDB.insert(tableName, null, contentValues);

        return start > 0;
    }

    /**
     * 批量添加数据
     * 返回添加失败的条数
     */
    public static int insertAll(List<EntryModuleAttrBase> listData) {

        // Rows are inserted one by one, so a failure does not undo earlier rows; the result is the
        // number that failed, 0 for an empty list.
        int error = 0;
        for(EntryModuleAttrBase base : listData) {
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
            // Counts by fetching every soleID and reading the cursor size; any exception is logged
            // and leaves 0, so 0 can mean an empty table or a failed query.
            Cursor cursor = db.rawQuery("select soleID from " + tableName,new String[]{});
            position = cursor.getCount();
            cursor.close();

        } catch (Exception e) {
            LogUtil.e(TAG,e.getMessage());
        }

        return position;
    }
    public static int getCountForModuleID(String moduleID){
        SQLiteDatabase db = BaseDao.gRSqliteDB;
        int position = 0;
        try {
            // Same count limited to one moduleID: a module with 3 attribute rows gives 3, and an
            // unknown id gives 0.
            Cursor cursor = db.rawQuery("select soleID from " + tableName +" where moduleID = ?",new String[]{moduleID});
            position = cursor.getCount();
            cursor.close();

        } catch (Exception e) {
            LogUtil.e(TAG,e.getMessage());
        }

        return position;
    }

    /**
     * 获取所有数据，无数据时返回null
     **/
    public static List<EntryModuleAttrBase> selectAll() {
        List<EntryModuleAttrBase> list = new ArrayList<>();
        Cursor cursor = BaseDao.gWSqliteDB.query(tableName, null, null,
                null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                String soleID = cursor.getString(cursor.getColumnIndex("soleID"));
                // orderNumer is read as an int and copied unchanged into the model.
                int orderNumer = cursor.getInt(cursor.getColumnIndex("orderNumer"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String content = cursor.getString(cursor.getColumnIndex("content"));
                String moduleID = cursor.getString(cursor.getColumnIndex("moduleID"));

                EntryModuleAttrBase base = new EntryModuleAttrBase();
                base.content = content;
                base.moduleID = moduleID;
                base.orderNumer = orderNumer;
                base.soleID = soleID;
                base.title = title;
                list.add(base);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Null, not an empty list, when the table has no rows.
        return list.size() <= 0 ? null : list;
    }
    /**
     * 获取相同的自定义模块属性所有内容
     **/
    public static List<EntryModuleAttrBase> selectAllForModule(String moduleID) {
        List<EntryModuleAttrBase> list = new ArrayList<>();
        // Ascending orderNumer puts rows stored as 2, 0, 1 back in the order 0, 1, 2; rows sharing
        // an orderNumer have no defined order among themselves.
        Cursor cursor = BaseDao.gRSqliteDB.rawQuery("select * from "+tableName+" where moduleID=? order by orderNumer ASC", new String[]{moduleID});
        if (cursor.moveToFirst()) {
            do {
                String soleID = cursor.getString(cursor.getColumnIndex("soleID"));
                int orderNumer = cursor.getInt(cursor.getColumnIndex("orderNumer"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String content = cursor.getString(cursor.getColumnIndex("content"));
                String newModuleID = cursor.getString(cursor.getColumnIndex("moduleID"));

                // Constructor argument order is soleID, moduleID, orderNumer, title, content.
                EntryModuleAttrBase base = new EntryModuleAttrBase(soleID,newModuleID,orderNumer,title,content);
                list.add(base);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // A module with no attributes yields null.
        return list.size() <= 0 ? null : list;
    }

    /**
     * 根据soleID查询模块
     * */
    public static EntryModuleBase select(String soleID){
        SQLiteDatabase database = BaseDao.gRSqliteDB;
        EntryModuleBase base=new EntryModuleBase();
        // Queries EntryModule by soleID, so the result describes a module row; an unknown id
        // returns a blank EntryModuleBase, and duplicate matches leave the last row's values.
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
     * 根据soleID删除模块数据
     **/
    public static boolean delete(String soleID){
        // True only when at least one attribute row with this soleID was removed.
        return BaseDao.gRSqliteDB.delete(tableName, "soleID=?", new String[]{soleID}) > 0;
    }

    public static boolean deleteAll(){
        try {
            // Clears every attribute row of every module; true only means no exception occurred.
            BaseDao.gWSqliteDB.execSQL("delete from "+tableName);
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * 更新模块属性信息
     * */
    public static boolean update(EntryModuleAttrBase base){
        ContentValues contentValues = new ContentValues();
        contentValues.put("title",base.title);
        contentValues.put("content",base.content);
        // Only title and content are written; moduleID and orderNumer stay as inserted, and an
        // unknown soleID returns false.
        return BaseDao.gWSqliteDB.update(tableName,contentValues,"soleID=?",new String[]{base.soleID})>0;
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
}
