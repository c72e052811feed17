/*
 * Holds one person's record, with department ids and names plus three lists of nested records, and
 * treats two records as equal when their UserId values match.
 */
package com.renvora.tongxunlu;

import com.renvora.plat.dataopt.BaseSerializableData;

import java.util.ArrayList;

public class singlekeshirenyuan_Data extends BaseSerializableData {
    private static final long serialVersionUID =-1;
    public String UserId="";
    public String UserName="";
    public String departmentname="";
    public String departid="";
    public String UserNo="";
    public String departname="";
    public String department_id="";
    public String depid="";
    public String CardNo="";
    public ArrayList<singlerizhineirongdata> rizhidatas=new ArrayList<singlerizhineirongdata>();
    public ArrayList<singlepizhudata> pizhudatas=new ArrayList<singlepizhudata>();
    public ArrayList<singlegrizhiqiyexuanzedata> jianchaqiye=new ArrayList<singlegrizhiqiyexuanzedata>();

    /**
     * Records with equal UserId match here even when every other field differs, so list calls such
     * as contains, indexOf or remove find a person by UserId alone.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof singlekeshirenyuan_Data)
            return this.UserId.equals(((singlekeshirenyuan_Data) obj).UserId);
        else
            return super.equals(obj);
    }

}
