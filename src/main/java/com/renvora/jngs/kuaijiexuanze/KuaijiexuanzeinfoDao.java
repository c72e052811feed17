/*
 * Reads and writes the MyQuickinfo table of shortcut entries, one row per function with its slot
 * position, colour, class, title and icon. Queries go through the static BaseDao.gRSqliteDB handle
 * and writes through BaseDao.gWSqliteDB. Each method catches and logs exceptions inside its try
 * block and returns a default instead, so callers get false, zero, or an empty or partial list
 * rather than an error. The one part outside a try is the final get(0) in
 * getMyquickdatafrompositionid.
 */
package com.renvora.jngs.kuaijiexuanze;

import android.content.ContentValues;
import android.database.Cursor;

import com.renvora.jngs.activity.singlegongnengdata;
import com.renvora.jngs.data.BaseDao;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

/**
 * 快捷功能数据访问类
 * */
public class KuaijiexuanzeinfoDao {
    public String LogTag = "MyQuickinfoDao";
    public BaseDao dbDao = new BaseDao();

    public KuaijiexuanzeinfoDao(){

    }

    /**
     * 获取全部的quickitem
     * */
    public ArrayList<singlegongnengdata>getMyquickdatas(){
        // Rows are copied column by column into new entries; if reading fails midway, the entries
        // read so far are still returned.
        ArrayList<singlegongnengdata> alldatas = new ArrayList<>();
        try{
            String sql = "select * from MyQuickinfo";
            Cursor cursor = BaseDao.gRSqliteDB.rawQuery(sql,new String[]{});
            while (cursor.moveToNext()){
                singlegongnengdata temp = new singlegongnengdata();
                temp.id = cursor.getString(cursor.getColumnIndex("id"));
                temp.positionid = cursor.getString(cursor.getColumnIndex("positionid"));
                temp.backgroundcolor = cursor.getString(cursor.getColumnIndex("backgroundcolor"));
                temp.modelclass = cursor.getString(cursor.getColumnIndex("modelclass"));
                temp.modeltitle = cursor.getString(cursor.getColumnIndex("modeltitle"));
                temp.modelicon = cursor.getString(cursor.getColumnIndex("modelicon"));
                alldatas.add(temp);
            }
            cursor.close();
        }catch (Exception err){
            LogUtil.e(LogTag,err.getMessage());
        }
        return alldatas;
    }
    /**
     * 通过位置获取快捷项
     * */
    public singlegongnengdata getMyquickdatafrompositionid(String positionid){
        ArrayList<singlegongnengdata> alldatas = new ArrayList<>();
        try{
            String sql = "select * from MyQuickinfo where positionid=?";
            Cursor cursor = BaseDao.gRSqliteDB.rawQuery(sql,new String[]{positionid});
            while (cursor.moveToNext()){
                singlegongnengdata temp = new singlegongnengdata();
                temp.id = cursor.getString(cursor.getColumnIndex("id"));
                temp.positionid = cursor.getString(cursor.getColumnIndex("positionid"));
                temp.backgroundcolor = cursor.getString(cursor.getColumnIndex("backgroundcolor"));
                temp.modelclass = cursor.getString(cursor.getColumnIndex("modelclass"));
                temp.modeltitle = cursor.getString(cursor.getColumnIndex("modeltitle"));
                temp.modelicon = cursor.getString(cursor.getColumnIndex("modelicon"));
                alldatas.add(temp);
            }
            cursor.close();
        }catch (Exception err){
            LogUtil.e(LogTag,err.getMessage());
        }
        // When no row has this positionid, get(0) on the empty list throws
        // IndexOutOfBoundsException to the caller, because it sits outside the try. When several
        // rows match, only the first is returned.
        return alldatas.get(0);
    }

    /**
     * Writes one row from the entry's six fields and reports whether it was stored.
     * SQLiteDatabase.insert returns the new row id, or -1 on error, so iid>0 is true only for a
     * written row. An exception also leaves the result false.
     */
    public Boolean InsertQuickItem(singlegongnengdata newinstance){
        Boolean insertSuccess = false;

        try {
            ContentValues cv = new ContentValues();
            cv.put("id",newinstance.id);
            cv.put("positionid",newinstance.positionid );
            cv.put("backgroundcolor",newinstance.backgroundcolor );
            cv.put("modelclass",newinstance.modelclass );
            cv.put("modeltitle",newinstance.modeltitle );
            cv.put("modelicon",newinstance.modelicon );
            long iid = BaseDao.gWSqliteDB.insert("MyQuickinfo",null,cv);

            insertSuccess = iid>0? true : false;
        }catch (Exception err){
            LogUtil.e(LogTag,err.getMessage());
        }
        return insertSuccess;
    }
    /**
     * 通过位置id判断快捷项是否已存在
     * */
    public Boolean QuidkItemExists_position(String positionid){
        Boolean exists = false;

        try
        {
            String sql = "select id from MyQuickinfo where positionid=?";
            Cursor cursor = BaseDao.gRSqliteDB.rawQuery(sql, new String[] { positionid });
            // Only the row count matters; the selected id column is never read.
            exists = cursor.getCount()>0?true:false;
            cursor.close();
        }
        catch (Exception err)
        {
            LogUtil.e(LogTag,err.getMessage());
        }

        return exists;
    }
    /**
     * 通过id判断快捷项是否已存在
     * */
    public Boolean QuidkItemExists(String MyQuickid){
        Boolean exists = false;

        try
        {
            String sql = "select id from MyQuickinfo where id=?";
            Cursor cursor = BaseDao.gRSqliteDB.rawQuery(sql, new String[] { MyQuickid });

            // The same count test as the position check, but on the function id, so a match in any
            // slot counts.
            exists = cursor.getCount()>0?true:false;
            cursor.close();
        }
        catch (Exception err)
        {
            LogUtil.e(LogTag,err.getMessage());
        }

        return exists;
    }
    /**
     * 快捷项个数
     **/
    public int GetQuidkCount(){

        int rowCount = 0;

        try
        {
            // Rows whose id is the empty string are not counted. Rows with a NULL id are not
            // counted either, because NULL<>'' is not true in SQL.
            String sql = "select id from MyQuickinfo where id<>''";
            Cursor cursor = BaseDao.gRSqliteDB.rawQuery(sql,new String[] {});
            rowCount = cursor.getCount();
            cursor.close();
        }
        catch (Exception err)
        {
            LogUtil.e(LogTag,err.getMessage());
        }

        return rowCount;
    }
    /**
     * 清空表数据
     * */
    public Boolean ClearQuickContacts(){
        Boolean delSuccess = false;

        try{
            // Removes every row regardless of position; a true result means only that execSQL did
            // not throw, not that any row existed.
            String sql = "delete from MyQuickinfo";
            BaseDao.gWSqliteDB.execSQL(sql);
            delSuccess = true;
        }catch (Exception err){
            LogUtil.e(LogTag,err.getMessage());
        }

        return delSuccess;
    }
    /**
     * 删除指定的表数据，如果存在的话
     * */
    public Boolean DelQuickContacts(String positionid){
        Boolean delSuccess = false;

        try{
            String sql = "delete from MyQuickinfo where positionid=?";
            // execSQL reports no affected-row count, so this returns true even when no row had
            // this positionid; false comes only from an exception.
            BaseDao.gWSqliteDB.execSQL(sql, new Object[] { positionid });
            delSuccess = true;
        }catch (Exception err){
            LogUtil.e(LogTag,err.getMessage());
        }

        return delSuccess;
    }
}
