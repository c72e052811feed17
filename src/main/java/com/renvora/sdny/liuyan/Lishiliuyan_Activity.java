/*
 * Shows a paged, pull-to-refresh list of history entries for the message item passed in the
 * launching intent. Each fetch builds a new getlishiliuyanData request with the current page and
 * that item and runs it asynchronously. Its handler either replaces the list after a pull refresh
 * or appends the returned page, then tells the list view how many rows arrived. The listeners that
 * start a fetch share the isRefresh and strCurrentPage fields with the handler that finishes it.
 */
package com.renvora.sdny.liuyan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Lishiliuyan_Activity extends AbstractCwdtActivity_toolbar {

    private PullToRefreshListView Policylist;
    private ArrayList<singleliuyandata> arrPolicy;
    private boolean isRefresh;
    private Lishiliuyan_Adapter PolicyAdapter;
    public String strCurrentPage = "1";
    /**
     * An empty default item is used when the intent carries no extras.
     */
    private singleliuyandata liuyandata = new singleliuyandata();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lishiliuyan_activity);
        //头注册
        PrepareComponents();
        SetAppTitle("历史");
        if (getIntent().getExtras() != null) {
            // If the extras exist but hold no "liuyandata" entry, getSerializable returns null and
            // the field becomes null.
            liuyandata = (singleliuyandata) getIntent().getExtras().getSerializable("liuyandata");

        }
        //下拉注册
        PreparePullListView();

        // isRefresh is still false here, so the first page is appended to the empty list.
        getCooperationData();
    }

    private void PreparePullListView() {
        arrPolicy = new ArrayList<singleliuyandata>();

        Policylist = findViewById(R.id.lv_policylist);
        //添加适配器
        PolicyAdapter = new Lishiliuyan_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);
        //设置下拉监听
        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int startPosition, int currentPage, int pageSize, int totalSize) {
                isRefresh = false;
                // The list view supplies the page number it wants next, for example 2 after page 1
                // has loaded.
                strCurrentPage = String.valueOf(currentPage);
                getCooperationData();
                return false;
            }
        });
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData();
            }
        });

    }

    //获取数据
    public void getCooperationData() {
        getlishiliuyanData getCooperationTypeData = new getlishiliuyanData();
        getCooperationTypeData.dataHandler = PolicyTypeDataHandler;
        getCooperationTypeData.currentPage = strCurrentPage;
        getCooperationTypeData.liuyandata = liuyandata;
        getCooperationTypeData.RunDataAsync();
    }

    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The list starts empty so that a failed fetch reports zero rows to dataComplate
            // below.
            ArrayList<singleliuyandata> targetDataArray = new ArrayList<>();
            if (msg.arg1 == 0) {
                if (isRefresh) {
                    // 清空记录
                    arrPolicy.clear();
                }
                targetDataArray = (ArrayList<singleliuyandata>) msg.obj;
                arrPolicy.addAll(targetDataArray);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // The row count tells the list view whether to offer another page; a failure reports
            // 0.
            Policylist.dataComplate(targetDataArray.size(), 0);

            PolicyAdapter.notifyDataSetChanged();
        }
    };

}
