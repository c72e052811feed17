/*
 * Reads the "relate_ccbt" extra when created and logs it. The private method sends a
 * do_get_relatechangci_total request with that value, and on success its handler only casts the
 * result to a List.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.shichang.dataopt.do_get_relatechangci_total;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class MarketAssociadtedActivity extends AppCompatActivity {

    private String relate_ccbt = "";
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                List datas = (List) msg.obj;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_associated);
        // The assignment sits inside the log call, so relate_ccbt becomes null when the extra is
        // missing, replacing the "" default.
        LogUtil.i("sssssqwt", relate_ccbt = getIntent().getStringExtra("relate_ccbt"));
    }

    private void get_relatechangci_total(){
        do_get_relatechangci_total total = new do_get_relatechangci_total();
        total.relate_ccbt = relate_ccbt;
        total.dataHandler = dataHandler;
        total.RunDataAsync();
    }
}
