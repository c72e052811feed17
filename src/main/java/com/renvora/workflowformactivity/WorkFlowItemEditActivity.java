/*
 * Edits the display name of one attachment entry passed in as "extData" and returns the updated
 * entry under "data" with result code 3; cancelling finishes with no result data.
 */
package com.renvora.workflowformactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;

public class WorkFlowItemEditActivity extends AbstractCwdtActivity {
    private singleRemoteAttacheData curLjd;
    private EditText edt_customname;
    private EditText edt_remark;
    private Button btn_ok;
    private Button btn_cancel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workflow_item_edit);
        PrepareComponents();
        Button btn_left = (Button) findViewById(R.id.editbutton);
        btn_left.setVisibility(View.GONE);
        SetAppTitle(this.baseBundle.getString(APP_TITLE));

        // finish() does not stop onCreate, so InitOpts still runs when the entry is missing.
        curLjd = (singleRemoteAttacheData) baseBundle.getSerializable("extData");
        if (curLjd == null) {
            Tools.ShowToast(this, "请选择需要修改的内容项");
            this.finish();
        }
        InitOpts();
    }

    private void InitOpts() {
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        edt_customname = (EditText) findViewById(R.id.edt_customname);
        edt_remark = (EditText) findViewById(R.id.edt_remark);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name is rejected. Only customname is copied back; the remark field is
                // not read.
                if (edt_customname.getText().toString().equals("")) {
                    Tools.ShowToast("输入错误请输入文件描述信息");
                    return;
                }
                curLjd.customname = edt_customname.getText().toString();

                Intent inl = new Intent();
                inl.putExtra("data", curLjd);
                // The attachments screen finds the matching entry by attachfilename, so that field
                // must stay unchanged here.
                setResult(3, inl);
                WorkFlowItemEditActivity.this.finish();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result is set, so the attachments screen receives null data and leaves its
                // list as it was.
                WorkFlowItemEditActivity.this.finish();
            }
        });
    }

    /**
     * Closes the progress dialog on any message and shows an error toast when arg1 is 1.
     */
    private Handler groupdataHandler = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            switch (msg.arg1) {
                case 1:
                    Tools.ShowToast(WorkFlowItemEditActivity.this, "数据获取错误，请重试！");
                    break;
                default:
                    break;
            }
        }
    };

}
