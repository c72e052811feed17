/*
 * Reads and writes the local contact table Tongxunlu_info through the shared database handles on
 * BaseDao, reads through gRSqliteDB and writes through gWSqliteDB. Queries filter by office id, by
 * contact id or by a name fragment and map each row into a singlelianxirenData with the same
 * eleven columns the insert writes. Every method catches exceptions, logs them under LogTag and
 * returns an empty or default result, so callers cannot tell a failure from no data.
 */
package com.renvora.tongxunlu;

import android.content.ContentValues;
import android.database.Cursor;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.data.BaseDao;

import java.util.ArrayList;

public class TongxunluinfoDao {

    public String LogTag = "Tongxunlu_info";
    /**
     * Instantiated with the DAO, though the methods here use only the static handles on BaseDao.
     */
    public BaseDao dbDao = new BaseDao();


    //获取机构联系人信息
    public ArrayList<singlelianxirenData> gettongxunluinfo(String name_toorg) {
        ArrayList<singlelianxirenData> datas = new ArrayList<>();
        try {
            String sql1 = "select * from Tongxunlu_info where office_id=?";
            // Binds the office id as a parameter rather than joining it into the SQL text.
            Cursor c1 = BaseDao.gRSqliteDB.rawQuery(sql1, new String[]{name_toorg});
            while (c1.moveToNext()) {
                singlelianxirenData data = new singlelianxirenData();                               //得到值

                data.id = c1.getString(c1.getColumnIndex("id"));
                data.name = c1.getString(c1.getColumnIndex("name"));
                data.keshi_id = c1.getString(c1.getColumnIndex("keshi_id"));
                data.keshiname = c1.getString(c1.getColumnIndex("keshiname"));
                data.office_id = c1.getString(c1.getColumnIndex("office_id"));
                data.officename = c1.getString(c1.getColumnIndex("officename"));

                data.leftviewcolor = c1.getString(c1.getColumnIndex("leftviewcolor"));
                data.name_pinyin = c1.getString(c1.getColumnIndex("name_pinyin"));
                data.phone1 = c1.getString(c1.getColumnIndex("phone1"));
                data.phone2 = c1.getString(c1.getColumnIndex("phone2"));
                data.phone3 = c1.getString(c1.getColumnIndex("phone3"));
                datas.add(data);
            }
            // Reached only when the loop finishes; on an exception the rows read so far are still
            // returned.
            c1.close();
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());        //异常处理
        }
        return datas;
    }




    //获取联系人信息 搜索
    public ArrayList<singlelianxirenData> gettongxunluinfo_sousuo(String sousuostr, String officeid) {
        String sql1;
        ArrayList<singlelianxirenData> datas = new ArrayList<singlelianxirenData>();
        try {
            sql1 = "select * from Tongxunlu_info where name like ? and office_id =?";
            // The search string is wrapped in %, so it matches anywhere in the name; example: "张"
            // matches every name containing it. Any % or _ in the input also acts as a LIKE
            // wildcard.
            Cursor c1 = BaseDao.gRSqliteDB.rawQuery(sql1, new String[]{"%" + sousuostr + "%", officeid});
            while (c1.moveToNext()) {
                singlelianxirenData data = new singlelianxirenData();                               //得到值

                data.id = c1.getString(c1.getColumnIndex("id"));
                data.name = c1.getString(c1.getColumnIndex("name"));
                data.keshi_id = c1.getString(c1.getColumnIndex("keshi_id"));
                data.keshiname = c1.getString(c1.getColumnIndex("keshiname"));
                data.office_id = c1.getString(c1.getColumnIndex("office_id"));
                data.officename = c1.getString(c1.getColumnIndex("officename"));

                data.leftviewcolor = c1.getString(c1.getColumnIndex("leftviewcolor"));
                data.name_pinyin = c1.getString(c1.getColumnIndex("name_pinyin"));
                data.phone1 = c1.getString(c1.getColumnIndex("phone1"));
                data.phone2 = c1.getString(c1.getColumnIndex("phone2"));
                data.phone3 = c1.getString(c1.getColumnIndex("phone3"));

                datas.add(data);
            }
            c1.close();
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());        //异常处理
        }
        return datas;
    }


    //获取联系人信息 id
    public singlelianxirenData gettongxunluinfo_id(String id, String officeid) {
        singlelianxirenData data = new singlelianxirenData();

        String sql1;
        try {
            sql1 = "select * from Tongxunlu_info where id =? and office_id =?";
            Cursor c1 = BaseDao.gRSqliteDB.rawQuery(sql1, new String[]{id, officeid});
            // Takes only the first matching row; with no match the returned object is the fresh
            // one with unset fields, never null.
            if (c1.moveToFirst()) {

                data.id = c1.getString(c1.getColumnIndex("id"));
                data.name = c1.getString(c1.getColumnIndex("name"));
                data.keshi_id = c1.getString(c1.getColumnIndex("keshi_id"));
                data.keshiname = c1.getString(c1.getColumnIndex("keshiname"));
                data.office_id = c1.getString(c1.getColumnIndex("office_id"));
                data.officename = c1.getString(c1.getColumnIndex("officename"));

                data.leftviewcolor = c1.getString(c1.getColumnIndex("leftviewcolor"));
                data.name_pinyin = c1.getString(c1.getColumnIndex("name_pinyin"));
                data.phone1 = c1.getString(c1.getColumnIndex("phone1"));
                data.phone2 = c1.getString(c1.getColumnIndex("phone2"));
                data.phone3 = c1.getString(c1.getColumnIndex("phone3"));


            }
            c1.close();
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());        //异常处理
        }
        return data;
    }


    //插入联系人数据到本地数据库
    public Boolean InsertLocalNotifyItem(singlelianxirenData newItem) {
        Boolean locSuccess = false;         //本地数据库是否成功的

        try {
            ContentValues cv1 = new ContentValues();

            cv1.put("id", newItem.id);
            cv1.put("name", newItem.name);
            cv1.put("keshi_id", newItem.keshi_id);
            cv1.put("keshiname", newItem.keshiname);
            cv1.put("office_id", newItem.office_id);
            cv1.put("officename", newItem.officename);

            cv1.put("leftviewcolor", newItem.leftviewcolor);
            cv1.put("name_pinyin", newItem.name_pinyin);
            cv1.put("phone1", newItem.phone1);
            cv1.put("phone2", newItem.phone2);
            cv1.put("phone3", newItem.phone3);

            long l = BaseDao.gWSqliteDB.insert("Tongxunlu_info", null, cv1);
            // SQLiteDatabase.insert returns the new row id or -1 on error, so any positive id
            // counts as success.
            locSuccess = l > 0;
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());        //异常处理
        }

        return locSuccess;
    }


    //判断联系人是否存在
    public Boolean TongxunluItemExists(String the_id) {
        Boolean locSuccess = false;                 //本地数据库是否存在
        try {
            // Checks by id alone, without the office, so a contact stored under another office
            // also counts as existing.
            String sql1 = "select id from Tongxunlu_info where id=?";
            Cursor c1 = BaseDao.gRSqliteDB.rawQuery(sql1, new String[]{the_id});

            // Only the row count is used; no row is read from the cursor.
            locSuccess = c1.getCount() > 0;
            c1.close();

        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());
        }

        return locSuccess;
    }


    //清空联系人表数据
    public Boolean ClearTongxunluContacts() {
        boolean locSuccess = false;            //本地数据库删除是否成功
        try {
            // Deletes rows of every office; ClearTongxunluContacts_office limits the delete to
            // one.
            String cleanItemSql = "delete from Tongxunlu_info";
            BaseDao.gWSqliteDB.execSQL(cleanItemSql);
            locSuccess = true;
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());
        }
        return locSuccess;
    }

    //清空指定机构的联系人数据
    public Boolean ClearTongxunluContacts_office(String office_id) {
        boolean locSuccess = false;            //本地数据库删除是否成功
        try {
            String cleanItemSql = "delete from Tongxunlu_info where office_id=?";
            // Reports true when execSQL does not throw, even if no row matched the office.
            BaseDao.gWSqliteDB.execSQL(cleanItemSql, new Object[]{office_id});
            locSuccess = true;
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());
        }
        return locSuccess;
    }



    //按机构ID查询联系人数量
    public int selectTongxunluContacts(String officeid) {
        int SelectCount = 0;                             //数据库内联系人数量
        try {
            String selsql = "select id from Tongxunlu_info where office_id=?";
            Cursor SelCur = BaseDao.gRSqliteDB.rawQuery(selsql, new String[]{officeid});
            // Counts ids through the cursor's row count; the activity uses 0 here to decide
            // whether to fetch from the network.
            SelectCount = SelCur.getCount();
            SelCur.close();
        } catch (Exception e) {
            LogUtil.e(LogTag, e.getMessage());
        }

        return SelectCount;
    }
}
