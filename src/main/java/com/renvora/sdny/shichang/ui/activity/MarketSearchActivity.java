/*
 * Runs a paged search over market supply listings. Every filter is kept in a field, and getData
 * copies them all into one GetSuppliesList request whose reply reaches suppliesHandler, which
 * replaces or appends to the list depending on isRefesh. Filters come from three places: the three
 * spinners, chooser web pages loaded into mWebView whose picks arrive as broadcasts, and the
 * launching intent's "type" and "ccids" extras. Most filter changes set isRefesh and reset
 * currentPage to 1 before querying, while the list's next-page callback clears isRefesh and
 * advances the page. Category and trade-type lists are fetched once in initData and handled by
 * their own Handlers.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvora.jngs.data.BroadcastActions;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.model.EntryTypeBase;
import com.renvora.sdny.citiao.ui.widget.EntryWebView;
import com.renvora.sdny.citiao.utils.EntryJSInteractionUtils;
import com.renvora.sdny.shichang.adapter.MarketSearchAdapter;
import com.renvora.sdny.shichang.dataopt.GetGouZhiTypeList;
import com.renvora.sdny.shichang.dataopt.GetMarketType;
import com.renvora.sdny.shichang.dataopt.GetSuppliesList;
import com.renvora.sdny.shichang.dataopt.GetXZZiZhifenleiData;
import com.renvora.sdny.shichang.dataopt.GetXZwuzifenleiData;
import com.renvora.sdny.shichang.dataopt.do_get_dingxiang_yewu;
import com.renvora.sdny.shichang.model.GouZhiTypeBase;
import com.renvora.sdny.shichang.model.MarketClassilyTypeBase;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.model.ZChooseSectionEntity;
import com.renvora.sdny.shichang.model.dxYwModel;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

public class MarketSearchActivity extends BaseAppCompatActivity {

    private final String TAG = getClass().getSimpleName();
    private LinearLayout linRoot, linSearchRoot;
    private RelativeLayout rltItemWuZiType;
    private RelativeLayout rltItemTradType;
    private TextView tvWuZiType, tvTradType;
    private TextView tvClose;

    /**
     * A single request object used for every query; getData overwrites all of its filter fields
     * each time, so each query carries the whole current filter state.
     */
    private GetSuppliesList getSuppliesList;
    private GetGouZhiTypeList getGouZhiTypeList;
    private GetMarketType getMarketType;
    private PullToRefreshListView mPullView;
    private MarketSearchAdapter mAdapter;
    private Spinner spinner1, spinner2, spinner3;
    private ArrayAdapter<String> adapterSP1, adapterSP2, adapterSP3;
    /**
     * Rows behind mAdapter, which is built over this list in initData; suppliesHandler clears or
     * extends it and then calls notifyDataSetChanged.
     */
    private List<WuZiBase> mDatas;
    private List<MarketClassilyTypeBase> mTypeDatas;
    private List<dxYwModel> dxYwList;
    private List<GouZhiTypeBase> mTradType;
    /**
     * Labels for spinner1: index 0 is the header "物资类型" and indexes 1..n are server category
     * names, so 4 categories of type "1" give a 5-entry array.
     */
    private String[] mItemData1;
    private String yewu_type = "";// 定向业务  此id为空全部显示
    private String mAreaid;
    /**
     * spStr1 holds the label last picked in spinner1 and only guards its callback; spStr2 and
     * spStr3 hold the codes sent as rengou_status and sign_status, with "" meaning no filter.
     */
    private String spStr1, spStr2, spStr3;
    /**
     * Date mode sent as jingjia_datetype; getData treats "1", "2" and null separately.
     */
    private String mdatetype = "1";
    private String mjstime = "";
    private String mkstime = "";
    private String mWuZiTypeStr;
    private String gouZhiType = "";
    private String mTradTypeStr;
    private boolean isSearchShow = false;
    /**
     * true makes the next reply replace mDatas, false makes it append as a further page.
     */
    private boolean isRefesh = true;
    private String mTradTypeStrs = "";
    private EditText_Del edSearch;
    private EditText_Del eddChangci;
    /**
     * ccids comes from the intent extra "ccids", set to "" when absent, and is sent as ccid.
     */
    private String mSearchStr, ccids;
    private TextView btwuzi, btshijian, btjiaoyi, btzhuangtai, btdiqu;
    public GetXZwuzifenleiData getxzwFenLei;
    public GetXZZiZhifenleiData getZZFenLei;
    private ArrayList<MarketClassilyTypeBase> mTypeList;
    /**
     * Inputbox is sent as scopename; it is set by the search button, the text watcher or
     * SearchReceiver.
     */
    private String Inputbox, selectjiaoyi, selectzhuangtai;
    private String selectdiqu = "";
    private String[] mItemData2 = {"认购状态", "待认购", "已认购", "拒绝认购", "撤销认购", "未认购"};
    private String[] mItemData3 = {"签订状态", "待签合同", "已签合同", "已超时"};
    /**
     * Page number sent with each query, starting at 1.
     */
    private int currentPage = 1;
    private EntryWebView mWebView;
    /**
     * showtype for the search_mobile.html chooser, set by the buttons: "1" material, "2" status,
     * "3" trade type.
     */
    private String strview;
    private String selectWuZiType, selectZhuangTaiType;
    /**
     * selectdiqutype is the region id sent as areaid; selectdiqu is only its display name.
     */
    private String selectdiqutype;
    private BroadcastReceiver diquReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取地区
            selectdiqu = intent.getStringExtra("selectdiqu");
            selectdiqutype = intent.getStringExtra("selectdiqutype");
            LogUtil.d("sqtr", selectdiqu + "id:" + selectdiqutype);
            btdiqu.setText(selectdiqu);
            // Selection receivers set isRefesh and restart at page 1 so the list is replaced, as
            // the spinners and SearchReceiver do.
            isRefesh = true;
            currentPage = 1;
            getData();
        }
    };

    private BroadcastReceiver shijianReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取开始和结束时间
            mkstime = intent.getStringExtra("kaishitime");
            mjstime = intent.getStringExtra("jieshutime");
            LogUtil.d("sqtr", mkstime + "------" + mjstime);
            if (mkstime.isEmpty()) {
                if ("".equals(mkstime)) {
                    btshijian.setText("选择时间");
                }
                btshijian.setText("选择时间");
            } else {
                btshijian.setText(mkstime + "----" + mjstime);
            }
            isRefesh = true;
            currentPage = 1;
            getData();
        }
    };

    private BroadcastReceiver wuziReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取物资类型
            mWuZiTypeStr = intent.getStringExtra("wuziId");
            selectWuZiType = intent.getStringExtra("wuziName");
            btwuzi.setText(selectWuZiType);
            isRefesh = true;
            currentPage = 1;
            getData();
        }
    };
    private BroadcastReceiver jiaoyiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取交易类型
            mTradTypeStr = intent.getStringExtra("jiaoyiId");
            selectjiaoyi = intent.getStringExtra("jiaoyiName");
            LogUtil.d("", mTradTypeStr + selectjiaoyi);
            btjiaoyi.setText(intent.getStringExtra("jiaoyiName"));
            isRefesh = true;
            currentPage = 1;
            getData();
        }
    };

    private BroadcastReceiver zhuangtaiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取状态
            selectZhuangTaiType = intent.getStringExtra("zhuangtaiId");
            selectzhuangtai = intent.getStringExtra("zhuangtaiName");
            btzhuangtai.setText(selectzhuangtai);
            isRefesh = true;
            currentPage = 1;
            getData();
        }
    };
    private BroadcastReceiver SearchReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            isRefesh = true;
            currentPage = 1;
            mWuZiTypeStr = intent.getStringExtra("TypesID");
            LogUtil.d("ssqr", "mWuZiTypeStr:" + mWuZiTypeStr);
            selectZhuangTaiType = intent.getStringExtra("StatusID");
            LogUtil.d("ssqr", "selectZhuangTaiType:" + selectZhuangTaiType);
            mkstime = intent.getStringExtra("StartingTime");
            LogUtil.d("ssqr", "mkstime:" + mkstime);
            mjstime = intent.getStringExtra("EndTime");
            LogUtil.d("ssqr", "mjstime:" + mjstime);
            selectdiqutype = intent.getStringExtra("AreaID");
            LogUtil.d("ssqr", "selectdiqutype:" + selectdiqutype);
            mTradTypeStr = intent.getStringExtra("TransactionID");
            LogUtil.d("ssqr", "mTradTypeStr:" + mTradTypeStr);
            Inputbox = intent.getStringExtra("Inputbox");
            LogUtil.d("ssqr", "Inputbox:" + Inputbox);
            getData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_search);


        initView();
        initData();
        setListener();
        // The chooser pages in mWebView report the picked filters by these broadcasts
        // (EntryJSInteractionUtils). Unregistered in onDestroy.
        ReceiverUtils.registerReceiverCompat(this, diquReceiver, new IntentFilter(BroadcastActions.BROADCAST_DIQU_SELECTED));
        ReceiverUtils.registerReceiverCompat(this, shijianReceiver, new IntentFilter(BroadcastActions.BROADCAST_TIME_SELECTED));
        ReceiverUtils.registerReceiverCompat(this, wuziReceiver, new IntentFilter(BroadcastActions.BROADCAST_WUZI_SELECTED));
        ReceiverUtils.registerReceiverCompat(this, jiaoyiReceiver, new IntentFilter(BroadcastActions.BROADCAST_JIAOYI_SELECTED));
        ReceiverUtils.registerReceiverCompat(this, zhuangtaiReceiver, new IntentFilter(BroadcastActions.BROADCAST_ZHUANGTAI_SELECTED));
        ReceiverUtils.registerReceiverCompat(this, SearchReceiver, new IntentFilter(BroadcastActions.BROADCAST_SEARCH_SELECTED));
        // A non-empty "type" fixes the trade type for the whole screen, so its chooser row is
        // hidden.
        if (getIntent() != null) {
            mTradTypeStr = getIntent().getStringExtra("type");
            ccids = getIntent().getStringExtra("ccids");
            if (!TextUtils.isEmpty(mTradTypeStr)) {
                rltItemTradType.setVisibility(View.GONE);
                mTradTypeStrs = mTradTypeStr;
            }
            if (TextUtils.isEmpty(ccids)) {
                ccids = "";
            }
        }

        // Type "3" holds the first query until the user picks a directed business in dxYwHandler;
        // every other type queries at once with yewu_type empty.
        if ("3".equals(mTradTypeStr)) {
            SetAppTitle("出售专场");
            getDingXiangYW();
        } else {
            yewu_type = "";
            SetAppTitle("物资搜索");
            getData();
        }

    }

    /**
     * Starts the async fetch of directed businesses; the reply goes to dxYwHandler.
     */
    private void getDingXiangYW() {
        do_get_dingxiang_yewu do_get_dingxiang_yewu = new do_get_dingxiang_yewu();
        do_get_dingxiang_yewu.dataHandler = dxYwHandler;
        do_get_dingxiang_yewu.RunDataAsync();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This re-runs the last query from page 1 and replaces the list.
        isRefesh = true;
        currentPage = 1;
        getData();
    }

    /**
     * Must stay paired with the six registrations in onCreate; unregisterReceiver throws for a
     * receiver that is not registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(diquReceiver);
        unregisterReceiver(shijianReceiver);
        unregisterReceiver(wuziReceiver);
        unregisterReceiver(jiaoyiReceiver);
        unregisterReceiver(zhuangtaiReceiver);
        unregisterReceiver(SearchReceiver);
    }

    /**
     * Binds views only; initData and setListener use these references, so it must run first.
     */
    private void initView() {
        PrepareComponents();
        edSearch = (EditText_Del) findViewById(R.id.sousuowenben);
        tvClose = (TextView) findViewById(R.id.guanbi_text);
        mPullView = (PullToRefreshListView) findViewById(R.id.activity_market_search_data);
        linRoot = (LinearLayout) findViewById(R.id.activity_market_search_root);
        linSearchRoot = (LinearLayout) findViewById(R.id.activity_search_conditions_root);
        rltItemWuZiType = (RelativeLayout) findViewById(R.id.activity_search_item_wuzitype);
        rltItemTradType = (RelativeLayout) findViewById(R.id.activity_search_item_jiaoyitype);
        tvWuZiType = (TextView) findViewById(R.id.activity_search_tv_wuzitype);
        mWebView = (EntryWebView) findViewById(R.id.search_entry_web);
        btwuzi = (TextView) findViewById(R.id.market_search_wuzi);
        mTypeList = new ArrayList<>();
        btshijian = (TextView) findViewById(R.id.market_search_shijian);
        btjiaoyi = (TextView) findViewById(R.id.market_search_jiaoyi);
        btzhuangtai = (TextView) findViewById(R.id.market_search_zhaungtai);
        btdiqu = (TextView) findViewById(R.id.market_search_diqu);
    }

    /**
     * Creates the request objects, lists and adapter, attaches the header row, starts the category
     * and trade-type fetches and binds the three spinners. The fetch replies are handled by
     * Handlers bound to the thread that built this activity.
     */
    private void initData() {
        getSuppliesList = new GetSuppliesList();
        getGouZhiTypeList = new GetGouZhiTypeList();
        mDatas = new ArrayList<>();
        dxYwList = new ArrayList<>();
        mTradType = new ArrayList<>();
        mTypeDatas = new ArrayList<>();
        spStr1 = "";
        spStr2 = "";
        spStr3 = "";
        mAdapter = new MarketSearchAdapter(this, R.layout.item_market_search_detail, mDatas);
        View view = LayoutInflater.from(this).inflate(R.layout.head_market_order_manager, null, false);
        view.setId(Const.TOPVIEWID);
        // The header is added before setAdapter, so list positions include this header row; the
        // item click handler skips it.
        mPullView.addHeaderView(view);
        getMarketType();
        // showJingJia "1" goes with the trade-type request; gouzhiHandler stores the reply in
        // mTradType.
        getGouZhiTypeList.showJingJia = "1";
        getGouZhiTypeList.dataHandler = this.gouzhiHandler;
        getGouZhiTypeList.RunDataAsync();
        mPullView.setAdapter(mAdapter);
        spinner1 = (Spinner) findViewById(R.id.sp_market_order_date);
        spinner2 = (Spinner) findViewById(R.id.sp_market_order_daozhang);
        spinner3 = (Spinner) findViewById(R.id.sp_market_order_daohuo);
        eddChangci = (EditText_Del) findViewById(R.id.edd_classily_bh);
        eddChangci.setHint("场次编号/发布单位/物资名");
    }

    /**
     * Fetches material categories; chuliDataHandler turns the reply into spinner1's entries.
     */
    private void getMarketType() {
        getxzwFenLei = new GetXZwuzifenleiData();
        getxzwFenLei.dataHandler = chuliDataHandler;
        getxzwFenLei.RunDataAsync();
    }

    /**
     * Uses the same WebView setup as initWeb, initWebview and inittimeWeb; only the loaded page
     * differs, here the material search page with type=1.
     */
    private void initWebs() {
        mWebView.setVisibility(View.VISIBLE);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持Javascript
        webSettings.setBlockNetworkImage(false);// 解决图片不显示
        webSettings.setBuiltInZoomControls(true);// 设置支持缩放
        webSettings.setSupportZoom(true); // 设置可以支持缩放
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        webSettings.setDomStorageEnabled(true);
        mWebView.loadUrl("https://appyd.example/xianzhiMarket/search_wuzi/index.html?type=1");
        mWebView.addJavascriptInterface(new EntryJSInteractionUtils(this), "Android");
    }

    /**
     * 加载省份
     */
    private void initWeb() {
        // The page's scripts reach the app through the object registered as "Android" below.
        mWebView.setVisibility(View.VISIBLE);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持Javascript
        webSettings.setBlockNetworkImage(false);// 解决图片不显示
        webSettings.setBuiltInZoomControls(true);// 设置支持缩放
        webSettings.setSupportZoom(true); // 设置可以支持缩放
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        webSettings.setDomStorageEnabled(true);
        mWebView.loadUrl("https://appyd.example/xianzhiMarket/area_left/area_left.html");
        mWebView.addJavascriptInterface(new EntryJSInteractionUtils(this), "Android");
    }

    /*
    选择物资/状态/交易类型框
     */

    private void initWebview() {
        mWebView.setVisibility(View.VISIBLE);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持Javascript
        webSettings.setBlockNetworkImage(false);// 解决图片不显示
        webSettings.setBuiltInZoomControls(true);// 设置支持缩放
        webSettings.setSupportZoom(true); // 设置可以支持缩放
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        webSettings.setDomStorageEnabled(true);
        // showtype comes from strview, so the button pressed decides which list the page shows.
        mWebView.loadUrl("https://appyd.example/xianzhiMarket/search_mobile.html?showtype=" + strview);
        mWebView.addJavascriptInterface(new EntryJSInteractionUtils(this), "Android");
    }
    /*
    选择时间框
     */

    private void inittimeWeb() {
        mWebView.setVisibility(View.VISIBLE);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持Javascript
        webSettings.setBlockNetworkImage(false);// 解决图片不显示
        webSettings.setBuiltInZoomControls(true);// 设置支持缩放
        webSettings.setSupportZoom(true); // 设置可以支持缩放
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        webSettings.setDomStorageEnabled(true);
        mWebView.loadUrl("https://appyd.example/xianzhiMarket/search_date.html");
        mWebView.addJavascriptInterface(new EntryJSInteractionUtils(this), "Android");
    }

    /**
     * Binds spinner1 to mItemData1 and maps a picked label back to its category id in
     * userlist_result, the type-"1" list built by chuliDataHandler.
     */
    private void setSpAdapter(List<EntryTypeBase> userlist_result) {
        adapterSP1 = new ArrayAdapter<String>(this, R.layout.item_simple_spinner, mItemData1);
        adapterSP1.setDropDownViewResource(R.layout.item_simple_spinner_dropdown);
        spinner1.setAdapter(adapterSP1);
        spinner1.setSelection(0, true);

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * <p>Callback method to be invoked when an item in this view has been
             * selected. This callback is invoked only when the newly selected
             * position is different from the previously selected position or if
             * there was no selected item.</p>
             * <p>
             * Impelmenters can call getItemAtPosition(position) if they need to access
             * the data associated with the selected item.</p>
             *
             * @param parent   The AdapterView where the selection happened
             * @param view     The view within the AdapterView that was clicked
             * @param position The position of the view in the adapter
             * @param id       The row id of the item that is selected
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Without categories no label can be mapped to an id, so the pick is ignored after
                // a toast.
                if (userlist_result == null || userlist_result.size() == 0) {
                    Tools.ShowToast("获取物资类型失败,请重试!");
                    return;
                }

                // The callback for the header row arrives before any pick; with spStr1 still empty
                // it is ignored, so no extra query runs. Once a category has been picked, choosing
                // the header again clears the filter.
                if (position == 0 && TextUtils.isEmpty(spStr1))
                    return;
                spStr1 = mItemData1[position];
                if ("物资类型".equals(mItemData1[position])) {
                    mWuZiTypeStr = "";
                } else {
                    // Matches by display name with no break, so if two categories share a name the
                    // last one's id wins.
                    for (EntryTypeBase a : userlist_result) {
                        if (a.name.equals(mItemData1[position])) {
                            mWuZiTypeStr = String.valueOf(a.id);
                        }

                    }
                }
                isRefesh = true;
                currentPage = 1;
                getData();
            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             *
             * @param parent The AdapterView that now contains no selected item.
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Status options paired with the codes sent as isKaiShi; "全部" carries "", which sends no
     * status filter.
     */
    private void initPopWindowData() {
        List<ZChooseSectionEntity> list = new ArrayList();
        list.add(new ZChooseSectionEntity("全部", ""));
        list.add(new ZChooseSectionEntity("未开场", "0"));
        list.add(new ZChooseSectionEntity("已开场", "1"));
        list.add(new ZChooseSectionEntity("已成交", "2"));
        list.add(new ZChooseSectionEntity("已流拍", "3"));
        chooseZhuangTaiType(list);
    }

    private void setListener() {

        //设置adapter
        adapterSP2 = new ArrayAdapter<String>(this, R.layout.item_simple_spinner, mItemData2);
        adapterSP2.setDropDownViewResource(R.layout.item_simple_spinner_dropdown);
        spinner2.setAdapter(adapterSP2);
        spinner2.setSelection(0, true);

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * <p>Callback method to be invoked when an item in this view has been
             * selected. This callback is invoked only when the newly selected
             * position is different from the previously selected position or if
             * there was no selected item.</p>
             * <p>
             * Impelmenters can call getItemAtPosition(position) if they need to access
             * the data associated with the selected item.</p>
             *
             * @param parent   The AdapterView where the selection happened
             * @param view     The view within the AdapterView that was clicked
             * @param position The position of the view in the adapter
             * @param id       The row id of the item that is selected
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same guard as spinner1: the initial header callback is ignored until a status
                // has been picked.
                if (position == 0 && TextUtils.isEmpty(spStr2))
                    return;
                // Maps the label to rengou_status. For example, index 3 "拒绝认购" sets spStr2 to "2",
                // and the header "认购状态" falls to default and clears the filter.
                switch (mItemData2[position]) {
                    case "待认购":
                        spStr2 = "0";
                        break;
                    case "已认购":
                        spStr2 = "1";
                        break;
                    case "拒绝认购":
                        spStr2 = "2";
                        break;
                    case "撤销认购":
                        spStr2 = "3";
                        break;
                    case "未认购":
                        spStr2 = "4";
                        break;
                    default:
                        spStr2 = "";
                        break;
                }
                isRefesh = true;
                currentPage = 1;
                getData();
            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             *
             * @param parent The AdapterView that now contains no selected item.
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //设置adapter
        adapterSP3 = new ArrayAdapter<String>(this, R.layout.item_simple_spinner, mItemData3);
        adapterSP3.setDropDownViewResource(R.layout.item_simple_spinner_dropdown);
        spinner3.setAdapter(adapterSP3);
        spinner3.setSelection(0, true);
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * <p>Callback method to be invoked when an item in this view has been
             * selected. This callback is invoked only when the newly selected
             * position is different from the previously selected position or if
             * there was no selected item.</p>
             * <p>
             * Impelmenters can call getItemAtPosition(position) if they need to access
             * the data associated with the selected item.</p>
             *
             * @param parent   The AdapterView where the selection happened
             * @param view     The view within the AdapterView that was clicked
             * @param position The position of the view in the adapter
             * @param id       The row id of the item that is selected
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0 && TextUtils.isEmpty(spStr3)) {
                    return;
                }
                // sign_status codes do not follow label order: "待签合同" is "1", "已签合同" is "6" and
                // "已超时" is "5"; the header clears to "".
                switch (mItemData3[position]) {
                    case "待签合同":
                        spStr3 = "1";
                        break;
                    case "已签合同":
                        spStr3 = "6";
                        break;
                    case "已超时":
                        spStr3 = "5";
                        break;
                    default:
                        spStr3 = "";
                        break;
                }
                isRefesh = true;
                currentPage = 1;
                getData();
            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             *
             * @param parent The AdapterView that now contains no selected item.
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        findViewById(R.id.tv_classily_search).setOnClickListener(view -> {
            //执行查询
            try {
                // Reads the keyword field; any failure while reading it leaves an empty keyword.
                Inputbox = eddChangci.getText().toString().trim();
            } catch (Exception ex) {
                Inputbox = "";
            }
            isRefesh = true;
            currentPage = 1;
            getData();
        });
        // The region, time, status, trade and material buttons only open a chooser page; the query
        // runs later, when the matching receiver gets the pick.
        btdiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initWeb();
            }
        });
        btshijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inittimeWeb();
            }
        });

        btzhuangtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strview = "2";
                initWebview();
            }
        });
        btjiaoyi.setOnClickListener(v -> {
            strview = "3";
            initWebview();
        });
        btwuzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strview = "1";
                initWebview();
            }
        });

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change schedules its own query 500 ms later; posts from earlier changes are
                // not removed, so they run too.
                new Handler().postDelayed(() -> {
                    mSearchStr = s.toString();
                    Inputbox = mSearchStr;
                    isRefesh = true;
                    currentPage = 1;
                    getData();
                }, 500);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPullView.setOnItemClickListener((parent, view, position, id) -> {
            if (mPullView.isHeaderOrFooter(view))
                return;
            // List positions count the header row, so the row id rather than the position is used
            // to index mDatas.
            WuZiBase itemData = mDatas.get((int) id);
            Intent intent = new Intent(MarketSearchActivity.this, MarketDetailActivity.class);
            intent.putExtra("data", itemData.id);
            intent.putExtra("relate_ccbt",itemData.relate_ccbt);
            startActivity(intent);
        });


        // Pull-down reloads page 1 and replaces the list.
        mPullView.setOnRefreshListener(() -> {
            isRefesh = true;
            currentPage = 1;
            getData();
        });
        // Reaching the end requests the next page with isRefesh false so the reply is appended;
        // after pages 1 and 2 of 10 rows each, mDatas holds 20.
        mPullView.setOnGetNextPage((firstVisibleItem, visibleItemCount, totalItemCount, scrollState) -> {
            isRefesh = false;
            currentPage++;
            getData();
            return false;
        });

        tvWuZiType.setOnClickListener(v -> {
            // Lists mTypeDatas short names; when mTypeDatas is empty, only a toast is shown.
            if (mTypeDatas == null || mTypeDatas.size() == 0) {
                Tools.ShowToast("获取物资类型失败,请重试!");
                return;
            }
            QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(MarketSearchActivity.this);
            final String[] strs = new String[mTypeDatas.size()];
            for (int i = 0; i < mTypeDatas.size(); i++) {
                strs[i] = mTypeDatas.get(i).lx_shortname;
            }
            builder.addItems(strs, (dialog, which) -> {
                dialog.dismiss();
                // No break here, so a repeated short name resolves to its last id.
                for (MarketClassilyTypeBase a : mTypeDatas) {
                    if (a.lx_shortname.equals(strs[which])) {
                        mWuZiTypeStr = a.id;
                    }
                }
                tvWuZiType.setText(strs[which]);
                isRefesh = true;
                currentPage = 1;
                getData();
            });

            builder.show();
        });
    }

    /**
     * Keeps only type "1" entries, copies each as a MarketClassilyTypeBase with its id turned into
     * a string, appends them after what mTypeList already holds, then opens the chooser;
     * ChuliDataHandler clears the list and adds the "全部" row first.
     */
    private void splitGroupDatas(List<EntryTypeBase> result) {
        for (int i = 0; i < result.size(); i++) {
            EntryTypeBase baseBean = result.get(i);
            if (("1").equals(baseBean.type)) {
                MarketClassilyTypeBase temp = new MarketClassilyTypeBase();
                temp.lx_shortname = baseBean.name;
                LogUtil.d("ssqrrt", String.valueOf(temp.lx_shortname));
                temp.id = String.valueOf(baseBean.id);
                mTypeList.add(temp);
                LogUtil.d("ssqrrt", String.valueOf(mTypeList.size()));
            }
        }
        chooseWuZiType();
    }

    private void chooseWuZiType() {
        //这个收缩数组生成没用
        String[] strs = new String[mTypeList.size()];
        for (int i = 0; i < mTypeList.size(); i++) {
            strs[i] = mTypeList.get(i).lx_shortname;
        }
        QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(MarketSearchActivity.this);
        String[] mdata = new String[mTypeList.size()];
        for (int i = 0; i < mTypeList.size(); i++) {
            mdata[i] = mTypeList.get(i).lx_shortname;
        }
        builder.addItems(mdata, (dialog, which) -> {
            dialog.dismiss();
            // Stops at the first matching name; the "全部" row has id "", which empties
            // category_parentid.
            for (MarketClassilyTypeBase a : mTypeList) {
                if (a.lx_shortname.equals(mdata[which])) {
                    mWuZiTypeStr = a.id;
                    break;
                }
            }
            btwuzi.setText(mdata[which]);
            isRefesh = true;
            currentPage = 1;
            getData();
        });
        builder.show();
    }

    /**
     * Shows the status titles; a pick stores that entry's value as selectZhuangTaiType and
     * queries. The list is emptied after the pick, so each list serves one dialog.
     */
    private void chooseZhuangTaiType(List<ZChooseSectionEntity> list) {
        final String[] strs = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strs[i] = list.get(i).title;
        }
        QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(MarketSearchActivity.this);
        builder.addItems(strs, (dialog, which) -> {
            btzhuangtai.setText(list.get(which).title);
            selectZhuangTaiType = String.valueOf(list.get(which).value);
            list.clear();
            dialog.dismiss();
            getData();
        });
        builder.show();
    }

    /**
     * Sends the current filters and page to the server; the reply arrives in suppliesHandler.
     * Callers set isRefesh and currentPage beforehand.
     */
    private void getData() {
        getSuppliesList.scopename = Inputbox;
        getSuppliesList.rengou_status = spStr2;
        getSuppliesList.sign_status = spStr3;
        getSuppliesList.ccid = ccids;
        getSuppliesList.yewu_type = yewu_type;
        getSuppliesList.gouZhiType = mTradTypeStr;
        getSuppliesList.category_parentid = mWuZiTypeStr;
        // Deposit status: an empty trade type or type "4" sends "1", and any other type sends "".
        // For example, type "3" sends "" and no type sends "1".
        if (!TextUtils.isEmpty(mTradTypeStr)) {
            if ("4".equals(mTradTypeStr)) {
                getSuppliesList.baozhengjinStatus = "1";
            } else {
                getSuppliesList.baozhengjinStatus = "";
            }
        } else {
            getSuppliesList.baozhengjinStatus = "1";
        }
        // Modes "1" and "2" send their own value with the start and end times; null falls back to
        // "1"; any other value leaves the previous jingjia fields on the request.
        if (mdatetype != null) {

            if ("1".equals(mdatetype)) {
                getSuppliesList.jingjia_datetype = mdatetype;
                getSuppliesList.jingjia_start = mkstime;
                getSuppliesList.jingjia_end = mjstime;
            } else if ("2".equals(mdatetype)) {
                getSuppliesList.jingjia_start = mkstime;
                getSuppliesList.jingjia_end = mjstime;
                getSuppliesList.jingjia_datetype = mdatetype;
            }
        } else {
            getSuppliesList.jingjia_datetype = "1";
            getSuppliesList.jingjia_start = mkstime;
            getSuppliesList.jingjia_end = mjstime;

        }
        getSuppliesList.isKaiShi = selectZhuangTaiType;
        getSuppliesList.currentPage = String.valueOf(currentPage);
        getSuppliesList.areaid = selectdiqutype;
        getSuppliesList.dataHandler = suppliesHandler;
        getSuppliesList.RunDataAsync();
    }

    /**
     * On success the user must pick a business (the dialog cannot be cancelled), and its id
     * becomes yewu_type. On an error code, or any exception while building the dialog, the query
     * runs with yewu_type empty. For type "3" this is what triggers the first query.
     */
    private Handler dxYwHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.arg1 == 0) {
                    dxYwList = (List<dxYwModel>) msg.obj;
                    int sz = dxYwList.size();
                    final String[] strs = new String[sz];
                    for (int i = 0; i < sz; i++) {
                        strs[i] = dxYwList.get(i).yewu_name;
                    }
                    QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(MarketSearchActivity.this);
                    builder.setTitle("请选择您的业务");
                    builder.addItems(strs, (dialog, which) -> {
                        dialog.dismiss();
                        yewu_type = dxYwList.get(which).id;
                        getData();
                    });

                    QMUIDialog dlg = builder.create();
                    dlg.setCancelable(false);
                    dlg.show();
                } else {
                    yewu_type = "";
                    getData();
                }
            } catch (Exception ex) {
                yewu_type = "";
                getData();
            }

        }
    };

    /**
     * On success, keeps only type "1" categories, builds mItemData1 with the header first and
     * binds spinner1; an empty result or an error code hides spinner1.
     */
    private Handler chuliDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            int serverCode = msg.arg1;
            if (serverCode == 0) {
                List<EntryTypeBase> mType = (ArrayList<EntryTypeBase>) msg.obj;

                if (mType != null && mType.size() > 0) {
                    List<EntryTypeBase> disposeList = new ArrayList<>();
                    for (int i = 0; i < mType.size(); i++) {
                        if (("1").equals(mType.get(i).type)) {
                            disposeList.add((mType.get(i)));
                        }
                    }
                    // 当前默认显示的数据
                    mItemData1 = new String[disposeList.size() + 1];
                    mItemData1[0] = "物资类型";
                    for (int i = 0; i < disposeList.size(); i++) {
                        if (("1").equals(disposeList.get(i).type)) {
                            mItemData1[i + 1] = disposeList.get(i).name;
                        }
                    }
                    setSpAdapter(disposeList);
                } else {
                    spinner1.setVisibility(View.GONE);
                }
            } else {
                spinner1.setVisibility(View.GONE);
            }
        }
    };
    /**
     * On success replaces mTradType's contents; on failure the previous contents stay.
     */
    private Handler gouzhiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int iActionId = msg.arg1;
            if (iActionId == 0) {
                List<GouZhiTypeBase> tempList = (List<GouZhiTypeBase>) msg.obj;
                mTradType.clear();
                mTradType.addAll(tempList);
            }
        }
    };


    /**
     * On success with a non-empty list, rebuilds mTypeList starting with a "全部" row whose id is ""
     * and hands the reply to splitGroupDatas, which opens the chooser. An empty list or an error
     * code leaves mTypeList unchanged.
     */
    private Handler ChuliDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int serverCode = msg.arg1;
            if (serverCode == 0) {
                List<EntryTypeBase> tempList = new ArrayList<>();
                tempList = (ArrayList<EntryTypeBase>) msg.obj;
                if (tempList.size() != 0) {
                    mTypeList.clear();
                    MarketClassilyTypeBase i = new MarketClassilyTypeBase();
                    i.lx_shortname = "全部";
                    i.id = "";
                    mTypeList.add(i);
                    splitGroupDatas(tempList);
                }
            }

        }
    };


    /**
     * isRefesh chooses between replacing and appending; a null result counts as zero rows, and
     * dataComplate receives this page's row count. On failure only a toast is shown and the list
     * stays as it was.
     */
    private Handler suppliesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int iActionId = msg.arg1;
            if (iActionId == 0) {
                List<WuZiBase> tempList = (List<WuZiBase>) msg.obj;
                if (isRefesh) {
                    mDatas.clear();
                }
                if (tempList == null) {
                    tempList = new ArrayList<>();
                }
                mDatas.addAll(tempList);
                mPullView.dataComplate(tempList.size());
                mAdapter.notifyDataSetChanged();
            } else {
                Tools.ShowToast("数据获取失败,请重试！");
            }
        }
    };
}
