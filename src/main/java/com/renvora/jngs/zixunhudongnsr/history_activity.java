/*
 * Shows the user's consultation history in a pull-to-refresh list, loading pages through
 * gethistoryItems, which runs asynchronously and posts its result to dataReceiveHandler. Pulling
 * down requests page 1 and replaces the rows, while reaching the end requests the page number the
 * list supplies and appends. isRefresh records which of the two the next reply belongs to. The
 * handler copies the new rows into localdatas, which the adapter shares, then tells the list how
 * many arrived and redraws.
 */
package com.renvora.jngs.zixunhudongnsr;

import com.renvora.jngs.zixunhudong.singlehistoryItem;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class history_activity extends AbstractCwdtActivity_toolbar {
    public static boolean isFileUploadf = true;
    private PullToRefreshListView myListView;
    private ArrayList<singlehistoryItem> localdatas;
    private historyAdatpter historyAdatpter;
    private boolean isRefresh = false;
    private Handler dataReceiveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 0 are handled; a reply whose obj is null or not a list of
            // history items is caught and shown as a toast.
            if (msg.what == 0) {
                try {
                    ArrayList<singlehistoryItem> newdatas = (ArrayList<singlehistoryItem>) msg.obj;
                    // For example, after a pull-down the page-1 rows replace everything shown,
                    // while a page-3 request leaves isRefresh false and its rows are added after
                    // the existing ones.
                    if (isRefresh == true) {
                        localdatas.clear();
                    }
                    localdatas.addAll(newdatas);
                    myListView.dataComplate(newdatas.size(), 0); //设置加载数据完毕
                    historyAdatpter.notifyDataSetChanged();
                } catch (Exception ex) {
                    Toast.makeText(history_activity.this, "数据获取出错！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zixunlist_activity);
        PrepareComponents();
        SetAppTitle("咨询记录");
        // The first request is sent before InitListView creates localdatas and the list; this
        // relies on the reply arriving through the handler after onCreate has returned.
        getlistData();
        InitListView();
    }

    private void InitListView() {
        localdatas = new ArrayList<singlehistoryItem>();
        historyAdatpter = new historyAdatpter(this, localdatas);
        myListView = findViewById(R.id.qiye_notifylist);

        myListView.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int currentPosition, int pageNumber, int pageSize, int dataTotalCount) {
                isRefresh = false; //翻页获取数据
                strCurrentPage = String.valueOf(pageNumber);
                getlistData();
                return false;
            }
        });
        myListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getlistData();
            }
        });
        myListView.setAdapter(historyAdatpter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void getlistData() {
        gethistoryItems getgzitems = new gethistoryItems();
        getgzitems.currentPage = strCurrentPage;
        getgzitems.dataHandler = dataReceiveHandler;
        getgzitems.RunDataAsync();
    }

}
