/*
 * Hosts the viewing-request screen: tab pages from KanhuoshenqingAdapter in a NoScrollViewPager
 * with swiping turned off, with tabs bound through the TabLayout. It opens on page index 1 when
 * the "data" extra, or the stored "shop_type" preference if that extra is empty, equals "2". The
 * toolbar's right button is shared through a static field, set during PrepareComponents and
 * onResume.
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
import com.renvora.sdny.shichang.adapter.KanhuoshenqingAdapter;
import com.renvora.sdnysqclient.R;

/**
 * 看货申请界面
 */
public class KanHuoShenQing_Activity extends AppCompatActivity {
    private TabLayout toolbar_tab;
    private NoScrollViewPager main_vp_container;
    public Button btn_TopLeftButton = null;
    public TextView tv_apptitle = null;
    /**
     * This field is static and refers to the button of the instance resumed last; it is cleared
     * when that instance is destroyed.
     */
    public static TextView right_btn = null;
    public ImageView right_img = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kanhuoshenqing_activity);

        // Must run before the right_btn calls below, since it assigns the static field they use.
        PrepareComponents();

        SetAppTitle("看货申请");

        toolbar_tab = (TabLayout) findViewById(R.id.toolbar_tab);
        main_vp_container = (NoScrollViewPager) findViewById(R.id.main_vp_container);

        main_vp_container.setOffscreenPageLimit(1);
        KanhuoshenqingAdapter homepageviewpageAdapter = new KanhuoshenqingAdapter(getSupportFragmentManager(), KanHuoShenQing_Activity.this);
        main_vp_container.setAdapter(homepageviewpageAdapter);
        toolbar_tab.setupWithViewPager(main_vp_container);
        main_vp_container.setNoScroll(true);

        right_btn.setText("筛选");
        right_btn.setVisibility(View.VISIBLE);

        String data = getIntent().getStringExtra("data");
        // With neither the extra nor the stored preference set, s is "" and the first page stays
        // selected.
        String s = TextUtils.isEmpty(data) ? SPUtils.getInstance("dingyue").getString("shop_type", "") : data;
        if ("2".equals(s)) {
            main_vp_container.setCurrentItem(1);
        }
    }

    /**
     * The title view is looked up by name, and any exception is swallowed, leaving the title
     * unset.
     */
    public void SetAppTitle(String apptitle) {
        try {
            tv_apptitle = findViewById(ResourceUtils.getId(this, "apptitle"));
            tv_apptitle.setText(apptitle);
        } catch (Exception ex) {
        }
    }

    public void PrepareComponents() {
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
        // The activity resumed last takes over the static right_btn.
        right_btn = findViewById(ResourceUtils.getId(this, "right_btn"));
    }

    @Override
    protected void onDestroy() {
        // Clears the field only when it still holds this instance's button.
        if (right_btn == findViewById(ResourceUtils.getId(this, "right_btn"))) {
            right_btn = null;
        }
        super.onDestroy();
    }
}
