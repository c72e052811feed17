/*
 * Shows one transfer record, passed as the Serializable extra "data", as a list of label and value
 * rows built once in showData. Fields that are null or empty produce no row. If the extra is
 * missing, a toast is shown and the screen closes.
 */
package com.renvora.sdny.gongxiangcangku.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.gongxiangcangku.bean.ChukudanBean;
import com.renvora.sdny.gongxiangcangku.bean.TwoStringBean;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

//调拨单详情
public class TransferOrderDetailsActivity extends BaseAppCompatActivity {

    private RecyclerView mRecyclerView;
    private TransferOrderDetailsAdapter mAdapter;
    private List<TwoStringBean> tData;
    private ChukudanBean mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_order_details);
        initView();
        initData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("调拨单详情");
        mRecyclerView = findViewById(R.id.transfer_order_details_recyclerview);
    }

    private void initData() {
        tData = new ArrayList<>();
        // getSerializableExtra returns null when the extra is absent, which sends initData to the
        // failure branch.
        mData = (ChukudanBean) getIntent().getSerializableExtra("data");
        mAdapter = new TransferOrderDetailsAdapter(R.layout.item_two_string, tData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        if (mData != null) {
            showData();
        } else {
            Tools.ShowToast("获取数据失败");
            // The adapter is already attached but empty, and the screen closes straight after the
            // toast.
            finish();
        }
    }

    /**
     * Rows appear in call order, minus skipped fields; with an empty CHARG the "发货仓库：" row
     * directly follows the name.
     */
    private void showData() {

        setBeanData("物资名：", mData.MAKTX);
        setBeanData("批次号：", mData.CHARG);
        setBeanData("发货仓库：", mData.fhck_name);
        setBeanData("接收仓库：", mData.jsck_name);
        setBeanData("调拨单号：", mData.ZDBDH);
        setBeanData("调拨数量：", mData.ZXDBL);
        setBeanData("创建时间：", mData.ct);
        setBeanData("出库时间：", mData.chuku_time);
        setBeanData("调拨需求号：", mData.ZDBXQ);
        setBeanData("供应商编码：", mData.LIFNR);

        // One redraw after all rows are added to tData, the list the adapter holds.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds a row only for non-null, non-empty values, so blank fields leave no empty labels.
     */
    private void setBeanData(String name, String str) {
        if (str != null && !("".equals(str))) {
            TwoStringBean bean = new TwoStringBean();
            bean.name = name;
            bean.value = str;
            tData.add(bean);
        }

    }

    /**
     * Binds each TwoStringBean's name and value into the two text views of item_two_string.
     */
    private static class TransferOrderDetailsAdapter extends BaseQuickAdapter<TwoStringBean, BaseViewHolder> {

        public TransferOrderDetailsAdapter(int layoutResId, List<TwoStringBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, TwoStringBean item) {
            holder.setText(R.id.item_two_string_name, item.name);
            holder.setText(R.id.item_two_string_value, item.value);
        }
    }
}
