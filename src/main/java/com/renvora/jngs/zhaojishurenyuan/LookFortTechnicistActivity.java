/*
 * Shows two swipeable lists on one screen, suppliers on page 0 and materials on page 1, each
 * loaded page by page through its own request object and Handler. A tab tap or swipe changes the
 * page, which moves the underline, recolours the tab titles, records the active side in type and
 * clears the search box. Typing in the box reloads page 1 of whichever side type names, with the
 * text as the name filter. Tapping a supplier opens its technician list by lifnr, and tapping a
 * material opens LifnrForWuZiActivity with the material name. The pull-refresh and next-page
 * callbacks set the refresh flags that decide whether a result replaces or extends the shown list.
 */
package com.renvora.jngs.zhaojishurenyuan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * function：找技术人员的页面
 */

public class LookFortTechnicistActivity extends AbstractCwdtActivity_toolbar {
    private final String TAG = getClass().getSimpleName();
    private ViewPager viewPager;
    /**
     * Holds the two page views in tab order (suppliers, then materials); the pager adapter shares
     * this list.
     */
    private CardViewPagerAdapter viewpageradapter;
    private ArrayList<View> views;
    private PullToRefreshListView mGYSListView;//供应商显示列表布局
    private PullToRefreshListView mWuZiListView;//物资列表布局
    //供应商
    private RelativeLayout rltGongYingShang;
    //物资
    private RelativeLayout rltWuZi;
    //物资布局
    private TextView txtWuZi;
    //供应商布局
    private TextView txtGongYingShang;
    //搜索布局内容
    private EditText_Del edContent;
    //工具箱右侧点击关闭
    private TextView tvClose;
    //搜索布局
    private RelativeLayout rltSearch;
    /**
     * The underline under the tabs; only this view is moved by Donghua_lanxian.
     */
    private View lView;
    private View rView;
    /**
     * True when the next supplier result should replace the list (refresh or new search), false
     * when it should be appended (next page).
     */
    private boolean isRefresh = true;
    private boolean isWuZiRefresh = true;
    /**
     * Page counter for materials only, kept apart from the inherited strCurrentPage, which the
     * supplier list uses.
     */
    private String wuziPage = "1";
    //搜索类型
    private Type type = Type.LEFT;
    /**
     * Both request objects are reused for every call, so a name set by the search box stays in
     * effect for later refreshes and pages.
     */
    private GetLifnrList getListData;
    private GetWuZiList getWuZiList;
    /**
     * The same list instance is given to mGYSAdapter, so the handler's clear/addAll show up once
     * notifyDataSetChanged runs.
     */
    private List<LifnrBase> mDatas;
    private LifnrAdapter mGYSAdapter;
    private List<WuZiBase> mWuZiData;
    private WuZiAdapter mWuZiAdapter;
    //*******************************数据请求返回的Handler**********************************
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<LifnrBase> mList = new ArrayList<>();
            // arg1 == 0 means success with the rows in obj. Example: on page 2 with isRefresh
            // false, 10 rows held and 10 received leaves 20 rows.
            if (msg.arg1 == 0) {
                mList = (List<LifnrBase>) msg.obj;
                if (isRefresh) {
                    mDatas.clear();
                }
                mDatas.addAll(mList);
            } else {
                // what == -1 carries a message text in obj; this branch ends the refresh or load
                // with an empty batch and returns early, so the adapter notify is skipped.
                if (msg.what == -1) {
                    Tools.ShowToast((String) msg.obj);
                    mGYSListView.dataComplate(mList.size(), 0);
                    return;
                } else {
                    Tools.ShowToast("数据获取失败,请重试");
                }

            }
            // Reports the received batch size to the list view, which is 0 after any failure.
            mGYSListView.dataComplate(mList.size(), 0);
            mGYSAdapter.notifyDataSetChanged();
        }
    };

    //*******************************数据请求返回的Handler**********************************
    private Handler wuziHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<WuZiBase> mList = new ArrayList<>();
            // Same flow as the supplier handler, but without a separate what == -1 message case.
            if (msg.arg1 == 0) {
                mList = (List<WuZiBase>) msg.obj;
                if (isWuZiRefresh) {
                    mWuZiData.clear();
                }
                mWuZiData.addAll(mList);
            } else {
                Tools.ShowToast("数据获取失败,请重试");
            }
            mWuZiListView.dataComplate(mList.size(), 0);
            mWuZiAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookfortechnicist);
        // initData must run before PreparePullListView, because that method hands the adapters
        // built in initData to the list views.
        initView();
        initData();
        PreparePullListView();
        setListener();
    }


    private void initView() {
        PrepareComponents();
        SetAppTitle("找技术人员");
        //contentView
        viewPager = (ViewPager) findViewById(R.id.technicist_viewpager);
        //工具箱
        rltGongYingShang = (RelativeLayout) findViewById(R.id.gongyingshang_l);//供应商
        rltWuZi = (RelativeLayout) findViewById(R.id.wuzi_r);//物资
        lView = findViewById(R.id.view_left);
        rView = findViewById(R.id.view_right);
        txtWuZi = (TextView) findViewById(R.id.wuzi_text);
        rltSearch = (RelativeLayout) findViewById(R.id.sousuo_r);
        txtGongYingShang = (TextView) findViewById(R.id.gongyingshang_text);
        edContent = (EditText_Del) findViewById(R.id.sousuowenben);
        tvClose = (TextView) findViewById(R.id.guanbi_text);
        tvClose.setVisibility(View.GONE);//关闭按钮默认隐藏
    }

    private void initData() {
        mWuZiData = new ArrayList<>();
        mDatas = new ArrayList<>();
        getListData = new GetLifnrList();
        getWuZiList = new GetWuZiList();
        views = new ArrayList<>();
        mWuZiData = new ArrayList<>();
        // The adapter is bound to the list held in mWuZiData at this point, and the wuzi handler
        // fills that same list.
        mWuZiAdapter = new WuZiAdapter(this, R.layout.item_technicistbtwuzi, mWuZiData);
        mGYSAdapter = new LifnrAdapter(this, R.layout.item_technicist, mDatas);
        // The first requests start here, before the list views exist. Both Handlers are bound to
        // the main looper, so their results can only be handled after onCreate returns, by which
        // time the list views are set.
        getData();
        getWuZiData();
    }

    /**
     * 获取物资数据
     */
    private void getWuZiData() {
        // Each call copies the current page and handler into the reused request before starting
        // it.
        getWuZiList.currentPage = wuziPage;
        getWuZiList.dataHandler = wuziHandler;
        getWuZiList.RunDataAsync();
    }

    /**
     * 获取供应商等数据
     */
    private void getData() {
        // strCurrentPage is not declared here, so it comes from the base activity.
        getListData.currentPage = strCurrentPage;
        getListData.dataHandler = dataHandler;
        getListData.RunDataAsync();
    }

    private void PreparePullListView() {
        // Jumps without smooth scrolling. A real page change still reaches onPageSelected, which
        // updates the styling.
        rltGongYingShang.setOnClickListener(xian -> viewPager.setCurrentItem(0, false));
        rltWuZi.setOnClickListener(zhong -> viewPager.setCurrentItem(1, false));
        //供应商页面数据
        View gongyingshangView = LayoutInflater.from(this).inflate(R.layout.shoudaohuifu_listviews, null, false);
        mGYSListView = (PullToRefreshListView) gongyingshangView.findViewById(R.id.sdhf_listview);
        mGYSListView.setAdapter(mGYSAdapter);
        // The second callback argument becomes the page to request, and isRefresh false makes the
        // handler append that page.
        mGYSListView.setOnGetNextPage((firstVisibleItem, nextPage, pageSize, totalItemCount) -> {
            isRefresh = false;
            strCurrentPage = Integer.valueOf(nextPage).toString();
            getData();
            return false;
        });
        mGYSListView.setOnItemClickListener((adapterView, view, position, l) -> {
            if (mGYSListView.isHeaderOrFooter(view)) {
                return;
            }
            Intent intent = new Intent(this, TechnicistDetailActiviy.class);
            // Subtracts one because the code treats adapter position 0 as the header row, so data
            // row n sits at position n + 1.
            intent.putExtra("lifnr", mDatas.get(position - 1).lifnr);
            startActivity(intent);
        });
        // A pull-refresh reloads from page 1 and clears the old rows when the result arrives.
        mGYSListView.setOnRefreshListener(() -> {
            isRefresh = true;
            strCurrentPage = "1";
            getData();
        });
        //供应商页面数据

        // 物资页面数据
        View wuziView = LayoutInflater.from(this).inflate(R.layout.zhaojishurenyuan_listviews, null, false);
        mWuZiListView = (PullToRefreshListView) wuziView.findViewById(R.id.zhaojishurenyuan_listview);
        mWuZiListView.setAdapter(mWuZiAdapter);
        // As with the supplier list, the second argument is used as the next page number.
        mWuZiListView.setOnGetNextPage((first, last, id, index) -> {
            isWuZiRefresh = false;
            wuziPage = Integer.valueOf(last).toString();
            getWuZiData();
            return false;
        });
        mWuZiListView.setOnRefreshListener(() -> {
            isWuZiRefresh = true;
            wuziPage = "1";
            getWuZiData();
        });

        mWuZiListView.setOnItemClickListener((adapterView, view, position, l) -> {
            if (mWuZiListView.isHeaderOrFooter(view)) {
                return;
            }
            Intent intent = new Intent(this, LifnrForWuZiActivity.class);
            intent.putExtra("name", mWuZiData.get(position - 1).maktx);
            startActivity(intent);
        });
        // 物资页面数据

        views.add(gongyingshangView);
        views.add(wuziView);
        // The pager only ever shows the two views inflated above.
        viewpageradapter = new CardViewPagerAdapter(this, views);
        viewPager.setAdapter(viewpageradapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both titles go back to grey first, then only the selected one is turned blue.
                unifiedStyle();
                switch (position) {
                    case 0:
                        Donghua_lanxian(0);
                        // type is set before the box is cleared, so any text-change callback fired
                        // by the clearing queries the newly selected side.
                        type = Type.LEFT;
                        edContent.setText("");
                        edContent.setHint("请输入供应商搜索");
                        txtGongYingShang.setTextColor(Color.parseColor("#2ab2e2"));
                        break;
                    case 1:
                        Donghua_lanxian(1);
                        type = Type.RIGHT;
                        edContent.setText("");
                        edContent.setHint("请输入物资进行搜索");
                        txtWuZi.setTextColor(Color.parseColor("#2ab2e2"));
                        break;
                    default:
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 左右两边导航条的动画效果
     *
     * @param item
     */
    private void Donghua_lanxian(int item) {
        ObjectAnimator oa = null;
        // Integer half of the screen width. Example: 1080 gives 540, so page 1 slides the
        // underline 540 px right and page 0 returns it to 0.
        int screenwedth = Const.screenwidth / 2;
        if (item == 0) {
            //获得一个动画对象
            oa = ObjectAnimator.ofFloat(lView, "translationX", 0);
        } else {
            //获得一个动画对象
            oa = ObjectAnimator.ofFloat(lView, "translationX", item * screenwedth);
        }
        //播放动画
        AnimatorSet set = new AnimatorSet();
        set.play(oa);
        set.setDuration(150);
        set.start();
    }

    private void unifiedStyle() {
        txtGongYingShang.setTextColor(Color.parseColor("#666666"));
        txtWuZi.setTextColor(Color.parseColor("#666666"));
    }

    private void setListener() {
        // The close text finishes the activity, but initView hides it by default.
        tvClose.setOnClickListener(close -> finish());
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.i(TAG, "onTextChanged: " + s);
                // Each text change restarts the visible side's search at page 1 in replace mode,
                // with the whole current text as the filter, so one request goes out per edit.
                if (type == Type.LEFT) {
                    strCurrentPage = "1";
                    isRefresh = true;
                    getListData.name = s.toString();
                    getData();
                } else {
                    wuziPage = "1";
                    isWuZiRefresh = true;
                    getWuZiList.name = s.toString();
                    getWuZiData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Serves fixed, pre-inflated views and never creates new pages.
     */
    private class CardViewPagerAdapter extends PagerAdapter {

        private ArrayList<View> lists;

        public CardViewPagerAdapter(Context context, ArrayList<View> views) {
            this.lists = views;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view and returns it as the page key, which isViewFromObject then
            // matches by identity.
            container.addView(lists.get(position));
            return lists.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Removes the view from the pager only. The list keeps it, so a later instantiateItem can
         * add it again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(lists.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // Returns no state, so the pager restores nothing for these pages.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

    }

    /**
     * LEFT is the supplier page (0) and RIGHT is the material page (1), and they decide which
     * request the search box drives.
     */
    private enum Type {LEFT, RIGHT}

    @Override
    protected void onResume() {
        super.onResume();
    }
}
