/*
 * Shows the user's own entries in three tabs (已通过, 待审核, 未通过), each bound by index to a page of
 * EntryMyAdapter. initView sets up the title bar. initData attaches the adapter and then calls
 * initTabSegment, so the pager has its pages before the tabs are bound to it.
 */
package com.renvora.sdny.citiao.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.renvora.sdny.citiao.adapter.EntryMyAdapter;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;

/**
 * 我的界面
 */
public class EntryMyActivity extends BaseAppCompatActivity {
    private QMUITabSegment tabSegment;
    private ViewPager viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_my);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        tabSegment = findViewById(R.id.entry_my_tab);
        viewPager = findViewById(R.id.entry_my_viewpager);

        // Runs after the two views are found and sets the title shown in the bar.
        PrepareComponents();
        SetAppTitle("我的词条");
    }

    private void initData() {
        EntryMyAdapter entryMyAdapter = new EntryMyAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(entryMyAdapter);
        viewPager.setCurrentItem(0);
        // With three pages, this limit keeps all of them alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);

        initTabSegment();
    }

    private void initTabSegment() {
        // The tab order must match the page order of EntryMyAdapter, because tabs select pages by
        // index.
        QMUITabSegment.Tab tab = new QMUITabSegment.Tab("已通过");
        tabSegment.addTab(tab);

        QMUITabSegment.Tab tab2 = new QMUITabSegment.Tab("待审核");
        tabSegment.addTab(tab2);

        QMUITabSegment.Tab tab3 = new QMUITabSegment.Tab("未通过");
        tabSegment.addTab(tab3);

        //显示下划线
        tabSegment.setHasIndicator(true);
        //设置下划线位置，参数为true则在顶部，false则在底部
        tabSegment.setIndicatorPosition(false);
        //设置下划线宽度是否自适应内容
        tabSegment.setIndicatorWidthAdjustContent(false);
        //设置修改模式
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        //设置选中颜色
        tabSegment.setDefaultSelectedColor(Color.parseColor("#2ab2e2"));

        //与viewPager绑定，其中第二个参数表示tab切换是否支持动画效果
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private void setListener() {

    }

}
