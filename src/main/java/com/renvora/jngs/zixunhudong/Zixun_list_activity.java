/*
 * Shows a paged list of chat sessions in a pull-to-refresh list. getlistData starts a
 * getzixunlistItems task with the inherited strCurrentPage and dataReceiveHandler. The handler
 * appends the returned rows to localdatas, clearing them first when a pull-down refresh set
 * isRefresh. Paging requests more rows, and refresh resets to page "1". Tapping a row stores its
 * dialog id in the shared Const.strCurrentdialogId, which ProcesserZixun and gethistoryItems read,
 * before opening Zixun_main_activity.
 */
package com.renvora.jngs.zixunhudong;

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

public class Zixun_list_activity extends AbstractCwdtActivity_toolbar {
    private PullToRefreshListView myListView;
    private ArrayList<singlezixunlistItem> localdatas;
    private zixunlistAdatpter zixunAdatpter;
    private boolean isRefresh = false;//下拉刷新时取true，收到数据后先清空原列表
    private Handler dataReceiveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only result code 0 is handled; any other what value is ignored.
            if (msg.what == 0) {
                try {
                    // A null or non-list obj throws here or in addAll and ends in the error toast.
                    ArrayList<singlezixunlistItem> returnArray = (ArrayList<singlezixunlistItem>) msg.obj;
                    if (isRefresh) {
                        localdatas.clear();
                    }
                    localdatas.addAll(returnArray);
                    // The list view is told how many rows this batch added; with 0 rows it gets 0.
                    myListView.dataComplate(returnArray.size(), 0);
                    zixunAdatpter.notifyDataSetChanged();
                } catch (Exception err) {
                    Toast.makeText(Zixun_list_activity.this, "数据获取出错！",
                            Toast.LENGTH_SHORT).show();
                }

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zixunlist_activity);
        this.PrepareComponents();
        SetAppTitle("互动企业列表");
        // The request starts before InitListView creates localdatas and the adapter, so the
        // handler depends on both existing by the time a result is delivered.
        getlistData();
        InitListView();


    }



    private void InitListView() {


        localdatas = new ArrayList<singlezixunlistItem>();

        this.zixunAdatpter = new zixunlistAdatpter(this, this.localdatas);

        this.myListView = (PullToRefreshListView) findViewById(R.id.qiye_notifylist);
        myListView
                .setOnGetNextPage(new OnGetNextPage() {
                    @Override
                    public boolean OnGetNextPage(int currentPageNum,
                                                 int currentDataCount, int totalDataCount,
                                                 int adapterCount) {

                        isRefresh = false;
                        // The page value is the number of rows already loaded; for example, with
                        // 20 rows shown strCurrentPage becomes "20".
                        strCurrentPage = String.valueOf(currentDataCount);


                        getlistData();

                        return false;
                    }
                });

        myListView
                .setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        isRefresh = true;
                        // Refresh restarts at "1", and isRefresh makes the handler drop the old
                        // rows before adding the new batch.
                        strCurrentPage = "1";

                        getlistData();
                    }
                });

        myListView.setAdapter(this.zixunAdatpter);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {

            }
        });
        // 监听ListView中某项的监听
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int index, long id) {

                // Header and footer rows have no data entry, so taps on them are ignored.
                if (myListView.isHeaderOrFooter(view))// 点击列表头尾时忽略
                    return;
                // Positions are shifted by one for the list's header row, so tapping position 1
                // opens localdatas[0].
                String CurrentdialogId = localdatas.get(index - 1).CurrentdialogId;
                Intent intent = new Intent(Zixun_list_activity.this, Zixun_main_activity.class);
                // The shared id must be set before the activity starts, because the chat screen
                // and the socket processer read it from there.
                Const.strCurrentdialogId = CurrentdialogId;
                Zixun_list_activity.this.startActivity(intent);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void getlistData() {
        getzixunlistItems task = new getzixunlistItems();

        task.currentPage = strCurrentPage;
        // Results come back to dataReceiveHandler, which appends them or clears first on refresh.
        task.dataHandler = dataReceiveHandler;

        task.RunDataAsync();

    }

    public static boolean isFileUploadf = true;


}
