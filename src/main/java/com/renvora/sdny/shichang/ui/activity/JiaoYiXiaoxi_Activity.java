/*
 * Hosts a transaction messages screen: a ViewPager filled by JiaoyiquAdapter, tied to a TabLayout,
 * with swiping turned off so pages change only through the tabs. The starting tab comes from the
 * "data" extra or, when that is empty, from the "shop_type" value saved in the "dingyue"
 * preferences; "2" opens the second page. The toolbar is built here rather than inherited.
 * right_btn is static, so onResume and onDestroy keep it pointing at the button of the screen in
 * front.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renvora.jngs.activity.NoScrollViewPager;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.sdny.shichang.adapter.JiaoyiquAdapter;
import com.renvora.sdnysqclient.R;

public class JiaoYiXiaoxi_Activity extends AppCompatActivity {

    private TabLayout toolbar_tab;
    private NoScrollViewPager main_vp_container;
    //标题
    public TextView tv_apptitle = null;
    //应用左边按钮
    public Button btn_TopLeftButton = null;
    /**
     * Static and shared by every instance: PrepareComponents and onResume reassign it, and
     * onDestroy clears it only if it still holds this instance's view.
     */
    public static TextView right_btn;
    public ImageView right_img;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiaoyixiaoxi_activity);
        // Must run before initView, because initView sets the text and visibility of right_btn.
        PrepareComponents();
        SetAppTitle("交易消息");
        initView();
    }



    private void initView() {
        toolbar_tab = findViewById(R.id.toolbar_tab);
        main_vp_container = findViewById(R.id.main_vp_container);
        main_vp_container.setOffscreenPageLimit(1);
        JiaoyiquAdapter deJiaoyiquAdapter = new JiaoyiquAdapter(getSupportFragmentManager(), this);
        main_vp_container.setAdapter(deJiaoyiquAdapter);
        toolbar_tab.setupWithViewPager(main_vp_container);
        main_vp_container.setNoScroll(true);
        right_btn.setText("筛选");
        right_btn.setVisibility(View.VISIBLE);
        String extra = getIntent().getStringExtra("data");
        String s;
        // An explicit extra takes priority over the saved preference; any value other than "2"
        // stays on the first page.
        if (TextUtils.isEmpty(extra)) {
            SPUtils dingyue = SPUtils.getInstance("dingyue");
            s = dingyue.getString("shop_type", "");
        } else {
            s = extra;
        }
        if ("2".equals(s)) {
            main_vp_container.setCurrentItem(1);
        }

    }



    /**
     * 设置标题
     */
    public void SetAppTitle(String stringLable) {
        // Any failure in the lookup is ignored, and the title is then left unset.
        try {
            tv_apptitle = findViewById(ResourceUtils.getId(this, "apptitle"));
            tv_apptitle.setText(stringLable);
        } catch (Exception e) {
        }
    }

    /**
     * 初始化顶部控件
     */
    public void PrepareComponents() {
        btn_TopLeftButton = findViewById(ResourceUtils.getId(this, "quxiaobutton"));
        btn_TopLeftButton.setVisibility(View.VISIBLE);
        btn_TopLeftButton.setBackgroundDrawable(getResources().getDrawable(ResourceUtils.getDrawableId(this, "top_left_btn_drawable")));
        btn_TopLeftButton.setOnClickListener(view -> {
         finish();
        });
        right_img = findViewById(ResourceUtils.getId(this, "right_img"));
        right_btn = findViewById(ResourceUtils.getId(this, "right_btn"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another 交易消息 opened on top may have taken and then cleared right_btn; point it back
        // at this screen's button.
        right_btn = findViewById(ResourceUtils.getId(this, "right_btn"));
    }

    @Override
    protected void onDestroy() {
        // Clearing only its own button means that destroying a screen in the background does not
        // remove the reference held by the one in front.
        if (right_btn != null && right_btn == findViewById(ResourceUtils.getId(this, "right_btn"))) {
            right_btn = null;
        }
        super.onDestroy();
    }
}
