/*
 * Builds the smart-warehouse home screen: a four-column grid whose adapter wraps an empty
 * OaMenuItemSection list, topped by an inflated header holding shortcut tiles. initView has to run
 * before initData and setListener, since initData adds headView to the adapter and setListener
 * registers clicks on tiles found inside that header. The two tiles with listeners open
 * Web_public_Activity, passing a mobile warehouse page address carrying the signed-in user's id as
 * the "URL" extra and a screen title as "TITLE".
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.jngs.data.Const;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhihuioa.adapter.OaMenuAdapter;
import com.renvora.sdny.zhihuioa.dataopt.GetOAUnReadNumber;
import com.renvora.sdny.zhihuioa.dataopt.GetOaMainMenu;
import com.renvora.sdny.zhihuioa.model.OaMenuItemSection;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 智能仓库主页面
 */
public class ZhinengcangkuMainActivity extends BaseAppCompatActivity {

    private final String TAG = this.getClass().getSimpleName();
    private RecyclerView mRecyView;
    private List<OaMenuItemSection> mDatas;
    private OaMenuAdapter mAdapter;
    private GetOaMainMenu getApps;

    private GetOAUnReadNumber getOAUnReadNumber;
    private View headView;

    private LinearLayout linylruku;//原料入库
    private LinearLayout linylchuuku;//原料出库
    private LinearLayout linspruku;//成品入库
    private LinearLayout gbyruku;//销售出库过磅
    private LinearLayout linchukukuwei;//出库库位操作
    private TextView tvDBUnread;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhinengcangku_main);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        mRecyView = findViewById(R.id.zhihuicangkumain_data);
        // Inflated with no parent because the adapter attaches it later as a header; the tiles are
        // looked up in headView, not the activity layout, since they exist only there.
        headView = LayoutInflater.from(ZhinengcangkuMainActivity.this).inflate(R.layout.head_zhihuicangku_main, null, false);
        linylruku = (LinearLayout) headView.findViewById(R.id.head_zhihuicangku_main_ylruku);
        linylchuuku = (LinearLayout) headView.findViewById(R.id.head_zhihuicangku_main_ylchuku);
        linspruku = (LinearLayout) headView.findViewById(R.id.head_zhihuicangku_main_spruku);
        gbyruku = (LinearLayout) headView.findViewById(R.id.head_zhihuicangku_main_spchuku);
        linchukukuwei = (LinearLayout) headView.findViewById(R.id.head_zhihuicangku_main_spchukukuwei);
    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("智慧仓库");

        mDatas = new ArrayList<>();
        mAdapter = new OaMenuAdapter(R.layout.item_oa_main, R.layout.item_head_oa_main, mDatas);

        // Four cells per row; the header added below spans above the grid.
        mRecyView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyView.setAdapter(mAdapter);
        // Added after setAdapter, so the header takes adapter position 0 ahead of any menu item.
        mAdapter.addHeaderView(headView);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void setListener() {


        gbyruku.setOnClickListener(v -> {


            Intent mIntent = new Intent(ZhinengcangkuMainActivity.this, Web_public_Activity.class);
            // The user id is read from Const.gz_userinfo at tap time, not when the screen opens,
            // and appended after uid=.
            mIntent.putExtra("URL", "https://wms.example/WMS_Mobile/#/?uid=" + Const.gz_userinfo.id);
            mIntent.putExtra("TITLE", "销售出库过磅");
            startActivity(mIntent);
        });
        linchukukuwei.setOnClickListener(v -> {

            Intent mIntent = new Intent(ZhinengcangkuMainActivity.this, Web_public_Activity.class);
            // Opens the same address with the same user id as the weighing tile; only the TITLE
            // extra differs.
            mIntent.putExtra("URL", "https://wms.example/WMS_Mobile/#/?uid=" + Const.gz_userinfo.id);
            mIntent.putExtra("TITLE", "销售出库库位");
            startActivity(mIntent);
        });

    }
}
