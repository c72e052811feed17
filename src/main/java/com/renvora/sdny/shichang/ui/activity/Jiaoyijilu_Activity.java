/*
 * Shows a paged, pull-to-refresh list of transaction records for the current user, filtered by the
 * ccid of the WuZiBase passed as "data". Every load goes through getjiaoyiwuzi, which sends the
 * shared strCurrentPage. The handler reads isRefresh to decide whether to replace the list or
 * append to it. Tapping a row opens the detail screen under request code 1024, and coming back
 * from it reloads the first page.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.shichang.adapter.JiaoYiJiLuAdapter;
import com.renvora.sdny.shichang.dataopt.GetjiaoyiwuziData;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Jiaoyijilu_Activity extends AbstractCwdtActivity_toolbar {
    private PullToRefreshListView jiaoyijilu_list;
    private JiaoYiJiLuAdapter jiaoyijiluAdapter;
    private ArrayList<WuZiBase> wuziDatas = new ArrayList<>();
    private boolean isRefresh = true;
    private String strCurrentPage = "1";
    /**
     * Defaults to an empty WuZiBase, so getjiaoyiwuzi can read ccid without a null check when no
     * extra was passed.
     */
    private WuZiBase base = new WuZiBase();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiaoyijilu_activity);
        PrepareComponents();
        SetAppTitle("交易记录");
        if (getIntent().getSerializableExtra("data") != null) {
            base = (WuZiBase) getIntent().getSerializableExtra("data");
        }
        jiaoyijilu_list = findViewById(R.id.jiaoyijilu_list);
        jiaoyijiluAdapter = new JiaoYiJiLuAdapter(this, wuziDatas);
        jiaoyijilu_list.setAdapter(jiaoyijiluAdapter);
        // Paging appends: isRefresh is false, so the handler adds the new page after the rows
        // already shown.
        jiaoyijilu_list.setOnGetNextPage((pageSize, pageIndex, firstVisibleItem, visibleItemCount) -> {
            isRefresh = false;
            strCurrentPage = String.valueOf(pageIndex);
            getjiaoyiwuzi();
            return false;
        });
        jiaoyijilu_list.setOnRefreshListener(() -> {
            isRefresh = true;
            strCurrentPage = "1";
            getjiaoyiwuzi();
        });
        jiaoyijilu_list.setOnItemClickListener((parent, view, position, id) -> {
            // Header and footer rows carry no record; a real row holds its WuZiBase in the view
            // tag.
            if (jiaoyijilu_list.isHeaderOrFooter(view)) return;

            WuZiBase wuZiBase = (WuZiBase) view.getTag();
            Intent intent = new Intent(this, Jiaoyixiangqing_Activity.class);
            intent.putExtra("data", wuZiBase);
            startActivityForResult(intent, 1024);
        });
        getjiaoyiwuzi();
    }

    /**
     * On failure wuZiBases stays the empty list, so dataComplate gets 0 and the shown rows are
     * left as they were. Example: a refresh returning 3 records clears the list, adds the 3, and
     * reports 3.
     */
    private Handler jiaoyiwuziHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ArrayList<WuZiBase> wuZiBases = new ArrayList<>();
            if (msg.arg1 == 0) {
                wuZiBases = (ArrayList<WuZiBase>) msg.obj;
                if (isRefresh)
                    wuziDatas.clear();
                wuziDatas.addAll(wuZiBases);
            } else {
                Tools.ShowToast("获取数据失败,检查网络后重试!");
            }
            jiaoyijilu_list.dataComplate(wuZiBases.size(), 0);
            jiaoyijiluAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 获取交易物资
     */
    private void getjiaoyiwuzi() {
        // A new request is built per load with the logged-in user's id as creator, the page
        // currently held in strCurrentPage, and the passed record's ccid.
        GetjiaoyiwuziData getjiaoyiwuziData = new GetjiaoyiwuziData();
        getjiaoyiwuziData.dataHandler = jiaoyiwuziHandler;
        getjiaoyiwuziData.creatorid = Const.gz_userinfo.id;
        getjiaoyiwuziData.ccid = base.ccid;
        getjiaoyiwuziData.currentPage = strCurrentPage;
        getjiaoyiwuziData.RunDataAsync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the detail screen, including a cancel, reloads page 1 and replaces the
        // list.
        if (requestCode==1024){
            isRefresh = true;
            strCurrentPage = "1";
            getjiaoyiwuzi();
        }
    }
}
