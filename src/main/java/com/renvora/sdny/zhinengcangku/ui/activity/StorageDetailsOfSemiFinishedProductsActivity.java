/*
 * Shows one warehousing request, identified by the rkid extra, and lets the user approve or refuse
 * it. getData loads the request, and dataHandler fills the header fields, the status text and one
 * inflated row per detail item. It shows the allow and refuse buttons only while the review state
 * shzt is empty or "0". Refusing goes through a confirmation dialog and audit; the result arrives
 * in auditHandler, which hides the buttons and broadcasts a reload to the review list. Allowing
 * opens ChooseSemiFinishedStorageLocationActivity with the request's items instead, and this
 * screen's own refreshCmd broadcast then marks it as approved.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhinengcangku.dataopt.DoSemiFinishedProductsReview;
import com.renvora.sdny.zhinengcangku.dataopt.GetSemiFinishedProductionStorageDetail;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.SemiFinishedProductsStorageBase;
import com.renvora.sdny.zhinengcangku.ui.widget.ZCustomOutputView;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 半成品入库详情
 */
public class StorageDetailsOfSemiFinishedProductsActivity extends BaseAppCompatActivity {
    /**
     * Read from the launching intent; it stays null if the extra is absent.
     */
    private String rkid;
    /**
     * Action that marks the shown request as approved without reloading it.
     */
    public static final String refreshCmd = "STORAGEDETAIL_OF_SEMI_FINISHED_PRODUCTS_REFRESH";
    private ZCustomOutputView zShenQingRenView, zTelView, zDateView, zPlanView;
    private LinearLayout linThis;
    private TextView tvStatus;
    private QMUIRoundButton btnAllow, btnRefuse;
    private SemiFinishedProductsStorageBase mBase;
    private GetSemiFinishedProductionStorageDetail getDetail;
    private DoSemiFinishedProductsReview doSemiFinishedProductsReview;

    /**
     * Decision last sent to the server; only the refuse path sets it, always to 2.
     */
    private int status;
    /**
     * Handles the reply to audit: arg1 of 0 means the request completed, and judgeSuccess decides
     * whether the review was accepted.
     */
    private Handler auditHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                BaseResponse mBase = (BaseResponse) msg.obj;
                if (mBase.judgeSuccess()) {
                    Tools.ShowToast("审核成功");
                    // Both buttons are hidden after a successful review.
                    btnAllow.setVisibility(View.GONE);
                    btnRefuse.setVisibility(View.GONE);
                    Intent mIntent = new Intent();
                    // Only a refusal updates the status text here; the approved text is set by the
                    // broadcast receiver instead.
                    if (status == 2) {
                        tvStatus.setText("拒绝");
                    }
                    // Tells the review list to reload from page 1 so the reviewed request reflects
                    // its new state.
                    mIntent.setAction(SemiFinishedProductsRectivewActivity.refreshCmd);
                    sendBroadcast(mIntent);
                } else {
                    Tools.ShowToast(mBase.msg);
                }
            } else {
                Tools.ShowToast("审核失败,请重试");
            }
        }
    };
    /**
     * Receives the detail load; arg1 of 0 means obj holds a SemiFinishedProductsStorageBase.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();

            if (msg.arg1 == 0) {
                // Replacing mBase here means the allow button later reads the loaded rkid and
                // detail list rather than the empty object created in initData.
                mBase = (SemiFinishedProductsStorageBase) msg.obj;
                if (mBase.id.equals("1")) {
                    zPlanView.setContent(mBase.basicBase.scjhmc);
                    zDateView.setContent(mBase.basicBase.sj);
                    zTelView.setContent(mBase.basicBase.usr_account);
                    zShenQingRenView.setContent(mBase.basicBase.usr_nicheng);
                    // shzt mapping: empty or "0" is pending and shows the buttons, "1" is
                    // approved, and any other value is shown as refused.
                    if (TextUtils.isEmpty(mBase.basicBase.shzt) || mBase.basicBase.shzt.equals("0")) {
                        btnRefuse.setVisibility(View.VISIBLE);
                        btnAllow.setVisibility(View.VISIBLE);
                        tvStatus.setText("未审核");
                    } else {
                        btnRefuse.setVisibility(View.GONE);
                        btnAllow.setVisibility(View.GONE);
                        if (mBase.basicBase.shzt.equals("1")) {
                            tvStatus.setText("同意");
                        } else {
                            tvStatus.setText("拒绝");
                        }
                    }

                    // Each detail item gets its own inflated row appended to linThis; nothing is
                    // cleared first, and getData runs once, from onCreate.
                    for (int i = 0; i < mBase.detailList.size(); i++) {
                        // Inflated with a null parent, so the row's own root layout parameters are
                        // not applied until addView.
                        View view = LayoutInflater.from(StorageDetailsOfSemiFinishedProductsActivity.this).inflate(R.layout.item_material_outbound_detail, null);
                        TextView tvMC = (TextView) view.findViewById(R.id.item_material_outbound_detail_tv_mc_content);
                        TextView tvSL = (TextView) view.findViewById(R.id.item_material_outbound_detail_tv_num_content);
                        tvMC.setText(mBase.detailList.get(i).mc);
                        tvSL.setText(mBase.detailList.get(i).sl);
                        linThis.addView(view);
                    }
                } else {
                    // A server-side failure shows its msg and closes the screen, since there is
                    // nothing to review.
                    Tools.ShowToast(mBase.msg);
                    finish();
                }
            } else {
                Tools.ShowToast("获取失败,请重试!");
                finish();
            }
        }
    };
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(refreshCmd)) {
                // Only the status text and buttons change; no reload is made.
                tvStatus.setText("同意");
                btnAllow.setVisibility(View.GONE);
                btnRefuse.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_details_semifinished_products);
        // Guards the extra lookup; without it, rkid stays null and is sent as such.
        if (getIntent() != null) {
            rkid = getIntent().getStringExtra("rkid");
        }
        initView();
        initData();
        initReceiver();
        // Listeners are attached before the load starts.
        setListener();
        getData();
    }

    private void initView() {
        zShenQingRenView = (ZCustomOutputView) findViewById(R.id.semifinished_products_storage_detail_zov_sqr);
        zTelView = (ZCustomOutputView) findViewById(R.id.semifinished_products_storage_detail_zov_lxdh);
        zDateView = (ZCustomOutputView) findViewById(R.id.semifinished_products_storage_detail_zov_date);
        zPlanView = (ZCustomOutputView) findViewById(R.id.semifinished_products_storage_detail_zov_scjh);
        tvStatus = (TextView) findViewById(R.id.semifinished_products_storage_detail_tv_status);
        linThis = (LinearLayout) findViewById(R.id.lin_item_style_output_lin_this);
        btnAllow = (QMUIRoundButton) findViewById(R.id.semifinished_products_storage_detail_btn_allow);
        btnRefuse = (QMUIRoundButton) findViewById(R.id.semifinished_products_storage_detail_btn_refuse);
    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("入库详情");
        getDetail = new GetSemiFinishedProductionStorageDetail();
        // Gives mBase a value until dataHandler replaces it with the loaded response.
        mBase = new SemiFinishedProductsStorageBase();
        doSemiFinishedProductsReview = new DoSemiFinishedProductsReview();
    }

    /**
     * status is sent as a string, e.g. 2 becomes "2" for a refusal.
     */
    private void audit(int status) {
        showProgressDialog();
        doSemiFinishedProductsReview.rkid = rkid;
        doSemiFinishedProductsReview.status = String.valueOf(status);
        doSemiFinishedProductsReview.dataHandler = auditHandler;
        doSemiFinishedProductsReview.RunDataAsync();
    }

    private void setListener() {
        btnAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StorageDetailsOfSemiFinishedProductsActivity.this, ChooseSemiFinishedStorageLocationActivity.class);
                // Uses the rkid from the loaded data rather than the intent extra, passes shzt 1
                // for approval, and sends the detail list for choosing storage locations.
                intent.putExtra("rkid", mBase.basicBase.rkid);
                intent.putExtra("shzt", 1);
                intent.putExtra("list", mBase.detailList);
                startActivity(intent);
            }
        });

        btnRefuse.setOnClickListener(v -> {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(StorageDetailsOfSemiFinishedProductsActivity.this);
            builder.setTitle("入库审核");
            builder.setMessage("您确定要拒绝本次入库申请吗");
            builder.addAction("取消", (dialog, index) -> dialog.dismiss());
            builder.addAction("确定", (dialog, index) -> {
                dialog.dismiss();
                // Stored in the field before audit so auditHandler can tell which decision
                // succeeded.
                status = 2;
                audit(status);
            });
            builder.show();
        });
    }

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(refreshCmd);
        ReceiverUtils.registerReceiverCompat(this,receiver, filter);
    }

    private void getData() {
        showProgressDialog();
        getDetail.rkid = rkid;
        getDetail.dataHandler = dataHandler;
        getDetail.RunDataAsync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver.
        unregisterReceiver(receiver);
    }
}
