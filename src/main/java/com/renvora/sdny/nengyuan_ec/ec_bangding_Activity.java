/*
 * Binds an EC account to the logged-in user. The bind button checks that both the account and
 * password fields are non-empty, shows a progress dialog and sends set_ec_bangding with ecHandler
 * as its handler. When the reply's id is positive, ecHandler writes the account into the stored
 * "userinfo_gz" JSON and into Const.gz_userinfo. It then broadcasts "BROADCAST_LOGIN_SUCCESS" and
 * closes with RESULT_OK. Any other outcome shows a toast and leaves the screen open. The progress
 * dialog is closed at the end of ecHandler on every path.
 */
package com.renvora.sdny.nengyuan_ec;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.activity.single_gz_userinfo_data;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdnysqclient.R;

public class ec_bangding_Activity extends AbstractCwdtActivity_toolbar {
    public String LogTag = this.getClass().getSimpleName();
    // 声明控件对象
    private TextView bangding_text;
    private EditText eczhanghao_edittext,ecmima_edittext;



    /**
     * Captured on each bind click. ecHandler later reads streczhanghao to store the bound account.
     */
    private String streczhanghao,strecmima;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ec_bangding);
        PrepareComponents();
        SetAppTitle("EC绑定");
        // 获取控件对象
        eczhanghao_edittext = (EditText) findViewById(R.id.eczhanghao_edittext);
        ecmima_edittext = (EditText) findViewById(R.id.ecmima_edittext);
        bangding_text = (TextView) findViewById(R.id.bangding_text);

        bangding_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                streczhanghao = eczhanghao_edittext.getText().toString();
                strecmima = ecmima_edittext.getText().toString();
                // Only a fully empty string is rejected, so input made only of spaces passes the
                // check.
                if(streczhanghao.equals("")){
                    Tools.ShowToast("请输入EC账号");
                    return;
                }if(strecmima.equals("")){
                    Tools.ShowToast("请输入EC密码");
                    return;
                }
                submitLoginInfo();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 发起EC账号绑定
     */
    protected void submitLoginInfo() {
        // Stays open until ecHandler runs, and ecHandler closes it on every branch.
        showProgressDialog("", "绑定中,请稍后...");
        set_ec_bangding updata = new set_ec_bangding();
        updata.ec_zhanghao = streczhanghao;
        updata.ec_pwd =strecmima;
        updata.dataHandler = ecHandler;
        updata.RunDataAsync();
    }





    /**
     * arg1 == 0 means obj holds a singlefanhuidata. Any other value is a transport or parse
     * failure.
     */
    private Handler ecHandler = new Handler() {
        public void handleMessage(Message msg) {
            singlefanhuidata singlespecialDatd = new singlefanhuidata();
            if (msg.arg1 == 0) {
                singlespecialDatd = (singlefanhuidata) msg.obj;
                // A positive id means the bind succeeded. For example, an id of 0 shows the
                // server's msg after "绑定失败，".
                if (singlespecialDatd.id > 0) {
                    Tools.ShowToast("绑定成功");
                    single_gz_userinfo_data gz_userinfo_data = new single_gz_userinfo_data();
                    // Rebuilds the user record from the stored JSON string so that only
                    // usr_ec_account changes before it is saved back.
                    gz_userinfo_data.fromJsonStr(MMKVUtils.getString("userinfo_gz").toString());
                    gz_userinfo_data.usr_ec_account = streczhanghao;
                    // Updates the in-memory copy before persisting it, so later code sees the new
                    // account in either place.
                    Const.gz_userinfo=gz_userinfo_data;
                    MMKVUtils.putString("userinfo_gz", gz_userinfo_data.toJsonObject().toString());
                    Tools.SendBroadCast(getApplicationContext(),"BROADCAST_LOGIN_SUCCESS");
                    // Returns RESULT_OK so the calling screen can tell the bind succeeded.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Tools.ShowToast("绑定失败，" + singlespecialDatd.msg);
                }
            } else {
                Tools.ShowToast("数据获取错误，请返回重试！");
            }
            closeProgressDialog();
        }
    };

}
