/*
 * Shows the clarification answers for one message id, fetched through GetAnswerQuestions. The id
 * arrives as the "data" intent extra, which the socket processer's notification puts there;
 * without it the screen shows the empty layout and does not fetch on open. Each fetch gives the
 * shared dataHandler to a new request, and the reply (arg1 0 for success, list in obj) replaces
 * the whole list, while a failed reply only shows a toast.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhaotoubiao.adapter.BiddingAnswerAdapter;
import com.renvora.sdny.zhaotoubiao.dataopt.GetAnswerQuestions;
import com.renvora.sdny.zhaotoubiao.model.BiddingAnswerBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class BiddingAnswerQuestionsActivity extends BaseAppCompatActivity {
    private ArrayList<BiddingAnswerBase> aData = new ArrayList<>();
    private String messageid;
    private BiddingAnswerAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;


    /**
     * Built with the no-argument constructor while the activity is created, so replies are handled
     * on the UI thread and may touch the views.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The refresh spinner is stopped on every reply, success or failure, so a failed pull
            // does not leave it spinning.
            refreshLayout.finishRefresh();
            if (msg.arg1 == 0) {
                // The request has no page, so every reply is the whole list.
                aData.clear();
                aData.addAll((ArrayList<BiddingAnswerBase>) msg.obj);
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(R.layout.entry_empty);
                adapter.loadMoreEnd();
            } else {
                Tools.ShowToast("获取数据失败，请确认网络是否连接!");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answer_building);
        initView();
        setEvent();
    }

    private void setEvent() {
        // PrepareComponents runs before the listeners are attached; pageNumber is inherited from
        // the base activity.
        PrepareComponents();
        adapter.setOnLoadMoreListener( () -> {
            // pageNumber is advanced but getData does not send it, so a load-more fetch asks for
            // the same list and the handler replaces rather than appends.
            pageNumber++;
            getData();
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset to 0 here, while the approval list counts pages from 1; getData on this
                // screen does not read the value.
                pageNumber = 0;
                getData();
            }
        });

        adapter.setOnItemChildClickListener((baseQuickAdapter,view,position) ->{
        });
    }


    private void initView() {
        SetAppTitle("澄清答疑");
        mRecyclerView = findViewById(R.id.aq_recyv);
        refreshLayout = findViewById(R.id.aq_smartl);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // The adapter wraps aData itself, so the handler's clear and addAll on aData are what the
        // list shows after notifyDataSetChanged.
        adapter = new BiddingAnswerAdapter(R.layout.item_apply_for_harvest,aData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        //上个页面传值过来查询数据
        messageid = getIntent().getStringExtra("data");

        // A null or empty id, as on a launch without the extra, skips the fetch and shows the
        // empty layout.
        if (messageid == null || "".equals(messageid)){
            //暂无数据
            adapter.setEmptyView(R.layout.entry_empty);
        }else {
            getData();
        }
    }

    private void getData() {
        // A fresh request object is made per fetch; its reply arrives asynchronously through
        // dataHandler.
        GetAnswerQuestions answerData = new GetAnswerQuestions();
        answerData.messageid = messageid;
        answerData.dataHandler = dataHandler;
        answerData.RunDataAsync();
    }

}
