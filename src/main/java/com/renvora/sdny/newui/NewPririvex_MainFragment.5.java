package com.renvora.sdny.newui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import com.renvora.jngs.activity.singleshouyegongnengdata;
import com.renvora.jngs.data.Const;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Home tab that groups function tiles into sections. Each section is one list of
 * singleshouyegongnengdata, refreshed through its own YingyonggongnengAdapter, and some sections
 * sit in a LinearLayout that is shown or hidden by role and content.
 */
public class NewPririvex_MainFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * The lists are cleared and refilled in place and never reassigned in this class. A reference
     * taken once keeps seeing the current tiles after notifyDataSetChanged.
     */
    private ArrayList<singleshouyegongnengdata> diaobodatas = new ArrayList<>();
    private ArrayList<singleshouyegongnengdata> srmdatas = new ArrayList<>();
    private ArrayList<singleshouyegongnengdata> srmMsgDatas = new ArrayList<>();

    private ArrayList<singleshouyegongnengdata> caigouyewufuwudatas = new ArrayList<>();
    private ArrayList<singleshouyegongnengdata> guanlifuwudatas = new ArrayList<>();
    private ArrayList<singleshouyegongnengdata> oadatas = new ArrayList<>();
    private ArrayList<singleshouyegongnengdata> gongxiangcangkudatas = new ArrayList<>();
    private ArrayList<singleshouyegongnengdata> jishufuwudatas = new ArrayList<>();
    private ArrayList<singleshouyegongnengdata> shangquandatas = new ArrayList<>();
    private ArrayList<singleshouyegongnengdata> zhaotoubiaodatas = new ArrayList<>();
    //sap数据
    private ArrayList<singleshouyegongnengdata> sapquanxian = new ArrayList<>();
    //EC数据
    private ArrayList<singleshouyegongnengdata> ecquanxian = new ArrayList<>();
    private YingyonggongnengAdapter srmAdapter;
    private YingyonggongnengAdapter srmMsgAdapter;
    private YingyonggongnengAdapter diaoboAdapter;
    private YingyonggongnengAdapter pririvexAdapter;//商圈
    private YingyonggongnengAdapter caigouyewufuwuAdapter;
    private YingyonggongnengAdapter gongxiangcankuAdapter;
    private YingyonggongnengAdapter guanlifuwuAdapter;
    private YingyonggongnengAdapter jishufuwuAdapter;
    private YingyonggongnengAdapter oaAdapter;
    private YingyonggongnengAdapter zhaotoubiaoAdapter;
    private LinearLayout ll_srm;
    private LinearLayout llSrmMsg;
    private LinearLayout llGxckfw;
    private LinearLayout ll_gongyingyewu;
    private LinearLayout ll_wuzigongying;


    // 按角色和SAP账号填充各功能列表，并刷新对应适配器
    public void prepareToolsDatas() {
        getOaModel();

        singleshouyegongnengdata tmpdata;
        this.diaobodatas.clear();
        // Each loop of this form runs at most once. The first pass empties the list, so the size
        // check then fails, and an already empty list skips the body. Clearing first keeps
        // repeated calls from stacking tiles.
        for (int i = 0; i < srmdatas.size(); i++) {
            srmdatas.clear();
        }
        for (int i = 0; i < srmMsgDatas.size(); i++) {
            srmMsgDatas.clear();
        }
        this.caigouyewufuwudatas.clear();
        for (int i = 0; i < oadatas.size(); i++) {
            oadatas.clear();


        }

        for (int i = 0; i < guanlifuwudatas.size(); i++) {
            guanlifuwudatas.clear();
        }


        for (int i = 0; i < gongxiangcangkudatas.size(); i++) {
            gongxiangcangkudatas.clear();
        }
        for (int i = 0; i < jishufuwudatas.size(); i++) {
            jishufuwudatas.clear();
        }
        for (int i = 0; i < shangquandatas.size(); i++) {
            shangquandatas.clear();
        }
        for (int i = 0; i < sapquanxian.size(); i++) {
            sapquanxian.clear();
        }
        for (int i = 0; i < ecquanxian.size(); i++) {
            ecquanxian.clear();
        }
        for (int i = 0; i < zhaotoubiaodatas.size(); i++) {
            zhaotoubiaodatas.clear();
        }
        tmpdata = new singleshouyegongnengdata();
        tmpdata.mod_name = "绑定";
        tmpdata.imgid = R.drawable.yingyong_songhuodanshouhuo;
        singleshouyegongnengdata changjiandingdan = new singleshouyegongnengdata();
        changjiandingdan.mod_name = "送货单到货";
        changjiandingdan.imgid = R.drawable.yingyong_songhuodanshouhuo;
        singleshouyegongnengdata ddmx = new singleshouyegongnengdata();
        ddmx.mod_name = "送货单历史";
        ddmx.imgid = R.drawable.yingyong_songhuodanlishi;
        singleshouyegongnengdata xjdd = new singleshouyegongnengdata();
        xjdd.mod_name = "送货单入库";
        xjdd.imgid = R.drawable.yingyong_songhuodanzhijian;
        singleshouyegongnengdata xggs = new singleshouyegongnengdata();
        xggs.mod_name = "SAP到货通知";
        xggs.imgid = R.drawable.yingyong_daohuotongzhi;
        singleshouyegongnengdata xcxm = new singleshouyegongnengdata();
        xcxm.mod_name = "到货统计";
        xcxm.imgid = R.drawable.yingyong_daohuotongji;
        singleshouyegongnengdata ecyxd = new singleshouyegongnengdata();
        ecyxd.mod_name = "送货单到货确认";
        ecyxd.imgid = R.drawable.yingyong_songhuodanzidongshouhuo;
        singleshouyegongnengdata swtz = new singleshouyegongnengdata();
        swtz.mod_name = "找人";
        swtz.imgid = R.drawable.yingyong_zhaoren;

        singleshouyegongnengdata yywt = new singleshouyegongnengdata();
        yywt.mod_name = "供应问题反馈";
        yywt.imgid = R.drawable.yingyong_gongyingwentifankui;
        singleshouyegongnengdata jihuachaxun = new singleshouyegongnengdata();
        jihuachaxun.mod_name = "计划查询";
        jihuachaxun.imgid = R.drawable.yingyong_jihuachaxun;
        singleshouyegongnengdata lingliaoPingjia = new singleshouyegongnengdata();
        lingliaoPingjia.mod_name = "领料单评价";
        lingliaoPingjia.imgid = R.drawable.yingyong_lingliaodanpingjia;
        singleshouyegongnengdata lingliaoChaxun = new singleshouyegongnengdata();
        lingliaoChaxun.mod_name = "领料单查询";
        lingliaoChaxun.imgid = R.drawable.yingyong_lingliaodanchaxun;
        singleshouyegongnengdata gongyingzhoubao = new singleshouyegongnengdata();
        gongyingzhoubao.mod_name = "供应周报";
        gongyingzhoubao.imgid = R.drawable.gongyingzhoubao;

        singleshouyegongnengdata chaxuandingdan = new singleshouyegongnengdata();
        chaxuandingdan.mod_name = "应到货订单统计";
        chaxuandingdan.imgid = R.drawable.yingyong_dingdantongji;

        singleshouyegongnengdata caigouyewu = new singleshouyegongnengdata();
        caigouyewu.mod_name = "供应商评价";
        caigouyewu.imgid = R.drawable.yingyong_gongyingshangpingjia;

        singleshouyegongnengdata wuzipingjia = new singleshouyegongnengdata();
        wuzipingjia.mod_name = "准时交货率";
        wuzipingjia.imgid = R.drawable.yingyong_zhunshijiaohuolv;

        singleshouyegongnengdata gongyingzhunshi = new singleshouyegongnengdata();
        gongyingzhunshi.mod_name = "物资评价信息";
        gongyingzhunshi.imgid = R.drawable.yingyong_wuzipingjiaxinxi;

        singleshouyegongnengdata gysdw = new singleshouyegongnengdata();
        gysdw.mod_name = "企业目录";
        gysdw.imgid = R.drawable.yingyong_qiyemulu;

        singleshouyegongnengdata dzqz = new singleshouyegongnengdata();
        dzqz.mod_name = "电签管理";
        dzqz.imgid = R.drawable.srm_dzqz;
        //////////////////////////////////////////商圈
        singleshouyegongnengdata gysz = new singleshouyegongnengdata();
        gysz.mod_name = "创建商圈";
        gysz.imgid = R.drawable.yingyong_chuanjianshangquan;

        singleshouyegongnengdata sqgl = new singleshouyegongnengdata();
        sqgl.mod_name = "我的商圈";
        sqgl.imgid = R.drawable.yingyong_wodeshangquan;

        singleshouyegongnengdata qbsq = new singleshouyegongnengdata();
        qbsq.mod_name = "全部商圈";
        qbsq.imgid = R.drawable.yingyong_quanbushangquan;

        singleshouyegongnengdata gxq = new singleshouyegongnengdata();
        gxq.mod_name = "感兴趣的";
        gxq.imgid = R.drawable.yingyong_ganxingqude;
        singleshouyegongnengdata tjq = new singleshouyegongnengdata();
        tjq.mod_name = "我关注的";
        tjq.imgid = R.drawable.yingyong_tuijianshangquan;

        singleshouyegongnengdata myauthentionshangquan = new singleshouyegongnengdata();
        myauthentionshangquan.mod_name = "我的认证商圈";
        myauthentionshangquan.imgid = R.drawable.yingyong_tuijianshangquan;
        ////////////////////投标信息
        singleshouyegongnengdata zhaobiaoshenpi = new singleshouyegongnengdata();
        zhaobiaoshenpi.mod_name = "业务审批";
        zhaobiaoshenpi.imgid = R.drawable.yingyong_zhaobiaoshenpi;

        singleshouyegongnengdata chengqingdayi = new singleshouyegongnengdata();
        chengqingdayi.mod_name = "澄清答疑";
        chengqingdayi.imgid = R.drawable.icon_rule;

        singleshouyegongnengdata kaipiaoguanli = new singleshouyegongnengdata();
        kaipiaoguanli.mod_name = "开票管理";
        kaipiaoguanli.imgid = R.drawable.icon_ee;

        singleshouyegongnengdata shuzizhengshu = new singleshouyegongnengdata();
        shuzizhengshu.mod_name = "数字证书";
        shuzizhengshu.imgid = R.drawable.yingyong_shuzizhengshu;

        singleshouyegongnengdata dzeqz = new singleshouyegongnengdata();
        dzeqz.mod_name = "非招审批";
        dzeqz.imgid = R.drawable.yingyong_zhaobiaoshenpi;

        singleshouyegongnengdata zhaojishu = new singleshouyegongnengdata();
        zhaojishu.mod_name = "找技术人员";
        zhaojishu.imgid = R.drawable.yingyong_zhaojishurenyuan;
        singleshouyegongnengdata jishuzhichi = new singleshouyegongnengdata();
        jishuzhichi.mod_name = "技术支持";
        jishuzhichi.imgid = R.drawable.yingyong_jishuzhichi;
        singleshouyegongnengdata zhishixuexi = new singleshouyegongnengdata();
        zhishixuexi.mod_name = "知识学习";
        zhishixuexi.imgid = R.drawable.yingyong_zhishixuexi;
        singleshouyegongnengdata ganjiangcitiao = new singleshouyegongnengdata();
        ganjiangcitiao.mod_name = "干将词条";
        ganjiangcitiao.imgid = R.drawable.wodecitiao_ico;
        singleshouyegongnengdata yongcheshenqing = new singleshouyegongnengdata();
        yongcheshenqing.mod_name = "用车申请";
        yongcheshenqing.imgid = R.drawable.yingyong_applycar;
//////////////////////////////////////////////////////////////////////////////仓储管理
        singleshouyegongnengdata diaobocangrk = new singleshouyegongnengdata();
        diaobocangrk.mod_name = "共享仓库入库";
        diaobocangrk.imgid = R.drawable.diaoboruku;
        singleshouyegongnengdata gxck_peisong = new singleshouyegongnengdata();
        gxck_peisong.mod_name = "共享仓库配送";
        gxck_peisong.imgid = R.drawable.diaobochuku;
        singleshouyegongnengdata gxck_guanli = new singleshouyegongnengdata();
        gxck_guanli.mod_name = "共享仓库管理";
        gxck_guanli.imgid = R.drawable.gongxinagcangku_guanli;
        singleshouyegongnengdata gxck_ditu = new singleshouyegongnengdata();
        gxck_ditu.mod_name = "共享仓库地图";
        gxck_ditu.imgid = R.drawable.gongxiangcangku_ditu;
        singleshouyegongnengdata zhck_mahuo = new singleshouyegongnengdata();
        zhck_mahuo.mod_name = "码货单";
        zhck_mahuo.imgid = R.drawable.zhck_mahuo;
        singleshouyegongnengdata diaobo_chuku = new singleshouyegongnengdata();
        diaobo_chuku.mod_name = "调拨出库";
        diaobo_chuku.imgid = R.drawable.diaobock;
        singleshouyegongnengdata diaobo_ruku = new singleshouyegongnengdata();
        diaobo_ruku.mod_name = "调拨入库";
        diaobo_ruku.imgid = R.drawable.diaobork;
        singleshouyegongnengdata diaobo_shopping = new singleshouyegongnengdata();
        diaobo_shopping.mod_name = "调拨商城";
        diaobo_shopping.imgid = R.drawable.diaoboshopping;
        singleshouyegongnengdata lingliao_chuku = new singleshouyegongnengdata();
        lingliao_chuku.mod_name = "领料出库";
        lingliao_chuku.imgid = R.drawable.lingliaochuku;
        singleshouyegongnengdata zhck_quhuo = new singleshouyegongnengdata();
        zhck_quhuo.mod_name = "取货单";
        zhck_quhuo.imgid = R.drawable.zhck_quhuo;
        singleshouyegongnengdata zhck_daiban = new singleshouyegongnengdata();
        zhck_daiban.mod_name = "待办事项";
        zhck_daiban.imgid = R.drawable.zhck_daiban;
        singleshouyegongnengdata diaobo_wucankao = new singleshouyegongnengdata();
        diaobo_wucankao.mod_name = "无参考调拨";
        diaobo_wucankao.imgid = R.drawable.diaobo_wucankao;
        singleshouyegongnengdata diaobo_kucun = new singleshouyegongnengdata();
        diaobo_kucun.mod_name = "仓库库存";
        diaobo_kucun.imgid = R.drawable.diaobo_kucun;
        singleshouyegongnengdata biaoqian_dayin = new singleshouyegongnengdata();
        biaoqian_dayin.mod_name = "标签打印";
        biaoqian_dayin.imgid = R.drawable.icon_bqdy;
        singleshouyegongnengdata znck_kwbind = new singleshouyegongnengdata();
        znck_kwbind.mod_name = "库位绑定";
        znck_kwbind.imgid = R.drawable.znck_kwbind;
        singleshouyegongnengdata diaoboruku = new singleshouyegongnengdata();
        diaoboruku.mod_name = "送货单质检";
        diaoboruku.imgid = R.drawable.srm_shdzj;
        singleshouyegongnengdata diaobojiesuan = new singleshouyegongnengdata();
        diaobojiesuan.mod_name = "送货单入库";
        diaobojiesuan.imgid = R.drawable.srm_shdsh;
        singleshouyegongnengdata diaobox = new singleshouyegongnengdata();
        diaobox.mod_name = "退货单退库";
        diaobox.imgid = R.drawable.srm_thdfh;
        singleshouyegongnengdata diaoboshangcheng = new singleshouyegongnengdata();
        diaoboshangcheng.mod_name = "领料单发货";
        diaoboshangcheng.imgid = R.drawable.srm_lldfh;
        singleshouyegongnengdata diaoboz = new singleshouyegongnengdata();
        diaoboz.mod_name = "退料单质检";
        diaoboz.imgid = R.drawable.srm_tldzj;
        singleshouyegongnengdata diaoboch = new singleshouyegongnengdata();
        diaoboch.mod_name = "退料单入库";
        diaoboch.imgid = R.drawable.srm_tldsh;

        singleshouyegongnengdata zhck_shr = new singleshouyegongnengdata();
        zhck_shr.mod_name = "出入库单发货";
        zhck_shr.imgid = R.drawable.srm_crkfh;
        singleshouyegongnengdata zhck_ztz = new singleshouyegongnengdata();
        zhck_ztz.mod_name = "出入库单质检";
        zhck_ztz.imgid = R.drawable.srm_crkzj;
        singleshouyegongnengdata zhck_mh = new singleshouyegongnengdata();
        zhck_mh.mod_name = "出入库单入库";
        zhck_mh.imgid = R.drawable.srm_crksh;

        singleshouyegongnengdata diaobowuchuan = new singleshouyegongnengdata();
        diaobowuchuan.mod_name = "SRM绑定";
        diaobowuchuan.imgid = R.drawable.srm_bind;

        singleshouyegongnengdata znck_dianziqianzhang = new singleshouyegongnengdata();
        znck_dianziqianzhang.mod_name = "电子签章";
        znck_dianziqianzhang.imgid = R.drawable.srm_dzqz;

        singleshouyegongnengdata dibox = new singleshouyegongnengdata();
        dibox.mod_name = "出入库单退货质检";
        dibox.imgid = R.drawable.srm_crkdzj;

        singleshouyegongnengdata dibo_bgj = new singleshouyegongnengdata();
        dibo_bgj.mod_name = "出入库单退货入库";
        dibo_bgj.imgid = R.drawable.srm_crkdrk;

        singleshouyegongnengdata diaobo_xycctzd = new singleshouyegongnengdata();
        diaobo_xycctzd.mod_name = "寻源场次通知";
        diaobo_xycctzd.imgid = R.drawable.srm_msg_xycctz;


        singleshouyegongnengdata diaobo_tpcctzd = new singleshouyegongnengdata();
        diaobo_tpcctzd.mod_name = "谈判场次通知";
        diaobo_tpcctzd.imgid = R.drawable.srm_msg_tpcctz;

        singleshouyegongnengdata diaobo_tpbjtz = new singleshouyegongnengdata();
        diaobo_tpbjtz.mod_name = "谈判报价通知";
        diaobo_tpbjtz.imgid = R.drawable.srm_msg_tpbjtz;
        singleshouyegongnengdata diaobo_zbtz = new singleshouyegongnengdata();
        diaobo_zbtz.mod_name = "中标通知";
        diaobo_zbtz.imgid = R.drawable.srm_msg_zbtz;

        singleshouyegongnengdata diaobo_xydocshzt = new singleshouyegongnengdata();
        diaobo_xydocshzt.mod_name = "合同通知";
        diaobo_xydocshzt.imgid = R.drawable.srm_msg_httz;

        singleshouyegongnengdata diaobo_srmhandlezt = new singleshouyegongnengdata();
        diaobo_srmhandlezt.mod_name = "订单通知";
        diaobo_srmhandlezt.imgid = R.drawable.srm_msg_ddtz;

        singleshouyegongnengdata diaobo_bhsqdtzd = new singleshouyegongnengdata();
        diaobo_bhsqdtzd.mod_name = "备货申请单";
        diaobo_bhsqdtzd.imgid = R.drawable.srm_msg_bhsqd;

        singleshouyegongnengdata diaobo_ddfhtz = new singleshouyegongnengdata();
        diaobo_ddfhtz.mod_name = "订单发货通知";
        diaobo_ddfhtz.imgid = R.drawable.srm_msg_ddfhtz;

        singleshouyegongnengdata diaobo_thshzt = new singleshouyegongnengdata();
        diaobo_thshzt.mod_name = "退货申请单";
        diaobo_thshzt.imgid = R.drawable.srm_msg_thsqd;

        singleshouyegongnengdata diaobo_thtz = new singleshouyegongnengdata();
        diaobo_thtz.mod_name = "退货通知";
        diaobo_thtz.imgid = R.drawable.srm_msg_thtz;

        singleshouyegongnengdata diaobo_jsshd = new singleshouyegongnengdata();
        diaobo_jsshd.mod_name = "结算申请单";
        diaobo_jsshd.imgid = R.drawable.srm_msg_jssqd;

        singleshouyegongnengdata icon_ywym = new singleshouyegongnengdata();
        icon_ywym.mod_name = "一物一码";
        icon_ywym.imgid = R.drawable.icon_ywym;

        singleshouyegongnengdata bangding_shuzizhengshu = new singleshouyegongnengdata();
        bangding_shuzizhengshu.mod_name = "绑定";
        bangding_shuzizhengshu.imgid = R.drawable.yingyong_bangding;

        singleshouyegongnengdata znck_kwbangding = new singleshouyegongnengdata();
        znck_kwbangding.mod_name = "仓储标准化";
        znck_kwbangding.imgid = R.drawable.icon_ccbzh;

        singleshouyegongnengdata znck_pandian_quhuo = new singleshouyegongnengdata();
        znck_pandian_quhuo.mod_name = "安全检查";
        znck_pandian_quhuo.imgid = R.drawable.icon_ccaqjc;
        /////////////////////////////////////////////////////////////////////////////////////////////////WMS
        singleshouyegongnengdata wms_rk_zn = new singleshouyegongnengdata();
        wms_rk_zn.mod_name = "WMS收货";
        wms_rk_zn.imgid = R.drawable.wms_rk;
        singleshouyegongnengdata wms_ck = new singleshouyegongnengdata();
        wms_ck.mod_name = "WMS发货";
        wms_ck.imgid = R.drawable.wms_ck;
        singleshouyegongnengdata wms_panku = new singleshouyegongnengdata();
        wms_panku.mod_name = "盘库";
        wms_panku.imgid = R.drawable.wms_panku;

        singleshouyegongnengdata wms_muxe = new singleshouyegongnengdata();
        wms_muxe.mod_name = "采购计划跟踪";
        wms_muxe.imgid = R.drawable.wms_ddgz;


        singleshouyegongnengdata iconLine = new singleshouyegongnengdata();
        iconLine.mod_name = "";
        iconLine.imgid = 0;
        // Comparing with the literal on the left keeps a null home_roleid from throwing; null
        // counts as not matching. The two SRM sections are shown only for this role and hidden for
        // every other.
        if ("9".equals(Const.gz_userinfo.home_roleid)) {
            ll_srm.setVisibility(View.VISIBLE);
            llSrmMsg.setVisibility(View.VISIBLE);
            // Several tiles here are the same objects later put into sapquanxian and
            // guanlifuwudatas. A tile in more than one list keeps the imgcolor from whichever list
            // is coloured last below.
            this.srmdatas.add(diaobowuchuan);
            this.srmdatas.add(diaoboruku);
            this.srmdatas.add(diaobojiesuan);
            this.srmdatas.add(diaoboshangcheng);
            this.srmdatas.add(wms_rk_zn);
            this.srmdatas.add(wms_ck);
            this.srmdatas.add(zhck_mahuo);
            this.srmdatas.add(zhck_quhuo);
            this.srmdatas.add(wms_panku);
            this.srmdatas.add(wms_muxe);
            this.srmdatas.add(znck_kwbind);
            this.srmdatas.add(biaoqian_dayin);
            this.srmdatas.add(znck_kwbangding);
            this.srmdatas.add(znck_pandian_quhuo);

            // For this role, srmMsgDatas holds 8 tiles, with icon_ywym first.
            this.srmMsgDatas.add(icon_ywym);
            this.srmMsgDatas.add(diaobo_xydocshzt);
            this.srmMsgDatas.add(diaobo_srmhandlezt);
            this.srmMsgDatas.add(diaobo_bhsqdtzd);
            this.srmMsgDatas.add(diaobo_ddfhtz);
            this.srmMsgDatas.add(diaobo_thshzt);
            this.srmMsgDatas.add(diaobo_thtz);
            this.srmMsgDatas.add(diaobo_jsshd);


        } else {
            ll_srm.setVisibility(View.GONE);
            llSrmMsg.setVisibility(View.GONE);
        }
        // This role gets the message tiles inside guanlifuwudatas and no separate section.
        // home_roleid cannot be both "9" and "10", so these objects never sit in srmMsgDatas and
        // guanlifuwudatas at the same time.
        if ("10".equals(Const.gz_userinfo.home_roleid)) {
            this.guanlifuwudatas.add(icon_ywym);
            this.guanlifuwudatas.add(diaobo_xydocshzt);
            this.guanlifuwudatas.add(diaobo_srmhandlezt);
            this.guanlifuwudatas.add(diaobo_bhsqdtzd);
            this.guanlifuwudatas.add(diaobo_ddfhtz);
            this.guanlifuwudatas.add(diaobo_thshzt);
            this.guanlifuwudatas.add(diaobo_thtz);

        }

        // TextUtils.isEmpty treats both null and "" as having no SAP account. In that case
        // sapquanxian stays empty after the clear above, and gongxiangcangkudatas is never filled.
        if (!TextUtils.isEmpty(Const.gz_userinfo.usr_sap_account)) {


            // roleid is checked only when an SAP account exists. Any value other than "1" or "2",
            // null included, falls into the last branch.
            if ("1".equals(Const.gz_userinfo.roleid)) {
                // For roleid "1" this branch adds 22 tiles. With chaxuandingdan appended below,
                // sapquanxian ends with 23.
                this.sapquanxian.add(changjiandingdan);
                this.sapquanxian.add(ddmx);
                this.sapquanxian.add(xjdd);
                this.sapquanxian.add(ecyxd);
                this.sapquanxian.add(diaobo_shopping);
                this.sapquanxian.add(diaobo_ruku);
                this.sapquanxian.add(diaobo_chuku);
                this.sapquanxian.add(diaobo_wucankao);
                this.sapquanxian.add(wms_rk_zn);
                this.sapquanxian.add(wms_ck);
                this.sapquanxian.add(zhck_mahuo);
                this.sapquanxian.add(zhck_quhuo);
                this.sapquanxian.add(wms_panku);
                this.sapquanxian.add(wms_muxe);
                this.sapquanxian.add(znck_kwbind);
                this.sapquanxian.add(diaobo_kucun);
                this.sapquanxian.add(biaoqian_dayin);
                this.sapquanxian.add(lingliao_chuku);
                this.sapquanxian.add(zhck_daiban);
                this.sapquanxian.add(swtz);
                this.sapquanxian.add(znck_kwbangding);
                this.sapquanxian.add(znck_pandian_quhuo);

                this.guanlifuwudatas.add(yywt);
                // This is the only place gongxiangcangkudatas gets an entry, so the
                // shared-warehouse section is shown only for roleid "1" with an SAP account.
                this.gongxiangcangkudatas.add(diaobocangrk);
                // This method only ever hides ll_wuzigongying; no branch here makes it visible
                // again.
                ll_wuzigongying.setVisibility(View.GONE);
            } else if ("2".equals(Const.gz_userinfo.roleid)) {
                this.sapquanxian.add(xggs);
                this.sapquanxian.add(xcxm);
                this.sapquanxian.add(ecyxd);
                this.sapquanxian.add(swtz);

                this.guanlifuwudatas.add(yywt);
            } else {
                this.sapquanxian.add(lingliaoPingjia);
                this.sapquanxian.add(lingliaoChaxun);
                this.sapquanxian.add(ecyxd);
                this.guanlifuwudatas.add(yywt);
            }
            // Every role with an SAP account gets chaxuandingdan as the last SAP tile. For
            // example, roleid "2" ends with xggs, xcxm, ecyxd, swtz, chaxuandingdan, which is 5
            // tiles.
            this.sapquanxian.add(chaxuandingdan);

        }

        //EC权限
        singleshouyegongnengdata ecsuoyoudingdan = new singleshouyegongnengdata();
        ecsuoyoudingdan.mod_name = "订单查询";
        ecsuoyoudingdan.imgid = R.drawable.yingyong_dingdanchaxun;

        singleshouyegongnengdata ecyjdcx = new singleshouyegongnengdata();
        ecyjdcx.mod_name = "开票通知查询";
        ecyjdcx.imgid = R.drawable.yingyong_kaipiaotongzhichaxun;

        singleshouyegongnengdata exxgs = new singleshouyegongnengdata();
        exxgs.mod_name = "开票信息提交";
        exxgs.imgid = R.drawable.yingyong_kaipiaoxinxitijiao;

        singleshouyegongnengdata expcctz = new singleshouyegongnengdata();
        expcctz.mod_name = "场次通知";
        expcctz.imgid = R.drawable.yingyong_changcitongzhi;

        singleshouyegongnengdata ecdhdz = new singleshouyegongnengdata();
        ecdhdz.mod_name = "EC到货通知";
        ecdhdz.imgid = R.drawable.yingyong_daohuotongzhi;

        singleshouyegongnengdata ecsonghdcx = new singleshouyegongnengdata();
        ecsonghdcx.mod_name = "送货单查询";
        ecsonghdcx.imgid = R.drawable.yingyong_songhuodanchaxun;

        // Only these five EC tiles go into ecquanxian, in this order. exxgs is built above but not
        // added.
        ecquanxian.add(ecsuoyoudingdan);
        ecquanxian.add(ecyjdcx);
        ecquanxian.add(expcctz);
        ecquanxian.add(ecdhdz);
        ecquanxian.add(ecsonghdcx);

        // This add runs for every user, whether or not an SAP account is set.
        this.guanlifuwudatas.add(yywt);

        // The EC tiles always come first, so the combined list has at least 5 entries, and any SAP
        // tiles follow at index 5 onward. For example, roleid "2" with an account gives 10 tiles:
        // indices 0 to 4 are EC, and "SAP到货通知" is at index 5.
        this.caigouyewufuwudatas.addAll(ecquanxian);
        if (!TextUtils.isEmpty(Const.gz_userinfo.usr_sap_account)) {
            // This repeats the account check from above. sapquanxian was cleared at the start, so
            // without an account nothing would be merged either way.
            this.caigouyewufuwudatas.addAll(sapquanxian);
        }

        this.oadatas.add(yongcheshenqing);

        this.guanlifuwudatas.add(dzqz);
        this.guanlifuwudatas.add(diaobowuchuan);


        this.zhaotoubiaodatas.add(zhaobiaoshenpi);//业务审批

        this.zhaotoubiaodatas.add(shuzizhengshu);
        this.zhaotoubiaodatas.add(chengqingdayi);
        this.zhaotoubiaodatas.add(kaipiaoguanli);
        this.jishufuwudatas.add(zhaojishu);
        // ecquanxian is refilled with five tiles on every call, so this list reaches here
        // non-empty and the section is made visible.
        if (this.caigouyewufuwudatas != null && this.caigouyewufuwudatas.size() > 0) {
            this.ll_gongyingyewu.setVisibility(View.VISIBLE);
            for (int i = 0; i < this.caigouyewufuwudatas.size(); i++) {
                // imgcolor receives the tile's position within its own list, so positions restart
                // at 0 in every section. The first tile of each section is always given
                // imgcolor(0).
                this.caigouyewufuwudatas.get(i).imgcolor = imgcolor(i);
            }
        } else {
            this.ll_gongyingyewu.setVisibility(View.GONE);
        }

        for (int i = 0; i < this.diaobodatas.size(); i++) {
            this.diaobodatas.get(i).imgcolor = imgcolor(i);
        }
        // This loop runs after the caigouyewufuwudatas loop. A tile in both lists, such as
        // wms_rk_zn for a user matching home role "9" and roleid "1", ends with its srmdatas
        // colour.
        for (int i = 0; i < this.srmdatas.size(); i++) {
            this.srmdatas.get(i).imgcolor = imgcolor(i);
        }
        for (int i = 0; i < this.srmMsgDatas.size(); i++) {
            this.srmMsgDatas.get(i).imgcolor = imgcolor(i);
        }

        for (int i = 0; i < this.oadatas.size(); i++) {
            this.oadatas.get(i).imgcolor = imgcolor(i);
        }
        // This loop runs after the srmdatas loop, so diaobowuchuan, which is in both lists for
        // home role "9", takes its guanlifuwudatas colour.
        for (int i = 0; i < this.guanlifuwudatas.size(); i++) {
            this.guanlifuwudatas.get(i).imgcolor = imgcolor(i);
        }
        for (int i = 0; i < this.jishufuwudatas.size(); i++) {
            this.jishufuwudatas.get(i).imgcolor = imgcolor(i);
        }
        for (int i = 0; i < this.shangquandatas.size(); i++) {
            this.shangquandatas.get(i).imgcolor = imgcolor(i);
        }
        for (int i = 0; i < this.zhaotoubiaodatas.size(); i++) {
            this.zhaotoubiaodatas.get(i).imgcolor = imgcolor(i);

        }
        // Colours are assigned before these calls so each adapter draws the new values in one
        // refresh. Reordering them would show the tiles with the previous colours until the next
        // refresh.
        this.diaoboAdapter.notifyDataSetChanged();
        this.srmAdapter.notifyDataSetChanged();
        this.srmMsgAdapter.notifyDataSetChanged();
        this.caigouyewufuwuAdapter.notifyDataSetChanged();
        this.guanlifuwuAdapter.notifyDataSetChanged();
        this.oaAdapter.notifyDataSetChanged();
        this.jishufuwuAdapter.notifyDataSetChanged();
        this.pririvexAdapter.notifyDataSetChanged();
        this.zhaotoubiaoAdapter.notifyDataSetChanged();
        // When this list is empty the section is only hidden, and gongxiangcankuAdapter is not
        // notified of the cleared list.
        if (this.gongxiangcangkudatas.size() > 0) {
            this.llGxckfw.setVisibility(View.VISIBLE);
            for (int i = 0; i < this.gongxiangcangkudatas.size(); i++) {
                this.gongxiangcangkudatas.get(i).imgcolor = imgcolor(i);
            }
            this.gongxiangcankuAdapter.notifyDataSetChanged();
        } else {
            this.llGxckfw.setVisibility(View.GONE);
        }


    }


}
