/*
 * Manages the user's subscription filters and lists the matching items. On start,
 * getCooperationData loads the followed circles, and PolicyTypeDataHandler joins their names and
 * ids, then calls do_get_dingyue. dingyueHandler copies the saved area and category values into
 * the two fields and starts paging the item list through changcimingxiHandler. Picking a category
 * (request 1201) or an area (request 1202) saves all three id strings with do_set_changci_dingyue.
 * On success, recreate() rebuilds the activity, so the whole load chain runs again with the new
 * filters.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.quanbushangqun.QuanBuPririVex_activity;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanguanli.MyGuanZhuPririVex_activity;
import com.renvora.sdny.shangquanguanli.getguanzhushangquanData;
import com.renvora.sdny.shichang.adapter.MarketBiddAdapter;
import com.renvora.sdny.shichang.dataopt.do_get_changcimingxi_dingyuelist;
import com.renvora.sdny.shichang.dataopt.do_get_dingyue;
import com.renvora.sdny.shichang.dataopt.do_set_changci_dingyue;
import com.renvora.sdny.shichang.model.WoDeDingYueBase;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class WoDeDingyueActivity extends BaseAppCompatActivity {

    private Button btnLeft;
    private TextView right_btn;
    private EditText wddy_wuzileixing;
    private EditText wddy_diqu;
    private TextView wddy_pririvex;
    private RecyclerView wddy_exlistview;

    //场次明细相关
    private MarketBiddAdapter changciAdapter;
    private ArrayList<WuZiBase> mchangciaDatas;
    /**
     * Page counter for the item list. The load-more listener raises it before fetching, and
     * changcimingxiHandler lowers it again when that fetch fails.
     */
    private int rvpage = 1;

    //物资类型带过来的值
    private String strHasSelectFenLei = "";
    private String strHasSelectFenLeiName = "";
    private String strWDDYsqName = "";
    /**
     * Comma-terminated list of followed circle ids built by PolicyTypeDataHandler. Two circles
     * with ids a and b give "a,b,". It is sent as sq_ids when the subscription is saved.
     */
    private String strWDDYsqID = "";

    private String strWDDYdqName = "";
    private String strWDDYdqID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_guanzhu);
        SetAppTitle("我的订阅");
        right_btn = findViewById(R.id.right_btn);
        right_btn.setText("提交");
        // The submit button is given its text but then hidden, so saving happens only through the
        // picker results.
        right_btn.setVisibility(View.GONE);
        initView();
        getCooperationData();
        setListener();
    }

    private void initView() {
        wddy_wuzileixing = findViewById(R.id.wddy_wuzileixing);
        wddy_diqu = findViewById(R.id.wddy_diqu);
        wddy_pririvex = findViewById(R.id.wddy_pririvex);
        wddy_exlistview = findViewById(R.id.wddy_cangci_RV);
        btnLeft = findViewById(R.id.quxiaobutton);
        mchangciaDatas = new ArrayList<>();
        wddy_exlistview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        changciAdapter = new MarketBiddAdapter(R.layout.item_market_bidd, mchangciaDatas);
        wddy_exlistview.setAdapter(changciAdapter);

    }

    private void setListener() {
        // RecyclerView positions map straight onto mchangciaDatas, with no header offset, unlike
        // the ListView screens.
        changciAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent it = new Intent(WoDeDingyueActivity.this, MarketDetailActivity.class);
            it.putExtra("data", mchangciaDatas.get(position).id);
            it.putExtra("relate_ccbt", mchangciaDatas.get(position).relate_ccbt);
            startActivity(it);
        });

        // Each load-more request first moves to the next page, so page 1 is followed by a request
        // for page 2.
        changciAdapter.setOnLoadMoreListener(() -> {
            rvpage++;
            do_get_changcimingxi_dingyuelist();
        }, wddy_exlistview);

        btnLeft.setOnClickListener(v -> finish());

        wddy_wuzileixing.setOnClickListener(v -> {
            Intent it = new Intent(WoDeDingyueActivity.this, wddyXiangXiFenLeiActivity.class);
            it.putExtra("dataid", strHasSelectFenLei);
            it.putExtra("dataname", strHasSelectFenLeiName);
            // The current category id and name are passed to the picker so it can show the
            // existing selection. Its reply comes back to onActivityResult under request code
            // 1201.
            startActivityForResult(it, 1201);
        });

        wddy_diqu.setOnClickListener(v -> {
            Intent it = new Intent(WoDeDingyueActivity.this, wddyDiQuxuanzeActivity.class);
            it.putExtra("WDDYdqID", strWDDYdqID);
            it.putExtra("WDDYdqName", strWDDYdqName);
            // Same pattern for the area picker, using request code 1202 and its own extra keys.
            startActivityForResult(it, 1202);
        });

        wddy_pririvex.setOnClickListener(v -> {
            // The dialog has two actions: one opens the full circle list to follow more, and the
            // other opens the list of circles already followed.
            new AlertDialog.Builder(WoDeDingyueActivity.this)
                    .setTitle("已订阅商圈")
                    .setPositiveButton("添加关注商圈", (dialog, which) -> {
                        startActivity(new Intent(WoDeDingyueActivity.this, QuanBuPririVex_activity.class));
                    })
                    .setNeutralButton("查看关注商圈", (dialog, which) -> {
                        startActivity(new Intent(WoDeDingyueActivity.this, MyGuanZhuPririVex_activity.class));
                    })
                    .show();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. A reply is applied whenever the picker returned an intent,
        // and a null intent leaves the current values unchanged.
        switch (requestCode) {
            case 1201:
                if (data == null) {
                    break;
                }
                strHasSelectFenLei = data.getStringExtra("strResultid");
                strHasSelectFenLeiName = data.getStringExtra("strResultname");
                wddy_wuzileixing.setText(strHasSelectFenLeiName);
                // Every accepted pick is saved at once, and a successful save triggers recreate().
                do_set_changci_dingyue();
                break;
            case 1202:
                if (data == null) {
                    break;
                }
                strWDDYdqID = data.getStringExtra("WDDYdqid");
                strWDDYdqName = data.getStringExtra("WDDYdqname");
                wddy_diqu.setText(strWDDYdqName);
                do_set_changci_dingyue();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private Handler PolicyTypeDataHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            ArrayList<singleshangquandata> mshangchangquanData = new ArrayList<singleshangquandata>();
            // Names are joined with line breaks and ids with commas. Only a successful reply
            // continues the chain to do_get_dingyue, so a failure here stops before any
            // subscription or item data loads.
            if (msg.arg1 == 0) {
                mshangchangquanData = (ArrayList<singleshangquandata>) msg.obj;
                int listsize = mshangchangquanData.size();
                for (int i = 0; i < listsize; i++) {
                    strWDDYsqName = strWDDYsqName + mshangchangquanData.get(i).sq_name + "\n";
                    strWDDYsqID = strWDDYsqID + mshangchangquanData.get(i).sq_addressid + ",";
                }
                do_get_dingyue();
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
        }
    };

    public void getCooperationData() {
        getguanzhushangquanData myguanzhushangquan = new getguanzhushangquanData();
        myguanzhushangquan.user_id = Const.gz_userinfo.id;
        myguanzhushangquan.dataHandler = PolicyTypeDataHandler;
        // Only the single page named by the inherited strCurrentPage is requested, so only the
        // circles on that page feed sq_ids.
        myguanzhushangquan.currentPage = strCurrentPage;
        myguanzhushangquan.withselfcreate = "0";
        myguanzhushangquan.RunDataAsync();
    }

    private Handler dingyueHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                ArrayList<WoDeDingYueBase> mdingyueData = (ArrayList<WoDeDingYueBase>) msg.obj;
                // An empty subscription list leaves both fields blank and loads no items, so the
                // item list stays empty.
                if (mdingyueData.size() > 0) {
                    for (int i = 0; i < mdingyueData.size(); i++) {
                        strWDDYdqID = strWDDYdqID + mdingyueData.get(i).areas;
                        strWDDYdqName = strWDDYdqName + mdingyueData.get(i).areanames;

                        strHasSelectFenLei = strHasSelectFenLei + mdingyueData.get(i).categoryids;
                        strHasSelectFenLeiName = strHasSelectFenLeiName + mdingyueData.get(i).categorynames;
                    }
                    // The fields are filled only after the loop, once every returned record has
                    // been concatenated.
                    wddy_diqu.setText(strWDDYdqName);
                    wddy_wuzileixing.setText(strHasSelectFenLeiName);
                    do_get_changcimingxi_dingyuelist();
                }
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
        }
    };

    /**
     * Called only from PolicyTypeDataHandler, so the circle ids are already in place before the
     * saved filters arrive.
     */
    public void do_get_dingyue() {
        do_get_dingyue get_dingyue = new do_get_dingyue();
        get_dingyue.dataHandler = dingyueHandler;
        get_dingyue.RunDataAsync();
    }

    public void do_get_changcimingxi_dingyuelist() {
        do_get_changcimingxi_dingyuelist get_changcimingxi_dingyuelist = new do_get_changcimingxi_dingyuelist();
        // rvpage is read when the request is built, so the page requested is the value after any
        // increment from the load-more listener.
        get_changcimingxi_dingyuelist.currentPage = String.valueOf(rvpage);
        get_changcimingxi_dingyuelist.dataHandler = changcimingxiHandler;
        get_changcimingxi_dingyuelist.RunDataAsync();
    }

    private Handler changcimingxiHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is closed whether the request succeeded or failed.
            closeProgressDialog();
            if (msg.arg1 == 0) {
                List<WuZiBase> currentDatas = (List<WuZiBase>) msg.obj;
                mchangciaDatas.addAll(currentDatas);
                // A full page of 20 rows keeps load-more enabled. Any shorter page, for example 7
                // rows, ends paging with loadMoreEnd.
                if (currentDatas.size() == 20) {
                    changciAdapter.loadMoreComplete();
                } else {
                    changciAdapter.loadMoreEnd();
                }
                changciAdapter.notifyDataSetChanged();
            } else {
                // Undoes the increment made before the failed fetch. If going from page 2 to page
                // 3 fails, rvpage returns to 2, so a retry asks for page 3 again. Page 1 is never
                // lowered.
                if (rvpage > 1) {
                    rvpage--;
                }
                changciAdapter.loadMoreFail();
                Tools.ShowToast("获取数据失败,请重试!");
            }
        }
    };

    private Handler setDingyueHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                // recreate() rebuilds the activity, which re-runs onCreate and reloads the
                // circles, the filters and the item list from page 1.
                recreate();
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
        }
    };

    public void do_set_changci_dingyue() {
        do_set_changci_dingyue set_changci_dingyue = new do_set_changci_dingyue();
        set_changci_dingyue.dataHandler = setDingyueHandler;
        set_changci_dingyue.uid = Const.gz_userinfo.id;
        set_changci_dingyue.sq_ids = strWDDYsqID;
        set_changci_dingyue.areas = strWDDYdqID;
        set_changci_dingyue.categoryids = strHasSelectFenLei;
        // Circle, area and category ids are always sent together, even when only one changed.
        // The activity is rebuilt once the save has succeeded.
        set_changci_dingyue.RunDataAsync();
    }
}
