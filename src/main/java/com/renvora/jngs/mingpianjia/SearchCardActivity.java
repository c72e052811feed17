/*
 * Searches the user's collected cards as the query is typed and pages through the results.
 * onCreate reads a "group" list from the intent and passes it to the CollectAdapter, which renders
 * mDatas. Every change that leaves text in the box resets to page 1 and reruns GetCollectCard with
 * that text as names. Pull-to-refresh does the same, and the list's next-page callback fetches the
 * page number it is given. isRefresh and strCurrentPage are shared by these triggers and
 * cardHander, which uses isRefresh to choose between replacing and appending rows.
 */
package com.renvora.jngs.mingpianjia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 搜索名片
 */
public class SearchCardActivity extends AbstractCwdtActivity_toolbar {

    private final String TAG = getClass().getSimpleName();
    private TextView mClose;
    private EditText_Del editText_del;
    private TextView tvEmpty;
    private PullToRefreshListView pullData;

    private CollectAdapter mAdapter;
    private List<CardBase> mDatas;

    private GetCollectCard getCollectCard;

    private boolean isRefresh = true;

    /**
     * Only what 1 is handled. A refresh replaces the rows and a next page appends them. The empty
     * view follows whether any rows remain after the merge.
     */
    private Handler cardHander = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                List list = (List) msg.obj;
                // For example, a next page that returns 0 rows while 20 are already shown keeps
                // the list visible. A refresh that returns 0 rows shows the "no such card" text
                // that setEmpty writes.
                if (list.size() > 0 || (!isRefresh && !mDatas.isEmpty())) {
                    setNoEmpty();
                } else {
                    setEmpty();
                }
                if (isRefresh) {
                    mDatas.clear();
                }
                mDatas.addAll(list);
                mAdapter.notifyDataSetChanged();
                // Tells the list how many rows it holds after the merge, not how many this page
                // returned.
                pullData.dataComplate(mDatas.size(), 0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_card);

        // The "group" extra must be present, because its size is read for the log line before
        // anything else uses it.
        List list = (List) getIntent().getSerializableExtra("group");
        LogUtil.i(TAG, "onCreate: " + list.size());

        PrepareComponents();
        initView();
        initData();
        mAdapter.setGroups(list);
        setListener();
    }

    private void initView() {
        mClose = findViewById(R.id.search_card_close);
        editText_del = findViewById(R.id.search_card_search);
        tvEmpty = findViewById(R.id.search_card_empty);
        pullData = findViewById(R.id.search_card_data);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        getCollectCard = new GetCollectCard();

        mAdapter = new CollectAdapter(SearchCardActivity.this, mDatas, this);
        pullData.setAdapter(mAdapter);

        // The screen starts in the empty state. The "no such card" text that setEmpty writes is
        // then replaced with the prompt to type a name, company or phone number.
        setEmpty();
        tvEmpty.setText("输入姓名、公司、电话即可搜索");
    }

    private void getCard(){
        // Each caller sets strCurrentPage before calling this. The same GetCollectCard instance is
        // reused, so names keeps the last typed query across refreshes and next pages.
        getCollectCard.currentPage = strCurrentPage;
        getCollectCard.dataHandler = cardHander;
        getCollectCard.RunDataAsync();
    }

    private void setListener() {
        mClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchCardActivity.this.finish();
            }
        });

        editText_del.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String names = editText_del.getText().toString();
                // Clearing the box only shows the prompt again. Rows from the last search stay in
                // mDatas while the list is hidden.
                if (names.isEmpty()){
                    setEmpty();
                    tvEmpty.setText("输入姓名、公司、电话即可搜索");
                }else {
                    setNoEmpty();
                    getCollectCard.names = names;
                    // Each keystroke with text sends a fresh page-1 request, and that response
                    // replaces the current rows.
                    isRefresh = true;
                    strCurrentPage = "1";
                    getCard();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        pullData.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getCard();
            }
        });

        pullData.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int totalItemsCount, int currentPage, int pageSize, int returnedPageSize) {
                // currentPage comes from the list and is sent as a string. For example, the second
                // page becomes "2", and its rows are appended to the current ones.
                isRefresh = false;
                strCurrentPage = String.valueOf(currentPage);
                getCard();
                return false;
            }
        });

    }

    /**
     * Shows the "no such card" message in place of the list. The initial state and a cleared query
     * then overwrite this message with the prompt.
     */
    private void setEmpty(){
        tvEmpty.setText("无此名片，请重新输入");
        tvEmpty.setVisibility(View.VISIBLE);
        pullData.setVisibility(View.GONE);
    }

    private void setNoEmpty(){
        tvEmpty.setVisibility(View.GONE);
        pullData.setVisibility(View.VISIBLE);
    }

}
