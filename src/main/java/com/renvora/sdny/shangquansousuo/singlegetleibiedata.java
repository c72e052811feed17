/*
 * Plain serializable holder for one category entry: an id and a name, both empty strings until
 * set.
 */
package com.renvora.sdny.shangquansousuo;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 品类
 */

public class singlegetleibiedata extends BaseSerializableData {
    private static final long serialVersionUID = 7299796305420426340L;

    public singlegetleibiedata() {
    }
    //id
    public String id = "";
    //名字
    public String name = "";

}
