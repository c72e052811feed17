/*
 * Shows the hot-post ranking in a pull-to-refresh list. The first load, posted from onCreate, and
 * every swipe both set isRefresh and call getBaotieData. That method starts a getbaotieData
 * request for 20 entries with PolicyTypeDataHandler as its handler. The handler replaces the rows
 * in arrPolicy, gives each row a circle colour by its index, and notifies Baotie_list_Adapter,
 * which shares the same list. Tapping a row opens the detail screen for the data the adapter
 * stored as that row view's tag.
 */
package com.renvora.jngs.baotie;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shangquandongtai.DongtaiXiangqing_Activity;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

public class Baotie_list_Activity extends AbstractCwdtActivity_toolbar {
    /**
     * While true, the next successful reply clears the old rows before adding the new ones instead
     * of appending.
     */
    private boolean isRefresh;   //是否刷新
    private SwipeRefreshLayout baotie_swipe;  //下拉控件

    private ListView Policylist;  //列表
    private Baotie_list_Adapter PolicyAdapter;  //适配器
    /**
     * This is the same list instance handed to the adapter, so changes here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<singledongtaidata> arrPolicy;

    public  String  strCurrentPage="1";//当前页码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baotie_activity);

        PrepareComponents();
        SetAppTitle("热帖");

        PreparePullListView();

        // Posting to the swipe view defers the first load to the view's message queue, after
        // onCreate returns, so the refresh spinner can show.
        baotie_swipe.post(new Runnable() {
            @Override
            public void run() {
                isRefresh = true;
                baotie_swipe.setRefreshing(true);
                getBaotieData();
            }
        });
    }

    private void PreparePullListView() {
        baotie_swipe= (SwipeRefreshLayout) findViewById(R.id.baotie_swipe);
        baotie_swipe.setColorSchemeResources(R.color.loadcolor1, R.color.loadcolor2, R.color.loadcolor3, R.color.loadcolor4);
        baotie_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                baotie_swipe.setRefreshing(true);
                getBaotieData();
            }
        });

        arrPolicy = new ArrayList<singledongtaidata>();
        Policylist = (ListView) findViewById(R.id.lv_policylist);
        PolicyAdapter = new Baotie_list_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);


        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singledongtaidata curgl = new singledongtaidata();
                // The adapter sets each row view's tag to its singledongtaidata, so this yields
                // the tapped row's data; the object created above is simply replaced.
                curgl = (singledongtaidata) view.getTag();
                try {
                    Bundle mybundle = new Bundle();
                    Intent gotoIntent = new Intent(Baotie_list_Activity.this, DongtaiXiangqing_Activity.class);
                    // The detail screen gets the row under the key "dongtaidata"; any exception
                    // while starting it is ignored.
                    mybundle.putSerializable("dongtaidata", curgl);
                    gotoIntent.putExtras(mybundle);
                    Baotie_list_Activity.this.startActivity(gotoIntent);
                } catch (Exception ex) {
                }
            }
        });
    }

    //随机颜色
    private String suijicolor(int i){
        String[] colorS={"#3bc2d5","#fc855f","#adc882","#ffa127","#f95948","#85d023","#2ab2e2","#fec263"};
        Random da= new Random();
        // A random colour is drawn first and then replaced by colorS[i]. For i of 8 or more the
        // index throws, the catch swallows it, and the random pick is returned. For example, i = 3
        // gives "#ffa127", while i = 9 gives one of the eight at random.
        int c=da.nextInt(8);
        String color=colorS[c];
        try {
            color=colorS[i];
        }catch (Exception ex){}
        return color;
    }

    //数据处理
    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singledongtaidata> retSingleFoodList = new ArrayList<singledongtaidata>();
            // Success means arg1 0 with a list in obj, the shape getbaotieData puts in its
            // dataMessage; any other result shows the network toast and keeps the current rows.
            if (msg.arg1 == 0) { //数据返回是正确的
                if (isRefresh == true) {
                    arrPolicy.clear();
                }

                retSingleFoodList = (ArrayList<singledongtaidata>) msg.obj;

                for(int i=0;i<retSingleFoodList.size();i++){
                    // The colour follows the index within this reply, so the first eight rows of
                    // each load always get the same colours.
                    retSingleFoodList.get(i).leftviewcolor = suijicolor(i);
                }

                arrPolicy.addAll(retSingleFoodList);

            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // Runs on both paths, so the spinner stops whether the load succeeded or failed.
            PolicyAdapter.notifyDataSetChanged();
            baotie_swipe.setRefreshing(false);
        }
    };

    //获取数据
    public void getBaotieData(){
        getbaotieData getData = new getbaotieData();
        getData.dataHandler = PolicyTypeDataHandler;
        // Asks for the top 20 posts; a fresh request object is built for each call.
        getData.topnum="20";
        getData.RunDataAsync();
    }
}
