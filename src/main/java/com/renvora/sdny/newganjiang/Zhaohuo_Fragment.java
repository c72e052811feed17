/*
 * Shows a paged, vertical list of messages fetched with msg_type "1" and treats a page of fewer
 * than 20 items as the last one. Pull-to-refresh and the local refresh broadcast reload page 1,
 * load-more asks for the next page, and the activity's creation triggers the first load. Each
 * trigger sets CurrentPage and isRefresh before getzhaohuodata starts the async client. The
 * handler then replaces or appends rows, colors them by position, closes the refresh or load-more
 * animation at once and broadcasts completion.
 */
package com.renvora.sdny.newganjiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvora.jngs.zhaohuo.getzhaohuoData;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Random;

@SuppressWarnings("static-access")
public class Zhaohuo_Fragment extends Fragment {

    public String msg_type = "";
    public String title = "动态";
    /*下拉刷新*/
    private RefreshLayout refreshLayout_zhaohuo;

    private RecyclerView zhaohuo_recycler;

    private ArrayList<singledongtaidata> arrPolicy;


    /**
     * Holds the size of the last successful page; the starting value of 20 lets the first
     * load-more through. Example: a page of 7 rows sets it to 7 and the next pull-up shows
     * no-more-data.
     */
    public int lastdatasize = 20;
    private int CurrentPage = 1;
    /**
     * Read by the handler when the reply arrives, so it must be set before every fetch; the first
     * fetch keeps the default false and appends.
     */
    private boolean isRefresh;


    private ShangjiAdapter zhaohuoAdapter;

    /**
     * An arg1 of 0 means msg.obj holds the page; any other value leaves the rows untouched, shows
     * a toast and steps a failed load-more back one page.
     */
    private Handler PolicyTypeDataHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ArrayList<singledongtaidata> arrshowdata = new ArrayList<>();

            if (msg.arg1 == 0) {
                if (isRefresh) {
                    // Clearing waits for a successful reply, so a failed refresh keeps the old
                    // rows.
                    arrPolicy.clear();
                }
                arrshowdata = (ArrayList<singledongtaidata>) msg.obj;
                lastdatasize = arrshowdata.size();
                for (int i = 0; i < arrshowdata.size(); i++) {
                    singledongtaidata mdata = arrshowdata.get(i);
                    // The color index restarts at 0 for every page.
                    mdata.leftviewcolor = suijicolor(i);
                }
                arrPolicy.addAll(arrshowdata);
            } else {
                if (!isRefresh) {
                    // Returns the page number to its value before onLoadmore's increment; e.g.
                    // failing on page 4 leaves 3, so the next load-more retries page 4.
                    CurrentPage--;
                }
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }


            if (isRefresh) {
                // The 0 argument closes the header without the library's default delay; the
                // load-more footer below is closed the same way.
                refreshLayout_zhaohuo.finishRefresh(0);
            } else {
                refreshLayout_zhaohuo.finishLoadmore(0);
            }

            zhaohuoAdapter.notifyDataSetChanged();
            // Broadcast after every reply, successful or not.
            Tools.SendBroadCast(getActivity(), "BROADCAST_FINISHREFRESH_GANJIANGZhaohuo_Fragment");
        }
    };


    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Same steps as a pull-down: reset the no-more-data footer, return to page 1 and
            // replace the list.
            if ("BROADCAST_REFRESH_GANJIANGZhaohuo_Fragment".equals(action)) {
                refreshLayout_zhaohuo.resetNoMoreData();
                CurrentPage = 1;
                isRefresh = true;
                getzhaohuodata();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zhaohuo_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list and adapter must exist before the first fetch, since the handler writes into
        // them.
        registerBoradcastReceiver();
        PreparePullListView();

        getzhaohuodata();
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_REFRESH_GANJIANGZhaohuo_Fragment");
        //注册广播

        ReceiverUtils.registerReceiverCompat(getActivity(), BoradcastReceiver, myIntentFilter);

    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }


    private void PreparePullListView() {
        refreshLayout_zhaohuo = (RefreshLayout) getActivity().findViewById(R.id.refreshLayout_zhaohuo);
        refreshLayout_zhaohuo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset so that load-more can fetch again after a previous short page.
                refreshLayout_zhaohuo.resetNoMoreData();
                isRefresh = true;
                CurrentPage = 1;
                getzhaohuodata();
            }
        });

        refreshLayout_zhaohuo.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A short last page stops paging here without a request.
                if (lastdatasize < 20) {
                    refreshLayout_zhaohuo.finishLoadmoreWithNoMoreData();
                } else {
                    isRefresh = false;
                    CurrentPage++;
                    getzhaohuodata();
                }
            }
        });


        // The adapter receives this same list object, so the handler's changes appear after
        // notifyDataSetChanged.
        arrPolicy = new ArrayList<singledongtaidata>();
        zhaohuo_recycler = (RecyclerView) getActivity().findViewById(R.id.zhaohuo_recycler);
        LinearLayoutManager layoutmanger = new LinearLayoutManager(getActivity());
        layoutmanger.setOrientation(LinearLayoutManager.VERTICAL);
        zhaohuo_recycler.setLayoutManager(layoutmanger);

        zhaohuoAdapter = new ShangjiAdapter(getActivity(), arrPolicy);
        zhaohuo_recycler.setAdapter(zhaohuoAdapter);

    }

    // Color by position; positions beyond the palette keep a random color
    private String suijicolor(int position) {
        String[] arrcolor = {
                "#3bc2d5",
                "#fc855f",
                "#adc882",
                "#ffa127",
                "#f95948",
                "#85d023",
                "#2ab2e2",
                "#fec263"
        };


        int suiji = new Random().nextInt(8);
        String color = arrcolor[suiji];

        // Positions 0 to 7 take the palette entry, e.g. 5 gives "#85d023"; larger positions throw
        // inside the try and keep the random color.
        try {
            color = arrcolor[position];
        } catch (Exception e) {
        }

        return color;
    }





    public void getzhaohuodata() {
        getzhaohuoData mDataClient = new getzhaohuoData();
        mDataClient.msg_type = "1";
        mDataClient.dataHandler = PolicyTypeDataHandler;
        // The reply arrives later in PolicyTypeDataHandler.
        mDataClient.currentPage = "" + CurrentPage;
        mDataClient.RunDataAsync();
    }

}
