/*
 * Shows a menu of five certification steps, each a tappable row with an icon and a label, and
 * sends each tap to another screen. onCreate inflates the layout, sets the title, looks up the
 * views, gives every row the same icon and blue label, and then attaches the click handlers. The
 * lookups must come first, or the later steps would dereference null fields. The edit row opens a
 * web page for the business circle held in sqId. The personal and company rows open
 * DepositInformationActivity and differ only in the isqiye flag.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.chuangjianshangquan.chuangjianshangquan_activity;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;

/**
 * 一键认证界面
 */
public class OneKeyAttestationActivity extends BaseAppCompatActivity {

    private LinearLayout mLlAdd;
    private ImageView mIvAdd;
    private TextView mTvAdd;
    private LinearLayout mLlEdit;
    private ImageView mIvEdit;
    private TextView mTvEdit;
    private LinearLayout mLlGeren;
    private ImageView mIvGeren;
    private TextView mTvGeren;
    private LinearLayout mLlQiye;
    private ImageView mIvQiye;
    private TextView mTvQiye;
    private LinearLayout mLlKaipao;
    private ImageView mIvKaipao;
    private TextView mTvKaipao;
    /**
     * Business circle id appended as the sqid query parameter of the page opened by the edit row;
     * it starts as "1" and nothing in this class changes it.
     */
    private String sqId = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shichang_onekey_attesttion);
        PrepareComponents();
        SetAppTitle("一键认证");
        InitView();
        setData();
        setListener();
    }

    /**
     * Each handler starts a new screen on top of this one without finishing it, so Back returns to
     * this menu.
     */
    private void setListener() {

        mLlAdd.setOnClickListener(view -> {
            //创建商圈
            startActivity(new Intent(this, chuangjianshangquan_activity.class));
        });
        mLlEdit.setOnClickListener(view -> {
            // An empty id only shows a toast asking the user to create a circle first; any other
            // value is appended to the page address, so "1" gives a query ending in sqid=1.
            if ("".equals(sqId)) {
                Tools.ShowToast("请先创建商圈");
            } else {
                // WorkFlowWebActivity receives the full address through the "url" extra.
                Intent intent = new Intent(this, WorkFlowWebActivity.class);
                intent.putExtra("url", "https://app.example/wechatdata/#/pages/shiming/index?sqid=" + sqId);
                startActivity(intent);
            }
        });
        mLlGeren.setOnClickListener(view -> {

            // False selects the personal variant; the company row below sends true to the same
            // activity.
            Intent intent = new Intent(this, DepositInformationActivity.class);
            intent.putExtra("isqiye", false);
            startActivity(intent);
        });
        mLlQiye.setOnClickListener(view -> {

            Intent intent = new Intent(this, DepositInformationActivity.class);
            intent.putExtra("isqiye", true);
            startActivity(intent);
        });
        mLlKaipao.setOnClickListener(view -> {

            startActivity(new Intent(this, InvoiceInformationActivity.class));
        });
    }

    private void InitView() {
        mIvAdd = findViewById(R.id.iv_onekey_add);
        mIvEdit = findViewById(R.id.iv_onekey_edit);
        mIvGeren = findViewById(R.id.iv_onekey_geren);
        mIvQiye = findViewById(R.id.iv_onekey_qiye);
        mIvKaipao = findViewById(R.id.iv_onekey_kaipiao);
        mTvAdd = findViewById(R.id.tv_onekey_add);
        mTvEdit = findViewById(R.id.tv_onekey_edit);
        mTvGeren = findViewById(R.id.tv_onekey_geren);
        mTvQiye = findViewById(R.id.tv_onekey_qiye);
        mTvKaipao = findViewById(R.id.tv_onekey_kaipiao);
        mLlAdd = findViewById(R.id.ll_onekey_add);
        mLlEdit = findViewById(R.id.ll_onekey_edit);
        mLlGeren = findViewById(R.id.ll_onekey_geren);
        mLlQiye = findViewById(R.id.ll_onekey_qiye);
        mLlKaipao = findViewById(R.id.ll_onekey_kaipiao);
    }

    /**
     * All five rows get the same selected-style drawable and blue text, so no row is shown
     * differently from the others.
     */
    private void setData() {
        mIvAdd.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.daichu_danxuan_yixuan));
        mTvAdd.setTextColor(ContextCompat.getColor(this, R.color.blue));
        mIvEdit.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.daichu_danxuan_yixuan));
        mTvEdit.setTextColor(ContextCompat.getColor(this, R.color.blue));
        mIvGeren.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.daichu_danxuan_yixuan));
        mTvGeren.setTextColor(ContextCompat.getColor(this, R.color.blue));
        mIvQiye.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.daichu_danxuan_yixuan));
        mTvQiye.setTextColor(ContextCompat.getColor(this, R.color.blue));
        mIvKaipao.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.daichu_danxuan_yixuan));
        mTvKaipao.setTextColor(ContextCompat.getColor(this, R.color.blue));
    }


}
