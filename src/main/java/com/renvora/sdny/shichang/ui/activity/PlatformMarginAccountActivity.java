/*
 * Fetches the platform margin account details asynchronously and shows them in five text views.
 * onCreate looks up the views, sets the title and creates the GetSuppliesInformation request.
 * getData then shows a progress dialog, points the request at dataHandler and starts it. The
 * handler closes the dialog and either fills the views or shows a toast and closes the screen.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.dataopt.GetSuppliesInformation;
import com.renvora.sdny.shichang.model.SuppliesInformation;
import com.renvora.sdnysqclient.R;

public class PlatformMarginAccountActivity extends AbstractCwdtActivity_toolbar {

    private GetSuppliesInformation getSuppliesInformation;
    private TextView tvFaBuMemo;
    private TextView tvCanYuMemo;
    private TextView tvAccount;
    private TextView tvName;
    private TextView tvUnitName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_margin_account);
        initView();
        initData();
        getData();
    }

    private void initView() {

        tvName = findViewById(R.id.platform_margin_blank_name);
        tvAccount = findViewById(R.id.platform_margin_blank_account);
        tvCanYuMemo = findViewById(R.id.platform_margin_goumai_memo);
        tvFaBuMemo = findViewById(R.id.platform_margin_fabu_memo);
        tvUnitName = findViewById(R.id.platform_margin_unit_name);
    }


    private void initData() {
        PrepareComponents();
        SetAppTitle("平台保证金账户");
        getSuppliesInformation = new GetSuppliesInformation();
    }

    /**
     * The handler is created with the activity on the main thread, so results posted to it are
     * handled where views can be touched. An arg1 of 0 with a non-null SuppliesInformation fills
     * the views; a non-zero arg1 or a null object both end in a toast and finish().
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                SuppliesInformation information = (SuppliesInformation) msg.obj;
                if (information!=null){
                    initInformation( information);
                }else {
                    Tools.ShowToast("获取数据失败,请重试");
                    finish();
                }

            } else {
                Tools.ShowToast("获取数据失败,请重试");
                finish();
            }
        }
    };

    /**
     * The bank name goes to tvName and the account name to tvAccount; the two memo fields fill the
     * publish and purchase notes.
     */
    private void initInformation(SuppliesInformation information) {

        tvFaBuMemo.setText(information.fabu_memo);
        tvCanYuMemo.setText(information.goumai_memo);
        tvAccount.setText(information.accountname);
        tvName.setText(information.bankname);
        tvUnitName.setText(information.unitname);
    }


    private void getData() {
        showProgressDialog("请稍等", "请稍等");
        // The handler must be assigned before RunDataAsync starts, otherwise the result has no
        // receiver.
        getSuppliesInformation.dataHandler = dataHandler;
        getSuppliesInformation.RunDataAsync();
    }
}
