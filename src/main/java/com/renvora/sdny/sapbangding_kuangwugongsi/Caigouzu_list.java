/*
 * Lets the user pick one singlecaigouzudata row for the factory id passed in the "factoryid"
 * extra, and returns that row to the caller. onCreate builds the pull-to-refresh list, then
 * getcaigouData starts an async getcaigouzuData request whose result arrives in
 * PolicyTypeDataHandler. The handler merges the rows into arrPolicy, the same list the adapter
 * holds. The refresh and next-page callbacks set isRefresh and strCurrentPage before each request,
 * and the handler reads isRefresh to choose between replacing and appending. A tapped row ends the
 * activity with RESULT_OK and the bean under "datas".
 */
package com.renvora.sdny.sapbangding_kuangwugongsi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Caigouzu_list extends AbstractCwdtActivity_toolbar {

    private ArrayList<singlecaigouzudata> arrPolicy;//数据集合
    private Caigouzu_Adapter PolicyAdapter; //适配器
    private PullToRefreshListView Policylist; //列表
    private boolean isRefresh;//是否是刷新状态
    private String policy_type = "";//政策类型

    public String strCurrentPage = "1";

    public String gongchangid ="";
    /**
     * An arg1 of 0 carries the parsed rows in obj, 2 empties the list, and any other value shows a
     * network toast. For example, a refresh that returns 10 rows clears arrPolicy and leaves 10,
     * and a next-page load of 10 after it leaves 20.
     */
    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singlecaigouzudata> TypeList = new ArrayList<>();
            if (msg.arg1 == 0) {
                if (isRefresh) //如果是刷新状态，先清空列表数据
                {
                    arrPolicy.clear();
                }
                TypeList = (ArrayList<singlecaigouzudata>) msg.obj;
                arrPolicy.addAll(TypeList);
            } else if (msg.arg1 == 2) {
                arrPolicy.clear();
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // Outside the success branch TypeList is still the empty list, so failures and clears
            // report 0 new items to the list view.
            Policylist.dataComplate(TypeList.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caigouzu_list_activity);
        PrepareComponents();
        SetAppTitle("采购组");
        PreparePullListView();
        // Without the extra there is no factory to query, so the activity shows a toast and closes
        // instead of loading.
        if (getIntent().getStringExtra("factoryid") != null) {
            gongchangid = getIntent().getStringExtra("factoryid");
            getcaigouData();
        }else {
            Tools.ShowToast("当前工厂不可用！");
            finish();
        }
    }


    /**
     * 初始化列表
     */
    private void PreparePullListView() {
        arrPolicy = new ArrayList<>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        PolicyAdapter = new Caigouzu_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);
        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int firstIndex, int startPage, int perPageItems, int difDataItems) {
                // Paging appends: the startPage the list view passes in becomes the page string
                // for the next request.
                isRefresh = false;
                strCurrentPage = String.valueOf(startPage);
                getcaigouData();
                return false;
            }
        });
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getcaigouData();
            }
        });

        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singlecaigouzudata bean = new singlecaigouzudata();
                bean = (singlecaigouzudata) view.getTag();
                try {
                    // Taps on the list's header or footer views stop here without setting a
                    // result.
                    if (Policylist.isHeaderOrFooter(view))
                        return;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("datas", bean);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * 获取采购组数据
     */

    public void getcaigouData() {
        // A new request object is built on every call, so its retRows starts empty. The factory,
        // handler and page are all set before RunDataAsync starts it.
        getcaigouzuData cgzData = new getcaigouzuData();
        cgzData.factoryid = gongchangid;
        cgzData.dataHandler = PolicyTypeDataHandler;
        cgzData.currentPage = strCurrentPage;
        cgzData.RunDataAsync();
    }
}
