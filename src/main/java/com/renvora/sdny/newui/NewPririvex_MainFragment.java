/*
 * Builds a main menu screen made of several grids of function tiles, whose contents depend on the
 * logged-in user's role ids and linked SAP account, plus two rows of followed and suggested
 * circles. prepareToolsDatas refills the list fields in place and notifies the adapters that
 * initData bound to the grids. A shared click listener switches on each tile's label and opens a
 * native page, a web page built from a path, a scan-or-input dialog, or the barcode scanner.
 * Scanner results come back through onActivityResult, keyed by the request-code constants, and
 * each async data task reports to one of the Handler fields. Login and logout broadcasts rebuild
 * the tiles, and onDestroy removes the receiver and clears the handlers' pending messages.
 */
package com.renvora.sdny.newui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.renvora.base.utils.StatusBarUtil;
import com.renvora.jngs.activity.ClarificationActivity;
import com.renvora.jngs.activity.MyDialog_sap;
import com.renvora.jngs.activity.MyDialog_tishi;
import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.jngs.activity.singleshouyegongnengdata;
import com.renvora.jngs.chuangjianshangquan.chuangjianshangquan_activity;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.dongjie.DongJieManagerActivity;
import com.renvora.jngs.fugaiyindao.ShowTipsBuilder;
import com.renvora.jngs.fugaiyindao.ShowTipsView;
import com.renvora.jngs.fugaiyindao.ShowTipsViewInterface;
import com.renvora.jngs.fugaiyindao.iconroundinfo;
import com.renvora.jngs.gangxingqushangquan.Ganxingqushangquan_List_activity;
import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.util.YuanView;
import com.renvora.jngs.zhaojishurenyuan.LookFortTechnicistActivity;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.saomiao.bean.ZxingConfig;
import com.renvora.saomiao.ui.activity.CaptureActivity;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdny.citiao.utils.ButtonUtils;
import com.renvora.sdny.danhaoshouhuo.getsapshouhuolishi_dingdanhaoData;
import com.renvora.sdny.danhaoshouhuo.sap_dingdanhaoshouhuo_shouru_activity;
import com.renvora.sdny.danhaoshouhuo.sap_dingdanhaoshouhuolist_activity;
import com.renvora.sdny.danhaoshouhuo.sap_shouhuolishi_dingdanhao_activity;
import com.renvora.sdny.dingdanzhijianruku.sap_dingdanzhijianruku_activity;
import com.renvora.sdny.dingdanzhijianruku.sap_dingdanzhijianruku_danhao_activity;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.fabuxinxi.FaBuFankui_activity;
import com.renvora.sdny.gongxiangcangku.ui.ApplyForHarvestActivity;
import com.renvora.sdny.gongxiangcangku.ui.CentralWarehouseDistributionActivity;
import com.renvora.sdny.gongxiangcangku.ui.InAllocatingStorageActivity;
import com.renvora.sdny.homett.utils.OpenActUtils;
import com.renvora.sdny.nengyuan_ec.DaoHuoDanActivity;
import com.renvora.sdny.nengyuan_ec.ec_bangding_Activity;
import com.renvora.sdny.nengyuan_ec.ec_dingdanlist_activity;
import com.renvora.sdny.nengyuan_ec.ec_kaipiaolist_activity;
import com.renvora.sdny.nengyuan_ec.ec_xunjiajingjia_activity;
import com.renvora.sdny.nengyuan_sap.ChukuShenpiRoleBean;
import com.renvora.sdny.nengyuan_sap.Daohuotongji_Activity;
import com.renvora.sdny.nengyuan_sap.DeliveryNoteActivity;
import com.renvora.sdny.nengyuan_sap.DingdanManagerActivity;
import com.renvora.sdny.nengyuan_sap.GetSongHuoType;
import com.renvora.sdny.nengyuan_sap.doGetChukushenpiroles;
import com.renvora.sdny.nengyuan_sap.sap_bangding_activity;
import com.renvora.sdny.nengyuan_sap.sap_shouhuo_shouru_activity;
import com.renvora.sdny.nengyuan_sap.sap_shouhuolist_activity;
import com.renvora.sdny.nengyuan_sap.sap_zhijianruku_activity;
import com.renvora.sdny.nengyuan_sap.sap_zhijianruku_danhao_activity;
import com.renvora.sdny.quanbushangqun.QuanBuPririVex_activity;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.sapshouhuo_shouhuolishi.getsapshouhuolishi_danhaoData;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_daohuolishi_danhao_activity;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_shouhuolishi_danhao_activity;
import com.renvora.sdny.shangquanguanli.GetJiaRuPririVex;
import com.renvora.sdny.shangquanguanli.GetQuxiaoPririVex;
import com.renvora.sdny.shangquanguanli.MyGuanZhuPririVex_activity;
import com.renvora.sdny.shangquanguanli.getguanzhushangquanData;
import com.renvora.sdny.shangquanlist.getshangquanlistData;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdny.wodeshangquan.WodePririVex_activity;
import com.renvora.sdny.zhaotoubiao.ui.activity.BiddingMainactivity;
import com.renvora.sdny.zhihuioa.dataopt.GetOaMainMenu;
import com.renvora.sdny.zhihuioa.model.OaMenuItemBase;
import com.renvora.sdny.zhihuioa.ui.activity.WebShowActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.renvora.workflow.addshenpi.Add_WorkFlow_activity;
import com.renvora.zhaoren.InvoicingManagement;
import com.renvora.zhaoren.Zhaoren_Shuoru_Activity;

import cpcl.PrinterHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

// Main menu grid of the trading-circle screen: routes each tapped menu entry to its page,
// dialog or web view, checking login state and camera permission where needed.
/**
 * Main fragment of the pririvex page: sets up the grid views and their adapters
 * and holds the message handlers that process network results for orders,
 * follow lists and warehouse role selection.
 */
public class NewPririvex_MainFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Scanner request codes 0 to 3 belong to the SAP flows. goCapture passes the code to
     * startActivityForResult, and onActivityResult switches on the code it gets back, so every
     * constant here must stay distinct. These four lead to checks on a ten-character number, and
     * then either to a history lookup or straight to an inspection page.
     */
    public static final int DINGDANZHIJIAN_SM = 2;
    public static final int DINGDAN_SM = 1;
    public static final int SONGHUODANZHIJIAN_SM = 3;
    public static final int SONGHUODAN_SM = 0;
    /**
     * The SRM_ codes (values 4 to 22, with gaps) do two jobs. myDialogSrmsaoma receives one as
     * goactivity and uses it as the scanner request code, and it also switches on it when the user
     * types instead of scanning. The scan result then reaches srmSaomiaoResult with the same code,
     * which picks the order type and page.
     */
    public static final int SRM_CRKDTHRK = 20;
    public static final int SRM_CRKDTHZJ = 19;
    public static final int SRM_CRKSQDFH = 18;
    public static final int SRM_CRKSQDSH = 9;
    public static final int SRM_CRKSQDZJ = 6;
    public static final int SRM_LLDFH = 16;
    public static final int SRM_SHDSH = 7;
    public static final int SRM_SHDZJ = 4;
    public static final int SRM_THFHDFH = 17;
    public static final int SRM_TLDSH = 8;
    public static final int SRM_TLDZJ = 5;
    public static final int SRM_WMSSH = 22;
    public static final int SRM_YWYM = 21;

    // 蓝牙设备搜索广播，搜索结束后自行注销
    private static final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        // The receiver is static, so getDevice can register it on whatever context it is given.
        // Because it unregisters the same static instance, it can remove itself from inside
        // onReceive once discovery finishes.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.bluetooth.device.action.FOUND".equals(action)) {
                ((BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE")).getBondState();
            } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
                context.unregisterReceiver(NewPririvex_MainFragment.mReceiver);
            }
        }
    };

    /**
     * Each adapter is created once in initData over one of the list fields below and bound to its
     * grid. prepareToolsDatas clears and refills those same list objects and then calls
     * notifyDataSetChanged, so the list fields must never be reassigned, or the adapters would
     * keep showing the old lists.
     */
    private YingyonggongnengAdapter caigouyewufuwuAdapter;
    private LinearLayout chuangjianshangquan_l;
    private YingyonggongnengAdapter diaoboAdapter;
    private RelativeLayout fgjRlTop;
    private LinearLayout fugaiceng_cjsq;
    private LinearLayout fugaiceng_qbsq;
    private LinearLayout generalshangquanicon;
    private YingyonggongnengAdapter gongxiangcankuAdapter;//共享仓库
    private GridView gradViewSrmMsg;   // SRM-消息 列表
    private GridView gridView_diaobo;   // 调拨 列表
    private GridView gridView_gongxiangcangku;   // 共享仓库 列表
    private GridView gridView_gongyingcaigouyewu;   // 供应采购业务 列表
    private GridView gridView_gongyingguanli;  // 供应管理 列表
    private GridView gridView_jishufuwu;   // 技术服务 列表

    // 各列表网格组件
    private GridView gridView_oa;             // OA 列表
    private GridView gridView_pririvex;      // 商圈 列表
    private GridView gridView_srm;   // SRM服务 列表
    private GridView gridView_zhaotoubiao; // 招投标
    private LinearLayout gridview_l;
    private YingyonggongnengAdapter guanlifuwuAdapter;//管理服务
    private YingyonggongnengAdapter jishufuwuAdapter;
    private LinearLayout kenengganxingqude_l;
    private LinearLayout llGxckfw;
    private LinearLayout llOa;
    private LinearLayout llSrmMsg;
    private LinearLayout ll_gongyingyewu;
    private LinearLayout ll_srm;
    private LinearLayout ll_wuzigongying;
    private YingyonggongnengAdapter oaAdapter;//OA办公
    private LinearLayout quanbushangquan_l;
    private YingyonggongnengAdapter pririvexAdapter;//商圈
    private YingyonggongnengAdapter srmAdapter;
    private YingyonggongnengAdapter srmMsgAdapter;
    private LinearLayout wodeshangquan_l;
    private LinearLayout woguanzhude_l;
    private YingyonggongnengAdapter zhaotoubiaoAdapter;

    private final String TAG = getClass().getSimpleName();

    /**
     * 扫描单号相关
     */
    private String ebeln = "";
    /**
     * ebeln and vbeln hold the last scanned order and delivery numbers. onActivityResult stores a
     * number here before it starts the history lookup, and the lookup handlers read the field
     * again to pass it to the next page. A second scan made before the first reply arrives
     * therefore changes the number that reply forwards.
     */
    private String vbeln = "";

    /**
     * Delivery-note mode for the 送货单到货确认 tile, replaced by getTypeHandler after a login broadcast.
     * 1 opens the delivery-note page and 2 opens the order manager. Any other value, including -1
     * from a null reply, makes that tile do nothing. It stays 1 until a reply arrives.
     */
    private int autoType = 1;

    /**
     * Set from msg.arg2 of the same delivery-type reply. When it is 1, the 送货单到货确认 tile opens
     * DongJieManagerActivity whatever autoType holds.
     */
    private int isErnam = 0;

    /**
     * 我的关注数据集合。
     */
    private ArrayList<singleshangquandata> guanzhudatas = new ArrayList<singleshangquandata>();

    /**
     * 感兴趣的商圈数据集合。
     */
    private ArrayList<singleshangquandata> xingqudatas = new ArrayList<singleshangquandata>();

    /**
     * One loading dialog shared by every lookup in this class. showProgressDialog replaces it, and
     * each handler whose request opened it (both history handlers, follow and unfollow) calls
     * closeProgressDialog first, so the dialog also closes on failure paths.
     */
    private Dialog progressDialog = null;

    /**
     * Page number sent with every circle-list request. Nothing in this class changes it, so only
     * page "1" is ever requested.
     */
    private String strCurrentPage = "1";

    private String FGTAG_CREATE = "SQMAIN_CREATE";
    private String FGTAG_MYSQUAN = "SQMAIN_MYSQUAN";

    /**
     * 调拨工具数据集合。
     */
    private ArrayList<singleshouyegongnengdata> diaobodatas = new ArrayList<singleshouyegongnengdata>();

    /**
     * srm工具数据集合
     */
    private ArrayList<singleshouyegongnengdata> srmdatas = new ArrayList<singleshouyegongnengdata>();

    /**
     * srm消息
     */
    private ArrayList<singleshouyegongnengdata> srmMsgDatas = new ArrayList<>();

    /**
     * 采购业务服务工具数据集合。
     */
    private ArrayList<singleshouyegongnengdata> caigouyewufuwudatas = new ArrayList<singleshouyegongnengdata>();

    /**
     * 管理服务工具数据集合。
     */
    private ArrayList<singleshouyegongnengdata> guanlifuwudatas = new ArrayList<singleshouyegongnengdata>();

    /**
     * oa服务工具数据集合。
     */
    private ArrayList<singleshouyegongnengdata> oadatas = new ArrayList<singleshouyegongnengdata>();

    /**
     * 共享仓库功能数据集合
     */
    private ArrayList<singleshouyegongnengdata> gongxiangcangkudatas = new ArrayList<singleshouyegongnengdata>();

    /**
     * 技术服务工具数据集合。
     */
    private ArrayList<singleshouyegongnengdata> jishufuwudatas = new ArrayList<singleshouyegongnengdata>();

    /**
     * 商圈功能数据集合
     */
    private ArrayList<singleshouyegongnengdata> shangquandatas = new ArrayList<singleshouyegongnengdata>();

    /**
     * 招投标功能数据集合
     */
    private ArrayList<singleshouyegongnengdata> zhaotoubiaodatas = new ArrayList<singleshouyegongnengdata>();

    //sap数据
    private ArrayList<singleshouyegongnengdata> sapquanxian = new ArrayList<singleshouyegongnengdata>();

    //EC数据
    private ArrayList<singleshouyegongnengdata> ecquanxian = new ArrayList<singleshouyegongnengdata>();

    /**
     * 认证的商圈信息
     */
    private singleshangquandata myRenShangQu = null;// 我认证的商圈
    /**
     * Registered in onActivityCreated through registerBoradcastReceiver and removed in onDestroy.
     * Both actions rebuild the tiles through prepareToolsDatas, which reads the login globals
     * again, so the grids follow the current user without the fragment being recreated.
     */
    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 登录成功后刷新工具数据并获取送货单类型
            if ("BROADCAST_LOGIN_SUCCESS".equals(action)) {
                prepareToolsDatas();
                getDeliveryNoteType();
            }
            // 注销后只刷新工具数据
            if ("BROADCAST_LOGOUT_SUCCESS".equals(action)) {
                prepareToolsDatas();
            }
        }
    };

    // 菜单中含有"用车申请"时显示OA栏目
    private Handler OaDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // arg1 0 means the menu request succeeded and obj holds the menu list. The section
                // becomes visible at the first entry named 用车申请. If no entry has that name, the
                // section keeps the GONE state that getOaModel set before sending the request. A
                // failed reply, or any exception such as a null list, hides it.
                if (msg.arg1 == 0) {
                    List<OaMenuItemBase> pririvexDataes = (List<OaMenuItemBase>) msg.obj;
                    for (OaMenuItemBase data : pririvexDataes) {
                        if ("用车申请".equals(data.MenuName)) {
                            llOa.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                } else {
                    llOa.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                llOa.setVisibility(View.GONE);
            }
        }
    };


    /**
     * One listener is shared by eight grids. The two SRM grids get their own lambdas in
     * prepareGridView. It reads the tapped tile from the adapter and switches on its mod_name.
     * Tiles that need a user check Const.gz_userinfo.id first and stop with a prompt when it is
     * empty.
     */
    private final AdapterView.OnItemClickListener gridlistener = (parent, view, position, id) -> {

        singleshouyegongnengdata _my = (singleshouyegongnengdata) parent.getItemAtPosition(position);

        // a menu entry without a name falls through to the "coming soon" message
        if (_my.mod_name == null) {
            showInfoFialog("敬请期待");
            return;
        }

        switch (_my.mod_name) {
            case "供应商评价": {
                // Report pages open in the generic web activity with a fixed address and a title.
                // No user id is appended, so these entries open without a login check.
                Intent jumpwebact = new Intent(mActivity,
                        Web_public_Activity.class);
                jumpwebact.putExtra("URL",
                        "https://app.portal.example/report/lifnr.html");
                jumpwebact.putExtra("TITLE", "供应商评价");
                startActivity(jumpwebact);
            }
            break;
            case "供应周报": {
                Intent jumpwebact = new Intent(mActivity,
                        Web_public_Activity.class);
                jumpwebact.putExtra("URL",
                        "https://app.portal.example/screenshow/IndexNew.html");
                jumpwebact.putExtra("TITLE", "供应周报");
                startActivity(jumpwebact);
            }
            case "": {
            }
            break;

            // The supervision entries ignore fast repeated taps, then hand a path to openUniWeb,
            // which prefixes the host and opens the workflow web activity.
            case "添加督办":
                if(!ButtonUtils.isFastDoubleClick()){
                    String url = "/wechatdata/#/pages/DiaoDu/duban";
                    openUniWeb(url);
                }
                break;

            case "我的待办":
                if(!ButtonUtils.isFastDoubleClick()){
                    String url = "/wechatdata/#/pages/DiaoDu/my_todolist";
                    openUniWeb(url);
                }
                break;
            case "我的已办":
                if(!ButtonUtils.isFastDoubleClick()){
                    String url = "/wechatdata/#/pages/DiaoDu/my_donelist";
                    openUniWeb(url);
                }
                break;

            case "送货单到货":
                // Shows a choice dialog. The left button scans (request code SONGHUODAN_SM) once
                // camera permission is granted, and the right button opens manual entry of a
                // delivery number.
                Mydialog_songhuodan("选择您的送货单到货方式", "扫码", "输入");
                break;
            case "澄清答疑":
                // The login rule for most entries: an empty or null user id shows a prompt and
                // returns, so no page opens.
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                startActivity(new Intent(mActivity,ClarificationActivity.class));
                break;
            case "开票管理":
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                startActivity(new Intent(mActivity,InvoicingManagement.class));
                break;
            case "送货单历史":
                startActivity(new Intent(mActivity, sap_shouhuolishi_danhao_activity.class));
                break;
            case "订单到货":
                // Same two-button dialog for orders. A scanned ten-character order number later
                // goes through getShouhuolishi_dingdanhaoData.
                Mydialog_dingdan("选择您的订单到货方式", "扫码", "输入");
                break;
            case "订单历史":
                startActivity(new Intent(mActivity, sap_shouhuolishi_dingdanhao_activity.class));
                break;
            case "订单入库":
                Mydialog_dingdanzhijian("选择您的订单入库方式", "扫码", "输入");
                break;
            // The SAP and EC arrival-notice entries both open the same delivery-number history
            // page.
            case "SAP到货通知":
                startActivity(new Intent(mActivity, sap_daohuolishi_danhao_activity.class));
                break;
            case "到货统计":
                startActivity(new Intent(mActivity, Daohuotongji_Activity.class));
                break;
            case "找人":
                startActivity(new Intent(mActivity, Zhaoren_Shuoru_Activity.class));
                break;
            case "订单查询":
                startActivity(new Intent(mActivity, ec_dingdanlist_activity.class));
                break;
            case "开票通知查询":
                startActivity(new Intent(mActivity, ec_kaipiaolist_activity.class));
                break;
            case "场次通知":
                startActivity(new Intent(mActivity, ec_xunjiajingjia_activity.class));
                break;
            case "EC到货通知":
                startActivity(new Intent(mActivity, sap_daohuolishi_danhao_activity.class));
                break;
            case "供应问题反馈":
            {
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                Intent jumpAct = new Intent();
                jumpAct.setClass(mActivity, FaBuFankui_activity.class);
                startActivity(jumpAct);
                break;
            }
            case "计划查询":
                showInfoFialog("敬请期待");
                break;
            case "准时交货率":
            {
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                Intent jumpwebact = new Intent(mActivity, Web_public_Activity.class);
                // The user id goes in as the uid query value. The login check just above makes
                // sure it is not empty.
                jumpwebact.putExtra("URL", "https://app.portal.example/Data_analysis/lifnr.aspx?uid="+ Const.gz_userinfo.id);
                jumpwebact.putExtra("TITLE", "准时交货率");
                startActivity(jumpwebact);
                break;
            }
            case "物资评价信息": {
                Intent jumpwebact = new Intent(mActivity,
                        Web_public_Activity.class);
                jumpwebact.putExtra("URL",
                        "https://app.portal.example/report/wuzi.html");
                jumpwebact.putExtra("TITLE", "物资评价信息");
                startActivity(jumpwebact);
                break;
            }
            case "企业目录":
                showInfoFialog("敬请期待");
                break;
            case "电签管理": {
                // These entries test the id with "".equals. Only an exact empty string counts as
                // logged out here, unlike the TextUtils.isEmpty checks elsewhere.
                if ("".equals(Const.gz_userinfo.id)) {
                    showInfoFialog("请登录后使用本功能");
                    return;
                }

                OpenActUtils.openWmsUcWebActivity(mActivity, "/wechatdata/#/pages/elesign/sign_manage");
                break;
            }
            case "用车申请": {
                if ("".equals(Const.gz_userinfo.id)) {
                    showInfoFialog("请登录后使用本功能");
                    return;
                }
                // Opens the add-workflow page preset to parent "4" and the 用车申请 menu. It starts
                // through mActivity, not the fragment, because no result is expected back.
                Intent jumpwebact = new Intent(mActivity,
                        Add_WorkFlow_activity.class);
                jumpwebact
                        .putExtra("ParentId", "4");
                jumpwebact.putExtra("MenuName", "用车申请");
                mActivity.startActivity(jumpwebact);
                break;
            }
            case "应到货订单统计": {
                Intent jumpwebact = new Intent(mActivity,
                        WebShowActivity.class);
                jumpwebact
                        .putExtra("url", "https://app.portal.example/report_caigou/order_jishi_daohuo.aspx?uid="+Const.gz_userinfo.id);
                jumpwebact.putExtra("title", _my.mod_name);
                startActivity(jumpwebact);
                break;
            }
            case "找技术人员":
                startActivity(new Intent(mActivity, LookFortTechnicistActivity.class));
                break;
            case "技术支持":
                showInfoFialog("敬请期待");
                break;
            case "知识学习":
                showInfoFialog("敬请期待");
                break;
            case "我的认证商圈": {
                if ("".equals(Const.gz_userinfo.id)) {
                    showInfoFialog("登录后使用");
                    return;
                }
                // myRenShangQu is filled only by beirenzhengHandler, from the first certified
                // circle in its reply. Until such a reply arrives, this entry shows the
                // no-certified-circle prompt.
                if (myRenShangQu == null) {
                    showInfoFialog("您没有已认证的商圈");
                    return;
                }
                Intent myIntent2 = new Intent(mActivity,
                        Nengyuanshangquan_activity.class);
                Bundle mybundle = new Bundle();
                // The circle object travels as a Serializable extra under "shangquandata", the
                // same key the circle rows use when they open a page.
                mybundle.putSerializable("shangquandata", myRenShangQu);
                myIntent2.putExtras(mybundle);
                startActivity(myIntent2);
                break;
            }

            case "干将词条":
                showInfoFialog("敬请期待");
                break;
            case "创建商圈":
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                Intent jumpwebactivity = new Intent(mActivity,
                        chuangjianshangquan_activity.class);
                startActivity(jumpwebactivity);
                break;
            case "我的商圈": {
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                Intent myIntent = new Intent(mActivity,
                        WodePririVex_activity.class);
                startActivity(myIntent);
                break;
            }
            case "全部商圈": {
                Intent myIntent = new Intent(mActivity,
                        QuanBuPririVex_activity.class);
                startActivity(myIntent);
                break;
            }
            case "感兴趣的":
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                startActivity(new Intent(mActivity, Ganxingqushangquan_List_activity.class));
                break;
            case "我关注的":
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                startActivity(new Intent(mActivity, MyGuanZhuPririVex_activity.class));
                break;
            case "送货单查询":
                if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                    showInfoFialog("登录后使用");
                    return;
                }
                startActivity(new Intent(mActivity, DaoHuoDanActivity.class));
                break;
            case "送货单到货确认":
                if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                    showInfoFialog("登录后使用");
                    return;
                }
                // Target page for 送货单到货确认. Example: isErnam 0 and autoType 2 open
                // DingdanManagerActivity. isErnam 1 opens DongJieManagerActivity regardless of
                // autoType. isErnam 0 with autoType -1 opens nothing and shows no message.
                if (isErnam == 1) {
                    startActivity(new Intent(mActivity, DongJieManagerActivity.class));
                } else {
                    if (autoType == 1) {
                        startActivity(new Intent(mActivity, DeliveryNoteActivity.class));
                    } else if (autoType == 2) {
                        startActivity(new Intent(mActivity, DingdanManagerActivity.class));
                    }
                }
                break;

            // The shared-warehouse entries open native pages or a fixed map page with no login
            // check.
            case "共享仓库入库":
                startActivity(new Intent(mActivity, InAllocatingStorageActivity.class));// 共享仓库入库
                break;

            case "共享仓库配送":
                startActivity(new Intent(mActivity, CentralWarehouseDistributionActivity.class));
                break;

            case "共享仓库管理":
                startActivity(new Intent(mActivity, ApplyForHarvestActivity.class));
                break;
            //共享仓库地图
            case "共享仓库地图":
                Intent mapIntent = new Intent(mActivity, WebShowActivity.class);
                mapIntent.putExtra("title", "共享仓库地图");
                mapIntent.putExtra("url", "https://app.portal.example/gongxiang_ck/dashboard_wuzi.html");
                startActivity(mapIntent);
                break;

            case "一物一码":
                if (!ButtonUtils.isFastDoubleClick()) {
                    // The camera is checked before each scan. Without permission an explanation
                    // dialog offers to request it, and the scan does not start. After permission
                    // is granted the user taps again. With permission the scanner opens under
                    // SRM_YWYM, and its result reaches setSRMYwymActivity through
                    // srmSaomiaoResult.
                    if(!EasyPermissions.hasPermissions(mActivity,PermissionsUtils.PER_CAMERA)){
                        new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("程序需要获取相机权限应用于扫码功能，关闭则无法使用此功能")
                                .setNegativeButton("关闭", ((dialog, which) -> dialog.cancel())).setPositiveButton("授权", ((dialog, which) -> {
                            dialog.cancel();
                            setPerCamera();
                        })).show();
                    }else {
                        goCapture(SRM_YWYM);
                    }
                }
                break;

            case "码货单":
                if (!ButtonUtils.isFastDoubleClick()) {
                    // Warehouse entries do not open a page directly. Each passes a roleType code
                    // to GetCangkuSelfRoleData, whose handler opens the page for that code only
                    // after the server confirms the user holds a warehouse role.
                    GetCangkuSelfRoleData(1);
                }
                break;
            case "调拨出库":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(2);
                }
                break;
            case "调拨入库":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(3);
                }
                break;
            case "无参考调拨":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(8);
                }
                break;
            case "调拨商城":// 调拨商城
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(4);
                }
                break;
            case "领料出库":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(5);
                }
                break;
            case "取货单":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(6);
                }
                break;
            case "待办事项":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(7);
                }
                break;
            case "仓库库存":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(9);
                }
                break;
            case "仓库预警":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(10);
                }
                break;
            case "标签打印":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(10);
                }
                break;
            case "库位绑定":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(11);
                }
                break;

            case "SRM绑定": {
                // Opens the SRM login and binding web page through openUniWeb, behind the fast
                // double-tap guard.
                if (!ButtonUtils.isFastDoubleClick()) {
                    String url = "/wechatdata/#/pages/srm/srm_login_index";
                    openUniWeb(url);
                }
                break;
            }
            case "业务审批":
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                Intent jumpwebactivity1 = new Intent(mActivity,WorkFlowWebActivity.class);
                // The approval list is a web page opened inside WorkFlowWebActivity with a fixed
                // address and title, after the login check.
                jumpwebactivity1.putExtra("url","https://app.portal.example/workflowfront/#/pages/dianzhao/workflow/index");
                jumpwebactivity1.putExtra("title","业务审批");
                startActivity(jumpwebactivity1);
                break;
            case "非招审批":
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                Intent jumpwebactivity2 = new Intent(mActivity, BiddingMainactivity.class);
                // BiddingMainactivity receives type "1" for the non-bidding approval entry.
                jumpwebactivity2.putExtra("type","1");
                startActivity(jumpwebactivity2);
                break;
            case "数字证书":
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                // Opens the certificate purchase path through OpenActUtils rather than openUniWeb,
                // like the 电签管理 entry.
                OpenActUtils.openWmsUcWebActivity(mActivity, "/wechatdata/#/pages/zhengshu_goumai/zhengshu_index");

                break;

            case "合同通知":
                // These message entries send the same typecode values that openSrmMsg uses for the
                // same labels, so a new message code has to be added in both places.
                openUniWeb("/wechatdata/#/pages/srmmessage/index?typecode=501");
                break;
            case "订单通知":
                openUniWeb("/wechatdata/#/pages/srmmessage/index?typecode=601");
                break;
            case "备货申请单":
                openUniWeb("/wechatdata/#/pages/srmmessage/index?typecode=602");
                break;
            case "订单发货通知":
                openUniWeb("/wechatdata/#/pages/srmmessage/index?typecode=603");
                break;
            case "退货申请单":
                openUniWeb("/wechatdata/#/pages/srmmessage/index?typecode=604");
                break;
            case "退货通知":
                openUniWeb("/wechatdata/#/pages/srmmessage/index?typecode=605");
                break;

            default:
                // Any label without a case, including tiles that prepareToolsDatas adds but this
                // switch does not name, ends here with the coming-soon message.
                showInfoFialog("敬请期待");
                break;
        }
    };

    /**
     * 按订单号查询收货历史：有历史则跳转到历史页面，否则进入收货列表
     */
    private Handler DingdanhaoShouhuolishiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is closed before arg1 is checked, so the failure path clears it too. On
            // success obj is the history list. Any entry sends the user to the order history page
            // with ebeln. An empty list opens the receiving list with the same number under the
            // key "sapdanhao".
            closeProgressDialog();
            if (msg.arg1 == 0) {
                if (((ArrayList) msg.obj).size() > 0) {
                    Tools.ShowToast("当前订单存在收货历史，已自动跳转！");
                    Intent intent = new Intent(mActivity, sap_shouhuolishi_dingdanhao_activity.class);
                    intent.putExtra("ebeln", ebeln);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, sap_dingdanhaoshouhuolist_activity.class);
                    intent.putExtra("sapdanhao", ebeln);
                    startActivity(intent);
                }
            } else {
                Tools.ShowToast("数据获取出错，请检查网络后重试！");
            }
        }
    };

    private Handler getTypeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: arg1 0, arg2 1 and obj "2" give isErnam 1 and autoType 2. A null obj is
            // turned into "-1" before parsing, so autoType becomes -1. A failed reply (arg1 not 0)
            // keeps both previous values.
            if (msg.arg1 == 0) {
                isErnam = msg.arg2;
                String type = (String) msg.obj;
                autoType = Integer.parseInt(type == null ? "-1" : type);
            }
        }
    };

    /**
     * 按送货单号查询收货历史：有历史则跳转到历史页面，否则进入收货列表
     */
    private Handler ShouhuolishiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            // Mirrors the order-number handler for delivery numbers. An existing history opens the
            // delivery history page keyed by vbeln. Otherwise the receiving list opens with vbeln
            // under "sapdanhao".
            if (msg.arg1 == 0) {
                if (((ArrayList) msg.obj).size() > 0) {
                    Tools.ShowToast("当前订单存在收货历史，已自动跳转！");
                    Intent intent = new Intent(mActivity, sap_shouhuolishi_danhao_activity.class);
                    intent.putExtra("vbeln", vbeln);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, sap_shouhuolist_activity.class);
                    intent.putExtra("sapdanhao", vbeln);
                    startActivity(intent);
                }
            } else {
                Tools.ShowToast("数据获取出错，请检查网络后重试！");
            }
        }
    };

    private Handler GuanZhuDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleshangquandata> list = new ArrayList<>();
            if (msg.arg1 == 0) {
                guanzhudatas.clear();
                ArrayList<singleshangquandata> datas = (ArrayList<singleshangquandata>) msg.obj;
                int i = 0;
                // Example: six results keep only indexes 0 to 2, each colored by suijicolor with
                // its index. Four results keep all four, colored 0 to 3. When the request fails,
                // guanzhudatas is not cleared, so the view below is rebuilt from the previous
                // list.
                if (datas.size() > 0 && datas.size() > 4) {
                    // 数据较多时只显示前三条
                    for (; i < 3; i++) {
                        singleshangquandata data = datas.get(i);
                        data.leftviewcolor = suijicolor(i);
                        list.add(data);
                    }
                    guanzhudatas.addAll(list);
                } else {
                    for (; i < datas.size(); i++) {
                        singleshangquandata data = datas.get(i);
                        data.leftviewcolor = suijicolor(i);
                        list.add(data);
                    }
                    guanzhudatas.addAll(datas);
                }
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // The follow view is redrawn even when the result is empty.
            creatwodeguanzhuView(guanzhudatas);
        }
    };

    private Handler XingquDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                xingqudatas.clear();
                ArrayList<singleshangquandata> datas = (ArrayList<singleshangquandata>) msg.obj;
                // The same three-of-more-than-four rule as the follow list. In the other branch no
                // color is assigned, so those items keep whatever leftviewcolor they arrived with,
                // and creatganxingquView sets a color only when that value is not "".
                if (datas.size() > 0 && datas.size() > 4) {
                    // 数据较多时只显示前三条
                    ArrayList<singleshangquandata> list = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        datas.get(i).leftviewcolor = suijicolor(i);
                        list.add(datas.get(i));
                    }
                    xingqudatas.addAll(list);
                } else {
                    xingqudatas.addAll(datas);
                }
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            creatganxingquView(xingqudatas);
        }
    };

    private Handler saveCangkuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // This only reports the outcome. The warehouse page is not opened, so the user
                // taps the tile again, and GetCangkuSelfRoleData asks the server anew.
                if (msg.arg1 == 0) {
                    Tools.ShowToast("角色选择成功！");
                } else {
                    Tools.ShowToast("角色选择失败！");
                }
            } catch (NumberFormatException e) {
                PrintUtils.printStackTrace(e);
                Tools.ShowToast("网络连接失败！");
            }
        }
    };

    private Handler quxiaoguanzhuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            singlefanhuidata fanhuidata = new singlefanhuidata();
            // On success a negative result id shows the server's message, and any other id
            // confirms. Neither Const.wodeguanzhu_sq nor the circle rows are updated here, so a
            // row's follow label stays as drawn until the lists are rebuilt.
            if (msg.arg1 == 0) {
                singlefanhuidata result = (singlefanhuidata) msg.obj;
                if (result.id < 0) {
                    Tools.ShowToast(result.msg);
                } else {
                    Tools.ShowToast("已取消关注！");
                }
            } else {
                Tools.ShowToast("操作失败!" + fanhuidata.msg);
            }
        }
    };

    private Handler guanzhuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            singlefanhuidata fanhuidata = new singlefanhuidata();
            // Same rule as the unfollow handler: a negative id shows the server's message. The
            // follow state in Const.wodeguanzhu_sq and the rows' labels are not touched here.
            if (msg.arg1 == 0) {
                singlefanhuidata result = (singlefanhuidata) msg.obj;
                if (result.id < 0) {
                    Tools.ShowToast(result.msg);
                } else {
                    Tools.ShowToast("关注成功！");
                }
            } else {
                Tools.ShowToast("操作失败!" + fanhuidata.msg);
            }
        }
    };

    /**
     * Keeps only the first certified pririvex. An empty list or a failed request leaves
     * myRenShangQu unchanged.
     */
    private Handler beirenzhengHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                ArrayList<singleshangquandata> datas = (ArrayList<singleshangquandata>) msg.obj;
                if (datas.size() > 0) {
                    myRenShangQu = datas.get(0);
                    LogUtil.d("ssqr", myRenShangQu.sq_name);
                }
            }
        }
    };

    /**
     * 获取仓储角色后弹出选择框，选中后保存所选角色
     */
    private Handler getCangkuShenpiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Non-zero arg1 does nothing, so a failed role request stays silent. roleNames is
            // built in the same order as roles, so the index the dialog reports maps back to the
            // same role when its id is looked up.
            if (msg.arg1 == 0) {
                List<ChukuShenpiRoleBean> roles = (ArrayList<ChukuShenpiRoleBean>) msg.obj;
                if (roles != null && roles.size() > 0) {
                    String[] roleNames = new String[roles.size()];
                    for (int i = 0; i < roles.size(); i++) {
                        roleNames[i] = roles.get(i).cangku_rolename;
                    }
                    new QMUIDialog.CheckableDialogBuilder(mActivity)
                            .setTitle("请选择您的仓储角色")
                            .addItems(roleNames, (dialog, which) -> {
                                dialog.dismiss();
                                String cangku_roleid = roles.get(which).cangku_roleid;
                                // The chosen role id is saved asynchronously. saveCangkuHandler
                                // reports whether the server accepted it.
                                saveCangkuSelfRole saveRole = new saveCangkuSelfRole();
                                saveRole.cangku_roleid = cangku_roleid;
                                saveRole.dataHandler = saveCangkuHandler;
                                saveRole.RunDataAsync();
                            }).show();
                } else {
                    Tools.ShowToast("获取仓储人员角色失败");
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void getDeliveryNoteType() {
        // Called from the login broadcast. The reply arrives in getTypeHandler, which sets isErnam
        // and autoType.
        GetSongHuoType getSongHuoTypeTask = new GetSongHuoType();
        getSongHuoTypeTask.dataHandler = getTypeHandler;
        getSongHuoTypeTask.RunDataAsync();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.newshangquan_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters. initView finds the views, initData then sizes the top bar and creates and
        // binds the adapters, and prepareGridView sets the listeners. prepareToolsDatas runs last
        // because it calls notifyDataSetChanged on those adapters and toggles the section views.
        // Run earlier, it would hit null fields.
        registerBoradcastReceiver();

        initView();

        initData();

        prepareGridView();

        prepareToolsDatas();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initData() {
        // 顶部栏高度加上状态栏高度
        LinearLayout.LayoutParams pTop = (LinearLayout.LayoutParams) fgjRlTop.getLayoutParams();
        // Example: a bar laid out at 48 px on a device with a 24 px status bar becomes 72 px tall.
        // The cast needs the bar's parent to be a LinearLayout. The addition builds on the current
        // height, so running it a second time would grow the bar again.
        pTop.height = StatusBarUtil.getStatusBarHeight(mActivity) + pTop.height;
        fgjRlTop.setLayoutParams(pTop);

        diaoboAdapter = new YingyonggongnengAdapter(mActivity, diaobodatas);
        srmAdapter = new YingyonggongnengAdapter(mActivity, srmdatas);
        srmMsgAdapter = new YingyonggongnengAdapter(mActivity, srmMsgDatas);
        caigouyewufuwuAdapter = new YingyonggongnengAdapter(mActivity, caigouyewufuwudatas);
        guanlifuwuAdapter = new YingyonggongnengAdapter(mActivity, guanlifuwudatas);
        oaAdapter = new YingyonggongnengAdapter(mActivity, oadatas);
        gongxiangcankuAdapter = new YingyonggongnengAdapter(mActivity, gongxiangcangkudatas);
        jishufuwuAdapter = new YingyonggongnengAdapter(mActivity, jishufuwudatas);
        pririvexAdapter = new YingyonggongnengAdapter(mActivity, shangquandatas);
        zhaotoubiaoAdapter = new YingyonggongnengAdapter(mActivity, zhaotoubiaodatas);
        // Each grid is bound to the adapter over its own list. The grids stay empty until
        // prepareToolsDatas fills the lists.
        gridView_diaobo.setAdapter(diaoboAdapter);
        gridView_srm.setAdapter(srmAdapter);
        gradViewSrmMsg.setAdapter(srmMsgAdapter);
        gridView_gongyingcaigouyewu.setAdapter(caigouyewufuwuAdapter);
        gridView_gongyingguanli.setAdapter(guanlifuwuAdapter);
        gridView_oa.setAdapter(oaAdapter);
        gridView_gongxiangcangku.setAdapter(gongxiangcankuAdapter);
        gridView_jishufuwu.setAdapter(jishufuwuAdapter);
        gridView_pririvex.setAdapter(pririvexAdapter);
        gridView_zhaotoubiao.setAdapter(zhaotoubiaoAdapter);
    }


    private void initView() {
        // Views are looked up through the activity rather than the fragment's root view. This
        // works because onActivityCreated runs after the layout from onCreateView is attached. The
        // material-supply section starts hidden.
        ll_wuzigongying = (LinearLayout) mActivity.findViewById(R.id.ll_wuzigongying);
        ll_gongyingyewu = (LinearLayout) mActivity.findViewById(R.id.ll_gongyingyewu);

        ll_wuzigongying.setVisibility(View.GONE);

        ll_srm = (LinearLayout) mActivity.findViewById(R.id.ll_srm);
        llSrmMsg = (LinearLayout) mActivity.findViewById(R.id.ll_srm_msg);

        gridView_diaobo = (GridView) mActivity.findViewById(R.id.gridView_diaobo);
        gridView_srm = (GridView) mActivity.findViewById(R.id.gridView_srm);
        gradViewSrmMsg = (GridView) mActivity.findViewById(R.id.gridView_srm_msg);
        gridView_gongyingcaigouyewu = (GridView) mActivity.findViewById(R.id.gridView_gongyingyewu);
        gridView_gongyingguanli = (GridView) mActivity.findViewById(R.id.gridView_gongyingguanli);
        gridView_oa = (GridView) mActivity.findViewById(R.id.gv_yingyong_oa);
        gridView_gongxiangcangku = (GridView) mActivity.findViewById(R.id.gridView_gongxiangcangku);
        gridView_jishufuwu = (GridView) mActivity.findViewById(R.id.gridView_jishufuwu);
        gridView_pririvex = (GridView) mActivity.findViewById(R.id.gridView_pririvex);
        gridView_zhaotoubiao = (GridView) mActivity.findViewById(R.id.gridView_zhaotoubiao);
        fgjRlTop = (RelativeLayout) mActivity.findViewById(R.id.fgj_rl_top);
        llOa = (LinearLayout) mActivity.findViewById(R.id.ll_yingying_oa);
        llGxckfw = (LinearLayout) mActivity.findViewById(R.id.ll_yingyong_gxckfw);
    }
    /** 查询仓库角色，有权限时打开对应页面，否则刷新角色数据 */
    private void GetCangkuSelfRoleData(int roleType) {
        // roleType is captured by a new handler made on every call. On arg1 0, obj is a Boolean:
        // true opens the page mapped to roleType, and false asks for the user's selectable roles
        // through setRoleData. Example: 领料出库 passes 5, and a true reply opens the 领料 page. A
        // failed reply (arg1 not 0) does nothing.
        GetCangkuSelfRole dataObj = new GetCangkuSelfRole();
        dataObj.dataHandler = (new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.arg1==0){
                    boolean hasPower = (boolean) msg.obj;
                    if(hasPower){
                        Intent intent = null;
                        // Every case opens WorkFlowWebActivity with a fixed page address and
                        // title. Type 7 differs: it appends the user id and sets the isTitle extra
                        // to "1".
                        switch (roleType){
                            case 6:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/cangku/quhuo");
                                intent.putExtra("title","取货单");
                                break;
                            case 2:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/cangku/diaobo_chukulist");
                                intent.putExtra("title","调拨出库");
                                break;
                            case 3:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/cangku/diaobolist");
                                intent.putExtra("title","调拨入库");
                                break;
                            case 1:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/cangku/mahuo");
                                intent.putExtra("title","码货单");
                                break;
                            case 4:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/shangcheng/diaobo_shangcheng");
                                intent.putExtra("title","调拨商城");
                                break;
                            case 5:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/cangku/lingliao");
                                intent.putExtra("title","领料出库");
                                break;
                            case 7:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/cangkuManage/todolist.html?uid="+ Const.gz_userinfo.id);
                                intent.putExtra("isTitle","1");
                                intent.putExtra("title","待办事项");
                                break;
                            case 8:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/cangku/diaobo_linshi");
                                intent.putExtra("title","无参考调拨");
                                break;
                            case 9:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/cangku/cangkukucun");
                                intent.putExtra("title","仓库库存");
                                break;
                            case 10:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/cangku/print_wuzi");
                                intent.putExtra("title","标签打印");
                                break;
                            case 11:
                                intent = new Intent(mActivity, WorkFlowWebActivity.class);
                                intent.putExtra("url","https://portal.example/wechatdata/#/pages/cangku/kuwei_wuzi_bind");
                                intent.putExtra("title","库位绑定");
                                break;
                        }
                        // A roleType with no case leaves intent null, and the user gets a failure
                        // toast instead of a page.
                        if(intent!=null){
                            startActivity(intent);
                        }else{
                            Tools.ShowToast("打开页面失败");
                        }
                    }else{
                        // No page opens in this branch. The role picker from
                        // getCangkuShenpiHandler appears, and after a role is saved the user taps
                        // the tile again.
                        setRoleData();
                    }
                }
            }
        });
        dataObj.RunDataAsync();
    }

    /** 注册登录和登出的广播 */
    public void registerBoradcastReceiver(){
        // The actions are plain strings, so whatever sends them must use exactly the same text.
        // onDestroy unregisters this receiver through mActivity, the same context it is registered
        // on here.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_LOGIN_SUCCESS");
        myIntentFilter.addAction("BROADCAST_LOGOUT_SUCCESS");
        ReceiverUtils.registerReceiverCompat(mActivity, BoradcastReceiver, myIntentFilter);
    }


    // 按角色和SAP账号填充各功能列表，并刷新对应适配器
    public void prepareToolsDatas() {
        // Hides the OA section and may start its menu request before the lists are rebuilt.
        // OaDataHandler decides the section's final visibility later.
        getOaModel();

        singleshouyegongnengdata tmpdata;
        // Each list is emptied before it is refilled. Each loop clears its list on the first pass,
        // so the outcome equals a single clear, and an already empty list skips its loop.
        this.diaobodatas.clear();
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
        // Tile objects are created fresh on every call. Each holds a label and an icon id. The
        // label is the key the click listeners switch on, so renaming a label here means changing
        // the matching case as well.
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
        // home_roleid "9" shows both SRM sections and fills them. Any other value hides them and
        // leaves their cleared lists empty. Ten of these tile objects, such as wms_rk_zn and
        // zhck_mahuo, can also be added to sapquanxian below, so one object may appear in two
        // grids.
        if ("9".equals(Const.gz_userinfo.home_roleid)) {
            ll_srm.setVisibility(View.VISIBLE);
            llSrmMsg.setVisibility(View.VISIBLE);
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

            // The scan tile 一物一码 leads this message grid. The SRM message listener sends it to the
            // camera, and every other label here goes to openSrmMsg.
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
        // home_roleid "10" puts the message tiles into the management grid instead. These are the
        // same objects the "9" branch uses, but one id cannot equal both values, so an object is
        // never in both lists at once.
        if ("10".equals(Const.gz_userinfo.home_roleid)) {
            this.guanlifuwudatas.add(icon_ywym);
            this.guanlifuwudatas.add(diaobo_xydocshzt);
            this.guanlifuwudatas.add(diaobo_srmhandlezt);
            this.guanlifuwudatas.add(diaobo_bhsqdtzd);
            this.guanlifuwudatas.add(diaobo_ddfhtz);
            this.guanlifuwudatas.add(diaobo_thshzt);
            this.guanlifuwudatas.add(diaobo_thtz);

        }

        // SAP tiles depend on a linked SAP account and then on roleid. Example: roleid "2" adds
        // four tiles, and 应到货订单统计 is appended after the branch, giving five SAP tiles.
        if (!TextUtils.isEmpty(Const.gz_userinfo.usr_sap_account)) {


            // roleid "1" gets the full warehouse set. It is also the only branch that fills the
            // shared-warehouse list, which makes llGxckfw visible further down.
            if ("1".equals(Const.gz_userinfo.roleid)) {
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
                this.gongxiangcangkudatas.add(diaobocangrk);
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
            // Appended for every SAP role, so it is always the last SAP tile.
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

        // The five EC tiles are added for every user, logged in or not.
        ecquanxian.add(ecsuoyoudingdan);
        ecquanxian.add(ecyjdcx);
        ecquanxian.add(expcctz);
        ecquanxian.add(ecdhdz);
        ecquanxian.add(ecsonghdcx);

        // This add covers every user whose branch above did not add the tile already.
        if (!this.guanlifuwudatas.contains(yywt)) this.guanlifuwudatas.add(yywt);

        // EC tiles come first and SAP tiles follow. Example: roleid "2" with a SAP account gives 5
        // + 5 = 10 tiles in the procurement grid.
        this.caigouyewufuwudatas.addAll(ecquanxian);
        if (!TextUtils.isEmpty(Const.gz_userinfo.usr_sap_account)) {
            this.caigouyewufuwudatas.addAll(sapquanxian);
        }

        // The car-request tile is always in the OA list. Whether its section is shown is decided
        // only by OaDataHandler.
        this.oadatas.add(yongcheshenqing);

        // The e-sign and SRM-binding tiles always end the management grid, after any message tiles
        // and yywt.
        this.guanlifuwudatas.add(dzqz);
        this.guanlifuwudatas.add(diaobowuchuan);


        this.zhaotoubiaodatas.add(zhaobiaoshenpi);//业务审批

        this.zhaotoubiaodatas.add(shuzizhengshu);
        this.zhaotoubiaodatas.add(chengqingdayi);
        this.zhaotoubiaodatas.add(kaipiaoguanli);
        this.jishufuwudatas.add(zhaojishu);
        // The five EC tiles are always added above, so this list is never empty at this point and
        // the section is always shown.
        if (this.caigouyewufuwudatas != null && this.caigouyewufuwudatas.size() > 0) {
            this.ll_gongyingyewu.setVisibility(View.VISIBLE);
            // Icon colors come from position, through imgcolor. The same list order always gives
            // the same colors.
            for (int i = 0; i < this.caigouyewufuwudatas.size(); i++) {
                this.caigouyewufuwudatas.get(i).imgcolor = imgcolor(i);
            }
        } else {
            this.ll_gongyingyewu.setVisibility(View.GONE);
        }

        for (int i = 0; i < this.diaobodatas.size(); i++) {
            this.diaobodatas.get(i).imgcolor = imgcolor(i);
        }
        // This loop runs after the procurement one. A tile object held by both lists, such as
        // wms_rk_zn at SRM index 4, keeps the color for its SRM position in both grids.
        for (int i = 0; i < this.srmdatas.size(); i++) {
            this.srmdatas.get(i).imgcolor = imgcolor(i);
        }
        for (int i = 0; i < this.srmMsgDatas.size(); i++) {
            this.srmMsgDatas.get(i).imgcolor = imgcolor(i);
        }

        for (int i = 0; i < this.oadatas.size(); i++) {
            this.oadatas.get(i).imgcolor = imgcolor(i);
        }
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
        // The shared-warehouse adapter is not in this list. It is notified below, and only when
        // its list has entries.
        this.diaoboAdapter.notifyDataSetChanged();
        this.srmAdapter.notifyDataSetChanged();
        this.srmMsgAdapter.notifyDataSetChanged();
        this.caigouyewufuwuAdapter.notifyDataSetChanged();
        this.guanlifuwuAdapter.notifyDataSetChanged();
        this.oaAdapter.notifyDataSetChanged();
        this.jishufuwuAdapter.notifyDataSetChanged();
        this.pririvexAdapter.notifyDataSetChanged();
        this.zhaotoubiaoAdapter.notifyDataSetChanged();
        // With an empty list the section is hidden and its adapter is not notified.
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

    private void getOaModel() {
        // 隐藏OA
        llOa.setVisibility(View.GONE);
        // Without a stored "orgid" no request is sent, so the OA section stays hidden.
        if (StringUtils.isNotEmpty(MMKVUtils.getString("orgid"))) {
            GetOaMainMenu getOaMainMenu = new GetOaMainMenu();
            getOaMainMenu.dataHandler = OaDataHandler;
            getOaMainMenu.RunDataAsync();
        }
    }

    /**
     * 绑定点击事件
     */
    private void prepareGridView() {
        gridView_diaobo.setOnItemClickListener(gridlistener);
        gridView_gongyingcaigouyewu.setOnItemClickListener(gridlistener);
        gridView_gongyingguanli.setOnItemClickListener(gridlistener);
        gridView_oa.setOnItemClickListener(gridlistener);
        gridView_gongxiangcangku.setOnItemClickListener(gridlistener);
        gridView_jishufuwu.setOnItemClickListener(gridlistener);
        gridView_pririvex.setOnItemClickListener(gridlistener);
        gridView_zhaotoubiao.setOnItemClickListener(gridlistener);
        // SRM tiles use their own listener. A tile with an empty label is ignored without a
        // message, and every other tile requires a login before openSRM is called.
        gridView_srm.setOnItemClickListener((parent, view, position, id) -> {// SRM
            singleshouyegongnengdata data = (singleshouyegongnengdata) parent.getItemAtPosition(position);

            if ("".equals(data.mod_name)) return;
            if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                showInfoFialog("登录后使用");
                return;
            }
            openSRM(data, view);
        });
        // The message grid follows the same rules. 一物一码 is the only label that goes to the camera,
        // and every other label goes to openSrmMsg.
        gradViewSrmMsg.setOnItemClickListener((parent, view, position, id) -> {// SRM消息
            singleshouyegongnengdata data = (singleshouyegongnengdata) parent.getItemAtPosition(position);
            if ("".equals(data.mod_name)) return;
            if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                showInfoFialog("登录后使用");
                return;
            }
            if ("一物一码".equals(data.mod_name)) {// 一物一码
                if (!ButtonUtils.isFastDoubleClick()) {
                    // 判断是否分配了权限
                    if (!EasyPermissions.hasPermissions(mActivity, PermissionsUtils.PER_CAMERA)) {
                        new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("程序需要获取相机权限应用于扫码功能，关闭则无法使用此功能")
                                .setNegativeButton("关闭", (dialog1, which1) -> dialog1.cancel())
                                .setPositiveButton("授权", (dialog, which) -> {
                                    dialog.cancel();
                                    setPerCamera();// 激活相机权限
                                }).show();
                    } else {
                        goCapture(SRM_YWYM);// 唯一码拍照页面
                    }
                }
            } else {
                openSrmMsg(data);
            }
        });
    }

    /**
     * 打开SRM
     */
    private void openSRM(singleshouyegongnengdata data, View view) {
        // Most SRM labels open a scan-or-input dialog through myDialogSrmsaoma with their own SRM_
        // code. The page-only labels go straight to openUniWeb. Unknown labels get the coming-soon
        // message.
        if ("送货单质检".equals(data.mod_name)) {// 送货单质检
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("请选择您的SRM送货单质检方式", "扫码", "输入", SRM_SHDZJ);
            }
        } else if ("退料单质检".equals(data.mod_name)) {// 退料单质检
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("请选择您的退料单质检方式", "扫码", "输入", SRM_TLDZJ);
            }
        } else if ("出入库单质检".equals(data.mod_name)) {// 出入库单质检
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("请选择您的出入库单质检方式", "扫码", "输入", SRM_CRKSQDZJ);
            }
        } else if ("送货单入库".equals(data.mod_name)) {// 送货单入库
            // Two tiles can carry this label. The one with the SRM intake icon takes the SRM
            // dialog, and any other icon takes the SAP intake dialog.
            if (data.imgid == R.drawable.srm_shdsh) {
                myDialogSrmsaoma("请选择您的SRM送货单入库方式", "扫码", "输入", SRM_SHDSH);
            } else {
                Mydialog_songhuodanzhijian("选择您的送货单入库方式", "扫码", "输入");
            }
        } else if ("退料单入库".equals(data.mod_name)) {// 退料单入库
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("请选择您的退料单入库方式", "扫码", "输入", SRM_TLDSH);
            }
        } else if ("出入库单入库".equals(data.mod_name)) {// 出入库单入库
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("请选择您的出入库单入库方式", "扫码", "输入", SRM_CRKSQDSH);
            }
        } else if ("退货单退库".equals(data.mod_name)) {// 退货单退库
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("请选择您的退货单退库方式", "扫码", "输入", SRM_THFHDFH);
            }
        } else if ("领料单发货".equals(data.mod_name)) {// 领料单发货
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("请选择您的领料单发货方式", "扫码", "输入", SRM_LLDFH);
            }
        } else if ("出入库单发货".equals(data.mod_name)) {// 出入库单发货
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("请选择您的出入库单发货方式", "扫码", "输入", SRM_CRKSQDFH);
            }
        } else if ("SRM绑定".equals(data.mod_name)) {// SRM绑定
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/srm/srm_login_index");
            }
        } else if ("出入库单退货质检".equals(data.mod_name)) { //出入库单退货质检
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("选择您的出入库单退货质检方式", "扫码", "输入", SRM_CRKDTHZJ);
            }
        } else if ("出入库单退货入库".equals(data.mod_name)) { //出入库单退货入库
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("选择您的出入库单退货入库方式", "扫码", "输入", SRM_CRKDTHRK);
            }
        } else if ("WMS收货".equals(data.mod_name)) {// WMS收货
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("选择您的WMS收货方式", "扫码", "输入", SRM_WMSSH);
            }
        } else if ("WMS发货".equals(data.mod_name)) {// WMS发货
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/cangku/wms_shrk/wms_fhrk");
            }
        } else if ("盘库".equals(data.mod_name)) {// 盘库
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/cangku/wms_panku/wms_panku");
            }
        } else if ("采购计划跟踪".equals(data.mod_name)) {// 采购计划跟踪
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/ccdd/syncindex");
            }
        } else if ("码货单".equals(data.mod_name)) {// 码货单
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/cangku/mahuo");
            }
        } else if ("取货单".equals(data.mod_name)) {// 取货单
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/cangku/quhuo");
            }
        } else if ("库位绑定".equals(data.mod_name)) {// 库位绑定
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/cangku/kuwei_wuzi_bind");
            }
        } else if ("仓库预警".equals(data.mod_name)) {// 仓库预警
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/cangku/yujing");
            }
        } else if ("标签打印".equals(data.mod_name)) {// 标签打印
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/cangku/print_wuzi");
            }
        } else if ("仓储标准化".equals(data.mod_name)) { // 仓储标准化
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/bzhccdd/task_list/task_list");
            }
        } else if ("安全检查".equals(data.mod_name)) { // 安全检查
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/aqbzhccdd/task_list/task_list");
            }
        } else {
            showInfoFialog("敬请期待");
        }
    }

    /**
     * 绑定提示
     */
    private void Mydialog_bangding() {
        String title = "绑定功能选择";
        // The title gains a note when an EC account is already linked. The switch compares the
        // chosen item's text, so only labels present in items can be picked.
        if (!StringUtils.isEmpty(Const.gz_userinfo.usr_ec_account)) {
            title = "绑定功能选择，您已绑定EC";
        }
        String[] items;
        items = new String[]{"EC(供应商用户)", "SRM(内部用户)"};

        new QMUIDialog.CheckableDialogBuilder(mActivity)
                .setTitle(title)
                .setCheckedIndex(1)
                .addItems(items, (dialog, index) -> {
                    dialog.dismiss();
                    switch (items[index]) {
                        case "EC(供应商用户)":
                            // Both binding pages start for result with request code 11, a code
                            // onActivityResult does not switch on.
                            startActivityForResult(new Intent(mActivity, ec_bangding_Activity.class), 11);
                            break;
                        case "SAP(内部用户)":
                            startActivityForResult(new Intent(mActivity, sap_bangding_activity.class), 11);
                            break;
                        case "SRM(内部用户)":
                            Intent intent_srm = new Intent(mActivity, WorkFlowWebActivity.class);
                            intent_srm.putExtra("url", "https://app.example/wechatdata/#/pages/srm/srm_login_index");
                            startActivity(intent_srm);
                            break;
                    }
                })
                .show();
    }

    /**
     * 打开uniapp网页
     *
     * @param path 路径
     */
    private void openUniWeb(String path) {
        // The full address is the fixed host plus path. Example:
        // "/wechatdata/#/pages/cangku/quhuo" becomes that host followed by the path. No title
        // extra is sent.
        Intent intent_wms = new Intent(mActivity, WorkFlowWebActivity.class);
        intent_wms.putExtra("url", "https://app.example" + path);
        startActivity(intent_wms);
    }

    /**
     * 打开SRM的消息类型
     */
    private void openSrmMsg(singleshouyegongnengdata data) {
        // Maps a message label to a typecode. Example: 中标通知 gives "404" and opens the message page
        // with typecode=404. A label missing from the switch leaves typeCode empty and shows a
        // failure toast.
        String typeCode = "";
        switch (data.mod_name) {
            case "寻源场次通知":
                typeCode = "401";
                break;
            case "谈判场次通知":
                typeCode = "402";
                break;
            case "谈判报价通知":
                typeCode = "403";
                break;
            case "中标通知":
                typeCode = "404";
                break;
            case "合同通知":
                typeCode = "501";
                break;
            case "结算申请单":
                typeCode = "801";
                break;
            case "备货申请单":
                typeCode = "602";
                break;
            case "订单通知":
                typeCode = "601";
                break;
            case "订单发货通知":
                typeCode = "603";
                break;
            case "退货申请单":
                typeCode = "604";
                break;
            case "退货通知":
                typeCode = "605";
                break;
        }
        if (!TextUtils.isEmpty(typeCode)) {
            openUniWeb("/wechatdata/#/pages/srmmessage/index?typecode=" + typeCode);
        } else {
            Tools.ShowToast("打开失败");
        }
    }

    // <editor-fold desc="仓库审批">

    /**
     * 获取出库审批的权限
     */
    private void setRoleData() {
        // Asks the server for the roles the user may pick. getCangkuShenpiHandler shows them in a
        // picker and saves the one chosen.
        doGetChukushenpiroles data = new doGetChukushenpiroles();
        data.dataHandler = getCangkuShenpiHandler;
        data.RunDataAsync();
    }
    // </editor-fold>

    /**
     * 此方法是选择的订单质检的弹框
     */
    private void Mydialog_dingdanzhijian(String title, String left, String right) {
        MyDialog_sap dialog_sap = new MyDialog_sap(mActivity, R.style.MyDialog, title, left, right,
                new MyDialog_sap.DialogClickListener() {
                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        // 判断是否分配了权限
                        if (!EasyPermissions.hasPermissions(mActivity, PermissionsUtils.PER_CAMERA)) {
                            new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("此功能需要获取相机权限应用于拍照功能，关闭则无法使用此功能")
                                    .setNegativeButton("关闭", (dialog13, which) -> dialog13.cancel())
                                    .setPositiveButton("授权", (dialog12, which) -> {
                                        dialog12.cancel();
                                        setPerCamera();// 激活相机权限
                                    }).show();
                        } else {
                            dialog.dismiss();
                            goCapture(DINGDANZHIJIAN_SM);
                        }
                    }

                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        // Manual entry opens the order inspection page with no number. The user
                        // types it there.
                        dialog.dismiss();
                        Intent intent = new Intent(mActivity, sap_dingdanzhijianruku_danhao_activity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onguanbiBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        dialog_sap.show();//显示对话框
    }

    /**
     * 此方法是选择的订单收货的弹框
     */
    private void Mydialog_dingdan(String title, String left, String right) {
        MyDialog_sap dialog_sap = new MyDialog_sap(mActivity, R.style.MyDialog, title, left, right,
                new MyDialog_sap.DialogClickListener() {
                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        // 判断是否分配了权限
                        if (!EasyPermissions.hasPermissions(mActivity, PermissionsUtils.PER_CAMERA)) {
                            new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("此功能需要获取相机权限应用于拍照功能，关闭则无法使用此功能")
                                    .setNegativeButton("关闭", (dialog1, which) -> dialog1.cancel())
                                    .setPositiveButton("授权", (dialog12, which) -> {
                                        dialog12.cancel();
                                        setPerCamera();// 激活相机权限
                                    }).show();
                        } else {
                            dialog.dismiss();
                            goCapture(DINGDAN_SM);
                        }
                    }

                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        // Manual entry opens the order receiving input page, bypassing the history
                        // lookup that a scan triggers.
                        Intent intent = new Intent(mActivity, sap_dingdanhaoshouhuo_shouru_activity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onguanbiBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        dialog_sap.show();//显示对话框
    }

    /**
     * goactivity serves as the scanner request code when the left button is used and as the page
     * selector when the right button is used.
     */
    private void myDialogSrmsaoma(String title, String comments, String btn, final int goactivity) {
        MyDialog_sap dialog = new MyDialog_sap(mActivity, R.style.MyDialog, title, comments, btn, new MyDialog_sap.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                // The same permission rule as the SAP dialogs: without camera access the user is
                // offered a permission request, and the scan only starts on a later tap.
                if (!EasyPermissions.hasPermissions(mActivity, PermissionsUtils.PER_CAMERA)) {

                    new AlertDialog .Builder(mActivity) .setTitle("提示")
                            .setMessage("此功能需要获取相机权限应用于拍照功能，关闭则无法使用此功能")
                            .setNegativeButton("关闭", (dialog1, which1) -> {
                                dialog1.cancel();
                            }) .setPositiveButton("授权", (dialog1, which) -> {
                                dialog1.cancel();
                                setPerCamera();
                            })
                            .show();
                } else {
                    // 有相机权限作用于扫码功能
                    dialog.dismiss();
                    goCapture(goactivity);
                }
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {

                dialog.dismiss();

                // Manual input opens the same SRM page the scan path opens, but without a wldh
                // value. Example: SRM_LLDFH gives order type "4" on the arrival page. The two
                // return-order codes use type "1" and, through their titles, add typeo=1.
                switch (goactivity) {
                    case SRM_SHDZJ:
                        setSRMActivity("0", "送货通知单质检", true);
                        break;
                    case SRM_TLDZJ:
                        setSRMActivity("1", "退料单质检", true);
                        break;
                    case SRM_CRKSQDZJ:
                        setSRMActivity("2", "出入库单质检", true);
                        break;
                    case SRM_SHDSH:
                        setSRMActivity("0", "送货单入库", false);
                        break;
                    case SRM_TLDSH:
                        setSRMActivity("1", "退料单收货", false);
                        break;
                    case SRM_CRKSQDSH:
                        setSRMActivity("2", "出入库单入库", false);
                        break;
                    case SRM_LLDFH:
                        setSRMActivity("4", "领料单发货", false);
                        break;
                    case SRM_THFHDFH:
                        setSRMActivity("5", "退货单退库", false);
                        break;
                    case SRM_CRKSQDFH:
                        setSRMActivity("3", "出入库单发货", false);
                        break;
                    case SRM_CRKDTHZJ:
                        setSRMActivity("1", "出入库单退货质检", true);
                        break;
                    case SRM_CRKDTHRK:
                        setSRMActivity("1", "出入库单退货入库", false);
                        break;
                    // WMS receiving has no SRM page; the manual path opens the WMS receiving web
                    // page without a number.
                    case SRM_WMSSH:
                        openUniWeb("/wechatdata/#/pages/cangku/wms_shrk/wms_shrk");
                        break;
                    default:
                        Tools.ShowToast("错误的订单号，请返回重试！");
                        break;
                }
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void Mydialog_songhuodanzhijian(String title, String comments, String btn) {
        MyDialog_sap dialog = new MyDialog_sap(mActivity, R.style.MyDialog, title, comments, btn, new MyDialog_sap.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {

                // Same permission rule; a granted camera scans with SONGHUODANZHIJIAN_SM, whose
                // result opens the inspection page directly without a history lookup.
                if (!EasyPermissions.hasPermissions(mActivity, PermissionsUtils.PER_CAMERA)) {

                    new AlertDialog .Builder(mActivity) .setTitle("提示")
                            .setMessage("此功能需要获取相机权限应用于拍照功能，关闭则无法使用此功能")
                            .setNegativeButton("关闭", (dialog1, which1) -> {
                                dialog1.cancel();
                            }) .setPositiveButton("授权", (dialog1, which) -> {
                                dialog1.cancel();
                                setPerCamera();
                            })
                            .show();
                } else {
                    // 有相机权限作用于扫码功能
                    dialog.dismiss();
                    goCapture(SONGHUODANZHIJIAN_SM);
                }
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                // Manual entry opens the delivery inspection page, where the number is typed.
                dialog.dismiss();
                Intent intent = new Intent(mActivity, sap_zhijianruku_danhao_activity.class);
                startActivity(intent);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void Mydialog_songhuodan(String title, String comments, String btn) {
        MyDialog_sap dialog = new MyDialog_sap(mActivity, R.style.MyDialog, title, comments, btn, new MyDialog_sap.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {

                // Same permission rule; a granted camera scans with SONGHUODAN_SM, whose result is
                // checked for ten characters and then looked up in the delivery history.
                if (!EasyPermissions.hasPermissions(mActivity, PermissionsUtils.PER_CAMERA)) {

                    new AlertDialog .Builder(mActivity) .setTitle("提示")
                            .setMessage("程序需要获取相机权限应用于扫码功能，关闭则无法使用此功能")
                            .setNegativeButton("关闭", (dialog1, which1) -> {
                                dialog1.cancel();
                            }) .setPositiveButton("授权", (dialog1, which) -> {
                                dialog1.cancel();
                                setPerCamera();
                            })
                            .show();
                } else {
                    // 有相机权限作用于扫码功能
                    dialog.dismiss();
                    goCapture(SONGHUODAN_SM);
                }
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                // Manual entry opens the delivery receiving input page.
                Intent intent = new Intent(mActivity, sap_shouhuo_shouru_activity.class);
                startActivity(intent);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The request code chosen here is what onActivityResult sees, so it must be one of the
     * constants that method switches on. The scanner runs full screen with beep, vibration and
     * album picking turned off.
     */
    private void goCapture(int goactivity) {
        Intent intent = new Intent(mActivity, CaptureActivity.class);
        /*ZxingConfig是扫码配置类：
         * 关闭提示音、震动和相册，全屏扫描
         * */
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(false);
        config.setShake(false);
        config.setShowAlbum(false);
        config.setFullScreenScan(true);
        intent.putExtra("zxingConfig", config);
        this.startActivityForResult(intent, goactivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not examined. Each branch proceeds only when the returned Intent is not
        // null, and a request code without a case is ignored.
        switch (requestCode) {
            case SONGHUODAN_SM:
                if (data != null) {
                    String result = data.getStringExtra("codedContent");
                    // Only a result of exactly ten characters counts as a delivery number.
                    // Example: a ten-character scan is stored in vbeln and starts the history
                    // lookup, while a nine-character scan only shows a toast.
                    if (result.length() == 10) {
                        vbeln = result;
                        getShouhuolishi_danhaoData();
                    } else {
                        Tools.ShowToast("错误的送货通知单号，请返回重试！");
                    }
                }
                break;
            case DINGDAN_SM:
                if (data != null) {
                    String result = data.getStringExtra("codedContent");
                    // Same ten-character rule for order numbers. A valid one is stored in ebeln
                    // before its history lookup starts.
                    if (result.length() == 10) {
                        ebeln = result;
                        getShouhuolishi_dingdanhaoData();
                    } else {
                        Tools.ShowToast("错误的订单号，请返回重试！");
                    }
                }
                break;
            case DINGDANZHIJIAN_SM:
                if (data != null) {
                    String result = data.getStringExtra("codedContent");
                    // Inspection scans skip the history lookup. A valid ten-character number goes
                    // straight to the page as an extra.
                    if (result.length() == 10) {
                        Intent intent = new Intent(mActivity, sap_dingdanzhijianruku_activity.class);
                        intent.putExtra("ebeln", result);
                        startActivity(intent);
                    } else {
                        Tools.ShowToast("错误的订单号，请返回重试！");
                    }
                }
                break;
            case SONGHUODANZHIJIAN_SM: //送货通知单质检
                if (data != null) {
                    String result = data.getStringExtra("codedContent");
                    if (result.length() == 10) {
                        Intent intent = new Intent(mActivity, sap_zhijianruku_activity.class);
                        intent.putExtra("vbeln", result);
                        startActivity(intent);
                    } else {
                        Tools.ShowToast("错误的送货通知单号，请返回重试！");
                    }
                }
                break;
            // All SRM and WMS codes are passed on with their own constant. srmSaomiaoResult
            // accepts any non-empty result, with no length rule.
            case SRM_SHDZJ: //送货通知单质检
                srmSaomiaoResult(data, SRM_SHDZJ);
                break;
            case SRM_TLDZJ: //退料单质检
                srmSaomiaoResult(data, SRM_TLDZJ);
                break;
            case SRM_CRKSQDZJ: //出入库单质检
                srmSaomiaoResult(data, SRM_CRKSQDZJ);
                break;
            case SRM_SHDSH: //送货单入库
                srmSaomiaoResult(data, SRM_SHDSH);
                break;
            case SRM_TLDSH: //退料单入库
                srmSaomiaoResult(data, SRM_TLDSH);
                break;
            case SRM_CRKSQDSH: //出入库单入库
                srmSaomiaoResult(data, SRM_CRKSQDSH);
                break;
            case SRM_LLDFH://领料单发货
                srmSaomiaoResult(data, SRM_LLDFH);
                break;
            case SRM_THFHDFH://退货单退库
                srmSaomiaoResult(data, SRM_THFHDFH);
                break;
            case SRM_CRKSQDFH:
                srmSaomiaoResult(data, SRM_CRKSQDFH);
                break;
            case SRM_CRKDTHZJ:
                srmSaomiaoResult(data, SRM_CRKDTHZJ);
                break;
            case SRM_CRKDTHRK:
                srmSaomiaoResult(data, SRM_CRKDTHRK);
                break;
            case SRM_YWYM:
                srmSaomiaoResult(data, SRM_YWYM);
                break;
            case SRM_WMSSH:
                srmSaomiaoResult(data, SRM_WMSSH);
                break;
        }
    }

    /**
     * SRM扫码结果处理
     */
    private void srmSaomiaoResult(Intent data, int type) {
        if (data != null) {
            String result = data.getStringExtra("codedContent");
            // An empty scan shows the wrong-number toast. A null data Intent does nothing at all.
            if (result.length() > 0) {
                switch (type) {
                    case SRM_SHDZJ://送货通知单质检
                        setSRMActivity(result, "0", "送货通知单质检", true);
                        break;
                    case SRM_TLDZJ://退料单质检
                        setSRMActivity(result, "1", "退料单质检", true);
                        break;
                    case SRM_CRKSQDZJ://出入库单质检
                        setSRMActivity(result, "2", "出入库单质检", true);
                        break;
                    case SRM_SHDSH://送货单入库
                        setSRMActivity(result, "0", "送货单入库", false);
                        break;
                    case SRM_TLDSH://退料单入库
                        setSRMActivity(result, "1", "退料单入库", false);
                        break;
                    case SRM_CRKSQDSH://出入库单入库
                        setSRMActivity(result, "2", "出入库单入库", false);
                        break;
                    case SRM_LLDFH://领料单发货
                        setSRMActivity(result, "4", "领料单发货", false);
                        break;
                    case SRM_THFHDFH://退货单退库
                        setSRMActivity(result, "5", "退货单退库", false);
                        break;
                    case SRM_CRKSQDFH:
                        setSRMActivity(result, "3", "出入库单发货", false);
                        break;
                    case SRM_CRKDTHZJ://出入库单退货质检
                        setSRMActivity(result, "1", "出入库单退货质检", true);
                        break;
                    case SRM_CRKDTHRK://出入库退货入库
                        setSRMActivity(result, "1", "出入库单退货入库", false);
                        break;
                    case SRM_YWYM://一物一码
                        setSRMYwymActivity(result,"一物一码");
                        break;
                    case SRM_WMSSH:
                        // The scanned number is appended as the wmsdh query value of the WMS
                        // receiving page.
                        openUniWeb("/wechatdata/#/pages/cangku/wms_shrk/wms_shrk?wmsdh="+result);
                        break;
                    default:
                        Tools.ShowToast("错误的订单号，请返回重试！");
                        break;
                }
            } else {
                Tools.ShowToast("错误的订单号，请返回重试！");
            }
        }
    }


    //返回能打开端口的已配对设备地址，否则返回null
    public static String getDevice(Context context) {
        // Returns the address of the first bonded device whose printer port opens, that is, where
        // portOpenBT returns 0. Exceptions from one device are printed and the next device is
        // tried.
        BluetoothAdapter bluetoothAdapter;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            bluetoothAdapter = manager.getAdapter();
        } else {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        // 停止搜索
        bluetoothAdapter.cancelDiscovery();
        if (devices.size() > 0) {
            // Ports are tried on every bonded device, including when only one is bonded.
            if (devices.size() > 0) {

                for (BluetoothDevice device : devices) {
                    try {
                        int re = PrinterHelper.portOpenBT(context, device.getAddress());
                        if (re == 0) {
                            return device.getAddress();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only when bonded devices exist but none opened. Discovery starts with
            // mReceiver listening, and the method still returns null, so the caller must try again
            // later. With no bonded devices, null is returned at once and no discovery starts.
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND); //监听蓝牙设备搜索广播
            ReceiverUtils.registerReceiverCompat(context, mReceiver, filter);
            filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            ReceiverUtils.registerReceiverCompat(context, mReceiver, filter);
            bluetoothAdapter.startDiscovery();
        }
        return null;
    }

    /**
     * 跳转SRM页面
     *
     * @param wldh    扫描到的单号
     */
    private void setSRMActivity(String wldh, String ordertype, String title, boolean isZhijian) {
        // Example: wldh "A1", type "1", title 出入库单退货质检 and isZhijian true give the inspection page
        // with ?wldh=A1&orderType=1&typeo=1. The two return-order titles are the only ones that
        // add typeo=1.
        String url;
        if (isZhijian) {
            url = "https://portal.example/wechatdata/#/pages/srm/srm_inspection_index";
        } else {
            url = "https://portal.example/wechatdata/#/pages/srm/srm_arrival_index";
        }
        String typeo = "";
        if ("出入库单退货质检".equals(title) || "出入库单退货入库".equals(title)) {
            typeo = "&typeo=1";
        }
        Intent workIntent = new Intent(mActivity, WorkFlowWebActivity.class);
        workIntent.putExtra("url", url + "?wldh=" + wldh + "&orderType=" + ordertype + typeo);
        workIntent.putExtra("title", title);
        startActivity(workIntent);

    }

    /**
     * 跳转SRM页面（不带单号）
     */
    private void setSRMActivity(String ordertype, String title, boolean isZhijian) {
        // Same address rules as the overload above, minus the wldh value. Example: type "0" with
        // isZhijian false gives the arrival page with ?orderType=0.
        String url;
        if (isZhijian) {
            url = "https://portal.example/wechatdata/#/pages/srm/srm_inspection_index";
        } else {
            url = "https://portal.example/wechatdata/#/pages/srm/srm_arrival_index";
        }
        String typeo = "";
        if ("出入库单退货质检".equals(title) || "出入库单退货入库".equals(title)) {
            typeo = "&typeo=1";

        }
        Intent workIntent = new Intent(mActivity, WorkFlowWebActivity.class);
        workIntent.putExtra("url", url + "?orderType=" + ordertype + typeo);
        workIntent.putExtra("title", title);
        startActivity(workIntent);

    }

    /**
     * 跳转一物一码
     */
    private void setSRMYwymActivity(String code, String title) {
        String url;

        url = "https://portal.example/wechatdata/#/pages/ewm/index";
        
        Intent workIntent = new Intent(mActivity, WorkFlowWebActivity.class);
        // The scanned code is placed as the code query value of the one-item-one-code page, under
        // the given title.
        workIntent.putExtra("url", url + "?code=" + code );
        workIntent.putExtra("title", title);
        startActivity(workIntent);

    }

    //根据订单号获得收货历史记录
    public void getShouhuolishi_dingdanhaoData() {
        // Reads ebeln, which onActivityResult sets just before calling this. The dialog stays up
        // until DingdanhaoShouhuolishiHandler closes it.
        showProgressDialog("", "订单获取中...");
        getsapshouhuolishi_dingdanhaoData data = new getsapshouhuolishi_dingdanhaoData();
        data.dataHandler = DingdanhaoShouhuolishiHandler;
        data.ebeln = ebeln;
        data.RunDataAsync();
    }

    //根据单号获得收货历史记录
    public void getShouhuolishi_danhaoData() {
        // The same pattern with vbeln and ShouhuolishiHandler.
        showProgressDialog("", "订单获取中...");
        getsapshouhuolishi_danhaoData data = new getsapshouhuolishi_danhaoData();
        data.dataHandler = ShouhuolishiHandler;
        data.vbeln = vbeln;
        data.RunDataAsync();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //获取是否是认证企业
    public void getbeirenzhengData() {
        // Requests only certified circles, including ones the user created, for the current user
        // id. beirenzhengHandler keeps the first result as myRenShangQu.
        getguanzhushangquanData data = new getguanzhushangquanData();
        data.dataHandler = beirenzhengHandler;
        data.currentPage = strCurrentPage;
        data.user_id = Const.gz_userinfo.id;
        data.withselfcreate = "1";
        data.is_renzheng = "1";
        data.usr_type = "1";
        data.RunDataAsync();
    }

    //创建覆盖层
    private void creatfugaiceng(final iconroundinfo[] targetViewArray) {
        Resources resources = mActivity.getResources();
        Drawable drawable = resources.getDrawable(R.drawable.wozhidaole);
        // The "got it" button is 125 by 55 dp, aligned bottom-right with a 50 px right margin and
        // a 60 dp bottom margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Tools.dip2px(mActivity, 125), Tools.dip2px(mActivity, 55));
        //靠右下对齐
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
//右边距50像素
        params.rightMargin = 50;
//下边距60dp
        params.bottomMargin = Tools.dip2px(mActivity, 60);
        ShowTipsBuilder siMpleShowTipsBuilder = new ShowTipsBuilder(mActivity);

        // The builder gets two targets. The second is generalshangquanicon, which only
        // DingWeiIconArr or DingWeiIconWodeShanQuanArr set, so one of them must run before this
        // method.
        siMpleShowTipsBuilder.setTarget(targetViewArray);
        siMpleShowTipsBuilder.setTarget(generalshangquanicon);
        siMpleShowTipsBuilder.setCircleColor(Color.parseColor("#2ab2e2"));
        siMpleShowTipsBuilder.setDescription("");
        siMpleShowTipsBuilder.setDescriptionTextSize(20);
        siMpleShowTipsBuilder.setButtonBackground(drawable);
        siMpleShowTipsBuilder.setButtonParams(params);
        ShowTipsView simpShowTipsView = siMpleShowTipsBuilder.build();
        simpShowTipsView.show(mActivity);
        // Both callbacks are empty, so dismissing the tip triggers nothing further here.
        simpShowTipsView.setCallback(new ShowTipsViewInterface() {
            @Override
            public void gotItClicked() {

            }

            @Override
            public void gotItClicked_yuan() {

            }
        });
    }

    private void creatganxingquView(final ArrayList<singleshangquandata> shangquanlist) {
        // Rebuilds the suggested-circle row from scratch: all old views go, a header item comes
        // first, then one row per circle in list order.
        kenengganxingqude_l = (LinearLayout) mActivity.findViewById(R.id.kenengganxingqude_l);
        kenengganxingqude_l.removeAllViews(); // 先清除所有子view

        View kenengganxingqude_item = LayoutInflater.from(mActivity).inflate(R.layout.woganxingqudesq_item, null);
        kenengganxingqude_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        kenengganxingqude_l.addView(kenengganxingqude_item);
        for (int i = 0; i < shangquanlist.size(); i++) {


            final singleshangquandata shangquandata = shangquanlist.get(i);
            View wdsid_item = LayoutInflater.from(mActivity).inflate(R.layout.wgzdshangquan_list_item, null);
            wdsid_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The circle with id "1" opens the dedicated circle page, and every other id
                    // opens the general detail page, both with the circle as a Serializable extra.
                    if ("1".equals(shangquandata.id)) {
                        Intent nengyuanshangquan_intent = new Intent(mActivity, Nengyuanshangquan_activity.class);
                        Bundle mRadicalBundle_pririvex = new Bundle();
                        mRadicalBundle_pririvex.putSerializable("shangquandata", shangquandata);
                        nengyuanshangquan_intent.putExtras(mRadicalBundle_pririvex);
                        startActivity(nengyuanshangquan_intent);
                    } else {
                        Intent shangquanxiangqingItent = new Intent(mActivity, ShangQuanxiangqing_main_activity.class);
                        Bundle bundle_pririvex = new Bundle();
                        bundle_pririvex.putSerializable("shangquandata", shangquandata);
                        shangquanxiangqingItent.putExtras(bundle_pririvex);
                        startActivity(shangquanxiangqingItent);
                    }
                }
            });

            ImageView img_top = wdsid_item.findViewById(R.id.img_top);
            YuanView yuan_view = wdsid_item.findViewById(R.id.yuan_view);
            yuan_view.setViewSize(27);
            TextView text_top = wdsid_item.findViewById(R.id.text_top);
            // The avatar shows the first character of the circle name, or 圈 when the name is
            // empty. A downloaded thumbnail later goes into img_top when suolv_img is not "".
            if (shangquandata.sq_name.length() != 0) {
                text_top.setText(shangquandata.sq_name.substring(0, 1));
            } else {
                text_top.setText("圈");
            }

            if (!"".equals(shangquandata.leftviewcolor)) {
                yuan_view.setViewcolor(shangquandata.leftviewcolor);
            }
            if (!"".equals(shangquandata.suolv_img)) {
                String suolvimageurl = "https://files.example/" + shangquandata.suolv_img;
                // The thumbnail is fetched asynchronously with the avatar views, so rows appear
                // before their images.
                new DownLoadPic_shangquantouxiang(mActivity, suolvimageurl, img_top, yuan_view, text_top).execute();
            }


            if ("0".equals(shangquandata.is_renzheng)) {
                ImageView renzheng = wdsid_item.findViewById(R.id.renzheng);
                renzheng.setVisibility(View.GONE); //view设置不可见，并且不占用空间; 如果要设置不可见，但仍旧占用空间，需要设置成View.INVISIBLE
            }


            TextView shangquanmingcheng_text = wdsid_item.findViewById(R.id.shangquanmingcheng_text);
            shangquanmingcheng_text.setText(shangquandata.sq_name);

            TextView leibie_text = wdsid_item.findViewById(R.id.leibie_text);
            if (!"".equals(shangquandata.apply_hylb_name)) {
                leibie_text.setText(shangquandata.apply_hylb_name);
            } else {
                // Only the category line is hidden when its text is empty. The material and
                // address lines keep their layout text.
                leibie_text.setVisibility(View.GONE);
            }
            TextView wuzifenlei_text = wdsid_item.findViewById(R.id.wuzifenlei_text);
            if (!"".equals(shangquandata.apply_splx_shortname)) {
                wuzifenlei_text.setText(shangquandata.apply_splx_shortname);
            }

            TextView dizhi_text2 = wdsid_item.findViewById(R.id.dizhi_text);
            if (!"".equals(shangquandata.sq_address)) {
                dizhi_text2.setText(shangquandata.sq_address);
            }


            RelativeLayout guanzhu_r = wdsid_item.findViewById(R.id.guanzhu_r);
            guanzhu_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断已关注还是加关注
                    if (Const.wodeguanzhu_sq.containsKey(shangquandata.id)) {
                        Mydialog_quxiaoguanzhu("确定不再关注？", "确定", "取消", shangquandata.id);
                    } else {
                        guanzhushangquan(shangquandata.id);
                    }
                }
            });
            ImageView guanzhu_img = wdsid_item.findViewById(R.id.guanzhu_img);
            TextView guanzhu_text = wdsid_item.findViewById(R.id.guanzhu_text);
            // A circle created by the current user has its follow button hidden.
            if (shangquandata.usr_id.equals(Const.gz_userinfo.id)) {
                guanzhu_r.setVisibility(View.GONE);
            }
            if (Const.wodeguanzhu_sq.containsKey(shangquandata.id)) {
                guanzhu_img.setImageResource(R.drawable.yiguanzhu);
                guanzhu_text.setText("已关注");
                guanzhu_text.setTextColor(Color.parseColor("#969696"));
            } else {
                guanzhu_img.setImageResource(R.drawable.jiaguanzhu);
                guanzhu_text.setText("加关注");
                guanzhu_text.setTextColor(Color.parseColor("#ff8200"));
            }

            wdsid_item.setTag(shangquandata);
            kenengganxingqude_l.addView(wdsid_item);
        }
    }

    private void creatwodeguanzhuView(final ArrayList<singleshangquandata> shangquanlist) {
        // Same row building as the suggested list, with two differences: the header item opens the
        // follow list after a login check, and the follow button stays visible even on the user's
        // own circles.
        woguanzhude_l = (LinearLayout) mActivity.findViewById(R.id.woguanzhude_l);
        try {
            // removeAllViews is guarded so a failure there does not stop the header and rows from
            // being added.
            woguanzhude_l.removeAllViews();
        } catch (Exception e) {
        }

        View wodeguanzhu_item = LayoutInflater.from(mActivity).inflate(R.layout.woguanzhudeshangquan_item, null);
        wodeguanzhu_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(Const.gz_userinfo.id)) {
                    showInfoFialog("请登录后使用！");
                } else {
                    Intent woguanzhuintent = new Intent(mActivity, MyGuanZhuPririVex_activity.class);
                    startActivity(woguanzhuintent);
                }

            }
        });
        woguanzhude_l.addView(wodeguanzhu_item);
        for (int i = 0; i < shangquanlist.size(); i++) {


            final singleshangquandata shangquandata = shangquanlist.get(i);
            View wdsid_item = LayoutInflater.from(mActivity).inflate(R.layout.wgzdshangquan_list_item, null);
            wdsid_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(shangquandata.id)) {
                        Intent nengyuanshangquan_intent = new Intent(mActivity, Nengyuanshangquan_activity.class);
                        Bundle mRadicalBundle_pririvex = new Bundle();
                        mRadicalBundle_pririvex.putSerializable("shangquandata", shangquandata);
                        nengyuanshangquan_intent.putExtras(mRadicalBundle_pririvex);
                        startActivity(nengyuanshangquan_intent);
                    } else {

                        Intent shangquanxiangqingItent = new Intent(mActivity, ShangQuanxiangqing_main_activity.class);
                        Bundle bundle_pririvex = new Bundle();
                        bundle_pririvex.putSerializable("shangquandata", shangquandata);
                        shangquanxiangqingItent.putExtras(bundle_pririvex);
                        startActivity(shangquanxiangqingItent);
                    }
                }
            });

            ImageView img_top = wdsid_item.findViewById(R.id.img_top);
            YuanView yuan_view = wdsid_item.findViewById(R.id.yuan_view);
            yuan_view.setViewSize(27);
            TextView text_top = wdsid_item.findViewById(R.id.text_top);
            if (shangquandata.sq_name.length() != 0) {
                text_top.setText(shangquandata.sq_name.substring(0, 1));
            } else {
                text_top.setText("圈");
            }

            if (!"".equals(shangquandata.leftviewcolor)) {
                yuan_view.setViewcolor(shangquandata.leftviewcolor);
            }
            if (!"".equals(shangquandata.suolv_img)) {
                String suolvimageurl = "https://files.example/" + shangquandata.suolv_img;
                new DownLoadPic_shangquantouxiang(mActivity, suolvimageurl, img_top, yuan_view, text_top).execute();
            }


            if ("0".equals(shangquandata.is_renzheng)) {
                ImageView renzheng = wdsid_item.findViewById(R.id.renzheng);
                renzheng.setVisibility(View.GONE); //view设置不可见，并且不占用空间; 如果要设置不可见，但仍旧占用空间，需要设置成View.INVISIBLE
            }


            TextView shangquanmingcheng_text = wdsid_item.findViewById(R.id.shangquanmingcheng_text);
            shangquanmingcheng_text.setText(shangquandata.sq_name);

            TextView leibie_text = wdsid_item.findViewById(R.id.leibie_text);
            if (!"".equals(shangquandata.apply_hylb_name)) {
                leibie_text.setText(shangquandata.apply_hylb_name);
            } else {
                leibie_text.setVisibility(View.GONE);
            }
            TextView wuzifenlei_text = wdsid_item.findViewById(R.id.wuzifenlei_text);
            if (!"".equals(shangquandata.apply_splx_shortname)) {
                wuzifenlei_text.setText(shangquandata.apply_splx_shortname);
            }

            TextView dizhi_text2 = wdsid_item.findViewById(R.id.dizhi_text);
            if (!"".equals(shangquandata.sq_address)) {
                dizhi_text2.setText(shangquandata.sq_address);
            }


            RelativeLayout guanzhu_r = wdsid_item.findViewById(R.id.guanzhu_r);
            guanzhu_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断已关注还是加关注
                    if (Const.wodeguanzhu_sq.containsKey(shangquandata.id)) {
                        Mydialog_quxiaoguanzhu("确定不再关注？", "确定", "取消", shangquandata.id);
                    } else {
                        guanzhushangquan(shangquandata.id);
                    }
                }
            });
            ImageView guanzhu_img = wdsid_item.findViewById(R.id.guanzhu_img);
            TextView guanzhu_text = wdsid_item.findViewById(R.id.guanzhu_text);

            // The label and color reflect Const.wodeguanzhu_sq at build time. The follow and
            // unfollow handlers do not redraw it.
            if (Const.wodeguanzhu_sq.containsKey(shangquandata.id)) {
                guanzhu_img.setImageResource(R.drawable.yiguanzhu);
                guanzhu_text.setText("已关注");
                guanzhu_text.setTextColor(Color.parseColor("#969696"));
            } else {
                guanzhu_img.setImageResource(R.drawable.jiaguanzhu);
                guanzhu_text.setText("加关注");
                guanzhu_text.setTextColor(Color.parseColor("#ff8200"));
            }

            wdsid_item.setTag(shangquandata);
            woguanzhude_l.addView(wdsid_item);
        }
    }

    // region 整合提示
    public void showProgressDialog(String title, String msg) {
        // The title is ignored. Each call dismisses and replaces the stored dialog, so only one
        // is shown at a time.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = Tools.createLoadingDialog(mActivity, msg);
        progressDialog.show();
    }

    // 关闭进度提示框
    @Override
    public void closeProgressDialog() {
        // The reference is kept after dismiss, so setProgressMessage sees isShowing as false and
        // returns until a new dialog is shown.
        if (progressDialog != null) progressDialog.dismiss();
    }

    public void setProgressMessage(String msg) {
        // Changes the text of the showing loading dialog by finding its "tipTextView" view by
        // resource name. With no showing dialog it does nothing.
        if (progressDialog == null || !progressDialog.isShowing()) return;

        TextView msgTextView = (TextView) progressDialog.findViewById(ResourceUtils.getId(mActivity, "tipTextView"));
        msgTextView.setText(msg);
    }

    // endregion

    protected void guanzhushangquan(String shangquanid) {
        // The loading dialog stays up until guanzhuHandler closes it.
        showProgressDialog("", "关注中...");
        GetJiaRuPririVex getJiaRuPririVex = new GetJiaRuPririVex();
        getJiaRuPririVex.sqid = shangquanid;
        getJiaRuPririVex.dataHandler = guanzhuHandler;
        getJiaRuPririVex.RunDataAsync();
    }

    protected void getquxiaoshangquan(String shangquanid) {
        // The loading dialog stays up until quxiaoguanzhuHandler closes it.
        showProgressDialog("", "取消关注中...");
        GetQuxiaoPririVex getquxiaoshangquan = new GetQuxiaoPririVex();
        getquxiaoshangquan.sqid = shangquanid;
        getquxiaoshangquan.dataHandler = quxiaoguanzhuHandler;
        getquxiaoshangquan.RunDataAsync();
    }

    private void Mydialog_quxiaoguanzhu(String tip_content, String top_text, String bottom_text, String shangquanid) {

        new MyDialog_tishi(mActivity, tip_content, top_text, bottom_text,
                R.style.MyDialog_xingbie,
                new MyDialog_tishi.DialogClickListener() {
                    @Override
                    public void onTopBtnClick(Dialog dialog) {
                        // The unfollow request starts before the confirmation closes. The bottom
                        // button only closes it.
                        getquxiaoshangquan(shangquanid);
                        dialog.dismiss();
                    }

                    @Override
                    public void onBottomBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public void getmyguanzhuData() {
        // Skipped for an empty user id. withselfcreate "0" leaves out the user's own circles, and
        // the reply goes to GuanZhuDataHandler, which trims and draws the follow row.
        if (!"".equals(Const.gz_userinfo.id)) {
            getguanzhushangquanData guanzhudata = new getguanzhushangquanData();
            guanzhudata.user_id = Const.gz_userinfo.id;
            guanzhudata.dataHandler = GuanZhuDataHandler;
            guanzhudata.currentPage = strCurrentPage;
            guanzhudata.withselfcreate = "0";
            guanzhudata.RunDataAsync();
        }
    }

    public void getCooperationData() {
        // Sent without a user id, so it works logged out. XingquDataHandler trims the reply and
        // draws the suggested row.
        getshangquanlistData fetchData = new getshangquanlistData();
        fetchData.dataHandler = XingquDataHandler;
        fetchData.currentPage = strCurrentPage;
        fetchData.RunDataAsync();
    }

    private String suijicolor(int i) {
        // The random pick is overwritten when i is inside the table. Example: i 2 returns the
        // entry at index 2, while i 9 is out of bounds, so the exception is swallowed and the
        // random pick is returned.
        String[] str = {"#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263"};
        Random random = new Random();
        int j = random.nextInt(8);
        String backgroundcolor = str[j];
        try {
            backgroundcolor = str[i];
        } catch (Exception exe) {

        }

        return backgroundcolor;
    }

    public iconroundinfo[] DingWeiIconArr(int recordtag) {
        // The array has recordtag slots, but only slot 0 is filled. Example: recordtag 3 leaves
        // slots 1 and 2 null, and recordtag 0 makes the write to slot 0 throw. It also stores the
        // target in generalshangquanicon for creatfugaiceng.
        iconroundinfo[] resultIconRecord = new iconroundinfo[recordtag];

        chuangjianshangquan_l = (LinearLayout) mActivity.findViewById(R.id.chuangjianshangquan_l);
        generalshangquanicon = chuangjianshangquan_l;
        iconroundinfo item = new iconroundinfo();
        item.targetView = chuangjianshangquan_l;
        item.nTop = 0;
        item.strTitle = null;
        item.strContent = "点我创建属于自己的圈子吧";
        resultIconRecord[0] = item;

        return resultIconRecord;
    }

    public iconroundinfo[] DingWeiIconWodeShanQuanArr(int recordtag) {
        // Same single-slot rule as DingWeiIconArr. This tip points at the user's own circles, is
        // placed to one side with a right offset of 40, and also sets generalshangquanicon.
        iconroundinfo[] resultIconRecord = new iconroundinfo[recordtag];

        wodeshangquan_l = (LinearLayout) mActivity.findViewById(R.id.wodeshangquan_l);
        generalshangquanicon = wodeshangquan_l;
        iconroundinfo item = new iconroundinfo();
        item.targetView = wodeshangquan_l;
        item.nTop = 0;
        item.ntitleDirect = 2;
        item.ntitleGravity = 2;
        item.nRight = 40;
        item.strTitle = null;
        item.strContent = "点我查看自己的商圈吧";
        resultIconRecord[0] = item;

        return resultIconRecord;
    }

    private String imgcolor(int i) {
        // Sixteen entries. Index 0 to 15 returns that entry, so colors repeat by position.
        // Example: index 16 or more is out of bounds, and the random pick from the first lines is
        // kept.
        String[] str = {"#1d8fe1", "#f39826", "#29ab91", "#f15a4a", "#29ab91", "#1d8fe1", "#f15a4a", "#f39826",
                "#1d8fe1", "#f39826", "#29ab91", "#f15a4a", "#29ab91", "#f39826", "#f15a4a", "#1d8fe1"};
        Random random = new Random();
        int j = random.nextInt(16);
        String backgroundcolor = str[j];
        try {
            backgroundcolor = str[i];
        } catch (Exception exe) {

        }
        return backgroundcolor;
    }


    //----------------------------------------------------------------------------------------------------

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Unregisters the login receiver that registerBoradcastReceiver set up on mActivity, then
        // drops queued messages so late replies do not reach handlers that touch this fragment's
        // views.
        if (BoradcastReceiver != null)
            mActivity.unregisterReceiver(BoradcastReceiver);

        saveCangkuHandler.removeCallbacksAndMessages(null);
        getTypeHandler.removeCallbacksAndMessages(null);
        GuanZhuDataHandler.removeCallbacksAndMessages(null);
        DingdanhaoShouhuolishiHandler.removeCallbacksAndMessages(null);
        XingquDataHandler.removeCallbacksAndMessages(null);
        quxiaoguanzhuHandler.removeCallbacksAndMessages(null);
        ShouhuolishiHandler.removeCallbacksAndMessages(null);
        guanzhuHandler.removeCallbacksAndMessages(null);
        beirenzhengHandler.removeCallbacksAndMessages(null);
        getCangkuShenpiHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void setArguments(Bundle bundle) {
        // 忽略传入的参数
    }
    /**
     * Request code 0 marks a camera request, matching the first branch of onPermissionsDenied. The
     * top tip shown here is closed in onRequestPermissionsResult.
     */
    private void setPerCamera() {
        //打开拍照提示
        showDialogTopCamera();
        //申请相机权限
        EasyPermissions.requestPermissions(this, "程序拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
    }
    /**
     * Request code 1 marks the storage request and matches the second branch of
     * onPermissionsDenied.
     */
    private void setPerExternal() {
        //打开文件读写提示
        showDialogTopFile();
        EasyPermissions.requestPermissions(this, "程序选择图片照片需要获取文件读写权限，请授权给我们", 1, PermissionsUtils.getStoragePermissions());
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Closes the explanation tip, then lets EasyPermissions sort the results into the granted
        // and denied callbacks below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        closeDialogTop();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /**
     * Nothing resumes after a grant. The user taps the scan button again, and the permission check
     * there now passes.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial sends the user to the app's system settings. Otherwise a dialog
        // offers to ask again through setPerCamera, and the storage branch below mirrors this with
        // setPerExternal.
        if (requestCode == 0) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("提示")
                        .setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build()
                        .show();
            } else {
                new AlertDialog.Builder(mActivity)
                        .setTitle("提示")
                        .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                setPerCamera();
                            }
                        })
                        .show();
            }
        }else if (requestCode == 1) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("提示")
                        .setRationale("您拒绝了文件读写权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build()
                        .show();
            } else {
                new AlertDialog.Builder(mActivity)
                        .setTitle("提示")
                        .setMessage("您拒绝了文件读写权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                setPerExternal();
                            }
                        })
                        .show();
            }
        }
    }

}
