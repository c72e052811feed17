package com.renvora.sdny.newui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.activity.MyDialog_sap;
import com.renvora.jngs.activity.ShouyegongnengAdapter;
import com.renvora.jngs.activity.ShouyegongnengAdapter_top;
import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.jngs.activity.getshouyegongnengdata;
import com.renvora.jngs.activity.getshouyegongnengdata_top;
import com.renvora.jngs.activity.singleshouyegongnengdata;
import com.renvora.jngs.adapter.RollingPicsAdapter;
import com.renvora.jngs.baotie.Baotie_list_Activity;
import com.renvora.jngs.chuangjianshangquan.chuangjianshangquan_activity;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.dongtai.newDongtai_activity;
import com.renvora.jngs.mingpianjia.CardHolderActivity;
import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.quanjusousuo.Quanjusousuo_activity;
import com.renvora.jngs.shangji.Dongtai_shangji_Activity;
import com.renvora.jngs.topimg.DownLoadPic_maintopimg;
import com.renvora.jngs.topimg.Fenxiang_web_Activity;
import com.renvora.jngs.topimg.gettopimgdatas;
import com.renvora.jngs.topimg.singlerollingpicsItem;
import com.renvora.jngs.topimg.singletopimgdatas;
import com.renvora.jngs.topimg.singletuiguangitem;
import com.renvora.jngs.topimg.singlewenjuanItem;
import com.renvora.jngs.topimg.singlexiuxiuItem;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.jngs.xiuxiu.Xiuxiu_Activity;
import com.renvora.jngs.yonghubangdan.Yonghubangdan_Activity;
import com.renvora.jngs.zhaohuo.Dongtai_zhaohuo_Activity;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.saomiao.bean.ZxingConfig;
import com.renvora.saomiao.ui.activity.CaptureActivity;
import com.renvora.saomiao.ui.activity.TXFaceVerifyActivity;
import com.renvora.sdny.citiao.utils.ButtonUtils;
import com.renvora.sdny.danhaoshouhuo.getsapshouhuolishi_dingdanhaoData;
import com.renvora.sdny.danhaoshouhuo.sap_dingdanhaoshouhuo_shouru_activity;
import com.renvora.sdny.danhaoshouhuo.sap_dingdanhaoshouhuolist_activity;
import com.renvora.sdny.danhaoshouhuo.sap_shouhuolishi_dingdanhao_activity;
import com.renvora.sdny.dingdanzhijianruku.sap_dingdanzhijianruku_activity;
import com.renvora.sdny.dingdanzhijianruku.sap_dingdanzhijianruku_danhao_activity;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.fabuxinxi.FaBuCaiGou_activity;
import com.renvora.sdny.fabuxinxi.FaBuDongTai_activity;
import com.renvora.sdny.fabuxinxi.FaBuFankui_activity;
import com.renvora.sdny.fabuxinxi.FaBuXiaoShou_activity;
import com.renvora.sdny.homett.opt.SetFaceData;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.uc.listener.UcTokenListener;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;
import com.renvora.sdny.homett.utils.OpenActUtils;
import com.renvora.sdny.myguanzhuuser.wodeguanzhu_Activity;
import com.renvora.sdny.nengyuan_ec.ec_kaipiaolist_activity;
import com.renvora.sdny.nengyuan_ec.ec_kaipiaoxinxitijiao_Activity;
import com.renvora.sdny.nengyuan_ec.ec_xunjiajingjia_activity;
import com.renvora.sdny.nengyuan_sap.Daohuotongji_Activity;
import com.renvora.sdny.nengyuan_sap.DeliveryNoteActivity;
import com.renvora.sdny.nengyuan_sap.getsapzhuangtaiData;
import com.renvora.sdny.nengyuan_sap.sap_gongneng_Activity;
import com.renvora.sdny.nengyuan_sap.sap_shouhuo_shouru_activity;
import com.renvora.sdny.nengyuan_sap.sap_shouhuolist_activity;
import com.renvora.sdny.nengyuan_sap.sap_zhijianruku_activity;
import com.renvora.sdny.nengyuan_sap.sap_zhijianruku_danhao_activity;
import com.renvora.sdny.newui.kefu.MoorWebCenter;
import com.renvora.sdny.quanbushangqun.QuanBuPririVex_activity;
import com.renvora.sdny.quanbushangqun.getquanbushangquanData;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.sapshouhuo_shouhuolishi.getsapshouhuolishi_danhaoData;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_daohuolishi_danhao_activity;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_shouhuolishi_danhao_activity;
import com.renvora.sdny.shangquandongtai.DongtaiXiangqing_Activity;
import com.renvora.sdny.shangquandongtai.PririVex_dongtai_Activity;
import com.renvora.sdny.shangquandongtai.PririVex_dongtai_Adapter;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdny.shangquanhuodong.quanbu_xiuxiu_Activity;
import com.renvora.sdny.shangquanhuodong.singlexiuxiudata;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdny.shichang.adapter.MarketBiddAdapter;
import com.renvora.sdny.shichang.adapter.RecycleHomeNavigationAdapter;
import com.renvora.sdny.shichang.adapter.RecycleHomeNavigationTopAdapter;
import com.renvora.sdny.shichang.adapter.ZongHeWuZiAdapter;
import com.renvora.sdny.shichang.dataopt.GetSuppliesList;
import com.renvora.sdny.shichang.dataopt.GetTopRecommendedSession;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.ui.activity.DepositInformationActivity;
import com.renvora.sdny.shichang.ui.activity.IdleMarketActivity;
import com.renvora.sdny.shichang.ui.activity.InvoiceInformationActivity;
import com.renvora.sdny.shichang.ui.activity.JingJiaJiaoYiQuActivity;
import com.renvora.sdny.shichang.ui.activity.MarginManagementActivity;
import com.renvora.sdny.shichang.ui.activity.MarketDetailActivity;
import com.renvora.sdny.shichang.ui.activity.MarketOrderManagerActivity;
import com.renvora.sdny.shichang.ui.activity.XZShichangyingyefanweiset_MainActivity;
import com.renvora.sdny.wodeshangquan.WodePririVex_activity;
import com.renvora.sdny.zhaotoubiao.javaopt.OptBiddingPlat;
import com.renvora.sdny.zhaotoubiao.model.BiddingSCAPinfoBase;
import com.renvora.sdny.zhaotoubiao.ui.activity.BiddingSetGetKeyActivity;
import com.renvora.sdny.zhaotoubiao.ui.activity.ZhaobiaoMainActivity;
import com.renvora.sdny.zhihuioa.ui.activity.OAMainActivity;
import com.renvora.sdny.zhihuioa.ui.activity.WebShowActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.renvora.zhaoren.Zhaoren_Shuoru_Activity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class NewMain_listFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_CODE_PERMISSION = 100;//固定值，权限请求的requestCode
    private static final int REQUEST_CODE_SETTING = 300;// 固定值，从设置界面返回的标识

    //自定义常量
    public static final int SONGHUODAN_SM = 0;//送货单扫码
    /**
     * Each of these values is passed to goCapture as the startActivityForResult request code and
     * matched again in onActivityResult and srmSaomiaoResult, so every value must stay distinct;
     * 11 is already taken by a literal case in onActivityResult that reloads the lower navigation
     * items.
     */
    public static final int DINGDAN_SM = 1;//订单扫码
    public static final int DINGDANZHIJIAN_SM = 2;//订单质检扫码
    public static final int SONGHUODANZHIJIAN_SM = 3;//送货单质检扫码
    public static final int SRM_SHDZJ = 4;//送货单质检
    public static final int SRM_TLDZJ = 5;//退料单质检
    public static final int SRM_CRKSQDZJ = 6;//出入库申请单质检
    public static final int SRM_SHDSH = 7;//送货单收货
    public static final int SRM_TLDSH = 8;//退料单收货
    public static final int SRM_CRKSQDSH = 9;//出入库申请单收货
    /**
     * The return-flow codes 19 and 20 sit after the issue codes 16 to 18; the numeric order
     * carries no meaning, only the uniqueness of each value matters.
     */
    public static final int SRM_CRKDTHZJ = 19;//出入库单退货质检
    public static final int SRM_CRKDTHRK = 20;//出入库单退货入库
    public static final int SRM_LLDFH = 16;//领料单发货
    public static final int SRM_THFHDFH = 17;//退货发货单发货
    public static final int SRM_CRKSQDFH = 18;//出入库申请单发货
    /**
     * Request code of the general scan started from the title bar icon; its result is routed by
     * the content of the scanned text rather than by a document type.
     */
    public static final int iSaomiaoResult = 10;//扫码结果

    private static int lastScrollY = -1;

    /**
     * Obtained once in onActivityCreated and reused, so the certificate list can be re-read after
     * each general scan.
     */
    private SCAP scap;
    /**
     * Re-read at the start of the iSaomiaoResult branch, so certificates added while the scanner
     * was open are counted; a non-empty list is what admits a scan to the bidding QR flow.
     */
    private List<CFCACertificate> cfcaList;

    /**
     * Index into the 6-page carousel: 1-4 are real pages, 0 and 5 are copies. It is written only
     * on the main thread, by the listener and handlers.
     */
    private int iCurrentRoll = 0;//当前轮播页

    private int iActivityStat = 0;

    /**
     * Header inflated without a parent and added to Policylist as its first row; every header
     * widget below is looked up from this view, while the search bar, scan icon, list and refresh
     * layout come from the host activity.
     */
    private View topview;
    /**
     * Indicator dot views v_dot0 to v_dot3 in page order; the code here collects them but does not
     * change their state.
     */
    private LinearLayout lay_dots;//轮播小点点
    /**
     * Refilled on each prepareRollingPicsCom call, so it holds the dots of the latest carousel
     * build.
     */
    private List<View> dots;//轮播小点点引用
    /*
        首页 4 个推广图
     */
    private RelativeLayout topimg_r;
    /**
     * Six-page carousel pager: pages 1 to 4 are real and pages 0 and 5 repeat pages 4 and 1 so the
     * loop can wrap without a visible jump.
     */
    private ViewPager viewPager;//
    /**
     * Pages in pager order, rebuilt as a new list on every carousel build and handed to a new
     * RollingPicsAdapter.
     */
    private ArrayList<View> RollingPicViewList;//存放要轮播的view
    /**
     * Main list; position 0 is the header topview, so data rows start at position 1.
     */
    private ListView Policylist;//推荐信息列表
    private RollingPicsAdapter rollingAdapter;//推广图适配器
    private ShouyegongnengAdapter sygnadapter;//下部功能列表适配器

    /**
     * Backing list of rcHomeNavigationAdapter; the click listener indexes it by adapter position,
     * so it must be cleared and refilled rather than reassigned.
     */
    private ArrayList<singleshouyegongnengdata> shouyedatas = new ArrayList<singleshouyegongnengdata>();//首页功能数据源
    /**
     * Backing list of rcHomeNavigationTopAdapter, filled by gongnengHandler_top under the same
     * in-place rule as shouyedatas.
     */
    private ArrayList<singleshouyegongnengdata> shouyedatas_top = new ArrayList<singleshouyegongnengdata>();//首页功能数据源
    /**
     * Adapter over xinxidata; also redrawn from setArguments when the host passes type "shuaxin".
     */
    private PririVex_dongtai_Adapter PolicyAdapter;//推荐信息列表适配器
    /**
     * Grows page by page in xingquHandler and is emptied there only when isRefresh is true.
     */
    private ArrayList<singledongtaidata> xinxidata = new ArrayList<singledongtaidata>();//推荐信息数据源
    /**
     * Replaced by a fresh list in topimgHandler, then padded to four entries and wrapped to six by
     * prepareRollingPicsCom, which changes this list in place.
     */
    private ArrayList<singletopimgdatas> topimgdatas = new ArrayList<singletopimgdatas>();//顶部推广图，可能是修修，也可能是问卷，也可能是推广，也可能啥都有
    /**
     * Holds at most two entries, the first two of the latest reply handled by tuijianHandler.
     */
    private ArrayList<singleshangquandata> Tjsqdatas = new ArrayList<singleshangquandata>();//推荐圈数据源
    /**
     * Set to 1 by RollingChangehandler when the auto-advance animates onto copy page 5; the next
     * idle state in RollingPicListener clears it and jumps without animation to iCurrentRoll,
     * which has already been set back to 1.
     */
    private int sss = 0;
    private ShouyegongnengAdapter_top sygnadapter_top;//顶部功能列表适配器
    /**
     * Sent as the sapdanhao extra when sapDataHandler receives a positive id.
     */
    private String strData_now = "";
    /**
     * Header container whose children are removed and rebuilt by tuijianHandler, one weighted view
     * per entry in Tjsqdatas.
     */
    private LinearLayout tuijianshangquan_l;
    private ArrayList<View> tuijianshangquan_views = new ArrayList<View>();
    /**
     * Holds only the most recently shown loading dialog; closeProgressDialog dismisses that one,
     * so a second showProgressDialog before the first reply leaves the earlier dialog without a
     * reference.
     */
    public Dialog progressDialog = null;
    /**
     * Set from a 10-character scan just before getShouhuolishi_danhaoData and read again by
     * ShouhuolishiHandler when the reply arrives, so the handler forwards whatever value the field
     * holds at reply time.
     */
    private String vbeln = "";//送货通知单号
    /**
     * Same pattern as vbeln for order scans: set before getShouhuolishi_dingdanhaoData and read by
     * DingdanhaoShouhuolishiHandler at reply time.
     */
    private String ebeln = "";//订单号
    /**
     * Ids already appended to xinxidata, used as a set so a row delivered twice across pages is
     * added once; cleared together with xinxidata on refresh.
     */
    private HashMap<String, String> yiyouid = new HashMap<>();
    /**
     * Page number reset to 1 by the pull-to-refresh listener.
     */
    private int CurrentPage = 1;
    /**
     * Taken from the host activity in Listview_new; getxingqudata and xingquHandler need it
     * assigned before they run.
     */
    private RefreshLayout refreshLayout;
    private RecycleHomeNavigationAdapter rcHomeNavigationAdapter;
    private RecycleHomeNavigationTopAdapter rcHomeNavigationTopAdapter;
    private ClassicsHeader mClassicsHeader;
    /**
     * Chooses between finishRefresh and finishLoadmore and whether xingquHandler clears old rows;
     * only the refresh listener assigns it, and it assigns true.
     */
    private boolean isRefresh;
    /**
     * True while an auto-advance schedule is active; onStart sets it, onStop and a drag clear it,
     * and an idle state with it false starts a new schedule.
     */
    private boolean isTaskRun;
    /**
     * A new single-thread executor is created each time ticking starts; shutdown lets no further
     * ticks run, and the next start replaces the reference.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private ImageLoader imageLoader;
    private ImageView topshezhi_img;
    private RecyclerView tuijianwuzi_list;
    /**
     * Backing list of tuijianwuziAdapter, cleared and refilled by tuijianxzwuziHandler.
     */
    private List<WuZiBase> wuziDatas = new ArrayList<>();
    /**
     * Backing list of changCiAdapter; the session click listener reads the tapped entry from it by
     * position.
     */
    private List<WuZiBase> changCiDatas = new ArrayList<>();
    private ZongHeWuZiAdapter tuijianwuziAdapter;
    private MarketBiddAdapter changCiAdapter;
    /**
     * Made visible when a successful supplies reply has rows; no code here hides it again.
     */
    private LinearLayout tuijianwuzi_l;
    /**
     * Shown or hidden by tuijianChangCiHandler according to whether the latest reply had sessions.
     */
    private LinearLayout linChangCi;
    public String type2;

    private RecyclerView recyChangCi;

    /**
     * Used by the host as a message channel rather than for stored arguments: type "TOP" scrolls
     * the list to the header and "shuaxin" redraws it; the bundle is not passed to super, so
     * getArguments does not return it.
     */
    @Override
    public void setArguments(Bundle args) {
        // A null bundle is ignored.
        if (args == null) return;
        if (args.get("type") != null) {
            if ("TOP".equals(args.get("type"))) {
                // Position 0 is the header, so selecting it brings the list back to its top; this
                // needs Policylist, which is assigned in onActivityCreated.
                Policylist.setSelection(0);
            }
            // Redraw only, with no new request; the null check covers a call made before
            // Listview_new has built the adapter.
            if ("shuaxin".equals(args.get("type"))) {
                if (PolicyAdapter != null) {
                    PolicyAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Normalizes the carousel index when the pager becomes idle: the copy pages 0 and 5 are
     * swapped without animation for their real twins 4 and 1, and any other index is scrolled to
     * normally; for example a drag that ends on page 0 shows the same image as page 4, so the jump
     * is invisible.
     */
    private void setCurrentItem() {
        switch (iCurrentRoll) {
            case 0:
                // Page 0 repeats page 4, so the index and the pager both move there with no
                // animation.
                iCurrentRoll = 4;
                viewPager.setCurrentItem(4, false);
                break;
            // Page 5 repeats page 1.
            case 5:
                iCurrentRoll = 1;
                viewPager.setCurrentItem(1, false);
                break;
            default:
                // Index 1 to 4 is a real page and is shown with the default smooth scroll.
                viewPager.setCurrentItem(iCurrentRoll);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 这个为准备fragment的外观
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.sdnengyuan_fragment_list, root, false);
    }

    /**
     * 这个方法为准备fragment的内容，比如列表数据等
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs once the host activity's views exist, which the lookups through
        // getActivity().findViewById below depend on.
        super.onActivityCreated(savedInstanceState);
        // Inflated with a null parent because it is attached later as a ListView header in
        // Listview_new.
        topview = LayoutInflater.from(getActivity()).inflate(R.layout.activity_firstview_top, null);
        scap = SCAP.getInstance(getActivity());
        // Snapshot of the installed certificates, refreshed again when a general scan returns.
        cfcaList = scap.getCertificates();
        topview.setId(Const.TOPVIEWID);
        imageLoader = ImageLoader.getInstance();
        // Registers for the login and logout broadcasts; onDestroy unregisters the receiver.
        registerBoradcastReceiver();

        topimg_r = (RelativeLayout) topview.findViewById(R.id.topimg_r);
        tuijianshangquan_l = (LinearLayout) topview.findViewById(R.id.tuijianshangquan_l);
        tuijianwuzi_l = topview.findViewById(R.id.tuijianwuzi_l);
        linChangCi = topview.findViewById(R.id.tuijianchangci_l);
        recyChangCi = topview.findViewById(R.id.tuijianchangci_list);
        // With a known screen width the banner height is a quarter of it, for example 1080 gives
        // 270; when the width is still 0 the layout keeps its own size.
        if (Const.screenwidth != 0) {
            LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(Const.screenwidth, Const.screenwidth / 4);
            topimg_r.setLayoutParams(LP);
        }
        // The widgets and adapters are all created before any loader is started, so every handler
        // finds its adapter and container ready; replies are handled on the main thread and cannot
        // run before this method returns.
        creattuijianwuziliat();
        // First carousel build: topimgdatas is still empty here, so the local fallback pages are
        // shown until topimgHandler builds the carousel again.
        prepareRollingPicsCom();
        creatmainview();
        recyclerViewNavigationTop();
        recyclerViewNavigation();
        // Must run before getxingqudata, which uses refreshLayout and PolicyAdapter assigned here.
        Listview_new();
        // The reply goes to topimgHandler, which replaces topimgdatas and rebuilds the carousel.
        gettopimgdatas();
        // No request is sent here; the call only closes the refresh indicator and disables
        // load-more.
        getxingqudata();
        gettuijianwuzi();
        getshouyegongnengdatas();
        getshouyegongnengdatas_top();
        getTuiJianChangCi();
        // The app icon is decoded and written to sdicon.png in the work directory on every start,
        // on the main thread.
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.sdicon);
        saveBitmapToFile(getActivity(), b);
    }

    /**
     * Replaces the lower navigation items with eight fixed entries and redraws; it needs
     * rcHomeNavigationAdapter, so it may only run after recyclerViewNavigation.
     */
    private void initShouYeGongnengView() {
        shouyedatas.clear();
        shouyedatas.add(new singleshouyegongnengdata("1", "废旧物资处置", "废旧物资处置", "icon_feijiu_wuzi", "1", "0", "", imgcolor(0), 0));
        shouyedatas.add(new singleshouyegongnengdata("2", "招投标", "招投标", "icon_zhaobiao", "2", "0", "", imgcolor(1), 0));
        shouyedatas.add(new singleshouyegongnengdata("3", "共享仓库", "共享仓库", "icon_gongxiangcangku", "3", "0", "", imgcolor(2), 0));
        shouyedatas.add(new singleshouyegongnengdata("4", "数字仓储", "数字仓储", "icon_shuzi_cangchu", "4", "0", "", imgcolor(3), 0));
        shouyedatas.add(new singleshouyegongnengdata("5", "供应链金融", "供应链金融", "icon_gongyinglian", "5", "0", "", imgcolor(4), 0));
        shouyedatas.add(new singleshouyegongnengdata("6", "供应商管理", "供应商管理", "icon_gongyingshang", "6", "0", "", imgcolor(5), 0));
        shouyedatas.add(new singleshouyegongnengdata("7", "客服机器人", "客服机器人", "icon_znkefu", "7", "0", "", imgcolor(6), 0));
        shouyedatas.add(new singleshouyegongnengdata("8", "物流", "物流", "diaobochuku", "8", "0", "", imgcolor(1), 7));
        rcHomeNavigationAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up the two recommendation lists inside the header; both layout managers refuse vertical
     * scrolling so scroll gestures are left to the outer ListView.
     */
    private void creattuijianwuziliat() {
        tuijianwuzi_list = (RecyclerView) topview.findViewById(R.id.tuijianwuzi_list);
        // The adapters receive the field lists themselves, which the handlers later clear and
        // refill.
        tuijianwuziAdapter = new ZongHeWuZiAdapter(wuziDatas, getActivity());
        changCiAdapter=new MarketBiddAdapter(R.layout.item_market_bidd,changCiDatas);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyChangCi.setLayoutManager(layoutManager);
        recyChangCi.setAdapter(changCiAdapter);
        // The adapter position indexes changCiDatas directly, the same list the adapter shows, and
        // the id and relate_ccbt of that entry go to the detail screen.
        changCiAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), MarketDetailActivity.class);
            intent.putExtra("data", changCiDatas.get(position).id);
            intent.putExtra("relate_ccbt",changCiDatas.get(position).relate_ccbt);
            startActivity(intent);
        });
        // Two-column grid for recommended supplies, also without its own vertical scrolling.
        GridLayoutManager layoutManager1 = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        tuijianwuzi_list.setLayoutManager(layoutManager1);
        tuijianwuzi_list.setAdapter(tuijianwuziAdapter);
    }

    /**
     * Writes the bitmap as PNG to a fixed file name in the application work directory, replacing
     * any earlier file; the context argument is not used, and any failure is only logged.
     */
    public static void saveBitmapToFile(Context context, Bitmap bitmap) {

        File mFile = new File(Tools.getApplicationWorkDirectory().getPath(), "sdicon.png");
        try (FileOutputStream out = new FileOutputStream(mFile)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }

    }

    /**
     * 初始化主界面的控件
     */
    private void creatmainview() {
        // Without a live activity the method returns early and the search, scan and settings
        // buttons get no listeners.
        if (getActivity() == null || getActivity().isDestroyed()) return;

        // These three widgets belong to the host activity's title bar, not to topview.
        RelativeLayout Tab_zhaohuo_r = (RelativeLayout) getActivity().findViewById(R.id.sousuo_r);
        Tab_zhaohuo_r.setOnClickListener((v) -> {
            startActivity(new Intent(getActivity(), Quanjusousuo_activity.class));
        });

        // The scan icon starts the general scan; its result arrives in onActivityResult under
        // iSaomiaoResult.
        ImageView saoyisao_img = (ImageView) getActivity().findViewById(R.id.saoyisao_img);
        saoyisao_img.setOnClickListener(view -> {
            goCapture(iSaomiaoResult);
        });

        ImageView shezhi_img = (ImageView) getActivity().findViewById(R.id.shezhi_img);
        shezhi_img.setOnClickListener((v) -> {
            // An empty user id is treated as logged out here and in every other login check in
            // this class.
            if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                Tools.ShowToast("登录后使用");
                return;
            }
            startActivity(new Intent(getActivity(), newDongtai_activity.class));
        });
    }

    /**
     * 结束信息列表的刷新状态
     */
    private void getxingqudata() {
        // Ends whichever indicator is active, refresh when isRefresh is true and load-more
        // otherwise, then marks that there is no more data and redraws the list.
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadmore();
        }
        // Load-more is switched off on every call, so pulling up finds no further pages until
        // resetNoMoreData runs on the next refresh.
        refreshLayout.setLoadmoreFinished(true);
        PolicyAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化信息列表
     */
    private void Listview_new() {

        // The refresh layout and the list are found in the host activity's layout.
        refreshLayout = (RefreshLayout) getActivity().findViewById(R.id.refreshLayout);
        // Assumes the layout's refresh header is a ClassicsHeader; the cast fails otherwise.
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);
        //刷新
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Clears the no-more-data state left by getxingqudata so load-more can work again
            // after this refresh.
            refreshLayout.resetNoMoreData();//恢复没有更多数据的原始状态
            // A refresh reloads the supplies, the sessions and both navigation lists; the carousel
            // is not requested again.
            isRefresh = true;
            CurrentPage = 1;
            gettuijianwuzi();
            getTuiJianChangCi();
            getxingqudata();
            getshouyegongnengdatas();
            getshouyegongnengdatas_top();
        });
        Policylist = (ListView) getActivity().findViewById(R.id.lv_policylist);
        PolicyAdapter = new PririVex_dongtai_Adapter(getActivity(), xinxidata);
        // The header is added before setAdapter, which older platform versions require for header
        // views.
        Policylist.addHeaderView(topview);
        Policylist.setAdapter(PolicyAdapter);
        Policylist.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped row is read from the clicked view's tag rather than from position, so the
            // header's offset of one does not matter; any exception while opening the detail
            // screen is swallowed.
            singledongtaidata singlenewsdata = (singledongtaidata) view.getTag();
            try {
                Bundle mBundle = new Bundle();
                Intent jumpintent = new Intent(getActivity(), DongtaiXiangqing_Activity.class);
                mBundle.putSerializable("dongtaidata", singlenewsdata);
                jumpintent.putExtras(mBundle);
                startActivity(jumpintent);
            } catch (Exception e) {

            }
        });

        // Customer service needs a login; without one a tip shows for 1500 ms, posted on the
        // tapped view.
        topview.findViewById(R.id.iv_onlineservice).setOnClickListener((v) -> {
            if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                        .setTipWord("登录后使用")
                        .create();
                tipDialog.show();
                v.postDelayed(() -> {
                    tipDialog.dismiss();
                }, 1500);
                return;
            }
            Intent intent = new Intent(getContext(), MoorWebCenter.class);
            // The user id, nickname and account are appended to the page address as query values.
            intent.putExtra("OpenUrl", "https://app.example/wechatdata/#/pages/chat/kefu?userid=" +
                    Const.gz_userinfo.id + "&name=" + Const.gz_userinfo.usr_nicheng + "&phone=" + Const.gz_userinfo.usr_account);
            intent.putExtra("title", "客服");
            startActivity(intent);
        });

        // Opens the ticket creation page through OpenActUtils with a path relative to its own
        // host, after the same login check.
        topview.findViewById(R.id.iv_serviceticket).setOnClickListener((v) -> {
            if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                        .setTipWord("登录后使用")
                        .create();
                tipDialog.show();
                v.postDelayed(() -> {
                    tipDialog.dismiss();
                }, 1500);
                return;
            }
            OpenActUtils.openWmsUcWebActivity(getActivity(), "/wechatdata/#/pages/gongdan_tibao/create_tibao");
        });
    }

    /**
     * 下部功能表格
     */
    private void Gridview_gongneng() {
        // Builds a GridView variant of the lower navigation over shouyedatas; the tapped entry is
        // read from the view tag rather than from the position.
        GridView gridview_tese = (GridView) topview.findViewById(R.id.gridview_tese);
        sygnadapter = new ShouyegongnengAdapter(getActivity(), shouyedatas);
        gridview_tese.setAdapter(sygnadapter);

        //点击项目
        gridview_tese.setOnItemClickListener((parent, view, position, id) -> {
            singleshouyegongnengdata gpsdata = (singleshouyegongnengdata) view.getTag();
            startAppByAppInfo(view, gpsdata);
        });
    }

    /**
     * 顶部功能表格
     */
    private void Gridview_gongneng_top() {
        // Top variant of the same GridView setup, over shouyedatas_top.
        GridView gridview_tese = (GridView) topview.findViewById(R.id.gridview_top);
        sygnadapter_top = new ShouyegongnengAdapter_top(getActivity(), shouyedatas_top);
        gridview_tese.setAdapter(sygnadapter_top);

        //点击项目
        gridview_tese.setOnItemClickListener((parent, view, position, id) -> {
            singleshouyegongnengdata gpsdata = (singleshouyegongnengdata) view.getTag();
            startAppByAppInfo(view, gpsdata);
        });
    }

    /**
     * Four-column grid for the top navigation; the click listener indexes shouyedatas_top by
     * position, the list the adapter was built on.
     */
    private void recyclerViewNavigationTop() {
        RecyclerView rcHomeNavigationTop = topview.findViewById(R.id.rc_home_navigation_top);
        rcHomeNavigationTop.setAdapter(rcHomeNavigationTopAdapter = new RecycleHomeNavigationTopAdapter(R.layout.shouyegongneng_top, shouyedatas_top));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rcHomeNavigationTop.setLayoutManager(gridLayoutManager);
        rcHomeNavigationTopAdapter.setOnItemClickListener((adapter, view, position) -> {
            startAppByAppInfo(view, shouyedatas_top.get(position));
        });
    }

    /**
     * Four-column grid for the lower navigation over shouyedatas, with the same index-by-position
     * rule.
     */
    private void recyclerViewNavigation() {
        RecyclerView rcHomeNavigation = topview.findViewById(R.id.rc_home_navigation);
        rcHomeNavigation.setAdapter(rcHomeNavigationAdapter = new RecycleHomeNavigationAdapter(R.layout.shouyegongneng_items, shouyedatas));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rcHomeNavigation.setLayoutManager(gridLayoutManager);
        rcHomeNavigationAdapter.setOnItemClickListener((adapter, view, position) -> {
            startAppByAppInfo(view, shouyedatas.get(position));
        });
    }

    /**
     * Central dispatcher for navigation taps: a fast double tap is dropped, a logged-out user gets
     * a 1500 ms tip, and then the first matching rule wins; mod_class rules are tried first, then
     * mod_name rules, then a final mod_class check, and an entry matching nothing shows the
     * coming-soon tip.
     */
    protected void startAppByAppInfo(View v, singleshouyegongnengdata gpsdata) {
        // Repeated taps inside ButtonUtils' interval are ignored, which keeps one tap from opening
        // a screen twice.
        if (ButtonUtils.isFastDoubleClick()) return;
        if(TextUtils.isEmpty(Const.gz_userinfo.id)){
            QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                    .setTipWord("登录后使用")
                    .create();
            tipDialog.show();
            v.postDelayed(() -> {
                tipDialog.dismiss();
            }, 1500);
            return;
        }

        // Web pages go through openWorkFlowWebActivity with a path relative to the fixed host; the
        // last argument becomes the isTitle extra.
        if ("采购".equals(gpsdata.mod_class)) {
            openWorkFlowWebActivity(getActivity(), "/wechatdata/#/", "采购", "0");
            return;
        }
        if ("oa办公".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), OAMainActivity.class));
            return;
        }
        if ("物流".equals(gpsdata.mod_class)) {
            openWorkFlowWebActivity(getActivity(), "/wechatdata/#/", "物流", "0");
            return;
        }
        if ("关注的人".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), wodeguanzhu_Activity.class));
            return;
        }
        if ("发布采购".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), FaBuCaiGou_activity.class));
            return;
        }
        if ("发布销售".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), FaBuXiaoShou_activity.class));
            return;
        }
        if ("发布动态".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), FaBuDongTai_activity.class));
            return;
        }
        // The extra type "1" is passed to the list screen opened here.
        if ("秀秀".equals(gpsdata.mod_class)) {
            Intent jumpintent = new Intent(getActivity(), quanbu_xiuxiu_Activity.class);
            jumpintent.putExtra("type", "1");
            startActivity(jumpintent);
            return;
        }
        if ("找货".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), Dongtai_zhaohuo_Activity.class));
            return;
        }
        if ("商机".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), Dongtai_shangji_Activity.class));
            return;
        }
        // An empty msg_type is passed to the list screen opened here.
        if ("动态".equals(gpsdata.mod_class)) {
            Intent jumpintent = new Intent(getActivity(), PririVex_dongtai_Activity.class);
            jumpintent.putExtra("msg_type", "");
            startActivity(jumpintent);
            return;
        }

        // The warehouse pages are opened through the same helper with isTitle "0".
        if ("码货单".equals(gpsdata.mod_class)) {
            openWorkFlowWebActivity(getContext(), "/wechatdata/#/pages/cangku/mahuo", "码货单", "0");
            return;
        }
        if ("取货单".equals(gpsdata.mod_class)) {
            openWorkFlowWebActivity(getContext(), "/wechatdata/#/pages/cangku/quhuo", "取货单", "0");
            return;
        }
        if ("库位绑定".equals(gpsdata.mod_class)) {
            openWorkFlowWebActivity(getContext(), "/wechatdata/#/pages/cangku/kuwei_wuzi_bind", "库位绑定", "0");
            return;
        }
        if ("仓库预警".equals(gpsdata.mod_class)) {
            openWorkFlowWebActivity(getContext(), "/wechatdata/#/pages/cangku/yujing", "仓库预警", "0");
            return;
        }

        // Goes through startXianzhiShop, which asks for a buyer or seller role when none is stored
        // for the current user.
        if ("废旧物资处置".equals(gpsdata.mod_class)) {
            startXianzhiShop();
            return;
        }
        // This page is opened with isTitle "1", unlike most other web entries.
        if ("共享仓库".equals(gpsdata.mod_class)) {
            openWorkFlowWebActivity(getContext(), "/gongxiang_ck/dashboard_wuzi.html", "共享仓库", "1");
            return;
        }
        if ("数字仓储".equals(gpsdata.mod_class)) {
            openWorkFlowWebActivity(getContext(), "/wechatdata/#/pages/cangku/cangku_index", "数字仓储", "0");
            return;
        }
        if ("报表统计".equals(gpsdata.mod_class)) {
            openWorkFlowWebActivity(getContext(), "/wechatdata/#/pages/pririvex/report_home", "报表统计", "0");
            return;
        }
        if ("询价".equals(gpsdata.mod_class)) {
            openWorkFlowWebActivity(getContext(), "/wechatdata/#/pages/pririvex/xunjia_home", "询价", "0");
            return;
        }
        // This page is on a separate host, so the full address is put in the extra here instead of
        // going through openWorkFlowWebActivity.
        if ("供应链金融".equals(gpsdata.mod_class)) {
            Intent intent = new Intent(getContext(), WorkFlowWebActivity.class);
            intent.putExtra("url", "https://finance.example/fore-web/home/login/show-login.page");
            intent.putExtra("title", "供应链金融");
            intent.putExtra("isTitle", "1");
            startActivity(intent);
            return;
        }
        // This entry only shows the coming-soon tip.
        if ("供应商管理".equals(gpsdata.mod_class)) {
            showQidaiDialog(v);
            return;
        }
        // Two class values share one target; the user id, nickname and account are appended to the
        // page address as in the header service button.
        if ("客服机器人".equals(gpsdata.mod_class) || "客服".equals(gpsdata.mod_class)) {
            Intent intent = new Intent(getContext(), MoorWebCenter.class);
            intent.putExtra("OpenUrl", "https://app.example/wechatdata/#/pages/chat/kefu?userid=" +
                    Const.gz_userinfo.id + "&name=" + Const.gz_userinfo.usr_nicheng + "&phone=" + Const.gz_userinfo.usr_account);
            intent.putExtra("title", "客服");
            startActivity(intent);
            return;
        }
        if ("开票提交".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), ec_kaipiaoxinxitijiao_Activity.class));
            return;
        }
        if ("创建商圈".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), chuangjianshangquan_activity.class));
            return;
        }
        if ("达人".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), Yonghubangdan_Activity.class));
            return;
        }
        if ("热帖".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), Baotie_list_Activity.class));
            return;
        }

        // Web_public_Activity reads its address and title from the upper-case URL and TITLE
        // extras, unlike WorkFlowWebActivity's url and title.
        if ("工矿企业录".equals(gpsdata.mod_class)) {
            openTitleWevActivity("https://app.example/BaseManage/huiyuan.html", gpsdata.mod_class);
            return;
        }
        if ("订单查询".equals(gpsdata.mod_class)) {
            openWorkFlowWebActivity(getContext(), "/wechatdata/#/pages/pririvex/dingdan_home", "订单查询", "0");
            return;
        }

        if ("开票通知".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), ec_kaipiaolist_activity.class));
            return;
        }
        if ("场次通知".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), ec_xunjiajingjia_activity.class));
            return;
        }

        if ("到货通知".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), sap_daohuolishi_danhao_activity.class));
            return;
        }
        // Opens a fixed pririvex record with id "4".
        if ("招标公告".equals(gpsdata.mod_class)) {
            singleshangquandata cishangquandata = new singleshangquandata();
            cishangquandata.id = "4";
            Intent jumpintent = new Intent(getActivity(), ShangQuanxiangqing_main_activity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("shangquandata", cishangquandata);
            jumpintent.putExtras(mBundle);
            startActivity(jumpintent);
            return;
        }
        // The SAP receiving flows first ask, in a two-button dialog, whether to scan or to type
        // the document number.
        if ("送货单到货".equals(gpsdata.mod_class)) {
            Mydialog_songhuodan("选择送货单到货方式", "扫码", "输入");
            return;
        }
        if ("订单到货".equals(gpsdata.mod_class)) {
            Mydialog_dingdan("选择您的订单到货方式", "扫码", "输入");
            return;
        }
        if ("订单入库".equals(gpsdata.mod_class)) {
            Mydialog_dingdanzhijian("选择您的订单入库方式", "扫码", "输入");
            return;
        }
        if ("送货单历史".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), sap_shouhuolishi_danhao_activity.class));
            return;
        }
        if ("订单历史".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), sap_shouhuolishi_dingdanhao_activity.class));
            return;
        }
        if ("到货统计".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), Daohuotongji_Activity.class));
            return;
        }
        if ("名片夹".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), CardHolderActivity.class));
            return;
        }
        if ("商圈".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), QuanBuPririVex_activity.class));
            return;
        }
        if ("找人".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getContext(), Zhaoren_Shuoru_Activity.class));
            return;
        }
        // The report page receives the current user id in its query.
        if ("应到货订单统计".equals(gpsdata.mod_class)) {
            Intent jumpintent = new Intent();
            jumpintent.setClass(getActivity(), WebShowActivity.class);
            jumpintent.putExtra("url", "https://app.example/report_caigou/order_jishi_daohuo.aspx?uid=" + Const.gz_userinfo.id);
            jumpintent.putExtra("title", "应到货订单统计");
            startActivity(jumpintent);
            return;
        }
        if ("到货确认".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getContext(), DeliveryNoteActivity.class));
            return;
        }
        if ("问题反馈".equals(gpsdata.mod_class)) {
            Intent jumpintent = new Intent();
            jumpintent.setClass(getActivity(), FaBuFankui_activity.class);
            startActivity(jumpintent);
            return;
        }
        // The current user id is appended to the page's query.
        if ("准时交货率".equals(gpsdata.mod_class)) {
            openTitleWevActivity("https://app.example/Data_analysis/lifnr.aspx?uid=" + Const.gz_userinfo.id, "准时交货率");
            return;
        }
        if ("供应商评价".equals(gpsdata.mod_class)) {
            openTitleWevActivity("https://app.example/report/lifnr.html", "供应商评价");
            return;
        }
        if ("供应周报".equals(gpsdata.mod_class)) {
            openTitleWevActivity("https://app.example/screenshow/IndexNew.html", "供应周报");
            return;
        }
        if ("企业目录".equals(gpsdata.mod_class)) {
            showQidaiDialog(v);
            return;
        }
        if ("商圈认证".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), WodePririVex_activity.class));
            return;
        }
        // The account screen is told through the boolean isqiye extra which account type was
        // picked: true for the first button, false for the second.
        if ("账户信息".equals(gpsdata.mod_class)) {
            new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setTitle("提示")
                    .setMessage("请选择账户类型")
                    .addAction("企业账户", (dialog, index) -> {
                        Intent intent = new Intent(getActivity(), DepositInformationActivity.class);
                        intent.putExtra("isqiye", true);
                        startActivity(intent);
                        dialog.dismiss();
                    })
                    .addAction("个人账户", (dialog, index) -> {
                        Intent intent = new Intent(getActivity(), DepositInformationActivity.class);
                        intent.putExtra("isqiye", false);
                        startActivity(intent);
                        dialog.dismiss();
                    })
                    .show();
            return;
        }
        if ("废旧资质".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), XZShichangyingyefanweiset_MainActivity.class));
            return;
        }
        if ("交易管理".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), JingJiaJiaoYiQuActivity.class));
            return;
        }
        if ("订单管理".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), MarketOrderManagerActivity.class));
            return;
        }
        if ("保证金管理".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), MarginManagementActivity.class));
            return;
        }
        if ("开票信息".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), InvoiceInformationActivity.class));
            return;
        }


        // From here the rules match mod_name, the displayed name, instead of mod_class; each one
        // opens the scan-or-type dialog with the request code of its document type.
        if ("送货单质检".equals(gpsdata.mod_name)) {
            myDialogSrmsaoma("请选择您的SRM送货单质检方式，扫码", "扫码", "输入", SRM_SHDZJ);
            return;
        }
        if ("退料单质检".equals(gpsdata.mod_name)) {
            myDialogSrmsaoma("请选择您的退料单质检方式", "扫码", "输入", SRM_TLDZJ);
            return;
        }
        if ("出入库单质检".equals(gpsdata.mod_name)) {
            myDialogSrmsaoma("请选择您的出入库单质检方式", "扫码", "输入", SRM_CRKSQDZJ);
            return;
        }

        if ("送货单入库".equals(gpsdata.mod_name)) {
            // The icon name decides the flow: "srm_shdsh" picks the SRM dialog, and any other icon
            // picks the older receiving-inspection dialog.
            if ("srm_shdsh".equals(gpsdata.mod_icon)) {
                myDialogSrmsaoma("请选择您的SRM送货单入库方式", "扫码", "输入", SRM_SHDSH);
            } else {
                Mydialog_songhuodanzhijian("选择您的送货单入库方式", "扫码", "输入");
            }
            return;
        }
        if ("退料单入库".equals(gpsdata.mod_name)) {
            myDialogSrmsaoma("请选择您的退料单入库方式", "扫码", "输入", SRM_TLDSH);
            return;
        }
        if ("出入库单入库".equals(gpsdata.mod_name)) {
            myDialogSrmsaoma("请选择您的出入库单入库方式", "扫码", "输入", SRM_CRKSQDSH);
            return;
        }
        if ("退货单退库".equals(gpsdata.mod_name)) {
            myDialogSrmsaoma("请选择您的退货单退库方式", "扫码", "输入", SRM_THFHDFH);
            return;
        }

        if ("领料单发货".equals(gpsdata.mod_name)) {
            myDialogSrmsaoma("请选择您的领料单发货方式", "扫码", "输入", SRM_LLDFH);
            return;
        }

        if ("出入库单发货".equals(gpsdata.mod_name)) {
            myDialogSrmsaoma("请选择您的出入库单发货方式", "扫码", "输入", SRM_CRKSQDFH);
            return;
        }

        // Opens the SRM binding page, with a login check of its own before the page is opened.
        if ("SRM绑定".equals(gpsdata.mod_name)) {
            if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                        .setTipWord("登录后使用")
                        .create();
                tipDialog.show();
                v.postDelayed(() -> {
                    tipDialog.dismiss();
                }, 1500);
                return;
            }
            Intent intent = new Intent(getContext(), WorkFlowWebActivity.class);
            intent.putExtra("url", "https://app.example/wechatdata/#/pages/srm/srm_login_index");
            intent.putExtra("title", "SRM绑定");
            startActivity(intent);
            return;
        }
        if ("出入库单退货质检".equals(gpsdata.mod_name)) {
            myDialogSrmsaoma("选择您的出入库单退货质检方式", "扫码", "输入", SRM_CRKDTHZJ);
            return;
        }
        // Opened through the relative-path helper with isTitle "0".
        if ("免息券".equals(gpsdata.mod_name)) {
            openWorkFlowWebActivity(getContext(), "/wechatdata/#/pages/loanmoney/introduce", "免息券", "0");

            return;
        }
        if ("出入库单退货入库".equals(gpsdata.mod_name)) {
            myDialogSrmsaoma("选择您的出入库单退货入库方式", "扫码", "输入", SRM_CRKDTHRK);
            return;
        }
        // This class check comes after all the mod_name rules, so an entry whose mod_name matches
        // one of them is routed there first.
        if ("招标".equals(gpsdata.mod_class)||"招投标".equals(gpsdata.mod_class)) {
            startActivity(new Intent(getActivity(), ZhaobiaoMainActivity.class));
            return;
        }

        // Nothing matched, so the coming-soon tip is shown.
        showQidaiDialog(v);
    }

    /**
     * Opens Web_public_Activity with a complete address and a title under the upper-case URL and
     * TITLE keys.
     */
    private void openTitleWevActivity(String s, String gongkuangqiyelu) {
        Intent intent = new Intent(getContext(), Web_public_Activity.class);
        intent.putExtra("URL", s);
        intent.putExtra("TITLE", gongkuangqiyelu);
        startActivity(intent);
    }

    /**
     * Builds the address by putting the fixed host before url, so url must begin with "/"; for
     * example "/wechatdata/#/pages/cangku/mahuo" becomes the host followed by that path, and type
     * is passed unchanged as isTitle.
     */
    private void openWorkFlowWebActivity(Context context, String url, String title, String type) {
        Intent intent = new Intent(context, WorkFlowWebActivity.class);
        intent.putExtra("url", "https://app.example" + url);
        intent.putExtra("title", title);
        intent.putExtra("isTitle", type);
        startActivity(intent);
    }

    /**
     * Shows the coming-soon tip and dismisses it 1500 ms later; the view is only used to post the
     * dismissal.
     */
    private void showQidaiDialog(View v) {
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord("敬请期待")
                .create();
        tipDialog.show();
        v.postDelayed(() -> {
            tipDialog.dismiss();
        }, 1500);

    }

    /**
     * Chooses between opening the market directly and asking for a role: the role stored in the
     * "dingyue" preferences is reused only if it was stored for the current user id and is "1" or
     * "2".
     */
    private void startXianzhiShop() {
        SPUtils sp = SPUtils.getInstance("dingyue");
        String shop_type = sp.getString("shop_type", "");
        String lastId = sp.getString("previous_id", "");
        // A different stored user forces a new choice; for example after user A picked seller, a
        // login as user B brings the dialog back.
        if (!lastId.equals(Const.gz_userinfo.id)) {
            showShopType(sp);
            return;
        }
        // "1" and "2" are the only stored roles accepted; any other value asks again.
        if ("1".equals(shop_type) || "2".equals(shop_type)) {
            startActivity(new Intent(getActivity(), IdleMarketActivity.class));
        } else {
            showShopType(sp);
        }
    }

    /**
     * Lets the user pick a role, stores it as shop_type ("1" for the first item, "2" for the
     * second), opens the market, and records the current user id as previous_id so
     * startXianzhiShop skips the prompt next time.
     */
    private void showShopType(SPUtils sp) {
        QMUIDialog.CheckableDialogBuilder checkableDialogBuilder = new QMUIDialog.CheckableDialogBuilder(getActivity());
        checkableDialogBuilder.setTitle("请选择您的身份");
        checkableDialogBuilder.addItems(new String[]{"买家", "卖家"}, (dialog, which) -> {
            dialog.dismiss();
            if (which == 0) {
                sp.put("shop_type", "1");
                startActivity(new Intent(getActivity(), IdleMarketActivity.class));
                sp.put("previous_id", Const.gz_userinfo.id);
            } else if (which == 1) {
                sp.put("shop_type", "2");
                startActivity(new Intent(getActivity(), IdleMarketActivity.class));
                sp.put("previous_id", Const.gz_userinfo.id);
            }
        });
        checkableDialogBuilder.show();
    }

    /**
     * Builds the carousel from topimgdatas; it runs on start with an empty list, which gives the
     * local pages, and again from topimgHandler after a fresh list of one to four entries, which
     * it pads to four and wraps to six.
     */
    private void prepareRollingPicsCom() {
        lay_dots = (LinearLayout) topview.findViewById(R.id.lay_dots);
        // The indicator and page lists are recreated on each call, so a rebuild does not append to
        // the previous pages.
        dots = new ArrayList<View>();
        dots.add(topview.findViewById(R.id.v_dot0));// 小点点
        dots.add(topview.findViewById(R.id.v_dot1));
        dots.add(topview.findViewById(R.id.v_dot2));
        dots.add(topview.findViewById(R.id.v_dot3));

        RollingPicViewList = new ArrayList<View>();


        viewPager = (ViewPager) topview.findViewById(R.id.vp);
        // Returning false leaves every touch to the pager itself.
        viewPager.setOnTouchListener((id, event) -> {
            event.getAction();
            return false;
        });
        // The listener tracks the current page and pauses or resumes the auto-advance around
        // drags.
        viewPager.setOnPageChangeListener(new RollingPicListener());

        // With at least one remote entry the list is padded and wrapped; an empty list falls
        // through to prepareLocalImageView.
        if (topimgdatas.size() > 0) {
            // 不足 4 张时用本地图片补齐
            switch (topimgdatas.size()) {
                // Padding appends local type 4 entries up to four: one entry becomes [A, top2,
                // top3, top4], two become [A, B, top3, top4] and three become [A, B, C, top4];
                // four entries are left unchanged.
                case 3:
                    singletopimgdatas bduandian3 = new singletopimgdatas();
                    bduandian3.type = 4;
                    bduandian3.top_pic = "top4";
                    topimgdatas.add(bduandian3);
                    break;
                case 2:
                    singletopimgdatas duandian2 = new singletopimgdatas();
                    duandian2.type = 4;
                    duandian2.top_pic = "top3";
                    topimgdatas.add(duandian2);

                    singletopimgdatas haoduandian = new singletopimgdatas();
                    haoduandian.type = 4;
                    haoduandian.top_pic = "top4";
                    topimgdatas.add(haoduandian);
                    break;
                case 1:
                    singletopimgdatas duandian1 = new singletopimgdatas();
                    duandian1.type = 4;
                    duandian1.top_pic = "top2";
                    topimgdatas.add(duandian1);

                    singletopimgdatas aduandian = new singletopimgdatas();
                    aduandian.type = 4;
                    aduandian.top_pic = "top3";
                    topimgdatas.add(aduandian);

                    singletopimgdatas bddduandian = new singletopimgdatas();
                    bddduandian.type = 4;
                    bddduandian.top_pic = "top4";
                    topimgdatas.add(bddduandian);
                    break;
                default:
            }

            // 首尾各加一页，用于循环轮播
            topimgdatas.add(0, topimgdatas.get(3));
            // After the insert at index 0 the original first entry sits at index 1, so that is
            // what gets appended: [A, B, C, D] becomes [D, A, B, C, D, A].
            topimgdatas.add(topimgdatas.get(1));

            LayoutInflater inflater = getActivity().getLayoutInflater();
            // Each of the six entries gets its own page view with a click action chosen by its
            // type.
            for (singletopimgdatas singletopdatas : topimgdatas) {
                RelativeLayout newView = (RelativeLayout) inflater.inflate(R.layout.rollingpicitem, null);
                ImageView img = (ImageView) newView.findViewById(R.id.img_rollingpic);
                newView.setOnClickListener(v -> {
                    // Type 2 opens the entry's detail by id, type 3 hands its promotion data to a
                    // web screen, type 0 routes by title or jump address, and types 1 and 4 take
                    // no action on tap.
                    switch (singletopdatas.type) {
                        case 2:
                            singlexiuxiudata xiuxiudata = new singlexiuxiudata();
                            xiuxiudata.id = singletopdatas.imgid;
                            Intent jumpintent2 = new Intent(getActivity(), Xiuxiu_Activity.class);
                            Bundle mBundle2 = new Bundle();
                            mBundle2.putSerializable("xiuxiudata", xiuxiudata);
                            jumpintent2.putExtras(mBundle2);
                            startActivity(jumpintent2);
                            break;
                        case 3:
                            singletuiguangitem tuiguangdata = new singletuiguangitem();
                            tuiguangdata = singletopdatas.tuiguangdata;
                            Intent intent = new Intent(getActivity(), Fenxiang_web_Activity.class);//把推广数据传给网页
                            intent.putExtra("tuiguangdata", tuiguangdata);
                            startActivity(intent);
                            break;
                        case 0:
                            // A banner with this title needs a login and then goes through the
                            // same role check as the navigation entry.
                            if ("闲置市场".equals(singletopdatas.title)) {
                                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                                    Tools.ShowToast("请登录后使用");
                                    return;
                                }
                                startXianzhiShop();

                            } else if ("共享仓库".equals(singletopdatas.title)) {
                                openWorkFlowWebActivity(getContext(), "/gongxiang_ck/dashboard_wuzi.html", "共享仓库", "1");

                            } else {
                                // A banner with an empty jump address does nothing; otherwise "/"
                                // is put before the address, and the title decides isTitle: "0"
                                // when it is empty, "1" when it is not.
                                if (!"".equals(singletopdatas.jumpurl)) {
                                    if (StringUtils.isEmpty(singletopdatas.title)) {
                                        openWorkFlowWebActivity(getContext(), "/" + singletopdatas.jumpurl, singletopdatas.title, "0");
                                    } else {
                                        openWorkFlowWebActivity(getContext(), "/" + singletopdatas.jumpurl, singletopdatas.title, "1");
                                    }
                                }
                            }
                            break;
                        default:
                    }
                });
                // Local filler entries name a drawable, resolved at run time through getIdentifier
                // with the package name; all other entries are loaded asynchronously from the
                // fixed host followed by top_pic.
                if (singletopdatas.type == 4) {
                    img.setImageResource(getResources().getIdentifier(getActivity().getPackageName() + ":drawable/" + singletopdatas.top_pic, null, null));
                } else {
                    String picurlstr = "https://app.example" + singletopdatas.top_pic;
                    new DownLoadPic_maintopimg(getActivity(), picurlstr, img).execute();
                }
                RollingPicViewList.add(newView);
            }


            // A new adapter is set on every build, so the pager shows the freshly built page list.
            rollingAdapter = new RollingPicsAdapter();
            rollingAdapter.setListViews(RollingPicViewList);
            viewPager.setAdapter(rollingAdapter);

        } else {
            prepareLocalImageView();

        }
    }

    /**
     * 如果轮播图片为空，放一些默认值到容器里面去
     */
    private void prepareLocalImageView() {
        // Fallback carousel with the same wrap layout as the remote case: top4, top1, top2, top3,
        // top4, top1, so page 0 repeats page 4 and page 5 repeats page 1; these pages have no
        // click actions.
        RollingPicViewList = new ArrayList<View>();

        RelativeLayout newView0 = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.rollingpicitem, null);
        ImageView img0 = (ImageView) newView0.findViewById(R.id.img_rollingpic);
        img0.setImageResource(R.drawable.top4);
        RollingPicViewList.add(newView0);

        RelativeLayout newView1 = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.rollingpicitem, null);
        ImageView img1 = (ImageView) newView1.findViewById(R.id.img_rollingpic);
        img1.setImageResource(R.drawable.top1);
        RollingPicViewList.add(newView1);

        RelativeLayout newView2 = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.rollingpicitem, null);
        ImageView img2 = (ImageView) newView2.findViewById(R.id.img_rollingpic);
        img2.setImageResource(R.drawable.top2);
        RollingPicViewList.add(newView2);

        RelativeLayout newView3 = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.rollingpicitem, null);
        ImageView img3 = (ImageView) newView3.findViewById(R.id.img_rollingpic);
        img3.setImageResource(R.drawable.top3);
        RollingPicViewList.add(newView3);

        RelativeLayout newView4 = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.rollingpicitem, null);
        ImageView img4 = (ImageView) newView4.findViewById(R.id.img_rollingpic);
        img4.setImageResource(R.drawable.top4);
        RollingPicViewList.add(newView4);

        RelativeLayout newView5 = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.rollingpicitem, null);
        ImageView img5 = (ImageView) newView5.findViewById(R.id.img_rollingpic);
        img5.setImageResource(R.drawable.top1);
        RollingPicViewList.add(newView5);

        rollingAdapter = new RollingPicsAdapter();
        rollingAdapter.setListViews(RollingPicViewList);
        viewPager.setAdapter(rollingAdapter);
    }


    /**
     * 轮播图翻页监听，手动滑动时暂停自动轮播
     */
    private class RollingPicListener implements ViewPager.OnPageChangeListener {

        /**
         * Records the page the pager reports as selected; the auto-advance increments from this
         * value.
         */
        @Override
        public void onPageSelected(int position) {
            iCurrentRoll = position;
        }

        @Override
        public void onPageScrolled(int index, float arg1, int arg2) {
        }

        /**
         * State 0 is idle and 1 is dragging in ViewPager's scroll-state constants; the first check
         * finishes a wrap begun by RollingChangehandler, and the second pair stops ticking on drag
         * and restarts it once the pager settles.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            // After the animation onto page 5 the index has been set back to 1, so this jump lands
            // without animation on the identical real page.
            if (sss == 1 && state == 0) {
                sss = 0;
                viewPager.setCurrentItem(iCurrentRoll, false);
            }
            // Reached after a user drag: the page is normalized away from a copy page and a new 5
            // second schedule starts, first tick after 5 seconds.
            if (state == 0 && !isTaskRun) {
                setCurrentItem();
                isTaskRun = true;
                scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 5, 5, TimeUnit.SECONDS);
            } else if (state == 1 && isTaskRun) {
                // Dragging with ticks running stops them, so the auto-advance does not fight the
                // user's swipe.
                isTaskRun = false;
                scheduledExecutorService.shutdown();
            }
        }

    }

    /**
     * Handles one page of recommended rows; on success it empties the list first when refreshing,
     * gives each row a color by its index in the page, appends only ids not seen before, and then
     * closes the indicator and redraws.
     */
    private Handler xingquHandler = new Handler() {
        public void handleMessage(Message msg) {
            ArrayList<singledongtaidata> temdata = new ArrayList<singledongtaidata>();
            ArrayList<singledongtaidata> newdatas = new ArrayList<singledongtaidata>();
            if (msg.arg1 == 0) {//数据获取成功
                if (isRefresh) {
                    yiyouid.clear();
                    xinxidata.clear();
                }
                temdata = (ArrayList<singledongtaidata>) msg.obj;
                for (int i = 0; i < temdata.size(); i++) {
                    // Indexes 0 to 7 get a fixed color and any later index a random one of the
                    // eight, as suijicolor shows.
                    temdata.get(i).leftviewcolor = suijicolor(i);
                    // Duplicate ids, within a page or against earlier pages, are dropped; the
                    // first copy stays.
                    if (!yiyouid.containsKey(temdata.get(i).id)) {
                        yiyouid.put(temdata.get(i).id, temdata.get(i).id);
                        newdatas.add(temdata.get(i));
                    }
                }
                xinxidata.addAll(newdatas);
            }
            // The indicator is closed on failure as well as on success.
            if (isRefresh) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadmore();
            }
            // A page under 20 rows is taken as the last one; for example 12 rows ends load-more
            // while 20 keeps it, and a failed reply counts as 0 rows.
            if (temdata.size() < 20) {
                refreshLayout.setLoadmoreFinished(true);
            }
            PolicyAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Merges four categories from the reply bundle into one banner list, in the order
     * questionnaire (type 1), show (type 2), promotion (type 3) and navigation picture (type 0),
     * keeps at most the first four, and rebuilds the carousel; a failed reply leaves the current
     * carousel as it is.
     */
    private Handler topimgHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {//数据获取成功
                // A fresh list keeps the padding and wrap entries added by the previous build out
                // of the new one.
                topimgdatas = new ArrayList<singletopimgdatas>();
                Bundle bundle = (Bundle) msg.obj;
                ArrayList<singlewenjuanItem> wenjuandata = new ArrayList<singlewenjuanItem>();
                // Each of the four bundle lists is expected to be present; a missing list ends the
                // handler with an exception.
                wenjuandata = (ArrayList<singlewenjuanItem>) bundle.getSerializable("wenjuan");
                if (wenjuandata.size() > 0) {
                    for (int i = 0; i < wenjuandata.size(); i++) {
                        singlewenjuanItem cidata = wenjuandata.get(i);
                        singletopimgdatas addata = new singletopimgdatas();
                        addata.imgid = cidata.id;
                        addata.type = 1;
                        addata.top_pic = cidata.wj_top_pic;
                        addata.splish_pic = cidata.wj_splish_pic;
                        addata.wenjuandata = cidata;
                        // Questionnaire and show entries with an empty picture are skipped, while
                        // promotion and navigation entries are added as they come.
                        if (!"".equals(addata.top_pic)) {
                            topimgdatas.add(addata);
                        }
                    }
                }
                ArrayList<singlexiuxiuItem> xiuxiudata = new ArrayList<singlexiuxiuItem>();
                xiuxiudata = (ArrayList<singlexiuxiuItem>) bundle.getSerializable("xiuxiu");
                if (xiuxiudata.size() > 0) {
                    for (int i = 0; i < xiuxiudata.size(); i++) {
                        singlexiuxiuItem cidata = xiuxiudata.get(i);
                        singletopimgdatas addata = new singletopimgdatas();
                        addata.imgid = cidata.id;
                        addata.type = 2;
                        addata.top_pic = cidata.xx_top_pic;
                        addata.splish_pic = cidata.xx_splish_pic;
                        addata.xiuxiudata = cidata;
                        if (!"".equals(addata.top_pic)) {
                            topimgdatas.add(addata);
                        }
                    }
                }
                ArrayList<singletuiguangitem> tuiguangdata = new ArrayList<singletuiguangitem>();
                tuiguangdata = (ArrayList<singletuiguangitem>) bundle.getSerializable("tuiguang");
                if (tuiguangdata.size() > 0) {
                    for (int i = 0; i < tuiguangdata.size(); i++) {
                        singletuiguangitem cidata = tuiguangdata.get(i);
                        singletopimgdatas addata = new singletopimgdatas();
                        addata.imgid = cidata.id;
                        addata.type = 3;
                        addata.top_pic = cidata.tg_top_pic;
                        addata.splish_pic = cidata.tg_splish_pic;
                        addata.tuiguangdata = cidata;
                        topimgdatas.add(addata);
                    }
                }
                ArrayList<singlerollingpicsItem> rollingpicsdata = new ArrayList<singlerollingpicsItem>();
                rollingpicsdata = (ArrayList<singlerollingpicsItem>) bundle.getSerializable("rollingpics");
                if (rollingpicsdata.size() > 0) {
                    for (int i = 0; i < rollingpicsdata.size(); i++) {
                        singlerollingpicsItem cidata = rollingpicsdata.get(i);
                        singletopimgdatas addata = new singletopimgdatas();
                        addata.imgid = cidata.id;
                        addata.title = cidata.navtitle;
                        // Navigation pictures use the same address for both pictures and carry the
                        // title and jump address that the banner click reads.
                        addata.type = 0;
                        addata.top_pic = cidata.picurl;
                        addata.splish_pic = cidata.picurl;
                        addata.jumpurl = cidata.jumpurl;
                        topimgdatas.add(addata);
                    }
                }

                // 最多保留 4 张
                if (topimgdatas.size() > 4) {
                    // Earlier categories take precedence: three questionnaires and two shows give
                    // the three questionnaires plus the first show.
                    ArrayList<singletopimgdatas> topimgdatastem = new ArrayList<>();
                    for (int i = 0; i < 4; i++) {
                        topimgdatastem.add(topimgdatas.get(i));
                    }
                    topimgdatas.clear();
                    topimgdatas.addAll(topimgdatastem);
                }
                // Rebuilds the pager from the merged list, which now has one to four entries or is
                // empty.
                prepareRollingPicsCom();

            }
        }
    };


    /**
     * Scheduled at a fixed 5 second rate from onStart and from the page listener; the task itself
     * carries no state.
     */
    private class ViewPagerTask implements Runnable {
        @Override
        public void run() {
            // Runs on the scheduler thread. The index advance and the page change are both posted
            // to the main thread through RollingChangehandler.
            RollingChangehandler.obtainMessage().sendToTarget();
        }
    }

    /**
     * Moves the carousel one page per tick; when the index reaches the copy page 5 it animates
     * there, flags sss so the listener jumps to page 1 once idle, and resets the index to 1. For
     * example ticks from the initial index 0 go 1, 2, 3, 4, 5, and 5 then continues as 1.
     */
    private Handler RollingChangehandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            iCurrentRoll++;
            if (iCurrentRoll == 5) {
                sss = 1;
                // The animation onto the copy page keeps the motion moving forward; the jump back
                // to page 1 waits for the idle state in the listener.
                viewPager.setCurrentItem(iCurrentRoll);
                iCurrentRoll = 1;
            } else {
                viewPager.setCurrentItem(iCurrentRoll);
            }
        }


    };

    /**
     * Returns the fixed color for indexes 0 to 7; any index outside that range, negative included,
     * makes the array access throw, and the exception leaves the randomly chosen color in place.
     */
    private String suijicolor(int s) {
        String[] color = new String[8];
        color[0] = "#3bc2d5";
        color[1] = "#fc855f";
        color[2] = "#adc882";
        color[3] = "#ffa127";
        color[4] = "#f95948";
        color[5] = "#85d023";
        color[6] = "#2ab2e2";
        color[7] = "#fec263";
        Random random = new Random();
        int ss = random.nextInt(color.length);
        String ss2 = color[ss];
        try {
            // The random pick above serves only as the fallback for an out-of-range index.
            ss2 = color[s];
        } catch (Exception o) {

        }
        return ss2;
    }

    /**
     * Builds one recommended-group card with an equal share of the row width; id "1" opens a
     * dedicated screen and every other id opens the generic detail screen, both receiving the
     * group object.
     */
    private View AddTuijianshangquan_view(singleshangquandata singledata, int posion) {
        View t_view = LayoutInflater.from(getActivity()).inflate(R.layout.newtuijianshangquan_item, null);
        t_view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The card keeps its data object as its tag.
        t_view.setTag(singledata);
        ImageView img_top = (ImageView) t_view.findViewById(R.id.img_top);
        TextView mingcheng_text = (TextView) t_view.findViewById(R.id.mingcheng_text);
        TextView fenlei_text = (TextView) t_view.findViewById(R.id.fenlei_text);
        // An empty thumbnail name leaves the layout's own image; otherwise Glide loads it from the
        // fixed host, caching all sizes on disk, with a placeholder while loading.
        if (!"".equals(singledata.suolv_img)) {
            String picurlstr = "https://app.example/" + singledata.suolv_img;

            Glide.with(getActivity()).load(picurlstr).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.pririvex_new1).into(img_top);
        }
        mingcheng_text.setText(singledata.sq_name);
        fenlei_text.setText(singledata.sq_jianjie);
        t_view.setOnClickListener((v) -> {
            if ("1".equals(singledata.id)) {
                Intent jumpintent = new Intent(getActivity(), Nengyuanshangquan_activity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("shangquandata", singledata);
                jumpintent.putExtras(mBundle);
                startActivity(jumpintent);
            } else {
                Intent jumpintent = new Intent(getActivity(), ShangQuanxiangqing_main_activity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("shangquandata", singledata);
                jumpintent.putExtras(mBundle);
                startActivity(jumpintent);
            }
        });
        return t_view;
    }

    /**
     * Requests the recommended sessions; the reply goes to tuijianChangCiHandler.
     */
    private void getTuiJianChangCi() {
        GetTopRecommendedSession getTopRecommendedSession = new GetTopRecommendedSession();
        getTopRecommendedSession.dataHandler = tuijianChangCiHandler;
        getTopRecommendedSession.RunDataAsync();
    }


    /**
     * A failed or empty reply hides the session section; a non-empty one shows it and replaces the
     * list contents in place so the adapter sees the change.
     */
    private Handler tuijianChangCiHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                List<WuZiBase> wuZiBaseList = (List<WuZiBase>) msg.obj;
                if (wuZiBaseList == null || wuZiBaseList.size() == 0) {
                    linChangCi.setVisibility(View.GONE);
                    return;
                }
                linChangCi.setVisibility(View.VISIBLE);
                changCiDatas.clear();
                changCiDatas.addAll(wuZiBaseList);
                changCiAdapter.notifyDataSetChanged();
            } else {
                linChangCi.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Starts the auto-advance whenever the fragment becomes visible, first tick after 5 seconds;
     * onStop shuts this executor down.
     */
    @Override
    public void onStart() {
        iActivityStat = 0;
        // Marked as running before the schedule starts so the page listener does not start a
        // second one.
        isTaskRun = true;
        LogUtil.d("JngsMainActivity", "onStart()");
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 5, 5, TimeUnit.SECONDS);
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fixed icon color by index for 0 to 15, for example 3 gives the fourth entry; an index of 16
     * or more throws inside the try and gets a random one of the sixteen instead.
     */
    private String imgcolor(int i) {
        String color = "";
        String[] colors = new String[16];
        colors[0] = "#1d8fe1";
        colors[1] = "#f39826";
        colors[2] = "#29ab91";
        colors[3] = "#f15a4a";
        colors[4] = "#29ab91";
        colors[5] = "#1d8fe1";
        colors[6] = "#f15a4a";
        colors[7] = "#f39826";
        colors[8] = "#1d8fe1";
        colors[9] = "#f39826";
        colors[10] = "#29ab91";
        colors[11] = "#f15a4a";
        colors[12] = "#29ab91";
        colors[13] = "#f39826";
        colors[14] = "#f15a4a";
        colors[15] = "#1d8fe1";
        Random random = new Random();


        try {
            color = colors[i];
        } catch (Exception e) {
            int ss = random.nextInt(colors.length);
            color = colors[ss];
        }
        return color;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Requests the groups of type "1"; the reply goes to tuijianHandler, which keeps the first
     * two.
     */
    private void gettuijiansq() {
        getquanbushangquanData data = new getquanbushangquanData();
        data.dataHandler = tuijianHandler;
        data.sq_type = "1";
        data.RunDataAsync();
    }

    /**
     * Requests supplies flagged as recommended; the reply goes to tuijianxzwuziHandler.
     */
    private void gettuijianwuzi() {

        GetSuppliesList getSuppliesList = new GetSuppliesList();
        getSuppliesList.isrecommend = "1";
        getSuppliesList.dataHandler = tuijianxzwuziHandler;
        getSuppliesList.RunDataAsync();

    }

    /**
     * Rebuilds the recommended-group row from the first two entries of a successful reply; for
     * example five entries give two cards and one entry gives one card, and a failed reply leaves
     * the row as it was.
     */
    private Handler tuijianHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {//数据获取成功
                // Old cards and data are removed first, so an empty successful reply leaves the
                // row empty.
                Tjsqdatas.clear();
                tuijianshangquan_l.removeAllViews();
                ArrayList<singleshangquandata> ddd = (ArrayList<singleshangquandata>) msg.obj;
                if (ddd.size() > 0) {
                    if (ddd.size() > 2) {
                        for (int i = 0; i < 2; i++) {
                            Tjsqdatas.add(ddd.get(i));
                        }
                    } else {
                        Tjsqdatas.addAll(ddd);
                    }

                    for (int i = 0; i < Tjsqdatas.size(); i++) {
                        tuijianshangquan_l.addView(AddTuijianshangquan_view(Tjsqdatas.get(i), i));
                    }
                }

            }
        }
    };


    /**
     * A successful reply replaces the supplies in place and shows the section when it has rows; an
     * empty reply leaves the visibility as it was, and a failure shows a toast and keeps the
     * current rows.
     */
    private Handler tuijianxzwuziHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {//数据获取成功
                ArrayList<WuZiBase> ddd = (ArrayList<WuZiBase>) msg.obj;
                if (ddd.size() > 0) {
                    tuijianwuzi_l.setVisibility(View.VISIBLE);
                }
                wuziDatas.clear();
                wuziDatas.addAll(ddd);
                tuijianwuziAdapter.notifyDataSetChanged();
            } else {
                Tools.ShowToast("获取数据失败,检查网络后重试!");
            }
        }
    };

    /**
     * The lower navigation depends on the account: type "0" by default, "1" when the user has a
     * SAP account, and "2" when the user has an EC account; the EC check runs last, so a user with
     * both gets "2".
     */
    private void getshouyegongnengdatas() {
        getshouyegongnengdata getshouyegongnengdata1 = new getshouyegongnengdata();
        getshouyegongnengdata1.dataHandler = gongnengHandler;

        getshouyegongnengdata1.type = "0";
        if (!TextUtils.isEmpty(Const.gz_userinfo.usr_sap_account))
            getshouyegongnengdata1.type = "1";
        if (!TextUtils.isEmpty(Const.gz_userinfo.usr_ec_account))
            getshouyegongnengdata1.type = "2";

        getshouyegongnengdata1.RunDataAsync();
    }

    /**
     * The top navigation request always uses type "0".
     */
    private void getshouyegongnengdatas_top() {
        getshouyegongnengdata_top getshouyegongnengdata_top1 = new getshouyegongnengdata_top();
        getshouyegongnengdata_top1.dataHandler = gongnengHandler_top;
        getshouyegongnengdata_top1.type = "0";

        getshouyegongnengdata_top1.RunDataAsync();
    }

    /**
     * On success the list is emptied and, if the reply has items, refilled with icon colors
     * assigned by position through imgcolor and redrawn; a failure leaves the current items.
     */
    private Handler gongnengHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {//数据获取成功
                shouyedatas.clear();
                ArrayList<singleshouyegongnengdata> ddd = (ArrayList<singleshouyegongnengdata>) msg.obj;
                if (ddd.size() > 0) {
                    shouyedatas.addAll(ddd);
                    for (int i = 0; i < shouyedatas.size(); i++) {
                        shouyedatas.get(i).imgcolor = imgcolor(i);
                    }
                    rcHomeNavigationAdapter.notifyDataSetChanged();
                }

            }
        }
    };

    /**
     * Same in-place refresh for the top navigation, without recoloring.
     */
    private Handler gongnengHandler_top = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {//数据获取成功
                shouyedatas_top.clear();
                ArrayList<singleshouyegongnengdata> ddd = (ArrayList<singleshouyegongnengdata>) msg.obj;
                if (ddd.size() > 0) {
                    shouyedatas_top.addAll(ddd);
                    rcHomeNavigationTopAdapter.notifyDataSetChanged();
                }

            }
        }
    };

    /**
     * Starts the banner request; topimgHandler receives the result.
     */
    private void gettopimgdatas() {
        gettopimgdatas gettopimgdatas1 = new gettopimgdatas();
        gettopimgdatas1.dataHandler = topimgHandler;
        gettopimgdatas1.RunDataAsync();
    }

    /**
     * A positive id in the reply opens the receiving list for strData_now; otherwise the server
     * message is shown.
     */
    private Handler sapDataHandler = new Handler() {
        public void handleMessage(Message msg) {

            if (msg.arg1 == 0) {
                singlefanhuidata cidata = (singlefanhuidata) msg.obj;
                if (cidata.id > 0) {
                    Intent it = new Intent(getActivity(), sap_shouhuolist_activity.class);
                    it.putExtra("sapdanhao", strData_now);
                    startActivity(it);
                } else {
                    Tools.ShowToast(cidata.msg);
                }
            } else {
                Tools.ShowToast("数据获取出错，请返回重试");
            }

        }
    };

    /**
     * A positive id in the reply opens the SAP function screen; otherwise the server message is
     * shown.
     */
    private Handler sapgongnengDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            singlefanhuidata cidata = new singlefanhuidata();
            if (msg.arg1 == 0) {
                cidata = (singlefanhuidata) msg.obj;
                if (cidata.id > 0) {
                    Intent it = new Intent(getActivity(), sap_gongneng_Activity.class);
                    startActivity(it);
                } else {
                    Tools.ShowToast(cidata.msg);
                }
            } else {
                Tools.ShowToast("数据获取出错，请返回重试");
            }

        }
    };

    /**
     * Expects what 1 with a JSON text whose code "200" carries a message of the form name,id; that
     * message is split on commas into the face verification extras, and any parse error or a
     * message without a comma falls into the catch and shows the failure toast.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if ("200".equals(jsonObject.getString("code"))) {
                        String[] split = jsonObject.optString("msg").split(",");
                        Intent intent = new Intent(getActivity(), TXFaceVerifyActivity.class);
                        intent.putExtra("type", "usercenter");
                        intent.putExtra("name", split[0]);
                        intent.putExtra("id", split[1]);
                        startActivity(intent);
                    } else {
                        Tools.ShowToast(jsonObject.getString("msg"));
                    }
                } else {
                    Tools.ShowToast("获取数据失败");
                }
            } catch (Exception e) {
                Tools.ShowToast("获取数据失败");
            }
        }
    };

    /**
     * Requests the SAP status and routes the reply to sapDataHandler.
     */
    public void getsapzhuangtai() {

        getsapzhuangtaiData getsapzhuangtaiData = new getsapzhuangtaiData();
        getsapzhuangtaiData.dataHandler = sapDataHandler;
        getsapzhuangtaiData.RunDataAsync();
    }

    /**
     * Same status request, routed to sapgongnengDataHandler instead.
     */
    public void getsapzhuangtai_gongneng() {

        getsapzhuangtaiData getsapzhuangtaiData = new getsapzhuangtaiData();
        getsapzhuangtaiData.dataHandler = sapgongnengDataHandler;
        getsapzhuangtaiData.RunDataAsync();
    }

    /**
     * 获取扫描结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled scan returns null data, which every branch below skips without a message.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SONGHUODAN_SM: {//送货单扫码查询
                if (data != null) {
                    String strData = data.getStringExtra("codedContent");
                    // Only a text of exactly 10 characters is accepted as a delivery note number;
                    // 9 or 11 characters show the error toast.
                    if (strData.length() == 10) {
                        vbeln = strData;//送货单扫码
                        getShouhuolishi_danhaoData();
                    } else {
                        Tools.ShowToast("错误的送货通知单号，请返回重试！");
                    }
                }
                break;
            }
            case DINGDAN_SM: {//订单扫码
                if (data != null) {
                    String strData = data.getStringExtra("codedContent");
                    if (strData.length() == 10) {
                        ebeln = strData;//订单扫码
                        getShouhuolishi_dingdanhaoData();
                    } else {
                        Tools.ShowToast("错误的订单号，请返回重试！");
                    }
                }
                break;
            }
            case DINGDANZHIJIAN_SM: {//订单质检扫码
                if (data != null) {
                    String strData = data.getStringExtra("codedContent");
                    if (strData.length() == 10) {
                        Intent it = new Intent(getActivity(), sap_dingdanzhijianruku_activity.class);
                        it.putExtra("ebeln", strData);
                        startActivity(it);
                    } else {
                        Tools.ShowToast("错误的订单号，请返回重试！");
                    }
                }
                break;
            }
            case SONGHUODANZHIJIAN_SM: {//送货单质检扫码
                if (data != null) {
                    String strData = data.getStringExtra("codedContent");
                    if (strData.length() == 10) {
                        Intent it = new Intent(getActivity(), sap_zhijianruku_activity.class);
                        it.putExtra("vbeln", strData);
                        startActivity(it);
                    } else {
                        Tools.ShowToast("错误的送货通知单号，请返回重试！");
                    }
                }
                break;
            }
            // SRM request codes hand the scanned text to srmSaomiaoResult, which picks the page
            // and order type.
            case SRM_SHDZJ: {
                srmSaomiaoResult(data, SRM_SHDZJ);
                break;
            }
            case SRM_TLDZJ: {
                srmSaomiaoResult(data, SRM_TLDZJ);
                break;
            }
            case SRM_CRKSQDZJ: {
                srmSaomiaoResult(data, SRM_CRKSQDZJ);
                break;
            }
            case SRM_SHDSH: {
                srmSaomiaoResult(data, SRM_SHDSH);
                break;
            }
            case SRM_TLDSH: {
                srmSaomiaoResult(data, SRM_TLDSH);
                break;
            }
            case SRM_CRKSQDSH: {
                srmSaomiaoResult(data, SRM_CRKSQDSH);
                break;
            }
            case iSaomiaoResult: {
                // Re-read so certificates installed while the scanner was open count for the check
                // below.
                cfcaList = scap.getCertificates();
                if (data != null) {
                    String strData = data.getStringExtra("codedContent");
                    // The branches are tried in order: a "wms" prefix with Const.IS_ZNCKGL set
                    // opens the stock detail page, a "usercenter" prefix starts face verification,
                    // a text that contains the marker at any index above 0 opens the code page,
                    // and otherwise the bidding flow runs only when certificates exist.
                    if (strData.startsWith("wms") && Const.IS_ZNCKGL == true) {
                        Intent jumpintent = new Intent(getActivity(), WorkFlowWebActivity.class);
                        String sxt = "https://app.example/wechatdata/#/pages/cangku/kucun_detail?code=" + strData;
                        jumpintent.putExtra("url", sxt);
                        startActivity(jumpintent);
                    } else if (strData.startsWith("usercenter")) {
                        // The whole scanned text is sent as is; getUserCenter opens face
                        // verification on a code "200" reply.
                        getUserCenter(strData);
                    } else if (strData.indexOf("请使用干将扫码") > 0) {
                        Intent jumpintent = new Intent(getActivity(), WorkFlowWebActivity.class);
                        String sxt = "https://app.example/wechatdata/#/pages/ewm/index?userid=" + Const.gz_userinfo.id + "&code=" + strData;
                        jumpintent.putExtra("url", sxt);
                        startActivity(jumpintent);
                    } else if (cfcaList.size() > 0) {
                        String String_result = data.getStringExtra("codedContent");
                        // Spaces are removed only for reading QRCodeType; the other fields are
                        // read from the raw text, so a space inside one of them is kept.
                        String ss = String_result.replace(" ", "");
                        bScapBase.QRCodeType = stringIn(ss, "QRCodeType=");
                        bScapBase.userName = stringIn(String_result, "userName=");
                        bScapBase.orgCode = stringIn(String_result, "orgCode=");
                        bScapBase.IdNumber = stringIn(String_result, "IdNumber=");
                        bScapBase.TId = stringIn(String_result, "TId=");
                        bScapBase.accessToken = stringIn(String_result, "accessToken=");
                        bScapBase.signPreProcessHash = stringIn(String_result, "signPreProcessHash=");
                        bScapBase.signVal = stringIn(String_result, "signVal=");
                        bScapBase.signOriVal = stringIn(String_result, "signOriVal=");
                        bScapBase.certId = stringIn(String_result, "certId=");
                        // strData and String_result hold the same scanned text here.
                        bScapBase.systemVersion = stringIn(strData, "systemVersion=");
                        // Version "01" requires a login and a user name in the code, then compares
                        // that name with the name of the fetched account token and continues only
                        // when they are equal; other versions post the scan directly through
                        // okhttpDate.
                        if ("01".equals(bScapBase.systemVersion)) {
                            if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                                Tools.ShowToast("登录后使用");
                                return;
                            }
                            if (StringUtils.isEmpty(bScapBase.userName)) {
                                Tools.ShowToast("获取登录信息失败请重新生成二维码");
                                return;
                            }
                            UcTokenUtils ucTokenUtils = new UcTokenUtils(getActivity(), new UcTokenListener() {
                                @Override
                                public void success(AuthToken authToken) {
                                    // The comparison runs in the token callback, after this method
                                    // has returned, and uses the fields of bScapBase as they are
                                    // at that moment.
                                    if (bScapBase.userName.equals(authToken.getUsername())) {
                                        NewDianzhaoQrScaned();
                                    } else {
                                        Tools.ShowToast("当前登录账号与投标管家账号不一致，无法使用证书进行操作");
                                        return;
                                    }
                                }

                                @Override
                                public void failure() {
                                    Tools.ShowToast("获取用户信息失败请重新登录");
                                }
                            });
                            return;
                        }
                        // Older versions report the scan through a query built from the parsed
                        // user name, token and TId, with no encoding applied.
                        okhttpDate("?setQRCodeIsScaned" + "&userName=" +
                                bScapBase.userName + "&accessToken="
                                + bScapBase.accessToken + "&TId=" + bScapBase.TId);
                    } else {
                        Tools.ShowToast("本地证书为空，请添加证书");
                    }
                }
                break;
            }
            // Request code 11 only reloads the lower navigation items.
            case 11: {
                getshouyegongnengdatas();
                break;
            }
            case SRM_LLDFH: {//领料单发货
                srmSaomiaoResult(data, SRM_LLDFH);
                break;
            }
            case SRM_THFHDFH: {//退货发货单发货
                srmSaomiaoResult(data, SRM_THFHDFH);
                break;
            }
            case SRM_CRKSQDFH: {//出入库申请单发货
                srmSaomiaoResult(data, SRM_CRKSQDFH);
                break;
            }
            case SRM_CRKDTHZJ: {//出入库单退货质检
                srmSaomiaoResult(data, SRM_CRKDTHZJ);
                break;
            }
            case SRM_CRKDTHRK: {//出入库单退货入库
                srmSaomiaoResult(data, SRM_CRKDTHRK);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Filled by the iSaomiaoResult branch and read later by Initent from the network callbacks, so
     * a newer scan overwrites the fields a pending reply will use.
     */
    private BiddingSCAPinfoBase bScapBase = new BiddingSCAPinfoBase();
    /**
     * Receives okhttpDate's result: what 1 with a non-empty JSON text whose header ret is "0"
     * counts as a successful scan and opens the key screen; any other ret shows the header
     * message, and a parse error is only logged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String result = (String) msg.obj;
                if (TextUtils.isEmpty(result)) {
                    Tools.ShowToast("获取数据失败");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The header arrives as a JSON text inside the outer object and is parsed a
                    // second time.
                    JSONObject jsonObjectHeader = new JSONObject(jsonObject.getString("header"));
                    ret = jsonObjectHeader.optString("ret");
                    if ("0".equals(ret)) {
                        Tools.ShowToast("二维码扫描成功");
                        Initent();
                    } else {
                        Tools.ShowToast(jsonObjectHeader.optString("msg"));
                        return;
                    }
                } catch (Exception e) {
                    PrintUtils.printStackTrace(e);
                }
            } else {
                Tools.ShowToast("数据获取失败");
            }

        }
    };
    /**
     * Last header ret seen by handler.
     */
    private String ret;

    /**
     * Opens the key screen with the common fields and adds the fields the QRCodeType needs: "01"
     * and "02" carry the organization code, id number and original text, "04" carries the
     * pre-processed hash, "05" carries the signature with organization and id, and any other type
     * shows a toast without opening anything.
     */
    private void Initent() {
        Intent intent = new Intent(getActivity(), BiddingSetGetKeyActivity.class);
        intent.putExtra("QRCodeType", bScapBase.QRCodeType);
        intent.putExtra("userName", bScapBase.userName);
        intent.putExtra("TId", bScapBase.TId);
        intent.putExtra("accessToken", bScapBase.accessToken);
        intent.putExtra("systemVersion", bScapBase.systemVersion);
        // QRCodeType comes from stringIn, which returns an empty string rather than null, so this
        // switch does not meet a null value.
        switch (bScapBase.QRCodeType) {
            case "01":
                intent.putExtra("orgCode", bScapBase.orgCode);
                intent.putExtra("IdNumber", bScapBase.IdNumber);
                intent.putExtra("signOriVal", bScapBase.signOriVal);
                startActivity(intent);
                break;
            case "02":
                intent.putExtra("orgCode", bScapBase.orgCode);
                intent.putExtra("IdNumber", bScapBase.IdNumber);
                intent.putExtra("signOriVal", bScapBase.signOriVal);
                startActivity(intent);
                break;
            case "04":
                intent.putExtra("signPreProcessHash", bScapBase.signPreProcessHash);
                startActivity(intent);
                break;
            case "05":
                intent.putExtra("orgCode", bScapBase.orgCode);
                intent.putExtra("IdNumber", bScapBase.IdNumber);
                intent.putExtra("signVal", bScapBase.signVal);
                startActivity(intent);
                break;
            default:
                Tools.ShowToast("获取扫码操作类型失败");
                break;
        }
    }

    private void NewDianzhaoQrScaned() {
        Map<String, Object> map = new HashMap<>();
        map.put("optUrl", "setQRCodeIsScaned");
        map.put("userName", bScapBase.userName);
        map.put("accessToken", bScapBase.accessToken);
        map.put("QRCodeType", bScapBase.QRCodeType);
        map.put("TId", bScapBase.TId);
        // Posts the scan report with optUrl "setQRCodeIsScaned"; the reply is read under data,
        // then header, and ret "0" means success.
        OptBiddingPlat optBiddingPlat = new OptBiddingPlat(map);
        optBiddingPlat.wmsTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                try {
                    OptBiddingPlat optBiddingPlat = (OptBiddingPlat) apiUtil;
                    // A missing data or header object counts as a failure with a toast instead of
                    // throwing.
                    JSONObject jsonObject = optBiddingPlat.mResponse.optJSONObject("data");
                    if (jsonObject == null) {
                        Tools.ShowToast("获取数据失败");
                        return;
                    }
                    JSONObject jsonObjectHeader = jsonObject.optJSONObject("header");
                    if (jsonObjectHeader == null) {
                        Tools.ShowToast("获取数据失败");
                        return;
                    }
                    if ("0".equals(jsonObjectHeader.optString("ret"))) {
                        Tools.ShowToast("二维码扫描成功");
                        Initent();
                    } else {
                        Tools.ShowToast(jsonObjectHeader.optString("msg"));
                        return;
                    }
                } catch (Exception e) {
                    PrintUtils.printStackTrace(e);
                    Tools.ShowToast("获取数据失败");
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                Tools.ShowToast(apiUtil.getMsg());
            }
        });
    }


    // 网络请求参数
    private String scapurlStr = "https://bid.example/bidding/bidOpeningHS.do";

    /**
     * Sends one POST on a new thread to the fixed bidding endpoint with urlparam appended, then
     * hands the result to handler as what 1 with the text for HTTP 200, or what 0 with an empty
     * text for other statuses and exceptions.
     */
    private void okhttpDate(String urlparam) {
        new Thread((new Runnable() {
            @Override
            public void run() {
                String urlStr = scapurlStr + urlparam;
                String result = "";
                Message msg = new Message();
                //处理post请求
                HttpURLConnection con = null;
                try {
                    URL url = new URL(urlStr);
                    con = (HttpURLConnection) url.openConnection();
                    // The parameters travel in the query string; no request body is written.
                    con.setRequestMethod("POST");
                    if (con.getResponseCode() == 200) {
                        InputStream in = con.getInputStream();
                        BufferedReader reader = null;
                        InputStreamReader isr = new InputStreamReader(in);
                        reader = new BufferedReader(isr);
                        String line = "";
                        // Only the first line of the body is read into result.
                        if ((line = reader.readLine()) != null) {
                            result += line;
                        }
                        msg.what = 1;
                        msg.obj = result;
                    } else {
                        msg.what = 0;
                        msg.obj = result;
                    }
                } catch (Exception e) {
                    msg.what = 0;
                    msg.obj = result;
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                }
                // The message is sent from the worker thread; handler processes it on the thread
                // it is bound to.
                handler.sendMessage(msg);

            }
        })).start();
    }

    /**
     * Posts the scanned text to the user center; a code "200" reply carries name,id in msg, which
     * is split on commas for face verification, and any other code shows msg.
     */
    private void getUserCenter(String qrstr) {
        SetFaceData setFaceData = new SetFaceData(qrstr);
        setFaceData.ucpost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                JSONObject jsonObject = ((SetFaceData) apiUtil).mResponse;
                if ("200".equals(jsonObject.optString("code"))) {
                    String string = jsonObject.optString("msg");
                    // A message without a comma leaves no second element, and the split[1] read
                    // below throws.
                    String[] split = string.split(",");
                    Intent intent = new Intent(getActivity(), TXFaceVerifyActivity.class);
                    intent.putExtra("type", "usercenter");
                    intent.putExtra("name", split[0]);
                    intent.putExtra("id", split[1]);
                    startActivity(intent);
                } else {
                    Tools.ShowToast(jsonObject.optString("msg"));
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                Tools.ShowToast("获取数据失败");
            }
        });
    }

    /**
     * 根据扫码结果跳转到对应的SRM页面
     *
     * @param dataResule 扫码返回的数据
     * @param type       扫码请求码
     */
    private void srmSaomiaoResult(Intent dataResule, int type) {
        // Maps each SRM request code to an order type and a page: codes for inspection open the
        // inspection page, the others the arrival page, and the scanned text is passed as wldh;
        // null data is ignored and an empty text shows the error toast.
        if (dataResule != null) {
            String strData = dataResule.getStringExtra("codedContent");
            if (strData.length() > 0) {
                // Order types by code: delivery note "0", return-material and both return-flow
                // codes "1", in/out application "2", in/out issue "3", material requisition "4",
                // return issue "5".
                switch (type) {
                    case SRM_CRKSQDZJ:
                        setSRMActivity(strData, "2", "出入库单质检", true);
                        break;
                    case SRM_CRKSQDSH:
                        setSRMActivity(strData, "2", "出入库单入库", false);
                        break;
                    case SRM_LLDFH:
                        setSRMActivity(strData, "4", "领料单发货", false);
                        break;
                    case SRM_THFHDFH:
                        setSRMActivity(strData, "5", "退货单退库", false);
                        break;
                    case SRM_SHDSH:
                        setSRMActivity(strData, "0", "送货单入库", false);
                        break;
                    case SRM_SHDZJ:
                        setSRMActivity(strData, "0", "送货通知单质检", true);
                        break;
                    case SRM_TLDSH:
                        setSRMActivity(strData, "1", "退料单入库", false);
                        break;
                    case SRM_TLDZJ:
                        setSRMActivity(strData, "1", "退料单质检", true);
                        break;
                    case SRM_CRKSQDFH:
                        setSRMActivity(strData, "3", "出入库单发货", false);
                        break;
                    case SRM_CRKDTHZJ:
                        setSRMActivity(strData, "1", "出入库单退货质检", true);
                        break;
                    case SRM_CRKDTHRK:
                        setSRMActivity(strData, "1", "出入库单退货入库", false);
                        break;
                    // Only reachable when this method gets a code outside the SRM set.
                    default:
                        Tools.ShowToast("错误的订单号，请返回重试！");
                        break;
                }
            } else {
                Tools.ShowToast("错误的订单号，请返回重试！");
            }
        }
    }

    /**
     * 送货单到货方式选择弹窗：扫码或输入
     */
    private void Mydialog_songhuodan(String maintext, String bt1text, String bt2text) {
        // Two-button choice for delivery notes: scanning uses request code SONGHUODAN_SM and ends
        // in onActivityResult, typing opens the manual entry screen, and the close button just
        // dismisses.
        MyDialog_sap mydialog = new MyDialog_sap(getActivity(), R.style.MyDialog, maintext, bt1text, bt2text, new MyDialog_sap.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                goCapture(SONGHUODAN_SM);
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent it = new Intent(getActivity(), sap_shouhuo_shouru_activity.class);
                startActivity(it);
            }


            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        mydialog.show();//调用
    }

    /**
     * Same choice for orders: scanning uses DINGDAN_SM, typing opens the order number entry
     * screen.
     */
    private void Mydialog_dingdan(String maintext, String bt1text, String bt2text) {
        MyDialog_sap mydialog = new MyDialog_sap(getActivity(), R.style.MyDialog, maintext, bt1text, bt2text, new MyDialog_sap.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                goCapture(DINGDAN_SM);

            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent it = new Intent(getActivity(), sap_dingdanhaoshouhuo_shouru_activity.class);
                startActivity(it);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        mydialog.show();//调用
    }

    /**
     * Same choice for order inspection and storage: scanning uses DINGDANZHIJIAN_SM, typing opens
     * the order number entry screen for that flow.
     */
    private void Mydialog_dingdanzhijian(String maintext, String bt1text, String bt2text) {
        MyDialog_sap mydialog = new MyDialog_sap(getActivity(), R.style.MyDialog, maintext, bt1text, bt2text, new MyDialog_sap.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                goCapture(DINGDANZHIJIAN_SM);

            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent it = new Intent(getActivity(), sap_dingdanzhijianruku_danhao_activity.class);
                startActivity(it);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        mydialog.show();//调用
    }

    /**
     * Same choice for delivery-note inspection and storage: scanning uses SONGHUODANZHIJIAN_SM,
     * typing opens its number entry screen.
     */
    private void Mydialog_songhuodanzhijian(String maintext, String bt1text, String bt2text) {
        MyDialog_sap mydialog = new MyDialog_sap(getActivity(), R.style.MyDialog, maintext, bt1text, bt2text, new MyDialog_sap.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                goCapture(SONGHUODANZHIJIAN_SM);

            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent it = new Intent(getActivity(), sap_zhijianruku_danhao_activity.class);
                startActivity(it);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        mydialog.show();//调用
    }

    /**
     * 根据类型弹窗选择 是选择扫描还是输入
     *
     * @param maintext
     * @param bt1text
     * @param bt2text
     * @param numytpr
     */
    private void myDialogSrmsaoma(String maintext, String bt1text, String bt2text, int numytpr) {
        // Scan-or-type dialog for the SRM flows: the scan button uses numytpr as the request code,
        // so the result comes back through srmSaomiaoResult, and the type button opens the same
        // SRM page with the same order type but no wldh.
        MyDialog_sap mydialog = new MyDialog_sap(getActivity(), R.style.MyDialog, maintext, bt1text, bt2text, new MyDialog_sap.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                // 二维码扫码
                goCapture(numytpr);
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                // The order type values match those in srmSaomiaoResult, so typing and scanning
                // reach the same page.
                switch (numytpr) {

                    case SRM_LLDFH://领料单发货

                        setSRMActivity("4", "领料单发货", false);
                        break;
                    case SRM_THFHDFH://退货发货单发货

                        setSRMActivity("5", "退货单退库", false);
                        break;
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
                    case SRM_CRKSQDFH:
                        setSRMActivity("3", "出入库单发货", false);
                        break;
                    case SRM_CRKDTHZJ:
                        setSRMActivity("1", "出入库单退货质检", true);
                        break;
                    case SRM_CRKDTHRK:
                        setSRMActivity("1", "出入库单退货入库", false);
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
        mydialog.show();//调用
    }

    /**
     * 跳转到srm
     *
     * @param s
     * @param title
     */
    private void setSRMActivity(String s, String title, boolean isAddress) {
        //正式域名
        String srm_inspection_index = "https://app.example/wechatdata/#/pages/srm/srm_inspection_index";
        String srm_arrival_index = "https://app.example/wechatdata/#/pages/srm/srm_arrival_index";
        // true selects the inspection page and false the arrival page.
        String index = isAddress == true ? srm_inspection_index : srm_arrival_index;
        // Only the two return-flow titles add typeo=1; the choice is made by the title text, so
        // changing either title changes the page's query.
        String typeo = "出入库单退货质检".equals(title) || "出入库单退货入库".equals(title) ? "&typeo=1" : "";


        Intent intent = new Intent(getContext(), WorkFlowWebActivity.class);
        // For example order type "1" with the title for return-flow inspection gives the
        // inspection page followed by "?orderType=1&typeo=1".
        intent.putExtra("url", index + "?orderType=" + s + typeo);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void setSRMActivity(String wldh, String s, String title, boolean isAddress) {
        //正式域名
        String srm_inspection_index = "https://app.example/wechatdata/#/pages/srm/srm_inspection_index";
        String srm_arrival_index = "https://app.example/wechatdata/#/pages/srm/srm_arrival_index";
        // Same page choice as the overload without wldh.
        String index = isAddress == true ? srm_inspection_index : srm_arrival_index;
        String typeo = "出入库单退货质检".equals(title) || "出入库单退货入库".equals(title) ? "&typeo=1" : "";


        Intent intent = new Intent(getContext(), WorkFlowWebActivity.class);
        // The scanned number goes first in the query, unencoded: wldh "ABC" with type "0" gives
        // "?wldh=ABC&orderType=0".
        intent.putExtra("url", index + "?" + "wldh=" + wldh + "&orderType=" + s + typeo);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * 调用扫码
     *
     * @param requestcode
     */
    private void goCapture(int requestcode) {
        // Without camera permission the scanner is not opened; a dialog offers to request it, and
        // after a grant the user has to tap again because onPermissionsGranted does nothing.
        if (!EasyPermissions.hasPermissions(getActivity(), PermissionsUtils.PER_CAMERA)) {
            new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setTitle("权限提示")
                    .setMessage("程序使用扫码功能需要获取相机权限,拒绝后将无法使用扫码功能")
                    .addAction("关闭", (dialog, index) -> dialog.dismiss())
                    .addAction(0, "授权", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                        dialog.dismiss();
                        SetPermissions();
                    })
                    .show();
            return;
        }
        // The scanner result returns to onActivityResult with requestcode and the text under the
        // codedContent extra.
        Intent it = new Intent(getActivity(), CaptureActivity.class);
        /*ZxingConfig是配置类  可以设置是否显示底部布局，闪光灯，相册，是否播放提示音  震动等动能*/
        ZxingConfig config = new ZxingConfig();
        // Beep, vibration and the album picker are off, and scanning uses the full screen.
        config.setPlayBeep(false);
        config.setShake(false);
        config.setShowAlbum(false);
        config.setFullScreenScan(true);
        it.putExtra("zxingConfig", config);
        startActivityForResult(it, requestcode);
    }

    /**
     * 关闭进度条窗口
     */
    public void closeProgressDialog() {
        // Dismisses only the dialog referenced by progressDialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Shows a loading dialog and asks for the receiving history of ebeln;
     * DingdanhaoShouhuolishiHandler closes the dialog and picks the next screen.
     */
    public void getShouhuolishi_dingdanhaoData() {
        showProgressDialog("", "订单获取中...");
        getsapshouhuolishi_dingdanhaoData getsapshouhuolishi_dingdanhaoData = new getsapshouhuolishi_dingdanhaoData();
        getsapshouhuolishi_dingdanhaoData.dataHandler = DingdanhaoShouhuolishiHandler;
        getsapshouhuolishi_dingdanhaoData.ebeln = ebeln;
        getsapshouhuolishi_dingdanhaoData.RunDataAsync();
    }

    /**
     * Same as the order variant, for the delivery note number vbeln, answered by
     * ShouhuolishiHandler.
     */
    public void getShouhuolishi_danhaoData() {
        showProgressDialog("", "订单获取中...");
        getsapshouhuolishi_danhaoData getsapshouhuolishi_danhaoData = new getsapshouhuolishi_danhaoData();
        getsapshouhuolishi_danhaoData.dataHandler = ShouhuolishiHandler;
        getsapshouhuolishi_danhaoData.vbeln = vbeln;
        getsapshouhuolishi_danhaoData.RunDataAsync();
    }

    /**
     * The callback returns false, so the Handler's own handleMessage, which does nothing, also
     * runs.
     */
    private Handler DingdanhaoShouhuolishiHandler = new Handler(msg -> {
        closeProgressDialog();
        ArrayList<getsapshouhuolishi_dingdanhaoData> newsdata = new ArrayList<getsapshouhuolishi_dingdanhaoData>();
        if (msg.arg1 == 0) {//数据获取成功
            newsdata = (ArrayList<getsapshouhuolishi_dingdanhaoData>) msg.obj;
            // An existing history opens the history screen with a toast; an empty one opens the
            // receiving list for the same number.
            if (newsdata.size() > 0) {
                Tools.ShowToast("当前订单存在收货历史，已自动跳转！");
                Intent it = new Intent(getActivity(), sap_shouhuolishi_dingdanhao_activity.class);
                it.putExtra("ebeln", ebeln);
                startActivity(it);
            } else {
                Intent it = new Intent(getActivity(), sap_dingdanhaoshouhuolist_activity.class);
                it.putExtra("sapdanhao", ebeln);
                startActivity(it);
            }
        } else {
            Tools.ShowToast("数据获取出错，请检查网络后重试！");
        }
        return false;
    });

    //送货单号到货通知单历史获取
    private Handler ShouhuolishiHandler = new Handler() {
        // Delivery-note counterpart of DingdanhaoShouhuolishiHandler: it closes the dialog, then
        // opens the history when one exists and the receiving list otherwise.
        public void handleMessage(android.os.Message msg) {
            closeProgressDialog();
            ArrayList<getsapshouhuolishi_danhaoData> newsdata = new ArrayList<getsapshouhuolishi_danhaoData>();
            if (msg.arg1 == 0) {//数据获取成功
                newsdata = (ArrayList<getsapshouhuolishi_danhaoData>) msg.obj;
                if (newsdata.size() > 0) {
                    Tools.ShowToast("当前订单存在收货历史，已自动跳转！");
                    Intent it = new Intent(getActivity(), sap_shouhuolishi_danhao_activity.class);
                    it.putExtra("vbeln", vbeln);
                    startActivity(it);
                } else {
                    Intent it = new Intent(getActivity(), sap_shouhuolist_activity.class);
                    it.putExtra("sapdanhao", vbeln);
                    startActivity(it);
                }
            } else {
                Tools.ShowToast("数据获取出错，请检查网络后重试！");
            }
        }
    };

    /**
     * 广播接收器,接收登录和退出消息
     */
    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        // Both login and logout reload the two navigation lists, since the lower list's request
        // type depends on the current user's account fields.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("BROADCAST_LOGIN_SUCCESS".equals(action)) {
                getshouyegongnengdatas();
                getshouyegongnengdatas_top();
            }
            if ("BROADCAST_LOGOUT_SUCCESS".equals(action)) {
                getshouyegongnengdatas();
                getshouyegongnengdatas_top();
            }
        }
    };

    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        // Registered through ReceiverUtils' compatibility helper; onDestroy unregisters it through
        // the activity.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_LOGIN_SUCCESS");
        myIntentFilter.addAction("BROADCAST_LOGOUT_SUCCESS");
        // 注册广播
        ReceiverUtils.registerReceiverCompat(getActivity(), BoradcastReceiver, myIntentFilter);
    }

    @Override
    public void onStop() {
        // Cleared so the page listener's idle branch may start a new schedule, while onStart also
        // restarts ticking on its own.
        isTaskRun = false;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        //注销广播
        if (BoradcastReceiver != null) {
            // Unregisters through the activity, the same activity passed at registration.
            getActivity().unregisterReceiver(BoradcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 显示一个进度条窗口
     *
     * @param title  窗口的标题
     * @param strMsg 窗口的内容
     */
    public void showProgressDialog(String title, String strMsg) {
        // Creates a new loading dialog with strMsg each time; the title argument is not used.
        progressDialog = Tools.createLoadingDialog(getActivity(), strMsg);
        progressDialog.show();
    }

    /**
     * Requests the camera permission through the activity with request code 0, the code
     * onPermissionsDenied checks.
     */
    private void SetPermissions() {
        EasyPermissions.requestPermissions(getActivity(),
                "程序使用扫码功能需要获取相机权限，请授权给我们",
                0,//自定义的请求码,方便在onPermissionsGranted 或onPermissionsDenied里区分不同的动作
                PermissionsUtils.PER_CAMERA);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // For request code 0, a permanent denial offers the system settings page, and a plain
        // denial explains the need and can request again.
        if (requestCode == 0) {//跟上面的自定义请求码对应
            if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
                //这里检测到有用户勾选了"不再询问"，则弹出一个弹框提示用户是否需要打开应用设置界面，帮助用户打开相应的权限。
                new AppSettingsDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setRationale("您拒绝了获取相机权限并不再询问,使用扫码功能需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build()
                        .show();
            } else {
                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle("权限提示")
                        .setMessage("您拒绝了获取相机权限,将无法使用扫码功能")
                        .addAction("关闭", (dialog, index) -> dialog.dismiss())
                        .addAction(0, "授权", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                            dialog.dismiss();
                            SetPermissions();
                        })
                        .show();
            }
        }
    }

    /**
     * The text after the first occurrence of the key, up to the next ';' or to the end; "" when
     * the key is absent.
     */
    private String stringIn(String scStr, String key) {
        // Any exception, including a null input, gives an empty string, so callers never get null.
        try {
            int index = scStr.indexOf(key);
            if (index < 0) {
                return "";
            }
            // For "a=1;TId=77;x=2" and key "TId=", start points just past the key and the next ';'
            // ends the value, giving "77".
            int start = index + key.length();
            int end = scStr.indexOf(";", start);
            // When no ';' follows, indexOf gives -1 and the rest of the text is returned, so a
            // last field such as "certId=9" yields "9".
            return end > 0 ? scStr.substring(start, end) : scStr.substring(start);
        } catch (Exception ex) {
            return "";
        }
    }
}
