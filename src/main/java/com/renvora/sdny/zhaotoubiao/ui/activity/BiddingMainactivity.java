/*
 * A menu screen of four tiles, each opening one bidding sub-screen. The activity is itself the
 * click listener and picks the target by view id. Only the list tile passes along the "type" extra
 * this screen received.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdnysqclient.R;

public class BiddingMainactivity extends BaseAppCompatActivity implements View.OnClickListener {

    private final String TAG = this.getClass().getSimpleName();
    private LinearLayout spApproval, spList, spMyLaunch, spWait;
    /**
     * Taken from the launching intent and null if absent; only BiddingListActivity receives it.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_bidding);
        Intent intent = getIntent();
        if (intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type");
        }
        initView();
        setListener();
    }

    private void initView() {
        spApproval = findViewById(R.id.head_ztb_main_approval);
        spList = findViewById(R.id.head_ztb_main_list);
        spMyLaunch = findViewById(R.id.head_ztb_main_mylaunch);
        spWait = findViewById(R.id.head_ztb_main_mywait);
    }

    private void setListener() {
        PrepareComponents();
        SetAppTitle("业务审批");

        // All four tiles share this activity's onClick, which dispatches on the view id.
        spWait.setOnClickListener(this);
        spMyLaunch.setOnClickListener(this);
        spList.setOnClickListener(this);
        spApproval.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.head_ztb_main_mylaunch:
                intent = new Intent(BiddingMainactivity.this, BiddingMylaunchActivity.class);
                startActivity(intent);
                break;
            case R.id.head_ztb_main_list:
                intent = new Intent(BiddingMainactivity.this, BiddingListActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.head_ztb_main_mywait:
                intent = new Intent(BiddingMainactivity.this, BiddingMywaitActivity.class);
                startActivity(intent);
                break;
            case R.id.head_ztb_main_approval:
                // After starting the approval screen, control continues into default, which only
                // breaks.
                intent = new Intent(BiddingMainactivity.this, BiddingApprovalActivity.class);
                startActivity(intent);
            default:
                break;
        }

    }
}
