/*
 * Shows a paged, pull-to-refresh list of circle entries, with a header that holds a keyword search
 * and a grid of category types. onCreate inflates the header, wires the search and the grid,
 * attaches the header to the list, and starts two loads. Results come back through two Handlers
 * that fill the backing lists and notify their adapters. The refresh flag, the current page and
 * the keyword are fields shared by the search box, the refresh and paging callbacks, and both
 * handlers. Tapping a row opens a detail screen, and tapping a grid cell opens a list filtered by
 * that category.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.renvora.jngs.hangyeleixing.gethangyeleixingData;
import com.renvora.jngs.hangyeleixing.singlehangyeleixingdata;
import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView_two;
import com.renvora.sdny.quanbushangqun.ShangQunQuanBuviewAdapter;
import com.renvora.sdny.quanbushangqun.getquanbushangquanData;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.quanbushangqun.singleshangquanfenleidata;
import com.renvora.sdny.shangquanlist.PririVexList_activity;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdny.shichang.adapter.wddyPririVex_Adapter;
import com.renvora.sdny.shichang.model.WoDeDingYueBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

public class wddyPririVex_activity extends AbstractCwdtActivity_toolbar {
    public boolean iSelectMode;
    public static String EXT_DATA_SELECTED = "EXT_DATA_SELECTED";
    public static String OPT_DATA_STATUS = "OPT_DATA_STATUS";

    private ArrayList<singleshangquandata> arrPolicy = new ArrayList<>();
    private PullToRefreshListView_two Policylist;
    private wddyPririVex_Adapter PolicyAdapter;
    private ArrayList<WoDeDingYueBase> wddyPolicy = new ArrayList<>();
    private String policy_type = "";
    /**
     * Shared by both data handlers. When true, each handler clears its list before adding the new
     * rows, so a refresh replaces the data and a next-page load appends to it.
     */
    private boolean isRefresh;
    /**
     * Page sent with every list and category request. Refresh and search reset it to "1", and
     * paging sets it to the page count supplied by the list.
     */
    public String strCurrentPage = "1";
    /**
     * Current keyword. An empty string requests the unfiltered list, and paging reuses the keyword
     * so later pages stay within the same search.
     */
    public String sqname = "";
    private View headerview;
    private GridView gridview_gongneng;
    private ArrayList<singleshangquanfenleidata> app_infos_qita = new ArrayList<>();
    private ShangQunQuanBuviewAdapter shangqunAdapter_qita;
    private TextView right_btn;
    private ArrayList<singlehangyeleixingdata> leixingdata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wddyshangquan_activity);
        PrepareComponents();
        SetAppTitle("选择商圈");
        registerBoradcastReceiver();
        // The header is inflated first because Gridview_tese looks up its views and
        // PreparePullListView attaches it to the list.
        headerview = LayoutInflater.from(wddyPririVex_activity.this).inflate(R.layout.quanbushangquan_headerview, null);

        //获得完成按钮
        right_btn = (TextView) findViewById(R.id.right_btn);
        right_btn.setText("完成");
        right_btn.setVisibility(View.VISIBLE);


        // Order matters: Gridview_tese creates shangqunAdapter_qita and PreparePullListView
        // creates PolicyAdapter. The handlers fed by the two loads below call notifyDataSetChanged
        // on those adapters, so they must exist first.
        Gridview_tese();
        PreparePullListView();
        getCooperationData(sqname);
        gethangyeleixingData();
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // Three actions are registered, but onReceive acts only on BROADCAST_SHUAXINZHUANGTAI. The
        // login and logout broadcasts arrive and do nothing.
        myIntentFilter.addAction("BROADCAST_LOGOUT_SUCCESS");
        myIntentFilter.addAction("BROADCAST_LOGIN_SUCCESS");
        myIntentFilter.addAction("BROADCAST_SHUAXINZHUANGTAI");
        //注册广播
        ReceiverUtils.registerReceiverCompat(wddyPririVex_activity.this, BoradcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration made in onCreate.
        unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }

    //处理商圈列表数据
    private Handler PolicyTypeDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            ArrayList<singleshangquandata> items = new ArrayList<>();
            if (0 == msg.arg1) {
                if (isRefresh) {
                    arrPolicy.clear();
                }
                items = (ArrayList<singleshangquandata>) msg.obj;
                for (int x = 0; x < items.size(); x++) {
                    // Each row has its image cleared and gets a color based on its position within
                    // this page, so rows 0 to 7 of every page receive the same fixed sequence.
                    items.get(x).sq_headimg = "";
                    items.get(x).leftviewcolor = suijicolor(x);
                }
                arrPolicy.addAll(items);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // Also reached on failure, where items is still the empty list, so the list is told
            // that zero rows arrived.
            Policylist.dataComplate(items.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };


    //处理分类领取的数据
    private Handler fenleiDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            ArrayList<singlehangyeleixingdata> items = new ArrayList<>();
            if (0 == msg.arg1) {
                if (isRefresh) {
                    leixingdata.clear();
                }
                items = (ArrayList<singlehangyeleixingdata>) msg.obj;
                if (items.size() > 0) {
                    leixingdata.addAll(items);
                    for (int x = 0; x < items.size(); x++) {
                        // Colors are set by index starting from 0 on leixingdata. That lines up
                        // with the new items when the list was cleared first.
                        leixingdata.get(x).backgroundcolor = suijicolor(x);
                    }
                }
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            shangqunAdapter_qita.notifyDataSetChanged();
        }
    };


    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("BROADCAST_SHUAXINZHUANGTAI")) {
                PolicyAdapter.notifyDataSetChanged();
            }
        }
    };


    //商圈列表事件
    private void PreparePullListView() {
        Policylist = (PullToRefreshListView_two) findViewById(R.id.lv_policylist);
        PolicyAdapter = new wddyPririVex_Adapter(this, arrPolicy);
        Policylist.addHeaderView(headerview);
        Policylist.setAdapter(PolicyAdapter);


        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int positon, int pagecount, int prePagecount, int totalpage) {
                isRefresh = false;
                strCurrentPage = String.valueOf(pagecount);
                getCooperationData(sqname);
                return false;
            }
        });

        Policylist.setOnRefreshListener(new PullToRefreshListView_two.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData(sqname);
            }
        });

        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                singleshangquandata leixing_dzdy = new singleshangquandata();
                // The row's tag holds its data object. The header view is filtered out right after
                // this, and any exception in the block is swallowed, so a failing tap simply does
                // nothing.
                leixing_dzdy = (singleshangquandata) view.getTag();
                try {
                    if (Policylist.isHeaderOrFooter(view)) {
                        return;
                    }

                    // An id of "1" opens Nengyuanshangquan_activity, and any other id opens the
                    // detail screen. Both receive the object as a Serializable under
                    // "shangquandata".
                    if (leixing_dzdy.id.equals("1")) {
                        Intent intent = new Intent(wddyPririVex_activity.this, Nengyuanshangquan_activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shangquandata", leixing_dzdy);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(wddyPririVex_activity.this, ShangQuanxiangqing_main_activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shangquandata", leixing_dzdy);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 获取商圈列表数据
     */
    public void getCooperationData(String sq_name) {
        // Each call builds a fresh request that takes the given keyword and the strCurrentPage
        // value at call time, and reports to PolicyTypeDataHandler.
        getquanbushangquanData PolicyTypeData = new getquanbushangquanData();
        PolicyTypeData.sq_name = sq_name;
        PolicyTypeData.dataHandler = PolicyTypeDataHandler;
        PolicyTypeData.currentPage = strCurrentPage;
        PolicyTypeData.RunDataAsync();
    }

    public void gethangyeleixingData() {
        gethangyeleixingData PolicyTypeData = new gethangyeleixingData();
        PolicyTypeData.dataHandler = fenleiDataHandler;
        // The category request also sends strCurrentPage. It is called only from onCreate, while
        // the page is still "1".
        PolicyTypeData.currentPage = strCurrentPage;
        PolicyTypeData.RunDataAsync();
    }

    //设置关键字搜索和分类网格
    private void Gridview_tese() {
        final EditText guanjianzi = (EditText) headerview.findViewById(R.id.guanjianzi);
        final TextView sousuo_text = (TextView) headerview.findViewById(R.id.sousuo_text);
        sousuo_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text doubles as the search state. "搜索" starts a search only when the
                // keyword box is not empty, and flips the text to "取消". "取消" clears the keyword,
                // flips the text back and reloads the full list. Both paths reset to page 1 in
                // refresh mode.
                if (sousuo_text.getText().toString().equals("搜索")) {
                    if (!TextUtils.isEmpty(guanjianzi.getText())) {
                        isRefresh = true;
                        strCurrentPage = "1";
                        sousuo_text.setText("取消");
                        sqname = guanjianzi.getText().toString();
                        getCooperationData(sqname);
                        // Sets the list's state to 2 and redraws its header from that state; both
                        // branches do the same.
                        Policylist.state = 2;
                        Policylist.changeHeaderViewByState();
                    }

                } else if (sousuo_text.getText().toString().equals("取消")) {
                    isRefresh = true;
                    strCurrentPage = "1";
                    sousuo_text.setText("搜索");
                    sqname = "";
                    guanjianzi.setText("");
                    getCooperationData(sqname);
                    Policylist.state = 2;
                    Policylist.changeHeaderViewByState();
                }

            }
        });
        gridview_gongneng = (GridView) headerview.findViewById(R.id.gridview_quanbu);

        shangqunAdapter_qita = new ShangQunQuanBuviewAdapter(this, leixingdata);
        gridview_gongneng.setAdapter(shangqunAdapter_qita);
        //设置GridView的点击事件
        gridview_gongneng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each grid cell carries its category object as the view tag.
                singlehangyeleixingdata leixing_dzdy = (singlehangyeleixingdata) view.getTag();
                startAppByAppInfo(leixing_dzdy);
            }
        });
    }

    protected void startAppByAppInfo(singlehangyeleixingdata app_info) {
        Intent i = new Intent(wddyPririVex_activity.this, PririVexList_activity.class);
        // The category name is sent both as sq_leibie and as title, with its id sent as leibie_id.
        i.putExtra("sq_leibie", app_info.leixing_name);
        i.putExtra("leibie_id", app_info.id);
        i.putExtra("title", app_info.leixing_name);
        startActivity(i);
    }

    /**
     * Picks a random entry from the eight colors, then overwrites it with colors[x]. For x from 0
     * to 7 the result is fixed; x=3, for example, gives colors[3]. For x of 8 or more, or a
     * negative x, the array access throws and is caught, and the random pick is returned.
     */
    private String suijicolor(int x) {
        String[] colors = new String[]{"#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263"};
        String randomcolor = colors[new Random().nextInt(8)];
        try {
            randomcolor = colors[x];
        } catch (Exception ex) {
        }
        return randomcolor;
    }
}
