/*
 * Hosts the bidding-trade screen: tab pages from JingjiaJiaoyiquAdapter in a NoScrollViewPager
 * with swiping turned off, with the TabLayout bound to the pager. The starting page is index 1
 * when the intent carries a non-empty "ccid"; otherwise it is index 1 when the "data" extra, or
 * the stored "shop_type" preference if that extra is empty, equals "2". The toolbar's right button
 * is kept in a public static field, set in prepareComponents, refreshed on every resume and
 * cleared on destroy.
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
import com.renvora.plat.util.StringUtils;
import com.renvora.sdny.shichang.adapter.JingjiaJiaoyiquAdapter;
import com.renvora.sdnysqclient.R;

public class JingJiaJiaoYiQuActivity extends AppCompatActivity {
    private TabLayout toolbar_tab;
    private NoScrollViewPager main_vp_container;
    public Button btn_TopLeftButton = null;
    public TextView tv_apptitle = null;
    /**
     * This field is static, so it holds the button of the instance resumed last, and is cleared
     * when that instance is destroyed. prepareComponents must run before initView sets its text.
     */
    public static TextView right_btn = null;
    public ImageView right_img = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jingjiajiaoyiqu_activity);

        prepareComponents();
        setAppTitle("竞价交易");

        initView();
    }

    private void initView() {
        toolbar_tab = (TabLayout) findViewById(R.id.toolbar_tab);
        main_vp_container = (NoScrollViewPager) findViewById(R.id.main_vp_container);

        // Keeps one page on each side of the current one alive when switching tabs.
        main_vp_container.setOffscreenPageLimit(1);
        JingjiaJiaoyiquAdapter homepageviewpageAdapter = new JingjiaJiaoyiquAdapter(getSupportFragmentManager(), JingJiaJiaoYiQuActivity.this);
        main_vp_container.setAdapter(homepageviewpageAdapter);
        toolbar_tab.setupWithViewPager(main_vp_container);
        // With swiping disabled, only tab taps or setCurrentItem change the page.
        main_vp_container.setNoScroll(true);

        // Depends on prepareComponents having already assigned the static right_btn during
        // onCreate.
        right_btn.setText("筛选");
        right_btn.setVisibility(View.VISIBLE);

        String ccid = getIntent().getStringExtra("ccid");
        if (StringUtils.isNotEmpty(ccid)) {  //跳转到市场单个详情--市场推送竞价交易
            main_vp_container.setCurrentItem(1);
        } else {
            String data = getIntent().getStringExtra("data");
            // The intent extra wins over the stored preference; with neither set, state is "" and
            // the pager stays on page 0.
            String state = TextUtils.isEmpty(data) ? SPUtils.getInstance("dingyue").getString("shop_type", "") : data;
            if ("2".equals(state)) {
                main_vp_container.setCurrentItem(1);
            }
        }
    }

    /**
     * Any exception from looking up or setting the title view is swallowed, so a layout without
     * "apptitle" simply shows no title.
     */
    public void setAppTitle(String apptitle) {
        try {
            tv_apptitle = findViewById(ResourceUtils.getId(this, "apptitle"));
            tv_apptitle.setText(apptitle);
        } catch (Exception ex) {
        }
    }

    /**
     * Looks up the toolbar views by resource name; the left button closes the activity.
     */
    public void prepareComponents() {
        btn_TopLeftButton = findViewById(ResourceUtils.getId(this, "quxiaobutton"));
        btn_TopLeftButton.setVisibility(View.VISIBLE);
        btn_TopLeftButton.setBackgroundDrawable(getResources().getDrawable(ResourceUtils.getDrawableId(this, "top_left_btn_drawable")));
        btn_TopLeftButton.setOnClickListener(v -> finish());

        right_img = findViewById(ResourceUtils.getId(this, "right_img"));
        right_btn = findViewById(ResourceUtils.getId(this, "right_btn"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-points the static field at this instance's button, so the activity resumed last owns
        // it.
        right_btn = findViewById(ResourceUtils.getId(this, "right_btn"));
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still refers to this instance's button, so another live
        // instance keeps its own reference.
        if (right_btn == findViewById(ResourceUtils.getId(this, "right_btn"))) {
            right_btn = null;
        }
        super.onDestroy();
    }
}
