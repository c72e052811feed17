/*
 * Static helpers over the local ChatUserInfo SQLite table, whose rows hold account, uid, name and
 * headimg and are looked up by account. Writes, the update and deleteAll go through
 * BaseDao.gWSqliteDB, and most lookups through BaseDao.gRSqliteDB, so both handles must be open
 * before any call. judgeExist lets a caller choose between insert and update for an account.
 * GetAllCount is the only instance method and needs an object.
 */
package com.renvora.jngs.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvora.jngs.data.BaseDao;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatUserInfoDao
{
    private static String TAG=ChatUserInfoDao.class.getSimpleName();
    private final static String tableName="ChatUserInfo";
    public static boolean insert(ChatUserInfoBase chatUserInfoBase){
        ContentValues cv2= new ContentValues();
        cv2.put("account",chatUserInfoBase.getAccount());
        cv2.put("uid",chatUserInfoBase.getUid());
        cv2.put("name",chatUserInfoBase.getName());
        cv2.put("headimg",chatUserInfoBase.getHeadImg());
        // SQLiteDatabase.insert returns the new row id or -1 on error, so any positive id counts
        // as success.
        Long result= BaseDao.gWSqliteDB.insert(tableName,null,cv2);
        if (result>0){
            return true;
        }else {
            return false;
        }
    }
    /**
     * 获取表中的记录总数
     *
     * @return
     */
    public int GetAllCount() {
        String tempSql = "select account from "+tableName;

        int iCount=0;

        try {
            // Counts rows by fetching every account; any exception is logged and the count stays
            // 0.
            Cursor gCursor = BaseDao.gRSqliteDB.rawQuery(tempSql, new String[] {});
            iCount=gCursor.getCount();
            gCursor.close();
        }catch (Exception e)
        {
            LogUtil.e(TAG,e.getMessage());
        }

        return  iCount;
    }
    public static boolean judgeExist(String account){
        Boolean isExist = false;
        // Any query exception is swallowed, so a failed lookup reads as "not present".
        try{
            //查询传递过来的用户账号account,在表中有无，如果有就返回ture。
            Cursor cursor2 = BaseDao.gRSqliteDB.rawQuery("select " + "account" + " from " + tableName + " where account=?", new String[]{account});
            int a2 = cursor2.getCount();
            cursor2.close();
            if (a2 > 0) {
                isExist = true;
            }

        }catch (Exception e){


        }

        return isExist;
    }

    public static boolean update(ChatUserInfoBase chatUserInfoBase){
        ContentValues cv = new ContentValues();
        cv.put("account", chatUserInfoBase.getAccount());
        cv.put("name", chatUserInfoBase.getName());
        cv.put("uid",chatUserInfoBase.getUid());
        cv.put("headimg",chatUserInfoBase.getHeadImg());
        // Rows are matched by the account being written, so the account value itself never
        // changes; false when no row has that account.
        int rowAffect = BaseDao.gWSqliteDB.update(tableName, cv, "account=?", new String[]{chatUserInfoBase.getAccount()});
        if (rowAffect > 0) {
            return true;
        }
        return false;
    }
    public static ChatUserInfoBase  select(String accid){
        // With no matching row an empty object comes back rather than null; with several matches
        // the last row's values win.
        ChatUserInfoBase chatUserInfoBase=new ChatUserInfoBase();
        Cursor cursor2 = BaseDao.gRSqliteDB.rawQuery("select * from " + tableName  + " where account=?", new String[]{accid});

        while (cursor2.moveToNext()) {
            String account=cursor2.getString(cursor2.getColumnIndex("account"));
            String uid=cursor2.getString(cursor2.getColumnIndex("uid"));
            String nickename=cursor2.getString(cursor2.getColumnIndex("name"));
            String headimg=cursor2.getString(cursor2.getColumnIndex("headimg"));
            LogUtil.i(TAG, "select: account:"+account);
            chatUserInfoBase.setAccount(account);
            chatUserInfoBase.setHeadImg(headimg);
            chatUserInfoBase.setUid(uid);
            chatUserInfoBase.setName(nickename);
        }
        cursor2.close();
        return chatUserInfoBase;
    }
    public static List<ChatUserInfoBase> selectAll(){
        ChatUserInfoBase chatUserInfoBase;
        SQLiteDatabase db=BaseDao.gWSqliteDB;
        List<ChatUserInfoBase> chatUserInfoBaseList=new ArrayList<>();
        // Null arguments select every column of every row, read through the write handle.
        Cursor cursor2 =db.query(tableName,null,null,null,null,null,null);
        if (cursor2.moveToFirst()){
            do {
                String account=cursor2.getString(cursor2.getColumnIndex("account"));
                String nickename=cursor2.getString(cursor2.getColumnIndex("name"));
                String uid=cursor2.getString(cursor2.getColumnIndex("uid"));
                String headimg=cursor2.getString(cursor2.getColumnIndex("headimg"));
                chatUserInfoBase=new ChatUserInfoBase(account,nickename,uid,headimg);
                chatUserInfoBaseList.add(chatUserInfoBase);
            } while (cursor2.moveToNext());
        }
        cursor2.close();
        // An empty table returns null, not an empty list, so callers must check for null.
        if (chatUserInfoBaseList.size()<=0){
            return null;
        }
        return chatUserInfoBaseList;
    }
    /**
     * 获取对应account的名字
     * @param account
     */
    public static String getNameForAccount(String account){
        Cursor cursor = BaseDao.gRSqliteDB.rawQuery("select " + "name" + " from " + tableName + " where account=?", new String[]{account});
        // Stays null when the account has no row; with duplicate rows the last one's name is
        // returned.
        String name = null;
        while (cursor.moveToNext()){
            name=  cursor.getString(cursor.getColumnIndex("name"));
        }
        cursor.close();
        return name;
    }

    public static String getHeadImgForAccount(String account){
        Cursor cursor = BaseDao.gRSqliteDB.rawQuery("select " + "headimg" + " from " + tableName + " where account=?", new String[]{account});
        // Same lookup as getNameForAccount, returning null when the account has no row.
        String headimg = null;
        while (cursor.moveToNext()){
            headimg=  cursor.getString(cursor.getColumnIndex("headimg"));
        }
        cursor.close();
        return headimg;
    }

    public static String getUidForAccount(String account){
        Cursor cursor = BaseDao.gRSqliteDB.rawQuery("select " + "uid" + " from " + tableName + " where account=?", new String[]{account});
        // Same lookup pattern, giving null for an unknown account.
        String uid = null;
        while (cursor.moveToNext()){
            uid=  cursor.getString(cursor.getColumnIndex("uid"));
        }
        cursor.close();
        return uid;
    }

    /**
     * 删除本地聊天用户信息
     */
    public static  boolean delete(String account){
        // True when at least one row for the account was removed.
        int rowAffect = BaseDao.gRSqliteDB.delete(tableName, "account=?",  new String[]{account} );
        return rowAffect > 0;
    }

    public static  boolean deleteAll(){

        try{
            // Removes every row; returns false only if execSQL throws.
            BaseDao.gWSqliteDB.execSQL("delete from "+ tableName);

            return true;
        }
        catch(Exception err){

            return false;
        }

    }
}
