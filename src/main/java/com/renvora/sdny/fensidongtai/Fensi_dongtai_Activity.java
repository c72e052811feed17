/*
 * Shows a pull-to-refresh list of fan activity items loaded page by page. onCreate builds the
 * toolbar, wires the list and requests the first page with isRefresh set. Each request goes
 * through getCooperationData, which runs a fresh getfensidongtaiData query asynchronously and
 * routes its result to PolicyTypeDataHandler. That handler runs on the main thread where it was
 * created, clears the shared arrPolicy only when isRefresh is true, appends the new rows and
 * reports how many arrived so the list can decide on further paging. Pulling down resets to page
 * "1"; reaching the end asks for more with isRefresh false.
 */
package com.renvora.sdny.fensidongtai;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Fensi_dongtai_Activity extends AbstractCwdtActivity_toolbar {


    /**
     * This is the backing list shared with PolicyAdapter; the handler changes it in place, and the
     * adapter shows the changes after notifyDataSetChanged.
     */
    private ArrayList<singlefensidongtaidata> arrPolicy;
    private Fensi_dongtai_Adapter policyAdapter;
    private PullToRefreshListView Policylist;
    private TextView queding, leibie;
    private String policy_type = "";

    /**
     * The page value sent with each request is "1" on refresh and the list's currentUnitCount when
     * paging onward.
     */
    public String strCurrentPage = "1";

    /**
     * Decides whether the next successful result replaces or extends arrPolicy; it is set before
     * every request.
     */
    private boolean isRefresh;
    private Fensi_dongtai_Adapter PolicyAdapter;
    private String gjz;
    private EditText guanjianzi;

    @SuppressLint("HandlerLeak")
    private Handler PolicyTypeDataHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            ArrayList<singlefensidongtaidata> currentDatas = new ArrayList<singlefensidongtaidata>();
            // arg1 of 0 means the rows are in obj. Any other value leaves currentDatas empty, so
            // dataComplate receives 0 and the existing rows stay.
            if (msg.arg1 == 0) {
                if (isRefresh) {
                    arrPolicy.clear();
                }
                currentDatas = (ArrayList<singlefensidongtaidata>) msg.obj;
                arrPolicy.addAll(currentDatas);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            Policylist.dataComplate(currentDatas.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdny_fensidongtai_activity);
        PrepareComponents();

        SetAppTitle("粉丝动态");
        // 准备policylistivew
        PreparePullListView();
        // The first load must replace rather than append, so the flag is set before the request.
        isRefresh = true;
        getCooperationData();

    }


    private void PreparePullListView() {
        arrPolicy = new ArrayList<singlefensidongtaidata>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        PolicyAdapter = new Fensi_dongtai_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);
        Policylist.setOnGetNextPage(new OnGetNextPage() {

            @Override
            public boolean OnGetNextPage(int currentPageIndex,
                                         int currentUnitCount, int totalUnitCount, int totalUnitRead) {
                isRefresh = false;
                // The count the list reports becomes the page value, e.g. 20 loaded items turns
                // into "20" for the next request.
                strCurrentPage = String.valueOf(currentUnitCount);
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

        Policylist.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                    long arg3) {
                try {
                    Policylist.isHeaderOrFooter(view);
                } catch (Exception e) {
                }

            }
        });

    }


    /**
     * Each call builds a new query object, so separate requests share only the handler.
     * policy_type stays empty in this class.
     */
    public void getCooperationData() {
        getfensidongtaiData getCooperationData = new getfensidongtaiData();
        getCooperationData.class_type = "Policy";
        getCooperationData.policy_type = policy_type;
        getCooperationData.dataHandler = PolicyTypeDataHandler;
        getCooperationData.currentPage = strCurrentPage;
        getCooperationData.RunDataAsync();
    }


}
