/*
 * Shows a grid of fixed shortcut functions and lets the user pick one for the shortcut slot whose
 * position id arrives in the launching intent. Quanbugongnengview builds the entry list and hands
 * it to kuaijiexuanzeviewAdapter. Its click handler reads the tapped entry back from the cell's
 * tag. The choice is stored through KuaijiexuanzeinfoDao by first deleting whatever occupies that
 * slot and then inserting the new row. On success the activity returns RESULT_OK and closes.
 */
package com.renvora.jngs.kuaijiexuanze;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvora.jngs.activity.singlegongnengdata;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.dataopt.single_app_info;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

public class KuaijiexuanzeMainActivity extends AbstractCwdtActivity_toolbar
{
    private GridView Policyview_qbgn;
    private kuaijiexuanzeviewAdapter dongguanAdapter=null;
    /**
     * Backing list for the grid; the adapter is given this same list object, so the entries added
     * here, in insertion order, are exactly what the grid shows.
     */
    private ArrayList<singlegongnengdata> arrPolicy_qbgn=new ArrayList<singlegongnengdata>();

    public String strCurrentPage = "1";
    public static final int iSaomiaoResult = 10;	//扫描结果
    private ArrayList<single_app_info> app_infos=new ArrayList<single_app_info>();
    /**
     * Shared access object used by the click handler for the duplicate check, the slot delete and
     * the insert.
     */
    public KuaijiexuanzeinfoDao kuaijiedao = new KuaijiexuanzeinfoDao();
    //添加新的快捷项的位置
    private String positionid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quanbugongneng_main);
        //获取传递过来的position
        if(getIntent().getStringExtra("positionid")!=null)
            positionid = getIntent().getStringExtra("positionid");
        else {
            Tools.ShowToast("无法选择，请重试！");
            finish();
        }
        PrepareComponents();
        Quanbugongnengview();

        //设置标题
        SetAppTitle("选择功能");
    }

    /**
     * Builds 17 selectable entries in a fixed order (ids 15 and 16 first, then 0 through 14) and
     * wires up the grid. Each entry's id string equals the index passed to suijicolor. That id is
     * also what the DAO uses to detect duplicates, so a new entry needs an id no other entry uses.
     */
    private void Quanbugongnengview()
    {
        // Grid position follows list order, not id: this entry, with id 15, is shown in the first
        // cell.
        singlegongnengdata daren = new singlegongnengdata();
        daren.modelclass = "达人";
        daren.backgroundcolor = suijicolor(15);
        daren.modeltitle = "达人";
        daren.modelicon = "kjgn_daren";
        daren.id = "15";
        arrPolicy_qbgn.add(daren);

        singlegongnengdata baotie = new singlegongnengdata();
        baotie.modelclass = "爆帖";
        baotie.backgroundcolor = suijicolor(16);
        baotie.modeltitle = "爆帖";
        baotie.modelicon = "kjgn_baotie";
        baotie.id = "16";
        arrPolicy_qbgn.add(baotie);

        singlegongnengdata chuangjianshangquan = new singlegongnengdata();
        chuangjianshangquan.modelclass = "创建商圈";
        chuangjianshangquan.backgroundcolor = suijicolor(0);
        chuangjianshangquan.id = "0";
        chuangjianshangquan.modeltitle = "创建商圈";
        chuangjianshangquan.modelicon = "chuangjianshangquan";
        arrPolicy_qbgn.add(chuangjianshangquan);

        singlegongnengdata fabuxinxi = new singlegongnengdata();
        fabuxinxi.modelclass = "发布信息";
        fabuxinxi.backgroundcolor = suijicolor(1);
        fabuxinxi.id="1";
        fabuxinxi.modeltitle = "发布信息";
        fabuxinxi.modelicon = "xinxifabu";
        arrPolicy_qbgn.add(fabuxinxi);

        singlegongnengdata quanbushangquan = new singlegongnengdata();
        quanbushangquan.modelclass = "全部商圈";
        quanbushangquan.backgroundcolor = suijicolor(2);
        quanbushangquan.modeltitle = "全部商圈";
        quanbushangquan.id = "2";
        quanbushangquan.modelicon = "quanbushangquan";
        arrPolicy_qbgn.add(quanbushangquan);

        singlegongnengdata wodeshangquan = new singlegongnengdata();
        wodeshangquan.modelclass = "我的商圈";
        wodeshangquan.backgroundcolor = suijicolor(3);
        wodeshangquan.modeltitle = "我的商圈";
        wodeshangquan.modelicon = "wodeshangquan";
        wodeshangquan.id = "3";
        arrPolicy_qbgn.add(wodeshangquan);

        singlegongnengdata dongtai = new singlegongnengdata();
        dongtai.modelclass = "动态";
        dongtai.backgroundcolor = suijicolor(4);
        dongtai.modeltitle = "动态";
        dongtai.modelicon = "kjgn_dongtai";
        dongtai.id = "4";
        arrPolicy_qbgn.add(dongtai);

        singlegongnengdata saoyisao = new singlegongnengdata();
        saoyisao.modelclass = "扫一扫";
        saoyisao.backgroundcolor = suijicolor(5);
        saoyisao.modeltitle = "扫一扫";
        saoyisao.modelicon = "kjgn_saoyisao";
        saoyisao.id = "5";
        arrPolicy_qbgn.add(saoyisao);

        singlegongnengdata liuyan = new singlegongnengdata();
        liuyan.modelclass = "留言";
        liuyan.backgroundcolor = suijicolor(6);
        liuyan.modeltitle = "留言";
        liuyan.modelicon = "kjgn_liuyan";
        liuyan.id = "6";
        arrPolicy_qbgn.add(liuyan);

        singlegongnengdata xitongxiaoxi = new singlegongnengdata();
        xitongxiaoxi.modelclass = "系统消息";
        xitongxiaoxi.backgroundcolor = suijicolor(7);
        xitongxiaoxi.modeltitle = "系统消息";
        xitongxiaoxi.modelicon = "kjgn_xitongxiaoxi";
        xitongxiaoxi.id = "7";
        arrPolicy_qbgn.add(xitongxiaoxi);

        singlegongnengdata wodezhuye = new singlegongnengdata();
        wodezhuye.modelclass = "我的主页";
        wodezhuye.backgroundcolor = suijicolor(8);
        wodezhuye.modeltitle = "我的主页";
        wodezhuye.modelicon = "kjgn_wodezhuye";
        wodezhuye.id = "8";
        arrPolicy_qbgn.add(wodezhuye);

        singlegongnengdata jibenshezhi = new singlegongnengdata();
        jibenshezhi.modelclass = "基本设置";
        jibenshezhi.backgroundcolor = suijicolor(9);
        jibenshezhi.modeltitle = "基本设置";
        jibenshezhi.modelicon = "kjgn_jibenshezhi";
        jibenshezhi.id = "9";
        arrPolicy_qbgn.add(jibenshezhi);

        singlegongnengdata wodefensi = new singlegongnengdata();
        wodefensi.modelclass = "我的粉丝";
        wodefensi.backgroundcolor = suijicolor(10);
        wodefensi.modeltitle = "我的粉丝";
        wodefensi.modelicon = "kjgn_wodefensi";
        wodefensi.id = "10";
        arrPolicy_qbgn.add(wodefensi);

        singlegongnengdata wodeguanzhu = new singlegongnengdata();
        wodeguanzhu.modelclass = "我的关注";
        wodeguanzhu.backgroundcolor = suijicolor(11);
        wodeguanzhu.modeltitle = "我的关注";
        wodeguanzhu.modelicon = "kjgn_wodeguanzhu";
        wodeguanzhu.id = "11";
        arrPolicy_qbgn.add(wodeguanzhu);

        singlegongnengdata gerenziliao = new singlegongnengdata();
        gerenziliao.modelclass = "个人资料";
        gerenziliao.backgroundcolor = suijicolor(12);
        gerenziliao.modeltitle = "个人资料";
        gerenziliao.modelicon = "kjgn_gerenziliao";
        gerenziliao.id = "12";
        arrPolicy_qbgn.add(gerenziliao);

        singlegongnengdata  wodeerweima= new singlegongnengdata();
        wodeerweima.modelclass = "我的二维码";
        wodeerweima.backgroundcolor = suijicolor(13);
        wodeerweima.modeltitle = "我的二维码";
        wodeerweima.modelicon = "kjgn_wodeerweima";
        wodeerweima.id = "13";
        arrPolicy_qbgn.add(wodeerweima);

        singlegongnengdata guanyu = new singlegongnengdata();
        guanyu.modelclass = "关于";
        guanyu.backgroundcolor = suijicolor(14);
        guanyu.modeltitle = "关于";
        guanyu.modelicon = "kjgn_guanyu";
        guanyu.id = "14";
        arrPolicy_qbgn.add(guanyu);

        // The grid is looked up only after the list is filled, and the adapter wraps that same
        // list, so no change notification is needed here.
        Policyview_qbgn=(GridView) findViewById(R.id.qbgngridview);
        dongguanAdapter = new kuaijiexuanzeviewAdapter(this,arrPolicy_qbgn);
        Policyview_qbgn.setAdapter(dongguanAdapter);

        Policyview_qbgn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter stores each cell's entry as its view tag, so this reads the entry
                // shown in the tapped cell rather than looking it up by position.
                singlegongnengdata getData = (singlegongnengdata) view.getTag();
                // Stamps the target slot onto the shared entry object so that InsertQuickItem
                // writes it into the positionid column.
                getData.positionid = positionid;
                // The check is by function id across all slots, so a function already placed in
                // any slot is refused, even when the target is a different slot.
                if(kuaijiedao.QuidkItemExists(getData.id)){
                    //判断是否已经存在，如果存在就不进行操作
                    Tools.ShowToast("功能已存在，无需重复添加！");
                }else {
                    //不存在
                    if(kuaijiedao.DelQuickContacts(positionid)){
                        // Reached after the slot's old row, if any, has been deleted.
                        // DelQuickContacts reports true even when the slot held nothing, so an
                        // empty slot takes this path too. If the insert then fails, the slot has
                        // no row.
                        if(kuaijiedao.InsertQuickItem(getData)){
                            //新增成功
                            setResult(RESULT_OK);
                            // Closes only after a successful insert; on failure the toast shows
                            // and the user stays on the grid.
                            finish();
                        }else{
                            Tools.ShowToast("添加失败，请返回重试！");
                        }
                    }
                }

            }
        });
    }
    /**
     * Returns the colour string at index i from a 40-entry table that repeats the same 8 colours
     * five times, so for i in 0–39 the result is the colour of i mod 8. Example: suijicolor(15)
     * gives "#fec263" and suijicolor(16) gives "#3bc2d5".
     */
    private String suijicolor(int i)
    {
        String[] colors = { "#3bc2d5",
                "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023",
                "#2ab2e2", "#fec263","#3bc2d5",
                "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023",
                "#2ab2e2", "#fec263","#3bc2d5",
                "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023",
                "#2ab2e2", "#fec263","#3bc2d5",
                "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023",
                "#2ab2e2", "#fec263","#3bc2d5",
                "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023",
                "#2ab2e2", "#fec263"};

        String suijicolor;

        //下标越界时使用随机颜色
        Random R = new Random();
        // A random index in 0–39, always within the table; it is drawn on every call but used only
        // when i is out of range.
        int b = R.nextInt(40);
        try
        {
            // A negative i, or an i of 40 or more, throws ArrayIndexOutOfBoundsException, which
            // the catch turns into the random colour. The calls in Quanbugongnengview pass 0 to
            // 16, all in range.
            suijicolor = colors[i];
        }
        catch (Exception e)
        {
            suijicolor = colors[b];
        }
        return suijicolor;
    }
}
