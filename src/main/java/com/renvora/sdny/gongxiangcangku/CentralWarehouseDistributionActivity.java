/*
 * Lists the lines of a shared-warehouse transfer order and sends the selected lines to one of
 * three server actions. Every change to the search box, including a scan result written into it,
 * triggers GetAIIocationingStorage, and dataHandler refills mDatas and fills the header from the
 * first row. Tapping a row flips its isSelect flag through onSelect. The distribute, revoke and
 * apply-for-arrival buttons each join the selected ZDBHXMH values with commas and send them with
 * row 0's ZDBDH. All three reply to uploadHandler, which shows the server message and, on success,
 * reloads the list with the last search text.
 */
package com.renvora.sdny.gongxiangcangku;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.barcode.activity.SaoMiaoActivity;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the selection listener so the adapter can report row taps back through onSelect.
 */
public class CentralWarehouseDistributionActivity extends BaseAppCompatActivity implements OnAIIocationStroageSelectListener{

    private EditText_Del edSreach;
    private RecyclerView mRecyView;
    private ImageView imgCamera;  //扫描
    private ImageView imgHistory;  //配送入库历史
    private TextView zMoveTextView;
    private TextView zAbolishMoveView;
    private TextView tvShenQing;  //申请

    /**
     * Header showing order-level fields above the rows; it is inflated here, then attached to the
     * adapter and kept hidden until data arrives.
     */
    private View headView;

    private TextView tvDBDH;   //调拨单号
    private TextView tvDBRQ;   //调拨日期
    private TextView tvZCCKBM;   //转出仓库编码
    private TextView tvZCCKMC;   //转出仓库名称
    private TextView tvZRCKBM;   //转入仓库编码
    private TextView tvZRCKMC;   //转入仓库名称

    /**
     * Last text from the search box, reused by uploadHandler to reload after an action; it stays
     * null until the box first changes.
     */
    private String mSearchStr;

    /**
     * Request code for the scanner screen, matched again in onActivityResult.
     */
    private int ZXING_CODE = 1001;
    private final String TAG = this.getClass().getSimpleName();
    private CentralWareHouseDistributionAdapter mAdapter;

    /**
     * The four request objects are created once in initData and reused; each call overwrites their
     * fields before RunDataAsync.
     */
    private DoSignAutoRuKu doSignAutoRuKu;
    private DoAbolishAutoRuKu doAbolishAutoRuKu;
    private DogSignRukuShenQing dogSignRukuShenQing;
    private GetAIIocationingStorage getAIIocationingStorage;

    /**
     * Backing list shared with the adapter; dataHandler clears and refills this same instance, so
     * the adapter never needs a new list.
     */
    private List<AlIocationStorageBase> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_central_warehouse_distribution);

        // initView must run first because initData attaches headView and setListener uses the
        // found views.
        initView();
        initData();
        setListener();

    }

    private void initView() {

        edSreach = findViewById(R.id.guanjianzi);
        mRecyView = findViewById(R.id.recyview);
        imgCamera = findViewById(R.id.inaiiocation_storage_tv_camera);
        imgHistory = findViewById(R.id.inaiiocation_storage_tv_history);
        zMoveTextView = findViewById(R.id.inaiiocation_storage_tv_choose);
        // Inflated with no parent because the adapter, not the layout, attaches it as a header.
        headView = LayoutInflater.from(this).inflate(R.layout.head_inaiiocation_storage, null);

        tvDBDH = headView.findViewById(R.id.item_inaiiocation_stroage_tv_dbdh);
        tvDBRQ = headView.findViewById(R.id.item_inaiiocation_stroage_tv_dbrq);
        tvZCCKBM = headView.findViewById(R.id.item_inaiiocation_stroage_tv_zcckbm);
        tvZCCKMC = headView.findViewById(R.id.item_inaiiocation_stroage_tv_zcckmc);
        tvZRCKBM = headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckbm);
        tvZRCKMC = headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckmc);

        zAbolishMoveView = findViewById(R.id.inaiiocation_storage_tv_chexiao);
        tvShenQing = findViewById(R.id.inaiiocation_storage_tv_shenqing);
    }

    private void initData() {

        PrepareComponents();
        SetAppTitle("共享仓库配送");

        doSignAutoRuKu = new DoSignAutoRuKu();
        doAbolishAutoRuKu = new DoAbolishAutoRuKu();
        dogSignRukuShenQing = new DogSignRukuShenQing();
        getAIIocationingStorage = new GetAIIocationingStorage();

        mDatas = new ArrayList<>();
        mAdapter = new CentralWareHouseDistributionAdapter(R.layout.item_central_warehouse_distribution,mDatas);
        mAdapter.addHeaderView(headView);
        // Hidden until setHeadViewData has real values to show.
        headView.setVisibility(View.GONE);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
        // Passes this activity to the adapter so row taps reach onSelect.
        mAdapter.setListener(this);
    }

    //设置标题头数据
    private void setHeadViewData(final AlIocationStorageBase infoClass) {
        // Takes every header value from the given row; dataHandler always passes row 0, so the
        // header shows the first row's order.
        headView.setVisibility(View.VISIBLE);
        tvDBDH.setText(infoClass.ZDBDH);
        tvDBRQ.setText(infoClass.ZDBRQ);
        // Inbound warehouse uses LGOBE2/ZKCDD and outbound uses LGOBE1/ZFHDD; swapping them would
        // switch the two warehouse rows in the header.
        tvZRCKMC.setText(infoClass.LGOBE2);
        tvZRCKBM.setText(infoClass.ZKCDD);
        tvZCCKMC.setText(infoClass.LGOBE1);
        tvZCCKBM.setText(infoClass.ZFHDD);
    }

    private void setListener() {

        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(CentralWarehouseDistributionActivity.this, SaoMiaoActivity.class);
                // The scanned text comes back in onActivityResult under this request code.
                startActivityForResult(intent,ZXING_CODE);
            }
        });

        imgHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CentralWarehouseDistributionActivity.this,DistributionHistoryActivity.class);
                 startActivity(intent);
            }
        });

        // 监听搜索框
        edSreach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // A request is sent on every keystroke, so typing "AB" sends one search for "A"
                // and another for "AB".
                mSearchStr = sequence.toString();
                getData(mSearchStr);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //配送入库
        zMoveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upload();
            }
        });

        //撤销入库
        zAbolishMoveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abolish();
            }
        });

        //申请到货
        tvShenQing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shenQing();
            }
        });
    }

    /**
     * Checks that at least one row is selected, then sends the selected lines for distribution
     * stock-in; the progress dialog shown here is closed by uploadHandler.
     */
    private void upload() {

        if (mDatas == null || mDatas.size() == 0) {
            Tools.ShowToast("请选择物资后进行配送");
            return;
        }

        boolean isSelected = false;
        for (AlIocationStorageBase infoClass : mDatas){
            if (infoClass.isSelect) {
                isSelected = true;
            }
        }
        if (! isSelected) {
            Tools.ShowToast("请选择物资后进行配送");
            return;
        }

        showProgressDialog();
        // Joins the selected line numbers with a trailing comma; for example, selected rows "10"
        // and "20" give "10,20,".
        String  hxmh_array = "";
        for (int i = 0 ; i < mDatas.size() ; i++){
            if(mDatas.get(i).isSelect){
                hxmh_array = hxmh_array + mDatas.get(i).ZDBHXMH + ",";
            }
        }

        // The order number and creator come from row 0 whether or not that row is selected, so the
        // list is treated as a single order.
        doSignAutoRuKu.zdbdh = mDatas.get(0).ZDBDH;
        doSignAutoRuKu.ernam = mDatas.get(0).ERNAM;
        doSignAutoRuKu.zdbhxmh = hxmh_array;
        // Reply is handled by uploadHandler, the same handler used by abolish and shenQing.
        doSignAutoRuKu.dataHandler = uploadHandler;
        doSignAutoRuKu.RunDataAsync();
    }

    /**
     * Follows the same steps as upload, using the same checks and toast, but sends no creator
     * field and calls the revoke request.
     */
    private void abolish() {

        if (mDatas == null || mDatas.size() == 0) {
            Tools.ShowToast("请选择物资后进行配送");
            return;
        }

        boolean isSelected = false;
        for (AlIocationStorageBase infoClass : mDatas){
            if (infoClass.isSelect){
                isSelected = true;
            }
        }
        if (!isSelected) {
            Tools.ShowToast("请选择物资后进行配送");
            return;
        }

        showProgressDialog();
        String  hxmh_array = "";
        for (int i = 0 ; i < mDatas.size() ; i++){
            if(mDatas.get(i).isSelect){
                hxmh_array = hxmh_array + mDatas.get(i).ZDBHXMH + ",";
            }
        }

        doAbolishAutoRuKu.zdbdh = mDatas.get(0).ZDBDH;
        doAbolishAutoRuKu.zdbhxmh = hxmh_array;
        doAbolishAutoRuKu.dataHandler = uploadHandler;
        doAbolishAutoRuKu.RunDataAsync();

    }

    /**
     * Like upload, but it first checks each selected row's isbiaoji flag and stops at the first
     * row that fails.
     */
    private void shenQing() {

        if (mDatas == null || mDatas.size() == 0) {
            Tools.ShowToast("请选择物资后进行配送");
            return;
        }

        boolean isSelected = false;
        for (AlIocationStorageBase infoClass : mDatas){
            if (infoClass.isSelect){
                // A null or empty flag passes and "1" passes; any other value, for example "0",
                // shows that row's MAKTX and sends nothing.
                if (!TextUtils.isEmpty(infoClass.isbiaoji) && ! infoClass.isbiaoji.equals("1")) {
                    Tools.ShowToast(infoClass.MAKTX + "未配送，不能申请到货");
                    return;
                }
                isSelected = true;
            }
        }
        if (!isSelected) {
            Tools.ShowToast("请选择物资后进行配送");
            return;
        }

        showProgressDialog();
        String  hxmh_array = "";
        for (int i = 0 ; i < mDatas.size() ; i++){
            if(mDatas.get(i).isSelect){
                hxmh_array = hxmh_array + mDatas.get(i).ZDBHXMH + ",";
            }
        }

        dogSignRukuShenQing.zdbdh = mDatas.get(0).ZDBDH;
        dogSignRukuShenQing.zdbhxmh = hxmh_array;
        dogSignRukuShenQing.dataHandler = uploadHandler;
        dogSignRukuShenQing.RunDataAsync();
    }

    //获取列表数据
    private void getData(String keyStr) {

        // No progress dialog is shown for searches, and dataHandler does not close one.
        getAIIocationingStorage.searchStr = keyStr;
        getAIIocationingStorage.dataHandler = dataHandler;
        getAIIocationingStorage.RunDataAsync();
    }

    //上传数据Handler
    @SuppressLint("HandlerLeak")
    private Handler uploadHandler = new Handler() {
        // Receives replies from all three actions; arg1 of 0 means obj holds a BaseResponse, and
        // any other value shows the generic failure toast.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closed before branching so the dialog from upload, abolish or shenQing goes away
            // whatever the result.
            closeProgressDialog();
            if(msg.arg1 == 0){
                BaseResponse base = (BaseResponse) msg.obj;
                Tools.ShowToast(base.msg);
                if (base.judgeSuccess()){
                    // Reloads with the same search text so the list shows the new statuses after a
                    // successful action.
                    getData(mSearchStr);
                }
            }else {
                Tools.ShowToast("入库失败,请重试!");
            }
        }
    };

    @SuppressLint("HandlerLeak")
    //网络请求Handler
    private Handler dataHandler = new Handler() {
        // arg1 of 0 means obj holds the list of rows for the current search.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.arg1 == 0){
                List<AlIocationStorageBase> bases = (List<AlIocationStorageBase> ) msg.obj;
                // Cleared and refilled in place so the adapter's list reference stays valid;
                // selections are lost because the rows are new objects.
                mDatas.clear();
                mDatas.addAll(bases);
                // When the list is empty, the empty layout is shown and setHeadViewData is not
                // called.
                if (mDatas.size() == 0) {
                    mAdapter.setEmptyView(R.layout.entry_empty,mRecyView);
                } else {
                    setHeadViewData(mDatas.get(0));
                }
                mAdapter.notifyDataSetChanged();

            }else {
                Tools.ShowToast("获取失败");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ZXING_CODE) {

            // A cancelled scan returns no Intent, so there is nothing to read.
            if (data == null) { return;}
            String result = data.getStringExtra("data");
            Log.i(TAG, "onActivityResult: +" + result);
            // Writing the result fires the TextWatcher, which runs the search; no separate getData
            // call is needed.
            edSreach.setText(result);
        }
    }

    @Override
    public void onSelect(int position, AlIocationStorageBase base) {
        // Uses position as an index into mDatas and flips that row's flag, so a second tap clears
        // the selection again.
        mDatas.get(position).isSelect = !mDatas.get(position).isSelect;
        mAdapter.notifyDataSetChanged();
    }
}
