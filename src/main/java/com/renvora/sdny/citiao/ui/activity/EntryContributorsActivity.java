/*
 * Shows the contributors of one entry in a list. The "data" extra is sent as the title of a
 * GetEntryContributors request, and dataHandler appends the returned ContributorBase list to
 * mDatas and refreshes the adapter. onCreate binds the RecyclerView and adapter before getData
 * starts the request, because the handler writes into them.
 */
package com.renvora.sdny.citiao.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.adapter.ContributoAdapter;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.dataopt.GetEntryContributors;
import com.renvora.sdny.citiao.model.ContributorBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class EntryContributorsActivity extends BaseAppCompatActivity{
    private String mID;
    private RecyclerView mRecyView;
    private ContributoAdapter mAdapter;
    private GetEntryContributors getEntryContributors;
    private List<ContributorBase>mDatas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_contributors);
        mID = getIntent().getStringExtra("data");
        initView();
        initData();
        setListener();
        getData();
    }
    private void initView(){
        mRecyView = (RecyclerView)findViewById(R.id.entry_contributos_data);
    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("词条贡献者");
        getEntryContributors = new GetEntryContributors();
        mDatas = new ArrayList<>();
        // The adapter is built over mDatas, so rows appended to that list appear after
        // notifyDataSetChanged.
        mAdapter = new ContributoAdapter(R.layout.item_entry_contributo,mDatas);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
    }

    private void setListener(){

    }

    private void getData() {
        // The ID extra goes into the request's title field.
        getEntryContributors.title = this.mID;
        getEntryContributors.dataHandler = this.dataHandler;
        getEntryContributors.RunDataAsync();
    }

    //数据的监听器
    private Handler dataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1==0){
                List<ContributorBase> datas = (List<ContributorBase>) msg.obj;
                // A successful reply with a null list is treated as empty, so no rows are added; a
                // failed reply closes the screen.
                if (datas==null){
                    datas = new ArrayList<>();
                }
                mDatas.addAll(datas);
                mAdapter.notifyDataSetChanged();
            }else{
                Tools.ShowToast("获取数据失败,请重试!");
                finish();
            }
        }
    };
}
