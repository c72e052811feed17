/*
 * Runs a product outbound form: the user picks a weigher, a storekeeper, an outbound time and a
 * sale record, then edits and uploads the quantity and weight for each inventory line of that
 * record. onCreate starts two async user-list requests, and their Handlers cache the replies for
 * the pick dialogs. Choosing a record through ChooseBuyManufacturerActivity fills the header and
 * requests its inventory; planHandeler then builds the adapter and the upload request object. The
 * right button validates the chosen ids and each line, sends them as a JSON array through
 * DoProductOutBound, and closes the screen when the reply id is "1".
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.renvora.jngs.util.TimeUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhinengcangku.adapter.ProductOutBoundAdapter;
import com.renvora.sdny.zhinengcangku.dataopt.DoProductOutBound;
import com.renvora.sdny.zhinengcangku.dataopt.GetProductionPlanList;
import com.renvora.sdny.zhinengcangku.dataopt.WMS_User_Get;
import com.renvora.sdny.zhinengcangku.listener.OnProductOutBoundListener;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.ManuFactureBase;
import com.renvora.sdny.zhinengcangku.model.ProductInventoryBase;
import com.renvora.sdny.zhinengcangku.model.ProductOutboundBase;
import com.renvora.sdny.zhinengcangku.model.StorageLocationBase;
import com.renvora.sdny.zhinengcangku.model.UploadOutProducSBoundBase;
import com.renvora.sdny.zhinengcangku.ui.widget.ZMoveTextView;
import com.renvora.sdnysqclient.R;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductOutBoundActivity extends BaseAppCompatActivity implements OnProductOutBoundListener{
    public TextView lishi_tv;
    public TextView rkgby_tv;
    public TextView rktime_tv;
    public TextView ckcgy_tv;
    private GetProductionPlanList getProductionPlanList = new GetProductionPlanList();
    /**
     * Created only in initData, so it is non-null whenever ppList survives planHandeler; upload
     * relies on that through its ppList check.
     */
    private DoProductOutBound doProductOutBound ;
    private TextView lxdh_tv;
    private TextView ddje_tv;
    private TextView lxr_tv;
    private TextView gsname_tv;
    private List<ProductOutboundBase> mDatas = new ArrayList<>();
    private ProductOutBoundAdapter mAdapter;
    private RecyclerView recyView;
    private View headView;
    /**
     * Two separate request objects, so the two lists requested together in onCreate do not
     * overwrite each other's tag or handler.
     */
    private WMS_User_Get getGbYList = new WMS_User_Get();
    private WMS_User_Get getCGYList = new WMS_User_Get();
    /**
     * Stays null until the first successful reply; the click listener uses that to decide between
     * refetching and showing the dialog.
     */
    private BaseResponse<List<StorageLocationBase>> guobangListBase;//过磅员列表
    private BaseResponse<List<StorageLocationBase>> canguanListBase;//仓管员列表

    /**
     * Empty string means nothing chosen yet, and upload rejects it; otherwise it holds the id of
     * the picked list entry.
     */
    private String yclrk_weigher = "";
    private String yclrk_cgy ="";
    /**
     * Set from the chosen sale record's id in onActivityResult; upload sends it without a separate
     * check.
     */
    private String cpck_xs = "";
    /**
     * Defaults to the moment the activity is created, so upload has a time even if the picker is
     * never used.
     */
    private String yclck_time = TimeUtil.getNowTime();
    private ZMoveTextView ztvUpload;
    /**
     * Reply for the current sale; its data list is the one handed to the adapter, and delete edits
     * it in place.
     */
    private BaseResponse<List<ProductInventoryBase>> ppList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_outbound);
        // Views must be found before setListener attaches click handlers to them.
        initView();
        setListener();

        // Fetched up front so the pick dialogs usually have data by the first tap.
        getGbYList();
        getCGYList();
    }

    private void initView() {
        PrepareComponents();
        lishi_tv = (TextView) getView(R.id.lishi_tv);
        rktime_tv = (TextView) getView(R.id.rktime_tv);
        rkgby_tv = (TextView) getView(R.id.rkgby_tv);
        ckcgy_tv = (TextView) getView(R.id.ckcgy_tv);
        this.SetAppTitle("成品出库");
        right_btn.setText("出库");
        right_btn.setVisibility(View.VISIBLE);

        this.ztvUpload = (ZMoveTextView) findViewById(R.id.product_outbound_ztv_choose);

        recyView = (RecyclerView) findViewById(R.id.recyview);
        // Inflated without a parent because it is attached later as the adapter header; it becomes
        // visible only after a plan reply arrives, though onActivityResult fills its text earlier.
        headView = LayoutInflater.from(this).inflate(R.layout.head_picking_prodution_out_view,null);
        initheadView(headView);
    }

    private void initheadView(View headView) {
        gsname_tv = (TextView) headView.findViewById(R.id.gsname_tv);
        lxr_tv = (TextView) headView.findViewById(R.id.lxr_tv);
        lxdh_tv = (TextView) headView.findViewById(R.id.lxdh_tv);
        ddje_tv = (TextView) headView.findViewById(R.id.ddje_tv);
    }

    /**
     * Runs on every successful plan reply, replacing the previous adapter and request object, so
     * lines edited for an earlier record are discarded.
     */
    private void initData(List<ProductInventoryBase> ppList) {
        doProductOutBound = new DoProductOutBound();
        mAdapter = new ProductOutBoundAdapter(R.layout.item_picking_production_out_view,ppList);
        mAdapter.addHeaderView(headView);
        // Routes the adapter's delete callbacks to this activity's delete method.
        mAdapter.setListener(this);
        recyView.setLayoutManager(new LinearLayoutManager(this));
        recyView.setAdapter(mAdapter);
    }

    private void setListener(){
        //出库时间
        this.rktime_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pvTime = new TimePickerBuilder(ProductOutBoundActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picker hides its seconds column, but the stored string still uses
                        // this full pattern and is what upload sends as cpck_time.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        yclck_time = format.format(date);
                        rktime_tv.setText(format.format(date));
                    }

                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setLabel("年", "月", "日", "时", "分", "秒").build();
                pvTime.show();
            }}

         );
        this.ckcgy_tv.setOnClickListener((v)->{
            // If the earlier request failed, this tap only refetches; the user must tap again
            // after the reply to see the dialog.
            if(canguanListBase==null || canguanListBase.data==null){
                getCGYList();
            }else{
                showChooseCGYdata();
            }
        });
        this.rkgby_tv.setOnClickListener((v)->{
            if(guobangListBase==null || guobangListBase.data==null){
                getGbYList();
            }else{
                showChooseGbydata();
            }
        });
        lishi_tv.setOnClickListener((v)->{
            Intent intent = new Intent(ProductOutBoundActivity.this,ChengPin_Out_Lishi_Activity.class);
            startActivity(intent);
        });
        this.right_btn.setOnClickListener((v)->{
            try {
                // upload throws JSONException only while parsing the Gson output; it is logged and
                // nothing is sent.
                upload();
            } catch (JSONException e) {
                PrintUtils.printStackTrace(e);
            }
        });
        ztvUpload.setOnClickListener((v)->{
            Intent intent  = new Intent(this,ChooseBuyManufacturerActivity.class);
            // 1001 is the request code that onActivityResult checks for.
            startActivityForResult(intent,1001);
        });
    }

    private void showChooseCGYdata() {
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
        // names is built in the same order as data, so the dialog's which index selects the
        // matching entry.
        String[] names = new String[canguanListBase.data.size()];
        for (int i = 0;i<canguanListBase.data.size();i++){
            names[i]= canguanListBase.data.get(i).usr_nicheng;
        }
        builder.addItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The id is kept for upload, while the text view shows only usr_nicheng.
                yclrk_cgy = canguanListBase.data.get(which).id;
                ckcgy_tv.setText(canguanListBase.data.get(which).usr_nicheng);
            }
        });

        builder.show();

    }

    private void showChooseGbydata() {
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
        String[] names = new String[guobangListBase.data.size()];
        for (int i = 0;i<guobangListBase.data.size();i++){
            names[i]= guobangListBase.data.get(i).usr_nicheng;
        }
        builder.addItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                yclrk_weigher = guobangListBase.data.get(which).id;
                rkgby_tv.setText(guobangListBase.data.get(which).usr_nicheng);
            }
        });

        builder.show();

    }

    private Handler CGYHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 0 marks success and msg.obj carries the parsed reply; on failure the field
            // stays as it was.
            if (msg.arg1==0){
                canguanListBase = (BaseResponse<List<StorageLocationBase>>) msg.obj;
            }else{
                Tools.ShowToast("获取仓管员失败！");
            }
        }
    };
    private Handler GbyHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1==0){
                guobangListBase = (BaseResponse<List<StorageLocationBase>>) msg.obj;
            }else{
                    Tools.ShowToast("获取过磅员失败！");
            }
        }
    };
    private void getGbYList() {
        // Tag, page and handler are set on the shared request object before each run, because a
        // later call reuses the same object.
        getGbYList.usertags = "过磅员";
        getGbYList.currentPage = null;
        getGbYList.dataHandler = GbyHandler;
        getGbYList.RunDataAsync();
    }
    //获取仓管员列表
    private void getCGYList() {
        getCGYList.usertags = "仓管员";
        getCGYList.currentPage = null;
        getCGYList.dataHandler = CGYHandler;
        getCGYList.RunDataAsync();
    }

    private void getPlanData(String id){
        // Requests the inventory lines for the given sale id; the reply arrives in planHandeler.
        getProductionPlanList.cpxs_info = id;
        getProductionPlanList.currentPage = null;
        getProductionPlanList.dataHandler = planHandeler;
        getProductionPlanList.RunDataAsync();
    }
    private  Handler planHandeler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // ppList is kept and the adapter built only when the reply id is "1"; any other reply
            // clears ppList, so upload asks for a sale again.
            if (msg.arg1 == 0){
                ppList = (BaseResponse<List<ProductInventoryBase>>) msg.obj;
                if (ppList.id.equals("1")){
                    initData(ppList.data);
                } else {
                    ppList = null;
                }
            }else {
                // On failure ppList keeps any earlier value, so an upload can still use the
                // previous record's lines.
                Tools.ShowToast("获取生产计划失败,请重试");
            }
        }
    };
    /**
     * Checks run in this order and stop at the first problem with a toast: weigher, storekeeper, a
     * loaded non-empty list, then each line's quantity and weight. For example, with two lines
     * where the second has no weight, the toast names the second line's cp_name and no request is
     * sent.
     */
    private void upload() throws JSONException {
        List<UploadOutProducSBoundBase> uploadData = new ArrayList<>();
        if("".equals(yclrk_weigher)){
            Tools.ShowToast("请先选择过磅人员信息！");
            return;
        }
        if("".equals(yclrk_cgy)){
            Tools.ShowToast("请先选择仓管人员信息！");
            return;
        }
        if(ppList==null || ppList.data.size()<=0){
            Tools.ShowToast("请先选择出库信息！");
            return;
        }else{
            for(ProductInventoryBase base:ppList.data){

                if(base.cpck_qfQuantity == null ){
                    Tools.ShowToast("请填写"+base.cp_name+"仓库出库数量！");
                    return;
                }
                if(base.cpck_qfWeight == null){
                    Tools.ShowToast("请填写"+base.cp_name+"仓库出库重量！");
                    return;
                }
                // Quantity and weight are each passed twice, filling two pairs of constructor
                // arguments with the same values.
                uploadData.add(new UploadOutProducSBoundBase(base.id,base.cpck_qfQuantity,base.cpck_qfWeight,base.cpck_qfQuantity,base.cpck_qfWeight));
            }
        }
        // Closed again in uploadHandler when the reply arrives, whatever its outcome.
        showProgressDialog();
        Gson gson = new Gson();
        // Gson turns the list into a JSON string, and JSONArray parses it back into the form the
        // request object holds.
        JSONArray array = new JSONArray(gson.toJson(uploadData));
        doProductOutBound.cpck_storekeeper = yclrk_cgy;
        doProductOutBound.cpck_weigher = yclrk_weigher;
        doProductOutBound.cpck_xs = cpck_xs;
        doProductOutBound.cpck_time = yclck_time;
        doProductOutBound.array = array;
        doProductOutBound.dataHandler = uploadHandler;
        doProductOutBound.RunDataAsync();
    }
    private Handler uploadHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before the reply is checked, so the dialog closes on both success and error.
            closeProgressDialog();
            super.handleMessage(msg);
            if (msg.arg1 == 0){
                BaseResponse baseResponse = (BaseResponse) msg.obj;
                Tools.ShowToast(baseResponse.msg);
                // Only id "1" closes the screen; any other reply shows its msg and leaves the form
                // filled so it can be resent.
                if (baseResponse.id.equals("1")){
                    finish();
                }
            }else {
                Tools.ShowToast("发生错误，请重试");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only result code 1 from the picker, not the standard RESULT_OK value.
        if (requestCode == 1001 && resultCode == 1){
            if (data != null){
                mDatas.clear();
                // The chosen sale record comes back as a Serializable extra under the key "data";
                // its fields fill the four header text views.
                ManuFactureBase saleBase = (ManuFactureBase) data.getSerializableExtra("data");
                gsname_tv.setText(saleBase.kh_name);
                lxr_tv.setText(saleBase.khlxr_name);
                lxdh_tv.setText(saleBase.khlxr_phone);
                ddje_tv.setText(saleBase.seller_name);
            // Stored before the plan request so upload sends the same sale id whose lines it
            // loads.
            cpck_xs = saleBase.id;
                getPlanData(saleBase.id);

            }
        }
    }

    @Override
    public void delete(ProductOutboundBase item,int pos) {
        ppList.data.remove(item.base);
        mAdapter.notifyDataSetChanged();
    }
}
