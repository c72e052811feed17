/*
 * Shows a pull-to-refresh, paged list of type entries loaded through gettousuleixingItems, and
 * hands the tapped entry back to the calling activity. onCreate builds the list and adapter and
 * then requests the first page. The refresh and next-page callbacks set isRefresh and
 * strCurrentPage before each request. Results come back on dataReceiveHandler, which clears the
 * shared leixingdatas only on a refresh, appends the page and reports the page's row count to the
 * list. A tap puts the row's item in the result Intent under "leixingdata", sets RESULT_OK and
 * finishes the activity.
 */
package com.renvora.sdny.tousutie;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * 描述：反馈类型列表
 * */
public class Tousuleixing_ListActivity extends BaseAppCompatActivity {

    private TousuleixingAdatpter historyAdatpter;
    private ArrayList<singletousuleixingItem> leixingdatas;
    private PullToRefreshListView tousulist;
    private boolean isRefresh = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tousuleixing_activity);
        PrepareComponents();
        SetAppTitle("反馈类型");

        InitListView();
        // isRefresh is still false here, which works only because leixingdatas is empty, so the
        // first page is simply appended.
        GetTousuleixing();


    }


    private void InitListView() {
        leixingdatas = new ArrayList<singletousuleixingItem>();
        historyAdatpter = new TousuleixingAdatpter(this, leixingdatas);

        tousulist = (PullToRefreshListView) findViewById(R.id.tousulist);
        tousulist.setOnGetNextPage((firstVisibleItem, page, pageSize, totalItemCount) -> {
            isRefresh = false;
            strCurrentPage = String.valueOf(page);
           GetTousuleixing();
            return false;
        });
        tousulist.setOnRefreshListener(() -> {
            isRefresh = true;
            strCurrentPage = "1";
            GetTousuleixing();
        });
        tousulist.setAdapter(historyAdatpter);
        tousulist.setOnItemClickListener((parent, itemView, position, id) -> {
            // The selected item is read from the row view's tag, so the tag must hold a
            // singletousuleixingItem for the cast to succeed.
            singletousuleixingItem getdata = (singletousuleixingItem) itemView.getTag();
        Intent intent = new Intent();
        intent.putExtra("leixingdata", getdata);

        setResult(RESULT_OK, intent);
        this.finish();
        });

    }

    protected void onDestroy() {
        super.onDestroy();
    }

    //获取反馈类型
    protected void GetTousuleixing() {
        gettousuleixingItems slt = new gettousuleixingItems();
        slt.currentPage = strCurrentPage;
        slt.dataHandler = dataReceiveHandler;
        slt.RunDataAsync();
    }

    private Handler dataReceiveHandler = new Handler() {
        public void handleMessage(Message msg) {
            ArrayList<singletousuleixingItem> arrNewsPage = new ArrayList<>();
            // On any arg1 other than 0, arrNewsPage stays the empty list, so dataComplate is told
            // 0 rows and the existing rows are kept.
            if (msg.arg1 == 0) {
                arrNewsPage = (ArrayList<singletousuleixingItem>) msg.obj;
                if (isRefresh)
                    leixingdatas.clear();

                leixingdatas.addAll(arrNewsPage);
            } else {
                Tools.ShowToast("获取数据错误,请检查网络后重试！");
            }
            historyAdatpter.notifyDataSetChanged();
            tousulist.dataComplate(arrNewsPage.size(), 0);
        }

        ;
    };

}
