/*
 * Shows the overall best price, the user's own best price and rank, and a list of sessions related
 * to relate_ccbt. onCreate reads the extra, builds the adapter over mData and sends a request.
 * onResume sends another, so a first launch requests twice. Each response goes to dataHandler,
 * which rebuilds mData and the price labels.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.adapter.MarketAssociatedAdapter;
import com.renvora.sdny.shichang.dataopt.do_get_relatechangci_total;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关联场次竞价
 */
public class MarketAssociatedActivity extends AppCompatActivity {

    private TextView tvTitle;
    private Button btnLeft;
    private TextView tvChangjig1;
    private TextView tvChangjig2;
    private List<WuZiBase> mData;
    private MarketAssociatedAdapter mAdapter;
    private ListView lvguanlcc;

    private String relate_ccbt = "";

    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cleared before the result is checked, so a failed request leaves the list empty and
            // shows a toast.
            mData.clear();
            if (msg.arg1 == 0) {
                // "totals" holds the overall and own best totals, "list" the related sessions
                JSONObject object = (JSONObject) msg.obj;
                JSONArray jsonArray1 = object.optJSONArray("totals");
                JSONArray jsonArray = object.optJSONArray("list");
                tvChangjig1.setText(jsonArray1.optJSONObject(0).optString("max_all"));
                // An empty rank shows only max_self; otherwise the rank is appended. For example,
                // max_self "500" with self_mingci "2" gives "500(排名第2)".
                String pm = jsonArray1.optJSONObject(0).optString("self_mingci");
                if ("".equals(pm)){
                    tvChangjig2.setText(jsonArray1.optJSONObject(0).optString("max_self"));
                }else {
                    tvChangjig2.setText(jsonArray1.optJSONObject(0).optString("max_self") + "(排名第"+ pm + ")");
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    WuZiBase base = new WuZiBase();
                    base.fromJson(jsonArray.optJSONObject(i));
                    mData.add(base);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
                Tools.ShowToast("获取物资失败");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_associated);
        // Without the extra, relate_ccbt stays "". It has to be set before initView, which passes
        // it to the adapter.
        if (getIntent().getStringExtra("relate_ccbt") != null)
            relate_ccbt = getIntent().getStringExtra("relate_ccbt");
        initView();
        setListener();
        get_relatechangci_total();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first start and again whenever the screen returns, so the totals
        // and list are fetched fresh each time.
        get_relatechangci_total();
    }

    private void initView() {
        btnLeft = findViewById(R.id.quxiaobutton);
        tvTitle = findViewById(R.id.apptitle);
        tvTitle.setText("关联场次竞价");
        tvChangjig1 = findViewById(R.id.tv_changjig1);
        tvChangjig2 = findViewById(R.id.tv_changjig2);
        lvguanlcc = findViewById(R.id.lv_guanlcc);
        mData = new ArrayList<>();
        mAdapter = new MarketAssociatedAdapter(this, R.layout.item_guanlianchangci, mData, relate_ccbt);
        lvguanlcc.setAdapter(mAdapter);
    }

    private void setListener() {
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void get_relatechangci_total() {
        do_get_relatechangci_total total = new do_get_relatechangci_total();
        // The request carries the logged-in user's id from Const.gz_userinfo, which the self price
        // and rank refer to.
        total.uid = Const.gz_userinfo.id;
        total.relate_ccbt = relate_ccbt;
        total.dataHandler = dataHandler;
        total.RunDataAsync();
    }
}
