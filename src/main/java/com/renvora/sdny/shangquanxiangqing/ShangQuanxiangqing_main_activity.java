/*
 * Shows one business circle's detail page: a header with the circle's profile, action buttons,
 * restricted-goods grid and listed-goods preview, above a feed of posts with pull-to-refresh and
 * paging. onCreate inflates the header, wires its controls, then starts five async loads (circle
 * detail, posts, listed goods, restricted goods), each given a Handler whose arg1 of 0 means
 * success and whose obj carries the result. Follow and unfollow requests update the shared
 * Const.wodeguanzhu_sq map and send "BROADCAST_SHUAXINZHUANGTAI". This screen's own receiver hears
 * that broadcast, redraws the follow button and reloads the detail. Several buttons choose their
 * action by reading back the text the detail handler put on them, so the detail load must finish
 * before those buttons behave as intended.
 */
package com.renvora.sdny.shangquanxiangqing;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

import com.renvora.gerenziliao.Gerenziliaoshezhi_activity;
import com.renvora.jngs.activity.MyDialog_tishi;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.guapaiwuzi.Guapaiwuzilist_Adapter;
import com.renvora.jngs.guapaiwuzi.guapaiwuzixiangqing_Activity;
import com.renvora.jngs.guapaiwuzi.singleguapaiwuzidata;
import com.renvora.jngs.suoshudongtai.Dongtai_suoshu_Activity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.YuanView;
import com.renvora.jngs.yonghurenzheng.faqirenzheng_activity;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.ScrolllistView;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.fabuxinxi.FaBuFankui_activity;
import com.renvora.sdny.fabuxinxi.FaBuXinxi_activity;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquandongtai.DongtaiXiangqing_Activity;
import com.renvora.sdny.shangquandongtai.PririVex_dongtai_Adapter;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdny.shangquanguanli.GetJiaRuPririVex;
import com.renvora.sdny.shangquanguanli.GetQuxiaoPririVex;
import com.renvora.sdny.shangquanguanli.PririVex_guanli_activity;
import com.renvora.sdny.shangquanqiandao.Getqiandao;
import com.renvora.sdny.shangquansousuo.get_guapaiwuzidata;
import com.renvora.sdny.shangquansousuo.get_shangquanmessages;
import com.renvora.sdny.shichang.adapter.ZongHeWuZiAdapter;
import com.renvora.sdny.shichang.dataopt.GetPririVexTuiJianWuZi;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ShangQuanxiangqing_main_activity extends AbstractCwdtActivity_toolbar {

    /**
     * Container for the restricted-goods section inside the header view.
     */
    private LinearLayout linXianZhiWuZi;
    private TextView tvXianZhiWuZiMore;
    private RecyclerView recyXianZhiWuZi;
    /**
     * Backing list for the restricted-goods grid, created in onCreate before its adapter;
     * xianZhiWuZiHandler only appends to it.
     */
    private List<WuZiBase> mDatas;
    private ZongHeWuZiAdapter mAdapter;

    private RefreshLayout refreshLayout;
    private ClassicsHeader mClassicsHeader;
    /**
     * Backing list of the post feed, shared by reference with dongtaidapter, so it is changed in
     * place and never reassigned.
     */
    private ArrayList<singledongtaidata> dongtaidata = new ArrayList<singledongtaidata>();
    private ListView dongatai_listview;
    private PririVex_dongtai_Adapter dongtaidapter;
    /**
     * Header inflated in onCreate and added to the post ListView, so every control found through
     * it scrolls with the feed.
     */
    private View headerview;

    private TextView dizhi_text, leibie_text, wuzifenlei_text, dongtaigeshu_text, fensigeshu_text,
            kefugeshu_text, fabu_text, zidingyi_text, guapaiwuzi_gengduo_text;
    private YuanView yuan_view;

    private LinearLayout qiandao_l, fabu_l, yaoqing_l, zidingyi_l, guapaiwuzi_l;
    private ScrolllistView guapaiwuzi_listview;
    private ImageView isrenzheng;

    private ImageView zidingyi_img, guanzhu_img;
    private final String TAG = this.getClass().getSimpleName();
    private TextView shangquanmingcheng_text, text_top; //商圈名称/商圈名称左上角背景显示文字
    private ImageView img_top;                          //商圈头像图片
    private RelativeLayout loading_r;                   //loading加载样式
    private RelativeLayout guanzhu_r;
    private TextView guanzhu_text;
    /**
     * Circle passed in the launching intent under "shangquandata"; it may be null, and it is only
     * read to derive sqid.
     */
    private singleshangquandata shangquandata = new singleshangquandata();
    /**
     * Latest circle detail returned by the server; the follow, publish, manage and share screens
     * all read their circle from here, so before the first detail load it is an empty object.
     */
    private singleshangquandata shangquanxiangqing = new singleshangquandata();

    public int qb_biaoji = 0;
    private Guapaiwuzilist_Adapter guapaiwuzilist_Adapter;
    private ArrayList<singleguapaiwuzidata> imgdatas = new ArrayList<singleguapaiwuzidata>();

    /**
     * Circle id used by every request on this page, taken from the intent's circle object or, when
     * that is absent, from the "sqid" extra.
     */
    private String sqid;
    /**
     * Page number of the post feed; refresh resets it to 1 and each load-more adds 1.
     */
    private int CurrentPage = 1;
    /**
     * Tells dongtaiDataHandler whether the pending post load was a pull-to-refresh (replace the
     * list) or a load-more (append); it starts false, so the first load from onCreate appends.
     */
    private boolean isRefresh;
    /**
     * Ids of posts already shown, used as a set so an item returned on two pages appears only
     * once; cleared on refresh.
     */
    private HashMap<String, String> yiyouid = new HashMap<>();

    /**
     * Fills the header from the circle detail and stores it in shangquanxiangqing; also re-run
     * after every follow-state broadcast.
     */
    private Handler datasDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            singleshangquandata data = new singleshangquandata();
            if (msg.arg1 == 0) {
                data = (singleshangquandata) msg.obj;
                shangquanxiangqing = data;
                if (data.is_renzheng.equals("0")) {
                    isrenzheng.setVisibility(View.GONE);
                } else {
                    isrenzheng.setVisibility(View.VISIBLE);
                }
                if (data.sq_name.length() > 0) {
                    // Avatar placeholder shows the first character of the name, e.g. a name of
                    // four characters gives its first one; an empty name falls back to a fixed
                    // character.
                    text_top.setText(data.sq_name.substring(0, 1));
                } else {
                    text_top.setText("圈");
                }
                shangquanmingcheng_text.setText(data.sq_name);          // 商圈名称
                if (!data.sq_address.equals("")) {
                    dizhi_text.setText(data.sq_address);
                } else {
                    dizhi_text.setText("暂无地址");
                }
                if (!data.apply_hylb_name.equals("")) {
                    leibie_text.setText(data.apply_hylb_name);
                } else {
                    leibie_text.setVisibility(View.GONE);
                }
                if (!data.apply_splx_shortname.equals("")) {
                    wuzifenlei_text.setText(data.apply_splx_shortname);
                }
                if (!data.msgcount.equals("")) {
                    dongtaigeshu_text.setText("动态: " + data.msgcount);
                }
                if (!data.fanscount.equals("")) {
                    fensigeshu_text.setText("粉丝: " + data.fanscount);
                }
                if (!data.kfcount.equals("")) {
                    kefugeshu_text.setText("客服: " + data.kfcount);
                }
                if ("163".equals(data.id)) {//id 为 163 的商圈发布改为问题反馈
                    fabu_text.setText("问题反馈");
                }
                // An empty follow id is normalised to "0" so the Integer.valueOf below does not
                // throw NumberFormatException.
                if (data.gzid.equals("")) {
                    data.gzid = "0";
                }
                // The button label encodes its action, read back by the zidingyi_l listener: owner
                // gets manage; a follower with usr_type "0" gets apply and "1" gets manage; any
                // other usr_type leaves the previous label; a non-follower gets follow.
                if (data.usr_id.equals(Const.gz_userinfo.id)) {
                    zidingyi_img.setImageResource(R.drawable.sqxq_guanli);
                    zidingyi_text.setText("管理");
                } else if (Integer.valueOf(data.gzid) > 0) {
                    if (data.usr_type.equals("0")) {
                        zidingyi_img.setImageResource(R.drawable.sqxq_shenqing);
                        zidingyi_text.setText("申请");
                    } else if (data.usr_type.equals("1")) {
                        zidingyi_img.setImageResource(R.drawable.sqxq_guanli);
                        zidingyi_text.setText("管理");
                    }
                } else {
                    zidingyi_img.setImageResource(R.drawable.sqxq_guanzhu);
                    zidingyi_text.setText("关注");
                }
                if (data.usr_id.equals(Const.gz_userinfo.id)) {//本人发起的商圈 隐藏关注
                    guanzhu_r.setVisibility(View.GONE);
                }

                // Follow state comes from the app-wide followed-circles map rather than the
                // detail's gzid, so it agrees with changes made on other screens.
                if (Const.wodeguanzhu_sq.containsKey(data.id)) {
                    guanzhu_img.setImageResource(R.drawable.yiguanzhu);
                    guanzhu_text.setText("已关注");
                    guanzhu_text.setTextColor(Color.parseColor("#969696"));
                } else {
                    guanzhu_img.setImageResource(R.drawable.jiaguanzhu);
                    guanzhu_text.setText("加关注");
                    guanzhu_text.setTextColor(Color.parseColor("#ff8200"));
                }
                // The avatar is loaded only when a thumbnail path exists; the download task draws
                // into img_top, yuan_view and text_top.
                if (!data.suolv_img.equals("")) {
                    String url = "https://app.example/" + data.suolv_img;
                    DownLoadPic_shangquantouxiang load_pic = new DownLoadPic_shangquantouxiang
                            (ShangQuanxiangqing_main_activity.this, url, img_top, yuan_view, text_top);
                    load_pic.execute();
                }
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
        }
    };

    /**
     * Shows at most the first two listed goods as a preview, e.g. five returned items add only
     * items 0 and 1; an empty result hides the section and a failed request changes nothing.
     */
    private Handler guapaiDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            ArrayList<singleguapaiwuzidata> data = new ArrayList<singleguapaiwuzidata>();
            ArrayList<singleguapaiwuzidata> data1 = new ArrayList<singleguapaiwuzidata>();
            if (msg.arg1 == 0) {
                data = (ArrayList<singleguapaiwuzidata>) msg.obj;
                if (data.size() > 0) {
                    guapaiwuzi_l.setVisibility(View.VISIBLE);
                    data1.clear();
                    if (data.size() > 2) {
                        for (int i = 0; i < 2; i++) {
                            data1.add(data.get(i));
                        }
                    } else {
                        data1.addAll(data);
                    }
                    // Appends to imgdatas rather than replacing it, and the adapter shares that
                    // list, so notifyDataSetChanged is enough to redraw.
                    imgdatas.addAll(data1);
                    guapaiwuzilist_Adapter.notifyDataSetChanged();
                } else {
                    guapaiwuzi_l.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Merges one page of posts into the feed, ends the refresh or load-more animation, and hides
     * the loading overlay.
     */
    private Handler dongtaiDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singledongtaidata> data = new ArrayList<>();
            ArrayList<singledongtaidata> data1 = new ArrayList<>();
            if (msg.arg1 == 0) {
                // On pull-to-refresh both the feed and the seen-id set are emptied before the
                // first page is merged.
                if (isRefresh) {
                    yiyouid.clear();
                    dongtaidata.clear();
                }
                data = (ArrayList<singledongtaidata>) msg.obj;
                for (int i = 0; i < data.size(); i++) {
                    // Each post's left stripe colour comes from its index within this page, so
                    // colours repeat per page, not over the whole feed.
                    data.get(i).leftviewcolor = suijicolor(i);
                    if (!yiyouid.containsKey(data.get(i).id)) {
                        yiyouid.put(data.get(i).id, data.get(i).id);
                        data1.add(data.get(i));
                    }
                }
                dongtaidata.addAll(data1);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            if (isRefresh) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadmore();
            }
            // Fewer than 20 items is taken as the last page; on failure data is still the empty
            // list, so paging is also switched off then until the next refresh calls
            // resetNoMoreData.
            if (data.size() < 20) {
                refreshLayout.finishLoadmoreWithNoMoreData();
            }
            dongtaidapter.notifyDataSetChanged();
            closeloadingImg();
        }
    };

    /**
     * Appends the restricted-goods list to mDatas for the two-column grid; failures are ignored
     * silently.
     */
    private Handler xianZhiWuZiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                List<WuZiBase> datas = (List<WuZiBase>) msg.obj;
                mDatas.addAll(datas);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Listens for the follow-state broadcast sent by the follow and unfollow handlers; login and
     * logout actions are also registered but no branch here reacts to them.
     */
    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("BROADCAST_SHUAXINZHUANGTAI")) {     //刷新商圈状态
                if (shangquanxiangqing.usr_id.equals(Const.gz_userinfo.id)) {//本人发起的商圈 隐藏关注
                    guanzhu_r.setVisibility(View.GONE);
                }
                if (Const.wodeguanzhu_sq.containsKey(shangquanxiangqing.id)) {
                    guanzhu_img.setImageResource(R.drawable.yiguanzhu);
                    guanzhu_text.setText("已关注");
                    guanzhu_text.setTextColor(Color.parseColor("#969696"));
                } else {
                    guanzhu_img.setImageResource(R.drawable.jiaguanzhu);
                    guanzhu_text.setText("加关注");
                    guanzhu_text.setTextColor(Color.parseColor("#ff8200"));
                }
                // Reloads the circle detail so counts such as fans reflect the new follow state.
                getShangquandatas();
            }
        }
    };

    /**
     * Result of a follow request; closes the progress dialog opened in guanzhushangquan before
     * reporting.
     */
    private Handler guanzhuHandler = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            singlefanhuidata data = new singlefanhuidata();
            if (msg.arg1 == 0) {
                data = (singlefanhuidata) msg.obj;
                // A negative id in the reply means the server refused, and its msg is shown as is.
                if (data.id < 0) {
                    Tools.ShowToast(data.msg);
                } else {
                    Tools.ShowToast("关注成功！");
                    // Records the follow in the shared map before broadcasting, so the receiver
                    // above reads the new state when it redraws.
                    Const.wodeguanzhu_sq.put(shangquanxiangqing.id, true);
                    Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHUAXINZHUANGTAI");
                }
            } else {
                Tools.ShowToast("操作失败!" + data.msg);
            }
        }
    };

    /**
     * Result of an unfollow request; mirrors guanzhuHandler but removes the circle from the shared
     * map.
     */
    private Handler quxiaoguanzhuHandler = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            singlefanhuidata data = new singlefanhuidata();
            if (msg.arg1 == 0) {
                data = (singlefanhuidata) msg.obj;
                if (data.id < 0) {
                    Tools.ShowToast(data.msg);
                } else {
                    Tools.ShowToast("已取消关注！");
                    Const.wodeguanzhu_sq.remove(shangquanxiangqing.id);
                    Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHUAXINZHUANGTAI");
                }
            } else {
                Tools.ShowToast("操作失败!" + data.msg);
            }
        }
    };

    /**
     * 签到
     */
    private Handler qiandaoDataHandler = new Handler() {
        // Reports the check-in result only; no page state changes.
        public void handleMessage(Message msg) {
            singlefanhuidata data = new singlefanhuidata();
            if (msg.arg1 == 0) {
                data = (singlefanhuidata) msg.obj;
                if (data.id < 0) {
                    Tools.ShowToast(data.msg);
                } else {
                    Tools.ShowToast("签到成功！");
                }
            } else {
                Tools.ShowToast("签到失败!" + data.msg);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shangquanxiangqing_activity);
        // Order matters: the header must be inflated and tvXianZhiWuZiMore looked up before
        // chushihuashangquan sets listeners on them, and ShangQuandongtai must create
        // refreshLayout and the adapter before any post load returns.
        PrepareComponents();
        // Registered here and released in onDestroy, so the receiver lives exactly as long as the
        // activity.
        registerBoradcastReceiver();
        this.SetAppTitle("商圈详情");

        mDatas = new ArrayList<>();
        headerview = LayoutInflater.from(ShangQuanxiangqing_main_activity.this).inflate(R.layout.shangquanxiangqing_headerview, null);
        // The fixed id lets the feed's item-click listener recognise and ignore taps on the
        // header.
        headerview.setId(Const.TOPVIEWID);
        LogUtil.i(TAG, "onCreate: 进入商圈详情");
        // getExtras() is dereferenced without a check, so this screen must always be started with
        // extras holding either "shangquandata" or "sqid".
        shangquandata = (singleshangquandata) getIntent().getExtras().getSerializable("shangquandata");
        sqid = shangquandata == null
                ? getIntent().getExtras().getString("sqid") : shangquandata.id;

        linXianZhiWuZi = headerview.findViewById(R.id.shangquanxiangqing_xianzhiwuzi);
        tvXianZhiWuZiMore = headerview.findViewById(R.id.shangquanxiangqing_xianzhiwuzi_gengduo_text);
        recyXianZhiWuZi = headerview.findViewById(R.id.shangquanxiangqing_xianzhiwuzi_list);

        //限制物资两列网格列表，不单独滚动
        mAdapter = new ZongHeWuZiAdapter(mDatas, this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyXianZhiWuZi.setLayoutManager(layoutManager);
        recyXianZhiWuZi.setAdapter(mAdapter);

        guapaiwuzi_l = (LinearLayout) headerview.findViewById(R.id.guapaiwuzi_l);
        guapaiwuzi_listview = (ScrolllistView) headerview.findViewById(R.id.guapaiwuzi_list);
        guapaiwuzilist_Adapter = new Guapaiwuzilist_Adapter(this, imgdatas);
        guapaiwuzi_listview.setAdapter(guapaiwuzilist_Adapter);
        guapaiwuzi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row view carries its goods item as its tag; only its id is passed on to the
                // detail screen.
                singleguapaiwuzidata zhibo = (singleguapaiwuzidata) view.getTag();
                Intent pintent = new Intent(ShangQuanxiangqing_main_activity.this, guapaiwuzixiangqing_Activity.class);
                pintent.putExtra("wzid", zhibo.id);
                startActivity(pintent);
            }
        });
        // Loading overlay is shown here and hidden by closeloadingImg when the first page of posts
        // arrives, whatever the detail load does.
        chushihuashangquan();
        getShangquandatas();
        ShangQuandongtai();
        getdongtaiData();
        getwuziData();

        //获取限制物资信息
        getXianZhiWuZiData();

    }

    /**
     * Requests the circle's recommended/restricted goods; results go to xianZhiWuZiHandler.
     */
    private void getXianZhiWuZiData() {
        GetPririVexTuiJianWuZi getXianZhiWuZidata = new GetPririVexTuiJianWuZi();
        getXianZhiWuZidata.sqid = sqid;
        getXianZhiWuZidata.dataHandler = xianZhiWuZiHandler;
        getXianZhiWuZidata.RunDataAsync();
    }

    /**
     * Subscribes BoradcastReceiver through the compat helper to the three actions listed.
     */
    public void registerBoradcastReceiver() {
        // 注册广播
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_LOGOUT_SUCCESS");
        myIntentFilter.addAction("BROADCAST_LOGIN_SUCCESS");
        myIntentFilter.addAction("BROADCAST_SHUAXINZHUANGTAI");  //刷新商圈状态
        ReceiverUtils.registerReceiverCompat(ShangQuanxiangqing_main_activity.this, BoradcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }

    /**
     * Fades the loading overlay from opaque to transparent over 500 ms, then sets it GONE so it no
     * longer covers the feed or takes touches.
     */
    private void closeloadingImg() {
        //执行动画
        ObjectAnimator ObjectAnimator1 = ObjectAnimator.ofFloat(loading_r, "alpha", 1.0f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();//动画集合
        animatorSet.setDuration(500);
        animatorSet.play(ObjectAnimator1);
        animatorSet.start();
        // The listener is added after start(), which still works because onAnimationEnd fires only
        // once the 500 ms run ends.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                loading_r.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Looks up the header controls and attaches their click handlers; it must run after headerview
     * is inflated, and most controls only show real data once datasDataHandler has run.
     */
    private void chushihuashangquan() {
        loading_r = (RelativeLayout) findViewById(R.id.loading_r);
        loading_r.setVisibility(View.VISIBLE);
        yuan_view = (YuanView) headerview.findViewById(R.id.yuan_view);
        yuan_view.setViewSize(27);
        text_top = (TextView) headerview.findViewById(R.id.text_top);
        img_top = headerview.findViewById(R.id.img_top);
        shangquanmingcheng_text = (TextView) headerview.findViewById(R.id.shangquanmingcheng_text);
        dizhi_text = (TextView) headerview.findViewById(R.id.dizhi_text);
        leibie_text = (TextView) headerview.findViewById(R.id.leibie_text);
        wuzifenlei_text = (TextView) headerview.findViewById(R.id.wuzifenlei_text);
        dongtaigeshu_text = (TextView) headerview.findViewById(R.id.dongtaigeshu_text);
        fensigeshu_text = (TextView) headerview.findViewById(R.id.fensigeshu_text);
        kefugeshu_text = (TextView) headerview.findViewById(R.id.kefugeshu_text);
        qiandao_l = (LinearLayout) headerview.findViewById(R.id.qiandao_l);
        fabu_l = (LinearLayout) headerview.findViewById(R.id.fabu_l);
        zidingyi_l = (LinearLayout) headerview.findViewById(R.id.zidingyi_l);
        isrenzheng = (ImageView) headerview.findViewById(R.id.renzheng);
        zidingyi_img = (ImageView) headerview.findViewById(R.id.zidingyi_img);
        fabu_text = (TextView) headerview.findViewById(R.id.fabu_text);
        zidingyi_text = (TextView) headerview.findViewById(R.id.zidingyi_text);
        guapaiwuzi_gengduo_text = (TextView) headerview.findViewById(R.id.guapaiwuzi_gengduo_text);
        guapaiwuzi_gengduo_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listed-goods page opens in a web screen whose query carries the current user
                // id and the circle id from the fetched detail.
                String  realUrl = "https://app.example/WMS_Mobile/#/pages/wuzi/IndexLists?uid="+Const.gz_userinfo.id+"&sqid="+shangquanxiangqing.id;
                Intent myintent = new Intent(ShangQuanxiangqing_main_activity.this, PririvexWuziWebActivity.class);
                myintent.putExtra("url", realUrl);
                startActivity(myintent);
            }
        });

        //查看更多限制物资
        tvXianZhiWuZiMore.setOnClickListener(view -> {
            Intent intent = new Intent(ShangQuanxiangqing_main_activity.this, gengduoActivity.class);
            intent.putExtra("sq_id", sqid);
            startActivity(intent);
        });

        // Check-in, publish and the custom button all require a login, detected as an empty user
        // id in Const.gz_userinfo.
        qiandao_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Const.gz_userinfo.id.equals("")) {
                    Tools.ShowToast("请登录后使用！");
                } else {
                    getqiandao();
                }
            }
        });
        fabu_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Const.gz_userinfo.id.equals("")) {
                    Tools.ShowToast("请登录后使用！");
                } else {
                    Intent intent = new Intent();
                    // The publish target depends on the label set by the detail handler: the
                    // feedback label opens the feedback screen, anything else the normal publish
                    // screen.
                    if ("问题反馈".equals(fabu_text.getText().toString())) {
                        intent.setClass(ShangQuanxiangqing_main_activity.this, FaBuFankui_activity.class);
                    } else
                        intent.setClass(ShangQuanxiangqing_main_activity.this, FaBuXinxi_activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shangquandata", shangquanxiangqing);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        yaoqing_l = (LinearLayout) headerview.findViewById(R.id.yaoqing_l);
        yaoqing_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare();
            }
        });
        zidingyi_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Const.gz_userinfo.id.equals("")) {
                    Tools.ShowToast("请登录后使用！");
                } else {
                    // Dispatches on the label chosen by datasDataHandler, so until the detail
                    // arrives none of the three branches matches and a tap does nothing.
                    if (zidingyi_text.getText().toString().equals("管理")) {
                        Intent intent = new Intent(ShangQuanxiangqing_main_activity.this, PririVex_guanli_activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shangquandata", shangquanxiangqing);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (zidingyi_text.getText().toString().equals("申请")) {
                        //申请认证
                        Intent intent = new Intent(ShangQuanxiangqing_main_activity.this, faqirenzheng_activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shangquandata", shangquanxiangqing);
                        intent.putExtras(bundle);
                        // Request code 10 is matched in onActivityResult to catch the apply
                        // screen's reply.
                        startActivityForResult(intent, 10);
                    } else if (zidingyi_text.getText().toString().equals("关注")) {
                        guanzhushangquan(shangquanxiangqing.id);
                    }
                }
            }
        });
        guanzhu_r = (RelativeLayout) headerview.findViewById(R.id.guanzhu_r);
        guanzhu_r.setOnClickListener(view -> {
            if ("".equals(Const.gz_userinfo.id)) {
                Tools.ShowToast("请登录后使用！");
            } else {
                //执行关注或取消关注
                if (Const.wodeguanzhu_sq.containsKey(shangquanxiangqing.id)) {
                    Mydialog_quxiaoguanzhu("确定不再关注？", "确定",
                            "取消", shangquanxiangqing.id);
                } else {
                    guanzhushangquan(shangquanxiangqing.id);
                }
            }
        });
        guanzhu_img = (ImageView) headerview.findViewById(R.id.guanzhu_img);
        guanzhu_text = (TextView) headerview.findViewById(R.id.guanzhu_text);

        // The posts, fans and service counts each open their own list screen for the circle id
        // from the fetched detail.
        dongtaigeshu_text.setOnClickListener(view -> {
            Intent intent = new Intent(ShangQuanxiangqing_main_activity.this, Dongtai_suoshu_Activity.class);
            intent.putExtra("sqid", shangquanxiangqing.id);
            startActivity(intent);
        });


        fensigeshu_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShangQuanxiangqing_main_activity.this, Pririvex_fensi_Activity.class);
                intent.putExtra("sqid", shangquanxiangqing.id);
                startActivity(intent);
            }
        });
        kefugeshu_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShangQuanxiangqing_main_activity.this, Pririvex_kefu_Activity.class);
                intent.putExtra("sqid", shangquanxiangqing.id);
                startActivity(intent);
            }
        });
    }

    /**
     * Sets up the post feed: refresh resets paging and replaces the list, load-more advances the
     * page and appends, both through getdongtaiData.
     */
    private void ShangQuandongtai() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Re-enables load-more, which dongtaiDataHandler may have switched off after a short
            // page.
            refreshLayout.resetNoMoreData();
            isRefresh = true;
            CurrentPage = 1;
            getdongtaiData();
        });

        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            isRefresh = false;
            CurrentPage += 1;
            getdongtaiData();
        });

        dongatai_listview = (ListView) findViewById(R.id.sqxq_dongtai_listview);
        dongtaidapter = new PririVex_dongtai_Adapter(this, dongtaidata);
        // The header must be added before setAdapter, as older ListView versions reject headers
        // added afterwards.
        dongatai_listview.addHeaderView(headerview);
        dongatai_listview.setAdapter(dongtaidapter);
        dongatai_listview.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the header, whose tag is not a post, so it is skipped here by its
            // fixed id.
            if (view.getId() == Const.TOPVIEWID) {
                return;
            }
            singledongtaidata data = new singledongtaidata();
            data = (singledongtaidata) view.getTag();
            // Any exception while building or starting the detail intent is swallowed, so a bad
            // tap simply does nothing.
            try {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(this, DongtaiXiangqing_Activity.class);
                bundle.putSerializable("dongtaidata", data);
                intent.putExtras(bundle);
                startActivity(intent);
            } catch (Exception ex) {
                return;
            }
        });


    }


    /**
     * Requests the circle detail for sqid, using the inherited strCurrentPage, with the reply
     * going to datasDataHandler.
     */
    protected void getShangquandatas() {
        getxiangqingData data = new getxiangqingData();
        data.sqid = sqid;
        data.currentPage = strCurrentPage;
        data.dataHandler = datasDataHandler;
        data.RunDataAsync();
    }

    /**
     * Requests page CurrentPage of the circle's posts with no type filter; isRefresh must be set
     * before calling so the handler knows whether to replace or append.
     */
    public void getdongtaiData() {
        get_shangquanmessages dongtaidata = new get_shangquanmessages();
        dongtaidata.msg_shangquanid = sqid;
        dongtaidata.msg_type = "";
        dongtaidata.dataHandler = dongtaiDataHandler;
        dongtaidata.currentPage = String.valueOf(CurrentPage);
        dongtaidata.RunDataAsync();
    }

    /**
     * Requests the circle's listed goods, with the inherited strCurrentPage; guapaiDataHandler
     * keeps only a two-item preview.
     */
    public void getwuziData() {
        get_guapaiwuzidata wuzidata = new get_guapaiwuzidata();
        wuzidata.sq_id = sqid;
        wuzidata.dataHandler = guapaiDataHandler;
        wuzidata.currentPage = strCurrentPage;
        wuzidata.RunDataAsync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 111 from the apply screen (request 10) prompts the user to complete their
        // profile first.
        if (requestCode == 10 && resultCode == 111) {
            Mydialog_renzheng("您的个人信息未完善,请完善个人信息后申请认证！", "完善信息", "暂不认证");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a one-key share of the user's invite code; the customise callback gives the SMS
     * platform its own longer text with no image.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();

        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle("干将");
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("https://app.example/dn");
        oks.setSiteUrl("https://app.example/dn");
        // comment是我对这条分享的评论，仅在人人网使用
        oks.setComment("");
        oks.setSite(getString(com.baidu.ocr.ui.R.string.app_name));
        oks.setText("我的邀请码：" + Const.gz_userinfo.usr_invitecode);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("https://app.example/dn");
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams sp) {
                if (platform.getName().equals(ShortMessage.NAME)) {
                    sp.setText("您与行业大咖仅一步之遥，使用工矿行业 社交自媒体APP——干将，当圈主、攒粉丝、交大咖、寻商机\n下载地址:https://app.example/dn\n邀请码：" + Const.gz_userinfo.usr_invitecode);
                    // An empty image path keeps the SMS share text-only.
                    sp.setImagePath("");
                }
            }
        });
        // 启动分享GUI
        oks.show(ShangQuanxiangqing_main_activity.this);
    }

    //mydialog弹出框
    private void Mydialog_renzheng(String tishi, String left, String right) {
        // Left button dismisses and opens the personal-info settings screen; right and close
        // buttons only dismiss.
        MyDialog mydialog = new MyDialog(ShangQuanxiangqing_main_activity.this, R.style.MyDialog, tishi, left, right, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(ShangQuanxiangqing_main_activity.this, Gerenziliaoshezhi_activity.class);
                startActivity(intent);
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        mydialog.show();
    }

    /**
     * Shows a progress dialog that guanzhuHandler closes when the follow reply arrives; the sqid
     * parameter shadows the field.
     */
    protected void guanzhushangquan(String sqid) {
        showProgressDialog("", "关注中...");
        GetJiaRuPririVex jiarshangquan = new GetJiaRuPririVex();
        jiarshangquan.sqid = sqid;
        jiarshangquan.dataHandler = guanzhuHandler;
        jiarshangquan.RunDataAsync();
    }

    /**
     * Same pattern as guanzhushangquan, with quxiaoguanzhuHandler closing the dialog.
     */
    protected void getquxiaoshangquan(String sqid) {
        showProgressDialog("", "取消关注中...");
        GetQuxiaoPririVex getquxiao = new GetQuxiaoPririVex();
        getquxiao.sqid = sqid;
        getquxiao.dataHandler = quxiaoguanzhuHandler;
        getquxiao.RunDataAsync();
    }

    /**
     * Sends a check-in for this circle; the page value is fixed at "1".
     */
    public void getqiandao() {
        Getqiandao qiandao = new Getqiandao();
        qiandao.usr_sqid = sqid;
        qiandao.dataHandler = qiandaoDataHandler;
        qiandao.currentPage = "1";
        qiandao.RunDataAsync();
    }

    /**
     * Picks a stripe colour by index from eight fixed colours, e.g. index 3 gives the fourth
     * entry.
     */
    private String suijicolor(int num) {
        String[] color = new String[8];
        String color1 = "";
        color[0] = "#3bc2d5";
        color[1] = "#fc855f";
        color[2] = "#adc882";
        color[3] = "#ffa127";
        color[4] = "#f95948";
        color[5] = "#85d023";
        color[6] = "#2ab2e2";
        color[7] = "#fec263";
        try {
            // 下标超出颜色数时保留随机颜色
            Random num1 = new Random();
            int number = num1.nextInt(8);
            color1 = color[number];
            // For index 8 or above this line throws, the catch keeps the random colour chosen just
            // before, e.g. index 10 yields one of the eight at random.
            color1 = color[num];
        } catch (Exception ex) {
        }
        return color1;
    }

    /**
     * Confirmation dialog for unfollowing: the top button sends the unfollow request for the given
     * circle, the bottom one only dismisses.
     */
    private void Mydialog_quxiaoguanzhu(String tishi, String top, String bottom, String sqid) {
        MyDialog_tishi mydialog = new MyDialog_tishi(ShangQuanxiangqing_main_activity.this, tishi, top, bottom, R.style.MyDialog_xingbie, new MyDialog_tishi.DialogClickListener() {
            @Override
            public void onTopBtnClick(Dialog dialog) {
                getquxiaoshangquan(sqid);
                dialog.dismiss();
            }

            @Override
            public void onBottomBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        mydialog.show();
    }
}
