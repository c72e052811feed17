/*
 * Lets the user pick a property unit from a list loaded asynchronously and returns the choice to
 * the caller. initData builds the adapter over the lists field and starts the request.
 * matnrHandler stores the returned beans in sqList and copies each name into lists in the same
 * order, so a row position is also an index into sqList. Tapping a row sends the matching name and
 * sqid back with result code 1203 and closes the screen.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.shichang.dataopt.do_get_daifa_shangquanlist;
import com.renvora.sdny.shichang.model.SelectSahngquanBean;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPririvexActivity extends BaseAppCompatActivity {

    /**
     * Display names backing the adapter; this list is cleared and refilled in place because the
     * adapter holds the same list object.
     */
    private List<String> lists;
    /**
     * Beans from the request, index-aligned with lists; each successful response replaces this
     * reference.
     */
    private List<SelectSahngquanBean> sqList;
    private RelativeLayout sousuo_r;
    private TextView tvSearch;
    private RecyclerView mRecyclerView;


    private EditViewListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_edittext_search);
        initView();
        initData();
        setListener();
    }

    private void initData() {
        //adapter
        lists = new ArrayList<>();
        sqList = new ArrayList<>();
        // setListener uses mAdapter, so initData must run before it.
        mAdapter = new EditViewListAdapter(R.layout.item_one_textview, lists);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        getSahngquanData();
    }

    private void setListener() {
        // The shared layout's search bar and button are hidden; this screen only lists and picks.
        sousuo_r.setVisibility(View.GONE);
        tvSearch.setVisibility(View.GONE);
        mAdapter.setOnItemClickListener((adapter, view, position) -> initReturn(position));
    }

    private void initReturn(int position) {
        Intent intent = new Intent();
        intent.putExtra("name", sqList.get(position).name);
        intent.putExtra("sqid", sqList.get(position).sqid);
        // Result code 1203 carries the tapped row's name and sqid; for example, tapping row 2
        // returns the fields of sqList.get(2).
        setResult(1203, intent);
        finish();
    }


    private void initView() {
        PrepareComponents();
        SetAppTitle("请点击选择产权单位");
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_search_list);
        sousuo_r = (RelativeLayout) findViewById(R.id.sousuo_r);
        tvSearch = (TextView) findViewById(R.id.tv_search_btn);
    }

    private void getSahngquanData() {
        do_get_daifa_shangquanlist do_get_daifa_shangquanlist = new do_get_daifa_shangquanlist();
        do_get_daifa_shangquanlist.dataHandler = matnrHandler;
        do_get_daifa_shangquanlist.RunDataAsync();
    }

    private Handler matnrHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A non-zero arg1 leaves both lists untouched and only refreshes the adapter. A null
            // list shows the empty view, while an empty list clears the rows without setting it.
            if (msg.arg1 == 0) {
                sqList = (List<SelectSahngquanBean>) msg.obj;
                if (sqList != null) {
                    lists.clear();
                    for (int i = 0; i < sqList.size(); i++) {

                        String str = sqList.get(i).name;
                        lists.add(str);
                    }

                } else {
                    mAdapter.setEmptyView(R.layout.entry_empty, mRecyclerView);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    };

    static class EditViewListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public EditViewListAdapter(int id, List<String> lists) {
            super(id, lists);
        }

        @Override
        protected void convert(BaseViewHolder holder, String s) {
            holder.setText(R.id.tv_item_one_name, s);
        }
    }
}
