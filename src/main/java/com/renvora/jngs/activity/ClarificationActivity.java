/*
 * Screen listing clarification and Q&A messages for the logged-in user. onCreate sets the title,
 * starts an asynchronous get_dzht_message request and prepares a vertical RecyclerView. The reply
 * arrives through dataHandler, which appends the items to mDatas and attaches a new adapter that
 * binds each item's name, content, date and recipients into adapter_answer rows. The top-left
 * button only closes the screen.
 */
package com.renvora.jngs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.shichang.model.ClarificationOptionBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 澄清答疑
 */
public class ClarificationActivity extends BaseAppCompatActivity {
    private int length = 0;
    RecyclerView recyclerView;
    public List<ClarificationOptionBase> mDatas;
    /**
     * Created with the no-arg constructor, so it is bound to the looper of the thread that builds
     * the activity. It first closes the progress dialog opened in initInter.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();

            if(msg.arg1==0){
                // On success obj must be a list of ClarificationOptionBase. Items are appended, so
                // a second reply would add to the earlier rows rather than replace them.
                List<ClarificationOptionBase> LiulanList = (List<ClarificationOptionBase>) msg.obj;
                mDatas.addAll(LiulanList);
                // Each reply creates and sets a new adapter instead of notifying the old one. The
                // adapter reads mDatas directly.
                adapterContent = new AdapterHeader();
                recyclerView.setAdapter(adapterContent);
                // The empty check runs after the adapter is set, so an empty list shows an empty
                // view and also the toast.
                if(mDatas.size()==0){
                    Tools.ShowToast("获取数据为空");
                }
            }else{
                // Every non-zero arg1 is reported as incomplete user info or missing permission,
                // whatever the actual cause.
                Tools.ShowToast("用户信息不完整或者账号无此权限！");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clarification);
        SetAppTitle("澄清答疑");
        mDatas = new ArrayList<>();
        // initInter runs before initRecyclerView. The handler therefore relies on recyclerView
        // being assigned by the time the reply is handled.
        initInter();
        initRecyclerView();

        btn_TopLeftButton = (Button) findViewById(ResourceUtils.getId(ClarificationActivity.this, "quxiaobutton"));
        btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClarificationActivity.this.finish();
            }
        });
    }

    private void initInter() {
        showProgressDialog();
        get_dzht_message get_message = new get_dzht_message();
        // The query is scoped to the id of the logged-in user in Const.gz_userinfo. strCurrentPage
        // comes from the base activity.
        get_message.uid = Const.gz_userinfo.id;
        get_message.dataHandler = dataHandler;
        get_message.currentPage = strCurrentPage;
        get_message.RunDataAsync();
    }

    //初始化RecyclerView
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.mRecycleview);
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置为垂直布局，这也是默认的
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    //列表的Adapter
    private class AdapterHeader extends RecyclerView.Adapter<AdapterHeader.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_answer, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Concatenating with an empty string turns each field into text whatever its type. A
            // null field is shown as the word null.
            holder.tvTitle.setText(""+mDatas.get(position).msgName);
            holder.tvContent.setText(""+mDatas.get(position).msgContent);
            holder.tvDate.setText(mDatas.get(position).createDate+"");
            holder.tvCompany.setText(""+mDatas.get(position).acceptUsers);

        }

        @Override
        public int getItemCount() {
            // The count comes straight from mDatas, which only dataHandler fills.
            return mDatas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvTitle,tvContent,tvDate,tvCompany;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvContent= (TextView) itemView.findViewById(R.id.tv_content);
                tvCompany= (TextView) itemView.findViewById(R.id.tv_company);
                tvDate= (TextView) itemView.findViewById(R.id.tv_date);



            }
        }
    }
    /**
     * Replaced on every successful reply in dataHandler.
     */
    AdapterHeader adapterContent;
}
