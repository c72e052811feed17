/*
 * Order-number entry screen for receiving. A button click checks that the typed number has exactly
 * 10 characters, then runs getsapshouhuolishi_dingdanhaoData in the background behind a progress
 * dialog. The handler routes on the reply. Existing history rows open
 * sap_shouhuolishi_dingdanhao_activity and close this screen. No rows open
 * sap_dingdanhaoshouhuolist_activity while this screen stays. A failed reply shows a network
 * toast.
 */
package com.renvora.sdny.danhaoshouhuo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.sapshouhuo_shouhuolishi.singlesapshouhuolishi_danhaodata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class sap_dingdanhaoshouhuo_shouru_activity extends AbstractCwdtActivity_toolbar {
    private EditText songhuotongzhidan_edit;
    private Button chaxun_btn;

    private String sapdanhao = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_shouhuo_shuru);
        PrepareComponents();
        SetAppTitle("订单号收货");
        songhuotongzhidan_edit = findViewById(R.id.songhuotongzhidan_edit);
        songhuotongzhidan_edit.setHint("请输入订单号");
        chaxun_btn = (Button) findViewById(R.id.chaxun_btn);
        chaxun_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is ignored silently. Otherwise the length must be 10, so "45000012"
                // (8 characters) is refused with a toast.
                if (TextUtils.isEmpty(songhuotongzhidan_edit.getText())) {
                    return;
                }
                if (songhuotongzhidan_edit.getText().toString().length() != 10) {
                    Tools.ShowToast("请输入10位供应商送货通知单号！");
                    return;
                }
                getShouhuolishi_dingdanhaoData();
            }
        });
    }

    public void getShouhuolishi_dingdanhaoData() {
        showProgressDialog("", "订单获取中...");
        getsapshouhuolishi_dingdanhaoData songhuoshouhuocangkuData = new getsapshouhuolishi_dingdanhaoData();
        songhuoshouhuocangkuData.dataHandler = DingdanhaoShouhuolishiHandler;
        // Only ebeln is set; the query's other filters keep their "" defaults.
        songhuoshouhuocangkuData.ebeln = songhuotongzhidan_edit.getText().toString();
        songhuoshouhuocangkuData.RunDataAsync();
    }

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so
     * messages are handled on the looper of the thread that created it.
     */
    private Handler DingdanhaoShouhuolishiHandler = new Handler() {//获取订单的收货历史，有历史则跳转历史页，否则进入收货列表
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog opened in getShouhuolishi_dingdanhaoData is closed before any
            // branch, the error branch included.
            closeProgressDialog();
            ArrayList<singlesapshouhuolishi_danhaodata> dataList = new
                    ArrayList<>();
            if (msg.arg1 == 0) {
                // Relies on the request setting obj to its row list whenever arg1 is 0.
                dataList = (ArrayList<singlesapshouhuolishi_danhaodata>) msg.obj;
                if (dataList.size() > 0) {
                    Tools.ShowToast("当前订单存在收货历史，已自动跳转！");
                    Intent intent = new Intent(getApplicationContext(), sap_shouhuolishi_dingdanhao_activity.class);
                    intent.putExtra("ebeln", songhuotongzhidan_edit.getText().toString());
                    startActivity(intent);
                    // Finishing here means Back from the history screen skips the entry screen. In
                    // the other branch this screen stays, so Back returns to it.
                    finish();
                } else {
                    Intent intent = new Intent(sap_dingdanhaoshouhuo_shouru_activity.this, sap_dingdanhaoshouhuolist_activity.class);
                    // The receiving list reads the order number under "sapdanhao", the same key
                    // the adapter's 到货 button uses.
                    intent.putExtra("sapdanhao", songhuotongzhidan_edit.getText().toString());
                    startActivity(intent);
                }
            } else
                Tools.ShowToast("数据获取出错，请检查网络后重试！");
        }
    };

}
