/*
 * Loads the rows for one order number and lists them through Zhaoren_Adapter. onCreate shows the
 * loading overlay and sets up a vertical RecyclerView over ZhaorenData. When a "dingdanhao" extra
 * is present, it sends get_people_all with that value, and the reply comes back on ZhaorenHandler.
 * The handler fades out the overlay on any reply, appends the rows, gives each one a circle color
 * by position and refreshes the adapter. The adapter reads dingdanhao and ZhaorenData straight
 * from this activity.
 */
package com.renvora.zhaoren;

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
import java.util.Random;

public class Zhaoren_Main_Activity extends AbstractCwdtActivity_toolbar {
    public ArrayList<single_zhaoren_Item> ZhaorenData = new ArrayList<>();
    public RecyclerView zhaoren_recyler;
    /**
     * This anonymous inner handler refers to the activity implicitly. The fade-out runs first on
     * every reply, successful or not.
     */
    public Handler ZhaorenHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeloadingImg();
            ArrayList<single_zhaoren_Item> arrayList = new ArrayList<>();
            if (msg.arg1 == 0) {
                Bundle bundle = (Bundle) msg.obj;
                // On success msg.obj carries a Bundle whose "zhaorendata" entry is the row list. A
                // null Bundle skips the append, but the empty-data toast can still appear.
                if (bundle != null) {
                    arrayList = (ArrayList<single_zhaoren_Item>) bundle.getSerializable("zhaorendata");
                    ZhaorenData.addAll(arrayList);
                    // After each append, colors are reassigned to every row starting from index 0,
                    // so a row's color depends only on its position: rows 0 to 7 get the eight
                    // fixed colors in order, and later rows get a random one.
                    for (int i = 0; i < ZhaorenData.size(); i++) {
                        single_zhaoren_Item zhaoren_Item = ZhaorenData.get(i);
                        zhaoren_Item.leftviewcolor = suijicolor(i);
                    }
                    zhaoren_adapter.notifyDataSetChanged();
                }
                if (ZhaorenData.size() == 0) {
                    Tools.ShowToast("此订单未查询到相关数据！");
                }
            } else {
                Tools.ShowToast("获取数据错误,请检查网络后重试！");
            }
        }
    };
    public Zhaoren_Adapter zhaoren_adapter;
    public String dingdanhao;
    public RelativeLayout loading_r;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhaoren_main_activity);
        PrepareComponents();
        SetAppTitle("找人");
        loading_r = findViewById(R.id.loading_r);
        // The overlay is visible from the start and is hidden only by closeloadingImg, which the
        // handler calls. Without a dingdanhao extra no request is sent and the overlay stays.
        loading_r.setVisibility(View.VISIBLE);
        zhaoren_recyler = findViewById(R.id.zhaoren_recyler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        zhaoren_recyler.setLayoutManager(manager);
        zhaoren_adapter = new Zhaoren_Adapter(this, ZhaorenData);
        zhaoren_recyler.setAdapter(zhaoren_adapter);
        if (getIntent().getStringExtra("dingdanhao") != null) {
            dingdanhao = getIntent().getStringExtra("dingdanhao");
            GetZhaorenData();
        }
    }

    /**
     * Fades the loading overlay from opaque to transparent over 500 ms, then sets it GONE when the
     * animation ends so it no longer takes up layout space or touches.
     */
    private void closeloadingImg() {
        // 创建一个透明度改变的动画
        ObjectAnimator alpha = ObjectAnimator.ofFloat(loading_r, "alpha", 1f, 0f);
        //创建一个属性动画集合对象
        AnimatorSet animatorSet = new AnimatorSet();
        //在这个集合对象中添加动画、设置动画时间
        animatorSet.setDuration(500);
        animatorSet.play(alpha);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (loading_r != null) {
                    //隐藏【加载中】的文本
                    loading_r.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


    }

    private void GetZhaorenData() {
        /*请求参数：
        [ordercode]
        */
        get_people_all getpeopleAll = new get_people_all();
        getpeopleAll.ordercode = dingdanhao;
        getpeopleAll.dataHandler = ZhaorenHandler;
        getpeopleAll.RunDataAsync();
    }

    /**
     * Picks a circle color by position. Indexes 0 to 7 map straight into the table, so position 2
     * gives "#adc882". An index of 8 or more throws; the exception is swallowed and the random
     * color drawn beforehand is returned.
     */
    private String suijicolor(int position) {
        String[] colorDatas = {"#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263",};
        Random random = new Random();
        int i = random.nextInt(8);
        String color = colorDatas[i];
        try {
            color = colorDatas[position];
        } catch (Exception e) {

        }
        return color;
    }


}
