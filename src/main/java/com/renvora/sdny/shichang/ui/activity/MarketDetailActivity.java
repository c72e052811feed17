/*
 * Shows one market item as a two-tab page: a home fragment and a detail fragment in a ViewPager.
 * onCreate reads the item id and optional related-session key, then requests the item and its
 * related sessions at the same time. Related sessions are turned into a JSON string in
 * guanliandata. When the item reply succeeds, the tabs, fragments and listeners are built from it,
 * and detailFragment receives whatever guanliandata holds at that moment. A broadcast can request
 * the item again, and the home fragment drives a score badge through onContentChange.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.adapter.MarketViewPagerAdapter;
import com.renvora.sdny.shichang.dataopt.DoSuppliesViews;
import com.renvora.sdny.shichang.dataopt.GetSuppliesList;
import com.renvora.sdny.shichang.dataopt.do_get_other_relatechangci;
import com.renvora.sdny.shichang.model.MarketHomeChangeListener;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.ui.fragment.MarketDetailFragment;
import com.renvora.sdny.shichang.ui.fragment.MarketHomeFragment;
import com.renvora.sdny.shichang.ui.widget.MarketTextView;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketDetailActivity extends FragmentActivity implements MarketHomeChangeListener {
    private String mID, relate_ccbt, guanliandata = "", SQdata = "", ccid;
    private WuZiBase mData;
    private QMUIRadiusImageView imgClose;
    private List<Fragment> mViews;
    /**
     * Static so setDetailFragment can switch tabs without an activity reference; onDestroy clears
     * it.
     */
    private static ViewPager viewPager;
    private MarketHomeFragment homeFragment;
    private MarketDetailFragment detailFragment;
    private QMUITabSegment tabSegment;
    private ImageView imgShare;
    public QMUITipDialog tipDialog;

    private RelativeLayout rltJiFenPai;
    private MarketTextView tvJiFenPai;
    private String jiFenContent = "";

    private View fabtn;
    private final String TAG = getClass().getSimpleName();

    /**
     * Turns the related-session reply into a JSON array of objects with sp_mc and the session ccid
     * as "id". A failed or empty reply, or any exception, leaves guanliandata unchanged, so it
     * keeps its initial empty string.
     */
    private Handler dataHandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                if (msg.arg1 == 0) {

                    List<WuZiBase> mList = (List<WuZiBase>) msg.obj;
                    if (mList == null || mList.size() == 0) {
                    } else {
                        JSONArray jsonArray = new JSONArray();
                        for (WuZiBase t : mList) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("sp_mc", t.sp_mc);
                            jsonObject.put("id", t.ccid);
                            jsonArray.put(jsonObject);
                        }
                        guanliandata = jsonArray.toString();

                    }
                }
            } catch (Exception e) {
            }

        }
    };


    /**
     * Closes the loading dialog, then builds the screen from the first item returned. An empty
     * list or failure shows a toast and closes the activity, since the views need mData.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                List<WuZiBase> detailList = (List<WuZiBase>) msg.obj;
                if (detailList == null || detailList.size() == 0) {
                    Tools.ShowToast("获取数据失败,请重试");
                    finish();
                } else {
                    mData = detailList.get(0);
                    initView();
                    initData();
                    setListener();
                }
            } else {
                Tools.ShowToast("获取详情失败");
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this, 0x20000000);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_market_detail);

        // "data" carries the item id that MarketBiddActivity puts in its item-click intent.
        mID = getIntent().getStringExtra("data");

        if (getIntent().getStringExtra("ccid") != null) {
            ccid = getIntent().getStringExtra("ccid");
        }
        if (getIntent().getStringExtra("relate_ccbt") != null) {
            relate_ccbt = getIntent().getStringExtra("relate_ccbt");
            LogUtil.d("sssssqrr", relate_ccbt);
            // An empty related-session key is turned into null, which later hides the
            // related-sessions button and gives the home fragment no key.
            if (!StringUtils.isEmpty(relate_ccbt)) {
                getrelatechangci();
            } else relate_ccbt = null;
        }
        initBroad();
        getrelatechangci();
        getData();


    }


    /**
     * 初始化广播接收器
     */
    private void initBroad() {
        // A REFRESH_MARKET_DATA_DETAIL broadcast makes mReceiver call getData again, and its
        // success path runs initView, initData and setListener once more.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REFRESH_MARKET_DATA_DETAIL");
        ReceiverUtils.registerReceiverCompat(this, mReceiver, intentFilter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("REFRESH_MARKET_DATA_DETAIL".equals(intent.getAction())) {
                getData();
            }
        }
    };

    /**
     * Switches the open detail screen to its second tab (index 1). It does nothing when no pager
     * is set.
     */
    public static void setDetailFragment() {
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }

    private GetSuppliesList getSuppliesList;//详情

    private DoSuppliesViews doSuppliesViews;


    /**
     * Builds the pager in a fixed order: index 0 is the home fragment, index 1 the details,
     * matching the two tabs added below and the index used by setDetailFragment.
     */
    private void initView() {
        tabSegment = findViewById(R.id.market_detail_tab);
        viewPager = findViewById(R.id.market_detail_vpager);
        imgClose = findViewById(R.id.activity_market_detail_close);
        rltJiFenPai = findViewById(R.id.market_detail_rlt_jifenpai);
        tvJiFenPai = findViewById(R.id.market_detail_tv_jifenpai);
        imgShare = findViewById(R.id.activity_market_detail_share);
        fabtn = findViewById(R.id.fragment_market_home_fabtn);
        mViews = new ArrayList<>();
        if (relate_ccbt == null) {
            fabtn.setVisibility(View.GONE);
            homeFragment = MarketHomeFragment.newInstance(mData, null);
        } else {
            fabtn.setVisibility(View.VISIBLE);
            homeFragment = MarketHomeFragment.newInstance(mData, relate_ccbt);
        }
        detailFragment = MarketDetailFragment.newInstance(mData, guanliandata);
        homeFragment.setMarketHomeChangeListener(this);
        mViews.add(homeFragment);
        mViews.add(detailFragment);
        MarketViewPagerAdapter viewPagerAdapter = new MarketViewPagerAdapter(getSupportFragmentManager(), mViews);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(0);

        tabSegment.reset();
        tabSegment.addTab(new QMUITabSegment.Tab("主页"));
        tabSegment.addTab(new QMUITabSegment.Tab("详情"));

        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorPosition(false);
        tabSegment.setIndicatorWidthAdjustContent(false);

        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setDefaultSelectedColor(Color.parseColor("#2ab2e2"));
        // The tabs take their titles from the two tabs added above; the false flag keeps them from
        // being replaced by adapter titles.
        tabSegment.setupWithViewPager(viewPager, false);
    }


    /**
     * Sends a request with the item's session id. No handler is set, so its reply is not handled
     * here.
     */
    private void initData() {
        doSuppliesViews = new DoSuppliesViews();
        doSuppliesViews.ccid = mData.ccid;
        doSuppliesViews.RunDataAsync();
    }

    /**
     * The dialog shown here is closed by dataHandler on both success and failure.
     */
    private void getData() {
        showProgressDialog("请稍等");
        getSuppliesList = new GetSuppliesList();
        getSuppliesList.mmid = mID;
        getSuppliesList.ccid = ccid;
        getSuppliesList.baozhengjinStatus = "";
        getSuppliesList.dataHandler = dataHandler;
        getSuppliesList.RunDataAsync();

    }

    /**
     * The request uses the item id from the intent as ccid together with relate_ccbt; the reply
     * goes to dataHandler1.
     */
    private void getrelatechangci() {

        do_get_other_relatechangci do_get_other_relatechangci1 = new do_get_other_relatechangci();
        do_get_other_relatechangci1.ccid = mID;
        do_get_other_relatechangci1.relate_ccbt = relate_ccbt;
        do_get_other_relatechangci1.dataHandler = dataHandler1;
        do_get_other_relatechangci1.RunDataAsync();
    }

    /**
     * Without a related-session key the button only shows a toast; with one it opens
     * MarketAssociatedActivity with that key.
     */
    private void setListener() {
        fabtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (relate_ccbt == null) {
                    Tools.ShowToast("当前场次无关联场次");
                } else {
                    Intent intent = new Intent(MarketDetailActivity.this, MarketAssociatedActivity.class);
                    intent.putExtra("relate_ccbt", relate_ccbt);
                    LogUtil.d("sssqt", relate_ccbt);
                    startActivity(intent);
                }

            }
        });
        imgClose.setOnClickListener(view -> finish());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    if (!TextUtils.isEmpty(jiFenContent) && Double.parseDouble(jiFenContent) > 0) {
                        QMUIViewHelper.fadeIn(rltJiFenPai, 400, null, true);
                    }
                } else {
                    QMUIViewHelper.fadeOut(rltJiFenPai, 400, null, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        imgShare.setOnClickListener(v -> {
            // The share link is built from the item's enid, and the item name is the share text.
            String url = "https://market-share.example/market_fenxiang/index.html?detailid=" + mData.enid;
            showShare(mData.sp_mc, url);
        });
    }

    public void showShare(String title, String url) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle("翠峰闲置物资平台");
        // 标题链接
        oks.setTitleUrl(url);
        // 分享文本
        oks.setText(title);
        // 分享链接
        oks.setUrl(url);
        // 评论
        oks.setComment("翠峰闲置物资平台");

        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 显示进度条
     *
     * @param msg
     */
    public void showProgressDialog(String msg) {
        // Any dialog already showing is dismissed first, so repeated calls leave only one.
        closeProgressDialog();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        tipDialog.show();
    }

    /**
     * 关闭对话框
     */
    public void closeProgressDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * The home fragment gets the key first; only keys it does not consume reach the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = homeFragment != null && homeFragment.onKeyDown(keyCode, event);
        if (!res) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        // The shared pager is cleared only if it belongs to this instance, so closing an older
        // screen does not detach a newer one's pager.
        if (viewPager != null && viewPager.getContext() == this) {
            viewPager = null;
        }
    }

    /**
     * 积分牌的变换
     *
     * @param content
     */
    @Override
    public void onContentChange(String content) {
        // Empty content hides the badge. New content animates in and shows the badge if hidden.
        // Content equal to the last value, e.g. "12" then "12", changes nothing.
        if (TextUtils.isEmpty(content)) {
            rltJiFenPai.setVisibility(View.GONE);
        } else {
            if (!jiFenContent.equals(content)) {
                this.jiFenContent = content;
                tvJiFenPai.setAnimatedText(content);
                if (rltJiFenPai.getVisibility() == View.GONE) {
                    rltJiFenPai.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Required by MarketHomeChangeListener; this activity does nothing with it.
     */
    @Override
    public void onChange(int a, int b, int c) {
    }
}
