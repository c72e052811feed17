/*
 * Lists singledongtaidata rows for a shangquan id in one pull-to-refresh list, with the title and
 * request filter picked from the "msg_type" extra. onCreate sets the title, builds the list and
 * then starts the first fetch. getsuoshudongtaiData delivers results to PolicyTypeDataHandler,
 * which replaces or appends rows depending on isRefresh. Pull-down resets to page "1", reaching
 * the end appends the next page, and tapping a row opens its detail screen.
 */
package com.renvora.sdny.shangquanhuodong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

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

public class xiuxiu_quanbu_Activity extends AbstractCwdtActivity_toolbar {

    private ArrayList<singledongtaidata> arrPolicy;
    private PullToRefreshListView Policylist;
    private PririVex_dongtai_Adapter PolicyAdapter;
    private String sqid = "";
    private String msg_usrid = "";
    public String strCurrentPage = "1";//分页当前页
    public String msg_type = "";
    public String title = "秀秀";
    private boolean isRefresh;
    /**
     * On success (arg1 0) the handler appends the returned rows, clearing the list first when
     * isRefresh is set. On failure it shows a toast and passes 0 to dataComplate, since result
     * stays the new empty list.
     */
    private Handler PolicyTypeDataHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            ArrayList result = new ArrayList();
            if (msg.arg1 == 0) {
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
        setContentView(R.layout.pririvex_dongtai_activity);
        PrepareComponents();
        Intent intent = getIntent();  //获取一个Intent对象
        String id = intent.getStringExtra("sqid"); //从Extra中获取指定键值的String类型数据，未传递时为null
        String usrid = intent.getStringExtra("uid");
        String msgtype = intent.getStringExtra("msg_type");
        if (id != null)
            sqid = id;
        if (usrid != null)
            msg_usrid = usrid;
        // msg_type "1" gives the 商机 title and "2" gives 找货. Any other value keeps the default
        // title but is still sent as the filter.
        if (msgtype != null) {
            msg_type = msgtype;
            if (msgtype.equals("1")) {
                title = "商机";
            } else if (msg_type.equals("2")) {
                title = "找货";
            }
        }
        // The list, adapter and listeners must exist before getCooperationData, because the
        // handler uses them. isRefresh set to true makes the first response replace the empty
        // list.
        SetAppTitle(title);
        PreparePullListView();
        isRefresh = true;
        getCooperationData();
    }

    private void PreparePullListView() {
        arrPolicy = new ArrayList<singledongtaidata>();
        Policylist = (PullToRefreshListView) this.findViewById(R.id.lv_policylist);
        PolicyAdapter = new PririVex_dongtai_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);


        OnGetNextPage onGetNextPage1 = new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int firstVisibleItem, int visibleItemCount, int totalItemCount, int allDatas) {
                isRefresh = false;
                // The page sent next is the visibleItemCount the list reports; for example, 12
                // visible rows requests page "12".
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
                singledongtaidata mdata = new singledongtaidata();
                // The row comes from the view's tag. Header and footer views return before
                // DongtaiXiangqing_Activity is started with the row under "dongtaidata".
                mdata = (singledongtaidata) view.getTag();
                try {
                    if (Policylist.isHeaderOrFooter(view))
                        return;
                    Bundle mbundle = new Bundle();
                    Intent intent = new Intent(xiuxiu_quanbu_Activity.this, DongtaiXiangqing_Activity.class);

                    mbundle.putSerializable("dongtaidata", mdata);
                    intent.putExtras(mbundle);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        };
        Policylist.setOnItemClickListener(onGetNextPage);
    }


    /**
     * Each call builds a fresh request carrying sqid, msg_type and strCurrentPage, and the
     * request's user id is sent as "".
     */
    public void getCooperationData() {
        getsuoshudongtaiData mgetPolicyTypes = new getsuoshudongtaiData();
        mgetPolicyTypes.msg_shangquanid = sqid;
        mgetPolicyTypes.msg_usrid = "";
        mgetPolicyTypes.msg_type = msg_type;
        mgetPolicyTypes.dataHandler = PolicyTypeDataHandler;
        mgetPolicyTypes.currentPage = strCurrentPage;
        mgetPolicyTypes.RunDataAsync();
    }
}
