/*
 * Lists published items for the sqid passed in the Intent, in a pull-to-refresh list with keyword
 * search. Every fetch goes through getCooperationData, which sends sqid, the keyword and
 * strCurrentPage to getguapaiwuziData; the reply arrives in PolicyTypeDataHandler, which clears
 * arrPolicy first when isRefresh is set, appends the page and notifies the adapter. Pull-down and
 * the search button reset to page 1 with isRefresh true, while reaching the list end loads the
 * next page with isRefresh false. Tapping a row opens the detail screen with that row's id.
 */
package com.renvora.jngs.guapaiwuzi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.base.ui.activity.test_activity;
import com.renvora.plat.dataopt.single_app_info;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.fabuwuzi.FaBuguapaiwuzi_activity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

/*
 * 挂牌物资列表
 */
public class Guapaiwuzi_activity extends BaseAppCompatActivity{
    private String sqid="";
    private TextView queding_btn;
    private EditText guanjianzi;
    public static String OPT_DATA_STATUS="OPT_DATA_STATUS";
    public static String EXT_DATA_SELECTED="EXT_DATA_SELECTED";
    public boolean iSelectMode = false;//判断是否处于选择模式
    /**
     * Page number as a string, copied into each request; reset to "1" on refresh and search, and
     * set to the list's next page index when scrolling on.
     */
    public String strCurrentPage = "1";	//当前页号
    private ArrayList<singleguapaiwuzidata> arrPolicy;
    private PullToRefreshListView Policylist;
    /**
     * Tells the handler whether the coming reply replaces the rows (true) or is appended as a
     * further page (false); it is set before each fetch.
     */
    private boolean isRefresh;
    private Guapaiwuzilist_Adapter PolicyAdapter;
    /**
     * Keyword last submitted with the search button; refresh and next-page loads reuse it, so
     * paging stays within the same search.
     */
    private String sp_name="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guapaiwuzi_activity);

        PrepareComponents();
        SetAppTitle("挂牌物资");
        sqid=getIntent().getStringExtra("sqid");
        // The first fetch asks for page 1 with an empty keyword and isRefresh false; its rows are
        // appended in the handler to arrPolicy and the adapter set up by PreparePullListView.
        getCooperationData(sp_name);

        this.PreparePullListView();

        // The publish button is hidden here; its click handler still hands sqid to the publish
        // screen whenever the button is shown.
        right_btn.setVisibility(View.GONE);

        right_btn.setText("发布");
        right_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it=new Intent(Guapaiwuzi_activity.this,FaBuguapaiwuzi_activity.class);
                it.putExtra("sqid", sqid);
                startActivity(it);
            }
        });
    }


    /**
     * 加载挂牌物资列表
     * */
    private void PreparePullListView()
    {
        arrPolicy = new ArrayList<singleguapaiwuzidata>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        PolicyAdapter = new Guapaiwuzilist_Adapter(Guapaiwuzi_activity.this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);

        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int nFirstItem, int nNextPageIndex,
                                         int nPerPageCount, int nTotalPage) {

                isRefresh = false;
                // The list supplies the page index to load; it is kept as the current page for the
                // request.
                strCurrentPage = String.valueOf(nNextPageIndex);
                getCooperationData(sp_name);
                return false;
            }
        });

        Policylist.setOnRefreshListener( new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData(sp_name);
            }
        });
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                singleguapaiwuzidata singlempensiondata = new singleguapaiwuzidata();
                // The row's data is the tag set by the adapter's getView; the object created on
                // the line above is replaced.
                singlempensiondata = (singleguapaiwuzidata)view.getTag();
                try {
                    // Header and footer rows are not items, so tapping them opens nothing.
                    if (Policylist.isHeaderOrFooter(view))	//判断一下是否为头或尾.
                    {
                        return;
                    }

                    Intent it=new Intent(Guapaiwuzi_activity.this,guapaiwuzixiangqing_Activity.class);
                    it.putExtra("wzid", singlempensiondata.id);
                    startActivity(it);


                } catch (Exception e) {
                }
            }
        });

        guanjianzi=(EditText)findViewById(R.id.guanjianzi);
        queding_btn=(TextView)findViewById(R.id.queding_btn);

        queding_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The typed text is stored so later pulls and next-page loads search with it as
                // well.
                sp_name=guanjianzi.getText().toString();
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData(sp_name);
            }
        });

    }
    public void getCooperationData(String sp_name) {

        getguapaiwuziData gp = new getguapaiwuziData();
        gp.sq_id=sqid;
        gp.shangpin_name=sp_name;
        gp.dataHandler = PolicyTypeDataHandler;
        gp.currentPage=strCurrentPage;
        gp.RunDataAsync();
    }

    private Handler PolicyTypeDataHandler = new Handler(){


        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleguapaiwuzidata> list_policy = new ArrayList<singleguapaiwuzidata>();

            // arg1 of 0 marks success with the page list in obj; any other value shows a network
            // toast, and the still-empty list_policy is what gets reported below.
            if(msg.arg1==0){

                if(isRefresh){

                    Guapaiwuzi_activity.this.arrPolicy.clear();
                }
                list_policy = (ArrayList<singleguapaiwuzidata>) msg.obj;
                Guapaiwuzi_activity.this.arrPolicy.addAll(list_policy);
            }else {
                Tools.ShowToast( "数据获取不成功，请确认网络是否已经连接");
            }

            // Reports this page's size, 0 after a failure, to the list view, then redraws the rows
            // from arrPolicy.
            Guapaiwuzi_activity.this.Policylist.dataComplate(list_policy.size(), 0);
            Guapaiwuzi_activity.this.PolicyAdapter.notifyDataSetChanged();

        }
    };




    /**
     * 响应不同的应用入口
     */
    protected void startAppByAppInfo(single_app_info app) {
        // Only the modelclass value "aa" starts an activity; any other value does nothing.
        if (app.modelclass.equals("aa")) {
            startActivity(new Intent(this, test_activity.class));
            this.overridePendingTransition(R.anim.jin, R.anim.jin);
        }

    }



    /***
     * 随机颜色
     */
    private String suijicolor(int zhi){
        //定义好RGB.
        String[] rgb = new String[]{"#3bc2d5","#fc855f","#adc882","#ffa127","#f95948","#85d023","#2ab2e2","#fec263"};

        // A random one of the eight colours is picked first; if zhi lies outside 0 to 7 the
        // indexing below throws and is caught, so the random colour is returned, while zhi 2 gives
        // "#adc882".
        String yanse= rgb[new Random().nextInt(8)];
        try {
            yanse= rgb[zhi];
        } catch (Exception e) {
        }
        return yanse;
    }

}
