/*
 * Shows the list of circles with certifications awaiting review, loaded page by page from an
 * asynchronous data request whose results come back on wodeshangquanHandler. Pull-to-refresh and
 * the BROADCAST_SHUAXINWEIDU broadcast reset to page 1 and set isRefresh, so the handler replaces
 * the list. Next-page requests clear isRefresh, so their results are appended. Tapping a row opens
 * renzhengshenhe_list_activity with that row's data, and opening the screen also cancels the
 * queued review notifications.
 */
package com.renvora.jngs.yonghurenzheng;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.quanbushangqun.getquanbushangquanData;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 待审核的認證列表
 */

public class shenhe_shangquanlist_activity extends AbstractCwdtActivity_toolbar {

    private shenhe_shangquanglist_Adapter wodePririVex_Adapter;
    private PullToRefreshListView wodeshanquanlist;
    /**
     * Backing list shared with the adapter. The handler changes it in place and then notifies the
     * adapter, so it must not be swapped for a new list.
     */
    private ArrayList<singleshangquandata> wodeshangquandata = new ArrayList<singleshangquandata>();
    /**
     * True when the next response should replace the list rather than append to it. Whichever
     * trigger starts the request sets it.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shenhe_shangquanlist);
        PrepareComponents();
        SetAppTitle("认证审核");
        registerBoradcastReceiver();

        wodeshanquanlist = (PullToRefreshListView) findViewById(R.id.sq_listview);
        wodePririVex_Adapter = new shenhe_shangquanglist_Adapter(this, wodeshangquandata);
        wodeshanquanlist.setAdapter(wodePririVex_Adapter);
        wodeshanquanlist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int pageCount, int curpage, int maxpage, int total) {
                isRefresh = false;
                // The page number from the list view goes into the inherited strCurrentPage, which
                // getCooperationData reads when it builds the request.
                strCurrentPage = String.valueOf(curpage);
                getCooperationData();
                return false;
            }
        });
        wodeshanquanlist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData();
            }
        });

        wodeshanquanlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                singleshangquandata obj = new singleshangquandata();
                // Each row view carries its data object as its tag, and that object is passed on
                // as the serializable extra shangquandata.
                obj = (singleshangquandata) view.getTag();
                try {
                    // Header and footer rows of the pull-to-refresh list are not items, so taps on
                    // them open nothing.
                    if (wodeshanquanlist.isHeaderOrFooter(view)) return;
                    Intent intent = new Intent(shenhe_shangquanlist_activity.this, renzhengshenhe_list_activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shangquandata", obj);
                    intent.putExtras(bundle);
                    shenhe_shangquanlist_activity.this.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        getCooperationData();

        //  取消排队的通知
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification ids gathered in ShenheCollectorActivity's shared static list are cancelled
        // one by one. The list is then cleared, so the same ids are not cancelled again on a later
        // visit.
        List<Integer> notifyid = ShenheCollectorActivity.renzhengnotify_id;
        for (int i = 0; i < notifyid.size(); i++) {
            nm.cancel(notifyid.get(i));
        }
        ShenheCollectorActivity.renzhengnotify_id.clear();
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_SHUAXINWEIDU");
        // Registered here and unregistered in onDestroy; the two calls must stay paired over the
        // activity's lifetime.
        ReceiverUtils.registerReceiverCompat(this, BoradcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // yonghushenhe_activity sends this action after a successful review, so the list
            // reloads from page 1.
            if (action.equals("BROADCAST_SHUAXINWEIDU")) {
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData();
            }
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }


    private Handler wodeshangquanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleshangquandata> itemdatas = new ArrayList<singleshangquandata>();
            // An arg1 of 0 marks a successful fetch with the rows in obj. On failure itemdatas
            // stays an empty list, so the list view is told that zero rows arrived.
            if (msg.arg1 == 0) {
                if (isRefresh) {
                    wodeshangquandata.clear();
                }
                itemdatas = (ArrayList<singleshangquandata>) msg.obj;
                for (int j = 0; j < itemdatas.size(); j++) {
                    // Colours are assigned by position within the page just received, so the
                    // numbering restarts at 0 on every page.
                    itemdatas.get(j).leftviewcolor = suijicolor(j);
                }
                wodeshangquandata.addAll(itemdatas);
            } else {
                Tools.ShowToast("获取数据失败，请返回重试！");
            }
            wodeshanquanlist.dataComplate(itemdatas.size(), 0);
            wodePririVex_Adapter.notifyDataSetChanged();
        }
    };

    /**
     * Returns the colour at index x when x is 0 to 7. For any other x the loop never matches and
     * the randomly chosen entry is kept. For example, x = 3 gives the fourth entry, while x = 10
     * gives one of the eight at random.
     */
    private String suijicolor(int x) {
        String[] colorstring = {"#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263"};
        Random objRandom = new Random();
        int aa = objRandom.nextInt(8);
        String color = colorstring[aa];

        try {
            for (int i = 0; i < colorstring.length; i++) {
                if (x == i) {
                    color = colorstring[i];
                }
            }
        } catch (Exception e) {
            return color;
        }
        return color;
    }

    /**
     * Starts an asynchronous fetch for the current user's id and the page in strCurrentPage. The
     * response arrives as a Message on wodeshangquanHandler.
     */
    public void getCooperationData() {
        getquanbushangquanData getdata = new getquanbushangquanData();
        getdata.createuser = Const.gz_userinfo.id;
        getdata.dataHandler = wodeshangquanHandler;
        getdata.currentPage = strCurrentPage;
        getdata.RunDataAsync();
    }

}
