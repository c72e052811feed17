/*
 * Lets a user look up distribution rows by typed or scanned text, pick some of them, and send one
 * of three requests for the picked rows: sign-in, cancel or arrival application. Any change to the
 * search field, including a scan result written into it, calls getData, whose response reaches
 * dataHandler, which refills the list and fills a header from the first row. The three action
 * methods share the same checks and build a comma-joined list of the picked rows' ZDBHXMH values.
 * They report through uploadHandler, which reloads with the last search text on success. Selection
 * lives in each row's isSelect flag, which onSelect flips.
 */
package com.renvora.sdny.gongxiangcangku.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.barcode.activity.SaoMiaoActivity;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.gongxiangcangku.apt.CentralWareHouseDistributionAdapter;
import com.renvora.sdny.gongxiangcangku.bean.AlIocationStorageBase;
import com.renvora.sdny.gongxiangcangku.bean.InventoryLocationBean;
import com.renvora.sdny.gongxiangcangku.listener.OnAIIocationStroageSelectListener;
import com.renvora.sdny.gongxiangcangku.opt.DoAbolishAutoRuKu;
import com.renvora.sdny.gongxiangcangku.opt.DoSignAutoRuKu;
import com.renvora.sdny.gongxiangcangku.opt.DogSignRukuShenQing;
import com.renvora.sdny.gongxiangcangku.opt.GetAIIocationingStorage;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class CentralWarehouseDistributionActivity extends BaseAppCompatActivity implements OnAIIocationStroageSelectListener {
    private EditText_Del edSreach;
    private RecyclerView mRecyView;
    private CentralWareHouseDistributionAdapter mAdapter;
    private List<AlIocationStorageBase> mDatas;
    private ImageView imgCamera;
    private ImageView imgHistory;
    /**
     * Request code for the scan screen; onActivityResult accepts only results that carry this
     * code.
     */
    private int ZXING_CODE = 1001;
    private TextView zMoveTextView;
    private TextView zAbolishMoveView;
    private TextView tvShenQing;
    /**
     * Last text seen by the search watcher. uploadHandler reuses it, so a reload after a
     * successful request keeps the same filter. It is null until the first text change.
     */
    private String mSearchStr;
    /**
     * Header row added to the adapter in initData. It stays hidden until a load returns at least
     * one row, and is then filled from that first row.
     */
    private View headView;

    private TextView tvDBDH;
    private TextView tvDBRQ;
    private TextView tvZRCKMC;
    private TextView tvZRCKBM;
    private TextView tvZCCKMC;
    private TextView tvZCCKBM;


    private final String TAG = getClass().getSimpleName();
    private DoSignAutoRuKu doSignAutoRuKu;
    private DoAbolishAutoRuKu doAbolishAutoRuKu;
    private DogSignRukuShenQing dogSignRukuShenQing;

    private GetAIIocationingStorage getAIIocationingStorage;

    /**
     * Result of sign, cancel and arrival requests. arg1 == 0 means a response arrived: its message
     * is shown, and on success the list is reloaded with the current search. Any other arg1 keeps
     * this screen and its selection, so the user can try again.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                BaseResponse response = (BaseResponse) msg.obj;
                Tools.ShowToast(response.msg);
                if (response.judgeSuccess()) {
                    getData(mSearchStr);
                }
            } else {
                Tools.ShowToast("入库失败,请重试!");
            }
        }
    };

    /**
     * Receives list results from getAIIocationingStorage. On success the rows are cleared and
     * refilled in place, so the change happens in the same list object handed to the adapter in
     * initData. It does not close the progress dialog, because searches started by typing never
     * open one.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                List<AlIocationStorageBase> list = (List<AlIocationStorageBase>) msg.obj;
                mDatas.clear();
                mDatas.addAll(list);
                // An empty result shows the empty layout. The header keeps whatever visibility and
                // text it had from an earlier load.
                if (mDatas.size() == 0) {
                    mAdapter.setEmptyView(R.layout.entry_empty, mRecyView);
                } else {
                    AlIocationStorageBase base = mDatas.get(0);
                    setHeadViewData(base);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // On failure the previous rows stay in mDatas and are drawn again unchanged.
                Tools.ShowToast("获取失败");
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_central_warehouse_distribution);
        // initView must run first: initData adds headView, which initView inflates, and
        // setListener attaches listeners to the views that initView finds.
        initView();
        // No load starts here, so the list stays empty until the search text changes, either by
        // typing or by a scan.
        initData();
        setListener();
    }

    private void initView() {
        edSreach = findViewById(R.id.guanjianzi);
        mRecyView = findViewById(R.id.recyview);
        imgCamera = findViewById(R.id.inaiiocation_storage_tv_camera);
        imgHistory = findViewById(R.id.inaiiocation_storage_tv_history);
        zMoveTextView = findViewById(R.id.inaiiocation_storage_tv_choose);
        // Inflated with no parent, because initData hands it to the adapter as a header.
        headView = LayoutInflater.from(this).inflate(R.layout.head_inaiiocation_storage,null);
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
        mAdapter = new CentralWareHouseDistributionAdapter(R.layout.item_central_warehouse_distribution, mDatas);
        // The header is added once and hidden at once. setHeadViewData makes it visible only after
        // a non-empty result.
        mAdapter.addHeaderView(headView);
        headView.setVisibility(View.GONE);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
        // Row taps come back through onSelect, which flips that row's isSelect flag.
        mAdapter.setListener(this);
    }

    /**
     * Copies six document-level fields of one row into the header labels and shows the header. The
     * caller passes the first row of the result.
     */
    private void setHeadViewData(AlIocationStorageBase base){
        headView.setVisibility(View.VISIBLE);
        tvDBDH.setText(base.ZDBDH);
        tvDBRQ.setText(base.ZDBRQ);
        tvZRCKMC.setText(base.LGOBE2);
        tvZRCKBM.setText(base.ZKCDD);
        tvZCCKMC.setText(base.LGOBE1);
        tvZCCKBM.setText(base.ZFHDD);
    }

    private void setListener() {
        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CentralWarehouseDistributionActivity.this, SaoMiaoActivity.class);
                // The scan result returns through onActivityResult under this request code.
                startActivityForResult(intent, ZXING_CODE);
            }
        });

        imgHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CentralWarehouseDistributionActivity.this, DistributionHistoryActivity.class);
                startActivity(intent);
            }
        });

        // Each change starts a new list request with the full current text, with no delay between
        // keystrokes. Clearing the field sends an empty string as the search.
        edSreach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSearchStr = s.toString();
                getData(mSearchStr);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        zMoveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });

        zAbolishMoveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abolish();
            }
        });

        tvShenQing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shenQing();
            }
        });
    }

    /**
     * Sends a sign request for every picked row. It stops with a toast when the list is empty or
     * nothing is picked. Otherwise it joins the picked rows' ZDBHXMH values, each followed by a
     * comma: picked rows holding 10 and 30 give "10,30,". The document number and ERNAM come from
     * the first row of the list, whether or not that row is picked. uploadHandler closes the
     * progress dialog opened here.
     */
    private void upload() {
        StringBuilder sp = new StringBuilder();
        if (mDatas == null || mDatas.size() == 0) {
            Tools.ShowToast("请选择物资后进行配送");
            return;
        }
        // The pick check runs before showProgressDialog, so an empty pick never leaves a dialog
        // open.
        boolean b = false;
        for (AlIocationStorageBase base : mDatas) {
            if (base.isSelect) {
                b = true;
            }
        }
        if (!b) {
            Tools.ShowToast("请选择物资后进行配送");
            return;
        }
        showProgressDialog();
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                sp.append(mDatas.get(i).ZDBHXMH).append(",");
            }
        }
        // Request fields are set on the same reused object each time, so values from an earlier
        // call are replaced before it runs.
        doSignAutoRuKu.zdbdh = mDatas.get(0).ZDBDH;
        doSignAutoRuKu.ernam = mDatas.get(0).ERNAM;
        doSignAutoRuKu.zdbhxmh = sp.toString();
        doSignAutoRuKu.dataHandler = uploadHandler;
        doSignAutoRuKu.RunDataAsync();
    }

    /**
     * Uses the same checks and the same joined ZDBHXMH list as upload, but sends a cancel request
     * and sets no ERNAM. The empty-pick toast uses the same text as the distribution action.
     */
    private void abolish() {
        StringBuilder sp = new StringBuilder();
        if (mDatas == null || mDatas.size() == 0) {
            Tools.ShowToast("请选择物资后进行配送");
            return;
        }
        boolean b = false;
        for (AlIocationStorageBase base : mDatas) {
            if (base.isSelect) {
                b = true;
            }
        }
        if (!b) {
            Tools.ShowToast("请选择物资后进行配送");
            return;
        }
        showProgressDialog();
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                sp.append(mDatas.get(i).ZDBHXMH).append(",");
            }
        }
        doAbolishAutoRuKu.zdbdh = mDatas.get(0).ZDBDH;
        doAbolishAutoRuKu.zdbhxmh = sp.toString();
        doAbolishAutoRuKu.dataHandler = uploadHandler;
        doAbolishAutoRuKu.RunDataAsync();
    }

    /**
     * Requests arrival for the picked rows. Besides the checks in upload, each picked row must
     * have isbiaoji empty, null or "1". The first picked row in list order with any other value,
     * such as "0", stops the request before any dialog opens, and the toast names that row's
     * MAKTX.
     */
    private void shenQing() {
        StringBuilder sp = new StringBuilder();
        if (mDatas == null || mDatas.size() == 0) {
            Tools.ShowToast("请选择物资后进行配送");
            return;
        }
        boolean b = false;
        for (AlIocationStorageBase base : mDatas) {
            if (base.isSelect) {
                if (!TextUtils.isEmpty(base.isbiaoji) && !"1".equals(base.isbiaoji)){
                    Tools.ShowToast(base.MAKTX+"未配送，不能申请到货");
                    return;
                }
                b = true;
            }
        }
        if (!b) {
            Tools.ShowToast("请选择物资后进行配送");
            return;
        }
        showProgressDialog();
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                sp.append(mDatas.get(i).ZDBHXMH).append(",");
            }
        }
        dogSignRukuShenQing.zdbdh = mDatas.get(0).ZDBDH;
        dogSignRukuShenQing.zdbhxmh = sp.toString();
        dogSignRukuShenQing.dataHandler = uploadHandler;
        dogSignRukuShenQing.RunDataAsync();
    }

    /**
     * Points the shared request object at dataHandler and starts it with the given text. The same
     * object serves every search, so its fields always hold the latest values.
     */
    private void getData(String searchStr) {
        getAIIocationingStorage.searchStr = searchStr;
        getAIIocationingStorage.dataHandler = dataHandler;
        getAIIocationingStorage.RunDataAsync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return that carries an Intent is accepted, whatever resultCode is. The scanned text
        // is read from the "data" extra.
        if (requestCode == ZXING_CODE && data != null) {
            //扫码的结果 data == 二维码结果
            String result = data.getStringExtra("data");
            LogUtil.i(TAG, "onActivityResult: +" + result);
            // Writing the scanned text into the field fires the watcher from setListener, which
            // stores the text in mSearchStr and runs the search.
            edSreach.setText(result);
        }
    }

    @Override
    public void onSelect(int pos, AlIocationStorageBase base) {
        // pos indexes mDatas directly. The flag lasts only until the next load refills the rows
        // from a new response.
        mDatas.get(pos).isSelect = !mDatas.get(pos).isSelect;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemKuwei(int pos, InventoryLocationBean base) {

    }
}
