/*
 * Builds the EC business-query menu as a grid of seven icon entries and routes each tap to its
 * screen. onCreate fills gongnengdatas in a fixed order, colours each entry by its position
 * through imgcolor, and binds the list to a SapgongnengAdapter. The click listener identifies the
 * tapped entry by its display name read from the cell's tag, so menu names and dispatch strings
 * must match exactly. Six entries open native activities; the supplier order entry opens a web
 * page with the user id and a timestamp.
 */
package com.renvora.sdny.nengyuan_ec;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.blankj.utilcode.util.TimeUtils;
import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.jngs.activity.singleshouyegongnengdata;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.sdny.nengyuan_sap.SapgongnengAdapter;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_daohuolishi_danhao_activity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * ec功能模块
 */
public class ec_gongneng_Activity extends AbstractCwdtActivity_toolbar {
    //图标gridview
    private GridView gridView_gongneng;
    private SapgongnengAdapter ecgongnengAdapter;
    private ArrayList<singleshouyegongnengdata> gongnengdatas = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ec_gongneng_activity);
        PrepareComponents();
        this.SetAppTitle("业务查询");

        //初始页面数据
        gongnengdatas.clear();
        //订单查询
        singleshouyegongnengdata dingdanchaxun = new singleshouyegongnengdata();
        dingdanchaxun.mod_name = "订单查询";
        dingdanchaxun.imgid = R.drawable.yingyong_dingdanchaxun;

        //开票通知查询
        singleshouyegongnengdata kaipiaotongzhi = new singleshouyegongnengdata();
        kaipiaotongzhi.mod_name = "开票通知查询";
        kaipiaotongzhi.imgid = R.drawable.yingyong_kaipiaotongzhichaxun;

        //开票信息提交
        singleshouyegongnengdata kaipiaoxinxi = new singleshouyegongnengdata();
        kaipiaoxinxi.mod_name = "开票信息提交";
        kaipiaoxinxi.imgid = R.drawable.yingyong_kaipiaoxinxitijiao;

        //场次通知
        singleshouyegongnengdata changcitongzhi = new singleshouyegongnengdata();
        changcitongzhi.mod_name = "场次通知";
        changcitongzhi.imgid = R.drawable.yingyong_changcitongzhi;

        //到货通知
        singleshouyegongnengdata ecdaohuotongzhi = new singleshouyegongnengdata();
        ecdaohuotongzhi.mod_name = "EC到货通知";
        ecdaohuotongzhi.imgid = R.drawable.yingyong_daohuotongzhi;

        //送货单查询
        singleshouyegongnengdata songhuodanchaxun = new singleshouyegongnengdata();
        songhuodanchaxun.mod_name = "送货单查询";
        songhuodanchaxun.imgid = R.drawable.yingyong_songhuodanchaxun;

        //供应商订单信息
        singleshouyegongnengdata dingdanxinxi = new singleshouyegongnengdata();
        dingdanxinxi.mod_name = "供应商订单信息";
        dingdanxinxi.imgid = R.drawable.yingyong_gongyingshangdingdanxinxi;

        // Insertion order sets both grid position and colour, since imgcolor is indexed by
        // position.
        gongnengdatas.add(dingdanchaxun);
        gongnengdatas.add(kaipiaotongzhi);
        gongnengdatas.add(kaipiaoxinxi);
        gongnengdatas.add(changcitongzhi);
        gongnengdatas.add(ecdaohuotongzhi);
        gongnengdatas.add(songhuodanchaxun);
        gongnengdatas.add(dingdanxinxi);

        // Positions 0 to 6 map to the first seven colours, e.g. position 2 gets "#29ab91".
        for (int i = 0; i < gongnengdatas.size(); i++) {
            gongnengdatas.get(i).backgroundcolor = imgcolor(i);
        }

        //页面
        gridView_gongneng = (GridView) findViewById(R.id.gridView_gongneng);
        ecgongnengAdapter = new SapgongnengAdapter(this, gongnengdatas);
        gridView_gongneng.setAdapter(ecgongnengAdapter);

        //页面点击事件
        gridView_gongneng.setOnItemClickListener((parent, view, position, id) -> {
            // The entry is read from the clicked view's tag, so the adapter must tag each cell
            // with its singleshouyegongnengdata.
            singleshouyegongnengdata dingdan = (singleshouyegongnengdata) view.getTag();
            //订单查询
            if ("订单查询".equals(dingdan.mod_name)) {
                startActivity(new Intent(ec_gongneng_Activity.this, ec_dingdanlist_activity.class));
            }
            //开票通知查询
            else if ("开票通知查询".equals(dingdan.mod_name)) {
                startActivity(new Intent(ec_gongneng_Activity.this, ec_kaipiaolist_activity.class));
            }
            //开票信息提交
            else if ("开票信息提交".equals(dingdan.mod_name)) {
                startActivity(new Intent(ec_gongneng_Activity.this, ec_kaipiaoxinxitijiao_Activity.class));
            }
            //场次通知
            else if ("场次通知".equals(dingdan.mod_name)) {
                startActivity(new Intent(ec_gongneng_Activity.this, ec_xunjiajingjia_activity.class));
            }
            //EC到货通知
            else if ("EC到货通知".equals(dingdan.mod_name)) {
                startActivity(new Intent(ec_gongneng_Activity.this, sap_daohuolishi_danhao_activity.class));
            }
            //送货单查询
            else if ("送货单查询".equals(dingdan.mod_name)) {
                startActivity(new Intent(ec_gongneng_Activity.this, DaoHuoDanActivity.class));
            }
            //供应商订单信息
            else if ("供应商订单信息".equals(dingdan.mod_name)) {
                // Current time in milliseconds is appended as "random", making each request URL
                // different; the uid comes from the logged-in user.
                String appendX = String.valueOf(TimeUtils.getNowMills());
                String th = "random=" + appendX;
                String loginstr = "uid=" + Const.gz_userinfo.id;
                //网页界面
                Intent intent = new Intent(ec_gongneng_Activity.this, Web_public_Activity.class);
                intent.putExtra("TITLE", "供应商订单信息");
                intent.putExtra("URL", "https://app.example/report_caigou/lifnr_self.html?" + loginstr + "&" + th);
                startActivity(intent);
            }
        });
    }

    //生成颜色
    private String imgcolor(int userId) {
        // Sixteen colours; an index outside 0 to 15 falls back to a randomly chosen one.
        String[] result = {"#1d8fe1", "#f39826", "#29ab91", "#f15a4a",
                "#29ab91", "#1d8fe1", "#f15a4a", "#f39826",
                "#1d8fe1", "#f39826", "#29ab91", "#f15a4a",
                "#29ab91", "#f39826", "#f15a4a", "#1d8fe1"};
        Random rand = new Random();
        int randNow = rand.nextInt(16);
        String colorhui = result[randNow];
        // An out-of-range index throws, the exception is swallowed and the random pick from above
        // is returned; in range it overrides the random pick.
        try {
            colorhui = result[userId];
        } catch (Exception ex) {
        }
        return colorhui;
    }
}
