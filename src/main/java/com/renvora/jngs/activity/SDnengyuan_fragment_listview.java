/*
 * Runs the home screen as a fragment: a ListView of posts whose header view holds a picture
 * carousel, a grid of feature entries and a pager of recommended circles. onActivityCreated
 * inflates the header, wires the widgets and then starts the asynchronous loaders; each loader
 * reports back through its own Handler, which rebuilds a backing list and notifies an adapter.
 * Both pagers advance from a single-thread scheduled executor that posts to a main-thread Handler,
 * and the carousel shares iCurrentRoll, isTaskRun and sss between that task, its Handler and its
 * page listener. Grid taps open screens by entry name or start the scanner, and onActivityResult
 * checks scanned codes before choosing the next screen.
 */
package com.renvora.jngs.activity;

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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.barcode.activity.SaoMiaoActivity;
import com.renvora.jngs.adapter.RollingPicsAdapter;
import com.renvora.jngs.baotie.Baotie_list_Activity;
import com.renvora.jngs.chuangjianshangquan.chuangjianshangquan_activity;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.quanjusousuo.Quanjusousuo_activity;
import com.renvora.jngs.shangji.Dongtai_shangji_Activity;
import com.renvora.jngs.shouyeshezhi.Shouyeshezhi_activity;
import com.renvora.jngs.topimg.DownLoadPic_maintopimg;
import com.renvora.jngs.topimg.Fenxiang_web_Activity;
import com.renvora.jngs.topimg.gettopimgdatas;
import com.renvora.jngs.topimg.singlerollingpicsItem;
import com.renvora.jngs.topimg.singletopimgdatas;
import com.renvora.jngs.topimg.singletuiguangitem;
import com.renvora.jngs.topimg.singlewenjuanItem;
import com.renvora.jngs.topimg.singlexiuxiuItem;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.jngs.util.YuanView;
import com.renvora.jngs.xiuxiu.Xiuxiu_Activity;
import com.renvora.jngs.yonghubangdan.Yonghubangdan_Activity;
import com.renvora.jngs.zhaohuo.Dongtai_zhaohuo_Activity;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.danhaoshouhuo.getsapshouhuolishi_dingdanhaoData;
import com.renvora.sdny.danhaoshouhuo.sap_dingdanhaoshouhuo_shouru_activity;
import com.renvora.sdny.danhaoshouhuo.sap_dingdanhaoshouhuolist_activity;
import com.renvora.sdny.danhaoshouhuo.sap_shouhuolishi_dingdanhao_activity;
import com.renvora.sdny.dingdanzhijianruku.sap_dingdanzhijianruku_activity;
import com.renvora.sdny.dingdanzhijianruku.sap_dingdanzhijianruku_danhao_activity;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.fabuxinxi.FaBuCaiGou_activity;
import com.renvora.sdny.fabuxinxi.FaBuDongTai_activity;
import com.renvora.sdny.fabuxinxi.FaBuXiaoShou_activity;
import com.renvora.sdny.gerenzhuye.Gerenzhuye_main_activity;
import com.renvora.sdny.nengyuan_ec.ec_dingdanlist_activity;
import com.renvora.sdny.nengyuan_ec.ec_kaipiaolist_activity;
import com.renvora.sdny.nengyuan_ec.ec_kaipiaoxinxitijiao_Activity;
import com.renvora.sdny.nengyuan_ec.ec_xunjiajingjia_activity;
import com.renvora.sdny.nengyuan_sap.Daohuotongji_Activity;
import com.renvora.sdny.nengyuan_sap.getsapzhuangtaiData;
import com.renvora.sdny.nengyuan_sap.sap_gongneng_Activity;
import com.renvora.sdny.nengyuan_sap.sap_shouhuo_shouru_activity;
import com.renvora.sdny.nengyuan_sap.sap_shouhuolist_activity;
import com.renvora.sdny.nengyuan_sap.sap_zhijianruku_activity;
import com.renvora.sdny.nengyuan_sap.sap_zhijianruku_danhao_activity;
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
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquanbeijing;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 程序主界面。
 */
public class SDnengyuan_fragment_listview extends Fragment {

    private ShouyegongnengAdapter sygnadapter;
    private ImageLoader imageLoader;
    private int iCurrentRoll = 0;// 当前ViewPager的切屏，由1到4，本例中0和5各一次
    /**
     * True while the carousel executor is scheduled. A drag and onStop set it false, and
     * RollingPicListener uses false as its cue to restart the rotation once the pager is idle.
     */
    private boolean isTaskRun;
    /**
     * Rebuilt on every onStart and on every restart after a drag; each earlier instance is shut
     * down first by onStop or by the drag branch of RollingPicListener.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private int iActivityStat = 0;
    private LinearLayout lay_dots;// 小圆点
    private List<View> dots;
    /**
     * Carousel pages, including a copy of the last real page at index 0 and a copy of the first at
     * the end, so size() - 1 and size() - 2 are the wrap positions the rotation code checks.
     */
    private ArrayList<View> RollingPicViewList;
    private ViewPager viewPager;
    private RollingPicsAdapter rollingAdapter;

    private ListView Policylist;
    private PririVex_dongtai_Adapter PolicyAdapter;
    private RelativeLayout topimg_r;
    private ImageView topshezhi_img;
    private RefreshLayout refreshLayout;
    private ClassicsHeader mClassicsHeader;
    private ViewPager tuijianshangquan_viewPager;
    private RollingPicsAdapter tuijianshangquan_Adapter;
    /**
     * Backing list of PolicyAdapter; xingquHandler clears or appends to this same instance and
     * then notifies the adapter, so it is never reassigned.
     */
    private ArrayList<singledongtaidata> xinxidata = new ArrayList<singledongtaidata>();
    /**
     * Replaced by topimgHandler on each response and then padded and wrapped in place by
     * prepareRollingPicsCom, so after a build it holds the two copy entries as well.
     */
    private ArrayList<singletopimgdatas> topimgdatas = new ArrayList<singletopimgdatas>();
    /**
     * Recommended circles shown in the small pager, capped at four by tuijianHandler.
     */
    private ArrayList<singleshangquandata> Tjsqdatas = new ArrayList<singleshangquandata>();

    /**
     * Grid entries; each item's mod_class picks the action in startAppByAppInfo.
     */
    private ArrayList<singleshouyegongnengdata> shouyedatas = new ArrayList<singleshouyegongnengdata>();

    private static final int REQUEST_CODE_PERMISSION = 100;
    private static final int REQUEST_CODE_SETTING = 300;
    private ScheduledExecutorService tuijianshangquan_scheduled;

    /**
     * Request codes passed to startActivityForResult for the scanner; each one selects the
     * matching case in onActivityResult.
     */
    public static final int SONGHUODAN_SM = 0;//送货单收货二维码
    public static final int DINGDAN_SM = 1;//订单收货二维码
    public static final int DINGDANZHIJIAN_SM = 2;//订单直接入库二维码
    public static final int SONGHUODANZHIJIAN_SM = 3;//送货单直接入库二维码
    /**
     * Request code for scanning a user code, whose text after the last '=' is taken as a user id.
     */
    public static final int iSaomiaoResult = 10;//扫码获取结果

    private GridView gridview_tese;
    private boolean isRefresh;
    /**
     * Feed page number sent to the loader: reset to 1 on refresh and incremented on each
     * load-more.
     */
    private int CurrentPage = 1;
    private static int lastScrollY = -1;
    /**
     * Set to 1 by RollingChangehandler when an automatic step lands on the trailing copy page;
     * RollingPicListener clears it after the jump back to page 1.
     */
    private int sss = 0;
    private String strData_now = "";
    private ArrayList<View> tuijianshangquan_views = new ArrayList<View>();
    public Dialog progressDialog = null;
    /**
     * Last scanned delivery-note number and order number; they are kept in fields because the
     * history Handlers read them after the asynchronous request returns.
     */
    private String vbeln = "", ebeln = "";
    /**
     * Ids already in xinxidata, kept across load-more pages so a repeated post is shown once;
     * cleared together with xinxidata on refresh.
     */
    private HashMap<String, String> yiyouid = new HashMap<>();

    public String type2;

    /**
     * Acts on a "type" key at once: TOP, shuaxin and dongtai each trigger a different action, and
     * other values are ignored. The bundle is not passed to super, so getArguments does not return
     * it.
     */
    @Override
    public void setArguments(Bundle bundle) {
        if (null != bundle && null != bundle.get("type")) {
            if (bundle.get("type").equals("TOP")) //置顶
            {
                // Position 0 is the header view added in Listview_new, so this scrolls back up to
                // the carousel.
                Policylist.setSelection(0);
            }
            // Only redraws the existing rows; no data is fetched.
            if (bundle.get("type").equals("shuaxin")) {
                if (null != PolicyAdapter) {
                    PolicyAdapter.notifyDataSetChanged();
                }
            }


            // Reloads the feed from page 1; isRefresh makes xingquHandler clear the old rows and
            // finish the refresh animation.
            if (bundle.get("type").equals("dongtai")) {
                isRefresh = true;
                CurrentPage = 1;
                getxingqudata();
            }

        }
    }

    /**
     * Steps the recommended pager once per message from ViewPagerTask_tuijian. With four views it
     * goes 0, 1, 2, 3 and then back to 0 without animation, since this pager has no copy pages.
     */
    private Handler RollingChangehandler_tuijian = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int currentItem = tuijianshangquan_viewPager.getCurrentItem();
            if (currentItem == tuijianshangquan_views.size() - 1) {
                tuijianshangquan_viewPager.setCurrentItem(0, false);
            } else {
                tuijianshangquan_viewPager.setCurrentItem(currentItem + 1);
            }
        }
    };


    private Handler RollingChangehandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Runs on the main thread after ViewPagerTask has already advanced iCurrentRoll.
            // The last position is the copy of page 1. It is scrolled to with animation, and sss
            // is set so RollingPicListener jumps to the real page 1 once the scroll is idle. The
            // counter then restarts at 1.
            if (iCurrentRoll != RollingPicViewList.size() - 1) {
                viewPager.setCurrentItem(iCurrentRoll);
            } else {
                sss = 1;
                viewPager.setCurrentItem(iCurrentRoll);
                iCurrentRoll = 1;
            }
        }
    };
    /**
     * Called when a user swipe comes to rest. A copy page is swapped without animation for the
     * real page showing the same picture: 0 for the last real page, and the last position for 1.
     * This keeps the next automatic step inside the real pages.
     */
    private void setCurrentItem(){
        // With six pages (four real plus two copies), position 0 becomes 4 and position 5 becomes
        // 1; any other position stays where it is.
        switch (iCurrentRoll){
            case 0:
                iCurrentRoll = RollingPicViewList.size() - 2;
                viewPager.setCurrentItem(iCurrentRoll, false);
                break;
            default:
                if (iCurrentRoll == RollingPicViewList.size() - 1) {
                    iCurrentRoll = 1;
                    viewPager.setCurrentItem(iCurrentRoll, false);
                } else {
                    viewPager.setCurrentItem(iCurrentRoll);
                }
                break;
        }
    }
    /**
     * Receives a feed page; arg1 == 0 marks success, and then message.obj is the list of posts.
     */
    private Handler xingquHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            ArrayList<singledongtaidata> datalist = new ArrayList<singledongtaidata>();
            ArrayList<singledongtaidata> datalist2 = new ArrayList<>();
            if (message.arg1 == 0) {
                // Clearing happens only when the reply arrives, so the old rows stay visible while
                // a refresh is pending.
                if (isRefresh) {
                    yiyouid.clear();
                    xinxidata.clear();
                }

                datalist = (ArrayList<singledongtaidata>) message.obj;
                for (int i = 0; i < datalist.size(); i++) {
                    // The colour depends on the index within this page only, so the first eight
                    // posts of every page get the same fixed colours.
                    datalist.get(i).leftviewcolor = suijicolor(i);
                    // A post whose id is already shown is dropped. For example, if page 2 repeats
                    // an id from page 1, only the new posts reach xinxidata.
                    if (!yiyouid.containsKey(datalist.get(i).id)) {
                        yiyouid.put(datalist.get(i).id, datalist.get(i).id);
                        datalist2.add(datalist.get(i));
                    }

                }
                xinxidata.addAll(datalist2);
            }
            // Ends whichever gesture started this request, as recorded in isRefresh by the refresh
            // and load-more listeners.
            if (isRefresh) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadmore();
            }
            // Uses the size before deduplication: 20 posts with three duplicates still count as
            // 20, so load-more stays on. On a failed request datalist stays empty, so size 0 also
            // turns load-more off.
            if (datalist.size() < 20) {
                refreshLayout.finishLoadmoreWithNoMoreData();
            }
            PolicyAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Turns the carousel reply into display entries and rebuilds the carousel. The bundle carries
     * four lists: rolling pictures, questionnaires, xiuxiu items and promotions.
     */
    private Handler topimgHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.arg1 == 0) {
                // A fresh list, so the padding and copies added by the previous build are
                // discarded.
                topimgdatas = new ArrayList<singletopimgdatas>();

                Bundle bundle = (Bundle) message.obj;
                ArrayList<singlerollingpicsItem> itemsdata = (ArrayList<singlerollingpicsItem>) bundle
                        .getSerializable("rollingpics");
                if (itemsdata.size() > 0) {
                    // Every rolling picture becomes a type 0 page with the same picture for top
                    // and splash.
                    for (int i = 0; i < itemsdata.size(); i++) {
                        singlerollingpicsItem data = itemsdata.get(i);
                        singletopimgdatas item = new singletopimgdatas();
                        item.imgid = data.id;
                        item.type = 0;
                        item.top_pic = data.picurl;
                        item.splish_pic = data.picurl;
                        topimgdatas.add(item);
                    }
                }
                ArrayList<singlewenjuanItem> wjitemsdata = (ArrayList<singlewenjuanItem>) bundle
                        .getSerializable("wenjuan");

                // Only the first questionnaire is used, and only when it has a top picture.
                if (wjitemsdata.size() > 0) {
                    singlewenjuanItem data = wjitemsdata.get(0);
                    singletopimgdatas wjitem = new singletopimgdatas();
                    wjitem.imgid = data.id;
                    wjitem.type = 1;
                    wjitem.top_pic = data.wj_top_pic;
                    wjitem.splish_pic = data.wj_splish_pic;
                    wjitem.wenjuandata = data;

                    if (!wjitem.top_pic.equals("")) {
                        topimgdatas.add(wjitem);
                    }
                }

                ArrayList<singlexiuxiuItem> xxitemdata = (ArrayList<singlexiuxiuItem>) bundle
                        .getSerializable("xiuxiu");

                // Likewise only the first xiuxiu item, skipped when its top picture is empty.
                if (xxitemdata.size() > 0) {
                    singlexiuxiuItem data = xxitemdata.get(0);
                    singletopimgdatas wjitem = new singletopimgdatas();
                    wjitem.imgid = data.id;
                    wjitem.type = 2;
                    wjitem.top_pic = data.xx_top_pic;
                    wjitem.splish_pic = data.xx_splish_pic;
                    wjitem.xiuxiudata = data;

                    if (!wjitem.top_pic.equals("")) {
                        topimgdatas.add(wjitem);
                    }
                }

                ArrayList<singletuiguangitem> tgitemdata = (ArrayList<singletuiguangitem>) bundle
                        .getSerializable("tuiguang");

                // The first promotion is added without the empty-picture check the two blocks
                // above make.
                if (tgitemdata.size() > 0) {
                    singletuiguangitem data = tgitemdata.get(0);
                    singletopimgdatas wjitem = new singletopimgdatas();
                    wjitem.imgid = data.id;
                    wjitem.type = 3;
                    wjitem.top_pic = data.tg_top_pic;
                    wjitem.splish_pic = data.tg_splish_pic;
                    wjitem.tuiguangdata = data;
                    topimgdatas.add(wjitem);
                }

                // Builds new pages and a new adapter from topimgdatas; iCurrentRoll is not reset,
                // so the next automatic step continues from the current value.
                prepareRollingPicsCom(); //开始加载轮播数据

            }

        }
    };


    /**
     * Rebuilds the recommended-circle pager from the reply and restarts its three-second rotation.
     */
    private Handler tuijianHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            ArrayList<singleshangquandata> datalist = new ArrayList<singleshangquandata>();
            if (message.arg1 == 0) {
                // Both lists are cleared together, so view index j always matches Tjsqdatas index
                // j.
                Tjsqdatas.clear();
                tuijianshangquan_views.clear();
                datalist = (ArrayList<singleshangquandata>) message.obj;
                if (datalist.size() > 0) {
                    // Caps the pager at four circles, which matches the four background drawables
                    // chosen by index in AddTuijianshangquan_view.
                    if (datalist.size() > 4) {
                        for (int i = 0; i < 4; i++) {
                            singleshangquandata data = datalist.get(i);
                            Tjsqdatas.add(data);
                        }
                    } else {
                        Tjsqdatas.addAll(datalist);
                    }
                    for (int j = 0; j < Tjsqdatas.size(); j++) {
                        tuijianshangquan_views.add(AddTuijianshangquan_view(Tjsqdatas.get(j), j));
                    }
                    tuijianshangquan_Adapter = new RollingPicsAdapter();
                    // Removes the listener added by the previous reply, so repeated refreshes
                    // don't stack listeners that would each start an executor.
                    tuijianshangquan_viewPager.clearOnPageChangeListeners();
                    tuijianshangquan_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int i) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {
                            // State 1 is dragging: rotation stops while the finger is down. Idle
                            // (0) or settling (2) shuts down the current executor and schedules a
                            // new one, so only one runs at a time.
                            if (i != 1) {
                                if (tuijianshangquan_scheduled != null)
                                    tuijianshangquan_scheduled.shutdown();
                                tuijianshangquan_scheduled = Executors.newSingleThreadScheduledExecutor();
                                tuijianshangquan_scheduled.scheduleAtFixedRate(new ViewPagerTask_tuijian(), 3, 3, TimeUnit.SECONDS);
                            } else {
                                if (tuijianshangquan_scheduled != null)
                                    tuijianshangquan_scheduled.shutdown();
                            }
                        }
                    });


                    tuijianshangquan_Adapter.setListViews(tuijianshangquan_views);
                    tuijianshangquan_viewPager.setAdapter(tuijianshangquan_Adapter);
                    tuijianshangquan_Adapter.notifyDataSetChanged();
                    // The old executor is shut down before the new one is made, so a second reply
                    // doesn't leave two tasks advancing the pager. Exceptions here are swallowed.
                    try {
                        if (tuijianshangquan_scheduled != null)
                            tuijianshangquan_scheduled.shutdown();
                        tuijianshangquan_scheduled = Executors.newSingleThreadScheduledExecutor();
                        tuijianshangquan_scheduled.scheduleAtFixedRate(new ViewPagerTask_tuijian(), 3, 3, TimeUnit.SECONDS);
                    } catch (Exception ex) {

                    }

                }
            }

        }

        // Builds one pager page for a circle: a round initial badge, an optional downloaded
        // avatar, a background picked by index or downloaded, name and summary text, and a click
        // that opens the circle.
        public View AddTuijianshangquan_view(final singleshangquandata data, int index) {
            final YuanView yview;
            LayoutInflater lil = LayoutInflater.from(getActivity());
            View view = lil.inflate(R.layout.tuijianshangquan_item, null);
            view.setTag(data);
            ImageView img_top = (ImageView) view.findViewById(R.id.img_top);
            LinearLayout linear_bj = (LinearLayout) view.findViewById(R.id.linear_bj);
            TextView mingcheng_text = (TextView) view.findViewById(R.id.mingcheng_text);
            TextView fenlei_text = (TextView) view.findViewById(R.id.fenlei_text);
            yview = (YuanView) view.findViewById(R.id.yuan_view);
            // The badge colour comes from the circle's leftviewcolor, with a fixed default when
            // that is empty.
            yview.setViewSize(25);
            String leftcolor = data.leftviewcolor;
            if (TextUtils.isEmpty(leftcolor)) {
                yview.setViewcolor("#2ab2e2");
            } else {
                yview.setViewcolor(data.leftviewcolor);
            }
            final TextView text_top = (TextView) view.findViewById(R.id.text_top);
            // Shows the first character of the name, or "圈" when the name is empty, so the badge
            // is never blank before an avatar arrives.
            if (data.sq_name.length() != 0)
                text_top.setText(data.sq_name.substring(0, 1));
            else
                text_top.setText("圈");


            // The download is started only for a non-empty path; the loader is given the image,
            // the badge and the initial text.
            if (!data.suolv_img.equals("")) {
                String turl = "https://app.example/" + data.suolv_img;
                final String finalTurl = turl;
                DownLoadPic_shangquantouxiang loadPic_shangquantouxiang = new DownLoadPic_shangquantouxiang(getActivity(), finalTurl, img_top, yview, text_top);
                loadPic_shangquantouxiang.execute();
            }

            int resId = R.drawable.tuijian1;
            // Index 0 to 3 picks one of four built-in backgrounds; any other index keeps tuijian1.
            // A downloaded sq_img may later replace it.
            switch (index) {
                case 0:
                    resId = R.drawable.tuijian1;
                    break;
                case 1:
                    resId = R.drawable.tuijian2;
                    break;
                case 2:
                    resId = R.drawable.tuijian3;
                    break;
                case 3:
                    resId = R.drawable.tuijian4;
                    break;
            }
            linear_bj.setBackgroundResource(resId);
            if (!TextUtils.isEmpty(data.sq_img)) {
                String turl = "https://app.example/" + data.sq_img;
                final String finalTurl = turl;
                DownLoadPic_shangquanbeijing loadPic_shangquantouxiang = new DownLoadPic_shangquanbeijing(getActivity(), finalTurl, linear_bj);
                loadPic_shangquantouxiang.execute();
            }

            mingcheng_text.setText(data.sq_name);
            fenlei_text.setText(data.sq_jianjie);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Circle id "1" has its own screen; every other circle opens the general
                    // detail screen. Both get the whole circle object under "shangquandata".
                    if (data.id.equals("1")) {
                        Intent intent = new Intent(getActivity(), Nengyuanshangquan_activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shangquandata", data);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), ShangQuanxiangqing_main_activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shangquandata", data);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            });

            return view;
        }

    };
    /**
     * Replaces the grid entries with the reply and gives each one a palette colour by position.
     */
    private Handler gongnengHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            ArrayList<singleshouyegongnengdata> datalist = new ArrayList<singleshouyegongnengdata>();
            if (message.arg1 == 0) {
                shouyedatas.clear();
                datalist = (ArrayList<singleshouyegongnengdata>) message.obj;
                if (datalist.size() > 0) {
                    shouyedatas.addAll(datalist);
                    // Colours are assigned by index, so a given grid slot keeps the same colour
                    // across reloads.
                    for (int i = 0; i < shouyedatas.size(); i++) {
                        shouyedatas.get(i).backgroundcolor = suijicolor(i);
                    }
                    sygnadapter.notifyDataSetChanged();
                }
            }

        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sdnengyuan_fragment_list, container,
                false);
    }

    private View topview;

    /**
     * Order matters here: topview must exist before the carousel, grid and list setup look up
     * views in it, and the adapters and refreshLayout must exist before the loaders run, because
     * their Handlers use them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        topview = LayoutInflater.from(getActivity()).inflate(R.layout.activity_firstview_top, null);
        topview.setId(Const.TOPVIEWID);
        imageLoader = ImageLoader.getInstance();

        registerBoradcastReceiver();
        topimg_r = (RelativeLayout) topview.findViewById(R.id.topimg_r);
        // Keeps the carousel at a 2.5:1 ratio; for a 1080-pixel-wide screen the height is 1080 /
        // 2.5 = 432. A width of 0 leaves the layout's own size.
        if (Const.screenwidth != 0) {
            LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(Const.screenwidth, (int) (Const.screenwidth / 2.5));
            topimg_r.setLayoutParams(parm);
        }

        // topimgdatas is still empty here, so this shows the six built-in pages until
        // topimgHandler rebuilds the carousel.
        prepareRollingPicsCom(); // 先显示本地轮播图，网络数据返回后再刷新

        creatmainview();
        Gridview_gongneng(); //功能模块
        Listview_new(); //动态模块
        gettopimgdatas(); //轮播模块
        getxingqudata();
        gettuijiansq();
        getshouyegongnengdatas();

        // Writes the bundled icon into the work directory each time the view is created.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sdicon);
        // 保存为sdicon.png文件
        saveBitmapToFile(getActivity(), bitmap);
    }


    /**
     * Writes the bitmap as sdicon.png in the application work directory. Failures are printed and
     * not thrown, and the finally block closes the stream whether or not writing succeeded.
     */
    public static void saveBitmapToFile(Context context, Bitmap bitmap) {
        // 保存到应用工作目录
        File file = new File(Tools.getApplicationWorkDirectory().getPath(), "sdicon.png");
        // 转化成流保存在文件中
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); // 压缩成PNG，100%质量
            // 流刷新之后可以保存
            out.flush();
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);

        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    PrintUtils.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Wires the search, scan and settings buttons, which are looked up through the activity's view
     * hierarchy rather than in topview.
     */
    private void creatmainview() {
        topshezhi_img = (ImageView) getActivity().findViewById(R.id.shezhi_img);
        RelativeLayout sousuor = (RelativeLayout) getActivity().findViewById(R.id.sousuo_r);
        sousuor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Quanjusousuo_activity.class);
                startActivity(intent);
            }
        });
        ImageView saoyisaoimg = (ImageView) getActivity().findViewById(R.id.saoyisao_img);
        saoyisaoimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SaoMiaoActivity.class);
                // Uses the user-scan request code, so the result is read as a user id in
                // onActivityResult.
                startActivityForResult(intent, iSaomiaoResult);
            }
        });

        topshezhi_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Shouyeshezhi_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts one feed request with the filters held in Const.dtshaixuaninfo and the current page;
     * the reply goes to xingquHandler.
     */
    private void getxingqudata() {
        getwgxqddongtaidata getwgxqd = new getwgxqddongtaidata();
        getwgxqd.dataHandler = xingquHandler;
        getwgxqd.wzfl = Const.dtshaixuaninfo.zycpid;
        getwgxqd.grfl = Const.dtshaixuaninfo.wdbqid;
        getwgxqd.xxfl = Const.dtshaixuaninfo.xxlxid;
        getwgxqd.currentPage = String.valueOf(CurrentPage);
        getwgxqd.RunDataAsync();
    }

    /**
     * Sets up pull-to-refresh, load-more and the post list, and adds topview as the list header so
     * the carousel and grid scroll with the posts.
     */
    private void Listview_new() {
        refreshLayout = (RefreshLayout) getActivity().findViewById(R.id.refreshLayout);
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the no-more-data state a previous short page may have set, so load-more
                // works again after a refresh.
                refreshLayout.resetNoMoreData();
                isRefresh = true;
                CurrentPage = 1;
                getxingqudata();
                // A pull refresh also reloads the grid and the recommended circles, but not the
                // carousel.
                getshouyegongnengdatas();
                gettuijiansq();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // isRefresh is false, so xingquHandler appends the page instead of clearing the
                // list.
                isRefresh = false;
                CurrentPage++;
                getxingqudata();

            }
        });
        Policylist = (ListView) getActivity().findViewById(R.id.lv_policylist);
        PolicyAdapter = new PririVex_dongtai_Adapter(getActivity(), xinxidata);
        Policylist.addHeaderView(topview);
        Policylist.setAdapter(PolicyAdapter);


        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singledongtaidata data = new singledongtaidata();
                // The post is taken from the row view's tag, not from xinxidata by position, so
                // the header's offset in the position does not matter. Any failure to open the
                // detail screen is swallowed.
                data = (singledongtaidata)view.getTag();
                try{
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(getActivity(), DongtaiXiangqing_Activity.class);
                    bundle.putSerializable("dongtaidata", data);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                catch (Exception ex){}
            }
        });

    }

    private void Gridview_gongneng() {
        gridview_tese = (GridView) topview.findViewById(R.id.gridview_tese);
        sygnadapter = new ShouyegongnengAdapter(getActivity(), shouyedatas);
        gridview_tese.setAdapter(sygnadapter);
        gridview_tese.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry comes from the tapped cell's tag, not from shouyedatas by position.
                singleshouyegongnengdata appInfo = (singleshouyegongnengdata) view.getTag();
                startAppByAppInfo(appInfo);
            }

        });
    }

    /**
     * Opens the screen for a grid entry by exact match on its name; a name with no branch does
     * nothing. A user with an empty id only gets a login prompt.
     */
    protected void startAppByAppInfo(singleshouyegongnengdata appInfo) {
        if ("".equals(Const.gz_userinfo.id)) {
            Tools.ShowToast("请登录后使用！");
            return;
        }

        if (appInfo.mod_class.equals("发布采购")) {
            Intent intent = new Intent(getActivity(), FaBuCaiGou_activity.class);
            startActivity(intent);
        } else if (appInfo.mod_class.equals("发布销售")) {
            Intent intent = new Intent(getActivity(), FaBuXiaoShou_activity.class);
            startActivity(intent);
        } else if (appInfo.mod_class.equals("发布动态")) {
            Intent intent = new Intent(getActivity(), FaBuDongTai_activity.class);
            startActivity(intent);
        } else if (appInfo.mod_class.equals("秀秀")) {
            Intent intent = new Intent(getActivity(), quanbu_xiuxiu_Activity.class);
            intent.putExtra("type", "1");
            startActivity(intent);
        } else if (appInfo.mod_class.equals("找货")) {
            Intent intent = new Intent(getActivity(), Dongtai_zhaohuo_Activity.class);
            startActivity(intent);
        } else if (appInfo.mod_class.equals("商机")) {
            Intent intent = new Intent(getActivity(), Dongtai_shangji_Activity.class);
            startActivity(intent);
        } else if (appInfo.mod_class.equals("动态")) {
            Intent intent = new Intent(getActivity(), PririVex_dongtai_Activity.class);
            intent.putExtra("msg_type", "");
            startActivity(intent);
        } else if (appInfo.mod_class.equals("开票提交")) {
            Intent intent = new Intent(getActivity(), ec_kaipiaoxinxitijiao_Activity.class);
            startActivity(intent);
        } else if (appInfo.mod_class.equals("创建商圈")) {
            Intent intent = new Intent(getActivity(), chuangjianshangquan_activity.class);
            startActivity(intent);
        } else if (appInfo.mod_class.equals("达人")) {
            Intent intent = new Intent(getActivity(), Yonghubangdan_Activity.class);
            startActivity(intent);
        } else if (appInfo.mod_class.equals("热帖")) {
            Intent intent = new Intent(getActivity(), Baotie_list_Activity.class);
            startActivity(intent);
        } else if (appInfo.mod_class.equals("工矿企业录")) {
            Intent intent1 = new Intent(getActivity(), Web_public_Activity.class);
            intent1.putExtra("TITLE", appInfo.mod_class);
            intent1.putExtra("URL", "https://app.example/BaseManage/huiyuan.html");
            startActivity(intent1);
        } else if (appInfo.mod_class.equals("订单查询")) {
            Intent intent = new Intent(getActivity(), ec_dingdanlist_activity.class);
            startActivity(intent);
        } else if (appInfo.mod_class.equals("开票通知")) {
            Intent intent = new Intent(getActivity(), ec_kaipiaolist_activity.class);
            startActivity(intent);
        } else if (appInfo.mod_class.equals("场次通知")) {
            Intent intent = new Intent(getActivity(), ec_xunjiajingjia_activity.class);
            startActivity(intent);
        }  else if (appInfo.mod_class.equals("到货通知")) {
            Intent intent = new Intent(getActivity(), sap_daohuolishi_danhao_activity.class);
            startActivity(intent);
        }  else if (appInfo.mod_class.equals("招标公告")) {
            // Opens the general circle detail screen with a circle object that carries only a
            // fixed id.
            singleshangquandata data = new singleshangquandata();
            data.id = "4";	//招标公告ID
            Intent intent = new Intent(getActivity(), ShangQuanxiangqing_main_activity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("shangquandata", data);
            intent.putExtras(bundle);
            startActivity(intent);
        }  else if (appInfo.mod_class.equals("送货单到货")) {
            // The four SAP receipt and stock-in entries open a two-button dialog: scan, which
            // comes back through onActivityResult, or manual input.
            Mydialog_songhuodan("选择送货单到货方式",
                    "扫码", "输入");
        }  else if (appInfo.mod_class.equals("订单到货")) {
            Mydialog_dingdan("选择您的订单到货方式",
                    "扫码", "输入");
        }  else if (appInfo.mod_class.equals("送货单入库")) {
            Mydialog_songhuodanzhijian("选择您的送货单入库方式",
                    "扫码", "输入");
        }  else if (appInfo.mod_class.equals("订单入库")) {
            Mydialog_dingdanzhijian("选择您的订单入库方式",
                    "扫码", "输入");
        }  else if (appInfo.mod_class.equals("送货单历史")) {
            Intent intent = new Intent(getActivity(), sap_shouhuolishi_danhao_activity.class);
            startActivity(intent);
        } else if (appInfo.mod_class.equals("订单历史")) {
            Intent intent = new Intent(getActivity(), sap_shouhuolishi_dingdanhao_activity.class);
            startActivity(intent);
        }else if ("到货统计".equals(appInfo.mod_class)){
            Intent intent = new Intent(getActivity(), Daohuotongji_Activity.class);
            startActivity(intent);
        }

    }


    /**
     * Builds the carousel: looks up its views in topview, pads the picture list to four, wraps it
     * with copies, inflates one page per entry and installs a new adapter. With no entries it
     * falls back to prepareLocalImageView.
     */
    private void prepareRollingPicsCom() {

        lay_dots = (LinearLayout) topview.findViewById(R.id.lay_dots);
        dots = new ArrayList<View>();
        dots.add(topview.findViewById(R.id.v_dot0));
        dots.add(topview.findViewById(R.id.v_dot1));
        dots.add(topview.findViewById(R.id.v_dot2));
        dots.add(topview.findViewById(R.id.v_dot3));
        RollingPicViewList = new ArrayList<View>();
        viewPager = (ViewPager) topview.findViewById(R.id.vp);
        // Returns false for every action, so the pager still receives every touch.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:// 按住动作

                        break;
                    case MotionEvent.ACTION_MOVE:// 移动动作

                        break;
                    case MotionEvent.ACTION_UP:// 松开动作

                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // setOnPageChangeListener replaces the previous listener, so repeated builds keep exactly
        // one RollingPicListener.
        viewPager.setOnPageChangeListener(new RollingPicListener());

        if (topimgdatas.size() > 0) {

            // Pads a short server list to four pages with built-in pictures. For example, two
            // server pictures become server, server, top3, top4. The wrap handling at position 0
            // and the last position works for any number of real pages.
            switch (topimgdatas.size()) {
                case 1:
                    singletopimgdatas topimgdata0 = new singletopimgdatas();
                    topimgdata0.type = 4; //app内部图片
                    topimgdata0.top_pic = "top2"; //图片名称
                    topimgdatas.add(topimgdata0);
                    singletopimgdatas topimgdata1 = new singletopimgdatas();
                    topimgdata1.type = 4; //app内部图片
                    topimgdata1.top_pic = "top3"; //图片名称
                    topimgdatas.add(topimgdata1);
                    singletopimgdatas topimgdata2 = new singletopimgdatas();
                    topimgdata2.type = 4; //app内部图片
                    topimgdata2.top_pic = "top4"; //图片名称
                    topimgdatas.add(topimgdata2);
                    break;
                case 2:
                    singletopimgdatas topimgdata3 = new singletopimgdatas();
                    topimgdata3.type = 4; //app内部图片
                    topimgdata3.top_pic = "top3"; //图片名称
                    topimgdatas.add(topimgdata3);
                    singletopimgdatas topimgdata4 = new singletopimgdatas();
                    topimgdata4.type = 4; //app内部图片
                    topimgdata4.top_pic = "top4"; //图片名称
                    topimgdatas.add(topimgdata4);
                    break;
                case 3:
                    singletopimgdatas topimgdata5 = new singletopimgdatas();
                    topimgdata5.type = 4; //app内部图片
                    topimgdata5.top_pic = "top4"; //图片名称
                    topimgdatas.add(topimgdata5);
                    break;
            }
            // Wraps the real pages with copies so the carousel can loop without a visible jump.
            // The last page is put in front and the first page at the end. Pages A B C D become
            // D A B C D A, so the first and last positions are copies that the rotation and swipe
            // code jump away from.
            topimgdatas.add(0, topimgdatas.get(topimgdatas.size() - 1));
            // This runs after the insert at index 0, so get(1) is the original first page. For
            // example, server, server, top3, top4 becomes top4, server, server, top3, top4,
            // server: six pages.
            topimgdatas.add(topimgdatas.get(1));
            LayoutInflater inflater = getActivity().getLayoutInflater();
            for (final singletopimgdatas srp : topimgdatas) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.rollingpicitem, null);
                ImageView pic = (ImageView) view.findViewById(R.id.img_rollingpic);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // Only xiuxiu pages (type 2) and promotion pages (type 3) react to a tap;
                        // the others do nothing.
                        int imgtype = srp.type; //0为图片，1为问卷，2为秀秀，3为推广，4为app内部图片
                        switch (imgtype) {
                            case 0:
                                break;
                            case 1:
                                break;
                            case 2:
                                singlexiuxiudata data = new singlexiuxiudata();
                                // Only the id is passed; Xiuxiu_Activity receives a new xiuxiu
                                // object carrying just that id.
                                data.id = srp.imgid;
                                Intent intent1 = new Intent(getActivity(), Xiuxiu_Activity.class);
                                Bundle bundle1 = new Bundle();
                                bundle1.putSerializable("xiuxiudata", data);
                                intent1.putExtras(bundle1);
                                startActivity(intent1);
                                break;
                            case 3:
                                singletuiguangitem data1 = new singletuiguangitem();
                                data1 = srp.tuiguangdata;

                                Intent intent2 = new Intent(getActivity(), Fenxiang_web_Activity.class);
                                intent2.putExtra("tuiguangdata", data1);
                                startActivity(intent2);

                                break;
                            case 4:
                                break;
                        }

                    }
                });
                // Built-in pages are looked up by drawable name, such as "top3"; server pages are
                // downloaded by appending top_pic to the fixed host prefix.
                if (srp.type == 4) {
                    pic.setImageResource(getResources().getIdentifier(getActivity().getPackageName() + ":drawable/" + srp.top_pic, null, null));
                } else {
                    String url = "https://app.example" + srp.top_pic;

                    final String finalUrl = url;
                    DownLoadPic_maintopimg loadPic_maintopimg = new DownLoadPic_maintopimg(getActivity(), finalUrl, pic);

                    loadPic_maintopimg.execute();
                }
                RollingPicViewList.add(view);
            }
            rollingAdapter = new RollingPicsAdapter();
            rollingAdapter.setListViews(RollingPicViewList);
            viewPager.setAdapter(rollingAdapter);


        } else {
            prepareLocalImageView();
        }
    }

    /**
     * Fallback carousel of six built-in pages, top4, top1, top2, top3, top4, top1, with the same
     * copy layout as the server path, so positions 0 and 5 are the wrap copies.
     */
    private void prepareLocalImageView() {
        RollingPicViewList = new ArrayList<View>();
        RelativeLayout s = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.rollingpicitem, null);
        ImageView sb = (ImageView) s.findViewById(R.id.img_rollingpic);
        sb.setImageResource(R.drawable.top4);
        RollingPicViewList.add(s);
        RelativeLayout s1 = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.rollingpicitem, null);
        ImageView sb1 = (ImageView) s1.findViewById(R.id.img_rollingpic);
        sb1.setImageResource(R.drawable.top1);
        RollingPicViewList.add(s1);
        RelativeLayout s2 = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.rollingpicitem, null);
        ImageView sb2 = (ImageView) s2.findViewById(R.id.img_rollingpic);
        sb2.setImageResource(R.drawable.top2);
        RollingPicViewList.add(s2);
        RelativeLayout s3 = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.rollingpicitem, null);
        ImageView sb3 = (ImageView) s3.findViewById(R.id.img_rollingpic);
        sb3.setImageResource(R.drawable.top3);
        RollingPicViewList.add(s3);
        RelativeLayout s4 = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.rollingpicitem, null);
        ImageView sb4 = (ImageView) s4.findViewById(R.id.img_rollingpic);
        sb4.setImageResource(R.drawable.top4);
        RollingPicViewList.add(s4);
        RelativeLayout s5 = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.rollingpicitem, null);
        ImageView sb5 = (ImageView) s5.findViewById(R.id.img_rollingpic);
        sb5.setImageResource(R.drawable.top1);
        RollingPicViewList.add(s5);
        rollingAdapter = new RollingPicsAdapter();
        rollingAdapter.setListViews(RollingPicViewList);
        viewPager.setAdapter(rollingAdapter);
    }


    /**
     * Returns palette[count] for 0 to 7; any other index throws ArrayIndexOutOfBoundsException,
     * which is caught, and a random palette entry is returned instead. For example, 3 gives
     * "#ffa127", while 9 gives a random colour.
     */
    private String suijicolor(int count) {
        String[] jzqd = new String[]{
                "#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948",
                "#85d023", "#2ab2e2", "#fec263"};
        Random rdm = new Random();
        int integer = rdm.nextInt(8);
        try {
            return jzqd[count];
        } catch (Exception ex) {
            return jzqd[integer];
        }
    }

    /**
     * Requests circles of type "1"; tuijianHandler keeps at most four of them.
     */
    private void gettuijiansq() {
        getquanbushangquanData getjinglian = new getquanbushangquanData();
        getjinglian.dataHandler = tuijianHandler;
        getjinglian.sq_type = "1";
        getjinglian.RunDataAsync();

    }

    /**
     * Requests grid entries of type "0"; the reply replaces shouyedatas in gongnengHandler.
     */
    private void getshouyegongnengdatas() {
        getshouyegongnengdata getshouyegongnengdatas = new getshouyegongnengdata();
        getshouyegongnengdatas.dataHandler = gongnengHandler;
        getshouyegongnengdatas.type = "0";
        getshouyegongnengdatas.RunDataAsync();
    }

    private void gettopimgdatas() {
        gettopimgdatas gettopimgdatas = new gettopimgdatas();
        gettopimgdatas.dataHandler = topimgHandler;
        gettopimgdatas.RunDataAsync();

    }

    /**
     * ********************* 扫描 ************************
     */

    public void getsapzhuangtai() { // 获取SAP状态
        // Fetches the SAP status; on a positive id sapDataHandler opens the receipt list.
        getsapzhuangtaiData getsapxtai = new getsapzhuangtaiData();
        getsapxtai.dataHandler = sapDataHandler;
        getsapxtai.RunDataAsync();
    }

    public void getsapzhuangtai_gongneng() { // 获取SAP状态

        // Same status request as getsapzhuangtai, but the reply goes to a handler that opens the
        // SAP function screen instead.
        getsapzhuangtaiData getsapxtai = new getsapzhuangtaiData();
        getsapxtai.dataHandler = sapgongnengDataHandler;
        getsapxtai.RunDataAsync();
    }

    /**
     * Routes scanner results by request code. resultCode is not checked; a case is skipped only
     * when the returned Intent is null.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (data != null) {
                    String Result = data.getStringExtra("data");
                    // A scan must be exactly ten characters; for example, a ten-digit number is
                    // accepted and a nine-digit one is rejected with a toast.
                    if (Result.length() == 10) {
                        // Stored in a field because ShouhuolishiHandler reads it after the history
                        // request returns.
                        vbeln = Result;
                        getShouhuolishi_danhaoData();
                    } else {
                        Tools.ShowToast("错误的送货通知单号，请返回重试！");
                    }
                }

                break;
            case 1:
                if (data != null) {
                    String Result = data.getStringExtra("data");
                    if (Result.length() == 10) {
                        ebeln = Result;
                        getShouhuolishi_dingdanhaoData();
                    } else {
                        Tools.ShowToast("错误的订单号，请返回重试！");
                    }
                }
                break;
            case 2:
                if (data != null) {
                    String Result = data.getStringExtra("data");
                    if (Result.length() == 10) {
                        // Stock-in scans skip the history check and go straight to the stock-in
                        // screen with the number.
                        Intent intent = new Intent(getActivity(), sap_dingdanzhijianruku_activity.class);
                        intent.putExtra("ebeln", Result);
                        startActivity(intent);
                    } else {
                        Tools.ShowToast("错误的订单号，请返回重试！");
                    }
                }
                break;
            case 3:
                if (data != null) {
                    String Result = data.getStringExtra("data");
                    if (Result.length() == 10) {
                        Intent intent = new Intent(getActivity(), sap_zhijianruku_activity.class);
                        intent.putExtra("vbeln", Result);
                        startActivity(intent);
                    } else {
                        Tools.ShowToast("错误的送货通知单号，请返回重试！");
                    }
                }
                break;
            case iSaomiaoResult:
                //获取用户id 信息
                if(data != null)
                {
                    String UId = data.getStringExtra("data");
                    // Keeps the text after the last '=', so "a=123" gives "123"; a string without
                    // '=' is kept whole, because lastIndexOf returns -1.
                    String id = UId.substring(UId.lastIndexOf("=")+1);
                    Intent intent = new Intent(getActivity(), Gerenzhuye_main_activity.class);
                    intent.putExtra("uid", id);
                    startActivity(intent);
                }
                break;
            // Request code 11 only reloads the grid entries.
            case 11: // 刷新首页功能
                getshouyegongnengdatas();
                break;
        }

    }

    /**
     * Opens the receipt list with strData_now when the status reply has a positive id; otherwise
     * shows the reply's message, or a generic error when the request failed.
     */
    private Handler sapDataHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            singlefanhuidata data = new singlefanhuidata();
            if (message.arg1 == 0) {
                data = (singlefanhuidata) message.obj;
                if (data.id > 0) {
                    Intent intent = new Intent(getActivity(), sap_shouhuolist_activity.class);
                    intent.putExtra("sapdanhao", strData_now);
                    startActivity(intent);

                } else {
                    Tools.ShowToast(data.msg);
                }
            } else {
                Tools.ShowToast("数据获取出错，请返回重试");
            }
        }
    };
    private Handler sapgongnengDataHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            singlefanhuidata data = new singlefanhuidata();
            if (message.arg1 == 0) {
                data = (singlefanhuidata) message.obj;
                if (data.id > 0) {
                    Intent intent = new Intent(getActivity(), sap_gongneng_Activity.class);
                    startActivity(intent);

                } else {
                    Tools.ShowToast(data.msg);
                }
            } else {
                Tools.ShowToast("数据获取出错，请返回重试");
            }
        }
    };


    /**
     * Login and logout both reload the grid, so the grid is fetched again after either change of
     * login state.
     */
    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("BROADCAST_LOGIN_SUCCESS".equals(action)) {
                getshouyegongnengdatas();
            }
            if ("BROADCAST_LOGOUT_SUCCESS".equals(action)) {
                getshouyegongnengdatas();
            }
        }
    };

    /**
     * Registered once in onActivityCreated; onDestroy unregisters the same receiver instance.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_LOGIN_SUCCESS");
        myIntentFilter.addAction("BROADCAST_LOGOUT_SUCCESS");
        ReceiverUtils.registerReceiverCompat(getActivity(), BoradcastReceiver, myIntentFilter);
    }

    /**
     * Reply to the order history check: if receipts already exist for ebeln it opens the history
     * screen, otherwise the receipt list for that order.
     */
    private Handler DingdanhaoShouhuolishiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // The loading dialog opened by getShouhuolishi_dingdanhaoData is closed first, whether
            // the request succeeded or failed.
            closeProgressDialog();
            ArrayList<?> data = new ArrayList<Object>();
            if (message.arg1 == 0) {//请求成功
                data = (ArrayList<?>) message.obj;
                if (data.size() > 0) {
                    Tools.ShowToast("当前订单存在收货历史，已自动跳转！");
                    Intent intent = new Intent(getActivity(), sap_shouhuolishi_dingdanhao_activity.class);
                    intent.putExtra("ebeln", ebeln);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), sap_dingdanhaoshouhuolist_activity.class);
                    intent.putExtra("sapdanhao", ebeln);
                    startActivity(intent);
                }
            } else {
                Tools.ShowToast("数据获取出错，请检查网络后重试！");
            }
        }
    };

    /**
     * Same decision as the order handler but for delivery notes, keyed by vbeln.
     */
    private Handler ShouhuolishiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            closeProgressDialog();
            ArrayList<?> data = new ArrayList<Object>();
            if (message.arg1 == 0) {//请求成功
                data = (ArrayList<?>) message.obj;
                if (data.size() > 0) {
                    Tools.ShowToast("当前订单存在收货历史，已自动跳转！");
                    Intent intent = new Intent(getActivity(), sap_shouhuolishi_danhao_activity.class);
                    intent.putExtra("vbeln", vbeln);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), sap_shouhuolist_activity.class);
                    intent.putExtra("sapdanhao", vbeln);
                    startActivity(intent);
                }
            } else {
                Tools.ShowToast("数据获取出错，请检查网络后重试！");
            }
        }
    };

    /**
     * Shows a loading dialog and checks the receipt history for ebeln;
     * DingdanhaoShouhuolishiHandler closes the dialog and picks the screen.
     */
    public void getShouhuolishi_dingdanhaoData() {
        showProgressDialog("", "订单获取中...");
        getsapshouhuolishi_dingdanhaoData getdingdanhxx = new getsapshouhuolishi_dingdanhaoData();
        getdingdanhxx.dataHandler = DingdanhaoShouhuolishiHandler;
        getdingdanhxx.ebeln = ebeln;
        getdingdanhxx.RunDataAsync();
    }

    /**
     * Delivery-note version: checks the history for vbeln, and ShouhuolishiHandler picks the
     * screen.
     */
    public void getShouhuolishi_danhaoData() {
        showProgressDialog("", "订单获取中...");
        getsapshouhuolishi_danhaoData getsongdanxx = new getsapshouhuolishi_danhaoData();
        getsongdanxx.dataHandler = ShouhuolishiHandler;
        getsongdanxx.vbeln = vbeln;
        getsongdanxx.RunDataAsync();
    }

    /**
     * *********************** 订单直接入库扫描  **************************************************
     ***/
    private void Mydialog_dingdanzhijian(String title, String leftbtntext,
                                         String rightbtntext) {
        // The left button scans with DINGDANZHIJIAN_SM, handled by case 2 in onActivityResult; the
        // right button opens manual entry. Each button dismisses the dialog before navigating.
        MyDialog_sap dialog;
        dialog = new MyDialog_sap(getActivity(), R.style.MyDialog,
                title, leftbtntext, rightbtntext,
                new MyDialog_sap.DialogClickListener() {

                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), sap_dingdanzhijianruku_danhao_activity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), SaoMiaoActivity.class);
                        startActivityForResult(intent, DINGDANZHIJIAN_SM);
                    }

                    @Override
                    public void onguanbiBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * *********************** 送货单直接入库扫描  **************************************************
     ***/
    private void Mydialog_songhuodanzhijian(String title, String leftbtntext,
                                            String rightbtntext) {
        // The left button scans with SONGHUODANZHIJIAN_SM, handled by case 3; the right button
        // opens manual delivery-note stock-in.
        MyDialog_sap dialog;
        dialog = new MyDialog_sap(getActivity(), R.style.MyDialog,
                title, leftbtntext, rightbtntext,
                new MyDialog_sap.DialogClickListener() {

                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), sap_zhijianruku_danhao_activity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), SaoMiaoActivity.class);
                        startActivityForResult(intent, SONGHUODANZHIJIAN_SM);
                    }

                    @Override
                    public void onguanbiBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * *********************** 送货单收货扫描  **************************************************
     ***/
    private void Mydialog_songhuodan(String title, String leftbtntext,
                                     String rightbtntext) {
        // The left button scans with SONGHUODAN_SM, so case 0 stores vbeln and checks its history;
        // the right button opens manual input.
        MyDialog_sap dialog;
        dialog = new MyDialog_sap(getActivity(), R.style.MyDialog,
                title, leftbtntext, rightbtntext,
                new MyDialog_sap.DialogClickListener() {

                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), sap_shouhuo_shouru_activity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        dialog.dismiss();

                        Intent intent = new Intent(getActivity(), SaoMiaoActivity.class);
                        startActivityForResult(intent, SONGHUODAN_SM);

                    }

                    @Override
                    public void onguanbiBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * *********************** 订单收货扫描  **************************************************
     ***/
    private void Mydialog_dingdan(String title, String leftbtntext,
                                  String rightbtntext) {
        // The left button scans with DINGDAN_SM, so case 1 stores ebeln and checks its history;
        // the right button opens manual order input.
        MyDialog_sap dialog;
        dialog = new MyDialog_sap(getActivity(), R.style.MyDialog,
                title, leftbtntext, rightbtntext,
                new MyDialog_sap.DialogClickListener() {

                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), sap_dingdanhaoshouhuo_shouru_activity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        dialog.dismiss();

                        Intent intent = new Intent(getActivity(), SaoMiaoActivity.class);
                        startActivityForResult(intent, DINGDAN_SM);

                    }

                    @Override
                    public void onguanbiBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void onStart() {
        // Starts carousel rotation each time the fragment becomes visible: the first step comes
        // after five seconds and then every five seconds until onStop.
        iActivityStat = 0;

        isTaskRun = true;
        LogUtil.d("JngsMainActivity", "onStart()");

        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();// 创建一个单线程线程池，每5秒切换一次轮播图
        scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 5,
                5, TimeUnit.SECONDS);

        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Clearing isTaskRun keeps the listener from treating this as the end of a drag. Shutting
        // down the executors also cancels their periodic tasks, because scheduled executors by
        // default don't run periodic tasks after shutdown.
        isTaskRun = false;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        if (tuijianshangquan_scheduled != null)
            tuijianshangquan_scheduled.shutdown();

        super.onStop();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (BoradcastReceiver != null)
            getActivity().unregisterReceiver(BoradcastReceiver);
        super.onDestroy();

    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    /**
     * Each call replaces progressDialog, so closeProgressDialog dismisses only the most recent
     * dialog.
     */
    public void showProgressDialog(String title, String msg) {
        progressDialog = Tools.createLoadingDialog(getActivity(), msg);
        progressDialog.show();
    }

    public void closeProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Runs on the executor thread. It advances iCurrentRoll first and then posts to
     * RollingChangehandler, which reads the new value on the main thread. With six pages, 4
     * becomes 5, the trailing copy, which starts the wrap back to 1.
     */
    private class ViewPagerTask implements Runnable {

        @Override
        public void run() {
            iCurrentRoll = iCurrentRoll + 1;
            RollingChangehandler.obtainMessage().sendToTarget(); // 通过Handler切换图片

        }
    }

    /**
     * Only posts a message; RollingChangehandler_tuijian reads the pager's current item and
     * decides the next position.
     */
    private class ViewPagerTask_tuijian implements Runnable {

        @Override
        public void run() {
            RollingChangehandler_tuijian.obtainMessage().sendToTarget(); // 通过Handler切换图片

        }
    }

    private class RollingPicListener implements ViewPager.OnPageChangeListener {
        /**
         * ViewPager页面切换之后的响应函数。
         */
        @Override
        public void onPageSelected(int position) {
            // Keeps the rotation counter in step with the page the user or the code selected, so
            // automatic steps continue from there. Calling setCurrentItem also lands here at once
            // with the new position.
            iCurrentRoll = position;
        }

        /**
         * 本方法在用户滑动ViewPager时被调用。
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            // Second half of the wrap from the last position. Once the animated scroll onto the
            // copy page is idle, it switches without animation to page 1, which the handler
            // already stored in iCurrentRoll.
            if (sss == 1 && 0 == state) {
                sss = 0;
                viewPager.setCurrentItem(iCurrentRoll, false);
            }

            // Idle after a drag: setCurrentItem moves off a copy page, for example from position 0
            // to 4 with six pages, and a fresh executor resumes the five-second rotation.
            if (0 == state && !isTaskRun) {// 滑动结束后恢复循环切换图片
                setCurrentItem();

                isTaskRun = true;
                scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 5, 5, TimeUnit.SECONDS);
            } else if (1 == state && isTaskRun) {// 用户在滑动图片时，停止循环切换图片
                isTaskRun = false;
                scheduledExecutorService.shutdown();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    }
}
