/*
 * Lists singledongtaidata items for one user with paging and pull-to-refresh, and opens
 * DongtaiXiangqing_Activity for a tapped row. The user id starts as Const.gz_userinfo.id and is
 * replaced by a "usrid" Intent extra when one is present. getCooperationData sends a
 * getsuoshudongtaiData request for strCurrentPage. PolicyTypeDataHandler receives the result,
 * clears arrPolicy first when isRefresh is set, and then appends the page. Because the handler
 * reads isRefresh and the request reads strCurrentPage, both fields must be set before each call
 * to getCooperationData.
 */
package com.renvora.sdny.wodefabu;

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
import com.renvora.sdny.shangquandongtai.DongtaiXiangqing_Activity;
import com.renvora.sdny.shangquandongtai.PririVex_dongtai_Adapter;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class wodefabu_Activity extends AbstractCwdtActivity_toolbar {

    private ArrayList<singledongtaidata> arrPolicy;
    private PririVex_dongtai_Adapter PolicyAdapter;
    private PullToRefreshListView Policylist;
    private boolean isRefresh;
    public String strCurrentPage = "1";
    /**
     * Evaluated once when the activity object is constructed, so it reflects Const.gz_userinfo at
     * that moment; onCreate may replace it.
     */
    public String usrid = Const.gz_userinfo.id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pririvex_dongtai_activity);
        PrepareComponents();
        SetAppTitle("个人发布");
        Intent intent = getIntent();
        String ret = intent.getStringExtra("usrid");
        if (ret != null) {
            usrid = ret;
        }

        PreparePullListView();
        // Set before the first request so the handler clears the list; the first page comes from
        // the field initializer "1".
        isRefresh = true;
        getCooperationData();
    }


    private void PreparePullListView() {
        arrPolicy = new ArrayList<singledongtaidata>();

        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);

        PolicyAdapter = new PririVex_dongtai_Adapter(wodefabu_Activity.this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);
        // 新增分页事件
        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int firstVisibleItem, int nextPage, int size, int TotalPage) {
                isRefresh = false;
                strCurrentPage = String.valueOf(nextPage);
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
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                singledongtaidata bt = new singledongtaidata();
                bt = (singledongtaidata) view.getTag();

                try {
                    // Header and footer rows are ignored, so only data rows open the detail
                    // screen.
                    if (Policylist.isHeaderOrFooter(view))
                        return;

                    // The item travels in a Bundle under "dongtaidata", so the detail screen must
                    // read that same key.
                    Bundle src = new Bundle();
                    Intent intent = new Intent(wodefabu_Activity.this, DongtaiXiangqing_Activity.class);
                    src.putSerializable("dongtaidata", bt);
                    intent.putExtras(src);
                    startActivity(intent);
                } catch (Exception ex) {
                }
            }
        });

    }

    ;

    /**
     * Builds a fresh request object on every call. The response comes back through the Handler,
     * which is created on the main thread with the activity, so arrPolicy is only changed there.
     */
    public void getCooperationData() {
        // Pririvex id and message type are sent empty. Only the user id and page are set.
        getsuoshudongtaiData get = new getsuoshudongtaiData();
        get.msg_shangquanid = "";
        get.msg_usrid = usrid;
        get.msg_type = "";
        get.dataHandler = PolicyTypeDataHandler;
        get.currentPage = strCurrentPage;
        get.RunDataAsync();
    }

    // 获取发布的动态
    private Handler PolicyTypeDataHandler = new Handler() {

        public void handleMessage(Message msg) {
            ArrayList<singledongtaidata> msgdata = new ArrayList<singledongtaidata>();
            // On success, the list is cleared before the cast. On failure, msgdata stays empty, so
            // dataComplate gets 0 and the old rows remain on screen.
            if (msg.arg1 == 0) {
                if (isRefresh)
                    arrPolicy.clear();
                msgdata = (ArrayList<singledongtaidata>) msg.obj;

                arrPolicy.addAll(msgdata);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            Policylist.dataComplate(msgdata.size(), 0);
            PolicyAdapter.notifyDataSetChanged();

        }

    };
}
