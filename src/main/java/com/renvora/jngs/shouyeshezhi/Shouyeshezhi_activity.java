/*
 * Screen for editing the filter held in Const.dtshaixuaninfo, shown as three checkbox grids for
 * main products, information types and user tags. onCreate loads the saved filter from MMKV,
 * builds each grid over one of this activity's list fields, and then fills those lists. Products
 * and tags arrive asynchronously through two Handlers, while the information types are three fixed
 * entries. Ticking boxes changes only the in-memory filter, and the save button writes it back
 * under the key onCreate reads.
 */
package com.renvora.jngs.shouyeshezhi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.yonghubiaoqian.getyonghubiaoqianData;
import com.renvora.jngs.yonghubiaoqian.singleyonghubiaoqianData;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.getspleibieData;
import com.renvora.sdny.fabuwuzi.singleleibiedata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Shouyeshezhi_activity extends AbstractCwdtActivity_toolbar {

    //数据
    private ArrayList<singleleibiedata> hylx = new ArrayList<>();//分类数据
    private ArrayList<singleyonghubiaoqianData> biaoqiandatas = new ArrayList<>();//标签分类数据
    private ArrayList<singlexinxileixingData> xinxileixingdatas = new ArrayList<>();

    private Shouye_hangyeleixing_gridviewAdapter zhuyingchanpinadapter;
    private GridView Policyview_qbgn;

    private Button baocun_btn;

    private GridView yonghubiaoqian_gridview;
    private Shouye_yonghubiaoqian_gridviewAdapter yonghubiaoqian_listAdatpter;

    private GridView xinxileixing_gridview;
    private Shouye_xinxileixing_gridviewAdapter xinxileixingadapter;

    //标签数据
    private Handler dataReceiveHandler = new Handler() {
        // arg1 of 0 is taken as success with the tag list in msg.obj. The list field is refilled
        // in place because the adapter holds that same object.
        public void handleMessage(Message msg) {
            ArrayList<singleyonghubiaoqianData> tmpdata = new ArrayList<singleyonghubiaoqianData>();
            if (msg.arg1 == 0) {
                tmpdata = (ArrayList<singleyonghubiaoqianData>) msg.obj;
                biaoqiandatas.clear();
                biaoqiandatas.addAll(tmpdata);
                yonghubiaoqian_listAdatpter.notifyDataSetChanged();
            } else {
                Tools.ShowToast("数据获取出错！");
            }
        }
    };

    //主营产品
    private Handler PolicyTypeDataHandler = new Handler() {
        // On failure hylx keeps its previous contents, and the grid is notified either way.
        public void handleMessage(Message msg) {
            ArrayList<singleleibiedata> tmpdata = new ArrayList<singleleibiedata>();
            if (msg.arg1 == 0) {
                hylx.clear();
                tmpdata = (ArrayList<singleleibiedata>) msg.obj;
                hylx.addAll(tmpdata);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            zhuyingchanpinadapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shouyeshezhi_activity);
        PrepareComponents();
        SetAppTitle("动态筛选");
        //获取配置文件
        singledongtaishaixuanData data = new singledongtaishaixuanData();
        // The filter must be in Const before any grid draws, since every adapter reads its checked
        // state from it.
        data.fromJsonStr(MMKVUtils.getString("dongtaishaixuan"));
        Const.dtshaixuaninfo = data;
        // The adapters are built before the loaders run, because getxinxileixingData calls
        // xinxileixingadapter directly and the handlers notify the other two adapters.
        zhuyingchanpin();
        xinxileixing();
        yonghubiaoqian();
        getzhuyingchanpinData();
        getlistData();
        getxinxileixingData();
    }

    //获取信息类型
    private void getxinxileixingData() {
        singlexinxileixingData data1 = new singlexinxileixingData();
        // xxlxid stores these fixed ids: checking 报价 and then 询价 gives "1,2,".
        data1.id = "0";
        data1.name = "综合";
        singlexinxileixingData data2 = new singlexinxileixingData();
        data2.id = "1";
        data2.name = "报价";
        singlexinxileixingData data3 = new singlexinxileixingData();
        data3.id = "2";
        data3.name = "询价";
        // Entries are appended, not replaced, so each call adds another three.
        xinxileixingdatas.add(data1);
        xinxileixingdatas.add(data2);
        xinxileixingdatas.add(data3);
        xinxileixingadapter.notifyDataSetChanged();
    }

    //主营产品
    private void zhuyingchanpin() {
        Policyview_qbgn = findViewById(R.id.qbgngridview);
        zhuyingchanpinadapter = new Shouye_hangyeleixing_gridviewAdapter(this, hylx);
        Policyview_qbgn.setAdapter(zhuyingchanpinadapter);
        baocun_btn = findViewById(R.id.baocun_btn);
        baocun_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Serializes the whole filter, with the changes from all three grids, under the
                // same key onCreate reads.
                MMKVUtils.putString("dongtaishaixuan", Const.dtshaixuaninfo.toJsonObject().toString());
                Tools.ShowToast("保存成功");
            }
        });
    }

    //用户标签
    private void yonghubiaoqian() {
        yonghubiaoqian_gridview = findViewById(R.id.yonghubiaoqian_gridview);
        yonghubiaoqian_listAdatpter = new Shouye_yonghubiaoqian_gridviewAdapter(this, biaoqiandatas);
        yonghubiaoqian_gridview.setAdapter(yonghubiaoqian_listAdatpter);
    }

    //信息类型
    private void xinxileixing() {
        xinxileixing_gridview = findViewById(R.id.xinxileixing_gridview);
        xinxileixingadapter = new Shouye_xinxileixing_gridviewAdapter(this, xinxileixingdatas);
        xinxileixing_gridview.setAdapter(xinxileixingadapter);
    }

    //获取主营产品
    public void getzhuyingchanpinData() {
        getspleibieData getspleib = new getspleibieData();
        getspleib.dataHandler = PolicyTypeDataHandler;
        getspleib.currentPage = strCurrentPage;
        // The product list arrives later through PolicyTypeDataHandler, which refills hylx.
        getspleib.RunDataAsync();
    }

    //获取用户标签
    protected void getlistData() {
        getyonghubiaoqianData getdataProject = new getyonghubiaoqianData();
        getdataProject.dataHandler = dataReceiveHandler;
        getdataProject.RunDataAsync();
    }
}
