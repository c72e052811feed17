/*
 * Toolbar screen titled "订单" that lists singlewuliaoItem rows in a pull-to-refresh list through
 * wuliao_listAdatpter. InitListView seeds two placeholder rows and wires the list callbacks. The
 * paging and refresh callbacks only set isRefresh and the inherited strCurrentPage; no data is
 * fetched here.
 */
package com.renvora.jngs.wuliaomiaoshu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * 物料描述
 **/
public class Wuliaomiaoshu_lsit_activity extends AbstractCwdtActivity_toolbar {

    private PullToRefreshListView myListView;
    private wuliao_listAdatpter wuliao_listAdatpter;
    private ArrayList<singlewuliaoItem> localdatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.renvora.sdnysqclient.R.layout.wuliaomiaoshulist_activity);
        PrepareComponents();
        SetAppTitle("订单");
        // Runs after setContentView because it looks up qiye_notifylist in the inflated layout.
        InitListView();
    }

    private void InitListView() {
        localdatas = new ArrayList<>();
        singlewuliaoItem singlewuliaoItem = new singlewuliaoItem();
        // The same empty object is added twice, so the list shows two rows backed by one shared
        // item.
        localdatas.add(singlewuliaoItem);
        localdatas.add(singlewuliaoItem);
        wuliao_listAdatpter = new wuliao_listAdatpter(this, localdatas);

        myListView = findViewById(com.renvora.sdnysqclient.R.id.qiye_notifylist);
        myListView.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int page, int currentpageNum, int foundRecords, int totalpage) {
                isRefresh = false;
                String currentpage = String.valueOf(currentpageNum);
                strCurrentPage = currentpage;
                return false;
            }
        });

        myListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 处理下拉刷新逻辑
                isRefresh = true;
                // A pull-down refresh always restarts at page "1".
                strCurrentPage = "1";
            }
        });
        myListView.setAdapter(wuliao_listAdatpter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * True after a pull-down refresh, false after a next-page request.
     */
    private boolean isRefresh = false;
    public static boolean isFileUploadf = true;
}
