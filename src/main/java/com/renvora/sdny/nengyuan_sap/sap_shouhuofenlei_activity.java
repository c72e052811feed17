/*
 * Offers three receipt choices and two close controls in one small screen. Every control shares
 * one listener, which sets a result code for the choice and then finishes with an exit animation.
 */
package com.renvora.sdny.nengyuan_sap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvora.sdnysqclient.R;

/**
 * Chooser that returns the receipt kind through the result code: 3 arrival, 1 warehousing, 2 both
 * (0 is left to closing, the default canceled result).
 */
public class sap_shouhuofenlei_activity extends Activity {
    private LinearLayout guanbi_l;
    private LinearLayout daohuo_l;//到货
    private LinearLayout ruku_l;//入库
    private LinearLayout daohuoruku_l;//到货入库
    private ImageView guanbi_img;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_shouhuofenlei);

        guanbi_l= (LinearLayout) findViewById(R.id.guanbi_l);
        daohuo_l= (LinearLayout) findViewById(R.id.daohuo_l);
        ruku_l= (LinearLayout) findViewById(R.id.ruku_l);
        daohuoruku_l= (LinearLayout) findViewById(R.id.daohuoruku_l);
        guanbi_img= (ImageView) findViewById(R.id.guanbi_img);

        daohuo_l.setOnClickListener(clickListener);
        ruku_l.setOnClickListener(clickListener);
        daohuoruku_l.setOnClickListener(clickListener);
        guanbi_l.setOnClickListener(clickListener);
        guanbi_img.setOnClickListener(clickListener);

    }
    /**
     * One listener serves all five views and picks the result by the clicked view's id.
     */
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent();
            switch (v.getId()){
                case R.id.daohuo_l://到货
                    // 1, 2 and 3 are not the standard RESULT_OK (-1) or RESULT_CANCELED (0), so
                    // the caller has to check resultCode for these exact numbers. The returned
                    // intent carries no extras.
                    setResult(3,intent);
                    break;
                case R.id.ruku_l://入库
                    setResult(1,intent);
                    break;
                case R.id.daohuoruku_l://到货入库
                    setResult(2,intent);
                    break;
                // The close controls set no result, so the caller gets the default canceled
                // result.
                case R.id.guanbi_img:
                case R.id.guanbi_l:
                    break;
            }
            finish();
            // 0 means no enter animation for the screen underneath. R.anim.chu plays as this
            // screen leaves.
            overridePendingTransition(0,R.anim.chu);
        }
    };
}
