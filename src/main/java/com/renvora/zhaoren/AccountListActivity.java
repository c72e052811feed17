/*
 * Lists the user's bank accounts and opens screens to add one or view one, reloading the list when
 * either returns RESULT_OK. onCreate calls getAccountList, whose asynchronous get_account_list
 * reply reaches dataHandler, which appends rows to mDatas, installs a fresh AdapterHeader and
 * shows an add button in the title bar. Tapping a row starts AccountDetailsActivity with request
 * code 666, the add button starts AccountAddActivity with 999, and onActivityResult clears mDatas
 * and fetches again for either code.
 */
package com.renvora.zhaoren;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.activity.get_account_list;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.shichang.model.AccountListBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户列表
 */
public class AccountListActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    public List<AccountListBase> mDatas;
    private Button btnBack;
    private AdapterHeader adapterContent ;
    private TextView right_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);

        btnBack = (Button)findViewById(R.id.quxiaobutton);
        // Must exist before the first reply is appended.
        mDatas = new ArrayList<>();
        SetAppTitle("银行账户列表");
        initRecyclerView();

        btnBack.setOnClickListener(this);
        getAccountList();
    }

    /**
     * 获取账户列表
     */
    private void getAccountList(){
        //账户列表
        showProgressDialog();
        // The request carries the user id from Const.gz_userinfo and the inherited strCurrentPage;
        // its reply goes to dataHandler.
        get_account_list get_account_list = new get_account_list();
        get_account_list.uid = Const.gz_userinfo.id;
        get_account_list.dataHandler = dataHandler;
        get_account_list.currentPage = strCurrentPage;
        get_account_list.RunDataAsync();
    }

    private  void initRecyclerView(){

        recyclerView = (RecyclerView) findViewById(R.id.account_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    /**
     * arg1 of 0 means success with the account list in obj; the add button below is set up after
     * either outcome, so it appears even when the fetch fails.
     */
    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                List<AccountListBase> templist = (List<AccountListBase>) msg.obj;
                // Appends; onActivityResult clears mDatas before refetching so a reload does not
                // duplicate rows.
                mDatas.addAll(templist);
                adapterContent = new AdapterHeader();
                recyclerView.setAdapter(adapterContent);
                if(mDatas.size() == 0){ Tools.ShowToast( "获取数据为空");}
            }else {
                Tools.ShowToast("获取数据失败");
            }
            right_btn = (TextView) findViewById(R.id.right_btn);
            right_btn.setVisibility(View.VISIBLE);
            right_btn.setText("添加账户");
            right_btn.setTextSize(16);
            right_btn.setOnClickListener((view) -> {
                Intent gotoBindPhone = new Intent(getApplicationContext(), AccountAddActivity.class);
                startActivityForResult(gotoBindPhone,999);
            });
        }
    };

    /**
     * Reads the activity's mDatas directly instead of keeping its own list.
     */
    private class AdapterHeader extends RecyclerView.Adapter<AdapterHeader.ViewHolder> {

        public AdapterHeader() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_account_list, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Empty name or code hides that line; the VISIBLE branches are needed because a
            // recycled holder may have been hidden for an earlier row.
            if(TextUtils.isEmpty(mDatas.get(position).bank_name)){
                holder.rl_backname.setVisibility(View.GONE);
            }else{
                holder.rl_backname.setVisibility(View.VISIBLE);
                holder.tvContent.setText(mDatas.get(position).bank_name+"");
            }
            if(TextUtils.isEmpty(mDatas.get(position).bank_code)){
                holder.rl_backcode.setVisibility(View.GONE);
            }else{
                holder.rl_backcode.setVisibility(View.VISIBLE);
                holder.tvCode.setText(mDatas.get(position).bank_code+"");
            }
            holder.tvzhanghu.setText(mDatas.get(position).bank_account+"");
            holder.tvkaihuhang.setText(mDatas.get(position).bank_khh+"");

                // The account id goes out under the "userId" key; id + "" turns it into a string,
                // so a null id becomes "null".
                holder.linearLayout.setOnClickListener((v) ->{
                    Intent showDetailIntent = new Intent(getApplicationContext(), AccountDetailsActivity.class);
                    String itemId = mDatas.get(position).id+"";
                    showDetailIntent.putExtra("userId",itemId);
                    startActivityForResult(showDetailIntent,666);
                });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvContent;
            TextView tvCode;
            TextView tvzhanghu;
            TextView tvkaihuhang;
            LinearLayout linearLayout;
            RelativeLayout rl_backname;
            RelativeLayout rl_backcode;
            public ViewHolder(View itemView) {
                super(itemView);
                tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                tvCode = (TextView) itemView.findViewById(R.id.tv_code);
                tvzhanghu = (TextView) itemView.findViewById(R.id.yinghang_code);
                tvkaihuhang = (TextView) itemView.findViewById(R.id.kaihuyinghang_name);
                linearLayout = (LinearLayout)itemView.findViewById(R.id.ll_contaner);
                rl_backname = (RelativeLayout)itemView.findViewById(R.id.rl_backname);
                rl_backcode = (RelativeLayout)itemView.findViewById(R.id.rl_backcode);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.quxiaobutton:
                finish();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return, from either screen, triggers a reload; cancelled screens leave
        // the list untouched.
        if(resultCode != RESULT_OK)return;
        if(requestCode == 666 || requestCode == 999){
            //经历了有效的删除 添加操作
            mDatas.clear();
            // The check covers a return before the first reply has built an adapter; clearing and
            // notifying empties the view until the new reply arrives.
            if (adapterContent != null) {
                adapterContent.notifyDataSetChanged();
            }
            getAccountList();//重新获取列表
        }


    }
}
