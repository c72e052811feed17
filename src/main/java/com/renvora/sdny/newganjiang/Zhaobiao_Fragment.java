/*
 * Shows a paged, vertical list of messages fetched with shangquan id "4" and treats a page of
 * fewer than 20 items as the last one. A fetch starts when the activity is created, on
 * pull-to-refresh, on load-more and on a local refresh broadcast. Each trigger sets CurrentPage
 * and isRefresh first, then getzhaobiaoData hands the page number and the handler to an async
 * client. When the reply arrives, the handler reads isRefresh to choose between replacing and
 * appending rows, colors the new rows, closes the matching animation and broadcasts completion.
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

import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdny.shangquansousuo.get_shangquanmessages;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Random;

/**
 * Lists tender items (pririvex id "4") one page at a time, with pull-to-refresh and load-more.
 */
@SuppressWarnings("static-access")
public class Zhaobiao_Fragment extends Fragment {

    public String msg_type = "";
    public String title = "动态";
    /*下拉刷新*/
    private RefreshLayout refreshLayout_zhaobiao;

    private RecyclerView zhaobiao_recycler;

    private ArrayList<singledongtaidata> arrPolicy;


    /**
     * Starts at 20 so the first load-more is allowed; after each successful page it holds that
     * page's size. Example: a page of 12 items sets it to 12, so the next pull-up ends with
     * no-more-data instead of fetching page 2.
     */
    public int lastdatasize = 20;
    private int CurrentPage = 1;
    /**
     * True for page-1 fetches (pull-down, broadcast) and false for load-more. It must be set
     * before each fetch because the handler reads it only when the reply arrives; the first fetch
     * runs with the default false, so its rows are appended to the empty list.
     */
    private boolean isRefresh;


    private ShangjiAdapter zhaobiaoAdapter;

    /**
     * An arg1 of 0 means msg.obj holds the page. Any other value keeps the list as it is, shows a
     * toast and steps a failed load-more back to the previous page.
     */
    private Handler PolicyTypeDataHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ArrayList<singledongtaidata> arrshowdata = new ArrayList<>();

            if (msg.arg1 == 0) {
                // The list is cleared only once a reply has succeeded, so a failed refresh leaves
                // the old rows on screen.
                if (isRefresh) {
                    arrPolicy.clear();
                }
                arrshowdata = (ArrayList<singledongtaidata>) msg.obj;
                lastdatasize = arrshowdata.size();
                for (int i = 0; i < arrshowdata.size(); i++) {
                    singledongtaidata mdata = arrshowdata.get(i);
                    // The index is the position within this page, not within the whole list, so
                    // every page restarts at the first palette color.
                    mdata.leftviewcolor = suijicolor(i);
                }
                arrPolicy.addAll(arrshowdata);
            } else {
                if (!isRefresh) {
                    // Undoes the increment made in onLoadmore so the next load-more asks for the
                    // same page again; e.g. a failed request for page 3 leaves CurrentPage at 2.
                    CurrentPage--;
                }
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }


            // Only the animation that was started for this fetch is closed, chosen by the same
            // flag that was set before the request.
            if (isRefresh) {
                refreshLayout_zhaobiao.finishRefresh();
            } else {
                refreshLayout_zhaobiao.finishLoadmore();
            }

            zhaobiaoAdapter.notifyDataSetChanged();
            // Sent on success and on failure alike, after the list and the footer have been
            // updated.
            Tools.SendBroadCast(getActivity(), "BROADCAST_FINISHREFRESH_GANJIANGZhaobiao_Fragment");
        }
    };

    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An external refresh request takes the same steps as a pull-down: clear the
            // no-more-data state, go back to page 1 and replace the list.
            if ("BROADCAST_REFRESH_GANJIANGZhaobiao_Fragment".equals(action)) {
                refreshLayout_zhaobiao.resetNoMoreData();
                CurrentPage = 1;
                isRefresh = true;
                getzhaobiaoData();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zhaobiao_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // PreparePullListView must run before the first fetch because the handler writes into
        // arrPolicy and calls the adapter it creates.
        registerBoradcastReceiver();
        PreparePullListView();

        getzhaobiaoData();
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_REFRESH_GANJIANGZhaobiao_Fragment");
        //注册广播

        ReceiverUtils.registerReceiverCompat(getActivity(), BoradcastReceiver, myIntentFilter);

    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }


    private void PreparePullListView() {
        refreshLayout_zhaobiao = (RefreshLayout) getActivity().findViewById(R.id.refreshLayout_zhaobiao);
        refreshLayout_zhaobiao.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the footer's no-more-data state so load-more works again after a refresh.
                refreshLayout_zhaobiao.resetNoMoreData();
                isRefresh = true;
                CurrentPage = 1;
                getzhaobiaoData();
            }
        });

        refreshLayout_zhaobiao.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The size of the last successful page is the end-of-data signal; a failed page
                // leaves the previous size in place.
                if (lastdatasize < 20) {
                    refreshLayout_zhaobiao.finishLoadmoreWithNoMoreData();
                } else {
                    isRefresh = false;
                    CurrentPage++;
                    getzhaobiaoData();
                }
            }
        });


        // The adapter is given this same list object below, so the handler's clear and addAll
        // change what the adapter shows.
        arrPolicy = new ArrayList<singledongtaidata>();
        zhaobiao_recycler = (RecyclerView) getActivity().findViewById(R.id.zhaobiao_recycler);
        LinearLayoutManager layoutmanger = new LinearLayoutManager(getActivity());
        layoutmanger.setOrientation(LinearLayoutManager.VERTICAL);
        zhaobiao_recycler.setLayoutManager(layoutmanger);

        zhaobiaoAdapter = new ShangjiAdapter(getActivity(), arrPolicy);
        zhaobiao_recycler.setAdapter(zhaobiaoAdapter);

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

        // Position 3 gives "#ffa127"; position 8 or higher throws inside the try and keeps the
        // random pick made above.
        try {
            color = arrcolor[position];
        } catch (Exception e) {
        }

        return color;
    }



    public void getzhaobiaoData() {
        get_shangquanmessages mDataClient = new get_shangquanmessages();
        mDataClient.msg_shangquanid = "4";//招标信息类型
        mDataClient.msg_type="";
        mDataClient.dataHandler = PolicyTypeDataHandler;
        // The reply later reaches PolicyTypeDataHandler, which appends or replaces depending on
        // isRefresh as it stands at that moment.
        mDataClient.currentPage = String.valueOf(CurrentPage);
        mDataClient.RunDataAsync();
    }

}
