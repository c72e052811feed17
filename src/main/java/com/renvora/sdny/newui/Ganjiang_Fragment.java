/*
 * Shows three swipeable pages (商机, 找货, 招标) under a QMUITabSegment, below a profile header with
 * name, avatar, four counts and four shortcut tiles. onActivityCreated hides the top-left button,
 * sets the title, registers for login and logout broadcasts, binds the header and tabs, then
 * fetches the counts. The pager builds each page lazily through getPageView, which wires that
 * page's list and starts its first async fetch. Each result comes back as a Message to a
 * page-specific Handler, with arg1 == 0 meaning success, and the Handler appends to the list
 * backing that page's adapter. A login or logout broadcast rebinds the header and tabs and fetches
 * the counts again.
 */
package com.renvora.sdny.newui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.mingpianjia.CardHolderActivity;
import com.renvora.jngs.shangji.getshangjiData;
import com.renvora.jngs.zhaohuo.getzhaohuoData;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.myguanzhuuser.wodeguanzhu_Activity;
import com.renvora.sdny.shangquandongtai.DongtaiXiangqing_Activity;
import com.renvora.sdny.shangquandongtai.PririVex_dongtai_Adapter;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdny.shangquansousuo.get_shangquanmessages;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;


/**
 * Header views are looked up with getActivity().findViewById, so they can only be found once the
 * fragment's layout is attached to the activity; that is why setup runs from onActivityCreated
 * rather than onCreateView.
 */
public class Ganjiang_Fragment extends Fragment {

    private ViewPager mContentViewPager;

    private PullToRefreshListView Policylist;

    private PullToRefreshListView Policylistzhaohuo;

    /**
     * Backing list of the 商机 adapter. The handler clears it on a pull-to-refresh and otherwise
     * appends each new page.
     */
    private ArrayList<singledongtaidata> arrPolicy = new ArrayList<>();
    /**
     * Created only in PreparePullListViewzhaohuo, so it is null until the 找货 page has been
     * instantiated; its handler dereferences it.
     */
    private ArrayList<singledongtaidata> arrPolicyzhaohuo ;

    private PririVex_dongtai_Adapter PolicyAdapter;
    private PririVex_dongtai_Adapter PolicyAdapterzhaohuo;

    /**
     * Page number sent with both 商机 and 找货 requests. The paging and refresh callbacks of both
     * lists overwrite it, and each fetch reads it at the moment it is called.
     */
    public String strCurrentPage = "1";

    /**
     * Set to true by pull-to-refresh and to false by next-page, so the matching handler knows
     * whether to clear its list before appending.
     */
    private boolean isRefresh;
    private boolean isRefreshzhaohuo;
    private boolean isRefreshzhaobiao;


    public View zhaobiao ;

    public View zhaohuo;

    public singletongjidata tongjidata = new singletongjidata();

    private QMUITabSegment mTabSegment;
    /**
     * Caches each page's view after its first build, so that re-instantiating a page neither
     * inflates it again nor fetches it again.
     */
    private Map<ContentPage, View> mPageMap = new HashMap<>();
    private ContentPage mDestPage = ContentPage.Item1;


    public Button btn_TopLeftButton;
    public TextView right_btn;
    public TextView tv_apptitle;


    //布局----------------------
    public ImageView touxiang_img;//头像
    public TextView name_text;
    public LinearLayout mingpianjia_l;
    public LinearLayout tuijiangeini_l;
    public LinearLayout wodeguanzhu_l;
    public LinearLayout tiwen_l;

    //统计
    public TextView renmai_shuliang;
    public TextView wenti_shuliang;
    public TextView fensi_shuliang;
    public TextView fatie_shuliang;

    //找货相关
    private EditText neirong_edit;
    //去重
    private HashMap<String,String> yiyouid = new HashMap<>();


    private ClassicsHeader mClassicsHeader;
    private RefreshLayout refreshLayout;
    private ArrayList<singledongtaidata> zhaobiaodata= new ArrayList<>();
    private ListView zhaobiao_listview;

    /**
     * 招标 page counter, kept apart from strCurrentPage. Refresh resets it to 1 and load-more
     * increments it before fetching.
     */
    private int CurrentPage = 1;

    private PririVex_dongtai_Adapter zhaobiaodapter;
    //搜索框
    private String strneirong = "";

    public View ShangjiItem;

    /**
     * The page count is fixed at ContentPage.SIZE. instantiateItem returns the view from
     * getPageView, and destroyItem only detaches it, so the cached view in mPageMap is re-added
     * unchanged when the user swipes back.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return view == object;
        }

        @Override
        public int getCount() {
            return ContentPage.SIZE;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ContentPage page = ContentPage.getPage(position);
            View view = getPageView(page);
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.ganjiang_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters. initTabAndPager binds the count TextViews that getTongjidata writes to,
        // so it must run first.
        PrepareComponents();



        //接受广播
        registerBoradcastReceiver();

        SetAppTitle("干将");

        initTabAndPager();


        getTongjidata();

    }
    /**
     * Listens for the two actions that the receiver below handles. Registration goes through
     * ReceiverUtils, and onDestroy undoes it.
     */
    public void registerBoradcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_LOGIN_SUCCESS");
        myIntentFilter.addAction("BROADCAST_LOGOUT_SUCCESS");

        ReceiverUtils.registerReceiverCompat(getActivity(),BoradcastReceiver,myIntentFilter);
    }

    /**
     * Wires the 商机 list. ShangjiItem must already be inflated, since the list is looked up inside
     * it.
     */
    private void PreparePullListView(){

        Policylist = (PullToRefreshListView)ShangjiItem.findViewById(R.id.lv_policylist);

        PolicyAdapter = new PririVex_dongtai_Adapter(getActivity(),arrPolicy);

        Policylist.setAdapter(PolicyAdapter);

        // Next-page gesture: takes the page number the list supplies and marks the request as an
        // append.
        Policylist.setOnGetNextPage((adapter, current, _PageSize, _TotalCount) -> {


            isRefresh = false;
            strCurrentPage = String.valueOf(current);

            getshangjidata();

            return false;
        });

        // Pull-to-refresh restarts at page "1" and marks the result to replace the current rows.
        Policylist.setOnRefreshListener(() -> {
            isRefresh = true;

            strCurrentPage = "1";
            getshangjidata();
        });

        Policylist.setOnItemClickListener((parent, view, position, id) -> {


            // Each row's tag carries its data item. Header and footer rows are skipped, and any
            // exception while building or starting the detail Intent is swallowed.
            singledongtaidata tg = (singledongtaidata) view.getTag();


            try{
                if(Policylist.isHeaderOrFooter(view) == true){
                    return;
                }

                Bundle yuanbao_bundle = new Bundle();
                Intent yuanbao_intent = new Intent(getActivity(), DongtaiXiangqing_Activity.class);
                yuanbao_bundle.putSerializable("dongtaidata", tg);
                yuanbao_intent.putExtras(yuanbao_bundle);
                startActivity(yuanbao_intent);
            }catch(Exception ex){

            }

        });
    }
    /**
     * Picks the colour for the left strip of a row. A random entry is chosen first and then
     * replaced by index i when i is in range. For example, i = 2 gives the third entry; i = 8
     * makes strcolor[8] throw, the catch keeps the random pick, and so rows past the eighth on
     * each page get random colours.
     */
    private String suijicolor(int i){
        String [] strcolor = new String[]{"#3bc2d5","#fc855f","#adc882","#ffa127","#f95948","#85d023","#2ab2e2","#fec263"};
        Random random = new Random();
        int suiji =  random.nextInt(8);
        String strColor = strcolor[suiji];

        try{
            strColor = strcolor[i];
        }catch(Exception ex){

        }

        return strColor;
    }
    /**
     * Builds a fresh request for message type "2" at the current strCurrentPage. RunDataAsync
     * delivers the result to PolicyTypeDataHandler.
     */
    public void getshangjidata(){
        getshangjiData getshangji = new getshangjiData();
        getshangji.msg_type = "2";
        getshangji.dataHandler = PolicyTypeDataHandler;
        getshangji.currentPage = strCurrentPage;
        getshangji.RunDataAsync();
    }
    /**
     * Runs on the Looper of the thread that constructed the fragment. On failure it shows a toast
     * and leaves datalist empty, so the list is told that zero rows arrived.
     */
    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            ArrayList<singledongtaidata> datalist = new ArrayList<>();

            if (msg.arg1 == 0) {


                // Clearing happens before the append, so a refresh replaces the rows instead of
                // adding duplicates.
                if(isRefresh == true){
                    arrPolicy.clear();
                }
                 datalist = (ArrayList<singledongtaidata>)msg.obj;

                // Colours are indexed by position within this page, so the index starts again at 0
                // for every page fetched.
                for(int i=0;i<datalist.size();i++){
                    String color = suijicolor(i);
                    datalist.get(i).leftviewcolor = color;
                }

                arrPolicy.addAll(datalist);

            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");

            }
            // Called on both the success and the failure path, so the list always leaves its
            // loading state.
            Policylist.dataComplate(datalist.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Same flow as the 商机 handler, but it writes arrPolicyzhaohuo and Policylistzhaohuo and reads
     * isRefreshzhaohuo.
     */
    private Handler PolicyTypeDataHandlerzhaohuo = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            ArrayList<singledongtaidata> datalist = new ArrayList<>();

            if (msg.arg1 == 0) {


                if(isRefreshzhaohuo == true){
                    arrPolicyzhaohuo.clear();
                }
                datalist = (ArrayList<singledongtaidata>)msg.obj;

                for(int i=0;i<datalist.size();i++){
                    String color = suijicolor(i);
                    datalist.get(i).leftviewcolor = color;
                }

                arrPolicyzhaohuo.addAll(datalist);

            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");

            }
            Policylistzhaohuo.dataComplate(datalist.size(), 0);
            PolicyAdapterzhaohuo.notifyDataSetChanged();
        }
    };



    /**
     * The 招标 handler drives a SmartRefresh RefreshLayout instead of PullToRefreshListView, and it
     * drops rows whose id has already been shown.
     */
    private Handler zhaobiaoDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            ArrayList<singledongtaidata> datalist = new ArrayList<>();
            ArrayList<singledongtaidata> datalistTemp = new ArrayList<>();

            if (msg.arg1 == 0) {

                // Clearing the id set together with the list lets rows seen before a refresh
                // appear again.
                if(isRefreshzhaobiao == true){
                    yiyouid.clear();
                    zhaobiaodata.clear();
                }
                datalist = (ArrayList<singledongtaidata>)msg.obj;

                for(int i=0;i<datalist.size();i++){
                    String color = suijicolor(i);
                    datalist.get(i).leftviewcolor = color;
                    // Keeps only the first row with a given id, both within a page and across
                    // pages. For example, if page 1 has A,B and page 2 has B,C, only C is appended
                    // from page 2.
                    if(!yiyouid.containsKey(datalist.get(i).id)){
                        yiyouid.put(datalist.get(i).id,datalist.get(i).id);
                        datalistTemp.add(datalist.get(i));
                    }

                }

                zhaobiaodata.addAll(datalistTemp);

            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");

            }

            // Ends whichever gesture started this request, chosen by the flag that the refresh or
            // load-more callback set.
            if (isRefreshzhaobiao) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadmore();
            }
            // End of data is judged by the raw page size, counted before duplicates are removed.
            // For example, 15 rows (or 0 after a failure) turns load-more off until a refresh
            // calls resetNoMoreData, while 20 rows that contain duplicates still allows another
            // page.
            if(datalist.size() < 20 ){
                refreshLayout.finishLoadmoreWithNoMoreData();//不能加载

            }

            zhaobiaodapter.notifyDataSetChanged();
        }
    };




    /**
     * Fetches 找货 items with message type "1", the given title filter and the shared
     * strCurrentPage; results go to PolicyTypeDataHandlerzhaohuo.
     */
    public void getzhaohuodata(String biaoti){
        getzhaohuoData getzhaohuo = new getzhaohuoData();
        getzhaohuo.msg_type = "1";
        getzhaohuo.msg_title = biaoti;
        getzhaohuo.dataHandler = PolicyTypeDataHandlerzhaohuo;
        getzhaohuo.currentPage = strCurrentPage;
        getzhaohuo.RunDataAsync();
    }
    /**
     * Fetches 招标 items through get_shangquanmessages with id "4" and an empty type, converting the
     * int CurrentPage to a string.
     */
    public void getzhaobiaoData() {


        get_shangquanmessages getzhaobiao = new get_shangquanmessages();
        getzhaobiao.msg_shangquanid = "4";
        getzhaobiao.msg_type = "";
        getzhaobiao.dataHandler = zhaobiaoDataHandler;
        getzhaobiao.currentPage = String.valueOf(CurrentPage);


        getzhaobiao.RunDataAsync();
    }

    /**
     * Binds the header views, fills in the name and avatar from Const.gz_userinfo, then wires the
     * pager and tabs. It runs at startup and again on every login or logout broadcast.
     */
    private void initTabAndPager() {

        //布局
        mingpianjia_l = getActivity().findViewById(R.id.mingpianjia_l);
        tuijiangeini_l = getActivity().findViewById(R.id.tuijiangeini_l);
        wodeguanzhu_l = getActivity().findViewById(R.id.wodeguanzhu_l);
        tiwen_l = getActivity().findViewById(R.id.tiwen_l);

        //点击事件
        mingpianjia_l.setOnClickListener(GanjiangClick);
        tuijiangeini_l.setOnClickListener(GanjiangClick);
        wodeguanzhu_l.setOnClickListener(GanjiangClick);
        tiwen_l.setOnClickListener(GanjiangClick);



        //统计,人脉...
        renmai_shuliang = (TextView)getActivity().findViewById(R.id.renmai_shuliang);
        wenti_shuliang = (TextView)getActivity().findViewById(R.id.wenti_shuliang);
        fensi_shuliang = (TextView)getActivity().findViewById(R.id.fensi_shuliang);
        fatie_shuliang = (TextView)getActivity().findViewById(R.id.fatie_shuliang);


        //名字,头像
        touxiang_img = (ImageView) getActivity().findViewById(R.id.touxiang_img);
        name_text = (TextView) getActivity().findViewById(R.id.name_text);
        // The default avatar is set first, so a logged-out state or a user without an avatar shows
        // it.
        touxiang_img.setImageResource(R.drawable.touxiang_gerenziliao);
        // A non-empty user id is treated as logged in. Glide then loads the avatar with full disk
        // caching and shows the default image until the load finishes.
        if (!Const.gz_userinfo.id.equals("")) {
            name_text.setText(Const.gz_userinfo.usr_nicheng);
            if(!TextUtils.isEmpty(Const.gz_userinfo.usrheaderslt)){
                String url = "https://images.example/" + Const.gz_userinfo.usrheaderslt;

                Glide.with(getActivity())
                        //加载路径
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.touxiang_gerenziliao)
                        //显示加载的图片
                        .into(touxiang_img);
            }
        }
        else{
            name_text.setText("未登录");
        }



        // Compares the tab widget against the previous reference, so tabs and the listener are
        // added only once per widget instance. On the first call the previous reference is null,
        // so they are added.
        QMUITabSegment oldTabSegment = mTabSegment;
        mTabSegment = (QMUITabSegment)getActivity().findViewById(R.id.tabSegment);
        boolean newTabSegment = mTabSegment != oldTabSegment;
        mContentViewPager = (ViewPager)getActivity().findViewById(R.id.contentViewPager);
        mContentViewPager.setAdapter(mPagerAdapter);
        // Jumps to mDestPage without animation; Item1 maps to position 0.
        mContentViewPager.setCurrentItem(mDestPage.getPosition(), false);

        mTabSegment.setHasIndicator(true);
        mTabSegment.setIndicatorPosition(false);
        mTabSegment.setIndicatorWidthAdjustContent(false);

        if (newTabSegment) {
            mTabSegment.addTab(new QMUITabSegment.Tab("商机"))
                    .addTab(new QMUITabSegment.Tab("找货"))
                    .addTab(new QMUITabSegment.Tab("招标"));
        }


        // Links tab selection with the pager's current page.
        mTabSegment.setupWithViewPager(mContentViewPager, false);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);


        // Selecting or reselecting a tab hides that tab's badge count.
        if (newTabSegment) mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                mTabSegment.hideSignCountView(index);
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {
                mTabSegment.hideSignCountView(index);
            }

            @Override
            public void onDoubleTap(int index) {

            }
        });

    }


    /**
     * The first request for a page inflates its layout, wires its list, starts its first fetch and
     * caches the view. Every later request returns the cached view, so each page is built and
     * first fetched only once.
     */
    private View getPageView(ContentPage page) {
        View view = mPageMap.get(page);
        if (view == null) {
            switch (page) {
                case Item1:
                    //----------------商机
                    ShangjiItem = LayoutInflater.from(getActivity()).inflate(R.layout.shangji_item, null);
                    // PreparePullListView reads ShangjiItem, so the assignment above must come
                    // first.
                    PreparePullListView();
                    getshangjidata();
                    view =  ShangjiItem;
                    mPageMap.put(page, view);
                    break;
                case Item2:
                    //----------------找货
                    zhaohuo = LayoutInflater.from(getActivity()).inflate(R.layout.dongtai_zhaohuo_activity, null);

                    View sousuo = zhaohuo.findViewById(R.id.sousuo);
                    // The 找货 page reuses another layout, and its title include and search box are
                    // hidden here.
                    zhaohuo.findViewById(R.id.include1).setVisibility(View.GONE);
                    sousuo.setVisibility(View.GONE);



                    PreparePullListViewzhaohuo(zhaohuo);
                    getzhaohuodata(strneirong);
                    view = zhaohuo;
                    mPageMap.put(page, view);
                    break;
                case  Item3:
                    //----------------招标
                    zhaobiao = LayoutInflater.from(getActivity()).inflate(R.layout.shangquanxiangqing_activity, null);

                    // The 招标 page reuses another layout, and its title include is hidden here.
                    View title = zhaobiao.findViewById(R.id.include1);
                    title.setVisibility(View.GONE);



                    PreparePullListViewzhaobiao(zhaobiao);
                    getzhaobiaoData();
                    view = zhaobiao;
                    mPageMap.put(page, view);
                    break;
                default:
                    break;
            }
        }
        return view;
    }

    /**
     * Maps each page to its pager position. SIZE must equal the number of constants because
     * getCount returns it.
     */
    public enum ContentPage {

        Item1(0), Item2(1), Item3(2);
        public final static int SIZE = 3;
        private final int position;
        ContentPage(int pos) {
            position = pos;
        }
        public static ContentPage getPage(int position) {
            switch (position) {
                case 0:
                    return Item1;
                case 1:
                    return Item2;
                case 2:
                    return Item3;

            }
            // Any position outside 0 to 2 falls back to Item1.
            return Item1;
        }
        public int getPosition() {
            return position;
        }
    }


    private void PreparePullListViewzhaohuo(View contentparent){
        neirong_edit=  contentparent.findViewById(R.id.neirong_edit);
        // The adapter is bound to this same list instance, so the handler's appends show up
        // through it.
        arrPolicyzhaohuo = new ArrayList<>();
        Policylistzhaohuo = (PullToRefreshListView)contentparent.findViewById(R.id.lv_policylist);

        PolicyAdapterzhaohuo = new PririVex_dongtai_Adapter(getActivity(),arrPolicyzhaohuo);

        Policylistzhaohuo.setAdapter(PolicyAdapterzhaohuo);

        Policylistzhaohuo.setOnGetNextPage((adapter, current, _PageSize, _TotalCount) -> {


            isRefreshzhaohuo = false;
            strCurrentPage = String.valueOf(current);

            getzhaohuodata(strneirong);

            return false;
        });

        Policylistzhaohuo.setOnRefreshListener(() -> {
            isRefreshzhaohuo = true;

            strCurrentPage = "1";
            getzhaohuodata(strneirong);
        });

        Policylistzhaohuo.setOnItemClickListener((parent, view, position, id) -> {


            singledongtaidata tg = (singledongtaidata) view.getTag();


            try{
                if(Policylistzhaohuo.isHeaderOrFooter(view) == true){
                    return;
                }

                Bundle yuanbao_bundle = new Bundle();
                Intent yuanbao_intent = new Intent(getActivity(), DongtaiXiangqing_Activity.class);
                yuanbao_bundle.putSerializable("dongtaidata", tg);
                yuanbao_intent.putExtras(yuanbao_bundle);
                startActivity(yuanbao_intent);
            }catch(Exception ex){

            }

        });
    }


    /**
     * Wires SmartRefresh refresh and load-more to CurrentPage and isRefreshzhaobiao, then binds a
     * plain ListView to zhaobiaodata.
     */
    private void PreparePullListViewzhaobiao(View contentparent){

        refreshLayout = (RefreshLayout)contentparent.findViewById(R.id.refreshLayout);
        //刷新
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Re-enables load-more after a short page turned it off.
                refreshLayout.resetNoMoreData();
                isRefreshzhaobiao = true;

                CurrentPage = 1;
                getzhaobiaoData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {

                isRefreshzhaobiao = false;
                CurrentPage = CurrentPage + 1;
                getzhaobiaoData();

            }
        });

        zhaobiao_listview = (ListView)contentparent.findViewById(R.id.sqxq_dongtai_listview);
        zhaobiaodapter = new PririVex_dongtai_Adapter(getActivity(),zhaobiaodata);

        zhaobiao_listview.setAdapter(zhaobiaodapter);

        zhaobiao_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                    long arg3) {


                // Rows whose id equals Const.TOPVIEWID do not open the detail screen.
                if(view.getId() == Const.TOPVIEWID){
                    return;
                }

                singledongtaidata tmgg = new singledongtaidata();
                tmgg = (singledongtaidata) view.getTag();

                try{
                    Bundle yuanbao_bundle = new Bundle();
                    Intent yuanbao_intent = new Intent(getActivity(), DongtaiXiangqing_Activity.class);
                    yuanbao_bundle.putSerializable("dongtaidata", tmgg);
                    yuanbao_intent.putExtras(yuanbao_bundle);
                    startActivity(yuanbao_intent);
                }catch(Exception ex){

                }

            }});
    }

    /**
     * With an empty user id all four counts show "0" and no request is sent. Otherwise the counts
     * arrive asynchronously through TongjiHandler.
     */
    public void getTongjidata(){

        GettongjiData gettongji = new GettongjiData();
        gettongji.dataHandler = TongjiHandler;

        if(TextUtils.isEmpty(Const.gz_userinfo.id)){
            renmai_shuliang.setText("0");
            wenti_shuliang.setText("0");
            fensi_shuliang.setText("0");
            fatie_shuliang.setText("0");
        }
        else{
            gettongji.RunDataAsync();
        }
    }

    /**
     * On success it replaces tongjidata and writes the four counts. On failure the previously
     * shown text stays.
     */
    private Handler TongjiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {

                tongjidata = (singletongjidata)msg.obj;

                renmai_shuliang.setText(tongjidata.renmai_count);
                wenti_shuliang.setText(tongjidata.wenti_count);
                fensi_shuliang.setText(tongjidata.fensi_count);
                fatie_shuliang.setText(tongjidata.fatie_count);
            }

        }
    };

    /**
     * Card holder and 我的关注 require login and show a 1.5-second "登录后使用" tip otherwise. The other
     * two tiles always show a 1.5-second "敬请期待" tip.
     */
    private View.OnClickListener GanjiangClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()){
                case R.id.mingpianjia_l:
                    if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                        //提示
                        QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                                .setTipWord("登录后使用")
                                .create();
                        tipDialog.show();
                        // Dismissal is posted on the clicked view, so the tip closes 1500 ms after
                        // it is shown.
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tipDialog.dismiss();

                            }
                        }, 1500);
                        return;
                    }
                    Intent intent_mingpianjia = new Intent(getActivity(), CardHolderActivity.class);
                    startActivity(intent_mingpianjia);
                    break;
                case R.id.tuijiangeini_l:
                    //提示
                    QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                            .setTipWord("敬请期待")
                            .create();
                    tipDialog.show();
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.dismiss();

                        }
                    }, 1500);
                    break;
                case R.id.wodeguanzhu_l:
                    if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                        //提示
                        QMUITipDialog tipDialog1 = new QMUITipDialog.Builder(getContext())
                                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                                .setTipWord("登录后使用")
                                .create();
                        tipDialog1.show();
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tipDialog1.dismiss();

                            }
                        }, 1500);
                        return;
                    }
                    Intent intent = new Intent(getActivity(), wodeguanzhu_Activity.class);
                    startActivity(intent);
                    break;

                case R.id.tiwen_l:
                    //提示
                    QMUITipDialog tipDialog1 = new QMUITipDialog.Builder(getContext())
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                            .setTipWord("敬请期待")
                            .create();
                    tipDialog1.show();
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog1.dismiss();

                        }
                    }, 1500);
                    break;
            }

        }
    };



    /**
     * Both actions do the same work: rebind the header for the new user state and fetch the counts
     * again.
     */
    private BroadcastReceiver BoradcastReceiver =new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {

            String strAction = intent.getAction();

            if("BROADCAST_LOGIN_SUCCESS".equals(strAction) == true){
                initTabAndPager();
                getTongjidata();

            }

            if("BROADCAST_LOGOUT_SUCCESS".equals(strAction) == true){
                initTabAndPager();
                getTongjidata();
            }

        }
    };

    /**
     * 设置头部
     * @param titleString: 标题
     */
    public void SetAppTitle(String titleString){

        try {
            // The title view is resolved by the name "apptitle" through ResourceUtils. Any
            // exception is swallowed, so the title is simply left unset.
            tv_apptitle = (TextView) getActivity().findViewById(ResourceUtils.getId(getActivity(),"apptitle"));
            tv_apptitle.setText(titleString);
        }catch(Exception ex){

        }
    }

    /**
     * 设置组件信息
     */
    public void PrepareComponents(){

        // Resolves the top-left button by name and hides it on this screen.
        btn_TopLeftButton = (Button) getActivity().findViewById(ResourceUtils.getId(getActivity(),"quxiaobutton"));
        btn_TopLeftButton.setVisibility(View.GONE);

        right_btn = (TextView) getActivity().findViewById(ResourceUtils.getId(getActivity(),"right_btn"));


    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onActivityCreated before the fragment is destroyed.
        if (BoradcastReceiver != null) {
            getActivity().unregisterReceiver(BoradcastReceiver);
        }
        super.onDestroy();
    }
}
