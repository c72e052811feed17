package com.renvora.sdny.liuyan;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * A row of the Liuyanshuliang table: the unread message count of one sender.
 */
public class singleliuyanshuliangdata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public String from_userid = "";
    public int newsnumber = 0;
}
