/*
 * Shows the user's feedback history as a paged pull-to-refresh list. Pulling down sets isRefresh
 * and requests page "1"; reaching the end clears it and requests the page the list reports. Both
 * go through getlistData, which starts an async fetch whose result comes back to
 * dataReceiveHandler. That handler replaces or appends to localdatas, the very list the adapter
 * was built on, so the two must keep sharing that object. Tapping a row reads the item from the
 * view tag and opens the detail screen with it.
 */
package com.renvora.jngs.yijianfankui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Yijianhistory_main_activity extends AbstractCwdtActivity_toolbar {

    public static boolean isFileUploadf = true;

    private PullToRefreshListView fankuilishilist;
    private yijianhistory_listAdatpter yijianhistory_listAdatpter;
    private ArrayList<singleyijian_Item> localdatas;

    /**
     * Read by the handler to choose replace (true) or append (false); starting false lets the
     * first load from onCreate append to the empty list.
     */
    private boolean isRefresh = false;

    // 获取历史记录列表的消息
    private Handler dataReceiveHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Starts empty so that on failure the list view is told 0 new rows.
            ArrayList<singleyijian_Item> tempArray = new ArrayList<singleyijian_Item>();
            if (msg.arg1 == 0) {
                tempArray = (ArrayList<singleyijian_Item>) msg.obj;
                // A refresh replaces the list contents; a further page is appended to them.
                if (isRefresh) {
                    Yijianhistory_main_activity.this.localdatas.clear();
                }
                Yijianhistory_main_activity.this.localdatas.addAll(tempArray);
            } else {
                Tools.ShowToast("数据获取出错！");
            }
            Yijianhistory_main_activity.this.yijianhistory_listAdatpter
                    .notifyDataSetChanged();
            // Called on both paths, so the list's loading state is closed even after an error.
            fankuilishilist.dataComplate(tempArray.size(), 0);
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yijianhistory_activity);

        // 创建组件
        PrepareComponents();
        // 设置标题
        SetAppTitle("历史");

        // 初始化listview列表
        InitListView();
		// 获取listview的数据
        getlistData();
    }

    /**
     * 初始化listview列表
     */
    private void InitListView() {
        localdatas = new ArrayList<singleyijian_Item>();
        yijianhistory_listAdatpter = new yijianhistory_listAdatpter(
                Yijianhistory_main_activity.this, localdatas);
        fankuilishilist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        fankuilishilist.setAdapter(yijianhistory_listAdatpter);

        // 设置列表的分页加载
        fankuilishilist.setOnGetNextPage(new OnGetNextPage() {

            @Override
            public boolean OnGetNextPage(int totalItemCount, int currentPage,
                                         int pageSize, int recordCount) {
                isRefresh = false;
                // strCurrentPage is inherited state that getlistData copies into the request, so
                // it must be set before the call.
                strCurrentPage = String.valueOf(currentPage);
                getlistData();
                return false;
            }
        });

        // 让listview有下拉刷新的功能
        fankuilishilist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getlistData();
            }
        });

        // 去查看每一条反馈的详情
        fankuilishilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reads the item from the row's tag, which the history adapter's getView sets to
                // that row's data.
                singleyijian_Item fankuidata = (singleyijian_Item) view.getTag();
                Intent intent = new Intent(Yijianhistory_main_activity.this,
                        Yijianfankui_lishixiangqing_activity.class);
                Bundle b = new Bundle();
                b.putSerializable("fankuidata", fankuidata);
                intent.putExtras(b);
                startActivity(intent);
            }
        });

    }

    /**
     * 获取意见反馈的历史列表
     */
    protected void getlistData() {
        // Each call builds a fresh request carrying the current page, with its result delivered to
        // dataReceiveHandler.
        getyijianhistorydatas mAction = new getyijianhistorydatas();
        mAction.dataHandler = dataReceiveHandler;
        mAction.currentPage = strCurrentPage;
        mAction.RunDataAsync();
    }


}
