/*
 * Shows the detail of one outbound material request and lets the user approve or refuse it. The
 * request is picked by the "ckid" intent extra. onCreate binds the views, creates the two request
 * objects, wires the buttons and then starts the detail fetch. Each request runs asynchronously
 * and reports through its own Handler, which closes the progress dialog and updates the screen. A
 * successful review hides both buttons, sets the status text and broadcasts the
 * "MATERIALSOUTBOUNDREVIEW_REFRESH" action.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhinengcangku.dataopt.DoReviewOutbound;
import com.renvora.sdny.zhinengcangku.dataopt.GetMaterialsOutboundReviewDatail;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.OutBoundReviewDetailBase;
import com.renvora.sdny.zhinengcangku.ui.widget.ZCustomOutputView;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class MaterialsOutboundReviewDetailActivity extends BaseAppCompatActivity {
    /**
     * Filled from the basicBase fields of the detail response: requester name, date, phone and
     * plan name.
     */
    private ZCustomOutputView zLingLiaoRenView,zDateView,zTelView,zPlanView;
    private LinearLayout linThis;
    private QMUIRoundButton btnAllow,btnRefuse;
    private TextView tvStatus;
    /**
     * Copied into both request objects before each run; stays null if the caller passed no "ckid"
     * extra.
     */
    private String ckid;

    private GetMaterialsOutboundReviewDatail getMaterialsOutboundReviewDatail;
    private DoReviewOutbound doReviewOutbound;
    private OutBoundReviewDetailBase detailBase;
    /**
     * The call order matters: views must be bound before setListener touches the buttons, and
     * initData must create the request objects before getData or audit use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materilas_outbound_review_detail);
        ckid = getIntent().getStringExtra("ckid");
        initView();
        initData();
        setListener();
        getData();
    }
    private void initView(){
        PrepareComponents();
        SetAppTitle("领料审核");
        zLingLiaoRenView = (ZCustomOutputView) findViewById(R.id.material_outbound_review_detail_zov_llr);
        zDateView = (ZCustomOutputView) findViewById(R.id.material_outbound_review_detail_zov_llsj);
        zTelView = (ZCustomOutputView) findViewById(R.id.material_outbound_review_detail_zov_tel);
        zPlanView = (ZCustomOutputView) findViewById(R.id.material_outbound_review_detail_zov_scjh);
        // Container that receives one inflated row per item of the response list.
        linThis = (LinearLayout) findViewById(R.id.lin_item_style_output_lin_this);
        btnAllow = (QMUIRoundButton) findViewById(R.id.material_outbound_review_detail_btn_allow);
        btnRefuse = (QMUIRoundButton) findViewById(R.id.material_outbound_review_detail_btn_refuse);
        tvStatus = (TextView) findViewById(R.id.material_outbound_review_detail_tv_status);
    }
    private void initData(){
        getMaterialsOutboundReviewDatail = new GetMaterialsOutboundReviewDatail();
        doReviewOutbound = new DoReviewOutbound();
    }
    private void setListener(){
        btnAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audit(1);
            }
        });
        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audit(2);
            }
        });
    }
    // type: 1 = allow, 2 = refuse
    private void audit(int type){
        showProgressDialog();
        // The same DoReviewOutbound instance is reused on every click, with its fields overwritten
        // before each run.
        doReviewOutbound.ckid = ckid;
        doReviewOutbound.status = String.valueOf(type);
        doReviewOutbound.dataHandler = auditHandler;
        doReviewOutbound.RunDataAsync();
    }
    private void getData(){
        showProgressDialog();
        getMaterialsOutboundReviewDatail.ckid = ckid;
        getMaterialsOutboundReviewDatail.dataHandler = dataHandler;
        getMaterialsOutboundReviewDatail.RunDataAsync();
    }
    private Handler auditHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            // arg1 of 0 means the call completed; judgeSuccess then decides whether the server
            // accepted the review.
            if (msg.arg1 == 0){
                BaseResponse baseResponse = (BaseResponse) msg.obj;
                if (baseResponse.judgeSuccess()){
                    Tools.ShowToast("审核成功");
                    btnAllow.setVisibility(View.GONE);
                    btnRefuse.setVisibility(View.GONE);
                    // The status text comes from the value sent with the request, not from the
                    // response, so it reflects the button last pressed.
                    tvStatus.setText("1".equals(doReviewOutbound.status) ? "同意" : "拒绝");
                    Intent intent = new Intent();
                    intent.setAction("MATERIALSOUTBOUNDREVIEW_REFRESH");
                    // Sent only after a successful review. Failures leave the buttons visible so
                    // the user can try again.
                    sendBroadcast(intent);
                }else {
                    Tools.ShowToast(baseResponse.msg);
                }
            }else {
                Tools.ShowToast("审核失败,请重试");
            }
        }
    };
    private Handler dataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0){
                detailBase = (OutBoundReviewDetailBase)msg.obj;
                // An id of "1" marks a usable response; any other value shows the server message
                // and leaves the fields empty.
                if (detailBase.id.equals("1")){
                    zLingLiaoRenView.setContent(detailBase.basicBase.czrymc);
                    zTelView.setContent(detailBase.basicBase.czrytel);
                    zDateView.setContent(detailBase.basicBase.sj);
                    zPlanView.setContent(detailBase.basicBase.scjhmc);
                    // An empty or "0" status means not yet reviewed, so both buttons are shown.
                    // Any other value hides them: "1" shows the agreed text and every other value,
                    // for example "2", shows the refused text.
                    if (TextUtils.isEmpty(detailBase.basicBase.shzt) || detailBase.basicBase.shzt.equals("0")){
                        btnRefuse.setVisibility(View.VISIBLE);
                        btnAllow.setVisibility(View.VISIBLE);
                        tvStatus.setText("未审核");
                    }else {
                        btnRefuse.setVisibility(View.GONE);
                        btnAllow.setVisibility(View.GONE);
                        if (detailBase.basicBase.shzt.equals("1")){
                            tvStatus.setText("同意");
                        }else {
                            tvStatus.setText("拒绝");
                        }
                    }
                    // Rows are appended without clearing linThis, so each successful load adds to
                    // what is shown. getData runs once, from onCreate.
                    for (int i = 0; i < detailBase.thisBaseList.size(); i++) {
                        View view = LayoutInflater.from(MaterialsOutboundReviewDetailActivity.this).inflate(R.layout.item_material_outbound_detail, null);
                        TextView tvMC = (TextView) view.findViewById(R.id.item_material_outbound_detail_tv_mc_content);
                        TextView tvNum = (TextView) view.findViewById(R.id.item_material_outbound_detail_tv_num_content);
                        tvMC.setText(detailBase.thisBaseList.get(i).mc);
                        tvNum.setText(detailBase.thisBaseList.get(i).sl);
                        linThis.addView(view);
                    }
                }else {
                    Tools.ShowToast(detailBase.msg);
                }
            }else {
                // A failed fetch closes the screen, unlike a failed review, which keeps it open.
                Tools.ShowToast("获取数据失败,请重试！");
                finish();
            }
        }
    };
}
