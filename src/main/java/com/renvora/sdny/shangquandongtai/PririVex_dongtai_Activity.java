/*
 * Shows a paged list of feed items with pull-to-refresh and load-more, opening a detail screen for
 * a tapped item. onCreate builds the views before the first request because the response handler
 * touches refreshLayout and PolicyAdapter. Each request sends CurrentPage to
 * getshangquandongtaiData and gets its result back on PolicyTypeDataHandler, which replaces or
 * extends arrPolicy, the list shared with the adapter, skipping ids already recorded in yiyouid.
 * isRefresh, set by whichever gesture started the request, decides both the clearing and which
 * spinner is closed.
 */
package com.renvora.sdny.shangquandongtai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class PririVex_dongtai_Activity extends AbstractCwdtActivity_toolbar {
    /**
     * Starts false, so the first load from onCreate appends to the empty list and is closed with
     * finishLoadmore.
     */
    private boolean isRefresh;

    private RefreshLayout refreshLayout;
    private ClassicsHeader mClassicsHeader;
    private ArrayList<singledongtaidata> arrPolicy = new ArrayList<>();
    public String title = "动态";
    private PririVex_dongtai_Adapter PolicyAdapter;
    private ListView Policylist;
    /**
     * Ids already shown, mapped to themselves; used as a set to drop duplicates that reappear on a
     * later page.
     */
    private HashMap<String, String> yiyouid = new HashMap<>();
    private int CurrentPage = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pririvex_dongtai_activity);

        PrepareComponents();
        SetAppTitle(title);
        PreparePullListView();
        getCooperationData();


    }
    private void PreparePullListView() {
        //不显示 Header 的上次刷新时间
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Re-enables load-more in case an earlier short page marked the list as finished.
                refreshLayout.resetNoMoreData();
                isRefresh = true;
                CurrentPage = 1;
                getCooperationData();

            }
        });


        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefresh = false;
                CurrentPage++;
                getCooperationData();
            }
        });

        Policylist = (ListView) findViewById(R.id.lv_policylist);
        PolicyAdapter = new PririVex_dongtai_Adapter(PririVex_dongtai_Activity.this, arrPolicy);


        View top = View.inflate(PririVex_dongtai_Activity.this, R.layout.dongtai_null, null);
        top.setId(Const.TOPVIEWID);

        // The header takes position 0, so the click handler reads the item from the row's tag
        // rather than indexing arrPolicy by position.
        Policylist.addHeaderView(top);
        Policylist.setAdapter(PolicyAdapter);
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                singledongtaidata singledongtaidata = new singledongtaidata();
                singledongtaidata = (singledongtaidata) view.getTag();
                try {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(PririVex_dongtai_Activity.this, DongtaiXiangqing_Activity.class);
                    bundle.putSerializable("dongtaidata", singledongtaidata);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception ex) {
                }

            }

        });
    }


    /**
     * Takes colorArr[i] for i from 0 to 7; for a larger i the index error is caught and the random
     * pick made first is returned, e.g. 3 gives "#ffa127" and 10 gives any of the eight.
     */
    private String suijicolor(int i) {
        String colorstr="";

        String[] colorArr={"#3bc2d5","#fc855f","#adc882","#ffa127","#f95948","#85d023","#2ab2e2","#fec263"};


        Random random = new Random();
        int randomIndex = random.nextInt(colorArr.length);
        colorstr =colorArr[randomIndex];
      try {

          colorstr = colorArr[i];
         }
      catch (Exception e){
      }

        return colorstr;


    }


    private Handler PolicyTypeDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            ArrayList<singledongtaidata> arr_xinxi_gxx = new ArrayList<>();
          ArrayList<singledongtaidata> arr_yi_gxx = new ArrayList<>();
            // arg1 of 0 marks a successful fetch with the rows in obj; any other value shows a
            // network toast.
            if (msg.arg1 == 0) {


                if (isRefresh) {
                    yiyouid.clear();
                    arrPolicy.clear();

                }

                arr_xinxi_gxx = (ArrayList<singledongtaidata>) msg.obj;

                for (int i = 0; i < arr_xinxi_gxx.size(); i++) {

                    // Colors follow the row's index within this page, so rows 8 onward get random
                    // ones.
                    arr_xinxi_gxx.get(i).leftviewcolor=suijicolor(i);


                    if (!yiyouid.containsKey(arr_xinxi_gxx.get(i).id)) {
                        yiyouid.put(arr_xinxi_gxx.get(i).id, arr_xinxi_gxx.get(i).id);
                        arr_yi_gxx.add(arr_xinxi_gxx.get(i));


                    }
                }


                arrPolicy.addAll(arr_yi_gxx);

            } else {


                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }




            if (isRefresh) {

                refreshLayout.finishRefresh();
            } else {

                refreshLayout.finishLoadmore();
            }
            // Counts the page as received, before duplicates are dropped: 20 rows with 2 repeats
            // add 18 and keep load-more open, while 12 rows, or a failure leaving the list empty,
            // end paging.
            if (arr_xinxi_gxx.size() < 20) {
                refreshLayout.finishLoadmoreWithNoMoreData();
            }



            PolicyAdapter.notifyDataSetChanged();

        }
    };

    public void getCooperationData() {
        getshangquandongtaiData run = new getshangquandongtaiData();
        run.dataHandler = PolicyTypeDataHandler;
        run.currentPage = String.valueOf(CurrentPage);
        run.RunDataAsync();
    }




}
