/*
 * Shows a paged, pull-to-refresh list of conversations and opens the chat screen for the one
 * tapped. getlistData starts a getzixunlistItems request for strCurrentPage, and the result comes
 * back on dataReceiveHandler, which appends rows to localdatas or replaces them. The refresh and
 * next-page listeners set isRefresh, which tells the handler whether to clear the old rows first.
 * Tapping a row stores its dialog id in Const.strCurrentdialogId before starting
 * Zixun_main_activity, which relies on that shared value.
 */
package com.renvora.jngs.zixunhudongnsr;

import com.renvora.jngs.zixunhudong.singlezixunlistItem;
import com.renvora.jngs.zixunhudong.zixunlistAdatpter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * 咨询列表以及互动交流
 */
public class Zixun_list_activity extends AbstractCwdtActivity_toolbar {
    public static boolean isFileUploadf = true;

    private ArrayList<singlezixunlistItem> localdatas;
    private zixunlistAdatpter zixunAdatpter;
    private PullToRefreshListView myListView;
    private boolean isRefresh = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zixunlist_activity);

        PrepareComponents();
        SetAppTitle("互动企业列表");
        // getlistData only starts the request; the rows are added later by dataReceiveHandler,
        // which uses the list and adapter that InitListView creates.
        getlistData();
        InitListView();
    }


    private void InitListView() {
        localdatas = new ArrayList<singlezixunlistItem>();
        zixunAdatpter = new zixunlistAdatpter(Zixun_list_activity.this, localdatas);
        myListView = (PullToRefreshListView) findViewById(R.id.qiye_notifylist);

        myListView.setOnGetNextPage(new OnGetNextPage() {
            public boolean OnGetNextPage(int totalCount, int pageIndex, int pageSize, int currentTotal) {
                isRefresh = false;
                // The page index supplied by the list becomes strCurrentPage, which getlistData
                // copies into the request, and isRefresh false makes the handler append.
                strCurrentPage = String.valueOf(pageIndex);
                Zixun_list_activity.this.getlistData();
                return false;
            }


        });

        myListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            public void onRefresh() {
                isRefresh = true;
                // A pull-down refresh restarts at page 1 and sets isRefresh, so the handler clears
                // the old rows before adding the new ones.
                strCurrentPage = "1";
                Zixun_list_activity.this.getlistData();
            }
        });


        ((PullToRefreshListView) myListView).setAdapter(zixunAdatpter);//注意这里是对ListView 对象操作


        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                //点击头部、底部栏无效
                if (myListView.isHeaderOrFooter(view)) {
                    return;
                }

                // The -1 skips one header row ahead of the data, so a tap at position 1 reads
                // localdatas index 0.
                String dialogId = localdatas.get(position - 1).CurrentdialogId;
                Intent noticeintent = new Intent(Zixun_list_activity.this, Zixun_main_activity.class);
                // The shared id tells Zixun_main_activity and ProcesserZixun which conversation is
                // open.
                Const.strCurrentdialogId = dialogId;
                startActivity(noticeintent);
            }

        });
    }

    private Handler dataReceiveHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only messages with what == 0 are handled; any other message is ignored.
            if (msg.what == 0) {
                try {
                    ArrayList<singlezixunlistItem> prdList = (ArrayList<singlezixunlistItem>) msg.obj;

                    if (isRefresh) {
                        localdatas.clear();//清空显示数据
                    }


                    localdatas.addAll(prdList);

                    // The list view is given the size of this batch only, not the running total in
                    // localdatas.
                    myListView.dataComplate(prdList.size(), 0);
                    zixunAdatpter.notifyDataSetChanged();
                } catch (Exception ex) {
                    Toast.makeText(Zixun_list_activity.this, "数据获取出错！", Toast.LENGTH_SHORT).show();
                }
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void getlistData() {
        getzixunlistItems listdata = new getzixunlistItems();
        // Each call builds a new request object that copies the page number current at call time.
        listdata.currentPage = strCurrentPage;
        listdata.dataHandler = dataReceiveHandler;
        listdata.RunDataAsync();
    }
}
