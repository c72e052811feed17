/*
 * Lists the contact people of a business circle in a pull-to-refresh list with paging. onCreate
 * reads the "sqid", "ccid" and "dxrPhone" extras and getCooperationData sends them, with usr_type
 * "1" and the current page, through a getshangquanfensiData request whose reply comes back to
 * PolicyTypeDataHandler. The handler replaces or extends arrPolicy depending on isRefresh and
 * redraws the adapter. The adapter calls back here when a contact is followed or unfollowed, and
 * both callbacks reload the list from page 1.
 */
package com.renvora.sdny.shangquanxiangqing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Pririvex_kefu_Activity extends AbstractCwdtActivity_toolbar implements Shangquankefu_user_Adapter.OnKeFuChangeRefreshListener {
    private PullToRefreshListView Policylist;
    private Shangquankefu_user_Adapter PolicyAdapter;
    private ArrayList<singleyonghudata> arrPolicy;
    private String sqid = "";// 当前商圈id
    private String ccid = "";// 储存客服使用参数
    private String dxrPhone = "";
    public String strCurrentPage = "1";
    /**
     * True when the next reply should replace the list (first load, pull-to-refresh, follow
     * changes) and false when paging should append.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置你得布局文件首先
        setContentView(R.layout.my_fensi_activity);
        PrepareComponents();

        SetAppTitle("企业联系人");

        Intent getintent = getIntent();
        sqid = getintent.getStringExtra("sqid");
        ccid = getintent.getStringExtra("ccid");
        dxrPhone = getintent.getStringExtra("dxrPhone");
        // The request starts before the list is built; the reply is handled on the main thread
        // after onCreate returns, by which time arrPolicy exists.
        getCooperationData();
        PreparePullListView();
        isRefresh = true;
    }

    private void PreparePullListView() {
        arrPolicy = new ArrayList<singleyonghudata>();
        Policylist = findViewById(R.id.lv_policylist);
        PolicyAdapter = new Shangquankefu_user_Adapter(this, arrPolicy);
        PolicyAdapter.setOnKeFuChangeRefreshListener(this);
        Policylist.setAdapter(PolicyAdapter);

        Policylist.setOnGetNextPage((firstIndex, pageNumber, pageSize, currentListSize) -> {
            isRefresh = false;
            strCurrentPage = String.valueOf(pageNumber);
            getCooperationData();
            return false;
        });
        Policylist.setOnRefreshListener(() -> {
            isRefresh = true;
            strCurrentPage = "1";
            getCooperationData();
        });

        // 点击事件
        Policylist.setOnItemClickListener((arg0, arg1, arg2, arg3) -> {
            try {
                Policylist.isHeaderOrFooter(arg1);
            } catch (Exception e) {

            }

        });

    }

    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleyonghudata> currentLoad = new ArrayList<singleyonghudata>();

            // arg1 of 0 means success; on failure only a toast is shown and dataComplate gets a
            // count of 0.
            if (msg.arg1 == 0) {
                if (isRefresh) {// 下拉刷新
                    arrPolicy.clear();
                }
                currentLoad = (ArrayList<singleyonghudata>) msg.obj;
                arrPolicy.addAll(currentLoad);
            } else {// 加载失败
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            Policylist.dataComplate(currentLoad.size(), 0);// 修改listview的底栏信息，这里是显示“点击加载更多”
            PolicyAdapter.notifyDataSetChanged();// 这句话一定要不然刷不出来
        }

    };

    // 数据刷新
    public void getCooperationData() {
        getshangquanfensiData getData = new getshangquanfensiData();
        getData.sqid = sqid;
        getData.ccid = ccid;
        getData.phone = dxrPhone;
        // Unlike the follower screen, this request also sends ccid and the phone number and sets
        // usr_type to "1".
        getData.usr_type = "1";
        getData.dataHandler = PolicyTypeDataHandler;
        getData.currentPage = strCurrentPage;
        getData.RunDataAsync();
    }

    @Override
    public void onFocusonTheUser() {
        // A follow changes the row's state, so the whole list is fetched again from page 1 and
        // replaced rather than patched in place.
        isRefresh = true;
        strCurrentPage = "1";
        getCooperationData();
    }

    @Override
    public void onUnfollowUsers() {
        // Handled the same way as a follow: reset to page 1 and replace the list.
        isRefresh = true;
        strCurrentPage = "1";
        getCooperationData();
    }

}
