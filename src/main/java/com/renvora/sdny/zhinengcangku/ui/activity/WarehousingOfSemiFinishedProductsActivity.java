/*
 * Lets the user pick a production plan and a list of semi-finished items with quantities, then
 * sends them as one storage request. onCreate builds the views and wires the adapter. It then
 * fetches the plan list in the background, and planHandeler keeps the reply in ppList. The plan
 * chooser shows ppList as a bottom sheet, or fetches again if nothing is loaded yet. Items come
 * back one at a time from the chooser started for request 1001 and are added to mDatas, the list
 * the adapter also shows. The right button checks the input, serialises the rows to a JSON array
 * and uploads them, and uploadHandler closes the screen when the reply has id "1".
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhinengcangku.adapter.WarehouisingOfSemiFinishedPorductiAdapter;
import com.renvora.sdny.zhinengcangku.dataopt.GetProductionPlanList;
import com.renvora.sdny.zhinengcangku.dataopt.UploadSemiFinishedProducts;
import com.renvora.sdny.zhinengcangku.listener.ChooseMaterialsStorageLocationListener;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.ManuFactureBase;
import com.renvora.sdny.zhinengcangku.model.MaterialsStorageBase;
import com.renvora.sdny.zhinengcangku.model.MaterillasBasicBase;
import com.renvora.sdny.zhinengcangku.model.ProductInventoryBase;
import com.renvora.sdny.zhinengcangku.model.UploadMaterialsStorageBase;
import com.renvora.sdny.zhinengcangku.ui.widget.ZCustomChooseView;
import com.renvora.sdny.zhinengcangku.ui.widget.ZMoveTextView;
import com.renvora.sdnysqclient.R;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 半成品入库
 */

public class WarehousingOfSemiFinishedProductsActivity extends BaseAppCompatActivity implements ChooseMaterialsStorageLocationListener {
    private RecyclerView mRecyView;
    private ZMoveTextView tvChoose;
    private View headView;
    private ZCustomChooseView chooseManufacturer;
    /**
     * The same list instance is handed to the adapter, so every add or remove here must be
     * followed by notifyDataSetChanged for the rows on screen to match.
     */
    private List<MaterialsStorageBase> mDatas;
    private WarehouisingOfSemiFinishedPorductiAdapter mAdapter;
    private final String TAG = getClass().getSimpleName();
    private GetProductionPlanList getProductionPlanList;
    private UploadSemiFinishedProducts uploadSemiFinishedProducts;
    /**
     * Stays null until the first plan reply arrives, and the sheet reads it both to build its rows
     * and to map a clicked position back to a plan.
     */
    private BaseResponse<List<ProductInventoryBase>> ppList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_semifinished_products);
        // initView must run first, because initData attaches headView and mRecyView, and
        // setListener needs chooseManufacturer and mAdapter; the plan fetch is started last, once
        // the handlers and views exist.
        initView();
        initData();
        setListener();
        getPlanData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("半成品入库");
        right_btn.setText("入库");
        right_btn.setVisibility(View.VISIBLE);
        mRecyView = (RecyclerView) findViewById(R.id.materilastroage_recy_data);
        tvChoose = (ZMoveTextView) findViewById(R.id.materilastroage_tv_choose);
        // The header is inflated with no parent because the adapter adds it above the rows;
        // chooseManufacturer is looked up inside it, not in the activity layout.
        headView = LayoutInflater.from(this).inflate(R.layout.head_semi_finished_produets, null);
        chooseManufacturer = (ZCustomChooseView) headView.findViewById(R.id.head_raw_materials_storage_choose_cj);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        mAdapter = new WarehouisingOfSemiFinishedPorductiAdapter(R.layout.item_semi_finished_products, mDatas);
        // Row actions such as delete call back into this activity through the listener interface.
        mAdapter.setListener(this);
        getProductionPlanList = new GetProductionPlanList();
        mAdapter.addHeaderView(headView);
        mRecyView.setAdapter(mAdapter);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        uploadSemiFinishedProducts = new UploadSemiFinishedProducts();
    }

    private void getPlanData() {
        // The handler is set again before each run because this method is also the retry path when
        // the plan chooser finds no plans.
        getProductionPlanList.dataHandler = planHandeler;
        getProductionPlanList.RunDataAsync();
    }

    private Handler planHandeler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An arg1 of 0 means a reply object arrived; ppList is kept even when its id is not
            // "1", which is why the chooser checks data for null or empty before using it.
            if (msg.arg1 == 0) {
                ppList = (BaseResponse<List<ProductInventoryBase>>) msg.obj;
                if (!ppList.id.equals("1")) {
                    Tools.ShowToast(ppList.msg);
                }
            } else {
                Tools.ShowToast("获取生产计划失败,请重试");
            }
        }
    };

    private void showPlanBottomList() {
        // 弹个bottomSheet选择生产计划
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        // Rows are added in the order of ppList.data, with mc as the text and scjhid as the tag,
        // so a clicked position indexes straight back into that list.
        for (ProductInventoryBase ppb : ppList.data) {
            builder.addItem(ppb.mc, ppb.scjhid);
        }

        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                chooseManufacturer.setContent(ppList.data.get(position).mc);
                // The tag holds the plan's scjhid, which the submit button later reads back
                // through getSelect.
                chooseManufacturer.setSelect(tag);
            }
        });
        builder.build().show();
    }

    private void setListener() {
        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转选择物料
                String check = "";
                // Builds a comma list of the chosen ids with a trailing comma, e.g.
                // "12,34,", so the chooser can leave out items already on this screen. It stays
                // empty when nothing is chosen.
                for (int i = 0; i < mDatas.size(); i++) {
                    check = check + mDatas.get(i).basicBase.id + ",";
                }
                // Request code 1001 matches the branch in onActivityResult that adds the returned
                // item as a new row.
                Intent intent = new Intent(WarehousingOfSemiFinishedProductsActivity.this, ChooseMaterillasBasicActivity.class);
                intent.putExtra("check", check);
                intent.putExtra("isbcp", true);
                startActivityForResult(intent, 1001);

            }
        });

        chooseManufacturer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no plans loaded, a tap only starts a new fetch; the sheet opens on a later
                // tap once planHandeler has stored a non-empty list.
                if (null == ppList || null == ppList.data || ppList.data.size() == 0) {
                    getPlanData();

                } else {
                    showPlanBottomList();
                }

            }
        });

        chooseManufacturer.setImgDelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseManufacturer.clearSelect();
            }
        });

        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 入库
                String scjhid = (String) chooseManufacturer.getSelect();
                // Checks run in order: plan first, then at least one row, then each row's
                // quantity, and only one toast is shown per tap.
                if (TextUtils.isEmpty(scjhid)) {
                    Tools.ShowToast("请选择该批半成品的生产计划");

                } else if (mDatas.size() == 0) {
                    Tools.ShowToast("请选择半成品后入库");

                } else {
                    List<UploadMaterialsStorageBase> list = new ArrayList<>();
                    for (MaterialsStorageBase msb : mDatas) {
                        // One row with a quantity of zero or less stops the whole upload before
                        // anything is sent, and the toast names that row's model.
                        if (msb.sl <= 0) {
                            Tools.ShowToast(msb.basicBase.mc + "的数量不能为零");
                            return;
                        }
                        // Each row sends only basicBase.xhid and its quantity sl.
                        list.add(new UploadMaterialsStorageBase(msb.basicBase.xhid, msb.sl));
                    }

                    Gson gson = new Gson();
                    String jsonStr = gson.toJson(list);
                    try {
                        showProgressDialog("请稍后");
                        // The Gson text is parsed again into a JSONArray for the upload object; if
                        // parsing throws, the stack trace is printed and nothing is sent.
                        uploadSemiFinishedProducts.array = new JSONArray(jsonStr);
                        // The selected plan id goes out in the field named scjhjd.
                        uploadSemiFinishedProducts.scjhjd = scjhid;
                        uploadSemiFinishedProducts.dataHandler = uploadHandler;
                        uploadSemiFinishedProducts.RunDataAsync();
                    } catch (JSONException e) {
                        PrintUtils.printStackTrace(e);
                    }
                }

            }
        });
    }

    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog opened before the upload is closed first, on every reply.
            closeProgressDialog();
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                BaseResponse baseResponse = (BaseResponse) msg.obj;
                // On id "1" the screen finishes, so the entered rows are not kept; any other id
                // shows the server's msg and leaves the rows for another try.
                if (baseResponse.id.equals("1")) {
                    Tools.ShowToast("半成品入库成功,等待审核");
                    finish();
                } else {
                    Tools.ShowToast(baseResponse.msg);
                }
            } else {
                Tools.ShowToast("半成品入库发生错误，请重试");
            }
        }
    };

    /**
     * This callback and chooseStorageLuhao below do nothing, so location or luhao taps from rows
     * have no effect on this screen.
     */
    @Override
    public void chooseStorageLocation(MaterialsStorageBase msb) {
    }

    @Override
    public void chooseStorageLuhao(MaterialsStorageBase msb) {
    }

    @Override
    public void delStorageMaterials(MaterialsStorageBase msb, int position) {
        // The row is removed by object and the position argument is not used; notifyDataSetChanged
        // then redraws the header and the remaining rows.
        mDatas.remove(msb);
        mAdapter.notifyDataSetChanged();
        Tools.ShowToast("删除成功");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) { // 物料选择
            // Result code 1 is the chooser's own success value, not RESULT_OK; each return carries
            // one MaterillasBasicBase under "data", wrapped in a new row.
            if (resultCode == 1) {
                MaterillasBasicBase m = (MaterillasBasicBase) data.getSerializableExtra("data");
                MaterialsStorageBase msb = new MaterialsStorageBase(m);
                mDatas.add(msb);
                mAdapter.notifyDataSetChanged();
                tvChoose.adjustLayout();
            }
        } else if (requestCode == 1002) { // 车间选择
            if (resultCode == 1) {
                ManuFactureBase mb = (ManuFactureBase) data.getSerializableExtra("data");
                chooseManufacturer.setContent(mb.cjmc);
                chooseManufacturer.setSelect(mb.scid);
            }
        }
    }
}
