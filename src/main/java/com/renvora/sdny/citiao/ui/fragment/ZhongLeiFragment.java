/*
 * Lists the second-level entry types under a first-level type passed as the "data" argument. They
 * are read synchronously from EntryTypeDao using that type's code and type "2". Tapping a row
 * returns the chosen EntryTypeBase to the calling activity with result code 1001 and closes the
 * activity. A missing argument bundle or a null query result shows a toast and finishes the
 * activity.
 */
package com.renvora.sdny.citiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.renvora.sdny.citiao.model.EntryTypeBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class ZhongLeiFragment extends BaseFragment {

    private final String TAG = getClass().getSimpleName();


    private List<EntryTypeBase> mDatas;
    private DaLeiAdapter mAdapter;
    private RecyclerView mRecyView;

    //一级类型
    private EntryTypeBase base;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_zhonglei, container, false);
        mRecyView = view.findViewById(R.id.fragment_zhonglei_data);
        LogUtil.i(TAG, "onCreateView: 进入中类");
        //如果打开成功执行数据初始化
        Bundle bundle = getArguments();
        // The list and adapter are built before the bundle check, so the RecyclerView has an
        // adapter on every path, including the error paths.
        mDatas = new ArrayList<>();
        mAdapter = new DaLeiAdapter(R.layout.item_entry_dalei, mDatas);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyView.setLayoutManager(manager);
        mRecyView.setAdapter(mAdapter);
        if (bundle != null) {
            base = (EntryTypeBase) bundle.getSerializable("data");
            //加载数据，数据库查询中类型
            showProgressDialog("");
            // The query is keyed on the parent's code with type "2", while DaLeiFragment fills its
            // list from the same store with type "1".
            List<EntryTypeBase> list = EntryTypeDao.selectAllLikeCodeInType(base.code, "2");
            if (list == null) {
                Tools.ShowToast("获取数据失败，请重试");
                getActivity().finish();
            } else {
                mDatas.addAll(list);
            }
            //把数据填充
            mAdapter.notifyDataSetChanged();
            LogUtil.i(TAG, "onCreateView:共有数据" + mDatas.size());
            LogUtil.i(TAG, "onCreateView: 数据刷新");
            closeProgressDialog();
        } else {
            Tools.ShowToast("发生错误，请重试");
            getActivity().finish();
        }


        // Reached on every path, after mAdapter exists.
        setListener();
        return view;
    }


    private void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EntryTypeBase base = (EntryTypeBase) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("data", base);
                // The chosen type is handed to whichever activity started the host for a result,
                // and finish() right after closes the host so the choice is returned at once.
                getActivity().setResult(1001, intent);
                getActivity().finish();

            }
        });
    }

}
