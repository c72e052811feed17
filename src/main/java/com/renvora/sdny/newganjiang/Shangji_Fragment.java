/*
 * Shows the msg_type "2" feed in a pull-to-refresh RecyclerView and pages through it.
 * onActivityCreated registers a refresh receiver, sets up the list and asks for page 1. A pull, a
 * load-more or an outside broadcast then sets CurrentPage and isRefresh and calls getshangjidata.
 * PolicyTypeDataHandler gets each reply: it merges the rows into arrPolicy, which ShangjiAdapter
 * shares, ends the matching spinner and sends a completion broadcast. A reply with fewer than 20
 * rows is taken as the last page.
 */
package com.renvora.sdny.newganjiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvora.jngs.shangji.getshangjiData;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Random;

public class Shangji_Fragment extends Fragment {
    private RefreshLayout refreshLayout_shangji;
    private ShangjiAdapter shangjiAdapter;

    public String msg_type = "";
    public String title = "动态";
    /**
     * Starts at 20 so that the first load-more is not treated as past the last page.
     */
    public int lastdatasize = 20;// 上一次返回的数据条数
    /**
     * Chooses whether a reply replaces the list and which spinner is ended. It starts false, so
     * the first load ends through finishLoadmore.
     */
    private boolean isRefresh;
    private int CurrentPage = 1;

    /**
     * Created in PreparePullListView and shared with ShangjiAdapter; the handler changes it in
     * place.
     */
    private ArrayList<singledongtaidata> arrPolicy;
    private RecyclerView shangji_recycler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.shangji_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views and list have to exist before getshangjidata, because its reply handler uses
        // the adapter, arrPolicy and refreshLayout_shangji.
        registerBoradcastReceiver();//注册广播
        PreparePullListView();
        getshangjidata();
    }

    public void registerBoradcastReceiver() {

        final IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_REFRESH_GANJIANGShangji_Fragment");
        // The same receiver is unregistered in onDestroy, with the same null check on the
        // activity.
        if (getActivity() != null) {
            ReceiverUtils.registerReceiverCompat(getActivity(), BoradcastReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {

        if (getActivity() != null) {
            getActivity().unregisterReceiver(BoradcastReceiver);
        }
        super.onDestroy();
    }

    /**
     * 创建刷新
     */
    private void PreparePullListView() {
        // Views are found through the activity, so this works only once the fragment's layout is
        // attached, which is true by onActivityCreated.
        refreshLayout_shangji = (RefreshLayout) getActivity().findViewById(R.id.refreshLayout_shangji);
        refreshLayout_shangji.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Clears an earlier no-more-data state so that load-more works again after a
                // refresh.
                refreshLayout_shangji.resetNoMoreData();
                isRefresh = true;
                CurrentPage = 1;
                getshangjidata();
            }
        });
        refreshLayout_shangji.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {

                // For example, a last reply of 15 rows stops paging, while 20 rows asks for the
                // next page.
                if (lastdatasize < 20) {
                    // 最后一页数据，或者服务器没有数据
                    refreshLayout_shangji.finishLoadmoreWithNoMoreData();
                } else {
                    // 否则加载更多数据
                    isRefresh = false;
                    CurrentPage++;
                    getshangjidata();
                }
            }
        });
        arrPolicy = new ArrayList<singledongtaidata>();
        shangji_recycler = (RecyclerView) getActivity().findViewById(R.id.shangji_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        shangji_recycler.setLayoutManager(layoutManager);
        shangjiAdapter = new ShangjiAdapter(getActivity() ,arrPolicy);

        shangji_recycler.setAdapter(shangjiAdapter);
    }


    /**
     * Maps an index to one of eight colors: position 3 gives the fourth entry. Positions 8 and up
     * throw, the exception is swallowed, and a random color from the same array is kept.
     */
    private String suijicolor(int position){
        String[] array={"#3bc2d5","#fc855f","#adc882","#ffa127","#f95948","#85d023","#2ab2e2","#fec263"};
        int i=new Random().nextInt(8);
        String color = array[i];
        try {
            color = array[position];
        }catch (Exception e){
        }
        return color;
    }

    public void getshangjidata() {
        getshangjiData msgObject = new getshangjiData();
        // Always asks for msg_type "2"; the msg_type field above is not passed on.
        msgObject.msg_type = "2";
        msgObject.dataHandler = PolicyTypeDataHandler;
        msgObject.currentPage = CurrentPage + "";
        msgObject.RunDataAsync();
    }

    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singledongtaidata> arr_list_datas = new ArrayList<singledongtaidata>();//有效的数据集合对象
            // arg1 0 means success, with the row list in msg.obj.
            if (msg.arg1 == 0) {
                if (isRefresh) {
                    // The list is cleared only after a successful refresh, so a failed refresh
                    // keeps the old rows.
                    arrPolicy.clear();
                }
                arr_list_datas = (ArrayList<singledongtaidata>) msg.obj;
                lastdatasize = arr_list_datas.size();
                // 为每条数据分配头像底色
                for ( int i = 0; i < arr_list_datas.size(); i++) {
                    // Indexes restart at 0 for each page, so the first eight rows of every page
                    // get fixed colors and the rest get random ones.
                    arr_list_datas.get(i).leftviewcolor =suijicolor(i);
                }
                arrPolicy.addAll(arr_list_datas);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
                // A failed load-more steps the page back, so the next load-more asks for the same
                // page again.
                if (!isRefresh && CurrentPage > 1) {
                    CurrentPage--;
                }
            }
            if (isRefresh) {
                refreshLayout_shangji.finishRefresh();
            } else {
                refreshLayout_shangji.finishLoadmore();
            }
            // Needed because the adapter reads arrPolicy directly.
            shangjiAdapter.notifyDataSetChanged();
            if (getActivity() != null) {
                // Sent after every reply, whether it succeeded or failed.
                Tools.SendBroadCast(getActivity(), "BROADCAST_FINISHREFRESH_GANJIANGShangji_Fragment");
            }
        }
    };

    // 广播刷新数据
    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Does the same as a pull-to-refresh, but without the pull gesture.
            if ("BROADCAST_REFRESH_GANJIANGShangji_Fragment".equals(action)) {
                refreshLayout_shangji.resetNoMoreData();
                CurrentPage = 1;
                isRefresh = true;
                getshangjidata();
            }
        }
    };
}
