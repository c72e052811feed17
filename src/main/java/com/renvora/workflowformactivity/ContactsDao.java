/*
 * Stores and queries a local SQLite contact directory through the static handles on BaseDao:
 * gWSqliteDB for inserts and deletes, gRSqliteDB for queries. Four tables are used: keshiinfo
 * holds departments, userinfo holds contacts linked to a department through department_id,
 * sgy_address_group holds custom groups, and sgy_address_datas links a contact (tuid) to a group
 * (pid). Each Insert method adds one row and each Clear method empties one whole table; none of
 * them updates an existing row. Every method except getUserInfoFromData catches all exceptions,
 * logs the message under LogTag, and returns the default or partly built result it already holds,
 * so its callers never see the error.
 */
package com.renvora.workflowformactivity;

import android.content.ContentValues;
import android.database.Cursor;

import com.renvora.plat.data.Const;
import com.renvora.jngs.data.BaseDao;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

public class ContactsDao {
    public BaseDao dbDao=null;
    /**
     * Tag passed to LogUtil.e for every exception this class catches and logs.
     */
    public String LogTag="ContactsDao";
    //插入一个contact的组织信息
    public Boolean InsertDepartment(singleDepartmentInfo pDepartmentInfo)
    {
        // Starts false, so an exception and a failed insert both end with false.
        Boolean rtnVal=false;
        try {
            ContentValues Dbvalue = new ContentValues();
            Dbvalue.put("id",pDepartmentInfo.id);
            Dbvalue.put("name", pDepartmentInfo.name);
            Dbvalue.put("tel_num", pDepartmentInfo.tel_num);
            Dbvalue.put("ordergrade",pDepartmentInfo.ordergrade);
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails (a
            // constraint conflict, for example), so only a positive id counts as success; null
            // fields in pDepartmentInfo are written as NULL.
            if(BaseDao.gWSqliteDB.insert("keshiinfo",null,Dbvalue)>0)
                rtnVal=true;
        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
    //按手机号获取联系人信息
    public singleContact getContactInfosByPhone(String strPhoneNumber){
        // The result is never null: when no row has this phone, or the query throws, an empty
        // singleContact with unset fields comes back. Only the first matching row is read, so
        // duplicate phones resolve to whichever row SQLite returns first. Only five of the
        // contact's fields are filled here.
        singleContact rtnVal=new singleContact();
        try{
            Cursor dbCursor=BaseDao.gRSqliteDB.rawQuery("select * from userinfo where  phone= ?",new String[]{strPhoneNumber});
            if (dbCursor.moveToNext())
            {
                rtnVal.id=dbCursor.getString(dbCursor.getColumnIndex("id"));
                rtnVal.name=dbCursor.getString(dbCursor.getColumnIndex("name"));
                rtnVal.phone=dbCursor.getString(dbCursor.getColumnIndex("phone"));
                rtnVal.shortphone=dbCursor.getString(dbCursor.getColumnIndex("shortphone"));
                rtnVal.department_id=dbCursor.getString(dbCursor.getColumnIndex("department_id"));
            }
            dbCursor.close();
        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
    //插入一个自定义分组信息
    public Boolean InsertDepartment2(customGroup pDepartmentInfo)
    {
        Boolean rtnVal=false;
        try {
            ContentValues Dbvalue = new ContentValues();

            Dbvalue.put("id",pDepartmentInfo.id);
            Dbvalue.put("uid",pDepartmentInfo.uid);
            // The group's name is stored in the addressgroup column; getDepartmentInfos2 maps it
            // back into name.
            Dbvalue.put("addressgroup", pDepartmentInfo.name);
            Dbvalue.put("memo", pDepartmentInfo.memo);

            // As in InsertDepartment, -1 from insert means the row was not added and false is
            // returned.
            if(BaseDao.gWSqliteDB.insert("sgy_address_group",null,Dbvalue)>0)
                rtnVal=true;
        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
    //清空所有组织信息
    public Boolean ClearDepartment(){
        Boolean rtnVal=false;
        try {
            // execSQL throws on failure, so reaching the next line means the delete ran; true says
            // nothing about how many rows were removed. Contacts in userinfo keep their
            // department_id values.
            BaseDao.gWSqliteDB.execSQL("delete from keshiinfo");
            rtnVal=true;
        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
    //清空所有自定义分组信息
    public Boolean ClearDepartment2(){
        Boolean rtnVal=false;
        try {
            // Removes group definitions only; the membership rows in sgy_address_datas are cleared
            // separately by ClearContacts2.
            BaseDao.gWSqliteDB.execSQL("delete from sgy_address_group");
            rtnVal=true;
        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
    //查询所有的自定义分组信息
    public ArrayList<customGroup> getDepartmentInfos2(){
        ArrayList<customGroup> rtnVal=new ArrayList<customGroup>();
        try {
            // The query has no ORDER BY, so the groups come back in whatever order SQLite returns
            // them.
            Cursor dbCursor=BaseDao.gRSqliteDB.rawQuery("select  *   from sgy_address_group sg ", new String[]{});
            while (dbCursor.moveToNext()) {
                customGroup row=new customGroup();
                row.id=dbCursor.getString(dbCursor.getColumnIndex("id"));
                row.uid=dbCursor.getString(dbCursor.getColumnIndex("uid"));
                row.name=dbCursor.getString(dbCursor.getColumnIndex("addressgroup"));
                row.memo=dbCursor.getString(dbCursor.getColumnIndex("memo"));
                rtnVal.add(row);
            }
            dbCursor.close();
        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
    //查询所有的科室信息
    public ArrayList<singleDepartmentInfo> getDepartmentInfos(){
        ArrayList<singleDepartmentInfo> rtnVal=new ArrayList<singleDepartmentInfo>();
        try {
            // The left join keeps departments that have no contacts, and count(u.id) counts only
            // matched contact ids, so such a department gets contactcount 0 rather than 1.
            // Example: department A with contacts u1 and u2 and department B with none give rows
            // (A, 2) and (B, 0), ordered from highest ordergrade down.
            Cursor dbCursor=BaseDao.gRSqliteDB.rawQuery("select k.id,k.name,k.tel_num,k.ordergrade,count(u.id) contactcount  from keshiinfo k left join userinfo u on k.id=u.department_id group by k.id order by k.ordergrade desc ", new String[]{});
            while (dbCursor.moveToNext()) {
                singleDepartmentInfo row=new singleDepartmentInfo();
                row.id=dbCursor.getString(dbCursor.getColumnIndex("id"));
                row.name=dbCursor.getString(dbCursor.getColumnIndex("name"));
                row.tel_num=dbCursor.getString(dbCursor.getColumnIndex("tel_num"));
                // getString turns the integer count into text, so two contacts arrive as "2".
                row.contactcount=dbCursor.getString(dbCursor.getColumnIndex("contactcount"));
                row.ordergrade=dbCursor.getString(dbCursor.getColumnIndex("ordergrade"));
                rtnVal.add(row);
            }
            dbCursor.close();
        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
    //获取当前联系人的所在科室信息
    public singleDepartmentInfo getDepartmentInfoByContact(String strContactId){
        singleDepartmentInfo rtnVal=null;
        try {
            // An aggregate without GROUP BY always yields exactly one row. When the contact or its
            // department is missing, that row still arrives with null id, name and tel_num and a
            // count of 0, so a row with a null id is skipped and null is returned.
            Cursor dbCursor=BaseDao.gRSqliteDB.rawQuery("select k.id,k.name,k.tel_num,count(u.id) contactcount  from keshiinfo k , userinfo u  where k.id=u.department_id and  u.id=?", new String[]{strContactId});
            if (dbCursor.moveToNext() && !dbCursor.isNull(dbCursor.getColumnIndex("id"))){
                rtnVal=new singleDepartmentInfo();
                rtnVal.id=dbCursor.getString(dbCursor.getColumnIndex("id"));
                rtnVal.name=dbCursor.getString(dbCursor.getColumnIndex("name"));
                rtnVal.tel_num=dbCursor.getString(dbCursor.getColumnIndex("tel_num"));
                rtnVal.contactcount=dbCursor.getString(dbCursor.getColumnIndex("contactcount"));
            }
            dbCursor.close();
        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
    //按科室名的关键字模糊查询科室信息
    public ArrayList<singleDepartmentInfo> getDepartmentInfos(String strNameKeyWord){
        ArrayList<singleDepartmentInfo> rtnVal=new ArrayList<singleDepartmentInfo>();
        // Same join and count as getDepartmentInfos(), but filtered by a substring match on the
        // department name before grouping; this query has no ORDER BY and ordergrade is not read.
        String strSql="select k.id,k.name,k.tel_num,count(u.id) contactcount  from keshiinfo k left join userinfo u on k.id=u.department_id  where k.name like ? group by k.id";
        try {
            // The keyword is wrapped in % on both sides, so "ab" becomes "%ab%" and matches any
            // name containing it; SQLite LIKE ignores ASCII case by default, % or _ inside the
            // keyword act as wildcards, an empty keyword matches every non-null name, and a null
            // keyword becomes the text "%null%" through string concatenation.
            Cursor dbCursor=BaseDao.gRSqliteDB.rawQuery(strSql, new String[]{"%"+strNameKeyWord+"%"});
            while (dbCursor.moveToNext()) {
                singleDepartmentInfo row=new singleDepartmentInfo();
                row.id=dbCursor.getString(dbCursor.getColumnIndex("id"));
                row.name=dbCursor.getString(dbCursor.getColumnIndex("name"));
                row.tel_num=dbCursor.getString(dbCursor.getColumnIndex("tel_num"));
                row.contactcount=dbCursor.getString(dbCursor.getColumnIndex("contactcount"));
                rtnVal.add(row);
            }
            dbCursor.close();
        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
    //插入一个contact的人员信息
    public Boolean InsertContact(singleContact pContactInfo)
    {
        Boolean rtnVal=false;
        try {
            ContentValues Dbvalue = new ContentValues();
            Dbvalue.put("id",pContactInfo.id);
            Dbvalue.put("name", pContactInfo.name);
            Dbvalue.put("phone", pContactInfo.phone);
            Dbvalue.put("shortphone", pContactInfo.shortphone);
            Dbvalue.put("thirdphone", pContactInfo.thirdphone);
            Dbvalue.put("department_id",pContactInfo.department_id);
            Dbvalue.put("ordergrade", pContactInfo.ordergrade);
            // Seven columns are written; email and action_number, which several queries below
            // read, are left unset by this insert.
            if(BaseDao.gWSqliteDB.insert("userinfo",null,Dbvalue)>0) {
                rtnVal = true;
            }


        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
    //插入一条自定义分组的成员信息
    public Boolean InsertContact2(customContact pContactInfo)
    {
        Boolean rtnVal=false;
        try {
            ContentValues Dbvalue = new ContentValues();
            Dbvalue.put("id",pContactInfo.id);
            Dbvalue.put("pid", pContactInfo.pid);
            Dbvalue.put("tuid", pContactInfo.tuid);
            // tuid is later matched against userinfo.id and pid against the id passed to
            // getContactInfos2(String).
            if(BaseDao.gWSqliteDB.insert("sgy_address_datas",null,Dbvalue)>0){
                rtnVal=true;
            }

        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
    //获取一个科室下面的所有联系人
    public  ArrayList<singleContact> getContactInfos(String strDepartmentId,String strNameKeyWord){
        ArrayList<singleContact> rtnVal=new ArrayList<singleContact>();
        // Unlike the one-argument overload, this query has no ORDER BY, and it also reads
        // action_number and email; the keyword is wrapped in % as in getDepartmentInfos(String).
        String  strsql="select * from userinfo where department_id=? and name like ? ";
        try {
            Cursor dbCursor=BaseDao.gRSqliteDB.rawQuery(strsql, new String[]{strDepartmentId,"%"+strNameKeyWord+"%"});
            while (dbCursor.moveToNext()) {
                singleContact row=new singleContact();

                row.id=dbCursor.getString(dbCursor.getColumnIndex("id"));
                row.name=dbCursor.getString(dbCursor.getColumnIndex("name"));
                row.phone=dbCursor.getString(dbCursor.getColumnIndex("phone"));
                row.shortphone=dbCursor.getString(dbCursor.getColumnIndex("shortphone"));
                row.department_id=dbCursor.getString(dbCursor.getColumnIndex("department_id"));
                // The action_number column is stored in the zhifa_number field.
                row.zhifa_number=dbCursor.getString(dbCursor.getColumnIndex("action_number"));
                row.thirdphone=dbCursor.getString(dbCursor.getColumnIndex("thirdphone"));
                row.email=dbCursor.getString(dbCursor.getColumnIndex("email"));
                row.ordergrade=dbCursor.getString(dbCursor.getColumnIndex("ordergrade"));

                rtnVal.add(row);
            }
            dbCursor.close();
        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }


    //按姓名关键字获取所有科室下面的联系人
    public  ArrayList<singleContact> getContactInfos1(String strNameKeyWord){
        ArrayList<singleContact> rtnVal=new ArrayList<singleContact>();
        // Searches contacts in every department by name substring, highest ordergrade first; email
        // and action_number are not read.
        String  strsql="select * from userinfo where  name like ? order by ordergrade desc";
        try {
            Cursor dbCursor=BaseDao.gRSqliteDB.rawQuery(strsql, new String[]{"%"+strNameKeyWord+"%"});
            while (dbCursor.moveToNext()) {
                singleContact row=new singleContact();
                row.id=dbCursor.getString(dbCursor.getColumnIndex("id"));
                row.name=dbCursor.getString(dbCursor.getColumnIndex("name"));
                row.phone=dbCursor.getString(dbCursor.getColumnIndex("phone"));
                row.shortphone=dbCursor.getString(dbCursor.getColumnIndex("shortphone"));
                row.department_id=dbCursor.getString(dbCursor.getColumnIndex("department_id"));
                row.thirdphone=dbCursor.getString(dbCursor.getColumnIndex("thirdphone"));
                row.ordergrade=dbCursor.getString(dbCursor.getColumnIndex("ordergrade"));
                rtnVal.add(row);
            }
            dbCursor.close();

        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
    //按姓名关键字获取一个科室下面的联系人
    public  ArrayList<customContact> getContactInfos2(String strDepartmentId,String strNameKeyWord){
        ArrayList<customContact> rtnVal=new ArrayList<customContact>();
        // Same filter as getContactInfos(String,String) with ordering added, but each row is built
        // as a customContact and filled with the same nine fields.
        String  strsql="select * from userinfo where department_id=? and name like ? order by ordergrade desc";
        try {
            Cursor dbCursor=BaseDao.gRSqliteDB.rawQuery(strsql, new String[]{strDepartmentId,"%"+strNameKeyWord+"%"});
            while (dbCursor.moveToNext()) {
                customContact row=new customContact();

                row.id=dbCursor.getString(dbCursor.getColumnIndex("id"));
                row.name=dbCursor.getString(dbCursor.getColumnIndex("name"));
                row.phone=dbCursor.getString(dbCursor.getColumnIndex("phone"));
                row.shortphone=dbCursor.getString(dbCursor.getColumnIndex("shortphone"));
                row.department_id=dbCursor.getString(dbCursor.getColumnIndex("department_id"));
                row.zhifa_number=dbCursor.getString(dbCursor.getColumnIndex("action_number"));
                row.thirdphone=dbCursor.getString(dbCursor.getColumnIndex("thirdphone"));
                row.email=dbCursor.getString(dbCursor.getColumnIndex("email"));
                row.ordergrade=dbCursor.getString(dbCursor.getColumnIndex("ordergrade"));

                rtnVal.add(row);
            }
            dbCursor.close();
        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
    //获取一个科室下面的所有联系人
    public  ArrayList<singleContact> getContactInfos(String strDepartmentId){
        ArrayList<singleContact> rtnVal=new ArrayList<singleContact>();
        try {
            // Highest ordergrade first; email and action_number are not read by this overload.
            Cursor dbCursor=BaseDao.gRSqliteDB.rawQuery("select * from userinfo where department_id=? order by ordergrade desc", new String[]{strDepartmentId});
            while (dbCursor.moveToNext()) {
                singleContact row=new singleContact();
                row.id=dbCursor.getString(dbCursor.getColumnIndex("id"));
                row.name=dbCursor.getString(dbCursor.getColumnIndex("name"));
                row.phone=dbCursor.getString(dbCursor.getColumnIndex("phone"));
                row.shortphone=dbCursor.getString(dbCursor.getColumnIndex("shortphone"));
                row.department_id=dbCursor.getString(dbCursor.getColumnIndex("department_id"));
                row.ordergrade=dbCursor.getString(dbCursor.getColumnIndex("ordergrade"));
                row.thirdphone=dbCursor.getString(dbCursor.getColumnIndex("thirdphone"));
                rtnVal.add(row);
            }
            dbCursor.close();
        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
    //获取所有的联系人
    public  ArrayList<singleContact> getContactInfos(){
        ArrayList<singleContact> rtnVal=new ArrayList<singleContact>();
        try {
            // Whole table, highest ordergrade first; thirdphone, email and action_number are not
            // read here.
            Cursor dbCursor=BaseDao.gRSqliteDB.rawQuery("select * from userinfo order by ordergrade desc", new String[]{});
            while (dbCursor.moveToNext()) {
                singleContact row=new singleContact();
                row.id=dbCursor.getString(dbCursor.getColumnIndex("id"));
                row.name=dbCursor.getString(dbCursor.getColumnIndex("name"));
                row.phone=dbCursor.getString(dbCursor.getColumnIndex("phone"));
                row.shortphone=dbCursor.getString(dbCursor.getColumnIndex("shortphone"));
                row.department_id=dbCursor.getString(dbCursor.getColumnIndex("department_id"));
                row.ordergrade=dbCursor.getString(dbCursor.getColumnIndex("ordergrade"));
                rtnVal.add(row);
            }
            dbCursor.close();
        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }

    //获取一个自定义分组下的所有联系人
    public  ArrayList<customContact> getContactInfos2(String strDepartmentId){
        ArrayList<customContact> rtnVal=new ArrayList<customContact>();
        try {
            // The left join alone would keep group members with no userinfo row, but the WHERE
            // test on ui.department_id drops them, because NULL compared with != yields NULL;
            // members whose department_id is 0 are dropped too. So only members that match a
            // contact in a nonzero department come back, five fields each.
            Cursor dbCursor=BaseDao.gRSqliteDB.rawQuery("select sd.*,ui.* from sgy_address_datas sd left join userinfo ui on ui.id=sd.tuid  where sd.pid=? and ui.department_id!=0", new String[]{strDepartmentId});
            while (dbCursor.moveToNext()) {
                customContact row=new customContact();
                row.id=dbCursor.getString(dbCursor.getColumnIndex("id"));
                row.name=dbCursor.getString(dbCursor.getColumnIndex("name"));
                row.phone=dbCursor.getString(dbCursor.getColumnIndex("phone"));
                row.shortphone=dbCursor.getString(dbCursor.getColumnIndex("shortphone"));
                row.department_id=dbCursor.getString(dbCursor.getColumnIndex("department_id"));

                rtnVal.add(row);
            }
            dbCursor.close();
        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
    //按联系人的关键字模糊查询联系人信息
    public ArrayList<singleContact> getContactInfosByKeyWord(String strNameKeyWord){
        ArrayList<singleContact> rtnVal=new ArrayList<singleContact>();
        // Same query as getContactInfos1, but all nine fields are read, including email and
        // action_number.
        String strSql="select * from userinfo where name like ? order by ordergrade desc";
        try {
            Cursor dbCursor=BaseDao.gRSqliteDB.rawQuery(strSql, new String[]{"%"+strNameKeyWord+"%"});
            while (dbCursor.moveToNext()) {
                singleContact row=new singleContact();
                row.id=dbCursor.getString(dbCursor.getColumnIndex("id"));
                row.name=dbCursor.getString(dbCursor.getColumnIndex("name"));
                row.phone=dbCursor.getString(dbCursor.getColumnIndex("phone"));
                row.shortphone=dbCursor.getString(dbCursor.getColumnIndex("shortphone"));
                row.department_id=dbCursor.getString(dbCursor.getColumnIndex("department_id"));
                row.zhifa_number=dbCursor.getString(dbCursor.getColumnIndex("action_number"));
                row.thirdphone=dbCursor.getString(dbCursor.getColumnIndex("thirdphone"));
                row.email=dbCursor.getString(dbCursor.getColumnIndex("email"));
                row.ordergrade=dbCursor.getString(dbCursor.getColumnIndex("ordergrade"));
                rtnVal.add(row);
            }
            dbCursor.close();
        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
    //根据联系人id获取联系人信息
    public singleContact getContactInfosByUserId(String strContactId){
        // Never null: an unknown id, or a failed query, gives an empty singleContact.
        singleContact rtnVal=new singleContact();
        try{
            Cursor dbCursor=BaseDao.gRSqliteDB.rawQuery("select * from userinfo where id=?", new String[]{strContactId});
            if (dbCursor.moveToNext())
            {
                rtnVal.id=dbCursor.getString(dbCursor.getColumnIndex("id"));
                rtnVal.name=dbCursor.getString(dbCursor.getColumnIndex("name"));
                rtnVal.phone=dbCursor.getString(dbCursor.getColumnIndex("phone"));
                rtnVal.shortphone=dbCursor.getString(dbCursor.getColumnIndex("shortphone"));
                rtnVal.department_id=dbCursor.getString(dbCursor.getColumnIndex("department_id"));
                rtnVal.zhifa_number=dbCursor.getString(dbCursor.getColumnIndex("action_number"));
                rtnVal.thirdphone=dbCursor.getString(dbCursor.getColumnIndex("thirdphone"));
                rtnVal.email=dbCursor.getString(dbCursor.getColumnIndex("email"));
                rtnVal.ordergrade=dbCursor.getString(dbCursor.getColumnIndex("ordergrade"));
            }
            dbCursor.close();
        }catch (Exception e)
        {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
    //预载入联系人数据
    public ArrayList<String> prepareContactsArray() {
        ArrayList<String> rtnVal=new ArrayList<String>();
        try {
            // Only the name column is selected, so index 0 is the name; the names come back in
            // whatever order SQLite returns them.
            Cursor dbCursor=BaseDao.gRSqliteDB.rawQuery("select name from userinfo ", new String[]{});
            while (dbCursor.moveToNext()) {
                rtnVal.add(dbCursor.getString(0));
            }
            dbCursor.close();
        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
    //清空所有的联系人信息
    public Boolean ClearContacts()
    {
        Boolean rtnVal=false;
        try {
            // Removes every contact; departments and group membership rows are untouched, so
            // getDepartmentInfos() will then report contactcount 0 for each department.
            BaseDao.gWSqliteDB.execSQL("delete from userinfo");
            rtnVal=true;
        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
    //清空所有的自定义分组成员信息
    public Boolean ClearContacts2()
    {
        Boolean rtnVal=false;
        try {
            // Empties group membership only; the groups themselves stay in sgy_address_group.
            BaseDao.gWSqliteDB.execSQL("delete from sgy_address_datas");
            rtnVal=true;
        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }

    //按手机号或短号查询联系人姓名及所在科室名称，查不到时返回null
    public singleContact getUserInfoFromData(String strMobileNumber){
        singleContact retval=null;
        // This method has no try/catch, so a query failure reaches the caller. The number is bound
        // twice so that it can match either phone or shortphone, and the subquery yields the
        // department name, or NULL when department_id matches no keshiinfo row.
        Cursor curtSelect=BaseDao.gRSqliteDB.rawQuery("select a.name,(select name from  keshiinfo b where b.id = a.department_id) as depname from userinfo a where a.phone =? or a.shortphone=?",new String[]{strMobileNumber,strMobileNumber});
        // Only the first match is used; with no match the method returns null, unlike the other
        // single-contact lookups.
        if(curtSelect.moveToNext()){
            retval=new singleContact();
            retval.name=curtSelect.getString(0);
            retval.department_name=curtSelect.getString(1);
            // name and department_name are set either way, but phone is filled with the looked-up
            // number only when a non-empty name was found.
            if(retval.name!=null && !retval.name.equals("")){
                retval.phone=strMobileNumber;
            };
        }
        curtSelect.close();
        return retval;
    }
    //获取当前登录用户的联系人信息
    public singleContact getContactInfosById(String  contactid){
        singleContact rtnVal=new singleContact();
        try{
            // The row is chosen by Const.curUserInfo.UserId, the logged-in user's id; an unmatched
            // id, or a failed query, gives an empty singleContact.
            Cursor dbCursor=BaseDao.gRSqliteDB.rawQuery("select * from userinfo where  id= ?",new String[]{Const.curUserInfo.UserId});
            if (dbCursor.moveToNext())
            {
                rtnVal.id=dbCursor.getString(dbCursor.getColumnIndex("id"));
                rtnVal.name=dbCursor.getString(dbCursor.getColumnIndex("name"));
                rtnVal.phone=dbCursor.getString(dbCursor.getColumnIndex("phone"));
                rtnVal.shortphone=dbCursor.getString(dbCursor.getColumnIndex("shortphone"));
                rtnVal.department_id=dbCursor.getString(dbCursor.getColumnIndex("department_id"));
                rtnVal.ordergrade=dbCursor.getString(dbCursor.getColumnIndex("ordergrade"));
            }
            dbCursor.close();
        } catch (Exception e) {
            LogUtil.e(LogTag,e.getMessage());
        }
        return rtnVal;
    }
}
