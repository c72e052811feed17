/*
 * Screen listing consultation history with pull-to-refresh and paging. Each load sends a
 * gethistoryItems request for the page in strCurrentPage and runs it asynchronously. The reply
 * comes back on dataReceiveHandler, which uses the shared isRefresh flag to either replace or
 * extend localdatas, the list behind historyAdatpter.
 */
package com.renvora.jngs.zixunhudong;

import android.annotation.SuppressLint;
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
    private PullToRefreshListView myListView;
    private historyAdatpter historyAdatpter;
    private ArrayList<singlehistoryItem> localdatas;
    private boolean isRefresh = false;
    public static boolean isFileUploadf=true;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zixunlist_activity);

        PrepareComponents();
        SetAppTitle("咨询记录");
        // The handler uses localdatas and the adapter that InitListView creates next, so no reply
        // may be handled before InitListView returns.
        getlistData();
        InitListView();

    }

    @SuppressLint("HandlerLeak")
    private Handler dataReceiveHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {

                case 0:
                    try {
                        // An obj that is not an ArrayList fails the cast and shows the error
                        // toast. A null obj gets past the cast, so on a refresh the list is
                        // cleared before addAll throws.
                        ArrayList<singlehistoryItem> drdata = (ArrayList<singlehistoryItem>) msg.obj;
                        if (isRefresh){
                            localdatas.clear();
                        }
                        localdatas.addAll(drdata);
                        myListView.dataComplate(drdata.size(),0);
                        historyAdatpter.notifyDataSetChanged();
                    }
                    catch (Exception e){
                        Toast.makeText(history_activity.this,"数据获取出错！",Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void InitListView(){
        localdatas = new ArrayList<singlehistoryItem>();
        historyAdatpter = new historyAdatpter(this,localdatas);
        myListView = (PullToRefreshListView)findViewById(R.id.qiye_notifylist);

        myListView.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int totalItemCount, int currentPage, int prePageSize,int firstItem) {
                // Paging appends: with isRefresh false the handler adds to localdatas, and the
                // page number from the list view goes into strCurrentPage, which getlistData
                // reads.
                isRefresh=false;
                strCurrentPage = String.valueOf(currentPage);
                getlistData();


                return  false;
            }
        });

        myListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page "1" and makes the handler drop the old rows before
                // adding the new ones.
                isRefresh=true;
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

    protected void getlistData(){
        gethistoryItems sjddata = new gethistoryItems();
        // strCurrentPage is copied now, so changing it later does not affect a request already
        // started.
        sjddata.currentPage = this.strCurrentPage;
        sjddata.dataHandler = this.dataReceiveHandler;
        sjddata.RunDataAsync();
    }
}
