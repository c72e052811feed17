/*
 * Shows the user's bill history as a list, lets the user tick rows, and sends the ticked rows'
 * t_details_id values in one request. onCreate wires the views and calls initInter, whose
 * asynchronous get_account_history reply reaches dataHandler, which appends rows to mDatas and
 * builds an AdapterHeader over them. Selection state is kept in three places that must change
 * together: the adapter's isSelected map keyed by position, mData2 holding the chosen row objects,
 * and list holding their ids, which listToString joins into selectedIds. The download button sends
 * selectedIds through get_account_invoce, and on success dataHandler1 sets iskaipiao to 1 on the
 * sent rows and clears all selection state.
 */
package com.renvora.zhaoren;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvora.jngs.activity.get_account_history;
import com.renvora.jngs.activity.get_account_invoce;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.shichang.model.AccountHistoryListBase;
import com.renvora.sdny.shichang.model.AccountListBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 账单历史
 */
public class AccountHistoryActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    public List<AccountHistoryListBase> mDatas;
    private RecyclerView RecyclerView2;
    public List<AccountListBase> mDatas2;
    /**
     * Row objects currently ticked; its size feeds the "已选中" counter and the non-empty check
     * before sending.
     */
    public List<AccountHistoryListBase> mData2 = new ArrayList<>();
    private Button btnBack;
    private TextView textView;
    private AdapterHeader adapterContent;
    private AdapterHeader2 adapterContent2;
    private Button btnDownload;
    /**
     * Rebuilt from list after every toggle and reset to "" after a successful send.
     */
    private String selectedIds;//选中账单的id，以逗号分隔
    /**
     * Set true by a selecting tap and false by a deselecting tap or a successful send, so it
     * reflects only the most recent action, not whether any row is still ticked.
     */
    private boolean isKai;
    /**
     * Written by AdapterHeader2 while binding its selected row.
     */
    private String mBankId = "";//bank_id

    /**
     * t_details_id strings of ticked rows in tap order; List.remove(Object) on deselect drops the
     * first equal string.
     */
    List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_history);
        SetAppTitle("账单历史");
        // Must exist before dataHandler appends the first reply.
        mDatas = new ArrayList<>();
        btnBack = findViewById(R.id.quxiaobutton);
        btnDownload = findViewById(R.id.btn_download);
        textView = findViewById(R.id.btn_count);
        initRecyclerView();
        btnBack.setOnClickListener(this);
        // Called after initRecyclerView so the RecyclerView is found before the reply can arrive.
        initInter();
    }

    /**
     * 获取账单列表
     */
    private void initInter() {
        //账单历史
        showProgressDialog();
        // The request carries the user id from Const.gz_userinfo and the inherited strCurrentPage;
        // its reply is delivered to dataHandler.
        get_account_history get_account_history = new get_account_history();
        get_account_history.uid = Const.gz_userinfo.id;
        get_account_history.dataHandler = dataHandler;
        get_account_history.currentPage = strCurrentPage;
        get_account_history.RunDataAsync();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.history_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    /**
     * Runs on the thread that created the activity; arg1 of 0 means success with the row list in
     * obj, anything else shows an error toast.
     */
    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                List<AccountHistoryListBase> templist = (List<AccountHistoryListBase>) msg.obj;
                // Appends rather than replaces, so a second reply would add its rows after the
                // existing ones.
                mDatas.addAll(templist);
                // A new adapter per reply; its constructor calls init1, so isSelected gets a false
                // entry for every current position before any bind unboxes it.
                adapterContent = new AdapterHeader(mDatas);
                recyclerView.setAdapter(adapterContent);
                if (mDatas.size() == 0) {
                    Tools.ShowToast( "获取数据为空");
                }
            } else {
                Tools.ShowToast( "接口异常");
            }
        }
    };

    private class AdapterHeader extends RecyclerView.Adapter<AdapterHeader.ViewHolder> {

        private List<AccountHistoryListBase> datas;
        /**
         * Position-to-ticked map; onBindViewHolder unboxes get(position), so every position from 0
         * to size-1 needs a key.
         */
        public HashMap<Integer, Boolean> isSelected;

        public AdapterHeader(List<AccountHistoryListBase> data) {
            this.datas = data;
            init1();

        }

        /**
         * When null no item-level listener is attached and taps are handled only by the
         * linearLayout listener below.
         */
        OnItemClickLitener mOnItemClickLitener;

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_account_history_list, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Rebuilds the map with every row unticked, e.g. 3 rows give {0:false, 1:false, 2:false};
         * used by the constructor and after a successful send.
         */
        private void init1() {
            isSelected = new HashMap<Integer, Boolean>();
            // 初始化数据
            for (int i = 0; i < datas.size(); i++) {
                isSelected.put(i, false);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Reads the outer mDatas, which is the same list passed in as datas.
            holder.tvContent.setText(mDatas.get(position).jiaoylsh + "");
            holder.tvCode.setText(mDatas.get(position).zhuanczh + "");
            holder.tvZhuanchu.setText(mDatas.get(position).zhuanczhmc + "");
            holder.tvMuch.setText(mDatas.get(position).jiaoyije + "");
            holder.tvDate.setText(mDatas.get(position).jiaoyirq + "");
            // Tick state is restored from the map on every bind because a recycled holder still
            // shows its previous row's state.
            holder.checkBox.setChecked(isSelected.get(position));
            holder.itemView.setSelected(isSelected.get(position));

            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives the position at click time rather than the one
                        // captured at bind time.
                        mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                    }
                });
            }

            // Toggles one row: rows with iskaipiao 1 are rejected before any state changes;
            // otherwise the map, mData2 and list move together. Example: tapping rows 0 and 2 with
            // ids "a" and "c" gives list [a, c], selectedIds "a,c" and a count of 2; tapping row 0
            // again gives [c], "c" and 1.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if (mDatas.get(position).iskaipiao==1){
                       Toast.makeText(getApplicationContext(),"已经开票，禁止重复开票",Toast.LENGTH_SHORT).show();
                       return;
                   }
                    if (!adapterContent.isSelected.get(position)) {
                        adapterContent.isSelected.put(position, true);
                        adapterContent.notifyItemChanged(position);
                        mData2.add(mDatas.get(position));
                        //已开票的不能重复开票
                        if (mDatas.get(position).iskaipiao!=1) {
                            list.add(mDatas.get(position).t_details_id);
                        }
                       selectedIds = listToString(list, ",");
                        isKai = true;
                    } else {
                        adapterContent.isSelected.put(position, false);
                        adapterContent.notifyItemChanged(position);
                        // Removes by equality, i.e. the same row object added when it was ticked.
                        mData2.remove(mDatas.get(position));
                        list.remove(mDatas.get(position).t_details_id);
                        selectedIds = listToString(list, ",");
                        isKai = false;
                    }

                    textView.setText("已选中：" + mData2.size() + "个");
                }
            });

            // The label is recomputed on every bind, so after dataHandler1 flips the flag and
            // rebinds, sent rows show "已开票".
            if (mDatas.get(position).iskaipiao==1){
                holder.tvOpen.setText("已开票");
                holder.tvOpen.setTextColor(getResources().getColor(R.color.huanxin_btn_logout_normal));
            } else{
                holder.tvOpen.setText("未开票");
                holder.tvOpen.setTextColor(getResources().getColor(R.color.black));
            }

            // The listener is replaced on every bind, but each copy reads the fields at click
            // time, so all behave alike. The button stays disabled until dataHandler1 re-enables
            // it, blocking a second request while one is pending; bankid is sent empty.
            btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                      if(mData2.size()!=0){
                          btnDownload.setEnabled(false);
                          get_account_invoce get_account_invoce=new get_account_invoce();
                          get_account_invoce.uid=Const.gz_userinfo.id;
                          get_account_invoce.zhangdan_ids= selectedIds+"";
                          get_account_invoce.bankid= "";
                          get_account_invoce.dataHandler=dataHandler1;
                          get_account_invoce.currentPage =strCurrentPage;
                          get_account_invoce.RunDataAsync();
                      }else{
                          Toast.makeText(getApplicationContext(), "至少选择一项", Toast.LENGTH_SHORT).show();
                      }
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvContent;
            TextView tvCode;
            TextView tvMuch;
            TextView tvZhuanchu;
            CheckBox checkBox;
            private LinearLayout linearLayout;
            TextView tvDate;
            TextView tvOpen;


            public ViewHolder(View itemView) {
                super(itemView);

                tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                tvCode = (TextView) itemView.findViewById(R.id.tv_code);
                // View ids don't follow field names: tvMuch is tv_code3, tvZhuanchu tv_code2 and
                // tvDate tv_code4.
                tvMuch = (TextView) itemView.findViewById(R.id.tv_code3);
                tvZhuanchu = (TextView) itemView.findViewById(R.id.tv_code2);
                checkBox = (CheckBox) itemView.findViewById(R.id.preview_checkbox);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_contaner);
                tvDate = (TextView) itemView.findViewById(R.id.tv_code4);
                tvOpen= (TextView) itemView.findViewById(R.id.tv_kaipiao);
            }
        }
    }

    /**
     * Handles the send reply; on failure obj is shown as a String message, and in both cases the
     * download button is re-enabled.
     */
    private Handler dataHandler1 = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {//账单去开票
                Toast.makeText(getApplicationContext(), "开票成功", Toast.LENGTH_SHORT).show();
                for (AccountHistoryListBase item : mData2) {
                    // These are the same objects held in mDatas, so the flag change is what the
                    // rebind below displays and what later blocks reselecting them.
                    item.iskaipiao = 1;
                }
                mData2.clear();
                list.clear();
                selectedIds = "";
                isKai = false;
                // init1 must run before notifyDataSetChanged so the rebind reads every row as
                // unticked.
                adapterContent.init1();
                adapterContent.notifyDataSetChanged();
                textView.setText("已选中：" + mData2.size() + "个");
            } else {
                Tools.ShowToast((String) msg.obj);
            }
            btnDownload.setEnabled(true);
        }
    };

    /**
     * Same pattern as dataHandler for bank accounts: appends to mDatas2, installs an
     * AdapterHeader2 and routes row taps to its single selection.
     */
    private Handler dataHandler2 = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {

                List<AccountListBase> templist2 = (List<AccountListBase>) msg.obj;
                mDatas2.addAll(templist2);
                adapterContent2 = new AdapterHeader2();
                RecyclerView2.setAdapter(adapterContent2);
                adapterContent2.setOnItemClickLitener(new OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        adapterContent2.setSelection(position);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });

                if (mDatas2.size() == 0) {
                    Tools.ShowToast( "获取数据为空");
                }
            } else {
                Tools.ShowToast( "接口异常");
            }
        }
    };

    /**
     * Single-choice list over mDatas2; only the row at selected is shown ticked.
     */
    private class AdapterHeader2 extends RecyclerView.Adapter<AdapterHeader2.ViewHolder> {

        OnItemClickLitener mOnItemClickLitener;

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_account_msg, parent, false);
            return new ViewHolder(view);
        }

        /**
         * -1 means no row is selected, since positions start at 0.
         */
        private int selected = -1;

        /**
         * Rebinds everything so the previously ticked row unticks, e.g. moving from 1 to 3 redraws
         * both rows.
         */
        public void setSelection(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

            viewHolder.tvContent.setText(mDatas2.get(position).bank_name + "");
            viewHolder.tvCode.setText(mDatas2.get(position).bank_account + "");
            viewHolder.tvCode1.setText(mDatas2.get(position).bank_khh + "");
            if (selected == position) {
                viewHolder.checkBox.setChecked(true);
                viewHolder.itemView.setSelected(true);
                // mBankId changes only as a side effect of binding the selected row, so it holds
                // that row's id once the row has been drawn.
                mBankId=mDatas2.get(position).id;
            } else {
                viewHolder.checkBox.setChecked(false);
                viewHolder.itemView.setSelected(false);
            }

            if (mOnItemClickLitener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mDatas2.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvContent;
            TextView tvCode;
            TextView tvCode1;
            RelativeLayout linearLayout;
            CheckBox checkBox;

            public ViewHolder(View itemView) {
                super(itemView);

                tvContent = (TextView) itemView.findViewById(R.id.edt_name);
                tvCode = (TextView) itemView.findViewById(R.id.edt_start_time);
                linearLayout = (RelativeLayout) itemView.findViewById(R.id.ll_contaner);
                checkBox = (CheckBox) itemView.findViewById(R.id.cb_checkbox);
                tvCode1 = (TextView) itemView.findViewById(R.id.edt_start_time_rule);
            }
        }
    }
    /**
     * Puts a comma between elements and none after the last; a null or empty list gives "".
     * Example: [a, b, c] gives "a,b,c".
     */
    public static String listToString(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i) + ",");
                } else {
                    sb.append(list.get(i));
                }

            }
        }
        return sb.toString();
    }
    @Override
    public void onClick(View v) {

        // Only the back button is registered with this listener; it closes the screen.
        switch (v.getId()) {

            case R.id.quxiaobutton:
                finish();
                break;
        }

    }
}
