/*
 * Maintains the EntryType table of category entries, each holding a code, a name and a type
 * string. DALEI and ZHONGLEI hold the type values "1" and "2", which the type-filtered queries
 * compare against the type column. The search methods combine that filter with either a
 * code-prefix or a name-substring LIKE pattern. List queries return null when nothing matches, and
 * single lookups return blank objects. The select method reads the ChatUserInfo table by account
 * instead of EntryType.
 */
package com.renvora.sdny.citiao.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvora.jngs.chat.ChatUserInfoBase;
import com.renvora.jngs.data.BaseDao;
import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.citiao.model.EntryTypeBase;

import java.util.ArrayList;
import java.util.List;

public class EntryTypeDao {
    private static String TAG = "EntryTypeDao";
    /** 大类**/
    public static final String DALEI = "1";
    /** 中类**/
    public static final String ZHONGLEI = "2";

    private static final String tableName = "EntryType";

    /**
     * 添加条目类型
     * 添加成功返回true
     */
    public static boolean insert(EntryTypeBase value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("code", value.code);
        contentValues.put("name",value.name);
        contentValues.put("type", value.type);

        // A positive row id means success; -1 on error turns into false.
        Long start = BaseDao.gWSqliteDB.insert(tableName, null, contentValues);

        return start > 0;
    }

    /**
     * 批量添加条目类型
     * 返回添加失败的条数
     */
    public static int insertAll(List<EntryTypeBase> listData) {

        // Inserts each type on its own and counts failures, so a partial batch stays written; 0
        // for an empty list.
        int error = 0;
        for(EntryTypeBase base : listData) {
            boolean result = insert(base);
            if(!result) {
                error ++;
            }
        }
        return error;
    }

    public static int GetAllCount(){
        SQLiteDatabase db = BaseDao.gRSqliteDB;
        int position = 0;
        try {
            // Counts rows by fetching every code; any exception is logged and leaves 0.
            Cursor cursor = db.rawQuery("select code from " + tableName,new String[]{});
            position = cursor.getCount();
            cursor.close();

        } catch (Exception e) {
            LogUtil.e(TAG,e.getMessage());
        }

        return position;
    }
    /**
     * 获取所有条目类型，无数据时返回null
     **/
    public static List<EntryTypeBase> selectAll() {
        List<EntryTypeBase> list = new ArrayList<>();
        // Every column of every row in storage order, with no type filter.
        Cursor cursor = BaseDao.gWSqliteDB.query(tableName, null, null,
                null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                String code = cursor.getString(cursor.getColumnIndex("code"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String type = cursor.getString(cursor.getColumnIndex("type"));


                EntryTypeBase base = new EntryTypeBase(code, name, type);
                list.add(base);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Null instead of an empty list when the table is empty.
        return list.size() <= 0 ? null : list;
    }
    /**
     * 获取指定类型的所有条目类型，无数据时返回null
     **/
    public static List<EntryTypeBase> selectAllForType(String moduleType) {
        List<EntryTypeBase> list = new ArrayList<>();
        // Exact match on type, so passing "1" returns only rows whose type is "1"; no match gives
        // null.
        Cursor cursor = BaseDao.gRSqliteDB.rawQuery("select * from "+tableName+" where type=?", new String[]{moduleType});
        if (cursor.moveToFirst()) {
            do {
                String code = cursor.getString(cursor.getColumnIndex("code"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String type = cursor.getString(cursor.getColumnIndex("type"));


                EntryTypeBase base = new EntryTypeBase(code, name, type);
                list.add(base);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list.size() <= 0 ? null : list;
    }

    /**
     * 根据帐号查询聊天用户
     * */
    public static  ChatUserInfoBase select(String account){
        SQLiteDatabase database = BaseDao.gRSqliteDB;
        ChatUserInfoBase chatUserInfo=new ChatUserInfoBase();
        // Reads ChatUserInfo and maps its headimg column to headImg; an unknown account returns an
        // empty ChatUserInfoBase, and with several matches the last one wins.
        Cursor cursor = database.rawQuery("select * from ChatUserInfo where account=?",new String[]{account});
        while (cursor.moveToNext()){
            String uAccount = cursor.getString(cursor.getColumnIndex("account"));
            String uid = cursor.getString(cursor.getColumnIndex("uid"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String headImg = cursor.getString(cursor.getColumnIndex("headimg"));

            // Logs each matched account as it is read.
            LogUtil.i(TAG,"select: account:"+uAccount);
            chatUserInfo.setAccount(uAccount);
            chatUserInfo.setHeadImg(headImg);
            chatUserInfo.setUid(uid);
            chatUserInfo.setName(name);

        }
        cursor.close();
        return chatUserInfo;
    }
    /**
     * 根据条目代码查询条目类型
     * */
    public static  EntryTypeBase selectOneForCode(String code){
        SQLiteDatabase database = BaseDao.gRSqliteDB;
        EntryTypeBase base=new EntryTypeBase();
        Cursor cursor = database.rawQuery("select * from "+tableName+" where code=?",new String[]{code});
        // Only the first matching row is used, unlike the loop-based selects that keep the last;
        // with no match the blank EntryTypeBase is returned.
        if(cursor.moveToFirst()){
            String mCode = cursor.getString(cursor.getColumnIndex("code"));
            String mName = cursor.getString(cursor.getColumnIndex("name"));
            String mType = cursor.getString(cursor.getColumnIndex("type"));
            base.name = mName;
            base.code = mCode;
            base.type = mType;
        }
        cursor.close();
        return base;
    }

    /**
     * 获取指定类型中代码以code开头的条目类型，无数据时返回null
     **/
    public static List<EntryTypeBase> selectAllLikeCodeInType(String code,String moduleType) {
        List<EntryTypeBase> list = new ArrayList<>();
        // Appending % makes LIKE a prefix match: code "01" with type "2" matches codes "01" and
        // "0105" but not "1001"; any % or _ inside code also act as wildcards.
        Cursor cursor = BaseDao.gRSqliteDB.rawQuery("select * from "+tableName+" where type=? and code like ?", new String[]{moduleType,code + "%"});
        if (cursor.moveToFirst()) {
            do {
                String mCode = cursor.getString(cursor.getColumnIndex("code"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String type = cursor.getString(cursor.getColumnIndex("type"));

                EntryTypeBase base = new EntryTypeBase(mCode, name, type);
                list.add(base);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list.size() <= 0 ? null : list;
    }
    /**
     * 获取指定类型中名称包含name的条目类型，无数据时返回null
     **/
    public static List<EntryTypeBase> selectAllLikeNameInType(String name,String moduleType) {
        String sql = "select * from "+tableName+" where type=? and name like ?";
        List<EntryTypeBase> list = new ArrayList<>();
        // Wrapping name in % on both sides matches it anywhere, so "ab" matches "xaby"; SQLite's
        // default LIKE ignores case only for ASCII letters.
        Cursor cursor = BaseDao.gRSqliteDB.rawQuery(sql, new String[]{moduleType, "%" + name + "%"});
        if (cursor.moveToFirst()) {
            do {
                String mCode = cursor.getString(cursor.getColumnIndex("code"));
                String mName = cursor.getString(cursor.getColumnIndex("name"));
                String mType = cursor.getString(cursor.getColumnIndex("type"));

                EntryTypeBase base = new EntryTypeBase(mCode, mName, mType);
                list.add(base);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list.size() <= 0 ? null : list;
    }
    /**
     * 删除所有条目类型
     **/
    public static boolean deleteAll(){
        try {
            // Clears every type row; true only means execSQL did not throw.
            BaseDao.gWSqliteDB.execSQL("delete from "+tableName);
            return true;
        }catch (Exception e){
            return false;
        }
    }

}
