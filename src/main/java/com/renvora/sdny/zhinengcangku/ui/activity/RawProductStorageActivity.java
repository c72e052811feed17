/*
 * Books finished products into stock. On creation it starts three async loads: storage locations,
 * production plans and work teams. Their Handlers keep each reply in a field that the pickers read
 * later. Products come back one at a time from a chooser screen and are appended to mDatas, which
 * RawProducStorageAdapter shows below a team-picker header; the adapter calls back here to pick a
 * row's location or delete a row. The title button checks team, rows, locations and quantities,
 * turns the rows into a JSONArray and sends it, with team, plan and time, through
 * UploadProductStorage, whose Handler finishes the screen on success.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.renvora.jngs.util.TimeUtil;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhinengcangku.adapter.RawProducStorageAdapter;
import com.renvora.sdny.zhinengcangku.dataopt.GetStorageLocationList;
import com.renvora.sdny.zhinengcangku.dataopt.UploadProductStorage;
import com.renvora.sdny.zhinengcangku.dataopt.WMS_M_BanZuInfo_Get;
import com.renvora.sdny.zhinengcangku.dataopt.WMS_M_ChengPinXiaoShouInfo_Get;
import com.renvora.sdny.zhinengcangku.listener.ChooseMaterialsStorageLocationListener;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.MaterialsStorageBase;
import com.renvora.sdny.zhinengcangku.model.MaterillasBasicBase;
import com.renvora.sdny.zhinengcangku.model.ProductionPlanBase;
import com.renvora.sdny.zhinengcangku.model.StorageLocationBase;
import com.renvora.sdny.zhinengcangku.model.UploadProducStorageBase;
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

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 成品入库
 */

public class RawProductStorageActivity extends BaseAppCompatActivity implements ChooseMaterialsStorageLocationListener {

    /**
     * Log tag for the product name logged in onActivityResult.
     */
    private final String TAG = this.getClass().getSimpleName();
    private RecyclerView mRecyView;

    private RawProducStorageAdapter mAdapter;

    /**
     * Rows shown by the adapter: appended in onActivityResult, removed in delStorageMaterials and
     * read at upload; each row's location (kw) and quantity (sl) are filled through the adapter
     * row before upload.
     */
    private List<MaterialsStorageBase> mDatas;

    private ZMoveTextView tvChoose;//选择原材料按钮

    private GetStorageLocationList getStorageLocationList;//获取库位
    private WMS_M_BanZuInfo_Get getBanzuList;
    private View headView;//生产计划
    private View headView1;//班组
    private LinearLayout gbry_l;
    private WMS_M_ChengPinXiaoShouInfo_Get getProductionPlanList;//获取生产计划
    /**
     * Request code for the product chooser; onActivityResult only adds a row when this code comes
     * back with resultCode 1.
     */
    private static final int REQUEST_CODE_CHOOSE_MATERIALS = 1001;//选择原材料跳转码

    /**
     * Starts as an empty response in initData and is replaced by storageHandler on a completed
     * request; chooseStorageLocation checks its data to decide between reloading and showing the
     * menu.
     */
    private BaseResponse<List<StorageLocationBase>> storageLocationBase;//获取库位返回bean
    private BaseResponse<List<ProductionPlanBase>> ppList;//获取生产计划
    private BaseResponse<List<ProductionPlanBase>> banzuList;//获取班组

    private ZCustomChooseView chooseManufacturer;//生产计划
    private ZCustomChooseView banzulist_Choose;//生产班组

    private UploadProductStorage uploadMaterialsStorage;//上传入库

    private String scjhid;//生产计划id
    /**
     * Filled from the team chooser's selected tag just before upload, so it always reflects the
     * current selection.
     */
    private String banzuid;//班组id

    //入库时间
    private String yclck_time = TimeUtil.getNowTime();
    /**
     * Shows the inbound time, starting at the current time; the upload sends yclck_time, which the
     * time picker updates together with this label.
     */
    public TextView rktime_tv;
    public TextView lishi_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materialstorage);

        // Views must exist before initData attaches the header and adapter, and setListener needs
        // both the views and the choosers.
        initView();
        initData();

        setListener();

        // The three loads run in parallel and reply later on their Handlers, so a picker opened
        // before a reply arrives still sees the earlier field value.
        getStorageLocation();//获取库位

        getPlanData();

        getbanzuData();//获取班组

    }

    private void initView() {
        PrepareComponents();

        lishi_tv = (TextView) this.getView(R.id.lishi_tv);
        rktime_tv = (TextView) this.getView(R.id.rktime_tv);
        rktime_tv.setText(TimeUtil.getNowTime());
        SetAppTitle("成品入库");
        right_btn.setText("入库");
        right_btn.setVisibility(View.VISIBLE);
        mRecyView = findViewById(R.id.materilastroage_recy_data);
        tvChoose = (ZMoveTextView) findViewById(R.id.materilastroage_tv_choose);
        gbry_l = (LinearLayout) this.findViewById(R.id.gbry_l);
        gbry_l.setVisibility(View.GONE);
        // Both headers inflate the same layout and look up the same chooser id; separate
        // inflations give two independent chooser instances, retitled for plan and team.
        headView = LayoutInflater.from(this).inflate(R.layout.head_raw_materials_storage, null);
        chooseManufacturer = headView.findViewById(R.id.head_raw_materials_storage_choose_cj);
        chooseManufacturer.setTitle("生产计划");
        chooseManufacturer.setHint("请选择生产计划");
        headView1 = LayoutInflater.from(this).inflate(R.layout.head_raw_materials_storage, null);
        banzulist_Choose = headView1.findViewById(R.id.head_raw_materials_storage_choose_cj);
        banzulist_Choose.setTitle("生产班组");
        banzulist_Choose.setHint("请选择生产班组");
    }

    private void initData() {
        mDatas = new ArrayList<>();
        mAdapter = new RawProducStorageAdapter(R.layout.item_raw_product_storage, mDatas);
        // The adapter reports location choice and row deletion back through the
        // ChooseMaterialsStorageLocationListener methods below.
        mAdapter.setListener(this);
        getStorageLocationList = new GetStorageLocationList();
        getBanzuList = new WMS_M_BanZuInfo_Get();
        storageLocationBase = new BaseResponse<>();
        // The team chooser sits as a header above the product rows.
        mAdapter.addHeaderView(headView1);
        mRecyView.setAdapter(mAdapter);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));

        uploadMaterialsStorage = new UploadProductStorage();
        getProductionPlanList = new WMS_M_ChengPinXiaoShouInfo_Get();
    }


    private void setListener() {
        rktime_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback formats the chosen date as yyyy/MM/dd HH:mm:ss and stores the same
                // string in yclck_time and the label.
                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(RawProductStorageActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        yclck_time = sdf.format(date);
                        rktime_tv.setText(sdf.format(date));
                    }
                });
                // The flags show year, month, day, hour and minute and hide the seconds column.
                TimePickerView timePickerView = timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false})
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .build();
                timePickerView.show();
            }
        });


        lishi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RawProductStorageActivity.this, ChengPin_In_Lishi_Activity.class);
                startActivity(intent);
            }
        });

        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a comma-terminated list of ids already chosen, e.g. rows with ids 5 and 9
                // give "5,9,"; with no rows the extra is an empty string.
                String check = "";
                for (int i = 0; i < mDatas.size(); i++) {
                    check = check + mDatas.get(i).basicBase.id + ",";
                }
                Intent intent = new Intent(RawProductStorageActivity.this, ChooseProductBasicActivity.class);
                intent.putExtra("check", check);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_MATERIALS);
            }
        });


        chooseManufacturer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlanBottomList();
            }
        });

        // The delete icon clears the plan selection.
        chooseManufacturer.setImgDelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseManufacturer.clearSelect();
            }
        });

        //点击右侧按钮 上传入库
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: team, at least one row, then each row's location and
                // quantity; the first failure shows a toast and returns without sending anything.
                if (!banzulist_Choose.judgeContentIsExist()) {
                    Tools.ShowToast("请选择生产班组");
                    return;
                }
                // The selected tag is the team id that showbanzuList set as the item tag.
                banzuid = (String) banzulist_Choose.getSelect();
                if (mDatas.size() == 0) {
                    Tools.ShowToast("请选择原材料后入库");
                    return;
                }

                List<UploadProducStorageBase> list = new ArrayList<>();

                for (MaterialsStorageBase base : mDatas) {
                    // A row lacks a location when kw is null or its id is empty; the loop stops at
                    // the first bad row and the partly built list is dropped.
                    if (base.kw == null || (base.kw != null && TextUtil.isEmpty(base.kw.id))) {
                        Tools.ShowToast("请选择" + base.basicBase.cp_name + "的库位");
                        return;
                    }
                    // Rejects zero and negative quantities.
                    if (base.sl <= 0) {
                        Tools.ShowToast(base.basicBase.cp_name + "的数量不能为零");
                        return;
                    }
                    // Each row maps to product id, quantity, location id, product price and a
                    // constant "0".
                    UploadProducStorageBase uploadBase = new UploadProducStorageBase(base.basicBase.id, base.sl, base.kw.id, base.basicBase.cp_price, "0");

                    list.add(uploadBase);
                }

                Gson gson = new Gson();

                // Gson writes the list as a JSON array string, which is parsed again into the
                // org.json JSONArray that the request field holds.
                String json = gson.toJson(list);

                try {

                    // The dialog opens before the request; uploadHandler closes it on whichever
                    // reply comes back.
                    showProgressDialog("请稍后");
                    uploadMaterialsStorage.jsonArray = new JSONArray(json);
                    uploadMaterialsStorage.scjhid = scjhid;
                    uploadMaterialsStorage.cpxs_bz = banzuid;
                    uploadMaterialsStorage.cpxs_time = yclck_time;
                    // The reply goes to uploadHandler because the handler is set before
                    // RunDataAsync.
                    uploadMaterialsStorage.dataHandler = uploadHandler;
                    uploadMaterialsStorage.RunDataAsync();
                } catch (JSONException e) {
                    PrintUtils.printStackTrace(e);
                }

            }
        });
        /*清除班组*/
        banzulist_Choose.setImgDelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                banzulist_Choose.clearSelect();
            }
        });
        /*选择班组*/
        banzulist_Choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet opens only when team data has loaded and is non-empty; otherwise this
                // tap only reloads teams, and the user taps again after the reply.
                if (banzuList != null && banzuList.data != null && banzuList.data.size() != 0) {
                    showbanzuList();
                } else {
                    getbanzuData();
                }
            }
        });
    }

    /**
     * 获取库位
     */
    private void getStorageLocation() {
        // The handler is set before the run so the reply reaches storageHandler.
        getStorageLocationList.dataHandler = storageHandler;
        getStorageLocationList.RunDataAsync();
    }


    private void showChooseStorageLocation(MaterialsStorageBase base) {

        final QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);

        // Menu labels are each location's dict_key in the same order as data, so the clicked index
        // maps straight back to its StorageLocationBase.
        String[] items = new String[storageLocationBase.data.size()];

        for (int i = 0; i < storageLocationBase.data.size(); i++) {
            items[i] = storageLocationBase.data.get(i).dict_key;
        }

        builder.addItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The chosen location is stored on the row object the adapter passed in;
                // notifyDataSetChanged redraws it.
                base.kw = storageLocationBase.data.get(which);
                mAdapter.notifyDataSetChanged();

            }
        });

        builder.show();

    }

    /**
     * 显示 班组 列表
     */
    private void showbanzuList() {
        final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);

        // Each team is listed by name with its id as tag; the tag becomes the chooser's selection
        // and later banzuid.
        for (ProductionPlanBase base : banzuList.data) {
            builder.addItem(base.bz_name, base.id);
        }

        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                // position indexes banzuList.data, which matches the order items were added.
                banzulist_Choose.setContent(banzuList.data.get(position).bz_name);
                banzulist_Choose.setSelect(tag);
            }
        })
                .build()
                .show();

    }

    private void getbanzuData() {
        getBanzuList.dataHandler = banzuHandeler;
        getBanzuList.RunDataAsync();
    }


    /**
     * arg1 0 means the request completed; response id "1" means success, so it shows a toast and
     * closes the screen, otherwise it shows the server's msg; any other arg1 shows a generic retry
     * message.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closed before any branch so the progress dialog goes away on every reply.
            closeProgressDialog();
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                BaseResponse response = (BaseResponse) msg.obj;

                if (response.id.equals("1")) {
                    Tools.ShowToast("成品入库成功");
                    finish();
                } else {

                    Tools.ShowToast(response.msg);
                }

            } else {
                Tools.ShowToast("成品入库发生错误，请重试");
            }


        }
    };
    private Handler storageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                // Replaced only on a completed request; on failure the previous value stays and a
                // toast is shown.
                storageLocationBase = (BaseResponse<List<StorageLocationBase>>) msg.obj;
            } else {
                Tools.ShowToast("获取库位失败！");
            }
        }
    };

    private Handler banzuHandeler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                // The response is kept even when its id is not "1"; the server message is then
                // shown, and the team chooser only looks at whether data is non-empty.
                banzuList = (BaseResponse<List<ProductionPlanBase>>) msg.obj;
                if (!banzuList.id.equals("1")) {
                    Tools.ShowToast(banzuList.msg);
                }
            } else {
                Tools.ShowToast("获取生产计划失败,请重试");
            }
        }
    };

    private Handler planHandeler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                // The plan list is kept the same way as the team list; the server message is shown
                // when id is not "1".
                ppList = (BaseResponse<List<ProductionPlanBase>>) msg.obj;
                if (!ppList.id.equals("1")) {
                    Tools.ShowToast(ppList.msg);
                }
            } else {
                Tools.ShowToast("获取生产计划失败,请重试");
            }
        }
    };


    @Override
    public void chooseStorageLocation(final MaterialsStorageBase base) {
        // With no locations loaded this tap only requests them; the menu is not opened when the
        // reply arrives, so the user taps again.
        if (storageLocationBase == null || storageLocationBase.data == null) {
            getStorageLocation();
        } else {
            showChooseStorageLocation(base);
        }
    }

    @Override
    public void chooseStorageLuhao(MaterialsStorageBase base) {
    }

    @Override
    public void delStorageMaterials(MaterialsStorageBase base, int position) {
        // Removes the row object the adapter passed; position is not used.
        mDatas.remove(base);
        mAdapter.notifyDataSetChanged();
        Tools.ShowToast("删除成功");
    }

    private void getPlanData() {
        getProductionPlanList.dataHandler = planHandeler;
        getProductionPlanList.RunDataAsync();
    }

    private void showPlanBottomList() {
        final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);

        // Each plan is listed by kh_name with its id as tag, so the clicked position and tag refer
        // to the same ppList entry.
        for (ProductionPlanBase base : ppList.data) {
            builder.addItem(base.kh_name, base.id);
        }

        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                chooseManufacturer.setContent(ppList.data.get(position).kh_name);
                // The plan id tag is kept as the chooser's selection.
                chooseManufacturer.setSelect(tag);
            }
        })
                .build()
                .show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode 1 marks a product picked in the chooser; any other result, such as backing
        // out, adds nothing.
        if (requestCode == REQUEST_CODE_CHOOSE_MATERIALS && resultCode == 1) {

            // One product per result, read from the "data" serializable extra.
            MaterillasBasicBase basicBase = (MaterillasBasicBase) data.getSerializableExtra("data");

            LogUtil.i(TAG, "onActivityResult: " + basicBase.mc);

            // The product is wrapped in a new row; its location and quantity are set later from
            // the adapter row.
            MaterialsStorageBase materialsStorageBase = new MaterialsStorageBase(basicBase);

            mDatas.add(materialsStorageBase);
            mAdapter.notifyDataSetChanged();
            // Called after the row is added so the choose button lays out again for the changed
            // list.
            tvChoose.adjustLayout();
        }

    }
}
