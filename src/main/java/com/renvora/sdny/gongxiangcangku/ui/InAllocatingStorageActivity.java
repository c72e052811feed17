/*
 * Lets a user find incoming transfer items by typed or scanned text, select some, and confirm
 * their receipt. Each change to the search box starts GetAIIocationingStorage. Its dataHandler
 * replaces mDatas and fills the header from the first row. When iscangku is "1" and
 * Const.IS_SHOW_KW is set, it first asks GetInventoryLocationPost for locations per material, and
 * inventoryhandler merges them into the rows before the list redraws. Taps toggle selection
 * through onSelect, and onItemKuwei remembers a chosen location. upload sends the selected line
 * numbers with the first row's user and document number, then reloads with the last search text.
 * mDatas is shared with the adapter, so it is only changed in place.
 */
package com.renvora.sdny.gongxiangcangku.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.barcode.activity.SaoMiaoActivity;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.gongxiangcangku.apt.AIIocationStroageAdapter;
import com.renvora.sdny.gongxiangcangku.bean.AlIocationStorageBase;
import com.renvora.sdny.gongxiangcangku.bean.InventoryLocationBean;
import com.renvora.sdny.gongxiangcangku.listener.OnAIIocationStroageSelectListener;
import com.renvora.sdny.gongxiangcangku.opt.DoAIIocationStroage;
import com.renvora.sdny.gongxiangcangku.opt.GetAIIocationingStorage;
import com.renvora.sdny.gongxiangcangku.opt.GetInventoryLocationPost;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//调拨入库
public class InAllocatingStorageActivity extends BaseAppCompatActivity implements OnAIIocationStroageSelectListener {

    private EditText_Del edSreach;
    private RecyclerView mRecyView;
    private ImageView imgCamera,imgHistory;
    private TextView zMoveTextView;
    /**
     * Request code for the scanner; onActivityResult matches it to tell the scan result apart.
     */
    private int ZXING_CODE = 1001;
    private final String TAG = getClass().getSimpleName();
    private List<AlIocationStorageBase> mDatas;
    private AIIocationStroageAdapter mAdapter;
    /**
     * Last text typed into the search box; it stays null until the box first changes, and a
     * successful upload reloads with it.
     */
    private String mSearchStr;

    /*-------------设置头部数据-----------*/
    private View headView;
    private TextView tvDBDH, tvDBRQ, tvZCCKBM, tvZCCKMC, tvZRCKBM, tvZRCKMC;
    /**
     * Read from the intent, and null when the extra is absent. Only the value "1" changes
     * behaviour: it is passed on to the history screen, the query and the upload, and it allows
     * the location lookup.
     */
    public String iscangku = "";
    /**
     * Last location picked in any row through onItemKuwei; upload sends its id for every selected
     * row, and nothing here clears it after an upload or reload.
     */
    public InventoryLocationBean locationBean;

    /* ------------------------------- init ------------------------------- */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inallocation_storage);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        edSreach = (EditText_Del) findViewById(R.id.guanjianzi);
        mRecyView = findViewById(R.id.recyview);
        zMoveTextView = findViewById(R.id.inaiiocation_storage_tv_choose);
        imgCamera = findViewById(R.id.inaiiocation_storage_tv_camera);
        imgHistory = findViewById(R.id.inaiiocation_storage_tv_history);


        // Inflated without a parent because the adapter adds it as a list header in initData.
        headView = LayoutInflater.from(this).inflate(R.layout.head_inaiiocation_storage, null);

        tvDBDH = headView.findViewById(R.id.item_inaiiocation_stroage_tv_dbdh);
        tvDBRQ = headView.findViewById(R.id.item_inaiiocation_stroage_tv_dbrq);
        tvZCCKBM = headView.findViewById(R.id.item_inaiiocation_stroage_tv_zcckbm);
        tvZCCKMC = headView.findViewById(R.id.item_inaiiocation_stroage_tv_zcckmc);
        tvZRCKBM = headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckbm);
        tvZRCKMC = headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckmc);

        iscangku = getIntent().getStringExtra("iscangku");
    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("调拨入库");
        mDatas = new ArrayList<>();
        mAdapter = new AIIocationStroageAdapter(R.layout.item_inaiiocation_storage, mDatas);
        mAdapter.addHeaderView(headView);
        // Stays hidden until dataHandler gets a non-empty result and calls setHeadViewData.
        headView.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setAutoMeasureEnabled(true);
        mRecyView.setLayoutManager(manager);
        mRecyView.setAdapter(mAdapter);
        mAdapter.setListener(this);
    }


    /**
     * Header fields come from the given row only, which callers pass as the first row of the
     * result.
     */
    private void setHeadViewData(AlIocationStorageBase row) {
        headView.setVisibility(View.VISIBLE);
        tvDBDH.setText(row.ZDBDH);
        tvDBRQ.setText(row.ZDBRQ);
        tvZRCKMC.setText(row.LGOBE2);
        tvZRCKBM.setText(row.ZKCDD);
        tvZCCKMC.setText(row.LGOBE1);
        tvZCCKBM.setText(row.ZFHDD);
    }

    private void setListener() {
        // The scanner's answer arrives in onActivityResult, which writes it into the search box
        // and so starts a search.
        imgCamera.setOnClickListener((view -> startActivityForResult(new Intent(this, SaoMiaoActivity.class), ZXING_CODE)));
        imgHistory.setOnClickListener((view -> {
            Intent intent = new Intent(this, InAIIocationStroageHistoryActivity.class);
            if ("1".equals(iscangku)) {
                intent.putExtra("iscangku", "1");
            }
            startActivity(intent);
        }));

        edSreach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change issues a new query, including clearing the box, which searches with
                // an empty string.
                mSearchStr = s.toString();
                getData(mSearchStr);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        zMoveTextView.setOnClickListener((l -> {
            upload();
        }));
    }

    //入库操作
    private void upload() {
        // Created outside the dialog, but filled only inside the confirm action.
        StringBuilder builder = new StringBuilder();
        // A null or empty list gives the same toast as having nothing selected.
        if (mDatas != null && mDatas.size() != 0) {
            boolean isSelect = false;
            for (AlIocationStorageBase item : mDatas) {
                if (item.isSelect) {
                    isSelect = true;
                    break;
                }
            }
            if (!isSelect) {
                Tools.ShowToast("请选择物资后进行入库");
                return;
            }
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("调拨入库")
                    .setMessage("确定要对该物资入库吗?")
                    .addAction("确定", (dialog, index) -> {
                        showProgressDialog();
                        // Joins selected line numbers with a trailing comma; selecting rows with
                        // ZDBHXMH 10 and 30 gives "10,30,".
                        for (int i = 0; i < mDatas.size(); i++) {
                            if (mDatas.get(i).isSelect) {
                                builder.append(mDatas.get(i).ZDBHXMH);
                                builder.append(",");
                            }
                        }
                        DoAIIocationStroage storage = new DoAIIocationStroage();
                        // User and document number come from row 0 even when row 0 itself is not
                        // selected.
                        storage.ernam = mDatas.get(0).ERNAM;
                        storage.zdbdh = mDatas.get(0).ZDBDH;
                        storage.zdbhxmh = builder.toString();
                        if ("1".equals(iscangku)) {
                            storage.iscangku = iscangku;
                            // kuwei_id is left unset when no location was picked or the picked id
                            // is 0, which setKuWei yields for a missing id.
                            if (locationBean != null) {
                                if (locationBean.id != 0) {
                                    storage.kuwei_id = String.valueOf(locationBean.id);
                                }
                            }
                        }
                        // uploadHandler closes the progress dialog opened above once the request
                        // answers.
                        storage.dataHandler = uploadHandler;

                        storage.RunDataAsync();

                        // The dialog closes right after the request starts, without waiting for
                        // the result.
                        dialog.dismiss();
                    })
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .show();


        } else {
            Tools.ShowToast("请选择物资后进行入库");
        }

    }

    /**
     * Receives the upload result; the progress dialog is closed for success and failure alike.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            // arg1 0 means success, and obj carries the server's message. Success reloads with the
            // last search text, which is null if nothing was typed. Failure keeps the screen.
            if (msg.arg1 == 0) {
                String data = (String) msg.obj;
                Tools.ShowToast(data);
                getData(mSearchStr);
            } else {
                Tools.ShowToast("入库失败,请重试!");
            }
        }
    };

    /**
     * Merges the location response into rows by material code. Each entry's wz_code is compared
     * with every row's MATNR, so two rows with the same material both get a list, while entries
     * with an empty wz_code match nothing.
     */
    private Handler inventoryhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {

                if (msg.arg1 == 0) {
                    JSONArray json = (JSONArray) msg.obj;
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject obj = json.getJSONObject(i);
                        String wz_code = obj.optString("wz_code");
                        for (int j = 0; j < mDatas.size(); j++) {
                            if (wz_code != null && !"".equals(wz_code)) {
                                if (wz_code.equals(mDatas.get(j).MATNR)) {
                                    // setKuWei runs once per matching row, so each row gets its
                                    // own list object.
                                    mDatas.get(j).locations = setKuWei(obj);
                                }
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On failure the list is still refreshed, because dataHandler left the refresh
                    // to this handler.
                    mAdapter.notifyDataSetChanged();
                    Tools.ShowToast("获取数据失败");
                }
            } catch (JSONException e) {
                PrintUtils.printStackTrace(e);
            }
        }
    };

    /**
     * Receives search results; when arg1 is not 0 nothing happens, so the previous rows stay on
     * screen with no message.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                List<AlIocationStorageBase> data = (List<AlIocationStorageBase>) msg.obj;
                mDatas.clear();
                mDatas.addAll(data);
                if (mDatas.size() == 0) {
                    mAdapter.setEmptyView(R.layout.entry_empty, mRecyView);
                    mAdapter.notifyDataSetChanged();
                } else {
                    setHeadViewData(mDatas.get(0));
                    if ("1".equals(iscangku)) {
                        // With the location lookup on, the redraw is left to inventoryhandler once
                        // locations arrive.
                        if (Const.IS_SHOW_KW) {
                            getInventoryLocationData(data);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }

                }
            }
        }
    };

    /**
     * Sends one object per row with factory id, material code and ZKCDD. A put that throws skips
     * only that row, and the loop goes on.
     */
    private void getInventoryLocationData(List<AlIocationStorageBase> data) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("gc_id", data.get(i).factoryid);
                obj.put("wz_code", data.get(i).MATNR);
                obj.put("kcdd_code", data.get(i).ZKCDD);
                array.put(obj);
            } catch (Exception e) {
                PrintUtils.printStackTrace(e);
            }
        }

        GetInventoryLocationPost inventoryLocationPost = new GetInventoryLocationPost();
        inventoryLocationPost.arrs = array;
        inventoryLocationPost.dataHandler = inventoryhandler;
        inventoryLocationPost.RunDataAsync();
    }

    /**
     * Builds the location list for one response entry. If kw_data is missing or an element fails,
     * the list built so far is returned, possibly empty. optInt gives 0 for a missing number and
     * optString gives "" for a missing string.
     */
    private ArrayList<InventoryLocationBean> setKuWei(JSONObject json) {
        ArrayList<InventoryLocationBean> kwDatas = new ArrayList<>();
        try {
            JSONArray array = json.getJSONArray("kw_data");
            for (int j = 0; j < array.length(); j++) {
                InventoryLocationBean kwData = new InventoryLocationBean();
                JSONObject jsonObject = array.getJSONObject(j);
                kwData.id = jsonObject.optInt("id");
                kwData.hjkw_cId = jsonObject.optInt("hjkw_cId");
                kwData.hjkw_ckId = jsonObject.optInt("hjkw_ckId");
                kwData.hjkw_hjId = jsonObject.optInt("hjkw_hjId");
                kwData.hjkw_order = jsonObject.optInt("hjkw_order");
                kwData.hjkw_name = jsonObject.optString("hjkw_name");
                kwData.hjkw_code = jsonObject.optString("hjkw_code");
                kwDatas.add(kwData);
            }
        } catch (Exception exp) {
            PrintUtils.printStackTrace(exp);
        }
        return kwDatas;
    }


    /* ------------------------------- 获取数据 ------------------------------- */
    private void getData(String sreach) {
        // A new operation object per search, wired back to dataHandler.
        GetAIIocationingStorage allocating = new GetAIIocationingStorage();
        allocating.searchStr = sreach;
        if ("1".equals(iscangku)) {
            allocating.iscangku = iscangku;
        }
        allocating.dataHandler = dataHandler;
        allocating.RunDataAsync();
    }


    /* ------------------------------- 二维码 ------------------------------- */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked. setText fires the TextWatcher,
        // so the scanned text is searched at once.
        if (requestCode == ZXING_CODE && data != null) {
            String str = data.getStringExtra("data");
            LogUtil.i(TAG, "onActivityResult: +" + str);
            edSreach.setText(str);
        }
    }

    @Override
    public void onSelect(int position, AlIocationStorageBase bean) {
        // position indexes mDatas directly; the flag flips and the whole list redraws.
        mDatas.get(position).isSelect = !mDatas.get(position).isSelect;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemKuwei(int position, InventoryLocationBean bean) {
        // Replaces any earlier choice; position is not stored, so the latest pick from any row is
        // used.
        locationBean = bean;
    }
}
