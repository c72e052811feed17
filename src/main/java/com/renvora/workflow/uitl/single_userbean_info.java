/*
 * Serializable record holding id and name strings plus an integer pinglv, defaulting to empty and
 * zero.
 */
package com.renvora.workflow.uitl;

import com.renvora.plat.dataopt.BaseSerializableData;

public class single_userbean_info extends BaseSerializableData {


    private static final long serialVersionUID = -1L;
    public String id = "";
    public String name = "";
    public int pinglv = 0;

}
