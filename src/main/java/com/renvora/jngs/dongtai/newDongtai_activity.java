/*
 * Hosts a five-page ViewPager of notice lists: a business-circle feed, messages, review requests,
 * system messages and received replies. It opens on the system-message page. Each page view is
 * inflated on first request, wired to its list and adapter, starts its first fetch, and is then
 * cached in mPageMap so that later re-creation reuses it. Every fetch gives a request object the
 * page number and one of this class's Handlers; the Handler treats arg1 == 0 as success, clears
 * the rows on a refresh, colours and appends the new items, then tells the list the load finished.
 * A receiver registered in onCreate and removed in onDestroy reloads the review list and the feed.
 */
package com.renvora.jngs.dongtai;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.yonghurenzheng.ShenheCollectorActivity;
import com.renvora.jngs.yonghurenzheng.renzhengshenhe_list_activity;
import com.renvora.jngs.yonghurenzheng.shenhe_shangquanglist_Adapter;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.liuyan.LiuyanshuliangDao;
import com.renvora.sdny.liuyan.NewLiuyan_main_activity;
import com.renvora.sdny.liuyan.liuyan_list_Adapter;
import com.renvora.sdny.liuyan.singleliuyandata;
import com.renvora.sdny.myfensi.getliuyanlistData;
import com.renvora.sdny.quanbushangqun.getquanbushangquanData;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquandongtai.DongtaiXiangqing_Activity;
import com.renvora.sdny.shangquandongtai.PririVex_dongtai_Adapter;
import com.renvora.sdny.shangquandongtai.getshangquandongtaiData;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdny.shoudaohuifu.gethuodonghuifuData;
import com.renvora.sdny.shoudaohuifu.getshoudaohuifuData;
import com.renvora.sdny.shoudaohuifu.huodong_huifu_Adapter;
import com.renvora.sdny.shoudaohuifu.shoudao_huifu_Adapter;
import com.renvora.sdny.shoudaohuifu.singleHuodonghuifudata;
import com.renvora.sdny.xitongxiaoxi.XitongxiaoxiDetailActivity;
import com.renvora.sdny.xitongxiaoxi.XitongxiaoxiListAdapter;
import com.renvora.sdny.xitongxiaoxi.getXitongxiaoxiData;
import com.renvora.sdny.xitongxiaoxi.setXitongxiaoxiData;
import com.renvora.sdny.xitongxiaoxi.singlexitongxiaoxidata;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Each paged list has its own isRefresh flag: the pull-to-refresh callback sets it true and the
 * next-page callback sets it false, and the list's Handler reads it to decide whether to clear the
 * rows before appending.
 */
public class newDongtai_activity extends AbstractCwdtActivity_toolbar {
    //公告样式QMUI
    private QMUITopBar mTopBar;
    private QMUITabSegment mTabSegment;
    private ViewPager mContentViewPager;
    private final int TAB_COUNT = 10;
    private final int MSG_REFRESH = 1;
    /**
     * Keys the page cache; each constant's position equals the pager index it is built for, and
     * SIZE is the page count the adapter reports.
     */
    public enum ContentPage
    {
        Item1(0), Item2(1), Item3(2), Item4(3), Item5(4);
        public static final int SIZE = 5;
        private final int position;

        ContentPage(int position) {
            this.position = position;
        }

        /**
         * Positions with no matching case fall back to Item1; for example getPage(7) returns the
         * first page's key.
         */
        public static ContentPage getPage(int position) {
            switch (position) {
                case 0:
                    return Item1;
                case 1:
                    return Item2;
                case 2:
                    return Item3;
                case 3:
                    return Item4;
                case 4:
                    return Item5;

            }

            return Item1;
        }

        public int getPosition() {
            return position;
        }
    }
    private ContentPage mDestPage = ContentPage.Item1;
    /**
     * Holds each page's inflated view once built; getPageView only inflates, wires and fetches
     * when the key is absent.
     */
    private Map<ContentPage, View> mPageMap = new HashMap<ContentPage, View>();
    //公告样式完毕

    ListView Policylist;
    private PririVex_dongtai_Adapter PolicyAdapter;
    /**
     * Backing list of the feed adapter, filled only through PolicyTypeDataHandler after ids
     * already shown are dropped.
     */
    private ArrayList<singledongtaidata> arrPolicy = new ArrayList<singledongtaidata>();

    private PullToRefreshListView wodeshanquanlistshenhe;
    private shenhe_shangquanglist_Adapter wodePririVex_Adaptershenhe;
    /**
     * Created with the field and shared by the review adapter; cleared on refresh by
     * wodeshangquanHandlershenhe.
     */
    private ArrayList<singleshangquandata> wodeshangquandatashenhe = new ArrayList<singleshangquandata>();

    private PullToRefreshListView Policylistxitongxiaoxi;
    private XitongxiaoxiListAdapter PolicyAdapterxitongxiaoxi;
    /**
     * Created in PreparePullListViewxitongxiaoxi, so it is null until the system-message page has
     * been built.
     */
    private ArrayList<singlexitongxiaoxidata> arrPolicyxitongxiaoxi;

    private PullToRefreshListView Policylistliuyan;
    private liuyan_list_Adapter PolicyAdapterliuyan;
    /**
     * Created in PreparePullListViewliuyan, so it is null until the message page has been built.
     */
    private ArrayList<singleliuyandata> arrPolicyliuyan;

    private PullToRefreshListView dongtai_list, huodong_list;
    private ArrayList<singledongtaidata> dongtai_datas = new ArrayList<singledongtaidata>();
    private ArrayList<singleHuodonghuifudata> huodong_datas = new ArrayList<singleHuodonghuifudata>();
    private shoudao_huifu_Adapter dongtai_adapter;
    private huodong_huifu_Adapter huodong_adapter;
    /**
     * Read by DongtaiHandler for the received-reply page; it is false until the first
     * pull-to-refresh.
     */
    private boolean isRefreshdongtai;
    private boolean isRefreshhuodong;

    private void initData() {
        vpIndex = getIntent().getStringExtra("vpIndex");
    }

    private String vpIndex;
    /**
     * Needs mContentViewPager to be looked up already; onCreate calls this last for that reason.
     */
    private void initTabAndPager() {
        mContentViewPager.setAdapter(mPagerAdapter);
        // The first jump lands on mDestPage without animation; the second then moves to index 3,
        // so the system-message page is the one shown on open.
        mContentViewPager.setCurrentItem(mDestPage.getPosition(), false);
        mContentViewPager.setCurrentItem(3);
    }

    /**
     * instantiateItem returns the page view itself as the key object, which isViewFromObject then
     * matches by identity.
     */
    private final PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // Five pages, positions 0 to 4, one per ContentPage constant.
            return ContentPage.SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ContentPage page = ContentPage.getPage(position);
            // Returns the cached view when one exists, so a page re-created after destroyItem
            // keeps its rows and sends no new request.
            View pageView = getPageView(page,position);
            container.addView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mPageMap for the next instantiateItem.
            container.removeView((View) object);
        }

    };

    /**
     * Builds a page on first use: it inflates the layout, hides the include1 bar, wires the list
     * and adapter, then starts the first request. Pages 1 to 4 set strCurrentPage to "1" first
     * because that page string is shared by their lists.
     */
    private View getPageView(ContentPage page, int position) {
        View view = mPageMap.get(page);
        if (null == view) {
            LayoutInflater inflater = getLayoutInflater();
            switch (position)
            {
                case 0:
                    // The feed page pages with its own int CurrentPage, so it leaves
                    // strCurrentPage untouched.
                    view = inflater.inflate(R.layout.pririvex_dongtai_activity, null);
                    view.findViewById(R.id.include1).setVisibility(View.GONE);
                    PreparePullListView(view);
                    getCooperationData();
                    break;
                case 1:
                    strCurrentPage = "1";
                    view = inflater.inflate(R.layout.my_liuyan_activity, null);
                    view.findViewById(R.id.include1).setVisibility(View.GONE);
                    PreparePullListViewliuyan(view);
                    // Marks the first load as a refresh so PolicyLiuYanHandler clears before
                    // adding page 1.
                    isRefreshliuyan=true;
                    getCooperationDataliuyan();
                    break;
                case 2:
                    strCurrentPage = "1";
                    view = inflater.inflate(R.layout.shenhe_shangquanlist, null);
                    view.findViewById(R.id.include1).setVisibility(View.GONE);
                    // Without a user id the review page shows without list wiring or a request,
                    // and wodeshanquanlistshenhe stays null, which also stops the broadcast
                    // receiver from reloading it.
                    if (!"".equals(Const.gz_userinfo.id)) {
                        PreparePullListViewshenhe(view);
                        getCooperationDatashenhe();
                    }
                    // 清除认证审核的通知
                    try {
                        // Cancels every notification id that ShenheCollectorActivity recorded,
                        // then empties that list so they are not cancelled again; any exception is
                        // swallowed so the page still displays.
                        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        List<Integer> notify_id = ShenheCollectorActivity.renzhengnotify_id;
                        for (int i = 0; i < notify_id.size(); i++)
                            manager.cancel(notify_id.get(i));
                        ShenheCollectorActivity.renzhengnotify_id.clear();
                    } catch (Exception e) {
                    }
                    break;
                case 3:
                    strCurrentPage = "1";
                    view = inflater.inflate(R.layout.gongshigonggao_main, null);
                    view.findViewById(R.id.include1).setVisibility(View.GONE);
                    PreparePullListViewxitongxiaoxi(view);
                    getCooperationDataxitongxiaoxi();
                    break;
                case 4:
                    strCurrentPage = "1";
                    // The adapter is attached before the pull listeners and the first request, so
                    // the handler has an adapter to notify.
                    view = LayoutInflater.from(this).inflate(R.layout.shoudaohuifu_listviews, null);
                    dongtai_list = (PullToRefreshListView) view.findViewById(R.id.sdhf_listview);
                    dongtai_adapter = new shoudao_huifu_Adapter(this, dongtai_datas);
                    dongtai_list.setAdapter(dongtai_adapter);
                    PreparePullListViewdongtai();
                    getDongtaiData();
                    break;
                case 5:
                    strCurrentPage = "1";
                    view = LayoutInflater.from(this).inflate(R.layout.shoudaohuifu_listviews, null);
                    huodong_list = (PullToRefreshListView) view.findViewById(R.id.sdhf_listview);
                    huodong_adapter = new huodong_huifu_Adapter(this, huodong_datas);
                    huodong_list.setAdapter(huodong_adapter);
                    getHuodongData();
                    PreparePullListViewhuodong();
                    break;
                default:
                    // Positions not handled above get a bare feed layout with no list wiring or
                    // request.
                    view = inflater.inflate(R.layout.pririvex_dongtai_activity, null);
                    break;
            }
            // Cached under the ContentPage key rather than the raw position.
            mPageMap.put(page, view);
        }
        return view;
    }
   //活动回复
   private void PreparePullListViewhuodong()
   {
       // 设置翻页接口
       huodong_list.setOnGetNextPage((v, nextPage, pageSize, totalItemCount) -> {
           isRefreshhuodong = false;
           strCurrentPage = String.valueOf(nextPage);
           getHuodongData();
           return false;
       });

       // 设置刷新接口，当用户刷新时，则刷新第一页并重置翻页接口
       huodong_list.setOnRefreshListener(() -> {
           isRefreshhuodong = true;
           strCurrentPage = "1";
           getHuodongData();
       });
   }
    private Handler HuodongaHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleHuodonghuifudata> RetArray = new ArrayList<singleHuodonghuifudata>();
            if (msg.arg1 == 0) {
                if (isRefreshhuodong) {
                    huodong_datas.clear();
                }
                RetArray = (ArrayList<singleHuodonghuifudata>) msg.obj;
                for (int iloop = 0; iloop < RetArray.size(); iloop++) {
                    RetArray.get(iloop).leftviewcolor = suijicolor(iloop);
                }
                huodong_datas.addAll(RetArray);
            } else
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            // 传入现在已经得到的数据个数，告诉他是否需要执行了获取下一页的动作
            huodong_list.dataComplate(RetArray.size(), 0);
            huodong_adapter.notifyDataSetChanged();
        }
    };
    public void getHuodongData() {
        gethuodonghuifuData request_huodonghuifu = new gethuodonghuifuData();
        request_huodonghuifu.dataHandler = HuodongaHandler;
        request_huodonghuifu.currentPage = strCurrentPage;
        request_huodonghuifu.to_userid = Const.gz_userinfo.id;
        request_huodonghuifu.RunDataAsync();
    }
    //收到回复
    private void PreparePullListViewdongtai()
    {
        // 设置翻页接口
        dongtai_list.setOnGetNextPage((v, nextPage, pageSize, totalItemCount) -> {
            // Next-page loading appends, so the handler must not clear; the list's nextPage
            // becomes the shared page string.
            isRefreshdongtai = false;
            strCurrentPage = String.valueOf(nextPage);
            getDongtaiData();
            return false;
        });

        // 设置刷新接口，当用户刷新时，则刷新第一页并重置翻页接口
        dongtai_list.setOnRefreshListener(() -> {
            // Refresh restarts at page 1 and asks the handler to replace the rows.
            isRefreshdongtai = true;
            strCurrentPage = "1";
            getDongtaiData();
        });
    }
    private Handler DongtaiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Starts as an empty list, so a failed request still reports zero new rows to
            // dataComplate.
            ArrayList<singledongtaidata> RetArray = new ArrayList<singledongtaidata>();
            if (msg.arg1 == 0) {
                if (isRefreshdongtai) {
                    // Clearing waits until data has arrived, so a failed refresh leaves the old
                    // rows on screen.
                    dongtai_datas.clear();
                }
                RetArray = (ArrayList<singledongtaidata>) msg.obj;
                for (int iloop = 0; iloop < RetArray.size(); iloop++) {
                    // Colours go by index within this page: indices 0 to 7 get the fixed palette,
                    // later ones a random entry.
                    RetArray.get(iloop).leftviewcolor = suijicolor(iloop);
                }
                dongtai_datas.addAll(RetArray);
            } else
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            // 传入现在已经得到的数据个数，告诉他是否需要执行了获取下一页的动作
            dongtai_list.dataComplate(RetArray.size(), 0);
            dongtai_adapter.notifyDataSetChanged();
        }
    };
    /**
     * Sends the current strCurrentPage; the reply is handled by DongtaiHandler, which was created
     * with the default Handler constructor while the activity was built, so it runs on the main
     * thread.
     */
    public void getDongtaiData() {
        getshoudaohuifuData request_dongtai = new getshoudaohuifuData();
        request_dongtai.dataHandler = DongtaiHandler;
        request_dongtai.currentPage = strCurrentPage;
        request_dongtai.RunDataAsync();
    }

    ///////////////系统消息
    private void PreparePullListViewxitongxiaoxi(View contentView) {
        // Makes a fresh list and adapter each time it runs; getPageView calls it once because the
        // page view is cached.
        arrPolicyxitongxiaoxi = new ArrayList<singlexitongxiaoxidata>();
        Policylistxitongxiaoxi = (PullToRefreshListView) contentView.findViewById(R.id.lv_policylist);
        PolicyAdapterxitongxiaoxi = new XitongxiaoxiListAdapter(this, arrPolicyxitongxiaoxi);
        Policylistxitongxiaoxi.setAdapter(PolicyAdapterxitongxiaoxi);
        // 设置翻页接口
        Policylistxitongxiaoxi.setOnGetNextPage((v, nextPage, pageSize, totalItemCount) -> {
            isRefreshxitongxiaoxi = false;
            strCurrentPage = String.valueOf(nextPage);
            getCooperationDataxitongxiaoxi();

            return false;
        });

        // 设置刷新接口，当用户刷新时，则刷新第一页并重置翻页接口
        Policylistxitongxiaoxi.setOnRefreshListener(() -> {
            isRefreshxitongxiaoxi = true;
            strCurrentPage = "1";
            getCooperationDataxitongxiaoxi();
        });
        Policylistxitongxiaoxi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code maps position 1 to index 0, treating one row ahead of the data; a
                // position one past the last item, e.g. 6 with five messages, is skipped as it is
                // no message.
                if (arrPolicyxitongxiaoxi.size() != position - 1) {
                    Intent intent = new Intent(newDongtai_activity.this, XitongxiaoxiDetailActivity.class);
                    intent.putExtra("cntitle", arrPolicyxitongxiaoxi.get(position - 1).sys_msg_head);
                    intent.putExtra("detail", arrPolicyxitongxiaoxi.get(position - 1).sys_msg_url);
                    intent.putExtra("id", arrPolicyxitongxiaoxi.get(position - 1).id);
                    // Request code 1000 tags the result of the detail screen.
                    startActivityForResult(intent, 1000);
                    // Marks the message read right after the detail screen is launched, using its
                    // id and the current page string.
                    setreadcount(arrPolicyxitongxiaoxi.get(position - 1).id);
                }
            }
        });
    }

    /**
     * No dataHandler is assigned here, so nothing in this class reacts to the outcome of marking a
     * message read.
     */
    private void setreadcount(String id) {
        setXitongxiaoxiData setXitongxiaoxi = new setXitongxiaoxiData();
        setXitongxiaoxi.id=id;
        setXitongxiaoxi.currentPage = strCurrentPage;
        setXitongxiaoxi.RunDataAsync();
    }

    private Handler PolicyTypeDataHandlerxitongxiaoxi = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ArrayList<singlexitongxiaoxidata> RetArray = new ArrayList<singlexitongxiaoxidata>();
            if (msg.arg1 == 0) {
                if (isRefreshxitongxiaoxi) {
                    // Refresh drops the old rows only after a successful reply.
                    arrPolicyxitongxiaoxi.clear();
                }
                RetArray = (ArrayList<singlexitongxiaoxidata>) msg.obj;
                for (int i = 0; i < RetArray.size(); i++) {
                    // Same palette rule as the other lists, stored in leftcolor: index 0 to 7
                    // fixed, beyond that random.
                    RetArray.get(i).leftcolor = suijicolor(i);
                }
                arrPolicyxitongxiaoxi.addAll(RetArray);

            } else
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");

            // 传入现在已经得到的数据个数，告诉他是否需要执行了获取下一页的动作
            Policylistxitongxiaoxi.dataComplate(arrPolicyxitongxiaoxi.size(), 0);
            PolicyAdapterxitongxiaoxi.notifyDataSetChanged();
        }
    };

    // 获得系统消息数据,strCurrentPage为当前页码
    private void getCooperationDataxitongxiaoxi() {
        // Requests page strCurrentPage; the reply goes to PolicyTypeDataHandlerxitongxiaoxi.
        getXitongxiaoxiData request_data = new getXitongxiaoxiData();
        request_data.dataHandler = PolicyTypeDataHandlerxitongxiaoxi;
        request_data.currentPage = strCurrentPage;
        request_data.RunDataAsync();
    }

    ////认证审核
    private void PreparePullListViewshenhe(View contentView) {
        // Binds the field-created wodeshangquandatashenhe list, so rows survive if this view is
        // rebuilt.
        wodeshanquanlistshenhe = (PullToRefreshListView) contentView.findViewById(R.id.sq_listview);
        wodePririVex_Adaptershenhe = new shenhe_shangquanglist_Adapter(this, wodeshangquandatashenhe);
        wodeshanquanlistshenhe.setAdapter(wodePririVex_Adaptershenhe);

        // 设置翻页接口
        wodeshanquanlistshenhe.setOnGetNextPage((v, nextPage, pageSize, totalItemCount) -> {
            isRefreshshenhe = false;
            strCurrentPage = String.valueOf(nextPage);
            getCooperationDatashenhe();
            return false;
        });

        // 设置刷新接口，当用户刷新时，则刷新第一页并重置翻页接口
        wodeshanquanlistshenhe.setOnRefreshListener(() -> {
            isRefreshshenhe = true;
            strCurrentPage = "1";
            getCooperationDatashenhe();
        });
        wodeshanquanlistshenhe.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singleshangquandata wodeshan = new singleshangquandata();
                // Each row's tag holds its data object; header and footer rows return early, and
                // any failure launching the review screen is ignored.
                wodeshan = (singleshangquandata) view.getTag();
                try {
                    if (wodeshanquanlistshenhe.isHeaderOrFooter(view)) {
                        return;
                    } else {
                        Intent intent = new Intent(newDongtai_activity.this, renzhengshenhe_list_activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shangquandata", wodeshan);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });
    }
    // 广播接收，刷新全部未读
    public void registerBoradcastReceivershenhe() {
        // Listens for the refresh-unread action; onDestroy unregisters the same receiver instance,
        // so this should run once per activity.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_SHUAXINWEIDU");
        // 注册广播
        ReceiverUtils.registerReceiverCompat(newDongtai_activity.this,  BoradcastReceivershenhe, myIntentFilter);
    }
    private Handler wodeshangquanHandlershenhe = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleshangquandata> RetArray = new ArrayList<singleshangquandata>();
            if (msg.arg1 == 0) {
                if (isRefreshshenhe) {
                    wodeshangquandatashenhe.clear();
                }
                RetArray = (ArrayList<singleshangquandata>) msg.obj;
                for (int iloop = 0; iloop < RetArray.size(); iloop++) {
                    // Same index-based palette as the other lists, written to leftviewcolor.
                    RetArray.get(iloop).leftviewcolor = suijicolor(iloop);
                }
                wodeshangquandatashenhe.addAll(RetArray);
            } else
                Tools.ShowToast("获取数据失败，请返回重试！");

            // 传入现在已经得到的数据个数，告诉他是否需要执行了获取下一页的动作
            wodeshanquanlistshenhe.dataComplate(RetArray.size(), 0);
            wodePririVex_Adaptershenhe.notifyDataSetChanged();
        }
    };
    // 获得认证审核数据,strCurrentPage为当前页码
    public void getCooperationDatashenhe() {
        getquanbushangquanData wodeshangquandata = new getquanbushangquanData();
        // Asks for entries whose createuser is the signed-in user's id; page 2 only calls this
        // when that id is non-empty.
        wodeshangquandata.createuser = Const.gz_userinfo.id;
        wodeshangquandata.dataHandler = wodeshangquanHandlershenhe;
        wodeshangquandata.currentPage = strCurrentPage;
        wodeshangquandata.RunDataAsync();
    }
    //留言
    private void PreparePullListViewliuyan(View contentView) {
        // A fresh list and adapter are made here, replacing any earlier ones.
        arrPolicyliuyan = new ArrayList<singleliuyandata>();
        Policylistliuyan = (PullToRefreshListView) contentView.findViewById(R.id.lv_policylist);
        PolicyAdapterliuyan = new liuyan_list_Adapter(this, arrPolicyliuyan);
        Policylistliuyan.setAdapter(PolicyAdapterliuyan);
        // 设置翻页接口
        Policylistliuyan.setOnGetNextPage((v, nextPage, pageSize, totalItemCount) -> {
            isRefreshliuyan = false;
            strCurrentPage = String.valueOf(nextPage);
            getCooperationDataliuyan();

            return false;
        });

        // 设置刷新接口，当用户刷新时，则刷新第一页并重置翻页接口
        Policylistliuyan.setOnRefreshListener(() -> {
            isRefreshliuyan = true;
            strCurrentPage = "1";
            getCooperationDataliuyan();
        });
        Policylistliuyan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows are ignored; other rows carry their singleliuyandata in
                // the tag.
                if ( Policylistliuyan.isHeaderOrFooter(view) )
                {
                    return;
                }
                singleliuyandata info = (singleliuyandata)view.getTag();
                Intent intent = new Intent(newDongtai_activity.this, NewLiuyan_main_activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("liuyandata",  info);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    private boolean isRefreshshenhe;
    private boolean isRefreshliuyan;
    private boolean isRefreshxitongxiaoxi;
    public void getCooperationDataliuyan() {
        getliuyanlistData wodeshangquandata = new getliuyanlistData();
        wodeshangquandata.dataHandler = PolicyLiuYanHandler;
        wodeshangquandata.currentPage = strCurrentPage;
        wodeshangquandata.RunDataAsync();
    }
    private Handler PolicyLiuYanHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleliuyandata> RetArray = new ArrayList<singleliuyandata>();
            if (msg.arg1 == 0) {
                if (isRefreshliuyan) {
                    arrPolicyliuyan.clear();
                }
                RetArray = (ArrayList<singleliuyandata>) msg.obj;
                // A non-empty page is shown only when Const.liuyanpingbi is not "1"; otherwise its
                // rows are withheld yet still counted for dataComplate.
                if (RetArray.size() != 0) {
                    if (!"1".equals(Const.liuyanpingbi)){
                        arrPolicyliuyan.addAll(RetArray);
                    }
                } else {
                    // Any empty reply, including a next page past the end, clears the stored
                    // message contacts through LiuyanshuliangDao.
                    LiuyanshuliangDao dao = new LiuyanshuliangDao();
                    dao.ClearLiuyanContacts();
                }
            } else
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            if (RetArray == null) {
                LogUtil.i(TAG, "handleMessage: 这个数据是空的");
                RetArray = new ArrayList<>();
            }
            Policylistliuyan.dataComplate(RetArray.size(), 0);
            PolicyAdapterliuyan.notifyDataSetChanged();
        }
    };


    ////////////////////////////////商圈动态
    private ClassicsHeader mClassicsHeader;
    private RefreshLayout refreshLayout;
    /**
     * Feed page number, starting at 1 and raised by one on each load-more before the request is
     * sent.
     */
    private int CurrentPage = 1;
    private void PreparePullListView(View contentView) {
        // 设置刷新接口，当用户刷新时，则刷新第一页并重置翻页接口
        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.refreshLayout);
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        // Hides the last-refresh time in the pull header.
        mClassicsHeader.setEnableLastTime(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Turns load-more back on after finishLoadmoreWithNoMoreData may have stopped it,
                // then restarts at page 1.
                refreshLayout.resetNoMoreData();
                isRefresh = true;
                CurrentPage = 1;
                getCooperationData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefresh = false;
                CurrentPage = CurrentPage + 1;
                getCooperationData();
            }
        });
        Policylist = (ListView) contentView.findViewById(R.id.lv_policylist);
        PolicyAdapter = new PririVex_dongtai_Adapter(this, arrPolicy);
        View headview = LayoutInflater.from(this).inflate(R.layout.dongtai_null, null);
        // 给此空的headView一个固定的ID
        headview.setId(Const.TOPVIEWID);
        // The header is added before setAdapter, the order ListView needs on older Android
        // versions.
        Policylist.addHeaderView(headview);
        Policylist.setAdapter(PolicyAdapter);
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singledongtaidata mydongtai = new singledongtaidata();
                // The row's tag supplies the feed item passed to the detail screen; failures while
                // launching it are ignored.
                mydongtai = (singledongtaidata)view.getTag();
                try {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(newDongtai_activity.this, DongtaiXiangqing_Activity.class);
                    bundle.putSerializable("dongtaidata",  mydongtai);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * True for a pull-to-refresh or a broadcast reload, false for load-more; decides both the
     * clearing and which finish call ends the gesture.
     */
    private boolean isRefresh;
    private Handler PolicyTypeDataHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ArrayList<singledongtaidata> RetArray = new ArrayList<singledongtaidata>();
            // Gathers only items whose id is new, so an item repeated on a later page appears
            // once.
            ArrayList<singledongtaidata> TempRetArray = new ArrayList<singledongtaidata>();
            if (msg.arg1 == 0) {
                if (isRefresh) {
                    // Refresh forgets the seen ids along with the rows, so page 1 shows in full
                    // again.
                    yiyouid.clear();
                    arrPolicy.clear();
                }
                RetArray = (ArrayList<singledongtaidata>) msg.obj;

                for (int iloop = 0; iloop < RetArray.size(); iloop++) {
                    RetArray.get(iloop).leftviewcolor = suijicolor(iloop);
                    // 跳过已经加载过的id
                    if (!(yiyouid.containsKey(RetArray.get(iloop).id))) {
                        yiyouid.put(RetArray.get(iloop).id, RetArray.get(iloop).id);
                        TempRetArray.add(RetArray.get(iloop));
                    }
                }
                arrPolicy.addAll(TempRetArray);
            } else
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");

            // Ends whichever gesture started the request, as chosen by isRefresh.
            if (isRefresh) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadmore();
            }
            // Uses the raw reply size before duplicates are dropped: 20 items with 3 repeats add
            // 17 rows but keep load-more on, while 19 items or a failure (size 0) stop it until
            // the next refresh.
            if (RetArray.size() < 20) {
                refreshLayout.finishLoadmoreWithNoMoreData();
            }
            PolicyAdapter.notifyDataSetChanged();
        }
    };
    // 获得商圈动态数据,CurrentPage为当前页码
    public void getCooperationData() {
        // Sends CurrentPage as a string; the reply goes to PolicyTypeDataHandler.
        getshangquandongtaiData wodeshangquandata = new getshangquandongtaiData();
        wodeshangquandata.dataHandler = PolicyTypeDataHandler;
        wodeshangquandata.currentPage = String.valueOf(CurrentPage);
        wodeshangquandata.RunDataAsync();
    }

    /**
     * Ids already present in arrPolicy, stored as both key and value.
     */
    private HashMap<String, String> yiyouid = new HashMap<String, String>();
    private String TAG = this.getClass().getSimpleName();

    /**
     * Kept in a field so the instance registered in onCreate is the one onDestroy unregisters.
     */
    private BroadcastReceiver BoradcastReceivershenhe = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // One broadcast reloads both the review list and the business-circle feed from their
            // first page, each only once its tab has set it up.
            if (intent.getAction().equals("BROADCAST_SHUAXINWEIDU")) {
                if (wodeshanquanlistshenhe != null) {
                    isRefreshshenhe = true;
                    // Resets the shared strCurrentPage, which the message, system and reply lists
                    // also read.
                    strCurrentPage = "1";
                    getCooperationDatashenhe();
                }
                if (refreshLayout != null) {
                    isRefresh = true;
                    CurrentPage = 1;
                    getCooperationData();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate and runs before super.onDestroy.
        if (BoradcastReceivershenhe != null) {
            unregisterReceiver(BoradcastReceivershenhe);
        }
        super.onDestroy();
    }

    /**
     * Returns a colour for a row index: 0 to 7 picks that palette entry, e.g. 2 gives "#adc882"; 8
     * or more throws inside the try and keeps the random pick.
     */
    private String suijicolor(int index) {
        String[] colors = new String[]{"#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263",};
        Random rand = new Random();// 取得随机对象
        // A random entry is drawn first and replaced when index is in range.
        String color = colors[rand.nextInt(8)];
        try {
            color = colors[index];
        } catch (Exception ex) {
        }
        return color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dongtaiqmui);
        PrepareComponents();
        registerBoradcastReceivershenhe();
        SetAppTitle("公告");
        mTabSegment = (QMUITabSegment) findViewById(R.id.tabSegment);
        mContentViewPager = (ViewPager) findViewById(R.id.contentViewPager);
        initTabAndPager();

    }
}
