/*
 * Shows a paged, pull-to-refresh list of replies for the circle id and comment id passed in the
 * starting intent. onCreate reads those extras, builds the list, and asks for page one. Pulling
 * down resets to page one, and asking for more stores the list's page number; both then call
 * gethuifuData. That call hands the two ids, the page and huifulistDataHandler to an async loader.
 * The handler merges each reply into huifudata, the list the adapter shares, so isRefresh must be
 * set before each request to choose between replacing and appending.
 */
package com.renvora.sdny.shoudaohuifu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.suoshudongtai.getsuoshudongtaiData;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.shangquandongtai.dongtaihuifu_Adatpter;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * 收到的回复列表
 */
public class huifu_list_Activity extends AbstractCwdtActivity_toolbar
{
    /**
     * Shared by reference with the adapter built in PreparePullListView, so the handler changes it
     * in place and then calls notifyDataSetChanged; assigning a new list here would leave the
     * adapter holding the old one.
     */
    private ArrayList<singledongtaidata> huifudata = new ArrayList();//数据集合
    private PullToRefreshListView Policylist;
    private dongtaihuifu_Adatpter huifudapter;
    private String policy_type = "";

    /**
     * Page sent with the next request, kept as a string; it is reset to "1" on refresh and set
     * from the list's current page when more rows are requested.
     */
    public String strCurrentPage = "1";
    public String uid = Const.gz_userinfo.id;
    public String sqid = "";//圈子id
    public String pid = "";//评论id
    private boolean isRefresh;//上啦或者刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huifu_mylisy_activity);
        PrepareComponents();
        SetAppTitle("回复我的");

        Intent intent = getIntent();
        String sq_id = intent.getStringExtra("sq_id");
        // Missing extras leave sqid and pid as empty strings rather than null.
        if (sq_id != null) {
            this.sqid = sq_id;
        }
        String pidd = intent.getStringExtra("pid");
        if (pidd != null) {
            this.pid = pidd;
        }
        // The list and adapter must exist before the first request, because the handler uses
        // Policylist and huifudapter.
        PreparePullListView();
        // The first load counts as a refresh so huifudata is cleared, and strCurrentPage is still
        // "1" from its initializer.
        isRefresh = true;
        gethuifuData();
    }

    /**
     * 初始化组件
     */
    private void PreparePullListView() {
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        huifudapter = new dongtaihuifu_Adatpter(this, huifudata);
        Policylist.setAdapter(huifudapter);

        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int InFirstRow,
                                         int InCurrentPage,
                                         int InCurrentTotalRows,
                                         int InTotalPageNum) {
                //上啦操作
                isRefresh = false;
                // The list supplies the page to load; for example, a reported page 2 makes the
                // request ask for "2".
                strCurrentPage = String.valueOf(InCurrentPage);
                gethuifuData();
                return false;
            }
        });
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            public void onRefresh() {
                //刷新
                isRefresh = true;
                strCurrentPage = "1";
                gethuifuData();
            }
        });
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * 获取所属动态回复言论内容(即获取圈子下的所有的评论信息)/动态下的回复信息
     */
    public void gethuifuData() {
        getsuoshudongtaiData dtd = new getsuoshudongtaiData();
        dtd.msg_shangquanid = sqid;
        dtd.parent_id = pid;//评论id可以为空
        dtd.dataHandler = huifulistDataHandler;
        dtd.currentPage = strCurrentPage;
        // Returns at once; the rows arrive later through huifulistDataHandler.
        dtd.RunDataAsync();
    }

    /**
     * 获取动态要回复列表, 返回信息绑定的handler
     */
    private Handler huifulistDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Starts empty so that on failure the count passed to dataComplate below is 0.
            ArrayList<singledongtaidata> arrLists = new ArrayList<singledongtaidata>();
            if (msg.arg1 == 0) {
                // A refresh replaces every row; a next page is appended to them.
                if (isRefresh) {
                    huifudata.clear();
                }
                arrLists = (ArrayList<singledongtaidata>) msg.obj;
                //将数据添加到集合中
                huifudata.addAll(arrLists);
            } else {
                String strErrInfo = "数据获取不成功，请确认网络是否已经连接";
                Tools.ShowToast(strErrInfo);
            }
            // Reports how many rows this reply brought, 0 after an error, then redraws from
            // huifudata.
            Policylist.dataComplate(arrLists.size(), 0);
            huifudapter.notifyDataSetChanged();
        }
    };
}
