/*
 * Shows the line items of one invoicing request as a vertical list. onCreate wires the back
 * button, prepares the RecyclerView and mDatas, and reads the request id from the "id" extra
 * before calling initInter. initInter starts an asynchronous fetch keyed by the current user id
 * and that request id. The result returns through dataHandler1, which appends the rows to mDatas
 * and attaches a new AdapterHeader2 that reads mDatas on every bind.
 */
package com.renvora.zhaoren;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvora.jngs.activity.get_account_history_details;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.shichang.model.AccountHistoryDeailsListBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class InvoiceDetailsActivty extends BaseAppCompatActivity implements View.OnClickListener {


    private Button btnBack;

    /**
     * Shared by the activity and the adapter: the adapter keeps no copy, so getItemCount and every
     * bind read this list as it stands.
     */
    public   List<AccountHistoryDeailsListBase> mDatas;
    /**
     * Stays empty when the launching intent has no "id" extra, so the request is then sent with an
     * empty id instead of null.
     */
    private String mid = "";

    private RecyclerView recyclerView;
    private AdapterHeader2 adapterContent2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_details_activty);
        SetAppTitle("开票详情");
        btnBack = findViewById(R.id.quxiaobutton);
        btnBack.setOnClickListener(this);
        initRecyclerView();
        // Created before initInter runs, so the callback's addAll always finds a list.
        mDatas=new ArrayList<>();
        Intent intent = getIntent();
        if (intent.getStringExtra("id") != null) {
            mid = intent.getStringExtra("id");
        }

        initInter();
    }


    //入口
    private void initInter() {
        // Closed again at the top of dataHandler1, on both success and failure.
        showProgressDialog();
        get_account_history_details get_account_msg_detailsPro = new get_account_history_details();
        get_account_msg_detailsPro.uid = Const.gz_userinfo.id;
        get_account_msg_detailsPro.kaipiaoid = mid;
        get_account_msg_detailsPro.dataHandler = dataHandler1;

        // strCurrentPage comes from the base activity and is not changed here, so only that one
        // page is requested.
        get_account_msg_detailsPro.currentPage = strCurrentPage;
        get_account_msg_detailsPro.RunDataAsync();
    }

    //回调
    private Handler dataHandler1 = new Handler() {
        // An arg1 of 0 means success, with obj holding the row list. Any other value only shows an
        // error toast and leaves the list unchanged. The no-argument Handler built in a field
        // initializer binds to the Looper of the thread creating the activity, the main thread, so
        // it may touch views.
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            closeProgressDialog();

            if (msg.arg1 == 0) {
                List<AccountHistoryDeailsListBase> list = (List<AccountHistoryDeailsListBase>) msg.obj;
                // Appends rather than replaces, so rows from each successful callback accumulate
                // in the list.
                mDatas.addAll(list);
                adapterContent2 = new AdapterHeader2();
                recyclerView.setAdapter(adapterContent2);
                // Checked after the adapter is attached, so an empty result still leaves an empty
                // adapter in place.
                if (mDatas.size() == 0) {
                    Tools.ShowToast("获取数据为空");
                }
            } else {
                Tools.ShowToast("获取数据错误");
            }

        }
    };
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.quxiaobutton) {
            finish();
        }
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.history_details_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private class AdapterHeader2 extends RecyclerView.Adapter<AdapterHeader2.ViewHolder> {
        @NonNull
        @Override
        public AdapterHeader2.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_account_msg_detail, viewGroup, false);
            return new AdapterHeader2.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AdapterHeader2.ViewHolder holder, int i) {
            // Prefixing with "" turns numbers into their decimal text and turns a null field into
            // the text "null".
            holder.tvContent.setText("" + mDatas.get(i).jiaoylsh);
            holder.tvCode.setText("" + mDatas.get(i).zhuanczh);
            holder.tvCode2.setText("" + mDatas.get(i).zhuanczhmc);
            holder.tvCode3.setText("" + mDatas.get(i).jiaoyije);
            holder.tvCode1.setText("" + mDatas.get(i).rt_time);

        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvContent;
            TextView tvCode;
            TextView tvCode2;
            TextView tvCode1;
            TextView tvCode3;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvContent = itemView.findViewById(R.id.edt_name);
                tvCode = itemView.findViewById(R.id.edt_start_time);
                tvCode2 = itemView.findViewById(R.id.edt_start_time_rule);
                tvCode3 = itemView.findViewById(R.id.edt_start_time_rule2);
                // tvCode3 takes the rule2 view and tvCode1 the rule3 view, which is where
                // onBindViewHolder puts the amount and the time.
                tvCode1 = itemView.findViewById(R.id.edt_start_time_rule3);


            }
        }
    }
}
