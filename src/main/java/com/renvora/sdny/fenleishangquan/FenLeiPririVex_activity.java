/*
 * Lists the entries for the sq_type and sq_leibie taken from the launching Intent, under the
 * Intent's title. onCreate first builds the list with two placeholder rows, then calls
 * getCooperationData, which starts a getfenleishangquanData request. PolicyTypeDataHandler takes
 * the reply, clears arrPolicy when isRefresh is set, appends the received rows with blank head
 * images and index-based colours, and reports the count to the list. PreparePullListView must run
 * before any request, because the handler uses arrPolicy, Policylist and PolicyAdapter.
 */
package com.renvora.sdny.fenleishangquan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Pririvex list for one sq_type and sq_leibie taken from the launching Intent, with
 * pull-to-refresh and paging.
 */
public class FenLeiPririVex_activity extends AbstractCwdtActivity_toolbar {
    public static String EXT_DATA_SELECTED = "EXT_DATA_SELECTED";
    /**
     * onCreate reads this key from baseBundle; the value 1 turns on iSelectMode.
     */
    public static String OPT_DATA_STATUS = "OPT_DATA_STATUS";

    private String sq_type="";
    private String sq_leibie="";
    private String title="";

    public boolean iSelectMode;
    private PullToRefreshListView Policylist;
    private FenLeiPririVex_Adapter PolicyAdapter;
    private ArrayList<singlefenleishangquandatas> arrPolicy;
    /**
     * Tells the handler whether the next reply replaces arrPolicy or is appended to it.
     */
    private boolean isRefresh;
    /**
     * Copied into the request's currentPage on every getCooperationData call.
     */
    public String strCurrentPage = "1";
    /**
     * 商圈列表数据返回处理.
     */
    private Handler PolicyTypeDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Starting empty means a failed reply reports a count of 0 to dataComplate.
            ArrayList<singlefenleishangquandatas> dlst = new ArrayList<singlefenleishangquandatas>();
            if (msg.arg1 == 0) {

                // isRefresh is true from onCreate, so the first successful reply also removes the
                // two placeholder rows.
                if (isRefresh) {
                    arrPolicy.clear();
                }
                dlst = (ArrayList<singlefenleishangquandatas>) msg.obj;
                for (int i = 0; i < dlst.size(); i++) {
                    // With no head image, the adapter draws the coloured circle and label for
                    // every loaded row.
                    dlst.get(i).sq_headimg = "";
                    // Colours are indexed within this batch: in a batch of 10, items 0 to 7 get
                    // fixed palette colours and items 8 and 9 get random ones.
                    dlst.get(i).leftviewcolor = suijicolor(i);
                }
                arrPolicy.addAll(dlst);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            Policylist.dataComplate(dlst.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wodeshangquan_activity);
        PrepareComponents();
        // Set before the first load, so that reply replaces the placeholders instead of being
        // appended after them.
        isRefresh = true;
        PreparePullListView();
        try {
            // Bundle.getInt returns 0 for a missing key, so both an absent key and a failed lookup
            // leave select mode off.
            iSelectMode = (baseBundle.getInt(OPT_DATA_STATUS) == 1) ? true : false;
        } catch (Exception ex) {
            iSelectMode = false;
        }
        Intent intent = getIntent();
        // A missing extra yields null, and that null is copied into the request fields unchanged.
        sq_leibie = intent.getStringExtra("sq_leibie");
        title= intent.getStringExtra("title");
        sq_type= intent.getStringExtra("sq_type");

        SetAppTitle(title);
        getCooperationData();
    }

    private void PreparePullListView() {
        arrPolicy = new ArrayList<singlefenleishangquandatas>();
        // The two placeholder rows, coloured with palette entries 0 and 1, are shown until the
        // first reply arrives.
        singlefenleishangquandatas data = new singlefenleishangquandatas();
        data.leftviewcolor = suijicolor(0);
        arrPolicy.add(data);

        singlefenleishangquandatas data2 = new singlefenleishangquandatas();

        data2.leftviewcolor = suijicolor(1);
        arrPolicy.add(data2);

        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);

        PolicyAdapter = new FenLeiPririVex_Adapter(this,arrPolicy);

        Policylist.setAdapter(PolicyAdapter);

        //加载下一页事件;
        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount, int scrollState) {
                isRefresh = false;
                strCurrentPage = String.valueOf(visibleItemCount);
                getCooperationData();
                return false;
            }
        });

        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts at page "1" and makes the reply replace the current rows.
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData();
            }
        });

        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent;
                singlefenleishangquandatas sdata = new singlefenleishangquandatas();
                // The row data is the tag set by the adapter. Header and footer views return
                // before it is used, and any other exception, such as from a null tag, is
                // swallowed by the empty catch.
                singlefenleishangquandatas vewtag = (singlefenleishangquandatas) view.getTag();


                try {
                    if (Policylist.isHeaderOrFooter(view)) return;
                    sdata = vewtag;
                    // An id of exactly "1" opens Nengyuanshangquan_activity; every other id opens
                    // ShangQuanxiangqing_main_activity, and both receive the row under
                    // "shangquandata".
                    if (vewtag.id.equals("1")) {

                        intent = new Intent(FenLeiPririVex_activity.this,
                                Nengyuanshangquan_activity.class);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shangquandata",
                                sdata);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        intent = new Intent(
                                FenLeiPririVex_activity.this,
                                ShangQuanxiangqing_main_activity.class);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("shangquandata",
                                sdata);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }


                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * 获取分类商圈数据.
     */
    public void getCooperationData() {
        // A new request object per call gives each reply its own freshly created retRows list.
        final getfenleishangquanData jsonAsyncTask = new getfenleishangquanData();
        jsonAsyncTask.sq_type = sq_type;
        jsonAsyncTask.sq_leibie = sq_leibie;
        jsonAsyncTask.dataHandler = PolicyTypeDataHandler;
        jsonAsyncTask.currentPage = strCurrentPage;
        jsonAsyncTask.RunDataAsync();
    }

    /*按序号取颜色值，越界时随机产生*/
    private String suijicolor(int i) {
        String color[] = new String[]{"#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263"};
        // The random fallback is drawn first and overwritten when i indexes the palette. For
        // example, i=3 gives "#ffa127", while i=9 throws, is caught, and keeps the random pick.
        int num = new Random().nextInt(8);
        String col = color[num];
        try {
            col = color[i];

        } catch (Exception ex) {

        }

        return col;
    }


}
