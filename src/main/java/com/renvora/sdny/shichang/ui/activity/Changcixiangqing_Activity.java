/*
 * Shows one trading session as a header with the goods' details and status, above a paged list of
 * its trade records. The header comes through dataHandler. When the jiaoyicount extra is "0" it is
 * fetched with GetchangciMingxiData; otherwise it is fetched with GetjiaoyiwuziData, and an empty
 * answer falls back to GetchangciMingxiData. Records arrive a page at a time through
 * jiaoyiwuziHandler into jiaoyidata, which the adapter displays. Returning to the screen and the
 * BROADCAST_JIAOYI_SUCCESS broadcast reload both the header and page 1, while pull to refresh
 * reloads only the records. Every request is filtered by orderID and, depending on type, by the
 * signed-in user id.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.adapter.JiaoYiJiLuAdapter;
import com.renvora.sdny.shichang.dataopt.GetchangciMingxiData;
import com.renvora.sdny.shichang.dataopt.GetjiaoyiwuziData;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class Changcixiangqing_Activity extends AbstractCwdtActivity_toolbar {
    private ListView jiaoyi_listview;
    private ImageView imgHead;
    private TextView title_text, leixing_text, price_text, type_text;
    private View headerview;
    private TextView tvCunFangDanWei, tvShuLiang, tvWanHaoChengDu, tvTitle, tvLiuPai;
    private RefreshLayout refreshLayout;
    private JiaoYiJiLuAdapter jiaoyiadapter;
    /**
     * Holds an empty WuZiBase until dataHandler replaces it with the first returned row, so a
     * header tap before loading reads empty fields.
     */
    private WuZiBase base = new WuZiBase();
    /**
     * True makes the next record page replace jiaoyidata and end the refresh animation; false
     * appends the page and ends load-more instead.
     */
    private boolean isRefresh;

    private ClassicsHeader mClassicsHeader;
    /**
     * One-based page number of the trade records, sent as a string.
     */
    private int CurrentPage = 1;
    //交易记录
    private ArrayList<WuZiBase> jiaoyidata = new ArrayList<>();
    private String orderID;
    // 1: 我发起, 2: 我收到
    private int type = 0;
    /**
     * "0" selects the GetchangciMingxiData route for the header; any other value, or no extra,
     * selects GetjiaoyiwuziData.
     */
    private String mTradingCount;
    public final String TAG = getClass().getSimpleName();
    /**
     * Stays false until the first onResume, so the onResume right after onCreate does not repeat
     * the loads onCreate already started.
     */
    private Boolean isStartstatus = false;
    /**
     * True while the latest header request went through getWuZiData, so an empty answer from it
     * does not trigger another fallback.
     */
    private boolean isWuZiRequest = false;
    /**
     * 用于系统提示交易成功后刷新交易数据
     */
    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("BROADCAST_JIAOYI_SUCCESS")) {
                // Reloads the header by the same route as onCreate, then restarts the records at
                // page 1 in replace mode.
                if (!TextUtils.isEmpty(mTradingCount) && "0".equals(mTradingCount)) {
                    getWuZiData();
                } else {
                    getJiaoYiWuZiData();
                }
                isRefresh = true;
                CurrentPage = 1;
                getjiaoyiwuzi();
            }
        }
    };
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closes the dialog on every answer, though only getWuZiData opens one.
            closeProgressDialog();
            if (msg.arg1 == 0) {
                List<WuZiBase> listdata = (List<WuZiBase>) msg.obj;
                if (listdata != null && listdata.size() > 0) {
                    base = listdata.get(0);
                    initWuziData();
                } else if (!isWuZiRequest) {
                    getWuZiData();
                }
            } else {
                // Any failed header request ends the screen.
                Tools.ShowToast("获取数据失败,请重试!");
                finish();
            }
        }
    };
    private Handler jiaoyiwuziHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Starts empty so a failed request still has size 0 for the no-more-data check below.
            ArrayList<WuZiBase> listdata = new ArrayList<WuZiBase>();
            if (msg.arg1 == 0) {
                listdata = (ArrayList<WuZiBase>) msg.obj;
                if (isRefresh) {
                    jiaoyidata.clear();
                }
                jiaoyidata.addAll(listdata);
            } else {
                Tools.ShowToast("获取数据失败,检查网络后重试!");
            }
            if (isRefresh) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadmore();
            }
            // Pages hold 20 rows: a page of 20 keeps load-more open, while 7 rows or a failure
            // marks the list as finished.
            if (listdata.size() < 20) {
                refreshLayout.finishLoadmoreWithNoMoreData();
            }
            jiaoyiadapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changcixiangqing_activity);
        PrepareComponents();
        registerBoradcastReceiver();
        if (getIntent().getStringExtra("data") != null) {
            orderID = getIntent().getStringExtra("data");
        }
        if (getIntent().getStringExtra("jiaoyicount") != null) {
            mTradingCount = getIntent().getStringExtra("jiaoyicount");
        }
        // Any other value leaves type at 0, so requests carry neither goumai_uid nor creatorid.
        if (getIntent().getStringExtra("type") != null) {
            if ("wofaqi".equals(getIntent().getStringExtra("type"))) {
                type = 1;
            }
            if ("woshoudao".equals(getIntent().getStringExtra("type"))) {
                type = 2;
            }
        }
        // The header joins the list as its first row, and tapping it opens MarketDetailActivity
        // for the loaded goods.
        headerview = LayoutInflater.from(this).inflate(R.layout.changcixiangqing_headerview, null);
        headerview.setId(Const.TOPVIEWID);
        // 点击头部跳转
        headerview.setOnClickListener(v -> {
            // The "0" route passes base.id; the other route passes mingxiid plus ccid, both with
            // relate_ccbt.
            if (!TextUtils.isEmpty(mTradingCount) && "0".equals(mTradingCount)) {
                Intent intent = new Intent(Changcixiangqing_Activity.this, MarketDetailActivity.class);
                intent.putExtra("data", base.id);
                intent.putExtra("relate_ccbt", base.relate_ccbt);
                startActivity(intent);
            } else {
                Intent intent = new Intent(Changcixiangqing_Activity.this, MarketDetailActivity.class);
                intent.putExtra("data", base.mingxiid);
                intent.putExtra("ccid", base.ccid);
                intent.putExtra("relate_ccbt", base.relate_ccbt);
                startActivity(intent);
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Clears an earlier no-more-data state so load-more works again after the refresh.
            refreshLayout.resetNoMoreData();
            isRefresh = true;
            CurrentPage = 1;
            getjiaoyiwuzi();
        });
        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            isRefresh = false;
            CurrentPage++;
            getjiaoyiwuzi();
        });
        isStartstatus = false;
        jiaoyi_listview = (ListView) findViewById(R.id.jiaoyi_listview);
        jiaoyiadapter = new JiaoYiJiLuAdapter(Changcixiangqing_Activity.this, jiaoyidata);
        // Added before setAdapter, as older ListView versions require for header views.
        jiaoyi_listview.addHeaderView(headerview);
        jiaoyi_listview.setAdapter(jiaoyiadapter);
        SetAppTitle("场次详情");
        if (!TextUtils.isEmpty(mTradingCount) && "0".equals(mTradingCount)) {
            getWuZiData();
        } else {
            getJiaoYiWuZiData();
        }
        // isRefresh is still false here, so the first page is appended to the empty list and ends
        // with finishLoadmore.
        getjiaoyiwuzi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from MarketDetailActivity, reload the header and page
        // 1.
        if (isStartstatus) {
            if (!TextUtils.isEmpty(mTradingCount) && "0".equals(mTradingCount)) {
                getWuZiData();
            } else {
                getJiaoYiWuZiData();
            }
            isRefresh = true;
            CurrentPage = 1;
            getjiaoyiwuzi();
        } else {
            isStartstatus = true;
        }
    }

    // 注册广播
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_JIAOYI_SUCCESS");
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
        // long as the activity.
        ReceiverUtils.registerReceiverCompat(this, BoradcastReceiver, myIntentFilter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }

    private void getJiaoYiWuZiData() {
        // Clearing the flag allows dataHandler to fall back to getWuZiData if this list comes back
        // empty.
        isWuZiRequest = false;
        GetjiaoyiwuziData getdata = new GetjiaoyiwuziData();
        getdata.dataHandler = dataHandler;
        if (type == 1) {
            // type 1 filters by buyer id (goumai_uid) and type 2 by creator id; both use the
            // signed-in user.
            getdata.goumai_uid = Const.gz_userinfo.id;
            LogUtil.i(TAG, "getWuZiData: " + Const.gz_userinfo.id);
        }
        if (type == 2) {
            getdata.creatorid = Const.gz_userinfo.id;
        }
        getdata.ccid = orderID;
        getdata.RunDataAsync();
    }

    private void getWuZiData() {
        isWuZiRequest = true;
        // Opened with empty texts; dataHandler closes it when the answer arrives.
        showProgressDialog("", "");
        GetchangciMingxiData getdata = new GetchangciMingxiData();
        getdata.dataHandler = dataHandler;
        if (type == 1) {
            getdata.goumai_uid = Const.gz_userinfo.id;
            LogUtil.i(TAG, "getWuZiData: " + Const.gz_userinfo.id);
        }
        if (type == 2) {
            getdata.creatorid = Const.gz_userinfo.id;
        }
        getdata.ccid = orderID;
        getdata.RunDataAsync();
    }

    private void getjiaoyiwuzi() {
        GetjiaoyiwuziData getdata = new GetjiaoyiwuziData();
        // Records go to jiaoyiwuziHandler rather than dataHandler, and the current page number is
        // attached.
        getdata.dataHandler = jiaoyiwuziHandler;
        if (type == 1) {
            getdata.goumai_uid = Const.gz_userinfo.id;
        }
        if (type == 2) {
            getdata.creatorid = Const.gz_userinfo.id;
        }
        getdata.ccid = orderID;
        getdata.currentPage = "" + CurrentPage;
        getdata.RunDataAsync();
    }

    /**
     * Returns true only for a positive integer: "12" gives true, while "0", "" and "abc" give
     * false, the last through the caught exception.
     */
    private static boolean isPositiveId(String s) {
        try {
            return !TextUtils.isEmpty(s) && Integer.parseInt(s) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Binds base to the header views and decides the visibility and text of the status labels.
     */
    private void initWuziData() {
        imgHead = (ImageView) findViewById(R.id.item_market_search_detail_headimg);
        title_text = (TextView) findViewById(R.id.title_text);
        leixing_text = (TextView) findViewById(R.id.leixing_text);
        type_text = (TextView) findViewById(R.id.type_text);
        price_text = (TextView) findViewById(R.id.price_text);
        tvCunFangDanWei = (TextView) findViewById(R.id.cunfangdanwei_text);
        tvShuLiang = (TextView) findViewById(R.id.shuliang_text);
        tvWanHaoChengDu = (TextView) findViewById(R.id.wanhaochengdu_text);
        tvLiuPai = (TextView) findViewById(R.id.text_liupai);
        tvTitle = (TextView) findViewById(R.id.changcibianhao_text);
        tvTitle.setText("(场次编号" + base.sp_ccbt + ")");
        tvWanHaoChengDu.setText("完好程度: " + base.sp_whcd);
        tvShuLiang.setText("数量: " + base.sp_sl + "/" + base.sp_dw);
        tvCunFangDanWei.setText("存放地点: " + base.sp_cfdd);
        // For another user's goods: a bid (sp_czxs "4") shows 中标 when sp_jyzt is "1", 流拍 when
        // isabolish is "1", otherwise lastzt; other trade kinds always show lastzt. For the user's
        // own goods, the label appears only when the goods are 流拍.
        if (!Const.gz_userinfo.id.equals(base.usr_id)) {
            if ("4".equals(base.sp_czxs)) {
                if (TextUtils.isEmpty(base.sp_jyzt)) {
                    if (!TextUtils.isEmpty(base.isabolish) && "1".equals(base.isabolish)) {
                        tvLiuPai.setVisibility(View.VISIBLE);
                        tvLiuPai.setText("流拍");
                    } else {
                        tvLiuPai.setVisibility(View.GONE);
                    }
                } else {
                    tvLiuPai.setVisibility(View.VISIBLE);
                    if ("1".equals(base.sp_jyzt)) {
                        tvLiuPai.setText("中标");
                    } else if ("1".equals(base.isabolish)) {
                        tvLiuPai.setText("流拍");
                    } else {
                        tvLiuPai.setText(base.lastzt);
                    }
                }
            } else {
                tvLiuPai.setVisibility(View.VISIBLE);
                tvLiuPai.setText(base.lastzt);
            }
        } else {
            if ("1".equals(base.isabolish)) {
                tvLiuPai.setVisibility(View.VISIBLE);
                tvLiuPai.setText("流拍");
            } else {
                tvLiuPai.setVisibility(View.GONE);
            }
        }

        // Loads only the first comma-separated image name, and only while isNoDestroy(this) holds;
        // a failed load shows noimg_datu.
        if (base.imgurls != null && isNoDestroy(this)) {
            try {
                Glide.with(this).load("https://images.example/" + base.imgurls.split(",")[0]).error(R.drawable.noimg_datu).into(imgHead);
            } catch (Exception e) {
                Glide.with(this).load(Integer.valueOf(R.drawable.noimg_datu)).into(imgHead);
            }
        } else {
            imgHead.setImageResource(R.drawable.noimg_datu);
        }
        price_text.setText("¥" + base.jmzdj);
        title_text.setText(base.sp_mc);
        // An empty sp_czxs leaves leixing_text unchanged.
        if (!TextUtils.isEmpty(base.sp_czxs)) {
            if ("1".equals(base.sp_czxs)) {
                leixing_text.setText("类型:调剂");
            } else if ("2".equals(base.sp_czxs)) {
                leixing_text.setText("类型:租赁");
            } else if ("3".equals(base.sp_czxs)) {
                leixing_text.setText("类型:售卖");
                try {
                    // A sale directed at a specific user id hides the status label and the price;
                    // a non-numeric id leaves both as they are.
                    if (!TextUtils.isEmpty(base.dingxiang_uid) && Integer.parseInt(base.dingxiang_uid) > 0) {
                        tvLiuPai.setVisibility(View.GONE);
                        price_text.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            } else if ("4".equals(base.sp_czxs)) {
                leixing_text.setText("类型:竞价");
            } else {
                leixing_text.setText("类型:暂无");
            }
        }
        // A directed trade shows rengou_status in red; otherwise sp_jyzt "1" and "2" set success
        // or failure text, and any other value hides the label.
        if (isPositiveId(base.dingxiang_uid)) {
            type_text.setVisibility(View.VISIBLE);
            type_text.setText(base.rengou_status);
            type_text.setTextColor(Color.parseColor("#ff0000"));
        } else {
            if (TextUtils.isEmpty(base.sp_jyzt)) {
                type_text.setVisibility(View.GONE);
            } else {
                if ("1".equals(base.sp_jyzt)) {
                    type_text.setText("交易成功");
                    type_text.setTextColor(Color.parseColor("#06C1AE"));
                } else if ("2".equals(base.sp_jyzt)) {
                    type_text.setText("交易失败");
                    type_text.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    type_text.setVisibility(View.GONE);
                }
            }
        }
    }
}
