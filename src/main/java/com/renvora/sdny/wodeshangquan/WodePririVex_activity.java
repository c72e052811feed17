/*
 * Shows two pull-to-refresh lists of business circles as the two pages of a ViewPager: circles the
 * current user created, and certified circles. A tab header above them has an underline that
 * slides between its two halves. Each list's refresh and next-page callbacks set that list's
 * refresh flag and the shared strCurrentPage, then start an asynchronous request. Its result comes
 * back as a Message to that list's Handler, which merges the rows into the backing ArrayList and
 * notifies the adapter. Only the first tab is fetched in onCreate; the second is fetched the first
 * time its page is selected while empty.
 */
package com.renvora.sdny.wodeshangquan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.quanbushangqun.getquanbushangquanData;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanguanli.getguanzhushangquanData;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * 我的商圈
 */
public class WodePririVex_activity extends AbstractCwdtActivity_toolbar {
    private TextView wochuangjian_text;
    private TextView yirenzheng_text;
    private ViewPager viewPager;
    private View view_lan;

    /**
     * Pages handed to the ViewPager adapter in insertion order: index 0 is the created list and
     * index 1 the certified list, matching the tab clicks and the onPageSelected cases.
     */
    private ArrayList<PullToRefreshListView> listviews = new ArrayList<>();
    private WodePririVex_Adapter wodePririVex_Adapter;
    private Beirenzhengshangquan_Adapter beirenzheng_Adapter;
    private Shangquanlistviewpageradapter viewpageradapter;
    /**
     * The adapters hold these lists by reference, so the handlers change them in place and then
     * call notifyDataSetChanged rather than assigning new lists.
     */
    private ArrayList<singleshangquandata> wodeshangquandata = new ArrayList<>();
    private ArrayList<singleshangquandata> beirenzhengdata = new ArrayList<>();
    private PullToRefreshListView wodeshanquanlist, beirenzhengshanquanlist;
    /**
     * True for a pull-to-refresh or a first load, false for a next-page load; the handler reads it
     * only when the reply arrives, so it must be set before the request starts.
     */
    private boolean isRefresh;
    private boolean isRefreshRenzheng;
    /**
     * Replies for the "created by me" tab. isRefresh decides whether this reply replaces the list
     * or is appended to it. Only arg1 == 0 adds rows.
     */
    private Handler wodeshangquanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleshangquandata> retrols = new ArrayList<singleshangquandata>();
            if (isRefresh) {
                // The list is cleared before arg1 is checked, so a failed reply in refresh mode
                // also leaves the tab empty.
                wodeshangquandata.clear();
            }
            switch (msg.arg1) {
                case 0:
                    retrols = (ArrayList<singleshangquandata>) msg.obj;
                    for (int i = 0; i < retrols.size(); i++) {
                        // Indexing restarts at 0 for every reply, so the first eight rows of each
                        // page get fixed palette colors in order and later rows get a random one
                        // (see suijicolor).
                        retrols.get(i).leftviewcolor = suijicolor(i);
                    }
                    wodeshangquandata.addAll(retrols);
                    // Tells the list how many rows this reply held; a failed reply reports 0.
                    wodeshanquanlist.dataComplate(retrols.size(), 0);
                    wodePririVex_Adapter.notifyDataSetChanged();
                    break;
                default:
                    wodeshanquanlist.dataComplate(0, 0);
                    wodePririVex_Adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Same as wodeshangquanHandler, but for the certified tab and its own list, adapter and
     * isRefreshRenzheng flag.
     */
    private Handler beirenzhengHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleshangquandata> retrols = new ArrayList<singleshangquandata>();
            if (isRefreshRenzheng) {
                beirenzhengdata.clear();
            }
            switch (msg.arg1) {
                case 0:
                    retrols = (ArrayList<singleshangquandata>) msg.obj;
                    for (int i = 0; i < retrols.size(); i++) {
                        retrols.get(i).leftviewcolor = suijicolor(i);
                    }
                    beirenzhengdata.addAll(retrols);
                    beirenzhengshanquanlist.dataComplate(retrols.size(), 0);
                    beirenzheng_Adapter.notifyDataSetChanged();
                    break;
                default:
                    beirenzhengshanquanlist.dataComplate(0, 0);
                    beirenzheng_Adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wodeshangquan_activity);
        PrepareComponents();
        SetAppTitle("我的商圈");
        view_lan = findViewById(R.id.view_lan);
        RelativeLayout wochuangjian_r = (RelativeLayout) findViewById(R.id.wochuangjian_r);
        RelativeLayout yirenzheng_r = (RelativeLayout) findViewById(R.id.yirenzheng_r);
        // The tab headers jump to their page without smooth scrolling, and onPageSelected then
        // moves the underline and loads data if needed.
        wochuangjian_r.setOnClickListener(view -> viewPager.setCurrentItem(0, false));
        yirenzheng_r.setOnClickListener(view -> viewPager.setCurrentItem(1, false));
        wochuangjian_text = (TextView) findViewById(R.id.wochuanjian_text);
        yirenzheng_text = (TextView) findViewById(R.id.yirenzheng_text);
        // Each list is inflated from the same layout with no parent and pulled out by id, so the
        // two tabs get separate PullToRefreshListView instances that become the ViewPager pages.
        wodeshanquanlist = (PullToRefreshListView) LayoutInflater.from(WodePririVex_activity.this).inflate(R.layout.shangquanlist_listview, null).findViewById(R.id.sq_listview);
        wodePririVex_Adapter = new WodePririVex_Adapter(WodePririVex_activity.this, wodeshangquandata);
        wodeshanquanlist.setAdapter(wodePririVex_Adapter);
        wodeshanquanlist.setOnGetNextPage((totalPage, currentPage, allcount, hasnext) -> {
            isRefresh = false;
            // strCurrentPage is a single field used by both tabs, so every fetch writes it
            // immediately before calling the loader, which copies it into the request.
            strCurrentPage = String.valueOf(currentPage);
            getCooperationData();
            return false;
        });
        wodeshanquanlist.setOnRefreshListener(() -> {
            isRefresh = true;
            strCurrentPage = "1";
            getCooperationData();
        });
        wodeshanquanlist.setOnItemClickListener((adapterView, view, i, l) -> {
            singleshangquandata data = new singleshangquandata();
            // The row's data comes from the view tag; the instance created on the previous line is
            // replaced.
            data = (singleshangquandata) view.getTag();
            Bundle bundle;
            Intent intent;
            try {
                // Header and footer views are ignored, and only real rows navigate.
                if (wodeshanquanlist.isHeaderOrFooter(view)) {

                } else {
                    // A circle whose id is "1" opens Nengyuanshangquan_activity, and any other id
                    // opens ShangQuanxiangqing_main_activity; both receive the row as the
                    // serializable extra "shangquandata".
                    if (data.id.equals("1")) {
                        intent = new Intent(WodePririVex_activity.this, Nengyuanshangquan_activity.class);
                        bundle = new Bundle();
                        bundle.putSerializable("shangquandata", data);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        intent = new Intent(WodePririVex_activity.this, ShangQuanxiangqing_main_activity.class);
                        bundle = new Bundle();
                        bundle.putSerializable("shangquandata", data);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
            }
        });

        beirenzhengshanquanlist = (PullToRefreshListView) LayoutInflater.from(WodePririVex_activity.this).inflate(R.layout.shangquanlist_listview, null).findViewById(R.id.sq_listview);
        beirenzheng_Adapter = new Beirenzhengshangquan_Adapter(WodePririVex_activity.this, beirenzhengdata);
        beirenzhengshanquanlist.setAdapter(beirenzheng_Adapter);
        beirenzhengshanquanlist.setOnGetNextPage((totalPage, currentPage, allcount, hasnext) -> {
            isRefreshRenzheng = false;
            strCurrentPage = String.valueOf(currentPage);
            getbeirenzhengData();
            return false;
        });
        beirenzhengshanquanlist.setOnRefreshListener(() -> {
            isRefreshRenzheng = true;
            strCurrentPage = "1";
            getbeirenzhengData();
        });
        beirenzhengshanquanlist.setOnItemClickListener((adapterView, view, i, l) -> {
            singleshangquandata data = new singleshangquandata();
            data = (singleshangquandata) view.getTag();
            Bundle bundle;
            Intent intent;
            try {
                if (beirenzhengshanquanlist.isHeaderOrFooter(view)) {

                } else {
                    // Same routing as the first list, with the constant on the left of equals.
                    if ("1".equals(data.id)) {
                        intent = new Intent(WodePririVex_activity.this, Nengyuanshangquan_activity.class);
                        bundle = new Bundle();
                        bundle.putSerializable("shangquandata", data);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        intent = new Intent(WodePririVex_activity.this, ShangQuanxiangqing_main_activity.class);
                        bundle = new Bundle();
                        bundle.putSerializable("shangquandata", data);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
            }
        });
        listviews.add(wodeshanquanlist);
        listviews.add(beirenzhengshanquanlist);
        viewPager = (ViewPager) findViewById(R.id.listview_viewpager);
        viewpageradapter = new Shangquanlistviewpageradapter(WodePririVex_activity.this, listviews);
        viewPager.setAdapter(viewpageradapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Cases follow the order of listviews: 0 is the created tab and 1 the certified
                // tab.
                switch (i) {
                    case 0:
                        View_huadong_left();
                        // A tab is fetched only while its list is empty, so going back to a tab
                        // that already has rows keeps them and its page position.
                        if (wodeshangquandata.size() == 0) {
                            isRefresh = true;
                            strCurrentPage = "1";
                            getCooperationData();
                        }
                        break;
                    case 1:
                        View_huadong_right();
                        if (beirenzhengdata.size() == 0) {
                            isRefreshRenzheng = true;
                            strCurrentPage = "1";
                            getbeirenzhengData();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Initial load of page 0 only, with isRefresh still false and strCurrentPage holding
        // whatever value it already has.
        getCooperationData();
    }

    public void getCooperationData() {
        getquanbushangquanData data = new getquanbushangquanData();
        // Filters by creator, using the logged-in user's id from Const.gz_userinfo; the reply goes
        // to wodeshangquanHandler.
        data.createuser = Const.gz_userinfo.id;
        data.dataHandler = wodeshangquanHandler;
        data.currentPage = strCurrentPage;
        data.RunDataAsync();
    }


    public void getbeirenzhengData() {
        getguanzhushangquanData data = new getguanzhushangquanData();
        data.dataHandler = beirenzhengHandler;
        data.currentPage = strCurrentPage;
        data.user_id = Const.gz_userinfo.id;
        // These request flags are fixed at "1", and the reply goes to beirenzhengHandler, which
        // fills beirenzhengdata.
        data.withselfcreate = "1";
        data.is_renzheng = "1";
        data.usr_type = "1";
        data.RunDataAsync();
    }

    private void View_huadong_left() {
        // Both labels are greyed first and then the selected one is turned blue, so only the
        // active tab is highlighted.
        wochuangjian_text.setTextColor(Color.parseColor("#C0C0C0"));
        yirenzheng_text.setTextColor(Color.parseColor("#C0C0C0"));
        wochuangjian_text.setTextColor(Color.parseColor("#2ab2e2"));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WodePririVex_activity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenW = displayMetrics.widthPixels;
        // Slides the underline from half the screen width back to 0 over 150 ms, for example from
        // x=540 to x=0 on a 1080 px wide screen; setFillAfter keeps it at the end position.
        TranslateAnimation animation = new TranslateAnimation(screenW / 2, 0, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(150);
        view_lan.startAnimation(animation);
    }

    private void View_huadong_right() {
        wochuangjian_text.setTextColor(Color.parseColor("#C0C0C0"));
        yirenzheng_text.setTextColor(Color.parseColor("#C0C0C0"));
        yirenzheng_text.setTextColor(Color.parseColor("#2ab2e2"));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WodePririVex_activity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenW = displayMetrics.widthPixels;
        // Mirror of the left move, from 0 to screenW / 2, for example 0 to 540 on a 1080 px
        // screen.
        TranslateAnimation animation = new TranslateAnimation(0, screenW / 2, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(150);
        view_lan.startAnimation(animation);
    }

    /**
     * 随机颜色
     */
    private String suijicolor(int index) {
        String[] colors = {"#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263"};
        Random random = new Random();
        // A random palette entry is picked first as a fallback.
        int i = random.nextInt(8);
        String color = colors[i];
        try {
            // An index from 0 to 7 overrides the random pick, so index 3 gives "#ffa127". An index
            // of 8 or more, or a negative one, throws ArrayIndexOutOfBoundsException, which is
            // caught, so the random color is returned instead.
            color = colors[index];
        } catch (Exception e) {
        }
        return color;
    }
}
