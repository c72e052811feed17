/*
 * Hosts a two-tab personal anomaly screen in which a fixed QMUITabSegment drives a ViewPager whose
 * pages come from AnomalyOneSelfAdapter. initData must create and attach the adapter before
 * initTabSegment links the tabs to the pager.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhihuioa.adapter.AnomalyOneSelfAdapter;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;

/**
 * 描述：个人异常
 */
public class AnomalyOneSelfActivity extends BaseAppCompatActivity {

    private ViewPager viewPager;
    private QMUITabSegment tabSegment;
    private AnomalyOneSelfAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anomaly_oneself);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        tabSegment = findViewById(R.id.tabsegment);
        viewPager = findViewById(R.id.viewpager);
    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("个人异常");

        mAdapter = new AnomalyOneSelfAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);

        initTabSegment();
    }

    private void initTabSegment() {
        // Tabs are added in page order, so after setupWithViewPager the first tab selects the
        // pager's first page and the second tab selects the second page.
        tabSegment.addTab(new QMUITabSegment.Tab("我的异常"));
        tabSegment.addTab(new QMUITabSegment.Tab("上级问询"));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorPosition(false);
        tabSegment.setIndicatorWidthAdjustContent(false);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setDefaultSelectedColor(Color.parseColor("#2ab2e2"));
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private void setListener() {
    }
}
