/*
 * Top level of the shared-resources section: lists teaching types page by page and opens
 * TeachFileListActivity for a tapped type. Every load goes through getTeachTypes, which starts
 * sgyGetTeachTypes with handler as its data handler. The first load runs from onCreate. Later
 * loads come from pull-to-refresh (page 1, replacing the rows) or from next-page requests
 * (appending). The handler adds each successful page to arrTeachTypeInfos, the list the adapter
 * also holds, and reports the page's size to the list view.
 */
package com.renvora.jngs.airclassroom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * 资源共享 一级页面
 */
public class TeachTypeListActivity extends BaseAppCompatActivity {
    public ArrayList<singleTeachTypeInfo> arrTeachTypeInfos;
    private PullToRefreshListView lv_teachtypes;
    private TeachTypeListAdapter lv_adapter;
    /**
     * True only for a pull-to-refresh load, so its successful result clears the list before
     * adding.
     */
    public boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sky_teach_type_list);
        PrepareComponents();
        SetAppTitle("资源共享");
        // 消息获取及刷新
        lv_teachtypes = (PullToRefreshListView) findViewById(R.id.lv_teachtype);
        arrTeachTypeInfos = new ArrayList<singleTeachTypeInfo>();
        lv_adapter = new TeachTypeListAdapter(TeachTypeListActivity.this, arrTeachTypeInfos);
        lv_teachtypes.setAdapter(lv_adapter);

        lv_teachtypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With one header row, position minus one equal to the item count is the row just
                // after the data, and that click is ignored. For example, with 5 types this is
                // position 6.
                if (position - 1 == arrTeachTypeInfos.size()) {
                    return;
                }
                singleTeachTypeInfo teachTypeInfo = (singleTeachTypeInfo) lv_adapter.getItem(position - 1);
                Intent intent = new Intent(TeachTypeListActivity.this, TeachFileListActivity.class);
                // TeachFileListActivity reads this id as "typeid" and its title from APP_TITLE.
                intent.putExtra("typeid", teachTypeInfo.id);
                intent.putExtra(APP_TITLE, "文件列表");
                startActivity(intent);
            }
        });

        lv_teachtypes.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int pageMode, int page,
                                         int perPageCount, int pageCount) {
                // Stores the page number the list view asks for; the result will be appended.
                strCurrentPage = String.valueOf(page);
                isRefresh = false;
                getTeachTypes();
                return false;
            }
        });

        // 下拉刷新监听
        lv_teachtypes.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and replaces the rows when the result arrives.
                strCurrentPage = "1";
                isRefresh = true;
                getTeachTypes();
            }
        });
        getTeachTypes();
    }

    private void getTeachTypes() {
        sgyGetTeachTypes getTeachTypes = new sgyGetTeachTypes();
        getTeachTypes.currentPage = strCurrentPage;
        getTeachTypes.dataHandler = handler;
        getTeachTypes.RunDataAsync();
    }

    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // arg1 0 is success: the page is appended after the clear (done only on refresh), the
            // adapter redraws, and dataComplate gets this page's item count.
            if (msg.arg1 == 0) {
                // 仅刷新时清空
                if (isRefresh) {
                    arrTeachTypeInfos.clear();
                }

                ArrayList<singleTeachTypeInfo> msginfo = (ArrayList<singleTeachTypeInfo>) msg.obj;
                arrTeachTypeInfos.addAll(msginfo);
                lv_adapter.notifyDataSetChanged();

                // 修正分页的代码，必须放在数据请求完毕之后
                lv_teachtypes.dataComplate(msginfo.size(), 0);
            } else {
                // On failure only a toast is shown; the rows and paging calls stay as they were.
                Tools.ShowToast(TeachTypeListActivity.this, "");
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
