/*
 * Password-setting screen. The confirm button sends the new-password field's text through an
 * asynchronous SetgerenxinxiData request. mimashezhiHandler receives the reply and shows a
 * network-failure toast when arg1 is non-zero.
 */
package com.renvora.jngs.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdnysqclient.R;

public class Mimashezhi_main_Activity extends BaseAppCompatActivity {


    private EditText yuanmima_edit;
    private EditText xinmima_edit;
    private Button   queding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.shezhimima_main);
        yuanmima_edit=(EditText)findViewById(R.id.yuanmima_edit);
        xinmima_edit=(EditText)findViewById(R.id.xinmima_edit);

        queding=(Button)findViewById(R.id.queding);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setmimadata();
            }
        });
    }

    /**
     * Success produces no feedback; only an arg1 other than 0 shows a toast. The screen stays open
     * in either case.
     */
    private Handler  mimashezhiHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.arg1!=0) {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
        }
    };

    private void setmimadata() {
        SetgerenxinxiData data=new SetgerenxinxiData();
        data.dataHandler = mimashezhiHandler;
        // The text is sent exactly as typed, including an empty string for a blank field. No
        // length or format check is made before sending.
        data.password = xinmima_edit.getText().toString();
        // strCurrentPage is inherited from the base activity and passed along with the request.
        data.currentPage = strCurrentPage;
        data.RunDataAsync();
    }

    private  void Mydialog( String title, String context, String left_button){
        MyDialog deldialog = new MyDialog(this, R.style.MyDialog, title, context, left_button, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                 Mimashezhi_main_Activity.this.finish();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();

                Mimashezhi_main_Activity.this.finish();
            }
        });
        deldialog.show();

    }

}
