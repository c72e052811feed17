/*
 * Shows the top-level entry types in a vertical list. They are read from the local EntryTypeDao
 * store, and when that store holds nothing they are first fetched through GetEntryTypeData and
 * saved. onCreateView binds the list view, and initData builds the adapter and picks local or
 * remote loading. typeHandler finishes the remote path by inserting, re-querying and refreshing.
 * Tapping a row broadcasts the chosen type instead of navigating, so the host screen decides what
 * follows.
 */
package com.renvora.sdny.citiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.adapter.DaLeiAdapter;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdny.citiao.database.EntryTypeDao;
import com.renvora.sdny.citiao.dataopt.GetEntryTypeData;
import com.renvora.sdny.citiao.model.EntryTypeBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class DaLeiFragment extends BaseFragment {


    private final String TAG = getClass().getSimpleName();

    private List<EntryTypeBase> mDatas;
    private GetEntryTypeData getEntryTypeData;
    private DaLeiAdapter mAdapter;
    private RecyclerView mRecyView;

    /**
     * Receives the GetEntryTypeData result: arg1 of 0 means success with the list in obj. A
     * non-zero arg1, an empty or null list, or a non-zero insertAll result each close the dialog,
     * show a toast and finish the host activity.
     */
    private Handler typeHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1==0){
               List<EntryTypeBase> typeBaseList = (List<EntryTypeBase>) msg.obj;
                if (typeBaseList==null||typeBaseList.size()==0){
                    closeProgressDialog();
                    Tools.ShowToast("获取数据失败,请重试");
                    getActivity().finish();
                    return;
                }
                // The rows are stored first and the list is then rebuilt from the store with type
                // "1", so the remote path shows the same query as the already-cached path in
                // initData.
                int a = EntryTypeDao.insertAll((typeBaseList));
                if (a != 0) {
                    closeProgressDialog();
                    Tools.ShowToast("添加数据出现问题");
                    getActivity().finish();
                    return;
                }
                mDatas.addAll(EntryTypeDao.selectAllForType("1"));
                mAdapter.notifyDataSetChanged();
                closeProgressDialog();
            }else {
                closeProgressDialog();
                Tools.ShowToast("获取数据失败,请重试");
                getActivity().finish();
            }


        }
    };



    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dalei,container,false);
        mRecyView = view.findViewById(R.id.fragment_dalei_data);
        //调用初始化数据
        initData();
        //设置监听
        setListener();
        return view;
    }


    private void initData(){
        mDatas = new ArrayList<>();
        getEntryTypeData = new GetEntryTypeData();
        mAdapter = new DaLeiAdapter(R.layout.item_entry_dalei,mDatas);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyView.setLayoutManager(manager);
        mRecyView.setAdapter(mAdapter);
        LogUtil.i(TAG, "initData: 现在的数量"+EntryTypeDao.GetAllCount());
        //判断有无数据，如果有进行填充，如果没有加载数据
        if (EntryTypeDao.GetAllCount()==0){
            //加载数据
            getData();
        }else{
            //直接填充
            showProgressDialog("");
            // A count above zero means the types were stored on an earlier run, so no network
            // request is made and the dialog only wraps a synchronous query.
            mDatas.addAll(EntryTypeDao.selectAllForType("1"));
            mAdapter.notifyDataSetChanged();
            closeProgressDialog();
        }
    }

    /**设置item的监听事件*/
    private void setListener(){
        // The tapped EntryTypeBase travels as the "data" extra of a broadcast with action
        // CHOOSE_ENTRY_TYPE_FRAGMENT_CHANGE, for whatever receiver is registered for that action.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EntryTypeBase base = (EntryTypeBase) adapter.getItem(position);
                LogUtil.i(TAG, "onItemClick: "+base.name);
                Intent intent = new Intent();
                intent.putExtra("data",base);
                intent.setAction("CHOOSE_ENTRY_TYPE_FRAGMENT_CHANGE");
                getContext().sendBroadcast(intent);

            }
        });
    }

    private void getData(){
        showProgressDialog("");
        // The handler is attached before RunDataAsync so that the result is delivered to
        // typeHandler.
        getEntryTypeData.dataHandler = typeHandler;
        getEntryTypeData.RunDataAsync();
    }


}
