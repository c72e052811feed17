/*
 * Lists items the current user sold (creatorid set to the user, sp_jyzt "1") in a pull-to-refresh
 * list. Pulling down reloads page 1 and replaces the rows. The next-page callback stores the page
 * index in the inherited strCurrentPage and appends. Tapping a row opens Changcixiangqing_Activity
 * with that row's ccid and the type "woshoudao".
 */
package com.renvora.sdny.shichang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.shichang.adapter.WuZiJiaoYiAdapter;
import com.renvora.sdny.shichang.dataopt.GetchangciData_womaichu;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class WomaichuActivity extends AbstractCwdtActivity_toolbar {

    private PullToRefreshListView womaichu_list;
    private WuZiJiaoYiAdapter womaichuAdapter;
    private ArrayList<WuZiBase> wuziDatas = new ArrayList<>();
    /**
     * Chooses between replacing and appending in jiaoyiwuziHandler. It starts true, so the first
     * load fills the empty list.
     */
    private boolean isRefresh = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.womaichu_activity);
        PrepareComponents();
        SetAppTitle("我卖出的");
        womaichu_list = findViewById(R.id.womaichu_list);
        womaichuAdapter = new WuZiJiaoYiAdapter(this, wuziDatas);
        womaichu_list.setAdapter(womaichuAdapter);

        womaichu_list.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int isRefresh, int pageIndex, int dataIndex, int currentTotalDataSize) {
                // Cleared before the fetch so the reply for this page is appended to rows already
                // shown.
                WomaichuActivity.this.isRefresh = false;
                strCurrentPage = String.valueOf(pageIndex);
                getchangcidata();
                return false;
            }
        });

        womaichu_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getchangcidata();
            }
        });

        womaichu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows have no entry in wuziDatas.
                if(womaichu_list.isHeaderOrFooter(view)) return;
                Intent it = new Intent(WomaichuActivity.this, Changcixiangqing_Activity.class);
                // Positions are one ahead of wuziDatas, so position 1 opens wuziDatas.get(0).
                it.putExtra("data",wuziDatas.get(position-1).ccid);
                it.putExtra("type","woshoudao");
                startActivity(it);
            }
        });
        // The first load runs only after all listeners are registered, using whatever page
        // strCurrentPage holds on entry.
        getchangcidata();
    }

    private void getchangcidata() {
        GetchangciData_womaichu data_womaichu = new GetchangciData_womaichu();
        data_womaichu.dataHandler = jiaoyiwuziHandler;
        data_womaichu.creatorid = Const.gz_userinfo.id;
        // This filter value is sent on every request, together with the seller id.
        data_womaichu.sp_jyzt = "1";
        data_womaichu.currentPage = strCurrentPage;
        data_womaichu.RunDataAsync();
    }

    private Handler jiaoyiwuziHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Starts as an empty list, so a failed request reports 0 rows to dataComplate and
            // leaves wuziDatas unchanged.
            ArrayList<WuZiBase> jiaoyiwuziData = new ArrayList<WuZiBase>();
            if (msg.arg1 == 0) {
                jiaoyiwuziData = (ArrayList<WuZiBase>) msg.obj;
                // 翻页时保留已加载的数据
                if (isRefresh) {
                    wuziDatas.clear();
                }
                wuziDatas.addAll(jiaoyiwuziData);
            } else {
                Tools.ShowToast("获取数据失败,检查网络后重试!");
            }
            // Runs on success and on failure alike. It reports this reply's row count, not the
            // total shown.
            womaichu_list.dataComplate(jiaoyiwuziData.size(), 0);
            womaichuAdapter.notifyDataSetChanged();
        }
    };
}
