/*
 * Lets the user pick a person to hold accountable for one anomaly record. onCreate reads the
 * responsible person's id, the record id and bukrs from the intent. It then loads the candidate
 * users for that person and bukrs once, and dataHandler fills the list with them. Tapping any row
 * except the current user sends DoAnomalyAccountAbility for the record. zhuiZeHandler reads the
 * numeric reply and, when it is positive, sets result code 1001 and closes the screen.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhihuioa.adapter.AnomalyUserAdapter;
import com.renvora.sdny.zhihuioa.dataopt.DoAnomalyAccountAbility;
import com.renvora.sdny.zhihuioa.dataopt.GetAccountAbilityUserList;
import com.renvora.sdny.zhihuioa.model.AnomalyUserBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseAnomalyUserActivity extends BaseAppCompatActivity {

    private final String TAG = getClass().getSimpleName();

    private String ycID;
    private String zeRenRenID;
    private String bukrs;

    private RecyclerView recyView;
    private List<AnomalyUserBase> mDatas;

    private GetAccountAbilityUserList getAccountAbilityUserList;
    private AnomalyUserAdapter mAdapter;
    private DoAnomalyAccountAbility doAnomalyAccountAbility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_anomalyuser);
        // The "uid" extra becomes the fzrid filter for the user query, "ycid" is the record id
        // later sent as vcID, and "bukrs" is passed to the user query as well.
        zeRenRenID = getIntent().getStringExtra("uid");
        ycID = getIntent().getStringExtra("ycid");
        bukrs = getIntent().getStringExtra("bukrs");

        initView();
        initData();
        setListener();
        getData();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("选择问询人员");
        recyView = findViewById(R.id.choose_anomalyuser_data);
    }

    private void initData() {
        getAccountAbilityUserList = new GetAccountAbilityUserList();
        mDatas = new ArrayList<>();
        doAnomalyAccountAbility = new DoAnomalyAccountAbility();
        mAdapter = new AnomalyUserAdapter(R.layout.item_anomaly_user, mDatas);
        recyView.setLayoutManager(new LinearLayoutManager(this));
        recyView.setAdapter(mAdapter);
    }

    private void getData() {
        showProgressDialog("");
        // The user list is requested only once, from onCreate, and the progress dialog opened here
        // is closed in dataHandler.
        getAccountAbilityUserList.fzrid = zeRenRenID;
        getAccountAbilityUserList.bukrs = bukrs;
        getAccountAbilityUserList.dataHandler = dataHandler;
        getAccountAbilityUserList.RunDataAsync();
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // No header view is added to this adapter, so the click position indexes mDatas
                // directly.
                AnomalyUserBase base = mDatas.get(position);
                // Compares the logged-in user's id with the row's UserId; choosing oneself is
                // refused with a toast and no request is sent.
                if (Const.gz_userinfo.id.equals(base.UserId)) {
                    Tools.ShowToast("不能选择自己！");
                } else {
                    setZhuiZe(base.UserId);
                }
            }
        });
    }

    private void setZhuiZe(String toUid) {
        // The request object is reused, so both ids are set again before every run, and
        // zhuiZeHandler closes this progress dialog.
        showProgressDialog("");
        doAnomalyAccountAbility.vcID = ycID;
        doAnomalyAccountAbility.toUid = toUid;
        doAnomalyAccountAbility.dataHandler = zhuiZeHandler;
        doAnomalyAccountAbility.RunDataAsync();
    }

    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                List<AnomalyUserBase> userList = (List<AnomalyUserBase>) msg.obj;
                if (userList == null)
                    userList = new ArrayList<>();
                // Rows are appended, which yields exactly one copy of the list because mDatas
                // starts empty and this load runs once.
                mDatas.addAll(userList);
                mAdapter.notifyDataSetChanged();
            } else {
                Tools.ShowToast(getResourceStr(R.string.toast_err_msg));
            }
        }
    };

    /**
     * 追责
     */
    private Handler zhuiZeHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only arg1 == 0 reads the reply; other values show the generic error message.
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                String resStr = (String) msg.obj;
                // The reply is parsed as an integer count: "1" counts as success, while "0" shows
                // the failure toast and leaves the screen open for another choice.
                if (Integer.valueOf(resStr) > 0) {
                    Tools.ShowToast("问责成功");
                    // The result code is set before finish so that a caller waiting for a result
                    // can tell that the accountability request succeeded.
                    setResult(1001);
                    finish();
                } else {
                    Tools.ShowToast("问责失败,请重试");
                }
            } else {
                Tools.ShowToast(getResourceStr(R.string.toast_err_msg));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
