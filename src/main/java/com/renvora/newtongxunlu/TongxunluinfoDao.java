/*
 * Reads and writes contact rows in the local Tongxunlu_info SQLite table, scoped mostly by
 * office_id. Queries use dbDao's readable database and writes use its writable one. Each method
 * catches every exception, logs its message and returns a default: an empty or partly filled list,
 * an object with empty fields, false or 0. Query results are mapped column by column into
 * singlelianxirenData.
 */
package com.renvora.newtongxunlu;

import android.content.ContentValues;
import android.database.Cursor;

import com.renvora.plat.data.BaseDao;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

public class TongxunluinfoDao {
    /**
     * gRSqliteDB serves every query and gWSqliteDB every insert and delete.
     */
    public BaseDao dbDao;
    public String LogTag = "Tongxunlu_info";

    public TongxunluinfoDao() {
        dbDao = new BaseDao();
    }

    //获取数据
    public ArrayList<singlelianxirenData> gettongxunluinfo(String officeid) {
        ArrayList<singlelianxirenData> cons = new ArrayList<>();

        String sql = "select * from Tongxunlu_info where office_id=?";
        try {
            Cursor cursor = dbDao.gRSqliteDB.rawQuery(sql, new String[]{officeid});
            while (cursor.moveToNext()) {
                singlelianxirenData onecon = new singlelianxirenData();
                // getColumnIndex gives -1 for a missing column, and the getString call then
                // throws. That exception is caught and ends the read.
                onecon.id = cursor.getString(cursor.getColumnIndex("id"));
                onecon.name = cursor.getString(cursor.getColumnIndex("name"));
                onecon.keshi_id = cursor.getString(cursor.getColumnIndex("keshi_id"));
                onecon.keshiname = cursor.getString(cursor.getColumnIndex("keshiname"));
                onecon.office_id = cursor.getString(cursor.getColumnIndex("office_id"));
                onecon.officename = cursor.getString(cursor.getColumnIndex("officename"));
                onecon.leftviewcolor = cursor.getString(cursor.getColumnIndex("leftviewcolor"));
                onecon.name_pinyin = cursor.getString(cursor.getColumnIndex("name_pinyin"));
                onecon.phone1 = cursor.getString(cursor.getColumnIndex("phone1"));
                onecon.phone2 = cursor.getString(cursor.getColumnIndex("phone2"));
                onecon.phone3 = cursor.getString(cursor.getColumnIndex("phone3"));

                cons.add(onecon);
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());
        }
        return cons;
    }

    //获取数据 搜索
    public ArrayList<singlelianxirenData> gettongxunluinfo_sousuo(String keywords,String officeid) {
        ArrayList<singlelianxirenData> cons = new ArrayList<>();

        String sql = "select * from Tongxunlu_info where name like ? and office_id =?";
        try {
            Cursor cursor = dbDao.gRSqliteDB.rawQuery(sql, new String[]{"%" + keywords + "%", officeid});
            while (cursor.moveToNext()) {
                singlelianxirenData onecon = new singlelianxirenData();
                onecon.id = cursor.getString(cursor.getColumnIndex("id"));
                onecon.name = cursor.getString(cursor.getColumnIndex("name"));
                onecon.keshi_id = cursor.getString(cursor.getColumnIndex("keshi_id"));
                onecon.keshiname = cursor.getString(cursor.getColumnIndex("keshiname"));
                onecon.office_id = cursor.getString(cursor.getColumnIndex("office_id"));
                onecon.officename = cursor.getString(cursor.getColumnIndex("officename"));
                onecon.leftviewcolor = cursor.getString(cursor.getColumnIndex("leftviewcolor"));
                onecon.name_pinyin = cursor.getString(cursor.getColumnIndex("name_pinyin"));
                onecon.phone1 = cursor.getString(cursor.getColumnIndex("phone1"));
                onecon.phone2 = cursor.getString(cursor.getColumnIndex("phone2"));
                onecon.phone3 = cursor.getString(cursor.getColumnIndex("phone3"));

                cons.add(onecon);
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());
        }
        return cons;
    }

    //获取数据 id
    public singlelianxirenData gettongxunluinfo_id(String id,String officeid) {
        singlelianxirenData onecon = new singlelianxirenData();


        String sql = "select * from Tongxunlu_info where id =? and office_id =?";
        try {
            Cursor cursor = dbDao.gRSqliteDB.rawQuery(sql, new String[]{id,officeid});
            if (cursor.moveToFirst()) {
                onecon.id = cursor.getString(cursor.getColumnIndex("id"));
                onecon.name = cursor.getString(cursor.getColumnIndex("name"));
                onecon.keshi_id = cursor.getString(cursor.getColumnIndex("keshi_id"));
                onecon.keshiname = cursor.getString(cursor.getColumnIndex("keshiname"));
                onecon.office_id = cursor.getString(cursor.getColumnIndex("office_id"));
                onecon.officename = cursor.getString(cursor.getColumnIndex("officename"));
                onecon.leftviewcolor = cursor.getString(cursor.getColumnIndex("leftviewcolor"));
                onecon.name_pinyin = cursor.getString(cursor.getColumnIndex("name_pinyin"));
                onecon.phone1 = cursor.getString(cursor.getColumnIndex("phone1"));
                onecon.phone2 = cursor.getString(cursor.getColumnIndex("phone2"));
                onecon.phone3 = cursor.getString(cursor.getColumnIndex("phone3"));
            }
            cursor.close();
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());
        }
        return onecon;
    }

    //向数据库中添加一条记录
    public Boolean InsertLocalNotifyItem(singlelianxirenData item) {
        long ind = 0;
        Boolean resetresult = false;
        try {
            ContentValues newValues = new ContentValues();
            newValues.put("id", item.id);
            newValues.put("name", item.name);
            newValues.put("keshi_id", item.keshi_id);
            newValues.put("keshiname", item.keshiname);
            newValues.put("office_id", item.office_id);
            newValues.put("officename", item.officename);
            newValues.put("leftviewcolor", item.leftviewcolor);
            newValues.put("name_pinyin", item.name_pinyin);
            newValues.put("phone1", item.phone1);
            newValues.put("phone2", item.phone2);
            newValues.put("phone3", item.phone3);
            ind = dbDao.gWSqliteDB.insert("Tongxunlu_info", null, newValues);
            resetresult = (ind > 0) ? true : false;
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());
        }
        return resetresult;
    }

    //判断是否存在
    public Boolean TongxunluItemExists(String id) {
        Boolean resetresult = false;
        try {
            String sql = " select id from Tongxunlu_info where id=?";
            Cursor cursor = dbDao.gRSqliteDB.rawQuery(sql, new String[]{id});
            resetresult = (cursor.getCount() > 0) ? true : false;
            cursor.close();
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());
        }
        return resetresult;
    }

    //清空联系人
    public Boolean ClearTongxunluContacts() {
        Boolean resetresult = false;
        try {
            String sql = "delete from Tongxunlu_info";
            dbDao.gWSqliteDB.execSQL(sql);
            resetresult = true;
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());
        }
        return resetresult;
    }

    //清空单个账号下联系人
    public Boolean ClearTongxunluContacts_office(String officeid) {
        Boolean resetresult = false;
        try {
            String sql = "delete from Tongxunlu_info where office_id=?";
            dbDao.gWSqliteDB.execSQL(sql, new Object[]{officeid});
            resetresult = true;
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());
        }
        return resetresult;
    }

    //判断是否有联系人
    public int selectTongxunluContacts(String officeid) {
        int restint = 0;
        try {
            String sql = "select id from Tongxunlu_info where office_id=?";
            Cursor cursor = dbDao.gRSqliteDB.rawQuery(sql, new String[]{officeid});
            restint = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());
        }
        return restint;
    }
}
