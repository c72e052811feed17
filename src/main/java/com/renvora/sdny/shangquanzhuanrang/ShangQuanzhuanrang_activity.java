/*
 * Shows a paged, pull-to-refresh list of business circles linked to the current user. onCreate
 * starts the first request and then builds the list view and the adapter. getCooperationData sends
 * strCurrentPage and names PolicyTypeDataHandler as the target for the reply. The handler appends
 * to arrPolicy, or replaces its rows after a pull refresh, and the adapter shares arrPolicy by
 * reference. Paging and refreshing only set isRefresh and strCurrentPage before they call the same
 * request method.
 */
package com.renvora.sdny.shangquanzhuanrang;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.quanbushangqun.getquanbushangquanData;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

public class ShangQuanzhuanrang_activity extends AbstractCwdtActivity_toolbar {
    private PullToRefreshListView Policylist;
    private ShangQuanzhuanrang_Adapter zhuanrangadapter;
    private ArrayList<singleshangquandata> arrPolicy;
    private String policy_type = "";
    public boolean iSelectMode;
    private boolean isRefresh;
    public String strCurrentPage = "1";
    public static String OPT_DATA_STATUS = "OPT_DATA_STATUS";
    public static String EXT_DATA_SELECTED = "EXT_DATA_SELECTED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.shangquanzhuanrang_activity);
        PrepareComponents();
        this.SetAppTitle("商圈转让");
        // The request starts before PreparePullListView creates arrPolicy, Policylist and the
        // adapter, and the handler uses all three. This order therefore depends on the reply being
        // handled only after onCreate returns.
        getCooperationData();
        PreparePullListView();
    }

    private void PreparePullListView() {
        // 创建适配器
        arrPolicy = new ArrayList<singleshangquandata>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);

        zhuanrangadapter = new ShangQuanzhuanrang_Adapter(ShangQuanzhuanrang_activity.this, arrPolicy);

        Policylist.setAdapter(zhuanrangadapter);
        Policylist.setOnGetNextPage(new OnGetNextPage() {

            @Override
            public boolean OnGetNextPage(int page_item_num, int page_num, int page_curr, int page_total) {
                // isRefresh false makes the handler append, so the rows already shown are kept,
                // and page_num from the list view becomes the requested page.
                isRefresh = false;
                strCurrentPage = String.valueOf(page_num);
                getCooperationData();
                return false;
            }
        });
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1 and tells the handler to clear the old rows
                // before it adds the reply.
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData();
            }
        });
    }

    // 消息处理器：处理收到数据后的动作
    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Starts empty so that a failed request reports zero new rows to dataComplate.
            ArrayList<singleshangquandata> currentlist = new ArrayList<singleshangquandata>();
            // arg1 of 0 marks success, and msg.obj then holds the page's list of records.
            if (msg.arg1 == 0) {
                if (isRefresh)
                    arrPolicy.clear();
                currentlist = (ArrayList<singleshangquandata>) msg.obj;
                for (int i = 0; i < currentlist.size(); i++) {
                    singleshangquandata singleshangquanData = currentlist.get(i);
                    // Each record's header image is blanked and its badge color is picked by its
                    // index within this page, so every page starts again at the first color.
                    singleshangquanData.sq_headimg = "";
                    singleshangquanData.leftviewcolor = suijicolor(i);
                }
                arrPolicy.addAll(currentlist);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // Reports how many rows arrived so the list view can end its refresh or paging state.
            Policylist.dataComplate(currentlist.size(), 0);
            zhuanrangadapter.notifyDataSetChanged();
        }
    };

    public void getCooperationData() {
        getquanbushangquanData getquanbushangquanData = new getquanbushangquanData();
        // Const.gz_userinfo must be set before this runs, because its id is sent as createuser.
        getquanbushangquanData.createuser= Const.gz_userinfo.id;
        getquanbushangquanData.dataHandler = PolicyTypeDataHandler;
        getquanbushangquanData.currentPage = strCurrentPage;
        getquanbushangquanData.RunDataAsync();
    }

    /**
     * Returns the color at index i. For i outside 0–7 the array access throws, the exception is
     * swallowed, and a random color from the same eight stays. For example, i = 2 gives "#adc882",
     * while i = 9 gives any one of the eight.
     */
    private String suijicolor(int i) {
        Random random = new Random();
        String[] str = new String[]{"#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263"};
        String strColor = str[random.nextInt(8)];
        try {
            strColor = str[i];
        } catch (Exception e) {
        }
        return strColor;
    }
}
