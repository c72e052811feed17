/*
 * Entry-type search screen. Each text change queries EntryTypeDao.selectAllLikeNameInType with the
 * trimmed text and "2", and the results replace the shown list. Before any typing, the list holds
 * previously picked types, rebuilt from a comma-separated code string kept in SPUtils. Tapping a
 * row records its code in that history, returns the EntryTypeBase under "data" with result code 1
 * and finishes; ChooseEntryTypeMainActivity then passes it on to its caller.
 */
package com.renvora.sdny.citiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.citiao.adapter.DaLeiAdapter;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.database.EntryTypeDao;
import com.renvora.sdny.citiao.model.EntryTypeBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseEntryTypeSearchActivity extends BaseAppCompatActivity {
    private final String TAG = getClass().getSimpleName();

    private RecyclerView mRecyView;
    private EditText_Del edSearch;
    private List<EntryTypeBase> mDatas;
    private DaLeiAdapter mAdapter;
    SPUtils spUtils;
    //搜索记录
    private final String mSearchEntryTypeRecord="CHOOSE_ENTRY_TRPE_SEARCH_SEARCHENTRY_RECORD";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_entrytype_search);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        mRecyView = (RecyclerView) findViewById(R.id.choose_entrytype_search_data);
        edSearch = (EditText_Del) findViewById(R.id.sousuowenben);
        PrepareComponents();
        SetAppTitle("选择分类");
    }

    private void initData() {
        mDatas = new ArrayList<>();
        // The adapter holds mDatas itself, so every update clears or appends to this list and then
        // calls notifyDataSetChanged.
        mAdapter = new DaLeiAdapter(R.layout.item_entry_dalei, mDatas);
        mRecyView.setAdapter(mAdapter);
        spUtils = SPUtils.getInstance();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyView.setLayoutManager(manager);

        //获取数据,如果有搜索记录,进行显示
        getDatasForRecord();

    }

    private void setListener() {
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each keystroke, deletions included; a null result from the DAO is
                // treated as no matches and empties the list.
                List<EntryTypeBase> tmpList = EntryTypeDao.selectAllLikeNameInType(s.toString().trim(),  "2");
                mDatas.clear();
                if (null == tmpList) {
                    tmpList = new ArrayList<>();
                }
                mDatas.addAll(tmpList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // Recorded before finishing, so the type appears in the history the next time this
                // screen opens.
                EntryTypeBase tmpBase = (EntryTypeBase) adapter.getItem(position);
                //添加搜索记录
                addSearchRecord(tmpBase.code);

                intent.putExtra("data", tmpBase);
                setResult(1, intent);
                finish();
            }
        });
    }

    /**
     * 增加搜索记录
     *
     * @param code
     */
    public void addSearchRecord(String code) {
        String json = spUtils.getString(mSearchEntryTypeRecord);
        LogUtil.i(TAG, "addSearchRecord: " + json);
        // Java's split drops trailing empty strings, so a stored "a,b," splits into [a, b].
        String[] split = json.split(",");
        // A code already present in the stored list is not added again.
        if(Arrays.asList(split).contains(code)){
           return;
        }else {
            // With fewer than ten codes, the new one is appended with a trailing comma, so "a,b,"
            // plus c becomes "a,b,c,".
            if(split.length<10){
                json+=code+",";
                spUtils.put(mSearchEntryTypeRecord,json);
                LogUtil.i(TAG, "addSearchRecord: 添加后的数据"+json);
            }else {
                // With ten or more, the oldest code at index 0 is dropped and the new one
                // appended, so c0 through c9 plus c10 stores c1 through c10, still ten.
                String tmpStr="";
                for(int i=1;i<split.length;i++){
                    tmpStr+=split[i]+",";
                }
                tmpStr+=code;
                //始终保持最近十个搜索记录
                LogUtil.i(TAG, "addSearchRecord: 大于10个添加后的数据"+tmpStr);
                spUtils.put(mSearchEntryTypeRecord,tmpStr);
            }
        }
    }

    /**
     * Restores the history in stored order, oldest first. Each code is looked up with
     * EntryTypeDao.selectOneForCode and the results are appended to mDatas; with no stored history
     * the list stays empty until the user types.
     */
    public void getDatasForRecord() {
        ArrayList<EntryTypeBase> tmpList = new ArrayList<>();
        String json = spUtils.getString(mSearchEntryTypeRecord);
        if (!TextUtils.isEmpty(json)) {
            String[] split = json.split(",");
            for (String code : split) {
                LogUtil.i(TAG, "getDatasForRecord:这里是 "+code);
                EntryTypeBase entryTypeBase = EntryTypeDao.selectOneForCode(code);
                LogUtil.i(TAG, "getDatasForRecord: "+entryTypeBase.name);
                tmpList.add(entryTypeBase);
            }
            mDatas.addAll(tmpList);
            mAdapter.notifyDataSetChanged();
        }

    }
}
