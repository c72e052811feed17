/*
 * Lists teaching files, page by page, for the type id given in the "typeid" extra, and opens the
 * detail screen for a tapped file. Each load sets strCurrentPage and isRefresh and starts
 * sgyGetTeachFiles asynchronously, with teachfileListHandler as its data handler. This covers the
 * first load, a pull-to-refresh and a next-page request. The handler clears the list only on
 * refresh, appends the page, then updates the list view's paging and redraws. The adapter holds
 * this same ArrayList object, so these in-place changes are what it displays.
 */
package com.renvora.jngs.airclassroom;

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

public class TeachFileListActivity extends AbstractCwdtActivity_toolbar {
    private PullToRefreshListView lv_contacts;

    private static String LogTag = "TeachFileListActivity";

    private ArrayList<singleTeachFileInfo> arrTeachFileInfos;
    private TeachFileListAdapter clvAdapter;
    /**
     * Set before each request and read when its result arrives: true clears the existing rows,
     * false appends to them.
     */
    public boolean isRefresh = false;
    private String typeid = "";
    /**
     * Page number sent with the next request, kept as a string; reset to "1" on refresh.
     */
    private String strCurrentPage = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        typeid = intent.getStringExtra("typeid");
        setContentView(R.layout.activity_sky_teach_file_list);

        PrepareComponents();
        SetAppTitle(baseBundle.getString(APP_TITLE));
        //获取列表控件
        lv_contacts = (PullToRefreshListView) findViewById(R.id.lv_teachfile);

        //创建消息列表以及其适配器adapter
        arrTeachFileInfos = new ArrayList<singleTeachFileInfo>();
        clvAdapter = new TeachFileListAdapter(TeachFileListActivity.this, arrTeachFileInfos);

        lv_contacts.setAdapter(clvAdapter);
        lv_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows carry no data. Data rows sit one place after a header
                // row, so position 3 maps to index 2.
                if (lv_contacts.isHeaderOrFooter(view)) return;
                singleTeachFileInfo info = arrTeachFileInfos.get(position - 1);

                Intent intent = new Intent(TeachFileListActivity.this, TeachFileDetailActivity.class);
                // Only the id and loadtime are passed; the detail screen reads "fileid" and
                // fetches the rest itself.
                intent.putExtra("fileid", info.id);
                intent.putExtra("loadtime", info.loadtime);
                startActivity(intent);

            }
        });

        lv_contacts.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int pageMode, int page,
                                         int perPageCount, int pageCount) {
                // Stores the page number the list view asks for and marks the result to be
                // appended to the current rows.
                strCurrentPage = String.valueOf(page);
                isRefresh = false;
                getTeachFlies(typeid);
                return false;
            }
        });
        // 下拉刷新监听
        lv_contacts.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, and its result replaces all rows.
                strCurrentPage = "1";
                isRefresh = true;
                getTeachFlies(typeid);
            }
        });
        // 开始加载数据
        getTeachFlies(typeid);
    }

    /**
     * 获取资料列表
     *
     * @param typeId
     */
    private void getTeachFlies(String typeId) {
        // The type and page come from the activity fields, and teachfileListHandler is handed over
        // as the handler for the result.
        sgyGetTeachFiles getTeachFiles = new sgyGetTeachFiles();
        getTeachFiles.typeID = typeid;
        getTeachFiles.currentPage = strCurrentPage;
        getTeachFiles.dataHandler = teachfileListHandler;
        getTeachFiles.RunDataAsync();
    }

    private Handler teachfileListHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // arg1 0 means success, with the page's ArrayList in obj; any other value shows a
            // network toast and leaves the rows unchanged.
            if (msg.arg1 == 0) {
                // 仅刷新时清空
                if (isRefresh) {
                    arrTeachFileInfos.clear();
                }

                ArrayList<singleTeachFileInfo> teachfileList = (ArrayList<singleTeachFileInfo>) msg.obj;
                // After this branch, dataComplate receives the total row count, on failure as well
                // as on success, and the adapter then redraws.
                arrTeachFileInfos.addAll(teachfileList);
            } else {
                Tools.ShowToast(TeachFileListActivity.this, "数据获取不成功，请确认网络是否已经连接");
            }
            // 修正分页的代码，必须放在数据请求完毕之后
            lv_contacts.dataComplate(arrTeachFileInfos.size(), 0);
            // 刷新列表显示结果
            clvAdapter.notifyDataSetChanged();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
