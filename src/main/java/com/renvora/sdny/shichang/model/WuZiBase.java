/*
 * Wide flat record whose fields are all public Strings without initialisers, so any field the data
 * did not fill reads as null. It has no methods of its own. Many names repeat fields of the
 * smaller models here, such as InvoceInfoListBase, MarginManagementBase, KanHuoShuoMing and
 * WoDeDingYueBase, but every value here is kept as text even where those models use int or float.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class WuZiBase extends BaseSerializableData {

    /**
     * Same capitalised names as in InvoceInfoListBase, so values line up field by field without
     * renaming.
     */
    public String InfoAmount;
    public String InfoInvDate;
    public String InfoNumber;
    public String max_all;
    public String ishidePrice;
    public String jiaona_total;
    public String jiaona_money;
    public String sp_ccjssj;
    public String isdaozhang;
    public String isdaohuo;
    public String jiajia_step;
    public String jiakuan_shuoming;
    public String zhuzhanghao;
    public String zizhanghao;
    public String kh_ct;
    public String kh_unit;
    public String kh_account;
    /**
     * Same name as the field in MarketClassilyTypeBase.
     */
    public String leixing_name;
    public String nowtime;
    public String yongjin_memo;
    public String yongjin_jiesuanurl;
    public String yongjin_ispay;
    public String relate_ccbt;
    public String zhongbiao_unit;
    public String zhongbiao_url;
    public String rengou_status;
    public String sp_ccshr;
    public String sp_ccshsj;
    public String sp_ccshzt;
    public String check_name;
    public String checkmemo;
    public String isfavorite;
    public String changci_selfmoney;
    public String id;
    public String buyer_sign;
    public String buyer_phone;
    public String buyername;
    public String dingxiang_status;
    public String dingxiang_statusname;
    public String fabu_unit;
    public String fabu_phone;
    public String fabu_name;
    public String maijia_unit;
    public String maijia_phone;
    public String has_shuoming;
    public String has_kaipiao;
    public String is_check;
    /**
     * Row keeps its capital letter, matching BiddingRecordDetailBase, MarginManagementBase and
     * WuZiMessage.
     */
    public String Row;
    public String mingxiid;
    public String partner_code;
    public String areaname;
    public String sqid;
    public String paimai_company;
    public String paimai_username;
    public String paimai_usercode;
    public String koufee_shuoming;
    public String zsxs;
    public String jiaona_fact;
    public String addtion_items;
    public String jmzdj;
    public String jmykj;
    public String ct;
    public String real_amount;
    public String real_jiaoyimoney;
    public String isdaiban;
    public String enid;
    public String ordernumber;
    public String isthree;
    public String jiaoyicount;
    public String daifa_sqid;
    public String daifa_sqname;
    public String paimai_companyid;
    public String expresstype;
    public String changci_maxmoney;
    public String istemp;
    public String kaipiaoleixing;
    public String is_sign;
    public String is_stop;
    public String rengou_price;
    public String saler_isqibiao;
    public String is_zhongbiao;
    public String jingpai_memo;
    public String is_end;
    public String dingxiang_uid;
    /**
     * Same name as the field in KanHuoShuoMing; linkname, linkphone and linkphone_other further
     * down match that class too.
     */
    public String kanhuo_address;
    public String kanhuo_linkphone;
    public String lastkanhuo_zt;
    public String dingxiang_end;
    public String contract_end;
    public String imgurls;
    public String iszongjia;
    public String isyouxian;

    public String khbz;
    public String lastzt;
    public String khh;
    public String usr_id;
    public String sp_jysl;

    public String usr_nicheng;
    public String sp_ccnr;
    public String sp_zt;
    /**
     * A String here but an int in WoDeDingYueBase, where an unset value reads 0 rather than null.
     */
    public String sp_lastupdate;

    public String sp_czxs;
    public String sp_cfdd;
    public String sp_mc;
    public String sp_jj;
    public String sp_cclx;

    /**
     * Text here, while IdleMarketBase keeps sp_sl as a float defaulting to 0, so copying between
     * them needs parsing.
     */
    public String sp_sl;
    public String sp_sccj;
    public String sp_bz;
    public String sp_dw;
    public String sp_gzsj;

    public String sp_gg;
    public String khzt;
    public String sp_orders;
    public String sp_cctp;
    public String sp_sssbxh;

    public String sp_sssbmc;
    public String typenames;
    public String isminus;
    public String isqibiao;
    public String imgnormalurls;

    public String signtime;
    public String sp_ccbt;
    public String sp_cckssj;
    /**
     * Likewise a String here but a float in IdleMarketBase.
     */
    public String sp_whcd;

    public String videourls;
    public String qrcode;
    public String iszaifabu;

    public String clickcount;
    public String sp_delaytime;
    public String sp_jglx;
    public String sp_jyje;
    public String sp_jyzt;
    public String sp_fbdw;
    public String lastjiaoyi_zt;
    public String sp_djbh;
    public String baozhengjin_status;
    public String category_parentid;
    public String category_ids;
    public String categorys;
    public String is_showservice;
    public String fuwufei_percent;
    public String fuwufei_percentshow;
    public String fuwufeizhekou;
    public String real_money;
    public String ishideQipai;
    public String sp_gmyh;
    public String internalUnitId;
    public String abolish_reason;
    public String isabolish;
    public String imgs;
    public String is_HideFestival;
    public String is_kanhuo;
    public String is_chongkai;
    public String is_shengnei;
    public String type;
    public String InfoTypeCode;
    public String ccid;
    public String dianzi_contracturl;
    /**
     * A String, whereas WoDeDingYueBase stores dm as an int.
     */
    public String dm;
    /**
     * Spelled with an underscore as in InvoiceInformatonBase, while FaPiaoModel uses fapiaotype.
     */
    public String fapiao_type;
    public String is_select;
    public String iskaishi;
    public String isrecommend;
    public String kanhuo_endtime;
    public String kanhuo_starttime;
    public String kuaidi_company;
    public String linkname;
    public String linkphone;
    public String linkphone_fact;
    public String linkphone_other;
    public String max_jyje;
    public String max_self;
    public String paimai_addtions;
    public String passedtime;
    public String saler_sign;
    public String sp_cqdw;
    public String sp_dl;
    public String sp_gmjz;
    public String sp_jysj;
    /**
     * A String, whereas WoDeDingYueBase stores sp_th as an int.
     */
    public String sp_th;
    public String sp_zl;
    public String spid;
    public String zizhi_shuoming;
}
