/*
 * The screen holds two reply lists, one per tab, and shows whichever tab is chosen through a
 * single pull-to-refresh list by swapping its adapter. showTab sets isHuodong and restarts paging,
 * getData starts the asynchronous request for that tab, and that tab's Handler merges the returned
 * page into its own list. isRefresh and the inherited strCurrentPage are shared by the paging
 * callbacks, showTab and both handlers: a refresh or tab switch replaces the list, and a next page
 * appends to it. clearNotify empties the static notification-id lists of both collector classes.
 */
package com.renvora.sdny.shoudaohuifu;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的回复: the replies to the user's posts (动态回复) and to the user's activities (活动回复),
 * one tab each. Opened from the reply centre and from the reply notifications; a notification
 * passes "huifudata" (singleShoudaohuifudata), and a reply stored as an activity reply opens the
 * activity tab. Opening the screen clears the posted reply notifications.
 */
public class shoudao_huifu_Activity extends AbstractCwdtActivity_toolbar {
    private TextView dongtai_tab;
    private TextView huodong_tab;
    private PullToRefreshListView huifu_list;

    private ArrayList<singledongtaidata> dongtai_datas = new ArrayList<singledongtaidata>();
    private ArrayList<singleHuodonghuifudata> huodong_datas = new ArrayList<singleHuodonghuifudata>();
    private shoudao_huifu_Adapter dongtai_adapter;
    private huodong_huifu_Adapter huodong_adapter;

    /** true: 活动回复, false: 动态回复 */
    private boolean isHuodong = false;
    /**
     * True when the next reply should replace the shown list (first load, pull to refresh, tab
     * switch); false when it should be appended (next page).
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoudao_huifu_activity);
        PrepareComponents();
        SetAppTitle("收到的回复");

        // With no extras, no "huifudata" or an empty Huifuid, isHuodong stays false and the posts
        // tab opens; otherwise the dao lookup on that Huifuid decides the tab.
        if (getIntent().getExtras() != null) {
            singleShoudaohuifudata huifudata = (singleShoudaohuifudata) getIntent().getExtras().getSerializable("huifudata");
            if (huifudata != null && !"".equals(huifudata.Huifuid)) {
                isHuodong = new Shoudaohuifu_huodongDao().JudgeHuifu_from_Huifuid(huifudata.Huifuid);
            }
        }
        // Runs on every creation of the screen, whether it was opened from a notification or from
        // the reply centre.
        clearNotify();

        dongtai_tab = (TextView) findViewById(R.id.dongtai_tab);
        huodong_tab = (TextView) findViewById(R.id.huodong_tab);
        huifu_list = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        dongtai_adapter = new shoudao_huifu_Adapter(this, dongtai_datas);
        huodong_adapter = new huodong_huifu_Adapter(this, huodong_datas);

        dongtai_tab.setOnClickListener(v -> showTab(false));
        huodong_tab.setOnClickListener(v -> showTab(true));
        // Paging for both tabs goes through this callback, so it only records the requested page
        // and that the result must be appended.
        huifu_list.setOnGetNextPage((startPosition, currentPage, pageSize, totalSize) -> {
            isRefresh = false;
            strCurrentPage = String.valueOf(currentPage);
            getData();
            return false;
        });
        // Pull to refresh reloads page 1 of the shown tab, and isRefresh makes its handler clear
        // the list first.
        huifu_list.setOnRefreshListener(() -> {
            isRefresh = true;
            strCurrentPage = "1";
            getData();
        });
        // Must come after the views and adapters above are set, since it colours both tabs, sets
        // the adapter and starts the first load.
        showTab(isHuodong);
    }

    /** 清除通知栏中的回复通知 */
    private void clearNotify() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        List<List<Integer>> lists = new ArrayList<List<Integer>>();
        lists.add(ShoudaohuifuCollectorActivity.huifunotify_id);
        lists.add(Shoudaohuifu_huodongCollectorActivity.huifunotify_id);
        // Each id is cancelled and then its list is cleared, so a later open does not cancel the
        // same ids again; the lists are static and shared with the code that fills them.
        for (List<Integer> ids : lists) {
            for (int i = 0; i < ids.size(); i++) {
                manager.cancel(ids.get(i));
            }
            ids.clear();
        }
    }

    /**
     * Switching tabs always reloads page 1 and replaces that tab's list, so a tab shows fresh data
     * after every switch.
     */
    private void showTab(boolean huodong) {
        isHuodong = huodong;
        dongtai_tab.setTextColor(huodong ? Color.GRAY : Color.parseColor("#2B5E96"));
        huodong_tab.setTextColor(huodong ? Color.parseColor("#2B5E96") : Color.GRAY);
        if (huodong) {
            huifu_list.setAdapter(huodong_adapter);
        } else {
            huifu_list.setAdapter(dongtai_adapter);
        }
        isRefresh = true;
        strCurrentPage = "1";
        getData();
    }

    /**
     * Both requests send strCurrentPage; only the activity-reply request also sends the current
     * user's id as to_userid.
     */
    private void getData() {
        if (isHuodong) {
            gethuodonghuifuData request = new gethuodonghuifuData();
            request.dataHandler = huodongHandler;
            request.currentPage = strCurrentPage;
            request.to_userid = Const.gz_userinfo.id;
            request.RunDataAsync();
        } else {
            getshoudaohuifuData request = new getshoudaohuifuData();
            request.dataHandler = dongtaiHandler;
            request.currentPage = strCurrentPage;
            request.RunDataAsync();
        }
    }

    private Handler dongtaiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singledongtaidata> retArray = new ArrayList<singledongtaidata>();
            // arg1 0 marks success, with the page list in msg.obj; on failure retArray stays
            // empty, so dataComplate below gets 0 items.
            if (msg.arg1 == 0) {
                if (isRefresh) {
                    dongtai_datas.clear();
                }
                retArray = (ArrayList<singledongtaidata>) msg.obj;
                dongtai_datas.addAll(retArray);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // A reply for this tab can arrive after the user switched to the other tab; its data
            // still lands in dongtai_datas, but the shared list's paging state is only updated
            // while this tab is shown.
            if (!isHuodong) {
                huifu_list.dataComplate(retArray.size(), 0);
            }
            dongtai_adapter.notifyDataSetChanged();
        }
    };

    private Handler huodongHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleHuodonghuifudata> retArray = new ArrayList<singleHuodonghuifudata>();
            if (msg.arg1 == 0) {
                if (isRefresh) {
                    huodong_datas.clear();
                }
                retArray = (ArrayList<singleHuodonghuifudata>) msg.obj;
                huodong_datas.addAll(retArray);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // Same rule as the posts handler: the list's paging state is only updated while the
            // activity tab is shown.
            if (isHuodong) {
                huifu_list.dataComplate(retArray.size(), 0);
            }
            huodong_adapter.notifyDataSetChanged();
        }
    };
}
