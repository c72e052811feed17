/*
 * Shows a paged, pull-to-refresh list of circle posts for the circle id passed in the "sqid"
 * extra. Each load creates a new getsuoshudongtaiData request carrying the current page and runs
 * it asynchronously. Its reply comes to a handler that appends the rows, clearing the list first
 * on a refresh, and gives each row a left-bar color. The handler then tells the list view how many
 * rows arrived. Tapping a row opens the detail activity with that row's data.
 */
package com.renvora.jngs.suoshudongtai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.shangquandongtai.DongtaiXiangqing_Activity;
import com.renvora.sdny.shangquandongtai.PririVex_dongtai_Adapter;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * 圈子动态
 */

public class Dongtai_suoshu_Activity extends AbstractCwdtActivity_toolbar {

    private PullToRefreshListView Policylist;
    private PririVex_dongtai_Adapter PolicyAdapter;
    private ArrayList<singledongtaidata> arrPolicy;
    private boolean isRefresh;
    private String sqid = "";
    private String msg_usrid = "";// 用户id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dongtai_suoshu_activity);
        this.PrepareComponents();
        SetAppTitle("动态");
        // Without the extra, sqid stays empty and the request is sent with an empty circle id.
        if (getIntent().getStringExtra("sqid") != null)
            sqid = getIntent().getStringExtra("sqid");
        this.PreparePullListView();
        getdongtaidata();// 获取数据
    }

    private void PreparePullListView() {
        arrPolicy = new ArrayList<>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        PolicyAdapter = new PririVex_dongtai_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);
        Policylist
                .setOnGetNextPage((firstVisiableItem, lastItem, visiableItemCount, totalCount) -> {// 点击分页响应
                    // Marks the load as an append; the page value sent is whatever lastItem the
                    // list view reports, not a counter kept here.
                    isRefresh = false;
                    strCurrentPage = String.valueOf(lastItem);
                    getdongtaidata();
                    return false;
                });

        Policylist.setOnRefreshListener(() -> {// 刷新
            // Sets the flag the handler checks to clear old rows, and restarts from page 1.
            isRefresh = true;
            strCurrentPage = "1";
            getdongtaidata();
        });
        Policylist.setOnItemClickListener((parent, view, position, id) -> {
            singledongtaidata selectMessageTypeObj = new singledongtaidata();
            // Row data comes from the view's tag; header or footer views are rejected just after
            // this, and any exception while opening the detail is silently ignored.
            selectMessageTypeObj = (singledongtaidata) view.getTag();// 选中的行数据
            try {
                if (Policylist.isHeaderOrFooter(view))
                    return;
                Bundle bundle = new Bundle();
                Intent itt = new Intent(Dongtai_suoshu_Activity.this,
                        DongtaiXiangqing_Activity.class);
                bundle.putSerializable("dongtaidata", selectMessageTypeObj);
                itt.putExtras(bundle);
                startActivity(itt);
            } catch (Exception e) {
            }
        });


    }

    // 随机颜色，位置在颜色表内时取对应颜色
    private String suijicolor(int posion) {
        // A random entry is picked first and then overwritten by the entry at posion; for posion 0
        // to 7 the result is fixed, for example 2 gives "#adc882", while for 8 or more the index
        // throws, is caught, and the random pick remains.
        String colorarr[] = {"#3bc2d5", "#fc855f", "#adc882", "#ffa127",
                "#f95948", "#85d023", "#2ab2e2", "#fec263"};
        String suijicolor = "#3bc2d5";
        try {
            Random rand = new Random();
            int r = rand.nextInt(8);
            suijicolor = colorarr[r];
            suijicolor = colorarr[posion];
        } catch (Exception e) {
        }
        return suijicolor;
    }

    /**
     * Page sent with the next request; shared by the paging and refresh callbacks, which set it
     * before calling getdongtaidata.
     */
    public String strCurrentPage = "1";

    public void getdongtaidata() {// 获取动态
        getsuoshudongtaiData getsuoshudongtaiData = new getsuoshudongtaiData();
        getsuoshudongtaiData.msg_shangquanid = sqid;
        // The request delivers its parsed result to this handler, whose arg1 and obj come from
        // ParsReturnData.
        getsuoshudongtaiData.dataHandler = PolicyTypeDataHandler;
        getsuoshudongtaiData.currentPage = strCurrentPage;
        getsuoshudongtaiData.RunDataAsync();
    }

    public String msg_type = "";
    public String title = "动态";
    // 动态数据返回处理
    private Handler PolicyTypeDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            ArrayList<singledongtaidata> arrsinglePririvex = new ArrayList<singledongtaidata>();
            if (msg.arg1 == 0) {
                if (isRefresh)
                    arrPolicy.clear();
                arrsinglePririvex = (ArrayList<singledongtaidata>) msg.obj;
                // Colors are indexed by position within this batch, so every page starts again
                // from the first color and rows past the eighth get random ones.
                for (int i = 0; i < arrsinglePririvex.size(); i++) {
                    arrsinglePririvex.get(i).leftviewcolor = suijicolor(i);// 随机颜色
                }
                arrPolicy.addAll(arrsinglePririvex);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }

            // On failure the local list is still empty, so the list view is told zero rows
            // arrived.
            Policylist.dataComplate(arrsinglePririvex.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };
}
