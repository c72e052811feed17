/*
 * Shows the bidding home screen with four tiles, and each tile checks for a logged-in user before
 * opening its screen. When Const.gz_userinfo.id is null or empty, the tile shows a tip dialog and
 * dismisses it 1500 ms later through the tapped view. Otherwise it starts the workflow web page,
 * certificate main, clarification or invoicing activity. initView must run before setListener,
 * because the listeners are attached to the views it looks up; it also tints three icons with
 * colours from imgcolor.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvora.jngs.activity.ClarificationActivity;
import com.renvora.jngs.data.Const;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.renvora.zhaoren.InvoicingManagement;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Random;

/*
 招标首页
 */
public class ZhaobiaoMainActivity extends BaseAppCompatActivity {
    /**
     * These fields are assigned only in initView, so they are null until onCreate has run it.
     */
    RelativeLayout lay_ywsp;//业务审批
    RelativeLayout lay_shuzizhengshu;//数字证书
    RelativeLayout lay_chengqingdayi;//澄清答疑
    RelativeLayout lay_kaipiaoguanli;//开票管理
    ImageView img_shuzizhengshu;//数字证书
    ImageView img_chengqingdayi;//澄清答疑
    ImageView img_kaipiaoguanli;//开票管理
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhaobiao_main);
        PrepareComponents();
        SetAppTitle("招标业务");
        initView();
        setListener();
    }
    private void setListener() {
        //业务审批
        lay_ywsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Const.gz_userinfo itself must be non-null here; only a null or empty id is
                // treated as logged out. The same check and 1500 ms tip are repeated in all four
                // listeners.
                if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                    QMUITipDialog tipDialog_login = new QMUITipDialog.Builder(ZhaobiaoMainActivity.this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                            .setTipWord("登录后使用").create();
                    tipDialog_login.show();
                    // Posting through the tapped view runs the dismissal on the UI thread after
                    // 1500 ms without blocking this click.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog_login.dismiss();
                        }
                    }, 1500);
                }else{
                    // The web workflow page receives its address and title through the "url" and
                    // "title" extras.
                    Intent intent=new Intent(ZhaobiaoMainActivity.this, WorkFlowWebActivity.class);
                    // The area comes from com.renvora.plat.data.Const, a different Const than the
                    // imported one. Both values are joined into the query string as they are,
                    // without encoding.
                    intent.putExtra("url","https://portal.example/workflowfront/#/pages/dianzhao/workflow/index?userarea="+com.renvora.plat.data.Const.curUserInfo.OrganizationId+"&userid="+Const.gz_userinfo.id+"");
                    intent.putExtra("title","业务审批");
                    startActivity(intent);
                }
            }
        });
        //数字证书
        lay_shuzizhengshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                    QMUITipDialog tipDialog_login = new QMUITipDialog.Builder(ZhaobiaoMainActivity.this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                            .setTipWord("登录后使用").create();
                    tipDialog_login.show();
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog_login.dismiss();
                        }
                    }, 1500);
                }else{
                    // Unlike the first tile, the other three start their activities with no
                    // extras.
                    Intent intent=new Intent(ZhaobiaoMainActivity.this, BiddingcfcamainActivity.class);
                    startActivity(intent);
                }
            }
        });
        //澄清答疑
        lay_chengqingdayi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                    QMUITipDialog tipDialog_login = new QMUITipDialog.Builder(ZhaobiaoMainActivity.this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                            .setTipWord("登录后使用").create();
                    tipDialog_login.show();
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog_login.dismiss();
                        }
                    }, 1500);
                }else{
                    Intent intent=new Intent(ZhaobiaoMainActivity.this, ClarificationActivity.class);
                    startActivity(intent);
                }
            }
        });
        //开票管理
        lay_kaipiaoguanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                    QMUITipDialog tipDialog_login = new QMUITipDialog.Builder(ZhaobiaoMainActivity.this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                            .setTipWord("登录后使用").create();
                    tipDialog_login.show();
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog_login.dismiss();
                        }
                    }, 1500);
                }else{
                    Intent intent=new Intent(ZhaobiaoMainActivity.this, InvoicingManagement.class);
                    startActivity(intent);
                }
            }
        });
    }
    private void initView() {
        lay_ywsp = (RelativeLayout) findViewById(R.id.lay_ywsp);//业务审批
        lay_shuzizhengshu = (RelativeLayout) findViewById(R.id.lay_shuzizhengshu);//数字证书
        lay_chengqingdayi= (RelativeLayout) findViewById(R.id.lay_chengqingdayi);//澄清答疑
        lay_kaipiaoguanli = (RelativeLayout) findViewById(R.id.lay_kaipiaoguanli);//开票管理

        img_shuzizhengshu=findViewById(R.id.img_shuzizhengshu);//数字证书
        // Indexes 1 to 3 fall within the 16-entry palette, so these three icons get fixed colours:
        // "#f39826", "#29ab91" and "#f15a4a".
        img_shuzizhengshu.setColorFilter(Color.parseColor(imgcolor(1)));
        img_chengqingdayi=findViewById(R.id.img_chengqingdayi);//澄清答疑
        img_chengqingdayi.setColorFilter(Color.parseColor(imgcolor(2)));
        img_kaipiaoguanli=findViewById(R.id.img_kaipiaoguanli);//开票管理
        img_kaipiaoguanli.setColorFilter(Color.parseColor(imgcolor(3)));
    }
    // 取下标对应的颜色，下标越界时使用随机颜色
    private String imgcolor(int i){
        String[] color = new String[]{"#1d8fe1","#f39826","#29ab91","#f15a4a","#29ab91","#1d8fe1","#f15a4a","#f39826","#1d8fe1","#f39826","#29ab91","#f15a4a","#29ab91","#f39826","#f15a4a","#1d8fe1"};
        // A random index from 0 to 15 is drawn on every call as the fallback, even when i is valid
        // and the fallback goes unused.
        int random = new Random().nextInt(16) ;
        String mColor =  color[random];
        String imgcolor=mColor;
        try{
            // For i from 0 to 15 this returns color[i]. For i = 16 or i = -1, the array access
            // throws ArrayIndexOutOfBoundsException, which is caught, and the random colour is
            // returned instead.
            imgcolor=color[i];
        } catch (Exception e){

        }
        // Both paths return a palette entry, so the result is always a "#rrggbb" string that
        // Color.parseColor in initView accepts.
        return imgcolor;
    }
}
