/*
 * Screen listing all business circles, with a search box and a category grid in the list header.
 * onCreate inflates the header first, because both Gridview_tese and PreparePullListView use it,
 * then requests page one of circles and the category list. Paging, pull-to-refresh and search each
 * set strCurrentPage and isRefresh before calling getCooperationData. PolicyTypeDataHandler reads
 * isRefresh to decide whether to clear arrPolicy before appending. Both adapters share the
 * activity's ArrayLists, so the handlers only fill those lists and notify.
 */
package com.renvora.sdny.quanbushangqun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.renvora.jngs.hangyeleixing.gethangyeleixingData;
import com.renvora.jngs.hangyeleixing.singlehangyeleixingdata;
import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView_two;
import com.renvora.sdny.shangquanlist.PririVexList_activity;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

public class QuanBuPririVex_activity extends AbstractCwdtActivity_toolbar {
    /**
     * True when the next loaded page replaces the list instead of being appended. Refresh and
     * search set it; paging clears it.
     */
    private boolean isRefresh;
    private GridView gridview_gongneng;
    public static String EXT_DATA_SELECTED = "EXT_DATA_SELECTED";//回传过来的额外的数据
    public static String OPT_DATA_STATUS = "OPT_DATA_STATUS";//操作数据交互过程中的状态标记
    private ArrayList<singleshangquandata> arrPolicy = new ArrayList<singleshangquandata>(); //商圈列表
    private String policy_type = "";
    private QuanBuPririVex_Adapter PolicyAdapter; //适配器
    private PullToRefreshListView_two Policylist;//列表组件
    public boolean iSelectMode; //是否是选择模式
    /**
     * Page index sent with the next request, as a string; refresh and search reset it to "1".
     */
    public String strCurrentPage = "1";//表当前页码索引
    /**
     * Current search keyword; empty means an unfiltered list. Paging reuses it, so further pages
     * follow the same search.
     */
    public String sqname = "";
    private ShangQunQuanBuviewAdapter shangqunAdapter_qita;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdny_quanshangquan_activity);

        PrepareComponents();
        SetAppTitle("全部商圈");
        registerBoradcastReceiver();

        // Must be inflated before Gridview_tese and PreparePullListView run, since both read it.
        headerview = LayoutInflater.from(this).inflate(R.layout.quanbushangquan_headerview, null);
        Gridview_tese();

        //准备列表组件
        PreparePullListView();
        getCooperationData(sqname);//加载服务数据
        gethangyeleixingData();

    }

    //向应用广播接收器注册事件监听
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_LOGOUT_SUCCESS");//用户登出广播
        myIntentFilter.addAction("BROADCAST_LOGIN_SUCCESS");//用户登录成功
        myIntentFilter.addAction("BROADCAST_SHUAXINZHUANGTAI");//刷新状态

        //注册广播
        ReceiverUtils.registerReceiverCompat(this, BoradcastReceiver, myIntentFilter);
    }

    //应用广播接收器接收到事件后，执行具体动作
    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the refresh-status action has an effect. It redraws the rows, and the adapter
            // then rereads each circle's follow state.
            if(intent.getAction().equals("BROADCAST_SHUAXINZHUANGTAI")){
                PolicyAdapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Pairs with the registration made in onCreate.
        unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }

    //准备PullToRefresh控件
    private View headerview;
    private void PreparePullListView(){
        Policylist = findViewById(R.id.lv_policylist);
        PolicyAdapter = new QuanBuPririVex_Adapter(this, arrPolicy);
        // The header holds the search box and category grid, so they scroll with the list.
        Policylist.addHeaderView(headerview);
        Policylist.setAdapter(PolicyAdapter);

        Policylist.setOnGetNextPage(new OnGetNextPage() { //设置提取分页索引事件监听
            @Override
            public boolean OnGetNextPage(int firstItem, int currentPage, int pageSize, int totalItem) {
                // A next-page request appends: the list supplies the page number, and the handler
                // adds the new rows to arrPolicy.
                isRefresh = false;
                strCurrentPage = String.valueOf(currentPage);
                getCooperationData(sqname);//加载服务数据
                return false;
            }
        });

        Policylist.setOnRefreshListener(new PullToRefreshListView_two.OnRefreshListener() { //设置下拉刷新事件监听
            @Override
            public void onRefresh() {
                // Refresh reloads page one and tells the handler to clear the old rows first.
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData(sqname);//加载服务数据
            }
        });

        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singleshangquandata orderdata = new singleshangquandata();
                orderdata = (singleshangquandata)view.getTag();
                try {
                    // Taps on the header or footer open nothing.
                    if (Policylist.isHeaderOrFooter(view)) {
                        return;
                    }
                    // A circle whose id is "1" opens Nengyuanshangquan_activity; any other circle
                    // opens the detail screen. Both receive the item as "shangquandata".
                    if (orderdata.id.equals("1")){
                        Intent intent = new Intent(QuanBuPririVex_activity.this, Nengyuanshangquan_activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shangquandata",orderdata);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        Intent shangquanxiangqing_main_activity = new Intent(QuanBuPririVex_activity.this, ShangQuanxiangqing_main_activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shangquandata",orderdata);
                        shangquanxiangqing_main_activity.putExtras(bundle);
                        QuanBuPririVex_activity.this.startActivity(shangquanxiangqing_main_activity);
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * 加载数据
     * @param search_condition 商圈名称关键词
     */
    public void getCooperationData(String search_condition) {
        // Results arrive on PolicyTypeDataHandler; the keyword and page are taken from the current
        // fields at call time.
        getquanbushangquanData data = new getquanbushangquanData();
        data.sq_name = search_condition;
        data.dataHandler = PolicyTypeDataHandler;
        data.currentPage = strCurrentPage;
        data.RunDataAsync();
    }

    /*
    处理商圈列表分类接口的数据的方法 其他
 */
    public void gethangyeleixingData() {
        // Category results arrive on fenleiDataHandler.
        gethangyeleixingData data = new gethangyeleixingData();
        data.dataHandler = fenleiDataHandler;
        data.currentPage = strCurrentPage;
        data.RunDataAsync();
    }

    private ArrayList<singleshangquanfenleidata> app_infos_qita = new ArrayList<>();
    private ArrayList<singlehangyeleixingdata> leixingdata = new ArrayList<singlehangyeleixingdata>(); //行业类型列表
    /**
     * 处理商圈列表数据的方法
     */
    private Handler PolicyTypeDataHandler = new Handler(){
        public void handleMessage(Message msg) {
            // parr stays empty on failure, so the list is told that zero rows arrived.
            ArrayList<singleshangquandata> parr = new ArrayList<singleshangquandata>();
            if (msg.arg1 == 0) {
                if(isRefresh)arrPolicy.clear();
                parr = (ArrayList<singleshangquandata>) msg.obj;
                for (int i = 0; i < parr.size(); i++) {
                    // Each item's head image is cleared and its badge color is chosen by index
                    // within the page; for example, the fourth item of any page gets #ffa127.
                    parr.get(i).sq_headimg = "";
                    parr.get(i).leftviewcolor = suijicolor(i);
                }
                arrPolicy.addAll(parr);
            } else {
                //获取失败
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }

            // Passes this page's row count to the list view, then redraws the rows.
            Policylist.dataComplate(parr.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };
    /**
     * 处理行业类型数据的方法
     */
    private Handler fenleiDataHandler = new Handler(){
        public void handleMessage(Message msg) {
            ArrayList<singlehangyeleixingdata> parr = new ArrayList<>();
            if (msg.arg1 == 0) {
                if(isRefresh){
                    leixingdata.clear();
                }
                ArrayList<singlehangyeleixingdata> list = (ArrayList<singlehangyeleixingdata>) msg.obj;
                if (list.size() > 0) {
                    leixingdata.addAll(list);
                    for (int i = 0; i < list.size(); i++) {
                        leixingdata.get(i).backgroundcolor = suijicolor(i);
                    }
                }
            } else {
                //获取失败
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // The grid adapter shares leixingdata, so notifying it shows the added categories.
            shangqunAdapter_qita.notifyDataSetChanged();
        }
    };

    /*
处理商圈齐部分类接口的方法 其它
* */
    private void Gridview_tese() {
        //设置搜索功能
        EditText guanjianzi = headerview.findViewById(R.id.guanjianzi);
        TextView sousuo_text = headerview.findViewById(R.id.sousuo_text);
        sousuo_text.setOnClickListener(v -> {
            // The button label doubles as search state: "搜索" starts a search with the typed
            // keyword, and "取消" clears the keyword and reloads the full list. Both paths restart
            // at page one with isRefresh set.
            if (sousuo_text.getText().toString().equals("搜索")){
                // An empty keyword does nothing and leaves the label unchanged.
                if(TextUtils.isEmpty(guanjianzi.getText())){
                    return;
                }else {
                    isRefresh = true;
                    strCurrentPage = "1";
                    sousuo_text.setText("取消");
                    sqname = guanjianzi.getText().toString();
                    getCooperationData(sqname);//加载服务数据
                    Policylist.state = 2;
                    Policylist.changeHeaderViewByState();
                }
            }else if(sousuo_text.getText().toString().equals("取消")){
                isRefresh = true;
                strCurrentPage = "1";
                sousuo_text.setText("搜索");
                sqname = "";
                guanjianzi.setText("");
                getCooperationData(sqname);//加载服务数据
                Policylist.state = 2;
                Policylist.changeHeaderViewByState();
            }

        });

        //九宫格型的数据
        gridview_gongneng = (GridView) headerview.findViewById(R.id.gridview_quanbu);

        // The grid adapter is given leixingdata itself, so the additions made by fenleiDataHandler
        // appear after notify.
        shangqunAdapter_qita = new ShangQunQuanBuviewAdapter(this,leixingdata);
    gridview_gongneng.setAdapter(shangqunAdapter_qita);
        // Each grid cell carries its category as the view tag, and the click reads it back from
        // there.
        gridview_gongneng.setOnItemClickListener((parent, view, position, id)
                -> startAppByAppInfo((singlehangyeleixingdata)view.getTag()));
    }

    //打开所选类别的商圈列表
    protected void startAppByAppInfo(singlehangyeleixingdata item) {

        // Opens the circle list filtered by category, passing the category name as both category
        // and title, plus its id.
        Intent intent = new Intent(this, PririVexList_activity.class);

        intent.putExtra("sq_leibie", item.leixing_name);
        intent.putExtra("leibie_id", item.id);
        intent.putExtra("title",item.leixing_name);
        startActivity(intent);
    }

    //为leftviewcolor随机生成颜色
    private String suijicolor(int position) {
        String[] list_color = {
                "#3bc2d5",
                "#fc855f",
                "#adc882",
                "#ffa127",
                "#f95948",
                "#85d023",
                "#2ab2e2",
                "#fec263"};

        // A random color is picked first. Positions 0 to 7 then replace it with the color at that
        // index. A higher position throws on the array access, the exception is swallowed, and the
        // random pick is returned. For example, position 2 gives #adc882, and position 9 gives one
        // of the eight colors at random.
        Random random = new Random();
        int number = random.nextInt(8);
        String shuchu = list_color[number];
        try {
            shuchu = list_color[position];
        }catch (Exception e){

        }
        return shuchu;
    }
}
