/*
 * Lists a paged history of viewing requests for the logged-in user and the ccid of the record
 * passed as the "data" extra. Loading starts at once and again on pull-to-refresh, on paging and
 * on return from the detail screen. Each load goes through GetkanhuoshenqingData, and its reply
 * arrives on jiaoyiwuziHandler. The shared isRefresh and strCurrentPage fields tell the handler
 * whether to replace or extend the list.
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
import com.renvora.sdny.shichang.adapter.KanhuojiluAdapter;
import com.renvora.sdny.shichang.dataopt.GetkanhuoshenqingData;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class KanHuojilu_Activity extends AbstractCwdtActivity_toolbar {

    private PullToRefreshListView kanhuojilu_list;
    private KanhuojiluAdapter kanhuojiluAdapter;
    /**
     * The adapter's backing list; it is changed only in the handler, followed by
     * notifyDataSetChanged.
     */
    private ArrayList<WuZiBase> wuziDatas = new ArrayList<WuZiBase>();
    /**
     * When true, the next reply replaces the list; when false, it is appended.
     */
    private boolean isRefresh = true;   //是否在刷新
    /**
     * Sent as the page to fetch; every reset sets it to "1".
     */
    private String strCurrentPage = "1";    //当前页码
    private WuZiBase base = new WuZiBase();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kanhuojilu_activity);

        PrepareComponents();
        SetAppTitle("看货记录");

        // Without the extra, base keeps its default ccid for the query.
        if (getIntent().getSerializableExtra("data") != null) {
            base = (WuZiBase) getIntent().getSerializableExtra("data");
        }

        kanhuojilu_list = (PullToRefreshListView) findViewById(R.id.kanhuojilu_list);
        kanhuojiluAdapter = new KanhuojiluAdapter(this, wuziDatas, 0);
        kanhuojilu_list.setAdapter(kanhuojiluAdapter);

        kanhuojilu_list.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int totalpages, int currentpage, int pagesize, int totalnum) {
                // The list supplies the next page number, and its results are appended to those
                // already shown.
                isRefresh = false;
                strCurrentPage = String.valueOf(currentpage);
                getkanhuojilu();
                return false;
            }
        });

        kanhuojilu_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh goes back to page 1 and clears the old rows when the reply arrives.
                isRefresh = true;
                strCurrentPage = "1";
                getkanhuojilu();
            }
        });

        kanhuojilu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows carry no record in their tag, so clicks on them are
                // ignored.
                if (kanhuojilu_list.isHeaderOrFooter(view)) {
                    return;
                } else {

                    WuZiBase base = (WuZiBase) view.getTag();
                    Intent intent = new Intent(KanHuojilu_Activity.this, KanHuoxiangqing_Activity.class);
                    // The detail screen receives only the ccid string, not the whole record.
                    intent.putExtra("data", base.ccid);
                    // Request code 1024 triggers a reload on return, whatever the result code.
                    startActivityForResult(intent, 1024);
                }
            }
        });

        getkanhuojilu();

    }


    /**
     * Reads the current strCurrentPage and base.ccid, so those must be set before each call.
     */
    private void getkanhuojilu() {
        GetkanhuoshenqingData getData = new GetkanhuoshenqingData();
        getData.dataHandler = jiaoyiwuziHandler;
        getData.creatorid = Const.gz_userinfo.id;
        getData.ccid = base.ccid;
        getData.currentPage = strCurrentPage;
        getData.RunDataAsync();
    }

    private Handler jiaoyiwuziHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Stays empty on failure, so dataComplate is told that zero rows arrived.
            ArrayList<WuZiBase> wuZiBaseLists = new ArrayList<>();
            if (msg.arg1 == 0) {
                wuZiBaseLists = (ArrayList<WuZiBase>) msg.obj;

                // On a next-page load the old rows are kept and the new page is added after them.
                if (isRefresh) {
                    wuziDatas.clear();
                }
                wuziDatas.addAll(wuZiBaseLists);

            } else {
                Tools.ShowToast("获取数据失败,检查网络后重试!");
            }

            kanhuojilu_list.dataComplate(wuZiBaseLists.size(), 0);
            kanhuojiluAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the detail screen always reloads from page 1 and replaces the list.
        if (requestCode == 1024) {
            isRefresh = true;
            strCurrentPage = "1";
            getkanhuojilu();
        }
    }
}
