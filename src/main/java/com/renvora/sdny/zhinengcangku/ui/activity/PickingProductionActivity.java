/*
 * Runs the raw-material issue screen: the user adds materials through a chooser activity, gives
 * each row a storage location, picks a weigher, a production team and an issue time, then confirms
 * and uploads the issue order. onCreate starts three background lookups (weighers, teams, storage
 * locations). Their Handlers store the results in fields, and the pickers and the submit path read
 * those fields. If a list is still missing when its picker is tapped, the tap only starts a new
 * fetch, so the user has to tap again. A successful upload response with id "1" closes the screen.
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
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.renvora.jngs.util.TimeUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhinengcangku.adapter.PickingProductionAdapter;
import com.renvora.sdny.zhinengcangku.dataopt.GetStorageLocationList;
import com.renvora.sdny.zhinengcangku.dataopt.UplaodPickingProduction;
import com.renvora.sdny.zhinengcangku.dataopt.WMS_M_BanZuInfo_Get;
import com.renvora.sdny.zhinengcangku.dataopt.WMS_User_Get;
import com.renvora.sdny.zhinengcangku.listener.OnPickingProductionListener;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.MaterialsInventoryBase;
import com.renvora.sdny.zhinengcangku.model.PickingProductionBase;
import com.renvora.sdny.zhinengcangku.model.ProductionPlanBase;
import com.renvora.sdny.zhinengcangku.model.StorageLocationBase;
import com.renvora.sdny.zhinengcangku.model.UploadPickingProductionBase;
import com.renvora.sdny.zhinengcangku.ui.widget.ZCustomChooseView;
import com.renvora.sdny.zhinengcangku.ui.widget.ZMoveTextView;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 生产领料
 */
public class PickingProductionActivity extends BaseAppCompatActivity implements OnPickingProductionListener {
    private RecyclerView recyView;
    /**
     * Row list shared by reference with mAdapter, so every add, remove or row edit here must be
     * followed by notifyDataSetChanged to show up.
     */
    private List<PickingProductionBase> mDatas;
    private PickingProductionAdapter mAdapter;
    private ZCustomChooseView banzulist_Choose; //班组
    private ZMoveTextView ztvUpload;            //选择物资按钮
    private ZCustomChooseView zcvScjh;          //过磅员
    private GetStorageLocationList getStorageLocationList;
    private WMS_User_Get getGbYList;
    private WMS_M_BanZuInfo_Get getBanzuList;
    private UplaodPickingProduction uploadPickingProduction;
    /**
     * Tag of the chosen weigher, written when a sheet item is clicked and read again from zcvScjh
     * on submit before upload uses it.
     */
    private String yclrk_weigher;
    /**
     * Issue time sent with the upload; it starts as TimeUtil.getNowTime() and is replaced by the
     * picker's formatted value.
     */
    private String yclck_time = TimeUtil.getNowTime();
    /**
     * Stays null until the storage lookup succeeds; chooseStorageLocation tests this to decide
     * whether to refetch or show the menu.
     */
    private BaseResponse<List<StorageLocationBase>> storageLocationBase;
    /**
     * Weigher list, stored as StorageLocationBase items whose usr_nicheng is shown and whose id
     * becomes the sheet tag.
     */
    private BaseResponse<List<StorageLocationBase>> ppList;
    private BaseResponse<List<ProductionPlanBase>> banzuList;
    public TextView lishi_tv;
    public TextView rktime_tv;
    /**
     * Team tag copied from banzulist_Choose only at submit time, then sent as yclck_bz.
     */
    private String banzuid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picking_production);
        initView();
        initData();
        setListener();
        getPlanData();
        getbanzuData();
        getStorageLocation();
    }

    private void initView() {
        PrepareComponents();
        lishi_tv = (TextView) getView(R.id.lishi_tv);
        rktime_tv = (TextView) getView(R.id.rktime_tv);
        // The label gets its own getNowTime call, separate from the one that set yclck_time, and
        // the two are only kept in step by the time picker.
        rktime_tv.setText(TimeUtil.getNowTime());
        SetAppTitle("原料出库");
        // right_btn acts as the submit button, and its click handler is set in setListener.
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("出库");
        recyView = findViewById(R.id.recyview);
        ztvUpload = findViewById(R.id.picking_production_ztv_choose);
        zcvScjh = findViewById(R.id.picking_production_zcv_scjh);
        banzulist_Choose = findViewById(R.id.banzulist_Choose);
    }

    /**
     * Passing mDatas to the adapter, instead of a copy, lets onActivityResult, delete and the
     * storage menu change rows in place; setListener(this) routes row callbacks back to
     * chooseStorageLocation and delete.
     */
    private void initData() {
        mDatas = new ArrayList<>();
        uploadPickingProduction = new UplaodPickingProduction();
        getStorageLocationList = new GetStorageLocationList();
        getGbYList = new WMS_User_Get();
        getBanzuList = new WMS_M_BanZuInfo_Get();
        mAdapter = new PickingProductionAdapter(R.layout.item_picking_production, mDatas);
        mAdapter.setListener(this);
        recyView.setLayoutManager(new LinearLayoutManager(this));
        recyView.setAdapter(mAdapter);
    }


    /**
     * arg1 == 0 is treated as success and keeps the response; on failure the field stays as it
     * was, so a later row tap refetches.
     */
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

    private void getStorageLocation() {
        // The handler is attached before RunDataAsync so the result is delivered to storageHandler
        // on the main thread.
        getStorageLocationList.dataHandler = storageHandler;
        getStorageLocationList.RunDataAsync();
    }

    private Handler planHandeler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                ppList = (BaseResponse<List<StorageLocationBase>>) msg.obj;
            } else {
                Tools.ShowToast("获取生产计划失败,请重试");
            }
        }
    };

    /**
     * Items are added in ppList.data order, so the clicked position indexes the same entry and the
     * shown name matches the stored id tag. The caller only opens the sheet when data is
     * non-empty.
     */
    private void showPlanBottomList() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);

        for (StorageLocationBase ppBase : ppList.data) {
            builder.addItem(ppBase.usr_nicheng, ppBase.id);
        }

        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                zcvScjh.setContent(ppList.data.get(position).usr_nicheng);
                zcvScjh.setSelect(tag);
                // The weigher field is updated at once, but submit reads the selection again
                // anyway, so clearing it through the delete icon still fails validation.
                yclrk_weigher = (String) zcvScjh.getSelect();
            }
        });

        builder.build().show();
    }

    private void getPlanData() {
        // Requests only users tagged as weighers, with currentPage null.
        getGbYList.usertags = "过磅员";
        getGbYList.currentPage = null;
        getGbYList.dataHandler = planHandeler;
        getGbYList.RunDataAsync();
    }

    /**
     * Unlike the other handlers, this one also checks the response id: any id other than "1" shows
     * the server message, but the list is still stored.
     */
    private Handler banzuHandeler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                banzuList = (BaseResponse<List<ProductionPlanBase>>) msg.obj;
                if (!banzuList.id.equals("1")) {
                    Tools.ShowToast(banzuList.msg);
                }
            } else {
                Tools.ShowToast("获取生产班组失败,请重试");
            }
        }
    };

    private void showbanzuList() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);

        for (ProductionPlanBase planBase : banzuList.data) {
            builder.addItem(planBase.bz_name, planBase.id);
        }

        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                banzulist_Choose.setContent(banzuList.data.get(position).bz_name);
                // Only the selection is set here; banzuid is taken from it when the user submits.
                banzulist_Choose.setSelect(tag);


            }
        });

        builder.build().show();
    }

    private void getbanzuData() {
        getBanzuList.dataHandler = banzuHandeler;
        getBanzuList.RunDataAsync();
    }

    private void setListener() {
        // The picker shows year through minute and hides seconds, and the same formatted text is
        // both stored in yclck_time and displayed, so they stay equal.
        rktime_tv.setOnClickListener(new View.OnClickListener() {//时间
            @Override
            public void onClick(View v) {
                TimePickerView pvTime = new TimePickerBuilder(PickingProductionActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        yclck_time = format.format(date);
                        rktime_tv.setText(format.format(date));
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .build();
                pvTime.show();
            }
        });

        // Opens the issue history screen and leaves this one on the back stack.
        lishi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PickingProductionActivity.this, YuanLiao_Out_Lishi_Activity.class);
                startActivity(intent);
            }
        });

        // Checks run in order (weigher, then team, then a non-empty row list), and the first one
        // that fails shows a toast and returns. Only the confirm button of the dialog calls
        // upload.
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean islegitimate = zcvScjh.judgeContentIsExist();
                if (islegitimate) {
                    yclrk_weigher = (String) zcvScjh.getSelect();
                } else {
                    Tools.ShowToast("请选择过磅人员");
                    return;
                }
                islegitimate = banzulist_Choose.judgeContentIsExist();
                if (islegitimate) {
                    banzuid = (String) banzulist_Choose.getSelect();
                } else {
                    Tools.ShowToast("请选择生产班组");
                    return;
                }
                if (mDatas.size() == 0) {
                    Tools.ShowToast("请选择物资后提交");
                    return;
                }
                // Builds one line per row from material name and quantity; two rows give two lines
                // under the question.
                String listPropertyUnitName = "";
                for (PickingProductionBase pb : mDatas) {
                    listPropertyUnitName += pb.base.ycl_name + "的数量共" + pb.sl + "\n";
                }
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(PickingProductionActivity.this);
                builder.setTitle("提交出库单");
                builder.setMessage("您确出库下列物资吗\n" + listPropertyUnitName);
                builder.addAction("取消", (dialog, index) -> dialog.dismiss());
                builder.addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    upload(mDatas);
                });
                builder.show();
            }
        });

        // Request code 1001 is the only one onActivityResult accepts.
        ztvUpload.setOnClickListener(v -> startActivityForResult(new Intent(PickingProductionActivity.this, ChooseMaterilasInventoryActivity.class), 1001));

        zcvScjh.setImgDelOnClickListener(v -> zcvScjh.clearSelect());
        // With no weigher list loaded, the tap just refetches and no sheet opens until a later
        // tap.
        zcvScjh.setOnClickListener(v -> {
            if (ppList == null || ppList.data == null || ppList.data.size() == 0) {
                getPlanData();
            } else {
                showPlanBottomList();
            }
        });

        banzulist_Choose.setImgDelOnClickListener(v -> banzulist_Choose.clearSelect());
        banzulist_Choose.setOnClickListener(v -> {
            if (banzuList == null || banzuList.data == null || banzuList.data.size() == 0) {
                getbanzuData();

            } else {
                showbanzuList();
            }
        });
    }

    /**
     * Stops at the first row whose kw is null or has an empty id, naming that material, before any
     * progress dialog, so nothing is sent. Otherwise each row becomes (material id, quantity,
     * location id) and the list goes out as one Gson JSON array string.
     */
    private void upload(List<PickingProductionBase> mDatas) {
        List<UploadPickingProductionBase> base = new ArrayList<>();
        for (PickingProductionBase pb : mDatas) {
            if (pb.kw == null || (pb.kw != null && TextUtil.isEmpty(pb.kw.id))) {
                Tools.ShowToast("请选择" + pb.base.ycl_name + "的库位");
                return;
            }
            base.add(new UploadPickingProductionBase(pb.base.id, pb.sl, pb.kw.id));
        }

        // The dialog opens only after row validation passes, and uploadHandler closes it.
        showProgressDialog("正在上传中");
        Gson gson = new Gson();
        String upBaseJson = gson.toJson(base);

        uploadPickingProduction.array = upBaseJson;
        uploadPickingProduction.yclrk_weigher = yclrk_weigher;
        uploadPickingProduction.yclck_bz = banzuid;
        uploadPickingProduction.yclck_time = yclck_time;

        uploadPickingProduction.dataHandler = uploadHandler;
        uploadPickingProduction.RunDataAsync();
    }

    /**
     * Closes the progress dialog first on every outcome. An id other than "1" shows the server
     * message and keeps the screen and rows so the user can resubmit.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                BaseResponse baseResponse = (BaseResponse) msg.obj;
                Tools.ShowToast(baseResponse.msg);
                if (baseResponse.id.equals("1")) {
                    finish();
                }

            } else {
                Tools.ShowToast("发生错误，请重试");

            }
        }
    };

    /**
     * Called by an adapter row. If the storage list has not loaded, the tap only refetches and the
     * menu opens on a later tap.
     */
    @Override
    public void chooseStorageLocation(PickingProductionBase pickingProductionBase) {
        if (storageLocationBase == null || storageLocationBase.data == null) {
            getStorageLocation();
        } else {
            showChooseStorageLocation(pickingProductionBase);
        }
    }

    /**
     * Menu entries are dict_key values in list order, so which maps straight back to the entry
     * assigned to the row. The row object is the one held in mDatas, so the refresh shows the new
     * location.
     */
    private void showChooseStorageLocation(PickingProductionBase position) {
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
        String[] ss = new String[storageLocationBase.data.size()];
        for (int a = 0; a < storageLocationBase.data.size(); a++) {
            ss[a] = storageLocationBase.data.get(a).dict_key;
        }
        builder.addItems(ss, new DialogInterface.OnClickListener() {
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
     * Removes the row by object from the shared list and redraws the whole list.
     */
    @Override
    public void delete(PickingProductionBase pickingProductionBase, int position) {
        mDatas.remove(pickingProductionBase);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only accepts request 1001 with resultCode 1 and non-null data. The Serializable "data" extra
     * is wrapped in a new row, so picking the same material twice gives two rows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1 && data != null) {
            MaterialsInventoryBase mMaterialsInventoryBase = (MaterialsInventoryBase) data.getSerializableExtra("data");
            mDatas.add(new PickingProductionBase(mMaterialsInventoryBase));
            mAdapter.notifyDataSetChanged();
        }
    }
}
