/*
 * Shows the chat history with one user, named by the toChatUsername intent extra, in a
 * pull-to-refresh list. Each fetch builds a new gethistoryItems request for strCurrentPage, gives
 * it dataReceiveHandler as its dataHandler and runs it asynchronously. The handler appends the
 * returned rows to localdatas, clearing it first on a refresh, and then notifies the list and the
 * adapter. Pulling down reloads page 1, and reaching the end requests the page the list reports.
 */
package com.renvora.jngs.qunliaojilu;

import android.content.Intent;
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

//聊天记录列表活动,需要传入一个参数toChatUsername
public class history_activity extends AbstractCwdtActivity_toolbar {

    private PullToRefreshListView myListView;
    private ArrayList<singlehistoryItem> localdatas;

    /**
     * True while the pending fetch is a pull-to-refresh; it decides whether the handler replaces
     * the rows or appends to them.
     */
    private boolean isRefresh=false;
    private historyAdatpter historyAdatpter;

    private String toChatUsername;
    public static boolean isFileUploadf = true;

    private Handler dataReceiveHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is handled, and gethistoryItems leaves what at that default; any other
            // value is ignored.
            if (msg.what==0){
                try {
                    // A null obj or one that is not a list throws here or at addAll, and the catch
                    // turns that into a toast.
                    ArrayList<singlehistoryItem> currentDatas = (ArrayList<singlehistoryItem>)msg.obj;

                    if(isRefresh){
                        localdatas.clear();
                    }
                    localdatas.addAll(currentDatas);

                    myListView.dataComplate(currentDatas.size(), 0);
                    historyAdatpter.notifyDataSetChanged();
                }catch (Exception e){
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

        SetAppTitle("聊天记录");

        try{
            Intent intent = getIntent();
            // A missing extra leaves toChatUsername null; JSONObject.put then drops to_user from
            // the request.
            toChatUsername=intent.getStringExtra("toChatUsername");
        }catch (Exception e){}


        getlistData();
        InitListView();
    }

    private void InitListView(){
        localdatas = new ArrayList<singlehistoryItem>();

        historyAdatpter=new historyAdatpter(this,localdatas);
        myListView = (PullToRefreshListView) findViewById(R.id.qiye_notifylist);
        myListView.setOnGetNextPage(new OnGetNextPage() {

            @Override
            public boolean OnGetNextPage(int total_record, int current_page,
                                         int total_page, int page_size) {
                // Loading the next page appends rows, using the page number supplied by the list.
                isRefresh = false;
                strCurrentPage=String.valueOf(current_page);
                getlistData();
                return false;
            }

        });
        myListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            public void onRefresh() {
                // A refresh restarts at page 1 and sets isRefresh so the handler clears the old
                // rows before adding the new ones.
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

    /**
     * Each call makes a fresh request object, so its retRows never carries rows from an earlier
     * page. The fields are set before RunDataAsync starts the request.
     */
    protected void getlistData() {
        gethistoryItems queryhistoryItem = new gethistoryItems();
        queryhistoryItem.toChatUsername = this.toChatUsername;
        queryhistoryItem.currentPage = strCurrentPage;
        queryhistoryItem.dataHandler = dataReceiveHandler;
        queryhistoryItem.RunDataAsync();
    }
}
