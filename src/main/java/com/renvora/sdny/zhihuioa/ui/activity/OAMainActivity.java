package com.renvora.sdny.zhihuioa.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhihuioa.adapter.OaMenuAdapter;
import com.renvora.sdny.zhihuioa.dataopt.GetOAUnReadNumber;
import com.renvora.sdny.zhihuioa.dataopt.GetOaMainMenu;
import com.renvora.sdny.zhihuioa.model.OaMenuItemBase;
import com.renvora.sdny.zhihuioa.model.OaMenuItemSection;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.wodebaoxiao.WodeBaoxiao_listdata_activity;
import com.renvora.workflow.wodechaosong.ChaoSong_workList_activity;
import com.renvora.workflow.wodefaqi.Wofaqi_workList_activity;
import com.renvora.workflow.wodeqianpi.Woqianpi_workList_activity;

import java.util.ArrayList;
import java.util.List;

/**
 * OA home screen with four shortcut entries in a header and a 4-column grid of menu items grouped
 * into sections.
 */
public class OAMainActivity extends BaseAppCompatActivity {
    private final String TAG = getClass().getSimpleName();

    private RecyclerView mRecyView;
    private TextView tvDBUnread;
    private LinearLayout linShenPi,linChaoSong,linFaQi,linBaoXiao;
    private View headView;
    private List<OaMenuItemSection> mDatas;
    private OaMenuAdapter mAdapter;
    private GetOaMainMenu getApps;
    private GetOAUnReadNumber getOAUnReadNumber;

    /**
     * Builds the sectioned menu once from the server list. mDatas is never cleared, so it relies
     * on getData running only once. Any exception closes the screen.
     */
    private Handler dataHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.arg1 == 0) {
                    List<OaMenuItemBase> apps = (List<OaMenuItemBase>) msg.obj;
                    if(apps != null){
                        // All mgroupID values are concatenated so the contains checks below can
                        // test whether a group appears at all. For example, IDs "1","3","3" give
                        // "133", so only the first and third sections are built.
                        StringBuilder stringBuilder = new StringBuilder();

                        for (OaMenuItemBase oaMenu : apps){
                            stringBuilder.append(oaMenu.mgroupID);
                        }
                        LogUtil.i(TAG,"handleMessage: "+stringBuilder);
                        // Sections always come out in the order 1, 2, 3, whatever order the server
                        // uses. Each section is a header entry followed by the items whose
                        // mgroupID equals that group exactly.
                        if(stringBuilder.toString().contains("1")){
                            OaMenuItemSection sectionBase = new OaMenuItemSection(true,"智慧监督");
                            mDatas.add(sectionBase);
                            for (OaMenuItemBase oaMenu : apps){   //1，智慧监督

                                // The check here is exact, unlike the contains check above. An ID
                                // such as "12" passes both contains checks but matches neither
                                // equals, which yields section headers with no items.
                                if("1".equals(oaMenu.mgroupID)){
                                    OaMenuItemSection section = new OaMenuItemSection(oaMenu);
                                    mDatas.add(section);
                                }
                            }
                        }
                        if(stringBuilder.toString().contains("2")){
                            OaMenuItemSection sectionBase = new OaMenuItemSection(true,"办公审批");
                            mDatas.add(sectionBase);

                            for (OaMenuItemBase oaMenu : apps){    //2。办公审批

                                if("2".equals(oaMenu.mgroupID)){
                                    OaMenuItemSection section = new OaMenuItemSection(oaMenu);
                                    mDatas.add(section);
                                }
                            }
                        }
                        if(stringBuilder.toString().contains("3")){
                            OaMenuItemSection sectionBase = new OaMenuItemSection(true,"干将供应链管理");
                            mDatas.add(sectionBase);
                            for (OaMenuItemBase oaMenu : apps){  //3。干将供应链管理

                                if("3".equals(oaMenu.mgroupID)){
                                    OaMenuItemSection section = new OaMenuItemSection(oaMenu);
                                    mDatas.add(section);
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception ex) {
                OAMainActivity.this.finish();
            }
        }
    };

    /**
     * Shows the pending-approval badge only for a count above zero. A non-numeric count throws and
     * closes the screen, and a failed request leaves the badge as it is.
     */
    private Handler unReadHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
            if(msg.arg1 == 0){
                String number = (String)msg.obj;
                int num = Integer.parseInt(number);
                if(num > 0){
                    tvDBUnread.setVisibility(View.VISIBLE);
                    tvDBUnread.setText(number);
                }else{
                    tvDBUnread.setVisibility(View.GONE);
                }
            }
            }catch (Exception ex) {
                OAMainActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_main);

        initView();
        initData();
        setListener();
    }

    private void initView(){
        mRecyView = (RecyclerView)findViewById(R.id.oamain_data);

        headView = LayoutInflater.from(this).inflate(R.layout.head_oa_main,null,false);
        linShenPi = (LinearLayout)headView.findViewById(R.id.head_oa_main_lin_shenpi);
        linChaoSong = (LinearLayout)headView.findViewById(R.id.head_oa_main_lin_chaosong);
        linFaQi = (LinearLayout)headView.findViewById(R.id.head_oa_main_lin_faqi);
        linBaoXiao = (LinearLayout)headView.findViewById(R.id.head_oa_main_lin_baoxiao);
        tvDBUnread = (TextView)headView.findViewById(R.id.head_oa_main_tv_dbunread);
        // Hidden until a positive unread count arrives.
        tvDBUnread.setVisibility(View.GONE);

    }

    private void initData(){
        PrepareComponents();
        SetAppTitle("OA办公");
        mDatas = new ArrayList<>();
        mAdapter = new OaMenuAdapter(R.layout.item_oa_main,R.layout.item_head_oa_main,mDatas);
        // A 4-column grid. The section headers come from a separate layout passed to the adapter.
        mRecyView.setLayoutManager(new GridLayoutManager(this,4));
        mRecyView.setAdapter(mAdapter);

        mAdapter.addHeaderView(headView);
        getApps = new GetOaMainMenu();
        getOAUnReadNumber = new GetOAUnReadNumber();
        // Both requests start here, before setListener. Their handlers run later on the main
        // thread, after onCreate returns.
        getData();
        getUnRead();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void getData(){
        getApps.dataHandler = dataHandler;
        getApps.RunDataAsync();
    }

    private void getUnRead(){
        getOAUnReadNumber.dataHandler = unReadHandler;
        getOAUnReadNumber.RunDataAsync();

    }

    private void setListener(){

        // The four header shortcuts each open their own workflow list screen.
        linShenPi.setOnClickListener(v -> {
            Intent intent = new Intent(OAMainActivity.this,Woqianpi_workList_activity.class);
            startActivity(intent);
        });
        linFaQi.setOnClickListener(v -> {
            Intent intent = new Intent(OAMainActivity.this,Wofaqi_workList_activity.class);
            startActivity(intent);
        });
        linChaoSong.setOnClickListener(v -> {
            Intent intent = new Intent(OAMainActivity.this,ChaoSong_workList_activity.class);
            startActivity(intent);
        });
        linBaoXiao.setOnClickListener(v -> {
            Intent intent = new Intent(OAMainActivity.this, WodeBaoxiao_listdata_activity.class);
            startActivity(intent);
        });
    }

}
