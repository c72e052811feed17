/*
 * Shows one of three pull-to-refresh lists of singlexiuxiudata rows, chosen by the "type" extra.
 * Types 1, 2 and 3 each set a title, build the list with its own listeners, and start the matching
 * fetch. Each fetch object gets the current page string and the shared PolicyTypeDataHandler. On
 * success that handler appends the returned rows to arrPolicy, clearing it first when isRefresh is
 * set, and refreshes the adapter. Pull-down sets isRefresh and page "1", while reaching the list
 * end clears isRefresh and fetches again, so arrPolicy, strCurrentPage and isRefresh are state
 * shared by the listeners and the handler.
 */
package com.renvora.sdny.shangquanhuodong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.xiuxiu.Xiuxiu_Activity;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class quanbu_xiuxiu_Activity extends AbstractCwdtActivity_toolbar {

    private ArrayList<singlexiuxiudata> arrPolicy;
    private PullToRefreshListView Policylist;
    private quanbu_xiuxiu_Adapter PolicyAdapter;
    private String sqid = "";
    public String strCurrentPage = "1";//分页当前页
    public String type = "";
    public String title = "秀秀";
    private boolean isRefresh;
    /**
     * Receives every fetch result on the thread that created the activity, where arg1 0 means
     * success with the row list in obj. result starts as a new empty list, so on failure
     * dataComplate gets 0; a successful page of 10 rows passes 10. Because this handler uses
     * arrPolicy, Policylist and PolicyAdapter, one of the ...PullListView methods must run before
     * any fetch is started.
     */
    private Handler PolicyTypeDataHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            ArrayList result = new ArrayList();
            if (msg.arg1 == 0) {
                // Only the first load or a pull-to-refresh replaces the list; next-page loads keep
                // the existing rows and append to them.
                if (isRefresh)
                    arrPolicy.clear();
                result = (ArrayList) msg.obj;
                arrPolicy.addAll(result);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            Policylist.dataComplate(result.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quanbu_xiuxiu_activity);
        PrepareComponents();
        Intent intent = getIntent();  //获取一个Intent对象
        String id = intent.getStringExtra("sqid"); //从Extra中获取指定键值的String类型数据，未传递时为null
        type = intent.getStringExtra("type");
        // sqid stays "" when the extra is absent, and that empty string is what the yuezhan and
        // dese requests send.
        if (id != null)
            sqid = id;
        // Set before the first fetch so that its response clears arrPolicy rather than appending
        // to it.
        isRefresh = true;
        // Without a type extra nothing is set up or fetched, and Integer.parseInt throws
        // NumberFormatException on a non-numeric value.
        if (type != null) {
            selecthd(Integer.parseInt(type));
        }
    }

    /**
     * Each case creates the adapter and listeners before fetching, which is the order the handler
     * needs. Any value other than 1, 2 or 3 matches no case and leaves the list with no adapter.
     */
    public void selecthd(int i) {
        switch (i) {
            case 1:
                SetAppTitle("秀秀");
                xiuxiuPullListView();
                getCooperationData();
                break;
            case 2:
                SetAppTitle("约战");
                yuezhanPullListView();
                getyuezhanData();
                break;
            case 3:
                SetAppTitle("得瑟");
                desePullListView();
                getdeseData();
                break;
        }
    }

    /**
     * Creates a fresh arrPolicy and an adapter bound to that same list, so the handler's appends
     * show up through notifyDataSetChanged. Its paging and refresh listeners call getdeseData.
     */
    private void desePullListView() {
        arrPolicy = new ArrayList<singlexiuxiudata>();
        Policylist = (PullToRefreshListView) this.findViewById(R.id.lv_policylist);
        PolicyAdapter = new quanbu_xiuxiu_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);


        OnGetNextPage onGetNextPage1 = new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int firstVisibleItem, int visibleItemCount, int totalItemCount, int allDatas) {
                isRefresh = false;
                // The page string sent next is the visibleItemCount the list reports; for example,
                // 10 visible rows sends page "10".
                strCurrentPage = String.valueOf(visibleItemCount);
                getdeseData();
                return false;
            }
        };
        Policylist.setOnGetNextPage(onGetNextPage1);
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getdeseData();
            }
        });
        AdapterView.OnItemClickListener onGetNextPage = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singlexiuxiudata singleCooperationData = new singlexiuxiudata();
                singleCooperationData = (singlexiuxiudata) view.getTag();
                try {
                    if (Policylist.isHeaderOrFooter(view))
                        return;
                } catch (Exception e) {

                }
            }
        };
        Policylist.setOnItemClickListener(onGetNextPage);
    }

    /**
     * Same setup as desePullListView, but paging and refresh call getyuezhanData.
     */
    private void yuezhanPullListView() {
        arrPolicy = new ArrayList<singlexiuxiudata>();
        Policylist = (PullToRefreshListView) this.findViewById(R.id.lv_policylist);
        PolicyAdapter = new quanbu_xiuxiu_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);


        OnGetNextPage onGetNextPage1 = new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int firstVisibleItem, int visibleItemCount, int totalItemCount, int allDatas) {
                isRefresh = false;
                strCurrentPage = String.valueOf(visibleItemCount);
                getyuezhanData();
                return false;
            }
        };
        Policylist.setOnGetNextPage(onGetNextPage1);
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getyuezhanData();
            }
        });
        AdapterView.OnItemClickListener onGetNextPage = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singlexiuxiudata singleCooperationData = new singlexiuxiudata();
                singleCooperationData = (singlexiuxiudata) view.getTag();
                try {
                    if (Policylist.isHeaderOrFooter(view))
                        return;
                } catch (Exception e) {

                }
            }
        };
        Policylist.setOnItemClickListener(onGetNextPage);
    }

    /**
     * Same setup again, wired to getCooperationData; only this variant's item click opens a detail
     * screen.
     */
    private void xiuxiuPullListView() {
        arrPolicy = new ArrayList<singlexiuxiudata>();
        Policylist = (PullToRefreshListView) this.findViewById(R.id.lv_policylist);
        PolicyAdapter = new quanbu_xiuxiu_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);


        OnGetNextPage onGetNextPage1 = new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int firstVisibleItem, int visibleItemCount, int totalItemCount, int allDatas) {
                isRefresh = false;
                strCurrentPage = String.valueOf(visibleItemCount);
                getCooperationData();
                return false;
            }
        };
        Policylist.setOnGetNextPage(onGetNextPage1);
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData();
            }
        });
        AdapterView.OnItemClickListener onGetNextPage = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singlexiuxiudata singleCooperationData = new singlexiuxiudata();
                // The row's data is read from the tag the adapter set in getView rather than
                // looked up by position, and header or footer views return before anything is
                // launched.
                singleCooperationData = (singlexiuxiudata) view.getTag();
                try {
                    if (Policylist.isHeaderOrFooter(view))
                        return;
                    //点击条目，打开秀秀详情
                    Intent intent = new Intent(quanbu_xiuxiu_Activity.this, Xiuxiu_Activity.class);
                    Bundle mbundle = new Bundle();
                    // The tapped row is passed as a Serializable under the key "xiuxiudata".
                    mbundle.putSerializable("xiuxiudata", singleCooperationData);
                    intent.putExtras(mbundle);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        };
        Policylist.setOnItemClickListener(onGetNextPage);
    }


    /**
     * Builds a new request on each call and sends only the page, not sqid; the result arrives
     * through PolicyTypeDataHandler.
     */
    public void getCooperationData() {
        get_xiuxiudatas mgetPolicyTypes = new get_xiuxiudatas();
        mgetPolicyTypes.currentPage = strCurrentPage;
        mgetPolicyTypes.dataHandler = PolicyTypeDataHandler;
        mgetPolicyTypes.RunDataAsync();
    }

    /**
     * Sends strCurrentPage both as pageindex and as currentPage, with sqid as pririvex_id.
     */
    public void getyuezhanData() {
        get_yuezhan_list mgetPolicyTypes = new get_yuezhan_list();
        mgetPolicyTypes.pageindex = strCurrentPage;
        mgetPolicyTypes.pririvex_id = sqid;
        mgetPolicyTypes.dataHandler = PolicyTypeDataHandler;
        mgetPolicyTypes.currentPage = strCurrentPage;
        mgetPolicyTypes.RunDataAsync();
    }

    /**
     * Same request shape as getyuezhanData, using the dese list request instead.
     */
    public void getdeseData() {
        get_dese_list mgetPolicyTypes = new get_dese_list();
        mgetPolicyTypes.pageindex = strCurrentPage;
        mgetPolicyTypes.pririvex_id = sqid;
        mgetPolicyTypes.dataHandler = PolicyTypeDataHandler;
        mgetPolicyTypes.currentPage = strCurrentPage;
        mgetPolicyTypes.RunDataAsync();
    }
}
