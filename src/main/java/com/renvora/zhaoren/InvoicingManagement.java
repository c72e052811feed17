/*
 * Serves as the menu screen for invoicing. initView finds seven clickable views, six entries plus
 * the back button, and routes all their clicks to this activity's onClick. onClick starts the
 * screen that matches the view id, or finishes on back. No data is held here: each tap launches a
 * new instance of the target activity, started from the application context.
 */
package com.renvora.zhaoren;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.sdny.nengyuan_ec.ec_kaipiaoxinxitijiao1_Activity;
import com.renvora.sdnysqclient.R;

public class InvoicingManagement extends AbstractCwdtActivity_toolbar implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoicing_management);
        initView();

    }

    private void initView(){
        SetAppTitle("开票管理");
        // Kept as locals, because this screen only needs their click registration and never reads
        // them again.
        Button tvDownload = findViewById(R.id.btn_web_download);
        ImageView btnSubmission = findViewById(R.id.btn_submission);
        ImageView btnAccountAdd = findViewById(R.id.btn_account_add);
        ImageView btnAccountList = findViewById(R.id.btn_account_list);
        Button btnBack = findViewById(R.id.quxiaobutton);

        ImageView mbtnAccountInvoceList = findViewById(R.id.btn_account_invoce_list);
        ImageView mbtnAccountHistoryList = findViewById(R.id.btn_account_history_list);

        btnSubmission.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        tvDownload.setOnClickListener(this);
        btnAccountAdd.setOnClickListener(this);
        btnAccountList.setOnClickListener(this);
        mbtnAccountHistoryList.setOnClickListener(this);
        mbtnAccountInvoceList.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A switch on view ids works only while the R.id fields are compile-time constants, as
        // they are in an application module.
        switch (v.getId()) {
            case R.id.btn_submission:
                Intent result3 = new Intent(getApplicationContext(), ec_kaipiaoxinxitijiao1_Activity.class);
                startActivity(result3);
                break;
            case R.id.quxiaobutton:
                finish();
                break;
            // This entry does not download anything itself; it opens MailboxActivity.
            case R.id.btn_web_download:
                Intent result1 = new Intent(getApplicationContext(), MailboxActivity.class);
                startActivity(result1);
                break;
            case R.id.btn_account_add:
                Intent result2 = new Intent(getApplicationContext(), AccountAddActivity.class);
                startActivity(result2);
                break;

            case R.id.btn_account_list:
                Intent result4 = new Intent(getApplicationContext(), AccountListActivity.class);
                startActivity(result4);
                break;
            case R.id.btn_account_history_list:
                Intent result6 = new Intent(getApplicationContext(), AccountHistoryActivity.class);
                startActivity(result6);
                break;
            case R.id.btn_account_invoce_list:
                Intent result5 = new Intent(getApplicationContext(), InvoiceInfoActivity.class);
                startActivity(result5);
                break;
            // Any other id is ignored, since only the seven views above are registered with this
            // listener.
            default:
                break;
        }

    }
}
