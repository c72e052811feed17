/*
 * Main entry screen: three tabs bound by position to a ViewPager backed by EntryViewPagerAdapter,
 * plus search and add buttons. Search opens EntrySearchActivity directly. Add first runs an
 * asynchronous permission check whose result comes back through checkHandler. The handler then
 * opens EntryAddActivity or shows a refusal toast. onCreate finds views, sets the adapter, adds
 * tabs and binds listeners in that order, so the pager has its adapter before the tabs are
 * attached to it.
 */
package com.renvora.sdny.citiao.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.adapter.EntryViewPagerAdapter;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.dataopt.CheckUserUpdateEntryPermission;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;

/**
 * 干将词条主界面
 */
public class EntryMainActivity extends BaseAppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();
    private QMUITabSegment tabSegment;
    private ViewPager viewPager;

    private EntryViewPagerAdapter mAdapter;

    private ImageView imgAdd, imgSearch;
    private CheckUserUpdateEntryPermission checkUserUpdateEntryPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrymain);
        initView();
        initData();
        initTabSegment();
        setListener();
    }

    private void initView() {
        tabSegment = findViewById(R.id.entry_main_tabsegment);
        viewPager = findViewById(R.id.entry_main_viewpager);
        imgAdd = findViewById(R.id.entry_main_img_add);
        imgSearch = findViewById(R.id.entry_main_img_search);
    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("干将词条");
        // One checker is created here and reused for every tap of the add button.
        checkUserUpdateEntryPermission = new CheckUserUpdateEntryPermission();
        mAdapter = new EntryViewPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(mAdapter);
        // With three pages, a limit of 3 pages on each side keeps every tab's page alive instead
        // of rebuilding it on swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
    }

    /**
     * 初始化顶部的tab分页
     */
    private void initTabSegment() {
        // Tabs are matched to pages by index, so this order (最热, 最新, 收藏) must match the page order
        // of EntryViewPagerAdapter.
        QMUITabSegment.Tab tab2 = new QMUITabSegment.Tab("最热");
        tabSegment.addTab(tab2);

        QMUITabSegment.Tab tab = new QMUITabSegment.Tab("最新");
        tabSegment.addTab(tab);

        QMUITabSegment.Tab tab3 = new QMUITabSegment.Tab("收藏");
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

    /**
     * 检查词条添加权限
     */
    private void checkPermission() {
        // The handler is attached before each run so the result is delivered to this activity.
        checkUserUpdateEntryPermission.dataHandler = checkHandler;
        checkUserUpdateEntryPermission.RunDataAsync();
    }


    private void setListener() {
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EntryMainActivity.this, EntrySearchActivity.class));
            }
        });
    }

    /**
     * Created with no Looper argument while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread and may start activities and show toasts.
     */
    private Handler checkHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with arg1 equal to 0 are handled; any other value is ignored with no
            // feedback.
            if(msg.arg1 == 0)
            {
                String dataContent = (String) msg.obj;
                // A null or empty result also ends silently.
                if(TextUtils.isEmpty(dataContent)){
                    return;
                }
                // "1,2" and "1" both open the add screen; "2" and every other non-empty string get
                // the same refusal toast.
                if (dataContent.equals("1,2")) {
                    Intent intent = new Intent(EntryMainActivity.this, EntryAddActivity.class);
                    startActivity(intent);
                } else if (dataContent.equals("1")) {
                    Intent intent = new Intent(EntryMainActivity.this, EntryAddActivity.class);
                    startActivity(intent);
                } else if (dataContent.equals("2")) {
                    Tools.ShowToast("您没有词条添加权限");
                }else{
                    Tools.ShowToast("您没有词条添加权限");
                }
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
