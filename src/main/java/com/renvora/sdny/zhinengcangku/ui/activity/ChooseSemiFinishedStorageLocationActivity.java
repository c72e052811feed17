/*
 * Lets the user give each semi-finished product row of an inbound record a storage location, then
 * approve the record. The record id, a status and the rows arrive through the launching Intent.
 * The location list is fetched at start into storageLocationBase. The adapter calls select for a
 * row, which opens a menu of location names and writes the chosen kwid and kwmc into that row. The
 * approve button checks every row has a kwid, builds the upload list, confirms, and sends it with
 * status 1. On success, two refresh broadcasts go out and the screen closes.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhinengcangku.adapter.ChooseSemiFinishedStorageLocationAdapter;
import com.renvora.sdny.zhinengcangku.dataopt.DoSemiFinishedProductsReview;
import com.renvora.sdny.zhinengcangku.dataopt.GetStorageLocationList;
import com.renvora.sdny.zhinengcangku.listener.OnChooseSemiFinishedLocationListener;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.SemiFinishedProductsDetailBase;
import com.renvora.sdny.zhinengcangku.model.StorageLocationBase;
import com.renvora.sdny.zhinengcangku.model.UploadMaterialsStorageBase;
import com.renvora.sdny.zhinengcangku.ui.widget.ZMoveTextView;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

//    选择半成品库位
public class ChooseSemiFinishedStorageLocationActivity extends BaseAppCompatActivity implements OnChooseSemiFinishedLocationListener {

    private ZMoveTextView zMoveTextView;
    private RecyclerView mRecyView;

    /**
     * Rows from the "list" extra, shared with mAdapter, so edits to a row's kwid or kwmc show
     * after notifyDataSetChanged.
     */
    public ArrayList<SemiFinishedProductsDetailBase> detailList;
    private ChooseSemiFinishedStorageLocationAdapter mAdapter;

    private GetStorageLocationList getStorageLocationList;
    /**
     * Replaced by the server response in storageHandler; select checks it before opening the menu.
     */
    private BaseResponse<List<StorageLocationBase>> storageLocationBase;

    private DoSemiFinishedProductsReview doSemiFinishedProductsReview;

    /**
     * Payload rebuilt on each approve tap: one entry per row with yclxhid, sl and kwid.
     */
    private List<UploadMaterialsStorageBase> mList;
    private String rkid ;   //入库单id
    private int shzt ;  //审核状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_semifinished_stroage_location);

        initView();
        initData();
        setListener();
        getStorageLocation();
    }

    private void initView(){
        zMoveTextView = (ZMoveTextView) findViewById(R.id.choose_semifinished_stroage_location_tv_choose);

        mRecyView =(RecyclerView) findViewById(R.id.recyview);
    }

    private void initData(){
        PrepareComponents();
        SetAppTitle("选择库位");
        rkid = getIntent().getStringExtra("rkid");
        shzt = getIntent().getIntExtra("shzt",0);
        detailList = (ArrayList<SemiFinishedProductsDetailBase>) getIntent().getSerializableExtra("list");

        getStorageLocationList = new GetStorageLocationList();
        storageLocationBase = new BaseResponse<>();
        doSemiFinishedProductsReview = new DoSemiFinishedProductsReview();
        mList = new ArrayList<>();

        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChooseSemiFinishedStorageLocationAdapter(R.layout.item_choose_semifinished_location,detailList);
        mAdapter.setListener(this);
        mRecyView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();
    }

    private void getStorageLocation(){
        // No progress dialog is shown here. A failure only shows a toast, and select fetches again
        // on a later tap.
        getStorageLocationList.dataHandler = storageHandler;
        getStorageLocationList.RunDataAsync();
    }

    private void showChooseStorageLocation(SemiFinishedProductsDetailBase position){
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
        // Menu entries follow the response order, so the clicked index maps straight back to
        // storageLocationBase.data for both name and id.
        String items[] = new String[storageLocationBase.data.size()];

        for(int i=0;i<storageLocationBase.data.size();i++) {
            items[i] = storageLocationBase.data.get(i).kwmc;
        }


        builder.addItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The row object itself is updated, so the choice lives in detailList and reaches
                // mList when approve is pressed.
                position.kwmc = storageLocationBase.data.get(which).kwmc;
                position.kwid = storageLocationBase.data.get(which).kwid;
                mAdapter.notifyDataSetChanged();

            }
        });
        builder.show();
    }

    private  void setListener(){
        zMoveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before the loop so repeated taps do not stack entries.
                mList.clear();
                for(int i=0;i<detailList.size();i++){
                    // Any row without a location (null or empty kwid) aborts the whole approval
                    // and empties the partial list. For example, with three rows where the second
                    // lacks a kwid, the first entry was already added and is discarded.
                    if(detailList.get(i).kwid==null|| TextUtil.isEmpty(detailList.get(i).kwid)){
                        mList.clear();
                        Tools.ShowToast("必须为所有半成品选择库位后同意");
                        return;
                    }else {
                        mList.add(new UploadMaterialsStorageBase(detailList.get(i).yclxhid,detailList.get(i).sl,detailList.get(i).kwid));
                    }
                }
                // Reached only when every row passed the check, so mList holds one entry per row.
                showAdjut();

            }
        });

    }

    private void audit(int status) throws JSONException {


        // Gson produces a JSON array string of the entries, and JSONArray parses it back so the
        // request carries a structured array. A parse error surfaces as JSONException to the
        // caller.
        String json = new Gson().toJson(mList);

        showProgressDialog();
        doSemiFinishedProductsReview.rkid = rkid;
        // status is sent as text; the confirm dialog passes 1.
        doSemiFinishedProductsReview.status = String.valueOf(status);
        doSemiFinishedProductsReview.dataHandler = auditHandler;

        //将String转换成json
        doSemiFinishedProductsReview.array = new JSONArray(json);
        doSemiFinishedProductsReview.RunDataAsync();
    }


    private void showAdjut(){
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("入库审核");
        builder.setMessage("您确定要将该批次半成品入库吗");
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();

                try {
                    audit(1);
                }catch (Exception e){

                }

            }
        });
        builder.show();

    }


    private Handler storageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.arg1 == 0){
                storageLocationBase = (BaseResponse<List<StorageLocationBase>>) msg.obj;

            }else{
                Tools.ShowToast("获取库位失败！");
            }
        }
    };

    private Handler auditHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                BaseResponse<String> baseResponse = (BaseResponse<String>) msg.obj;
                // On success, the two broadcast actions tell listening screens to reload before
                // this screen finishes. On failure, the screen stays open so the user can try
                // again.
                if (baseResponse.judgeSuccess()){
                    Tools.ShowToast("审核成功");
                    Intent intent1 = new Intent();
                    intent1.setAction("SEMIFINISHEDPRODUCTSREVIEW_REFRESH");
                    sendBroadcast(intent1);
                    Intent intent2 = new Intent();
                    intent2.setAction("STORAGEDETAIL_OF_SEMI_FINISHED_PRODUCTS_REFRESH");
                    sendBroadcast(intent2);
                    finish();

                }else{
                    Tools.ShowToast(baseResponse.msg);
                }
            }else {
                Tools.ShowToast("审核失败,请重试");
            }



        }
    };

    @Override
    public void select(int index, SemiFinishedProductsDetailBase base) {
        // If the location list has not arrived, the tap only requests it again, and the user must
        // tap again once it has loaded.
        if(storageLocationBase==null||storageLocationBase.data==null){
            getStorageLocation();
        }else {
            showChooseStorageLocation(base);
        }
    }
}
