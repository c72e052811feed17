/*
 * Displays the receipt vouchers for one batch code in a RecyclerView behind a loading overlay.
 * onCreate requires a "batchcode" intent extra. Without it the screen shows a toast and closes;
 * with it a single async request is sent. The reply handler always fades the overlay out, and on
 * success it replaces the contents of the adapter's list with the returned rows.
 */
package com.renvora.sdny.nengyuan_sap;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class sap_pingzhengchakan_activity extends AbstractCwdtActivity_toolbar {
    private RecyclerView  pingzheng_recycler;
    private PingzhengchakanAdapter pingzhengAdapter;
    private ArrayList<singleshouhuopingzhengdata> pingzhengdatas = new ArrayList<>();
    private String batchcode ="";
    private RelativeLayout loading_r;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pingzhengchakan_activity);
        PrepareComponents();
        SetAppTitle("凭证查看");
        loading_r = (RelativeLayout)findViewById(R.id.loading_r);
        // The overlay is shown from the start and is hidden only after a reply arrives.
        loading_r.setVisibility(View.VISIBLE);
        pingzheng_recycler = (RecyclerView) findViewById(R.id.pingzheng_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(sap_pingzhengchakan_activity.this);
        pingzheng_recycler.setLayoutManager(layoutManager);
        pingzhengAdapter = new PingzhengchakanAdapter(this, pingzhengdatas);
        pingzheng_recycler.setAdapter(pingzhengAdapter);

        // A missing extra ends the activity at once, so no request is sent and the overlay never
        // fades.
        if (getIntent().getStringExtra("batchcode") != null){
            batchcode = getIntent().getStringExtra("batchcode");
            GetPingzhengData();
        }else{
            Tools.ShowToast("数据获取失败，请检查网络后重试！");
            finish();
        }
    }
    public void GetPingzhengData(){
        getpingzhengchakanData getpingzhengData = new getpingzhengchakanData();
        getpingzhengData.dataHandler = pingzhengDataHandler;
        getpingzhengData.currentPage = strCurrentPage;
        getpingzhengData.batchcode = batchcode;
        getpingzhengData.RunDataAsync();
    }
    private Handler pingzhengDataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The fade runs on success and on failure alike, so the overlay does not stay up after
            // any reply.
            closeloadingImg();
            ArrayList<singleshouhuopingzhengdata> returnedData = new ArrayList<singleshouhuopingzhengdata>();
            if(msg.arg1 ==0){
                returnedData = (ArrayList<singleshouhuopingzhengdata>) msg.obj;
                // Clearing and refilling keeps the same list instance the adapter was built with.
                pingzhengdatas.clear();
                pingzhengdatas.addAll(returnedData);
                pingzhengAdapter.notifyDataSetChanged();
            }else{
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
        }
    };
    private void closeloadingImg() {
        // 淡出加载层，结束后隐藏
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(loading_r, "alpha", 1f, 0.0f);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.setDuration(500);
        animatorSet1.play(objectAnimator);
        animatorSet1.start();
        // The listener is attached right after start(); the end callback still fires when the fade
        // completes on later frames.
        animatorSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                loading_r.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

}
