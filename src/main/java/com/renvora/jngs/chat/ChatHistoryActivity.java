/*
 * Lists the chat history with one receiver in a pull-to-refresh view. onCreate reads the receiver
 * account, builds the view, binds an adapter to an empty list, then starts GetHistoryChat
 * asynchronously. The result comes back through getHandler, which either adds the records to that
 * list or closes the screen.
 */
package com.renvora.jngs.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class ChatHistoryActivity extends AbstractCwdtActivity_toolbar {
    private String TAG = getClass().getSimpleName();
    private PullToRefreshListView mPullView;
    private List<ChatHistoryData> mDatas;
    private ChatHistoryAdapter mAdapter;
    private String receivrerAccount;
    private GetHistoryChat getHistoryChat;
    private Handler getHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An arg1 of 0 means success, and obj then holds the List<ChatHistoryData>. Any other
            // value shows a toast and closes the activity.
            boolean result = msg.arg1 == 0;
            if(result) {

            List<ChatHistoryData> datas = (List<ChatHistoryData>) msg.obj;
                // mDatas is the same list the adapter was built on, so adding to it and notifying
                // refreshes the rows without a new adapter.
                mDatas.addAll(datas);
                mAdapter.notifyDataSetChanged();
                mPullView.dataComplate(mDatas.size(), 0);
            }else{
                Tools.ShowToast("数据获取失败，请重试！");
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_history);


        if(getIntent()!=null){

            receivrerAccount = getIntent().getStringExtra("receivreraccount");
        }else{
            Tools.ShowToast("数据获取失败！");
            finish();
        }
        // initView must run first, because initData sets the adapter on the mPullView that
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("历史记录");
        mPullView = (PullToRefreshListView) findViewById(R.id.test_history_pull);
    }


    private void initData() {

        getHistoryChat = new GetHistoryChat();
        mDatas = new ArrayList<>();
        mAdapter = new ChatHistoryAdapter(ChatHistoryActivity.this, R.layout.item_test_chat_history, mDatas);
        mPullView.setAdapter(mAdapter);
        getData();

    }

    private void getData() {
        getHistoryChat.dataHandler = getHandler;
        getHistoryChat.setReciveraccount(receivrerAccount);
        getHistoryChat.RunDataAsync();
    }
}
