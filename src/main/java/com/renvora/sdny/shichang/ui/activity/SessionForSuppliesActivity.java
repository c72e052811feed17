/*
 * Loads the sessions of one supply item page by page into a pull-to-refresh list and fills a
 * header from the first record. onCreate reads the item id and type from the intent, builds the
 * adapter over mDatas and registers a receiver that closes the screen on REFRESH_DATA. It then
 * attaches the list listeners and requests the first page. getData configures GetSuppliesList from
 * shared fields, and dataHandler replaces or appends rows according to isRefresh. Tapping a row
 * opens MarketUpdateActivity for that session.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.adapter.SessionForSuppliesAdapter;
import com.renvora.sdny.shichang.dataopt.GetSuppliesList;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.ui.widget.ScrollViewNestedListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 物资场次列表
 */
public class SessionForSuppliesActivity extends AbstractCwdtActivity_toolbar {

    public final static String REFRESH_DATA = "SESSIONFORSUPPLIESACTIVITY_REFRESH_DATA";


    private final String TAG = this.getClass().getSimpleName();
    private String spID;
    private TextView tvName;
    private TextView tvCunFangDiDian;
    private TextView tvGouZhiDate;
    private TextView tvGouZhiMoney;
    private TextView tvNumber;
    private TextView tvWanHaoChengDu;
    private TextView tvShengChangChangJia;
    private TextView tvWuZiJianJie;
    private ImageView imgHead;


    private ScrollViewNestedListView mPullView;
    private SessionForSuppliesAdapter mAdapter;

    private List<WuZiBase> mDatas;
    private GetSuppliesList getSuppliesList;
    /**
     * True makes the next response replace mDatas; false appends it as another page.
     */
    private boolean isRefresh = true;
    /**
     * "1" chooses the republish title; any other value, including null when the extra is absent,
     * chooses the edit title.
     */
    private String isZaifabu = "";
    /**
     * Item type from the intent; 2 requests temporary records and is forwarded to
     * MarketUpdateActivity.
     */
    private int type = 0;
    private TextView item_market_bidd_paimai_company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sessionforsupplies);
        spID = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        LogUtil.i(TAG, "onCreate: 商品ID" + spID);
        initView();
        initData();
        initReceiver();
        setListener();
        getData();
    }

    private void initView() {
        mPullView = findViewById(R.id.activity_sessionforsupplies_data);
        tvName = findViewById(R.id.head_market_session_ccbt);
        tvCunFangDiDian = findViewById(R.id.head_market_session_cunfangdidian);
        tvGouZhiDate = findViewById(R.id.head_market_session_gouzhishijian);
        tvGouZhiMoney = findViewById(R.id.head_market_session_goumaijiage);
        tvNumber = findViewById(R.id.head_market_session_shangpinshuliang);
        tvWanHaoChengDu = findViewById(R.id.head_market_session_wanhaochengdu);
        tvShengChangChangJia = findViewById(R.id.head_market_session_shengchanchangjia);
        tvWuZiJianJie = findViewById(R.id.head_market_session_wuzijianjie);
        imgHead = findViewById(R.id.head_market_session_img);
        item_market_bidd_paimai_company = findViewById(R.id.item_market_bidd_paimai_company);
    }

    private void initData() {
        getSuppliesList = new GetSuppliesList();
        mDatas = new ArrayList<>();
        isZaifabu = getIntent().getStringExtra("status_zaifabu");
        PrepareComponents();
        if ("1".equals(isZaifabu)) {
            SetAppTitle("场次再发布");
        } else {
            SetAppTitle("场次修改");
        }

        // The adapter keeps a reference to mDatas, so the handler changes that list in place and
        // calls notifyDataSetChanged instead of assigning a new list.
        mAdapter = new SessionForSuppliesAdapter(this, R.layout.item_market_zafabu, mDatas);
        mPullView.setAdapter(mAdapter);


    }


    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_DATA);
        ReceiverUtils.registerReceiverCompat(this, mReceiver, filter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The screen closes on this broadcast instead of reloading its list.
            if (intent.getAction().equals(REFRESH_DATA)) {
                finish();
            }
        }
    };

    /**
     * 显示头部信息
     */
    private void initHeadView(WuZiBase wuZiBase) {

        tvName.setText("场次编号: " + wuZiBase.sp_ccbt);
        tvWuZiJianJie.setText("物资简介: " + wuZiBase.sp_jj);
        tvShengChangChangJia.setText("生产厂家: " + wuZiBase.sp_sccj);
        tvWanHaoChengDu.setText("完好程度: " + wuZiBase.sp_whcd);
        // Quantity and unit are joined with no space, so 5 and a unit string show as 5 directly
        // followed by the unit.
        tvNumber.setText("物资数量: " + wuZiBase.sp_sl + wuZiBase.sp_dw);
        tvGouZhiMoney.setText("物资原价: " + wuZiBase.sp_gmjz);
        tvCunFangDiDian.setText("存放地点: " + wuZiBase.sp_cfdd);
        tvGouZhiDate.setText("购置时间: " + wuZiBase.sp_gzsj);
        if ("1".equals(wuZiBase.isdaiban)) {
            item_market_bidd_paimai_company.setText("拍卖公司:" + wuZiBase.paimai_company);
            item_market_bidd_paimai_company.setVisibility(View.VISIBLE);
        } else {
            item_market_bidd_paimai_company.setVisibility(View.GONE);
        }

        // Only the first comma-separated image path is loaded, so "a.jpg,b.jpg" loads "a.jpg". A
        // value made only of commas, such as ",", splits to an empty array and is skipped. The
        // alive check keeps Glide from starting a load for a destroyed activity.
        if (!TextUtils.isEmpty(wuZiBase.imgurls) && wuZiBase.imgurls.split(",").length > 0 && ActivityUtils.isActivityAlive(this)) {

            Glide.with(this).load("https://app.example/" + wuZiBase.imgurls.split(",")[0]).error(R.drawable.noimg_datu)
                    .placeholder(R.drawable.noimg_datu)
                    .into(imgHead);
        }

    }

    /**
     * 获取数据
     */
    private void getData() {
        showProgressDialog("", "");
        getSuppliesList.spid = spID;
        // istemp is set only for type 2; for other types the field keeps whatever GetSuppliesList
        // already holds.
        if (type == 2) {
            getSuppliesList.istemp = "1";
        }

        // strCurrentPage is inherited and is set by the refresh and next-page listeners before
        // they call this method.
        getSuppliesList.currentPage = strCurrentPage;
        getSuppliesList.baozhengjinStatus = "";
        // Const.gz_userinfo must already be set, because its id is read here as the creator
        // filter.
        getSuppliesList.creatorid = Const.gz_userinfo.id;
        getSuppliesList.dataHandler = dataHandler;
        getSuppliesList.RunDataAsync();

    }

    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                List<WuZiBase> data = (List<WuZiBase>) msg.obj;
                // A null result is treated as an empty page, so the size and header steps below
                // still run.
                if (data == null) {
                    data = new ArrayList<>();
                }
                if (isRefresh) {
                    mDatas.clear();
                }
                mDatas.addAll(data);
                if (mDatas.size() > 0) {
                    // The header is redrawn from the first row after every response, including
                    // appended pages.
                    initHeadView(mDatas.get(0));
                }
                mAdapter.notifyDataSetChanged();
                // Passes the size of this response, not the total row count, to the list widget.
                mPullView.dataComplate(data.size(), 0);
            } else {
                Tools.ShowToast("获取数据失败,请重试!");
                finish();
            }
        }
    };

    private void setListener() {
        mPullView.setOnItemClickListener((parent, view, position, id) -> {
            // Header and footer rows are ignored, and data rows are offset by one header, so
            // position 1 maps to mDatas.get(0).
            if (mPullView.isHeaderOrFooter(view)) return;
            Intent intent = new Intent(SessionForSuppliesActivity.this
                    , MarketUpdateActivity.class);
            intent.putExtra("ccid", mDatas.get(position - 1).ccid);
            // Abolished sessions open with type 1; otherwise type 2 is forwarded, and other types
            // send no type extra.
            if ("1".equals(mDatas.get(position - 1).isabolish)) {
                intent.putExtra("type", 1);
            } else {
                if (type == 2) {
                    intent.putExtra("type", type);
                }
            }
            startActivity(intent);
        });

        mPullView.setOnRefreshListener(() -> {
            isRefresh = true;
            // Page "1" with isRefresh true makes the handler clear mDatas before adding the first
            // page.
            strCurrentPage = "1";
            getData();
        });

        mPullView.setOnGetNextPage((pageIndex, pageSize, refresh, successOrFailed) -> {
            isRefresh = false;
            // The callback's pageSize is stored as the page to request, isRefresh false makes the
            // rows append, and false is returned to the widget.
            strCurrentPage = String.valueOf(pageSize);
            getData();
            return false;
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initReceiver.
        unregisterReceiver(mReceiver);
    }


}
