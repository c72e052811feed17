/*
 * Shows a vertical list of messages for the logged-in user. onCreate creates the empty list,
 * starts an asynchronous load and then sets up the RecyclerView. The load answers later through
 * dataHandler on the main thread, which appends the received rows to mDatas and installs a fresh
 * AdapterHeader. Each row of that adapter reads mDatas directly, so the list and the adapter share
 * that one collection. The top-left button only closes the screen.
 */
package com.renvora.sdny;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvora.jngs.activity.get_dzht_message;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.shichang.model.ClarificationOptionBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class ClarificationActivity extends BaseAppCompatActivity {


    RecyclerView recyclerView;
    AdapterHeader adapterContent;
    /** 列表数据源 */
    public List<ClarificationOptionBase> mDatas;
    private int length = 0;

    /**
     * Receives the result of the request started in initInter; arg1 of 0 means success with the
     * row list in obj, and any other value is treated as a failure that only shows a toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();// 取消等待框
            if (msg.arg1 == 0) {
                List<ClarificationOptionBase> noticesList = (List<ClarificationOptionBase>) msg.obj;
                mDatas.addAll(noticesList);
                adapterContent = new AdapterHeader();
                // A new adapter is set each time a result arrives, so the view is rebuilt from the
                // whole of mDatas rather than notified of the added rows.
                recyclerView.setAdapter(adapterContent);

                if (mDatas.size() == 0) {// 空
                    Tools.ShowToast("获取数据为空");
                }

            } else {// 获取失败

                Tools.ShowToast("用户信息不完整或者账号无此权限！");
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clarification);
        SetAppTitle("澄清答疑");


        mDatas = new ArrayList<ClarificationOptionBase>();

        // The request starts before the RecyclerView is looked up; the handler is bound to the
        // main thread's queue, so its reply cannot run until onCreate has returned and
        // recyclerView is set.
        initInter();

        initRecyclerView();


        this.btn_TopLeftButton = ((Button) findViewById(ResourceUtils.getId(this, "quxiaobutton")));
        this.btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initInter() {
        showProgressDialog();// 显示等待框
        get_dzht_message get_dzht_message = new get_dzht_message();
        get_dzht_message.uid = Const.gz_userinfo.id;
        get_dzht_message.dataHandler = dataHandler;
        // strCurrentPage is inherited from the base activity; this screen asks for that one page
        // only and has no paging of its own.
        get_dzht_message.currentPage = strCurrentPage;
        get_dzht_message.RunDataAsync();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.mRecycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }


    private class AdapterHeader extends RecyclerView.Adapter<AdapterHeader.ViewHolder> {

        @NonNull
        @Override
        public AdapterHeader.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_answer, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final AdapterHeader.ViewHolder viewHolder, int i) {

            // The empty-string prefix makes a null field show as the text "null" instead of
            // passing null to setText.
            viewHolder.tvTitle.setText(""+mDatas.get(i).msgName);//消息类型
            viewHolder.tvContent.setText(""+mDatas.get(i).msgContent);//消息内容
            viewHolder.tvDate.setText(""+mDatas.get(i).createDate);//创建时间
            viewHolder.tvCompany.setText(""+mDatas.get(i).acceptUsers);//接收人


        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvContent, tvCompany, tvDate;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvContent = itemView.findViewById(R.id.tv_content);
                tvCompany = itemView.findViewById(R.id.tv_company);
                tvDate = itemView.findViewById(R.id.tv_date);
            }
        }
    }
}
