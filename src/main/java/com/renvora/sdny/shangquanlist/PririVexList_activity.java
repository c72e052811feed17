/*
 * Shows a paged, pull-to-refresh list of business circles, filtered by category and type taken
 * from the launching Intent. onCreate wires up the list and the broadcast receiver, reads the
 * filters, then asks for page 1. getCooperationData sends the current page and filters, and
 * PolicyTypeDataHandler appends or replaces rows in arrPolicy, a list the adapter shares. Tapping
 * a row either returns that row as a result in select mode or opens a detail screen.
 */
package com.renvora.sdny.shangquanlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.quanbushangqun.getquanbushangquanData;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

/**
 *  类别列表
 */
public class PririVexList_activity extends AbstractCwdtActivity_toolbar {
    /**
     * OPT_DATA_STATUS equal to 1 in the base bundle turns on select mode; EXT_DATA_SELECTED is the
     * result extra key that holds the chosen record.
     */
    public static String OPT_DATA_STATUS = "OPT_DATA_STATUS";
    public static String EXT_DATA_SELECTED = "EXT_DATA_SELECTED";

    private PullToRefreshListView Policylist;
    /**
     * Set before each request and read when its answer arrives: true clears the old rows first,
     * false appends a further page.
     */
    private boolean isRefresh;
    private PririVexList_Adapter PolicyAdapter;
    private ArrayList<singleshangquandata> arrPolicy = new ArrayList<singleshangquandata>();
    private String leibie_id = "";
    private String sq_leibie = "";
    private String sq_type = "";
    private String title = "商圈列表";
    public  boolean iSelectMode;
    /**
     * Page number sent with the next request, held as text; pulling to refresh resets it to "1".
     */
    public String strCurrentPage = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pririvex_list_activity);
        PrepareComponents();
        registerBoradcastReceiver();
        //准备商圈列表
        PreparePullListView();
        //是否为选择模式
        try {
            // A missing bundle, or any failure while reading it, leaves select mode off.
            iSelectMode = (this.baseBundle.getInt(OPT_DATA_STATUS) == 1);
        }catch (Exception ex) {
            iSelectMode = false;
        }

        final Intent intent = getIntent();
        String sq_leibie = intent.getStringExtra("sq_leibie");
        if (sq_leibie != null) {
            this.sq_leibie = sq_leibie;
        }
        String title = intent.getStringExtra("title");
        if (title != null) {
            this.title = title;
        }
        String leibie_id = intent.getStringExtra("leibie_id");
        if (leibie_id != null) {
            this.leibie_id = leibie_id;
        }
        String sq_type = intent.getStringExtra("sq_type");
        if (sq_type != null) {
            this.sq_type = sq_type;
        }
        SetAppTitle(this.title);
        // The first request runs only after the Intent extras are copied, so page 1 already uses
        // the type and category filters.
        getCooperationData();
    }
    /**
     * 广播接收器
     */
    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action triggers a redraw. The adapter then reads the shared followed map
            // again, so follow buttons show changes made elsewhere. The login and logout actions
            // are registered but are ignored here.
            if (action.equals("BROADCAST_SHUAXINZHUANGTAI")) {
                PolicyAdapter.notifyDataSetChanged();
            }
        }
    };

    //注册广播接收器
    public void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_LOGOUT_SUCCESS");
        filter.addAction("BROADCAST_LOGIN_SUCCESS");
        filter.addAction("BROADCAST_SHUAXINZHUANGTAI");
        ReceiverUtils.registerReceiverCompat(this, BoradcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver stops along with the activity.
        unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }
    //上拉刷新
    private void PreparePullListView() {
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        // The adapter holds this same arrPolicy list, so the data handler changes rows by editing
        // the list and calling notifyDataSetChanged rather than setList.
        PolicyAdapter = new PririVexList_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);
        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int totalItemCount, int nextpageindex, int itemperpage, int visblelistCount) {
                isRefresh = false;
                strCurrentPage = String.valueOf(nextpageindex);
                getCooperationData();
                return false;
            }
        });
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData();
            }
        });
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singleshangquandata itemdata = new singleshangquandata();
                itemdata = (singleshangquandata) view.getTag();
                try {
                    // Header and footer rows of the pull list are ignored.
                    if (Policylist.isHeaderOrFooter(view))
                        return;
                    // Select mode hands the record back to the caller with RESULT_OK and closes.
                    // Otherwise the circle with id "1" opens its own screen, and every other
                    // circle opens the shared detail screen.
                    if (iSelectMode){
                        Intent intent = new Intent();
                        Bundle mbundle = new Bundle();
                        mbundle.putSerializable(EXT_DATA_SELECTED, itemdata);
                        intent.putExtras(mbundle);
                        setResult(RESULT_OK, intent);
                        PririVexList_activity.this.finish();
                    } else if(itemdata.id.equals("1")){
                        Intent intent = new Intent(PririVexList_activity.this, Nengyuanshangquan_activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shangquandata", itemdata);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(PririVexList_activity.this, ShangQuanxiangqing_main_activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shangquandata", itemdata);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } catch (Exception ex) {
                }
            }
        });
    }
    //获取商圈列表数据
    public void getCooperationData() {
        getquanbushangquanData policytypedatas = new getquanbushangquanData();
        policytypedatas.sq_type = this.sq_type;
        // The request's sq_leibie takes its value from leibie_id. The request runs asynchronously
        // and answers on PolicyTypeDataHandler.
        policytypedatas.sq_leibie = this.leibie_id;
        policytypedatas.dataHandler = PolicyTypeDataHandler;
        policytypedatas.currentPage = strCurrentPage;
        policytypedatas.RunDataAsync();
    }

    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleshangquandata> getlist = new ArrayList<singleshangquandata>();
            // An arg1 of 0 means success, with obj holding the parsed row list; otherwise getlist
            // stays empty.
            if (msg.arg1 == 0) {
                if (isRefresh)
                    arrPolicy.clear();
                getlist = (ArrayList<singleshangquandata>) msg.obj;
                // Each row's head image is blanked and its placeholder color is picked by its
                // index within this page, so every page starts again at the first color.
                for (int i = 0; i < getlist.size(); i++) {
                    getlist.get(i).sq_headimg = "";
                    getlist.get(i).leftviewcolor = suijicolor(i);
                }
                arrPolicy.addAll(getlist);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // The pull list is told how many rows arrived, which is 0 on failure.
            Policylist.dataComplate(getlist.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };
    //按序号取颜色，超出范围时使用随机颜色
    private String suijicolor(int i) {
        String colorarr[] = {"#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263"};
        int colorIdx = 0;
        Random random = new Random();
        // A random color is drawn first and kept only if colorarr[i] throws. For example, i = 3
        // gives "#ffa127", while i = 9 is past the eight entries and keeps the random color.
        colorIdx = random.nextInt(8);
        String color = colorarr[colorIdx];
        try {
            color = colorarr[i];
        } catch (Exception ex) {
        }
        return color;
    }
}
