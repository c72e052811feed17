/*
 * Records a raw-material intake: the user picks a weigher, a supplier, a plate number and one or
 * more materials, then gives each material row a storage location, a furnace number (炉号), a price
 * and a quantity before uploading everything as one batch. onCreate builds the views and then
 * starts three background lookups (storage locations, 炉号 and weighers), whose handlers cache the
 * replies in fields that the pick dialogs read later. The material rows live in mDatas, which the
 * adapter displays. Each row's buttons call back into this activity through the
 * ChooseMaterialsStorageLocationListener methods. Materials and the supplier come back from other
 * screens through onActivityResult under request codes 1001 and 1002. The submit button validates
 * every input before it hands a JSON array to the upload request.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.renvora.jngs.util.TimeUtil;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhinengcangku.adapter.RawMaterialsStorageAdapter;
import com.renvora.sdny.zhinengcangku.dataopt.GetStorageLocationList;
import com.renvora.sdny.zhinengcangku.dataopt.Get_WMS_M_LuHaoList;
import com.renvora.sdny.zhinengcangku.dataopt.UploadMaterialsStorage;
import com.renvora.sdny.zhinengcangku.dataopt.WMS_User_Get;
import com.renvora.sdny.zhinengcangku.listener.ChooseMaterialsStorageLocationListener;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.ManuFactureBase;
import com.renvora.sdny.zhinengcangku.model.MaterialsStorageBase;
import com.renvora.sdny.zhinengcangku.model.MaterillasBasicBase;
import com.renvora.sdny.zhinengcangku.model.StorageLocationBase;
import com.renvora.sdny.zhinengcangku.model.UploadMaterialsStorageBase;
import com.renvora.sdny.zhinengcangku.ui.widget.ZCustomChooseView;
import com.renvora.sdny.zhinengcangku.ui.widget.ZCustomInputView;
import com.renvora.sdny.zhinengcangku.ui.widget.ZMoveTextView;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 原材料入库类
 */
public class RawMaterialsStorageActivity extends BaseAppCompatActivity implements ChooseMaterialsStorageLocationListener {

    /**
     * Log tag taken from the runtime simple class name, used when logging the picked material in
     * onActivityResult.
     */
    private final String TAG = this.getClass().getSimpleName();

    private RawMaterialsStorageAdapter mAdapter;
    /**
     * Rows currently on screen; the same list instance is handed to the adapter in initData, and
     * every add or remove here is followed by notifyDataSetChanged so the list refreshes.
     */
    private List<MaterialsStorageBase> mDatas;

    private RecyclerView mRecyView; //数据展示recyclerView
    private ZMoveTextView tvChoose; //选择按钮对接

    /**
     * Both headers are added to the adapter, so the supplier chooser (headView) and the
     * plate-number input (headView1) scroll together with the material rows.
     */
    private View headView, headView1;
    public TextView rktime_tv; //入库时间
    public TextView rkgby_tv; //入库过磅员
    public TextView lishi_tv; //历史按钮

    private ZCustomChooseView chooseManufacturer; //厂家选择按钮

    private UploadMaterialsStorage uploadMaterialsStorage; //上传数据请求
    private WMS_User_Get getGbYList; //过磅员请求
    private GetStorageLocationList getStorageLocationList; //库位列表获取请求
    private Get_WMS_M_LuHaoList getLuHaoList; // 炉号获取请求
    /**
     * Cached lookup replies, replaced whole by their handlers on success; the pick dialogs build
     * their labels from data in list order, so a tapped index maps straight back to the same
     * element.
     */
    private BaseResponse<List<StorageLocationBase>> storageLocationBase; //库位请求回调数据
    private BaseResponse<List<StorageLocationBase>> LuHaoListBase; //炉号请求回调数据
    /**
     * Stays null until GbyHandler gets a successful reply, which is why the weigher click checks
     * for null before opening the dialog.
     */
    private BaseResponse<List<StorageLocationBase>> guobangListBase; //过磅员请求回调数据

    private String yclrk_gys; //原材料入库供应商
    /**
     * Holds the id of the chosen weigher while rkgby_tv shows the nickname; it stays empty until a
     * pick, and submission is refused while it is empty.
     */
    private String yclrk_weigher; //原材料入库过磅员
    /**
     * Starts as the time the activity was created and is overwritten only by the time picker; it
     * is sent with the upload as is.
     */
    private String yclrk_time = TimeUtil.getNowTime(); //原材料入库时间
    private ZCustomInputView chepaiId; //原材料入库单 车牌号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materialstorage);
        initView();
        initData();
        setListener();
        getStorageLocation();
        getLuHaoList();
        getGbYList();
    }

    private void initView() {

        PrepareComponents();
        SetAppTitle("原材料入库");

        rktime_tv = (TextView) getView(R.id.rktime_tv);
        rktime_tv.setText(TimeUtil.getNowTime());
        rkgby_tv = (TextView) getView(R.id.rkgby_tv);
        lishi_tv = (TextView) getView(R.id.lishi_tv);

        // right_btn and btn_topleftButton2 come from the base class and are relabelled here;
        // right_btn becomes the submit button wired in setListener.
        right_btn.setText("入库");
        right_btn.setVisibility(View.VISIBLE);
        btn_topleftButton2.setText("历史");
        btn_topleftButton2.setVisibility(View.VISIBLE);

        mRecyView = (RecyclerView) findViewById(R.id.materilastroage_recy_data);
        tvChoose = (ZMoveTextView) findViewById(R.id.materilastroage_tv_choose);

        // The headers are inflated with a null parent and their children are looked up on the
        // header view itself, because they are not yet part of the activity's view tree where
        // findViewById searches.
        headView = LayoutInflater.from(this).inflate(R.layout.head_raw_materials_storage, null);
        //车牌
        headView1 = LayoutInflater.from(this).inflate(R.layout.head_raw_chepaihao_view, null);
        //车牌
        chepaiId = (ZCustomInputView) headView1.findViewById(R.id.product_outbound_zcv_xsry);
        //厂家
        chooseManufacturer = (ZCustomChooseView) headView.findViewById(R.id.head_raw_materials_storage_choose_cj);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        // This activity is registered as the adapter's listener, so row buttons reach
        // chooseStorageLocation, chooseStorageLuhao and delStorageMaterials.
        mAdapter = new RawMaterialsStorageAdapter(R.layout.item_raw_materials_storage, mDatas);
        mAdapter.setListener(this);
        getStorageLocationList = new GetStorageLocationList();
        getLuHaoList = new Get_WMS_M_LuHaoList();
        getGbYList = new WMS_User_Get();
        storageLocationBase = new BaseResponse<>();
        LuHaoListBase = new BaseResponse<>();
        mAdapter.addHeaderView(headView);
        mAdapter.addHeaderView(headView1);
        mRecyView.setAdapter(mAdapter);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        uploadMaterialsStorage = new UploadMaterialsStorage();
    }

    private void setListener() {
        lishi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RawMaterialsStorageActivity.this, YuanLiao_In_Lishi_Activity.class);
                startActivity(intent);
            }
        });
        rktime_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //时间选择器
                TimePickerBuilder pvTime = new TimePickerBuilder(RawMaterialsStorageActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Seconds are still formatted even though the picker hides them; the same
                        // string is both stored for upload and shown, e.g. a pick of 7 March at
                        // 14:05 reads as the year, then /03/07 14:05: and the seconds.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        yclrk_time = simpleDateFormat.format(date);
                        rktime_tv.setText(simpleDateFormat.format(date));
                    }
                });
                pvTime.setType(new boolean[]{true, true, true, true, true, false})// 不显示秒
                        .setLabel("年", "月", "日", "时", "分", "秒").build().show();

            }
        });
        rkgby_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no weigher list cached, a tap only starts a new fetch and opens nothing;
                // the user has to tap again once GbyHandler has stored the reply.
                if ((guobangListBase == null || guobangListBase.data == null)) {
                    getGbYList();
                } else {
                    showChooseGbydata();
                }
            }
        });

        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the ids of rows already on screen with a trailing comma, e.g. ids 5 and 9
                // give "5,9,", and sends them under the "check" extra; the pick returns through
                // onActivityResult with code 1001.
                String id = "";
                for (int i = 0; i < mDatas.size(); i++) {
                    id += mDatas.get(i).basicBase.id + ",";
                }
                Intent intent = new Intent(RawMaterialsStorageActivity.this, ChooseMaterillasBasicActivity.class);
                intent.putExtra("check", id);
                startActivityForResult(intent, 1001);
            }
        });
        chooseManufacturer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RawMaterialsStorageActivity.this, ChooseManufacturerActivity.class);
                startActivityForResult(intent, 1002);
            }
        });
        chooseManufacturer.setImgDelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the chosen supplier, which submission reads back through getSelect.
                chooseManufacturer.clearSelect();
            }
        });

        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The supplier is read from the chooser at submit time rather than stored on pick,
                // so it is whatever setSelect last received in onActivityResult.
                yclrk_gys = (String) chooseManufacturer.getSelect();

                // Checks run in a fixed order and stop at the first failure with a toast: weigher,
                // supplier, at least one row, plate number, then per row the location, 炉号, price
                // and quantity; nothing is uploaded unless all of them pass.
                if (TextUtils.isEmpty(yclrk_weigher)) {
                    Tools.ShowToast("请选择过磅人员");
                    return;
                }
                if (TextUtils.isEmpty(yclrk_gys)) {
                    Tools.ShowToast("请选择该批次的供应商");
                    return;

                }

                if (mDatas.size() == 0) {
                    Tools.ShowToast("请选择原材料后入库");
                    return;
                }


                if (!chepaiId.judgeContentIsExist()){
                    Tools.ShowToast("请填写车牌号");
                    return;
                }

                // Rows are converted while being validated, so one invalid row aborts the whole
                // batch even if earlier rows were already converted; the partial list is simply
                // dropped.
                List<UploadMaterialsStorageBase> bases = new ArrayList<>();
                for (MaterialsStorageBase materialsStorageBase : mDatas) {
                    if (materialsStorageBase.kw == null || TextUtil.isEmpty(materialsStorageBase.kw.id)) {
                        Tools.ShowToast("请选择" + materialsStorageBase.basicBase.ycl_name + "的库位");
                        return;
                    }
                    if (materialsStorageBase.lh == null || TextUtil.isEmpty(materialsStorageBase.lh.id)) {
                        Tools.ShowToast("请选择" + materialsStorageBase.basicBase.ycl_name + "的炉号");
                        return;
                    }

                    if (TextUtil.isEmpty(materialsStorageBase.jg)) {
                        Tools.ShowToast("请填写" + materialsStorageBase.basicBase.ycl_name + "的价格");
                        return;
                    }
                    // Zero and negative quantities are both rejected here.
                    if (materialsStorageBase.sl <= 0) {
                        // This message names the material, like the checks above.
                        Tools.ShowToast(materialsStorageBase.basicBase.ycl_name + "的数量不能为零");
                        return;
                    }
                    bases.add(new UploadMaterialsStorageBase(materialsStorageBase.basicBase.id, materialsStorageBase.sl, materialsStorageBase.kw.id, materialsStorageBase.lh.id, materialsStorageBase.jg));
                }

                // The list goes through Gson to a JSON string and is parsed back into an org.json
                // JSONArray, the type of the request's jsonArray field.
                Gson gson = new Gson();

                String json = gson.toJson(bases);

                try {
                    // The progress dialog opens before the request fields are filled and is closed
                    // by uploadHandler when the reply arrives.
                    showProgressDialog("请稍后");
                    uploadMaterialsStorage.jsonArray = new JSONArray(json);
                    uploadMaterialsStorage.yclrk_gys = yclrk_gys;
                    uploadMaterialsStorage.yclrk_weigher = yclrk_weigher;
                    uploadMaterialsStorage.yclrk_time = yclrk_time;
                    uploadMaterialsStorage.cpid =chepaiId.getContent();

                    uploadMaterialsStorage.dataHandler = uploadHandler;
                    uploadMaterialsStorage.RunDataAsync();
                } catch (JSONException e) {
                    PrintUtils.printStackTrace(e);
                }
            }
        });

    }

    private void getStorageLocation() {
        // The handler is set before RunDataAsync so the reply reaches storageHandler.
        getStorageLocationList.dataHandler = storageHandler;
        getStorageLocationList.RunDataAsync();
    }

    private void getLuHaoList() {
        getLuHaoList.dataHandler = LuHaoHandler;
        getLuHaoList.RunDataAsync();
    }

    private void getGbYList() {
        // Asks for users under the 过磅员 tag with currentPage null; the reply lands in GbyHandler.
        getGbYList.usertags = "过磅员";
        getGbYList.currentPage = null;
        getGbYList.dataHandler = GbyHandler;
        getGbYList.RunDataAsync();
    }

    /**
     * Lists the dict_key of each cached location; the picked element is stored on the row object
     * passed in, not found by index in mDatas, and the adapter is refreshed so the row shows it.
     */
    private void showChooseStorageLocation(final MaterialsStorageBase position) {
        final QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
        String[] arr = new String[storageLocationBase.data.size()];

        for (int i = 0; i < storageLocationBase.data.size(); i++) {
            arr[i] = storageLocationBase.data.get(i).dict_key;
        }
        builder.addItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                position.kw = storageLocationBase.data.get(which);
                mAdapter.notifyDataSetChanged();
            }
        });
        builder.show();
    }

    /**
     * Same flow as the location picker, but the picked element goes into the row's lh field, which
     * submission checks for an id.
     */
    private void showChooseStorageLuhao(final MaterialsStorageBase position) {
        final QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
        String[] arr = new String[LuHaoListBase.data.size()];

        for (int i = 0; i < LuHaoListBase.data.size(); i++) {
            arr[i] = LuHaoListBase.data.get(i).dict_key;
        }
        builder.addItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                position.lh = LuHaoListBase.data.get(which);
                mAdapter.notifyDataSetChanged();
            }
        });
        builder.show();
    }

    /**
     * The id and the nickname are taken from the same element, so the stored weigher always
     * matches the text shown in rkgby_tv.
     */
    private void showChooseGbydata() {
        final QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
        String[] arr = new String[guobangListBase.data.size()];

        for (int i = 0; i < guobangListBase.data.size(); i++) {
            arr[i] = guobangListBase.data.get(i).usr_nicheng;
        }
        builder.addItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                yclrk_weigher = guobangListBase.data.get(which).id;
                rkgby_tv.setText(guobangListBase.data.get(which).usr_nicheng);
                mAdapter.notifyDataSetChanged();
            }
        });
        builder.show();
    }

    /**
     * Closes the progress dialog first on every reply. An arg1 of 0 means a response came back: a
     * body id of "1" counts as success and ends the screen, while any other id shows the server's
     * msg; any other arg1 shows a generic retry toast and keeps the entered data.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                BaseResponse info = (BaseResponse) msg.obj;
                if (info.id.equals("1")) {
                    Tools.ShowToast("上传成功");
                    finish();
                } else {
                    Tools.ShowToast(info.msg);
                }
            } else {
                Tools.ShowToast("原材料入库发生错误，请重试");
            }
        }
    };

    /**
     * Only a successful reply replaces the cached list; on failure the old value stays, so the
     * next tap either shows the earlier list or fetches again.
     */
    private Handler GbyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                guobangListBase = (BaseResponse<List<StorageLocationBase>>) msg.obj;
            } else {
                Tools.ShowToast("获取过磅员失败！");
            }
        }
    };


    private Handler storageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                storageLocationBase = (BaseResponse<List<StorageLocationBase>>) msg.obj;
            } else {
                Tools.ShowToast("获取库位失败！");
            }
        }
    };

    private Handler LuHaoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                LuHaoListBase = (BaseResponse<List<StorageLocationBase>>) msg.obj;
            } else {
                Tools.ShowToast("获取炉号失败！");
            }
        }
    };

    @Override
    public void chooseStorageLocation(MaterialsStorageBase base) {
        // Opens the picker when locations are cached, otherwise only refetches, so a tap made
        // before the list has loaded opens nothing.
        if (storageLocationBase != null && storageLocationBase.data != null) {
            showChooseStorageLocation(base);
        } else {
            getStorageLocation();
        }
    }

    @Override
    public void chooseStorageLuhao(MaterialsStorageBase base) {
        // Same show-or-refetch rule as chooseStorageLocation, applied to the 炉号 list.
        if (LuHaoListBase != null && LuHaoListBase.data != null) {
            showChooseStorageLuhao(base);
        } else {
            getLuHaoList();
        }
    }

    @Override
    public void delStorageMaterials(MaterialsStorageBase base, int position) {
        // Removes the row object itself rather than an index, then refreshes the list.
        mDatas.remove(base);
        mAdapter.notifyDataSetChanged();
        Tools.ShowToast("删除成功");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // Only a result code of 1 counts as a pick; any other result, such as a cancelled
            // screen, leaves the rows unchanged, and data is read only in that case. Each pick
            // appends one new row wrapping the returned material.
            if (resultCode == 1) {
                MaterillasBasicBase materillasBasicBase = (MaterillasBasicBase) data.getSerializableExtra("data");
                LogUtil.i(TAG, "onActivityResult: " + materillasBasicBase.mc);
                MaterialsStorageBase materialsStorageBase = new MaterialsStorageBase(materillasBasicBase);
                mDatas.add(materialsStorageBase);
                mAdapter.notifyDataSetChanged();
                tvChoose.adjustLayout();
            }
        } else if (requestCode == 1002) {
            if (resultCode == 1) {
                // Shows the supplier name and stores its id as the selection, which right_btn
                // later reads as yclrk_gys.
                ManuFactureBase manuFactureBase = (ManuFactureBase) data.getSerializableExtra("data");
                chooseManufacturer.setContent(manuFactureBase.gys_name);
                chooseManufacturer.setSelect(manuFactureBase.id);
            }
        }
    }
}
