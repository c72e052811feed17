/*
 * Shows the business circles a user follows in a pull-to-refresh list, loaded page by page, and
 * returns the tapped entry to the calling screen. onCreate sets up the list and sends the first
 * request through getguanzhushangquanData. The reply comes back to PolicyTypeDataHandler, which
 * fills the shared list that the adapter displays. isRefresh and strCurrentPage are set by the
 * list listeners before each request, and the handler reads isRefresh to decide whether to replace
 * the rows or append to them.
 */
package com.renvora.sdny.shangquanguanli;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.base.ui.activity.test_activity;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.dataopt.single_app_info;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.quanbushangqun.QuanBuPririVex_Adapter;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.quanbushangqun.singleshangquanfenleidata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * 描述：已关注商圈 选择
 *
 * 类名： Yiguanzhushangquan_activity_xuanze
 *
 */
public class Yiguanzhushangquan_activity_xuanze extends AbstractCwdtActivity_toolbar {
    /**
     * 状态参数
     */
    public static String OPT_DATA_STATUS = "OPT_DATA_STATUS";
    /**
     * 附带参数
     */
    public static String EXT_DATA_SELECTED = "EXT_DATA_SELECTED";
    /**
     * 商圈列表
     */
    private ArrayList<singleshangquandata> arrPolicy ;
    /**
     * 商圈列表适配器
     */
    private QuanBuPririVex_Adapter PolicyAdapter ;


    //参数
    /**
     * 当前用户uid
     */
    public String uid = Const.gz_userinfo.id;

    /**
     * 商圈下拉刷新列表
     */
    private PullToRefreshListView Policylist;
    /**
     * 是否下拉刷新
     */
    private boolean isRefresh;
    /**
     * 是否选择模式
     */
    public boolean iSelectMode;
    /**
     * 商圈类型
     */
    private String policy_type="";

    /**
     * Page number for the next request, kept as a string. It is "1" at start and after a pull-down
     * refresh; otherwise it holds the page index that the list passes to OnGetNextPage.
     */
    public String strCurrentPage ="1";
    /**
     * 其他
     */
    private ArrayList<singleshangquanfenleidata> app_infos_qita=new ArrayList<singleshangquanfenleidata>();




    /**
     * 初始化视图
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pririvex_list_activity);
        //组建装载
        PrepareComponents();


        //获取初始化参数
        SetAppTitle("商圈选择");
        // The optional "uid" extra overrides the user id. Without it, uid keeps the value it took
        // from Const.gz_userinfo.id when the activity was constructed.
        String strUid = getIntent().getStringExtra("uid");
        if(strUid != null) {
            this.uid = strUid;
        }

        // Must run before getCooperationData, because the reply handler uses arrPolicy, Policylist
        // and PolicyAdapter.
        PreparePullListView();
        // isRefresh is still false here, so the first reply is appended to the empty list.
        getCooperationData();
        Policylist.dataComplate(0, 3);
    }


    private void PreparePullListView() {

        // The adapter is given this same list object, so rows added by the handler appear after
        // notifyDataSetChanged.
        arrPolicy = new ArrayList<singleshangquandata>();

        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        PolicyAdapter = new QuanBuPririVex_Adapter(this, arrPolicy);

        Policylist.setAdapter(PolicyAdapter);
        Policylist.setOnGetNextPage(new OnGetNextPage() {
                public boolean OnGetNextPage(int startIndex, int strPageIndex, int currentPageSize, int totalSize) {

                    // Clearing isRefresh makes the handler append this page instead of replacing
                    // the rows already shown.
                    isRefresh = false;
                    strCurrentPage = String.valueOf(strPageIndex);
                    getCooperationData();

                    return false;
                }
            }

        );

        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the page number is reset here. The old rows are cleared in the handler, and
                // only when the reply succeeds, so a failed refresh leaves them visible.
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData();
            }
        });

        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The entry is read from the row view's tag rather than by position. Header and
               // footer views are skipped below, so they return no result.
               singleshangquandata u = new singleshangquandata();
               u = (singleshangquandata) view.getTag();
               try {
                   if (Policylist.isHeaderOrFooter(view)) {
                       return;
                   }
                   final Intent intent = new Intent();
                   final Bundle data = new Bundle();
                   // Returns the entry under the key "shangquandata" with RESULT_OK and closes the
                   // screen, so the caller receives it in onActivityResult.
                   data.putSerializable("shangquandata",u);
                   intent.putExtras(data);
                   setResult(RESULT_OK,intent);
                   finish();
               }catch (Exception e){

               }

            }
        });
    }

    /**
     * 获取已关注商圈数据
     */
    public void getCooperationData() {
        // A new request object is built for each page. withselfcreate "1" asks for circles the
        // user created as well, and the reply is delivered to PolicyTypeDataHandler.
        getguanzhushangquanData getData = new getguanzhushangquanData();
        getData.user_id = uid;
        getData.dataHandler = PolicyTypeDataHandler;
        getData.currentPage = strCurrentPage;
        getData.withselfcreate="1";
        getData.RunDataAsync();
    }



    /**
     * Opens test_activity only when modelclass equals "aa"; any other value does nothing.
     */
    protected void startAppByAppInfo(single_app_info appinfo) {
        if (appinfo.modelclass.equals("aa")) {
            Intent intent;
            intent = new Intent(this, test_activity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.jin, R.anim.jin);
        }

    }



    /**
     * 处理商圈信息获取结果
     */
    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // result starts empty, so after a failed request the list is told that zero rows
            // arrived.
            ArrayList<singleshangquandata> result = new ArrayList<singleshangquandata>();
            if (msg.arg1 == 0) {

                if(isRefresh){
                    // On a refresh, the old rows are dropped before the new page is added.
                    arrPolicy.clear();;
                }

                result = (ArrayList<singleshangquandata>) msg.obj;
                for(int i=0;i<result.size();i++){
                    // Each row has its image blanked, gets a color from its index, and has its id
                    // recorded in Const.wodeguanzhu_sq as followed.
                    result.get(i).sq_headimg = "";
                    result.get(i).leftviewcolor = suijicolor(i);
                    Const.wodeguanzhu_sq.put(result.get(i).id, true);
                }
                arrPolicy.addAll(result);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            Policylist.dataComplate(result.size(), 0);
            PolicyAdapter.notifyDataSetChanged();


        }
    };
    /**
     * Indexes 0 to 7 map to the matching array entry, so i=2 gives the third color. For i=10,
     * color6[10] throws, the exception is swallowed, and the random pick made by nextInt(8) is
     * returned instead.
     */
    private String suijicolor(int i){
        String[] color6={"#3bc2d5","#fc855f","#adc882","#ffa127","#f95948","#85d023","#2ab2e2","#fec263"};
        String se = color6[new Random().nextInt(8)];
        try {
            se = color6[i];
        }catch (Exception e){
        }
        return se;
    }

}
