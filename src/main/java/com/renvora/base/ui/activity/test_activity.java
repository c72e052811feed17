/*
 * Turns seven text views of the new_needactivity_fragment layout into navigation buttons, each of
 * which opens its own activity. onCreate sets the content view and then calls initview, which
 * looks up the seven views and registers this activity as their one shared click listener. onClick
 * then picks the target activity from the clicked view's id. initview has to follow
 * setContentView, because findViewById searches only the content already set and would return null
 * before it.
 */
package com.renvora.base.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvora.sdny.fabuxinxi.FaBuXinxi_activity;
import com.renvora.sdny.fensidongtai.Fensi_dongtai_Activity;
import com.renvora.sdny.quanbushangqun.QuanBuPririVex_activity;
import com.renvora.sdny.shangquandongtai.PririVex_dongtai_Activity;
import com.renvora.sdny.shangquanguanli.PririVex_guanli_activity;
import com.renvora.sdny.shangquanlist.PririVexList_activity;
import com.renvora.sdny.shangquansousuo.PririVex_Sousuo_Activity;
import com.renvora.sdnysqclient.R;

public class test_activity extends Activity implements View.OnClickListener {
    /**
     * Each field holds one tappable text view; all seven are assigned in initview and are used
     * only there, to attach the listener.
     */
    private TextView sousuo, shangquandongtai, fensidongtai, fabubaojia, myshangquan, shangquanguanli, quanbushangquan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_needactivity_fragment);
        initview();
    }

    public void initview() {
        sousuo = (TextView) findViewById(R.id.sousuo);
        shangquandongtai = (TextView) findViewById(R.id.shangquandongtai);
        fensidongtai = (TextView) findViewById(R.id.fensidongtai);
        fabubaojia = (TextView) findViewById(R.id.fabubaojia);
        myshangquan = (TextView) findViewById(R.id.myshangquan);
        shangquanguanli = (TextView) findViewById(R.id.shangquanguanli);
        quanbushangquan = (TextView) findViewById(R.id.quanbushangquan);
        sousuo.setOnClickListener(this);
        shangquandongtai.setOnClickListener(this);
        fensidongtai.setOnClickListener(this);
        fabubaojia.setOnClickListener(this);
        myshangquan.setOnClickListener(this);
        shangquanguanli.setOnClickListener(this);
        quanbushangquan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // There is one case per registered view, so each tap starts exactly one activity; a click
        // from a view whose id is not listed falls through the switch and does nothing. Adding a
        // button means adding both a listener registration in initview and a case here.
        switch (v.getId()) {
            case R.id.sousuo:
                startActivity(new Intent(test_activity.this, PririVex_Sousuo_Activity.class));
                break;
            case R.id.shangquandongtai:
                startActivity(new Intent(test_activity.this, PririVex_dongtai_Activity.class));
                break;
            case R.id.fensidongtai:
                startActivity(new Intent(test_activity.this, Fensi_dongtai_Activity.class));
                break;
            case R.id.fabubaojia:
                startActivity(new Intent(test_activity.this, FaBuXinxi_activity.class));
                break;
            case R.id.myshangquan:
                startActivity(new Intent(test_activity.this, PririVexList_activity.class));
                break;
            case R.id.quanbushangquan:
                startActivity(new Intent(test_activity.this, QuanBuPririVex_activity.class));
                break;
            case R.id.shangquanguanli:
                startActivity(new Intent(test_activity.this, PririVex_guanli_activity.class));
                break;
        }
    }
}
