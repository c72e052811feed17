/*
 * Screen that looks up picking lists by number. The search button reads the trimmed text and, if
 * it has at least ten characters, hands it to one reused GetPickingDataForID request that runs
 * asynchronously. The reply comes back through dataHandler, which replaces the contents of mDatas
 * and redraws the list. mDatas is the same list instance the adapter holds, so it is cleared and
 * refilled, never reassigned.
 */
package com.renvora.jngs.lingliao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class PickingSearchActivity extends AbstractCwdtActivity_toolbar {
    /**
     * Created on the activity's thread, so the list updates it makes run there. A message whose
     * obj is not a List still redraws the unchanged rows.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int nextViewState = msg.arg1;
            // Each reply with rows refills mDatas, the list the adapter holds, then redraws it.
            if (msg.obj instanceof List) {
                mDatas.clear();
                mDatas.addAll((List<PickingSearchBase>) msg.obj);
            }
            mAdapter.notifyDataSetChanged();
        }
    };
    private EditText_Del edContent;
    private Button btnSearch;
    private PullToRefreshListView mListView;
    private List<PickingSearchBase> mDatas;
    private PickingSearchAdapter mAdapter;
    private String mContent;
    private GetPickingDataForID getPickingDataForID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packingsearch);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        this.PrepareComponents();
        this.SetAppTitle("领料查询");
        edContent = findViewById(R.id.pickingsearch_ed_search);
        btnSearch = findViewById(R.id.pickingsearch_btn_search);
        mListView = findViewById(R.id.pickingsearch_data);
    }

    private void initData() {
        mDatas = new ArrayList<>();
        getPickingDataForID = new GetPickingDataForID();
        // The adapter keeps this mDatas instance, which is why dataHandler edits the list in
        // place.
        mAdapter = new PickingSearchAdapter(this, R.layout.item_picking, mDatas);
        mListView.setAdapter(mAdapter);
    }

    private void setListener() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContent = edContent.getText().toString().trim();
                // Length is checked after trimming, so "  12345  " counts as 5 and only shows the
                // toast. Ten or more characters are accepted, with no upper bound or format check.
                if (mContent.length() >= 10) {
                    getData();
                }
                else {
                    Tools.ShowToast("请输入10位领料单号");
                }
            }
        });
    }

    private void getData() {
        // The single request object is reused for every search, so ID and the handler are set
        // again before each run.
        getPickingDataForID.ID=mContent;
        getPickingDataForID.dataHandler=dataHandler;
        getPickingDataForID.RunDataAsync();
    }
}
