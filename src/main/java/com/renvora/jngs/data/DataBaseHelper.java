/*
 * Defines and migrates the schema of the app's local SQLite database through Android's
 * SQLiteOpenHelper. The helper opens a database file named by DBBase_Name at schema version
 * DataBase_Ver. The framework calls onCreate once when no file exists, and calls onUpgrade when
 * the stored version is lower than 7. onCreate builds every table in one pass, while onUpgrade
 * picks a single case by the old version and creates only the tables that version lacks. Neither
 * method alters or drops an existing table, and most CREATE statements are wrapped so that a
 * failure is logged and the remaining statements still run.
 */
package com.renvora.jngs.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvora.plat.util.LogUtil;

/**
 * Constructing the helper does not touch the file. Only the first getReadableDatabase or
 * getWritableDatabase call opens it and makes the framework run onCreate or onUpgrade.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * File name in the app's private databases directory. A different name makes the app open a
     * new, empty database and run onCreate there, leaving the old file as it was.
     */
    public static final String DBBase_Name = "LocalTaxData";
    /**
     * Schema version stored in the database header. Raising it to 8 makes the framework call
     * onUpgrade with oldVersion 7 on existing installs, which lands in the default branch and
     * creates nothing, so each new table needs both a CREATE in onCreate and a matching case
     * below.
     */
    public static final int    DataBase_Ver = 7;

    private SharedPreferences  pre;

    /**
     * Passes null as the cursor factory, so queries return the default cursor type; the database
     * itself is not opened here.
     */
    public DataBaseHelper(Context context) {
        super(context, DBBase_Name, null, DataBase_Ver);
    }

    /**
     * Runs only when the file has no schema version yet. The framework wraps the call in a
     * transaction, so an exception escaping from one of the first eight unwrapped statements rolls
     * back every table and leaves the version unset, and the next open tries onCreate again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite ignores the length in nvarchar(20) and gives these columns TEXT affinity, so
        // longer strings are stored whole. With no primary key, the table can hold duplicate
        // company rows.
        db.execSQL("create table companyinfo(companyid int ,companyname nvarchar(20),taxcode nvarchar(50),clienttype nvarchar(32),clientname nvarchar(64),clientphone nvarchar(64),clientid nvarchar(32));");
        // id INTEGER PRIMARY KEY makes id an alias of the rowid, so inserting a null id assigns
        // the largest existing id plus one, for example 1 in an empty table. isread becomes 0 when
        // an insert omits it.
        db.execSQL("create table messages(id INTEGER PRIMARY KEY,fromid nvarchar(20),toid nvarchar(20),content nvarchar(1024),ct DATE NULL,status int, direct nvarchar(16), isread  int default 0,uniquecode int);");
        // Double-quoted names are identifiers here, not string literals. No column is a key, so
        // repeated ids are accepted.
        db.execSQL("CREATE TABLE \"userinfo\" (\"id\" INTEGER,\"name\" TEXT,\"phone\" TEXT,\"shortphone\" TEXT,\"department_id\" INTEGER)");// 用户个人届别信息
        db.execSQL("CREATE TABLE \"keshiinfo\" (\"id\" INTEGER,\"name\" TEXT,\"tel_num\" TEXT,\"ordergrade\" INTEGER )");
        // DATE is not a SQLite type; the column gets NUMERIC affinity, so a date written as text
        // that does not look like a number is kept as text and sorts as a string.
        db.execSQL("CREATE TABLE \"rollingpics\" (\"id\" INTEGER,\"areaid\" INTEGER, \"softid\" INTEGER,\"picpath\" TEXT,\"navtype\" INTEGER, \"navurl\" TEXT,\"navtitle\" TEXT, \"navcontent\" TEXT,\"postdate\" DATE)");// 滚动图片信息
        // SQLite accepts square-bracket quoting alongside double quotes. Under INTEGER affinity,
        // DEFAULT '0' is converted, so an omitted status, readcount or hasread reads back as the
        // integer 0 and not as the text '0'.
        db.execSQL("CREATE TABLE [localnotifys] ([id] INTEGER  NULL, [navtitle] TEXT  NULL, [postdate] TEXT  NULL, [status] INTEGER DEFAULT '0' NULL, [name] VARCHAR(20)  NULL, [readcount] INTEGER DEFAULT '0' NULL, [hasread] INTEGER DEFAULT '0' NULL)"); // 可以用以表示通知公告/投票调查的信息表
        db.execSQL("CREATE TABLE \"askleaves\" (\"sgyid\" INTEGER, \"leavetype\" INTEGER, \"leavestartdate\" DATE, \"leaveenddate\" DATE,  \"leavestatus\" INTEGER,  \"leavereason\" TEXT)");// 服务器同步的请假列表信息
        // AUTOINCREMENT records the largest id ever issued in sqlite_sequence, so ids keep rising
        // even after the newest row is deleted. uid is NOT NULL, so an insert without it fails.
        db.execSQL("CREATE TABLE [jichalocaldata] ( [id] INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT, [groid] INTEGER  NULL,  [comid] INTEGER  NULL, [filename] TEXT  NULL, [customname] TEXT  NULL, [postdate] DATE  NULL, [remark] TEXT  NULL, [filesize] INTEGER DEFAULT '0' NULL, [hasfilesize] INTEGER  NULL, [rid] INTEGER DEFAULT '0' NULL, [appid] INTEGER DEFAULT '0' NULL, [uid] INTEGER  NOT NULL)");
        // From here on, each statement sits in its own try block, so a failing CREATE, such as one
        // for a table that already exists, is logged and the next one still runs instead of
        // aborting onCreate.
        try {
            db.execSQL("CREATE  TABLE \"sgy_address_datas\" (\"id\" INTEGER,\"pid\" TEXT,\"tuid\" TEXT )"); // 服务器同步的的地址列表信息

        } catch (SQLException e) {
            // Only a fixed tag and message are logged; the caught exception is dropped, so its
            // message and stack never reach the log.
            LogUtil.e("error", "CREATE failed");
        }
        try {
            db.execSQL("CREATE TABLE \"sgy_address_group\" (\"id\" INTEGER,\"uid\" TEXT,\"addressgroup\" TEXT ,\"memo\" TEXT)"); // 服务器同步的地址组名称信息
        } catch (SQLException e) {
            LogUtil.e("error", "CREATE failed");
        }

        try {
            // Child_info and Vaccine_base both carry uid and childid as text, but no foreign key
            // ties them, so deleting a child row leaves its vaccination rows in place.
            db.execSQL("CREATE TABLE [Child_info] ([id] INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,[uid] VARCHAR(50)  NULL,[childid] VARCHAR(50)  NULL,[name] VARCHAR(50)  NULL,[nickname] VARCHAR(50)  NULL,[sex] INTEGER DEFAULT '0' NULL,[birth] DATE  NULL,[vccinationcard] VARCHAR(50)  NULL,[vccinationadress] VARCHAR(50)  NULL)"); // 儿童信息
        } catch (SQLException e) {
            LogUtil.e("error", "CREATE failed");
        }

        try {
            // inoculationdate gets NUMERIC affinity from DATE, so text dates stay text, and id
            // auto-increments the same way as in Child_info.
            db.execSQL("CREATE TABLE [Vaccine_base] ([id] INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL,[uid] VARCHAR(50)  NULL,[childid] VARCHAR(50)  NULL,[vaccinename] VARCHAR(50)  NULL,[vaccinetype] VARCHAR(50)  NULL,[datetyle] VARCHAR(50)  NULL,[inoculationdate] DATE  NULL)"); // 儿童接种信息
        } catch (SQLException e) {
            LogUtil.e("error", "CREATE failed");
        }

        try {
            // time has TEXT affinity from VARCHAR, so a number written here, for example 3, is
            // stored as the text '3' and comes back as a string unless the reader converts it.
            db.execSQL("CREATE TABLE [Remind_time] ([id] INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,[time] VARCHAR(50)  NULL)"); // 接种提早天数
        } catch (SQLException e) {
            LogUtil.e("error", "CREATE failed");
        }


        // 创建本地列表信息

        try{
            // positionid is a NOT NULL text key, so a second row with the same positionid fails
            // unless the insert uses a conflict clause such as REPLACE. No column has a default
            // and all are NOT NULL, so every field must be supplied.
            db.execSQL("CREATE TABLE [MyQuickinfo] ([positionid] VARCHAR(50)  NOT NULL PRIMARY KEY,[id] VARCHAR(50)  NOT NULL,[backgroundcolor] VARCHAR(50)  NOT NULL,[modelclass] VARCHAR(50)  NOT NULL,[modeltitle] VARCHAR(50)  NOT NULL,[modelicon] VARCHAR(50)  NOT NULL)");
        }
        catch(SQLException e)
        {
            LogUtil.e("error","CREATE MyQuick failed");
        }
        /*
        留言数量实体类
         */
        try{
            // from_userid is declared NOT NULL. For a non-integer primary key, SQLite otherwise
            // accepts NULL, which the later tables declared NULL PRIMARY KEY do allow. newsnumber
            // defaults to 0 when left out.
            db.execSQL("CREATE TABLE [Liuyanshuliang] ([from_userid] VARCHAR(50)  UNIQUE NOT NULL PRIMARY KEY,[newsnumber] INTEGER DEFAULT '0' NULL)");
        }
        catch(SQLException e)
        {
            // This catch and each one after it log the same text naming MyQuick, whatever table
            // failed, so the log line alone does not show which CREATE threw.
            LogUtil.e("error","CREATE MyQuick failed");
        }
        /*
        收到留言实体类
         */
        try{
            // Huifuid accepts NULL, and SQLite treats NULLs as distinct in UNIQUE and non-integer
            // PRIMARY KEY checks. Several rows with a NULL Huifuid can therefore coexist, while
            // two equal non-null ids conflict.
            db.execSQL("CREATE TABLE [Shoudaoliuyan] ([Huifuid] VARCHAR(50)  UNIQUE NULL PRIMARY KEY,[huifuneirong] VARCHAR(50)  NULL)");
        }
        catch(SQLException e)
        {
            LogUtil.e("error","CREATE MyQuick failed");
        }
        /*
         实名认证实体
         */
        try{
            // shenhenumber reads back as the integer 0 when an insert leaves it out, because
            // INTEGER affinity converts the '0' default.
            db.execSQL("CREATE TABLE [Shenherenzheng] ([shangquanid] VARCHAR(50)  UNIQUE NULL PRIMARY KEY,[shenhenumber] INTEGER DEFAULT '0' NULL)");
        }
        catch(SQLException e)
        {
            LogUtil.e("error","CREATE MyQuick failed");
        }
        /*
        收到回复活动实体类
         */
        try{
            // Same columns as Shoudaoliuyan but a separate table, so rows written to one never
            // appear in queries on the other.
            db.execSQL("CREATE TABLE [Shoudaohuifu_huodong] ([Huifuid] VARCHAR(50)  UNIQUE NULL PRIMARY KEY,[huifuneirong] VARCHAR(50)  NULL)");
        }
        catch(SQLException e)
        {
            LogUtil.e("error","CREATE MyQuick failed");
        }
        /*
        聊天界面用户信息实体类
         */
        try{
            // account is the key, so a lookup by account finds at most one non-null match; uid is
            // an ordinary column and may repeat.
            db.execSQL("CREATE TABLE [ChatUserInfo]([account] VARCHAR(50) UNIQUE NULL PRIMARY KEY ,[headimg] VARCHAR(50) NULL,[name] VARCHAR(20) NULL,[uid] VARCHAR(50)  NULL)");
        }
        catch(SQLException e)
        {
            LogUtil.e("error","CREATE MyQuick failed");
        }
        /*
        城市服务类别缓存实体类
         */
        try{
            // code is the key. The 20-character limits on name and type exist only in the
            // declaration, since SQLite does not enforce VARCHAR lengths.
            db.execSQL("CREATE TABLE [EntryType]([code] VARCHAR(50) UNIQUE NULL PRIMARY KEY ,[name] VARCHAR(20) NULL,[type] VARCHAR(20) NULL)");
        }
        catch(SQLException e)
        {
            LogUtil.e("error","CREATE MyQuick failed");
        }
        /*
        城市服务自定义属性实体类
         */
        try{
            // soleID is a text key, so whether a second row with the same soleID is rejected or
            // replaces the first depends on the conflict clause of the insert.
            db.execSQL("CREATE TABLE [EntryCustomAttr]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL)");
        }
        catch(SQLException e)
        {
            LogUtil.e("error","CREATE MyQuick failed");
        }
        /*
        城市服务模块属性类
         */
        try{
            // type has INTEGER affinity, so a numeric string such as '3' is stored as the integer
            // 3 and compares equal to 3 in queries.
            db.execSQL("CREATE TABLE [EntryModule]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[type] INTEGER NULL,[introduction] VARCHAR(100) NULL)");
        }
        catch(SQLException e)
        {
            LogUtil.e("error","CREATE MyQuick failed");
        }
        /*
        城市服务模块属性类
         */
        try{
            // moduleID is plain text with no foreign key, so a row can name a module that
            // EntryModule lacks. orderNumer has INTEGER affinity, which lets ORDER BY orderNumer
            // sort numbers numerically, for example 2 before 10.
            db.execSQL("CREATE TABLE [EntryModuleAttr]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL ,[orderNumer] INTEGER NULL,[moduleID] VARCHAR(100) NULL)");
        }
        catch(SQLException e)
        {
            LogUtil.e("error","CREATE MyQuick failed");
        }
    }

    /**
     * Runs inside the framework's transaction when the file's version is below DataBase_Ver. Cases
     * never fall through, since each ends in break, so every case lists in full the tables missing
     * at that old version. Upgrading from 3, for example, creates Shenherenzheng,
     * Shoudaohuifu_huodong, ChatUserInfo, EntryType, EntryCustomAttr, EntryModule and
     * EntryModuleAttr, and nothing else.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only oldVersion decides the work and newVersion is never read, so a single jump from any
        // listed version straight to 7 runs exactly one case.
        switch (oldVersion) {
            // Version 1 has the longest list, nine tables, beginning with Liuyanshuliang, which no
            // later case creates.
            case 1:
                /*
                留言数量实体类
                 */
                try{
                    // Every CREATE in the upgrade path is wrapped, so a table that already exists
                    // makes only that statement throw and be logged; the rest still run, onUpgrade
                    // returns normally, and the framework then stores version 7.
                    db.execSQL("CREATE TABLE [Liuyanshuliang] ([from_userid] VARCHAR(50)  UNIQUE NOT NULL PRIMARY KEY,[newsnumber] INTEGER DEFAULT '0' NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                收到留言实体类
                 */
                try{
                    db.execSQL("CREATE TABLE [Shoudaoliuyan] ([Huifuid] VARCHAR(50)  UNIQUE NULL PRIMARY KEY,[huifuneirong] VARCHAR(50)  NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                 实名认证实体
                 */
                try{
                    db.execSQL("CREATE TABLE [Shenherenzheng] ([shangquanid] VARCHAR(50)  UNIQUE NULL PRIMARY KEY,[shenhenumber] INTEGER DEFAULT '0' NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                收到回复活动实体类
                 */
                try{
                    db.execSQL("CREATE TABLE [Shoudaohuifu_huodong] ([Huifuid] VARCHAR(50)  UNIQUE NULL PRIMARY KEY,[huifuneirong] VARCHAR(50)  NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
        聊天界面用户信息实体类
         */
                try{
                    // This definition matches the one in onCreate, so chat rows have the same
                    // shape on fresh and upgraded installs.
                    db.execSQL("CREATE TABLE [ChatUserInfo]([account] VARCHAR(50) UNIQUE NULL PRIMARY KEY ,[headimg] VARCHAR(50) NULL,[name] VARCHAR(20) NULL,[uid] VARCHAR(50)  NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                城市服务类别缓存实体类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryType]([code] VARCHAR(50) UNIQUE NULL PRIMARY KEY ,[name] VARCHAR(20) NULL,[type] VARCHAR(20) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                 城市服务自定义属性实体类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryCustomAttr]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                城市服务模块属性类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryModule]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL,[type] INTEGER NULL,[introduction] VARCHAR(100) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                城市服务模块属性类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryModuleAttr]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL ,[orderNumer] INTEGER NULL,[moduleID] VARCHAR(100) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                // The break keeps each case self-contained; without it, control would run on into
                // case 2 and issue its CREATEs a second time, each failing and being logged.
                break;
            // Version 2 gets eight tables: the version 1 list without Liuyanshuliang.
            case 2:
                /*
                收到留言实体类
                 */
                try{
                    db.execSQL("CREATE TABLE [Shoudaoliuyan] ([Huifuid] VARCHAR(50)  UNIQUE NULL PRIMARY KEY,[huifuneirong] VARCHAR(50)  NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                 实名认证实体
                 */
                try{
                    db.execSQL("CREATE TABLE [Shenherenzheng] ([shangquanid] VARCHAR(50)  UNIQUE NULL PRIMARY KEY,[shenhenumber] INTEGER DEFAULT '0' NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                收到回复活动实体类
                 */
                try{
                    db.execSQL("CREATE TABLE [Shoudaohuifu_huodong] ([Huifuid] VARCHAR(50)  UNIQUE NULL PRIMARY KEY,[huifuneirong] VARCHAR(50)  NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
        聊天界面用户信息实体类
         */
                try{
                    db.execSQL("CREATE TABLE [ChatUserInfo]([account] VARCHAR(50) UNIQUE NULL PRIMARY KEY ,[headimg] VARCHAR(50) NULL,[name] VARCHAR(20) NULL,[uid] VARCHAR(50)  NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                城市服务类别缓存实体类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryType]([code] VARCHAR(50) UNIQUE NULL PRIMARY KEY ,[name] VARCHAR(20) NULL,[type] VARCHAR(20) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                 城市服务自定义属性实体类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryCustomAttr]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                城市服务模块属性类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryModule]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL,[type] INTEGER NULL,[introduction] VARCHAR(100) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                城市服务模块属性类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryModuleAttr]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL ,[orderNumer] INTEGER NULL,[moduleID] VARCHAR(100) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                break;
            // Each case from here drops the first table of the previous case, so the list shrinks
            // by one table per version.
            case 3:
                /*
                 实名认证实体
                 */
                try{
                    db.execSQL("CREATE TABLE [Shenherenzheng] ([shangquanid] VARCHAR(50)  UNIQUE NULL PRIMARY KEY,[shenhenumber] INTEGER DEFAULT '0' NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                收到回复活动实体类
                 */
                try{
                    db.execSQL("CREATE TABLE [Shoudaohuifu_huodong] ([Huifuid] VARCHAR(50)  UNIQUE NULL PRIMARY KEY,[huifuneirong] VARCHAR(50)  NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
        聊天界面用户信息实体类
         */
                try{
                    db.execSQL("CREATE TABLE [ChatUserInfo]([account] VARCHAR(50) UNIQUE NULL PRIMARY KEY ,[headimg] VARCHAR(50) NULL,[name] VARCHAR(20) NULL,[uid] VARCHAR(50)  NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                城市服务类别缓存实体类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryType]([code] VARCHAR(50) UNIQUE NULL PRIMARY KEY ,[name] VARCHAR(20) NULL,[type] VARCHAR(20) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                 城市服务自定义属性实体类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryCustomAttr]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                城市服务模块属性类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryModule]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL,[type] INTEGER NULL,[introduction] VARCHAR(100) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                城市服务模块属性类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryModuleAttr]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL ,[orderNumer] INTEGER NULL,[moduleID] VARCHAR(100) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                break;
            // Version 4 gets six tables, starting with Shoudaohuifu_huodong.
            case 4:
                /*
                收到回复活动实体类
                 */
                try{
                    db.execSQL("CREATE TABLE [Shoudaohuifu_huodong] ([Huifuid] VARCHAR(50)  UNIQUE NULL PRIMARY KEY,[huifuneirong] VARCHAR(50)  NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
        聊天界面用户信息实体类
         */
                try{
                    db.execSQL("CREATE TABLE [ChatUserInfo]([account] VARCHAR(50) UNIQUE NULL PRIMARY KEY ,[headimg] VARCHAR(50) NULL,[name] VARCHAR(20) NULL,[uid] VARCHAR(50)  NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                城市服务类别缓存实体类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryType]([code] VARCHAR(50) UNIQUE NULL PRIMARY KEY ,[name] VARCHAR(20) NULL,[type] VARCHAR(20) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                 城市服务自定义属性实体类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryCustomAttr]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                城市服务模块属性类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryModule]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL,[type] INTEGER NULL,[introduction] VARCHAR(100) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                城市服务模块属性类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryModuleAttr]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL ,[orderNumer] INTEGER NULL,[moduleID] VARCHAR(100) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                break;
            // Version 5 gets five tables, starting with ChatUserInfo.
            case 5:
                /*
        聊天界面用户信息实体类
         */
                try{
                    db.execSQL("CREATE TABLE [ChatUserInfo]([account] VARCHAR(50) UNIQUE NULL PRIMARY KEY ,[headimg] VARCHAR(50) NULL,[name] VARCHAR(20) NULL,[uid] VARCHAR(50)  NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                城市服务类别缓存实体类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryType]([code] VARCHAR(50) UNIQUE NULL PRIMARY KEY ,[name] VARCHAR(20) NULL,[type] VARCHAR(20) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                 城市服务自定义属性实体类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryCustomAttr]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                城市服务模块属性类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryModule]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL,[type] INTEGER NULL,[introduction] VARCHAR(100) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                城市服务模块属性类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryModuleAttr]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL ,[orderNumer] INTEGER NULL,[moduleID] VARCHAR(100) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                break;
            // Version 6 gets only the four Entry tables, which are also the last four tables
            // created in onCreate.
            case 6:
                /*
                城市服务类别缓存实体类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryType]([code] VARCHAR(50) UNIQUE NULL PRIMARY KEY ,[name] VARCHAR(20) NULL,[type] VARCHAR(20) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                 城市服务自定义属性实体类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryCustomAttr]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                城市服务模块属性类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryModule]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL,[type] INTEGER NULL,[introduction] VARCHAR(100) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                /*
                城市服务模块属性类
                 */
                try{
                    db.execSQL("CREATE TABLE [EntryModuleAttr]([soleID] VARCHAR(100) UNIQUE NULL PRIMARY KEY ,[title] VARCHAR(20) NULL,[content] VARCHAR(100) NULL ,[orderNumer] INTEGER NULL,[moduleID] VARCHAR(100) NULL)");
                }
                catch(SQLException e)
                {
                    LogUtil.e("error","CREATE MyQuick failed");
                }
                break;
            // Any other oldVersion creates nothing. The framework sends version 0 to onCreate,
            // does nothing when the versions are equal, and sends a higher stored version to
            // onDowngrade, so none of those reach this branch.
            default:
                break;
        }
    }

}
