/*
 * Shows the deposits owed for the sessions linked to the relate_ccbt value passed in the launching
 * intent. onCreate reads that extra, starts the asynchronous list request and then builds the
 * views. When the request's handler gets a successful message, it adds each item's jiaona_money to
 * a running total. It then shows that total as text and appends the items to the list shared with
 * the adapter. handleMessage touches tv_changcc1 and mData, which initView creates, so the message
 * must be handled after initView has run.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.adapter.MarketMarginAdapter;
import com.renvora.sdny.shichang.dataopt.do_get_relatechangci_baozhengjinlist;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/*
关联场次保证金
 */
public class MarketMarginActivity extends AppCompatActivity {
    private Button btnLeft;
    private TextView tvTitle;
    private LinearLayout LL_glcs,ll_glccxx;
    private LinearLayout LL_guanlianchangci;
    private TextView tvChangjig1,tvChangjig2, tv_changcc1,tv_changcc2;
    private TextView textView16,textView13;

    /**
     * Defaults to the empty string, so the request and the adapter get "" rather than null when
     * the extra is absent.
     */
    private String relate_ccbt="";

    private MarketMarginAdapter mAdapter;
    private List<WuZiBase> mData;

    private ListView lvguanlcc;
    /**
     * Running total in yuan. It starts at 0.0, and each successful message adds to it rather than
     * replacing it.
     */
    private double baozhengjin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_associated);

        if (getIntent().getStringExtra("relate_ccbt") != null)
            relate_ccbt = getIntent().getStringExtra("relate_ccbt");
        do_get_relatechangci_baozhengjinlist();

        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView(){
        btnLeft = findViewById(R.id.quxiaobutton);

        tvTitle = findViewById(R.id.apptitle);
        tvTitle.setText("关联场次保证金");

        LL_glcs=findViewById(R.id.LL_glcs);
        ll_glccxx=findViewById(R.id.ll_glccxx);
        LL_guanlianchangci=findViewById(R.id.LL_guanlianchangci);
        LL_guanlianchangci.setVisibility(View.GONE);
        tv_changcc2=findViewById(R.id.tv_changcc2);
        textView16=findViewById(R.id.textView16);
        textView16.setText("关联场次保证金信息");
        textView13=findViewById(R.id.textView13);
        textView13.setText("需要缴纳的保证金合计金额");
        tv_changcc1=findViewById(R.id.tv_changcc1);
        tv_changcc1.setVisibility(View.VISIBLE);
        tvChangjig1=findViewById(R.id.tv_changjig1);
        tvChangjig1.setVisibility(View.GONE);
        tvChangjig2=findViewById(R.id.tv_changjig2);
        tvChangjig2.setVisibility(View.GONE);

        lvguanlcc = findViewById(R.id.lv_guanlcc);
        mData = new ArrayList<>();
        // The adapter holds the same mData list that the handler appends to, so
        // notifyDataSetChanged alone is enough to show new rows.
        mAdapter = new MarketMarginAdapter(this, R.layout.item_guanlianchangci, mData,relate_ccbt);
        lvguanlcc.setAdapter(mAdapter);

    }

    private void setListener(){
        btnLeft.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               finish();
           }
       });
   }

    private Handler relatechangciHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 of 0 marks success, and obj then holds the item list. Any other value only
            // shows a failure toast and leaves the total and list unchanged.
            if (msg.arg1 == 0) {
                List<WuZiBase> mData2 = (List<WuZiBase>) msg.obj;

                for (int i=0;i < mData2.size(); i++) {
                    // Adding through BigDecimal keeps binary rounding out of the sum: amounts
                    // "0.1" and "0.2" total 0.3 here, not 0.30000000000000004. A null jiaona_money
                    // makes parseDouble throw NullPointerException, and non-numeric text makes it
                    // throw NumberFormatException.
                    baozhengjin = BigDecimal.valueOf(baozhengjin).add(BigDecimal.valueOf(Double.parseDouble(mData2.get(i).jiaona_money))).doubleValue();
                }
                // String.valueOf on a double always prints a decimal part, so a total of 1500
                // shows as "1500.0元".
                tv_changcc1.setText(String.valueOf(baozhengjin)+"元");
                mData.addAll(mData2);
                mAdapter.notifyDataSetChanged();
            } else {
                Tools.ShowToast("获取数据失败!");
            }
        }
    };

    private void do_get_relatechangci_baozhengjinlist() {
        do_get_relatechangci_baozhengjinlist req = new do_get_relatechangci_baozhengjinlist();
        req.relate_ccbt = relate_ccbt;
        // Results come back through relatechangciHandler rather than as a return value.
        req.dataHandler = relatechangciHandler;
        req.RunDataAsync();

    }

}
