package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

//保存证件信息（头像和照片）
public class SetBiddingcfcaImgBase extends BaseSerializableData {
    public String id;
    public String attachurl; //cfca 照片地址
    /**
     * A string, so the group values "1" to "4" are compared as text.
     */
    public String groid; //'附件分组 1用户头像；2法人一寸照 3法人身份证正面 4法人身份证反面',
    public String app_itemid;
    public String omitid;
    public String appid; //父id
    public String postdate; //创建时间
    public String uid; //上传人的id
    /**
     * filesize and hasfilesize are strings. Parse them before comparing sizes numerically.
     */
    public String filesize; //附件大小
    public String hasfilesize; //附件大小（上传1M 显示001 不然则为差值的16进制）
    public String customname;      //自定义附件名称
    public String remark;      //备注
    public String dm;      //状态1有效
    public String attachfilename; //文件名称（1.jpg）
    public String comid;
}
