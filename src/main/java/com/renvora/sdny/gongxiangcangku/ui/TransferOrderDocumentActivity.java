/*
 * Builds a transfer order from a form. The shipping and receiving locations are picked in
 * kucundian_list_Activity and the material in EditTextSearchListActivity, and each picker returns
 * through onActivityResult under request code 1, 2 or 3. Tapping tvDtChudan checks the fields,
 * asks for confirmation, then sends a GxckChukuShengdan request. Its reply arrives on
 * shengdanHandler, which closes the progress dialog and either finishes the screen or shows the
 * failure message. fhddbm and jsddbm hold the picked location codes from the picker results until
 * submission.
 */
package com.renvora.sdny.gongxiangcangku.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.gongxiangcangku.bean.MaterialBean;
import com.renvora.sdny.gongxiangcangku.opt.GxckChukuShengdan;
import com.renvora.sdny.gongxiangcangku.opt.GxckGetmaterial;
import com.renvora.sdny.sapbangding_kucundian.kucundian_list_Activity;
import com.renvora.sdny.sapbangding_kucundian.singlekucundiandata;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享仓库 调拨单出库单
 */
public class TransferOrderDocumentActivity extends BaseAppCompatActivity {
    private LinearLayout llDtFhdd, llDtJsdd;
    private TextView tvDtFhdd, tvDtJsdd, tvDtMatnr, tvDtChudan;
    private EditText_Del tvDtMatnrbh, tvDtBatch, tvDtDbAmount, tvDtLifnr;
    private String gcbh = "";
    /**
     * Code of the picked shipping location, filled by request code 1; an empty value means none
     * has been chosen yet, and submission rejects it.
     */
    private String fhddbm = "";
    private String jsddbm = "";
    /**
     * matnrHandler fills materialBeanList, and showMaterialList copies only each bean's RSTXTMD
     * text into lists.
     */
    private List<MaterialBean> materialBeanList;
    private List<String> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_transfer);
        // initView must run before setListener, because the listeners are attached to the views it
        // looks up.
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result gives no data, so nothing changes; otherwise the
        // request code decides which fields get the picked name and code.
        if (data != null) {
            singlekucundiandata datas = (singlekucundiandata) data.getExtras().get("datas");
            if (datas != null) {
                if (requestCode == 1) {
                    tvDtFhdd.setText(datas.name);
                    fhddbm = datas.code;
                } else if (requestCode == 2) {
                    tvDtJsdd.setText(datas.name);
                    jsddbm = datas.code;
                } else if (requestCode == 3) {
                    tvDtMatnr.setText(datas.name);
                    tvDtMatnrbh.setText(datas.code);
                }

            }
        }
    }

    private Handler matnrHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An arg1 of 0 marks a successful lookup; any other value, or a null list, clears the
            // material number field.
            if (msg.arg1 == 0) {
                materialBeanList = (List<MaterialBean>) msg.obj;
                if (null != materialBeanList) {
                    showMaterialList(materialBeanList);
                } else {
                    tvDtMatnrbh.setText("");
                }
            } else {
                tvDtMatnrbh.setText("");
            }
        }
    };

    private Handler shengdanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog opened on submit is closed first, whatever the outcome.
            closeProgressDialog();
            if (msg.arg1 == 0) {
                // An arg2 of 1 means the order was created, so the server message is toasted and
                // the screen closes; any other arg2 keeps the form open and shows the message in a
                // dialog so the input can be corrected.
                if (msg.arg2 == 1) {
                    Tools.ShowToast(msg.obj.toString());
                    finish();
                } else {
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(TransferOrderDocumentActivity.this);
                    builder.setTitle("生成失败").setMessage(msg.obj.toString()).addAction("关闭", (dialog, index) -> {
                        dialog.dismiss();
                    }).show().setOnCancelListener(dialog -> {
                        dialog.dismiss();
                    });
                }
            } else {
                // A transport failure also closes the screen, so the form's input is lost.
                Tools.ShowToast("网络连接错误");
                finish();
            }
        }
    };

    private void gxckChukuShengdanData() {
        String matnrbh = tvDtMatnrbh.getText().toString().trim();
        String batch = tvDtBatch.getText().toString().trim();
        String dbAmount = tvDtDbAmount.getText().toString().trim();
        String lifnr = tvDtLifnr.getText().toString().trim();
        // The checks run in this order and stop at the first empty value, so only one prompt shows
        // at a time; the supplier number is the only optional field.
        if ("".equals(fhddbm)) {
            Tools.ShowToast("请选择您的发货地点");
            return;
        } else if ("".equals(jsddbm)) {
            Tools.ShowToast("请选择您的接收地点");
            return;
        } else if ("".equals(matnrbh)) {
            Tools.ShowToast("请填写本次的物资编号");
            return;
        } else if ("".equals(batch)) {
            Tools.ShowToast("请填写本次发货的批次");
            return;
        } else if ("".equals(dbAmount)) {
            Tools.ShowToast("请填写本次的调拨单数量");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认要提交吗?");
        builder.setPositiveButton("提交", (dialog, which) -> {
            // This runs only after the user confirms; the field values were read before the dialog
            // opened, so edits made while it is showing are not sent.
            showProgressDialog("生成中请稍后。。。");
            GxckChukuShengdan data = new GxckChukuShengdan();
            data.factoryid = gcbh;
            data.zfhkcdd = fhddbm;
            data.zjsdd = jsddbm;
            data.matnr = matnrbh;
            data.batch = batch;
            data.db_amount = dbAmount;
            // An empty supplier number is sent as an empty string rather than left unset.
            if (null == lifnr || "".equals(lifnr)) {
                data.lifnr = "";
            } else {
                data.lifnr = lifnr;
            }
            data.dataHandler = shengdanHandler;
            data.RunDataAsync();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("调拨单生成");
        llDtFhdd = findViewById(R.id.ll_dt_fhdd);
        llDtJsdd = findViewById(R.id.ll_dt_jsdd);
        tvDtFhdd = findViewById(R.id.tv_dt_fhdd);
        tvDtJsdd = findViewById(R.id.tv_dt_jsdd);
        tvDtMatnr = findViewById(R.id.tv_dt_matnr);
        tvDtMatnrbh = findViewById(R.id.tv_dt_matnrbh);
        tvDtBatch = findViewById(R.id.tv_dt_batch);
        tvDtDbAmount = findViewById(R.id.tv_dt_db_amount);
        tvDtLifnr = findViewById(R.id.tv_dt_lifnr);
        tvDtChudan = findViewById(R.id.tv_dt_chudan);
    }

    private void initData() {
        materialBeanList = new ArrayList<>();
        lists = new ArrayList<>();
    }

    private void setListener() {
        llDtFhdd.setOnClickListener(v -> {
            // The shipping picker is opened with is_selfbind "1" and the receiving one with an
            // empty value; request codes 1 and 2 match the branches in onActivityResult.
            kucunActivity("1", gcbh, 1);
        });
        llDtJsdd.setOnClickListener(v -> {
            kucunActivity("", gcbh, 2);
        });
        tvDtChudan.setOnClickListener(v -> {
            gxckChukuShengdanData();
        });
        tvDtMatnr.setOnClickListener(v -> {
            wuziActivity();
        });
    }

    private void setMatnr(String editName) {
        // Looks up materials by name asynchronously; the reply goes to matnrHandler.
        GxckGetmaterial data = new GxckGetmaterial();
        data.name = editName;
        data.dataHandler = matnrHandler;
        data.RunDataAsync();
    }

    private void showMaterialList(List<MaterialBean> list) {
        // Cleared first, so a repeated lookup replaces the earlier names instead of adding to
        // them.
        lists.clear();
        for (MaterialBean bean : list) {
            lists.add(bean.RSTXTMD);
        }

    }

    private void kucunActivity(String isSelfbind, String gcbm, int type) {
        Intent intent = new Intent(this, kucundian_list_Activity.class);
        intent.putExtra("gcbm", gcbm);
        intent.putExtra("is_selfbind", isSelfbind);
        startActivityForResult(intent, type);
    }

    private void wuziActivity() {
        Intent intent = new Intent(this, EditTextSearchListActivity.class);
        startActivityForResult(intent, 3);
    }
}
