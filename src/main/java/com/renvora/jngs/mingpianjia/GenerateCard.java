package com.renvora.jngs.mingpianjia;

/**
 * 该类用于生成名片
 */
public class GenerateCard {
    /**
     * @param name      姓名
     * @param linkphone 手机号
     * @param email     邮箱
     * @param qq_acount QQ账号
     * @param website   网站
     * @param unitname  单位名称
     * @param unit_zhiwu    职务
     * @param unit_phone    座机
     * @param unit_address  地址
     * @param uid       用户id
     */
    public String name, linkphone, linkphone1, linkphone2, linkphone3, linkphone4, email, qq_acount, website, unitname, unit_zhiwu, unit_phone, unit_address, unit_bumen, uid,
            do_edit, binding_type, groupid, types;
}
