/*
 * Shows the details of one item, named by the "wzid" extra, with a customer-service button and a
 * grid of its pictures. getwuzidatas starts the request, and the reply arrives on wuziDataHandler.
 * The handler replaces wuzidata and runs initview again, which fills the text views and rebuilds
 * the picture grid from the new data. initview is also called once in onCreate, before any reply,
 * so the screen first shows the default singleguapaiwuzidata. Tapping a picture opens the
 * large-picture viewer at that position.
 */
package com.renvora.jngs.guapaiwuzi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.ScrollGridView;
import com.renvora.sdny.shangquandongtai.Xiangqingdatu_activity;
import com.renvora.sdny.shangquandongtai.singledongtaixiangqing_imgdata;
import com.renvora.sdny.shangquanxiangqing.Pririvex_kefu_Activity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class guapaiwuzixiangqing_Activity extends AbstractCwdtActivity_toolbar {
    //    ---物资id-----
    public String wzid = "";
    //  ---物资id实体类、物资列表类型-----
    private singleguapaiwuzidata wuzidata = new singleguapaiwuzidata();
    private ArrayList<singleguapaiwuzidata> imgdatas = new ArrayList<>();

    private Guapaiwuzi_img_gridviewAdapter img_gridadapter;
    private ScrollGridView zhaopian_gridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guapaiwuzixiangqing_activity);
        PrepareComponents();
        SetAppTitle("物资详情");

        wzid = getIntent().getStringExtra("wzid");
        getwuzidatas();
        initview();

        //右导航
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("客服");
        //设置点击事件,点击客服跳转聊天界面
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(guapaiwuzixiangqing_Activity.this, Pririvex_kefu_Activity.class);
                // wuzidata.sq_id is read at tap time, so it holds the loaded item's shop id only
                // after the reply has replaced wuzidata.
                intent.putExtra("sqid", wuzidata.sq_id);
                startActivity(intent);
            }
        });

    }

    //    2.初始化组件
    public void initview() {
//        2.1绑定数据视图
        zhaopian_gridview = (ScrollGridView) findViewById(R.id.zhaopian_gridview);                                       //生成动态GridView
        img_gridadapter = new Guapaiwuzi_img_gridviewAdapter(this, imgdatas);
        zhaopian_gridview.setAdapter(img_gridadapter);
        zhaopian_gridview.setNumColumns(imgdatas.size());


        TextView mingcheng_text = (TextView) findViewById(R.id.mingcheng_text);                         //名称
        TextView leixing_text = (TextView) findViewById(R.id.leixing_text);                                 //类型
        TextView xinghao_text = (TextView) findViewById(R.id.xinghao_text);                                 //型号
        TextView jiage_text = (TextView) findViewById(R.id.jiage_text);                                         //价格
        TextView danwei_text = (TextView) findViewById(R.id.danwei_text);                                 //单位
        TextView shuoming_text = (TextView) findViewById(R.id.shuoming_text);                         //说明

        mingcheng_text.setText(wuzidata.shangpin_name);                                                 //名称
        leixing_text.setText(wuzidata.leixing_name);                                                         //类型
        xinghao_text.setText(wuzidata.shangpin_spec);                                                         //型号
        jiage_text.setText(wuzidata.shangpin_price);                                                             //价格
        danwei_text.setText(wuzidata.shangpin_unit);                                                             //单位
        shuoming_text.setText(wuzidata.shangpin_desc);
        //说明

        //        2.2取图片数据
        //图片
        String[] tu = wuzidata.thumpicurl.split(",");
        List<String> kplist = new ArrayList<>(Arrays.asList(tu));

        //点击九宫格查看大图
        final ArrayList<singledongtaixiangqing_imgdata> datass_datu = new ArrayList<>();
        //创建一个临时图片集合
        ArrayList<singleguapaiwuzidata> list = new ArrayList<>();
        for (String pics : kplist) {
            singleguapaiwuzidata gridview_imgdata = new singleguapaiwuzidata();                                             //wzid图片
            singledongtaixiangqing_imgdata datu_imgdata = new singledongtaixiangqing_imgdata();    //大图
            gridview_imgdata.thumpicurl = pics;
            datu_imgdata.contentpics = pics;
            // Both lists skip the same empty entries in the same order, so a grid position always
            // matches the same index in datass_datu.
            if (!pics.equals("")) {
                list.add(gridview_imgdata);
                datass_datu.add(datu_imgdata);
            }
        }

        //        动态点击查看大图
        zhaopian_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent the_intent = new Intent(guapaiwuzixiangqing_Activity.this, Xiangqingdatu_activity.class);
                Bundle bdl = new Bundle();
                // datass_datu is final so the listener can capture it; the whole list travels as a
                // Serializable extra, with the tapped position telling the viewer where to start.
                bdl.putSerializable("imgdatas", datass_datu);
                bdl.putInt("position", position);
                the_intent.putExtras(bdl);
                startActivity(the_intent);
            }
        });
        imgdatas.addAll(list);
        // The column count equals the picture count, so every picture sits on one row; three
        // pictures give three columns.
        zhaopian_gridview.setNumColumns(imgdatas.size());
        img_gridadapter.notifyDataSetChanged();
    }

    //1.初始化参数
    private Handler wuziDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            singleguapaiwuzidata TypeLists = new singleguapaiwuzidata();
            // Only a successful reply replaces wuzidata and redraws; on failure a toast is shown
            // and the previous data stays on screen.
            if (msg.arg1 == 0) {
                TypeLists = (singleguapaiwuzidata) msg.obj;
                wuzidata = TypeLists;
                initview();         //加载视图
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
        }
    };


    protected void getwuzidatas() {
        getwuzixiangqingData wuzidatasWeb = new getwuzixiangqingData();
        wuzidatasWeb.wzid = wzid;
        // strCurrentPage is not declared in this class and is passed along unchanged as the page
        // value.
        wuzidatasWeb.currentPage = strCurrentPage;
        wuzidatasWeb.dataHandler = wuziDataHandler;
        wuzidatasWeb.RunDataAsync();
    }

}
