/*
 * Lets the user type a material name, runs an asynchronous GxckGetmaterial query with it, and
 * lists the returned material names one per row. Results arrive on matnrHandler, which refills
 * both the display strings in lists and the MaterialBean rows in materialBeanList, so the two stay
 * aligned by index. Tapping a row packs that row's name and code into a singlekucundiandata,
 * returns it to the caller as the RESULT_OK extra "datas" and closes the screen. onCreate must
 * bind views before building the adapter, and must build the adapter before listeners are
 * attached.
 */
package com.renvora.sdny.gongxiangcangku.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.gongxiangcangku.bean.MaterialBean;
import com.renvora.sdny.gongxiangcangku.opt.GxckGetmaterial;
import com.renvora.sdny.sapbangding_kucundian.singlekucundiandata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class EditTextSearchListActivity extends BaseAppCompatActivity {


    /**
     *物资查询
     */
    private RecyclerView mRecyclerView;
    /**
     * Backed directly by lists, so changes to lists only appear after notifyDataSetChanged.
     */
    private EditViewListAdapter mAdapter;


    /**
     * 搜索按钮
     */
    private EditText_Del editTextDel;
    private TextView tvSearch;
    //物料条目
    private List<String> lists;
    //物资实体
    private List<MaterialBean> materialBeanList;


    /**
     * Runs on the thread that created the activity and receives the query results posted by
     * GxckGetmaterial. An arg1 of 0 is handled as a result; any other value leaves both lists
     * untouched but still refreshes the view.
     */
    private Handler matnrHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.arg1==0){
                materialBeanList = (List<MaterialBean>) msg.obj;
                if(null!=materialBeanList){
                    // Clearing before refilling keeps lists and materialBeanList the same length,
                    // so adapter position i refers to materialBeanList element i.
                    lists.clear();
                    for (int i = 0; i < materialBeanList.size(); i++) {
                        //物资名称
                        lists.add(materialBeanList.get(i).RSTXTMD);
                    }
                }else{
                    // With no result object, materialBeanList is now null, but lists is empty too,
                    // so no row remains for initReturn to read.
                    lists.clear();
                    mAdapter.setEmptyView(R.layout.entry_empty,mRecyclerView);
                }
            }
            mAdapter.notifyDataSetChanged();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_edittext_search);
        initView();
        initData();
        setListener();
    }

    private void initData() {
        lists = new ArrayList<>();
        materialBeanList = new ArrayList<>();
        mAdapter = new EditViewListAdapter(R.layout.item_one_textview, lists);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setListener() {
        tvSearch.setOnClickListener(view -> {
            getWuziData();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            initReturn(position);
        });

    }

    /**
     * The caller receives this result in its activity-result callback. position indexes
     * materialBeanList because its order matches lists.
     */
    private void initReturn(int position) {
        singlekucundiandata data= new singlekucundiandata();
        data.name = materialBeanList.get(position).RSTXTMD;
        data.code = materialBeanList.get(position).MATERIAL;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("datas",data);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    private void initView() {
        PrepareComponents();
        mRecyclerView = findViewById(R.id.rv_search_list);
        editTextDel = findViewById(R.id.ed_search_text);
        tvSearch = findViewById(R.id.tv_search_btn);
    }

    /**
     * 根据物资查询
     */
    private void getWuziData(){
        String wuziName =  editTextDel.getText().toString();
        // An empty field sends no query and leaves the current list as it is.
        if(wuziName.length() > 0){
            GxckGetmaterial getmaterial = new GxckGetmaterial();
            getmaterial.name = wuziName;
            getmaterial.dataHandler = matnrHandler;
            getmaterial.RunDataAsync();
        }
    }

    static class EditViewListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public EditViewListAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_item_one_name,item);
        }
    }
}
