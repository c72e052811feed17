/*
 * Shows the detail rows of one delivery note, identified by the "id" extra, and offers delay and
 * freeze operations. getData sends GetDeliveryNoteDetail with that id, and dataHandler replaces
 * the list on success. Delay and freeze each send their own request object; when either succeeds
 * the screen broadcasts ACTION.REFRESH_SHOUHUO_LIST so DeliveryNoteActivity reloads its list.
 * Freezing goes through showFreezeReason, which requires a non-empty reason before it calls
 * freeze.
 */
package com.renvora.sdny.nengyuan_sap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.activity.MyDialog;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货单详情界面
 */

public class DeliveryNoteDetailActivity extends AbstractCwdtActivity_toolbar {

    private PullToRefreshListView mPullView;
    private List<DeliveryNoteDetailBase> mDatas;
    private DeliveryNoteDetailAdapter mAdapter;

    private String TAG = getClass().getSimpleName();
    /**
     * Note id read from the starting intent and sent as itemid.
     */
    private String mID = "";
    private boolean isRefresh = true;

    private GetDeliveryNoteDetail getDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivernotedetail);
        Intent it = getIntent();
        mID = it.getStringExtra("id");

        initView();
        initData();
        setListener();

        getData();

    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("收货单详情");
        mPullView = findViewById(R.id.deliverynote_detail_data);

    }

    private void initData() {
        getDetail = new GetDeliveryNoteDetail();

        mDatas = new ArrayList<>();
        mAdapter = new DeliveryNoteDetailAdapter(DeliveryNoteDetailActivity.this,

                R.layout.item_deliverynote_detail, mDatas);
        mPullView.setAdapter(mAdapter);

    }

    private void setListener() {

    }

    /**
     * 获取网络数据
     */
    private void getData() {
        getDetail.itemid = mID;
        getDetail.dataHandler = dataHandler;
        getDetail.RunDataAsync();

    }

    /**
     * 收货单网络数据
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<DeliveryNoteDetailBase> tempList = new ArrayList<>();

            // Only a successful reply replaces mDatas; on failure the previous rows stay and
            // dataComplate receives 0.
            if (msg.arg1 == 0) {

                tempList = (List<DeliveryNoteDetailBase>) msg.obj;
                mDatas.clear();
                mDatas.addAll(tempList);

            } else {
                Tools.ShowToast("获取数据失败，请重试");
            }


            mPullView.dataComplate(tempList.size(), 0);
            mAdapter.notifyDataSetChanged();

        }
    };

    /**
     * 延时操作
     */
    private void delay() {
        // A fresh request object on each call, so its reply reaches delayHandler only.
        DoDeliveryNoteDelay delay = new DoDeliveryNoteDelay();
        delay.dataHandler = delayHandler;
        delay.RunDataAsync();

    }

    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply of 0 means success; only then is the list screen told to reload, so a
            // failure leaves it unchanged.
            if (msg.arg1 == 0) {
                //延迟成功刷新父界面
                Intent ces = new Intent();
                ces.setAction("ACTION.REFRESH_SHOUHUO_LIST");
                sendBroadcast(ces);
                Tools.ShowToast("延时操作成功");
            } else {
                Tools.ShowToast("延时操作失败");
            }

        }
    };

    /**
     * 冻结请求操作
     */
    private void freeze(String dongjie_remark) {
        // The trimmed reason text is sent as dongjie_remark.
        DoDeliveryNoteFreeze freeze = new DoDeliveryNoteFreeze();
        freeze.dongjie_remark = dongjie_remark;
        freeze.dataHandler = freezeHandler;
        freeze.RunDataAsync();

    }

    private Handler freezeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                //冻结成功刷新父界面
                Intent ces = new Intent();
                ces.setAction("ACTION.REFRESH_SHOUHUO_LIST");
                // Same refresh broadcast as after a delay, received by DeliveryNoteActivity's
                // mRefreshReceiver.
                sendBroadcast(ces);
                Tools.ShowToast("该订单冻结成功！");
            } else {
                Tools.ShowToast("该订单冻结失败！");
            }

        }
    };

    /**
     * 创建对话框，包含冻结/延时
     */
    private void Mydialog_delayAndFreeze(String title,String leftTxt,String rightTxt){
        // The left button requests a delay, the right button opens the freeze reason prompt, and
        // the close button only dismisses; each one dismisses the dialog first.
        MyDialog dialog = new MyDialog(DeliveryNoteDetailActivity.this, R.style.MyDialog,
                title,leftTxt,rightTxt, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                delay();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                showFreezeReason();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * 填写冻结原因
     */

    private void showFreezeReason() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DeliveryNoteDetailActivity.this);
        // The prompt's input and both buttons come from the inflated layout; the dialog is created
        // before their listeners are set so each listener can dismiss it.
        View view = View.inflate(DeliveryNoteDetailActivity.this, R.layout.popupview_shouhuo_dongjie, null);
        builder.setTitle("冻结原因").setView(view);
        AlertDialog dialog = builder.create();
        EditText edData = view.findViewById(R.id.pop_dongjie_data);
        TextView allow = view.findViewById(R.id.pop_dongjie_allow);
        TextView canel = view.findViewById(R.id.pop_dongjie_canel);
        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = edData.getText().toString().trim();
                // A blank or whitespace-only reason shows a warning and closes the prompt without
                // sending a freeze request.
                if (s.isEmpty()) {
                    Tools.ShowToast("请填写冻结原因！");
                    dialog.dismiss();
                } else {
                    freeze(s);
                    dialog.dismiss();
                }

            }
        });

        dialog.show();

    }

}
