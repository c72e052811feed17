/*
 * Takes a 10-character delivery notice number and checks whether receipts were already recorded
 * against it. The button runs the checks and then starts an asynchronous history query. Its result
 * comes back on ShouhuolishiHandler on the main thread. If history exists, the history list opens
 * and this screen closes. Otherwise a new-receipt list opens and this screen stays on the back
 * stack.
 */
package com.renvora.sdny.nengyuan_sap;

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
import com.renvora.sdny.sapshouhuo_shouhuolishi.getsapshouhuolishi_danhaoData;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_shouhuolishi_danhao_activity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class sap_shouhuo_shouru_activity extends AbstractCwdtActivity_toolbar {
    private EditText songhuotongzhidan_edit;//送货单编号
    private Button chaxun_btn;
    private String sapdanhao="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_shouhuo_shuru);
        PrepareComponents();
        SetAppTitle("SAP收货");

        songhuotongzhidan_edit= (EditText) findViewById(R.id.songhuotongzhidan_edit);

        chaxun_btn= (Button) findViewById(R.id.chaxun_btn);
        chaxun_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored with no message.
                if (TextUtils.isEmpty(songhuotongzhidan_edit.getText())){
                    return;
                }else{
                    // The length must be exactly 10: a 9- or 11-character entry gets the toast and
                    // no query is sent.
                    if (songhuotongzhidan_edit.getText().toString().length()!=10){
                        Tools.ShowToast("请输入10位供应商送货通知单号！");
                        return;
                    }
                    //查询收货历史
                    getShouhuolishi_danhaoData();


                }
            }
        });
    }


/////----------------送货历史
//一、根据通知单号获取相关的历史送货列表
private Handler ShouhuolishiHandler=new Handler(){
    public void handleMessage(Message msg) {
        // Closed before branching, so the dialog opened in getShouhuolishi_danhaoData goes away on
        // both success and failure.
        closeProgressDialog();
        ArrayList recarray = new ArrayList();
        if (msg.arg1 == 0) {//成功
            // A result list is only read when arg1 is 0. Any other arg1 falls to the network-error
            // toast.
            recarray = (ArrayList) msg.obj;
            if (recarray.size()>0){
                Tools.ShowToast("当前订单存在收货历史，已自动跳转！");
                //跳转到历史收货列表
                Intent i=new Intent(getApplicationContext(),sap_shouhuolishi_danhao_activity.class);
                // The number is read again from the input field when the result arrives, not
                // stored when the query was sent.
                i.putExtra("vbeln", songhuotongzhidan_edit.getText().toString());//传通知单号
                startActivity(i);
                // Closing here means Back from the history list skips this input screen.
                finish();
            }else{
                // With no history the screen is not finished, so the user can come back and enter
                // another number.
                Intent intent=new Intent(sap_shouhuo_shouru_activity.this,sap_shouhuolist_activity.class);
                intent.putExtra("sapdanhao",songhuotongzhidan_edit.getText().toString());//从输入框传过去的sap单号
                startActivity(intent);

            }
        }  else  {
            Tools.ShowToast("数据获取出错，请检查网络后重试！");
        }
    }
};

    /**
     * The handler must be attached before RunDataAsync, because it is the only way the result gets
     * back to this screen.
     */
    public void getShouhuolishi_danhaoData() {
        showProgressDialog("", "订单获取中...");
        getsapshouhuolishi_danhaoData getsapData = new getsapshouhuolishi_danhaoData();//收货历史
        getsapData.dataHandler = ShouhuolishiHandler;
        getsapData.vbeln=songhuotongzhidan_edit.getText().toString();//查询某个历史列表
        getsapData.RunDataAsync();
    }

}
