/*
 * Shows a paged, pull-to-refresh list of posts fetched as type "1" messages, with an optional
 * title search. The search, refresh and next-page listeners each set isRefresh and strCurrentPage,
 * then call getzhaohuodata, which starts a new getzhaohuoData request whose reply arrives in
 * PolicyTypeDataHandler on the main thread. The handler clears arrPolicy only when isRefresh is
 * true, so a page load appends while a refresh or new search replaces the rows. arrPolicy and
 * Policylist must exist before the first request, so onCreate builds the list before fetching.
 */
package com.renvora.jngs.zhaohuo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.shangquandongtai.DongtaiXiangqing_Activity;
import com.renvora.sdny.shangquandongtai.PririVex_dongtai_Adapter;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

public class Dongtai_zhaohuo_Activity extends AbstractCwdtActivity_toolbar {
    private String sqid = "";
    public String strCurrentPage = "1";
    public String msg_type="";
    public String title="动态";//默认为动态
    /**
     * Current search text; every refresh and page request resends it, so paging stays within the
     * active search.
     */
    private String strneirong="";
    private EditText neirong_edit;
    private TextView sousuo_text;



    private PririVex_dongtai_Adapter PolicyAdapter;
    //数据视图
    private PullToRefreshListView Policylist;

    //返回的数据对象
    private ArrayList<singledongtaidata> arrPolicy;
    //是否处于刷新状态的标志
    private boolean isRefresh;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dongtai_zhaohuo_activity);
        PrepareComponents();
        SetAppTitle("找货");
        // Must run before getzhaohuodata, because the handler writes into arrPolicy and
        // Policylist, which are created here.
        PreparePullListView();
        getzhaohuodata(strneirong);
    }

    private void PreparePullListView() {
        //数据视图组件初始化
        neirong_edit=(EditText)findViewById(R.id.neirong_edit);
        sousuo_text=(TextView)findViewById(R.id.sousuo_text);
        sousuo_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label doubles as state: "搜索" runs a search from page 1 and switches
                // to "取消", while "取消" clears the search text and reloads page 1 unfiltered. An
                // empty edit box does nothing and keeps the label.
                if(sousuo_text.getText().toString().equals("搜索")) {
                    if(!TextUtils.isEmpty(neirong_edit.getText())) {
                        strneirong = neirong_edit.getText().toString();
                        isRefresh=true;
                        strCurrentPage="1";
                        getzhaohuodata(strneirong);
                        sousuo_text.setText("取消");
                    }
                }else if(sousuo_text.getText().toString().equals("取消")){
                    isRefresh=true;
                    strCurrentPage="1";
                    strneirong = "";
                    getzhaohuodata(strneirong);
                    neirong_edit.setText("");
                    sousuo_text.setText("搜索");

                }
            }
        });
        arrPolicy = new ArrayList<singledongtaidata>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        PolicyAdapter = new PririVex_dongtai_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);
        //设置分页事件监听器
        Policylist.setOnGetNextPage(new OnGetNextPage() {
            public boolean OnGetNextPage(int i, int iPageSize, int iMaxPage, int iMaxRowCount) {
                isRefresh=false;
                // The page number is taken from the second callback argument that
                // PullToRefreshListView passes.
                strCurrentPage = String.valueOf(iPageSize);
                //启动异步任务获取数据
                getzhaohuodata(strneirong);
                return false;
            }
        });

        //设置刷新事件监听器
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            public void onRefresh() {
                isRefresh=true;
                strCurrentPage = "1";
                //启动异步任务获取数据
                getzhaohuodata(strneirong);
            }
        });

        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int idx, long arg3) {

                singledongtaidata pdc = new singledongtaidata();

                // The row's tag is read as the singledongtaidata bound to that row, and it is
                // passed whole to the detail screen as a Serializable extra.
                pdc = (singledongtaidata) v.getTag();
                try {
                    if (Policylist.isHeaderOrFooter(v)) return;//点击头部无效
                    Bundle bundle = new Bundle();
                    Intent intent;
                    intent = new Intent(Dongtai_zhaohuo_Activity.this, DongtaiXiangqing_Activity.class);


                    bundle.putSerializable("dongtaidata", pdc);
                    intent.putExtras(bundle);
                    Dongtai_zhaohuo_Activity.this.startActivity(intent);
                } catch (Exception ex) {

                }
            }
        });
    }
    //建立调用数据的handler
    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            ArrayList<singledongtaidata> newdata = new ArrayList<singledongtaidata>();
            if (msg.arg1 == 0) {
                // Cleared only here, on a successful reply, so a failed refresh keeps the old rows
                // on screen.
                if (isRefresh)
                    arrPolicy.clear();
                newdata = (ArrayList<singledongtaidata>) msg.obj;
                for(int o=0;o<newdata.size();o++){
                    // Colors follow the position within this batch, so every page restarts at the
                    // first color.
                    newdata.get(o).leftviewcolor = suijicolor(o);
                }
                arrPolicy.addAll(newdata);
            } else {
                // On failure newdata stays empty, so dataComplate below reports zero new rows.
                Tools.ShowToast( "数据获取不成功，请确认网络是否已经连接");
            }
            Policylist.dataComplate(newdata.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };

    private String suijicolor(int p){
        String color = "";
        String []str={"#3bc2d5","#fc855f","#adc882","#ffa127","#f95948","#85d023","#2ab2e2","#fec263"};
        Random random=new Random();
        // A random color is picked first and kept only when p falls outside 0..7. For p = 3 the
        // lookup returns "#ffa127"; for p = 10 the index exception is swallowed and the random
        // pick is returned.
        color=str[random.nextInt(8)];
        try{
            color=str[p];
        }catch(Exception e){

        }
        return color;
    }

    public void getzhaohuodata(String strtitle) {
        getzhaohuoData zhaoquanData = new getzhaohuoData();
        // The type is fixed to "1" here; the activity's own msg_type field is not sent.
        zhaoquanData.msg_type = "1";
        zhaoquanData.msg_title=strtitle;
        zhaoquanData.dataHandler = PolicyTypeDataHandler;
        // Each call builds a new request with the page number as it stands now, so listeners must
        // set strCurrentPage before calling.
        zhaoquanData.currentPage = strCurrentPage;
        //启动异步任务获取数据
        zhaoquanData.RunDataAsync();
    }




}
