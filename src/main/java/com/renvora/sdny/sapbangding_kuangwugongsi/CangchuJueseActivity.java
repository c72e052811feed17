/*
 * Shows the storage roles returned by doGetChukushenpiroles and returns the one the user taps.
 * onCreate lays out the pull-to-refresh list and starts a load at once. Pull-to-refresh sets
 * isRefresh and resets strCurrentPage to "1", while the next-page callback clears isRefresh and
 * stores the page the list view asks for. Each load in getjueseData gets its own Handler, which
 * adds results to arrPolicy, the same list CangchuJueseAdapter reads. A tap ends the activity with
 * RESULT_OK and the row's ChukuShenpiRoleBean under "datas".
 */
package com.renvora.sdny.sapbangding_kuangwugongsi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.nengyuan_sap.ChukuShenpiRoleBean;
import com.renvora.sdny.nengyuan_sap.doGetChukushenpiroles;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class CangchuJueseActivity extends AbstractCwdtActivity_toolbar {

    private ArrayList<ChukuShenpiRoleBean> arrPolicy;//角色集合
    private CangchuJueseAdapter PolicyAdapter; //适配器
    private PullToRefreshListView Policylist; //列表
    private boolean isRefresh;//是否是刷新状态
    private String policy_type = "";//政策类型

    public String strCurrentPage = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juese_list_activity);
        PrepareComponents();
        SetAppTitle("仓储人员角色");
        PreparePullListView();
        getjueseData();
    }


    /**
     * 初始化列表
     */
    private void PreparePullListView() {
        arrPolicy = new ArrayList<>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        PolicyAdapter = new CangchuJueseAdapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);


        Policylist.setOnItemClickListener((parent, view, position, id) -> {
            ChukuShenpiRoleBean bean = new ChukuShenpiRoleBean();
            // The bean comes from the tag CangchuJueseAdapter set on the row view, and it replaces
            // the fresh instance created above.
            bean = (ChukuShenpiRoleBean) view.getTag();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("datas", bean);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        });
        Policylist.setOnGetNextPage((firstIndex, startPage, perPageItems, difDataItems) -> {
            isRefresh = false;
            strCurrentPage = String.valueOf(startPage);
            getjueseData();
            return false;
        });
        Policylist.setOnRefreshListener(() -> {
            isRefresh = true;
            strCurrentPage = "1";
            getjueseData();
        });

    }


    /**
     * 获取人员角色
     */

    private void getjueseData() {
        doGetChukushenpiroles gjData = new doGetChukushenpiroles();
        gjData.dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only arg1 0 is handled here. Any other result leaves both the list and the list
                // view's completion state unchanged.
                if (msg.arg1 == 0) {
                    // A refresh clears the list before adding, so new rows replace the old ones,
                    // while a page load keeps them and appends. For example, 8 rows followed by a
                    // page of 8 gives 16.
                    if (isRefresh) {//刷新 先清空
                        arrPolicy.clear();
                    }
                    List<ChukuShenpiRoleBean> arr = (List<ChukuShenpiRoleBean>) msg.obj;
                    // A null or empty result shows a toast, completes the list with no items and
                    // refreshes the adapter.
                    if (arr != null && arr.size() > 0) {
                        arrPolicy.addAll(arr);
                        Policylist.dataComplate(arr.size(), 0);
                        PolicyAdapter.notifyDataSetChanged();
                    } else {
                        Tools.ShowToast("数据获取出错，请返回重试！");
                        Policylist.dataComplate(0, 0);
                        PolicyAdapter.notifyDataSetChanged();
                    }

                }

            }
        };
        gjData.RunDataAsync();
    }
}
