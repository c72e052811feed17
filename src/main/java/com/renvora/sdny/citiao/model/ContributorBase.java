/*
 * Plain serializable holder of four public string fields describing one contributor, the creator
 * flag included.
 */
package com.renvora.sdny.citiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

//单词详情里的词条贡献者(可能是创建人)
public class ContributorBase extends BaseSerializableData {
    public String usr_nicheng;
    public String uid;
    public String usrheader;
    public String iscreator;
}
