/*
 * Lists system messages with pull-to-refresh and paging, and opens a detail page on tap.
 * getCooperationData starts an async getXitongxiaoxiData request for strCurrentPage. The handler
 * either replaces the list, when isRefresh was set by pull-to-refresh or by a return from the
 * detail screen, or appends the page. It then gives each row a dot colour and tells the list view
 * how many items it holds. A tap starts the detail screen for result and sends a read-count
 * update. Returning from the detail screen reloads page one and broadcasts BROADCAST_WEIDUXTXX.
 */
package com.renvora.sdny.xitongxiaoxi;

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
import java.util.Random;

public class XitongxiaoxiMainActivity extends AbstractCwdtActivity_toolbar {

    public static int MODULE_TYPE = 103;
    private String policy_type = "";
    private ArrayList<singlexitongxiaoxidata> arrPolicy;
    private XitongxiaoxiListAdapter PolicyAdapter;
    private PullToRefreshListView Policylist;
    /**
     * Chooses whether the next result replaces the list (true) or is appended to it (false). It is
     * set just before each request.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gongshigonggao_main);
        Intent intent = getIntent();
        String cntitle = intent.getStringExtra("cntitle");
        policy_type = "系统消息";
        SetAppTitle(policy_type);
        PrepareComponents();
        PreparePullListView();
        // The first load runs with isRefresh false and the page value the parent holds, so its
        // rows are appended to the empty list.
        getCooperationData();
    }

    private void PreparePullListView() {
        arrPolicy = new ArrayList<singlexitongxiaoxidata>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        PolicyAdapter = new XitongxiaoxiListAdapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);

        Policylist.setOnGetNextPage(new OnGetNextPage() {

            @Override
            public boolean OnGetNextPage(int direction, int currentItem,
                                         int headViewHeight, int footerViewHeight) {
                isRefresh = false;
                // The page sent to the server is the currentItem the list view reports, converted
                // to a string.
                strCurrentPage = String.valueOf(currentItem);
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

        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                int positionindex = position - 1;// 下拉刷新会形成一个view，所以比点击的index+1.
                // A tap on the footer row gives positionindex equal to the list size and is
                // ignored. For example, with 10 items, list position 11 gives index 10, which is
                // skipped.
                if (arrPolicy.size() != positionindex) {

                    Intent intentcpp = new Intent(XitongxiaoxiMainActivity.this,
                            XitongxiaoxiDetailActivity.class);// 点击单项时触发的跳转事件
                    intentcpp.putExtra("cntitle", arrPolicy.get(positionindex).sys_msg_head);
                    intentcpp.putExtra("detail", arrPolicy.get(positionindex).sys_msg_url);
                    intentcpp.putExtra("id", arrPolicy.get(positionindex).id);
                    // Request code 1000 is matched in onActivityResult to reload the list after
                    // the detail screen closes.
                    startActivityForResult(intentcpp, 1000);
                    setreadcount(arrPolicy.get(positionindex).id);
                }
            }
        });
    }
    private void setreadcount(String id)
    {//更改的我的消息数量
        // No dataHandler is assigned to this request, unlike the list fetch.
        setXitongxiaoxiData tmpdata = new setXitongxiaoxiData();
        tmpdata.id = id;
        tmpdata.currentPage = strCurrentPage;
        tmpdata.RunDataAsync();
    }
    /**
     * 获取单页列表数据
     */
    private void getCooperationData() {
        getXitongxiaoxiData tmpData = new getXitongxiaoxiData();
        tmpData.dataHandler = PolicyTypeDataHandler;
        tmpData.currentPage = strCurrentPage;
        tmpData.RunDataAsync();
    }

    private Handler PolicyTypeDataHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // arg1 0 means the reply parsed. Any other value shows a network toast and keeps the
            // current items.
            if (msg.arg1 == 0) {
                ArrayList<singlexitongxiaoxidata> retPolicies = new ArrayList<singlexitongxiaoxidata>();
                if (isRefresh) {
                    arrPolicy.clear();
                }
                retPolicies = (ArrayList<singlexitongxiaoxidata>) msg.obj;
                for (int i = 0; i < retPolicies.size(); i++) {
                    singlexitongxiaoxidata tmp = retPolicies.get(i);
                    // Colours follow each row's position within the returned page, so every page
                    // restarts at the first colour.
                    tmp.leftcolor = suijicolor(i);
                }
                arrPolicy.addAll(retPolicies);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }

            // Runs in both branches, so the list view gets the current item count even after a
            // failed fetch.
            Policylist.dataComplate(arrPolicy.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Returns entry i of a 40-entry table that repeats eight colours. If i is negative or 40 or
     * more, the index throws and the random pick made beforehand is kept. For example, i=3 gives
     * #ffa127, and i=45 gives a random entry.
     */
    private String suijicolor(int i) {
        String color[] = {"#3bc2d5", "#fc855f", "#adc882", "#ffa127",
                "#f95948", "#85d023", "#2ab2e2", "#fec263", "#3bc2d5",
                "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023",
                "#2ab2e2", "#fec263", "#3bc2d5", "#fc855f", "#adc882",
                "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263",
                "#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948",
                "#85d023", "#2ab2e2", "#fec263", "#3bc2d5", "#fc855f",
                "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2",
                "#fec263"};
        Random rand = new Random();
        int randNum = rand.nextInt(40);
        String mColor = color[randNum];
        try {
            mColor = color[i];
        } catch (Exception e) {
        }

        return mColor;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page one as a refresh so that read states changed on the detail screen are
        // shown, then sends the broadcast.
        if (requestCode == 1000) {
            isRefresh = true;
            strCurrentPage = "1";
            getCooperationData();
            Tools.SendBroadCast(this, "BROADCAST_WEIDUXTXX");
        }

    }

}
