/*
 * Lets the user look up pending transfer items by typed or scanned keyword, tick items and submit
 * them for inbound. Every change in the search box triggers a GetAIIocationingStorage query, whose
 * result replaces the list and fills the bill header from the first item. The adapter reports row
 * taps through onSelect, which flips isSelect on that item. The upload button then sends the
 * selected item numbers in one DoAIIocationStroage call, and a successful upload re-runs the
 * current search so the list shows the new state. The history icon opens the inbound history list.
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
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class InAllocatingStorageActivity extends BaseAppCompatActivity implements OnAIIocationStroageSelectListener {

    private RecyclerView mRecyView;//内容视图
    private EditText_Del edSreach;//搜索框
    private TextView zMoveTextView;//入库
    private TextView tvDBDH;//调拨单号
    private TextView tvDBRQ;//调拨日期
    private TextView tvZCCKMC;//转出仓库名称
    private TextView tvZCCKBM;//转出仓库编码
    private TextView tvZRCKMC;//转入仓库名称
    private TextView tvZRCKBM;//转入仓库编码
    private ImageView imgCamera;
    private ImageView imgHistory;
    private List<AlIocationStorageBase> mDatas;//数据list
    private AIIocationStroageAdapter mAdapter;//适配器
    /**
     * One query object is reused for every search; getData overwrites its keyword and handler each
     * time.
     */
    private GetAIIocationingStorage getAIIocationingStorage;//数据源


    /**
     * Reused for each upload; its fields are reset before every run.
     */
    private DoAIIocationStroage doAIIocationStroage;//上传

    private View headView;

    /**
     * Latest search text, kept so a successful upload can re-run the same query. It stays null
     * until the box is first edited.
     */
    private String mSearchStr;
    /**
     * Request code matched in onActivityResult to recognise the scanner's result.
     */
    private int ZXING_CODE = 1001;
    private final String TAG = getClass().getSimpleName();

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
        mRecyView = (RecyclerView) findViewById(R.id.recyview);
        zMoveTextView = (TextView) findViewById(R.id.inaiiocation_storage_tv_choose);
        imgCamera = (ImageView) findViewById(R.id.inaiiocation_storage_tv_camera);
        imgHistory = (ImageView) findViewById(R.id.inaiiocation_storage_tv_history);

        headView = LayoutInflater.from(this).inflate(R.layout.head_inaiiocation_storage, null);
        tvDBDH = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_dbdh);
        tvDBRQ = (TextView)headView.  findViewById(R.id.item_inaiiocation_stroage_tv_dbrq);
        tvZCCKBM = (TextView)headView. findViewById(R.id.item_inaiiocation_stroage_tv_zcckbm);
        tvZCCKMC = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_zcckmc);
        tvZRCKBM = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckbm);
        tvZRCKMC = (TextView) headView.findViewById(R.id.item_inaiiocation_stroage_tv_zrckmc);
    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("调拨入库");

        doAIIocationStroage = new DoAIIocationStroage();
        getAIIocationingStorage = new GetAIIocationingStorage();

        mDatas = new ArrayList<>();
        mAdapter = new AIIocationStroageAdapter(R.layout.item_inaiiocation_storage, mDatas);
        mAdapter.addHeaderView(headView);
        // Hidden until a non-empty search result supplies header values.
        headView.setVisibility(View.GONE);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);

        // The adapter reports row taps back to onSelect on this activity.
        mAdapter.setListener(this);
    }

    //设置头布局数据
    private void setHeadViewData(AlIocationStorageBase base) {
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
                Intent intent = new Intent(InAllocatingStorageActivity.this, SaoMiaoActivity.class);
//将页面打开为可得到返回值的页面
                startActivityForResult(intent, ZXING_CODE);
            }
        });

        imgHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InAllocatingStorageActivity.this, InAIIocationStroageHistoryActivity.class);
                startActivity(intent);
            }
        });
        //文字变化监听
        edSreach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires a query on every keystroke with no delay, and responses update the list in
                // the order they arrive.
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
    }

    //上传
    private void upload() {
        // Both an empty list and a list with nothing ticked give the same prompt and stop before
        // any request is made.
        if (mDatas == null || mDatas.size() == 0) {
            Tools.ShowToast("请选择物资后进行入库");
            return;
        }

        boolean is = false;
        for (AlIocationStorageBase base : mDatas) {
            if (base.isSelect) is = true;
        }
        if (!is) {
            Tools.ShowToast("请选择物资后进行入库");
            return;
        }

        showProgressDialog();

        // Builds the item numbers of ticked rows joined by commas with a trailing comma. For
        // example, ticked items 10 and 30 give "10,30,".
        String str = "";
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect)
                str = str + mDatas.get(i).ZDBHXMH + ",";
        }


        // Creator and bill number are read from the first row whether or not that row is ticked.
        doAIIocationStroage.ernam = mDatas.get(0).ERNAM;
        doAIIocationStroage.zdbdh = mDatas.get(0).ZDBDH;
        doAIIocationStroage.zdbhxmh = str;
        doAIIocationStroage.dataHandler = uploadHandler;
        doAIIocationStroage.RunDataAsync();

    }

    //上传的回调
    @SuppressLint("HandlerLeak")
    private Handler uploadHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                // On success the server's message text is shown as given.
                Tools.ShowToast((String) msg.obj);
                getData(mSearchStr);
            } else {
                Tools.ShowToast("入库失败,请重试!");
                // A failed upload closes the screen instead of keeping the ticked rows.
                finish();
            }
        }

        ;
    };


    //获取数据的回调
    @SuppressLint("HandlerLeak")
    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A failed query leaves the current list and header unchanged, and no progress dialog
            // is involved for searches.
            if (msg.arg1 == 0) {
                List<AlIocationStorageBase> base = (List<AlIocationStorageBase>) msg.obj;
                mDatas.clear();
                // Replacing the list also drops all ticks, since the new items carry their own
                // isSelect values.
                mDatas.addAll(base);

                if (mDatas.size() == 0)
                    mAdapter.setEmptyView(R.layout.entry_empty, mRecyView);
                else setHeadViewData(mDatas.get(0));


                mAdapter.notifyDataSetChanged();
            }
        }

        ;
    };

    private void getData(String str) {
        getAIIocationingStorage.searchStr = str;
        getAIIocationingStorage.dataHandler = dataHandler;
        getAIIocationingStorage.RunDataAsync();
    }

    //扫码结果填入搜索框
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used whenever the scanner returns data, without checking resultCode.
        if (requestCode == ZXING_CODE && data != null) {
            String s = data.getStringExtra("data");
            Log.i(TAG, "onActivityResult: +" + s);
            // Setting the text fires the TextWatcher, so a scan starts a search with the scanned
            // code.
            edSreach.setText(s);
        }
    }

    @Override
    public void onSelect(int position, AlIocationStorageBase base) {
        // Flips the tick on the item at that index, and a full redraw shows the new state.
        mDatas.get(position).isSelect = !mDatas.get(position).isSelect;
        mAdapter.notifyDataSetChanged();
    }
}
