/*
 * Shows the read-only details of one SAP receipt item. onCreate inflates the layout, binds every
 * label through shangpinxiangqing and hides two of them. Only when the launching intent has extras
 * does it take the Serializable stored under "shangpindata" and fill the labels through
 * xiangqingfuzhi. The binding has to run first, because xiangqingfuzhi calls setText on every
 * bound field. Without extras the labels keep whatever text the layout gives them.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.sdnysqclient.R;

public class sap_shangpinxiangqing_shouhuo extends AbstractCwdtActivity_toolbar {

    private TextView sapdanjuhao_text;//SAP单据号
    private TextView weituofang_text;//委托方
    private TextView fahuodanjuhao_text;//发货单据号（隐藏）
    private TextView shoutuofahuodanwei_text;//受托发货单位
    private TextView sapdaima_text;//sap代码
    private TextView weituolianxiren_text;//委托联系人（隐藏）
    private TextView fahuoshijian_text;//发货时间
    private TextView wuzibianma_text;//物资编码
    private TextView wuzimingcheng_text;//物资名称
    private TextView guigexinghao_text;//规格型号
    private TextView bencidaohuo_text;//本次到货
    private TextView benciruku_text;//本次入库
    private TextView bencijiaoyi_text;//本次交易
    private TextView dingdanshuliang_text;//订单数量
    private TextView yidaohuoshuliang_text;//已到货数量
    private TextView yirukushuliang_text;//已入库数量
    private TextView weidaohuoshuliang_text;//未到货数量
    private TextView weirukushuliang_text;//未入库数量
    private TextView yidaohuoweirukushuliang_text;//已到货未入库数量
    private TextView dingdankucundian_text;//订单库存点
    private TextView shouhuodidian_text;//收货地点
    private TextView caigoudingdanhao_text;//采购订单号
    private TextView dingdanleixing_text;//订单类型
    /**
     * Starts as an empty instance so the field is never null, but it is only read after being
     * replaced by the object from the intent.
     */
    private singlesapshouhuodata shangpindata=new singlesapshouhuodata();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_huowuxiangqing_shouhuo);
        PrepareComponents();
        SetAppTitle("物资详情");

        // Must come before xiangqingfuzhi, which needs every TextView field already assigned.
        shangpinxiangqing();

        // getExtras returns null when the starter put no extras, and in that case nothing is
        // filled in.
        if (this.getIntent().getExtras()!=null){//传入的商品数据
            // The cast expects the caller to have stored a singlesapshouhuodata under the key
            // "shangpindata".
            shangpindata= (singlesapshouhuodata) this.getIntent().getExtras().getSerializable("shangpindata");
            xiangqingfuzhi();
        }


    }
    //商品详情赋值
    private void xiangqingfuzhi() {
        sapdanjuhao_text.setText("SAP单号："+shangpindata.VBELN);
        weituofang_text.setText("委托方："+shangpindata.EKGRP_T);
        // Gets a fixed label with no data value; the view is hidden in shangpinxiangqing anyway.
        fahuodanjuhao_text.setText("发货单据号");
        shoutuofahuodanwei_text.setText("受托发货单位："+shangpindata.LIFNR_T);
        sapdaima_text.setText("SAP代码："+shangpindata.LIFNR);
        // Same as the delivery document number above: a fixed label on a view that stays hidden.
        weituolianxiren_text.setText("委托联系人");
        fahuoshijian_text.setText("发货时间："+shangpindata.HSDAT);
        // Drops the first six characters of a material code longer than six, so a 12-character
        // "000000123456" is shown as "123456". Codes of six characters or fewer are shown whole.
        // MATNR must be non-null here, since length() is called on it directly.
        if (shangpindata.MATNR.length()>6){
            wuzibianma_text.setText("物料编码:"+shangpindata.MATNR.substring(6, shangpindata.MATNR.length()));
        }else {
            wuzibianma_text.setText("物料编码:"+shangpindata.MATNR);
        }
        wuzimingcheng_text.setText("物资名称："+shangpindata.MAKTX);
        guigexinghao_text.setText("规格型号："+shangpindata.ZGGXH);
        bencidaohuo_text.setText("本次到货数量："+shangpindata.ZBCDH);
        benciruku_text.setText("本次入库数量："+shangpindata.ZBCRK);
        bencijiaoyi_text.setText("本次交易数量："+shangpindata.ZBCJY);
        dingdanshuliang_text.setText("订单数量："+shangpindata.ZDDSL);
        yidaohuoshuliang_text.setText("已到货数量："+shangpindata.ZYDHS);
        yirukushuliang_text.setText("已入库数量："+shangpindata.ZYRKS);
        weidaohuoshuliang_text.setText("未到货数量："+shangpindata.ZWDHS);
        weirukushuliang_text.setText("未入库数量："+shangpindata.ZWRKS);
        yidaohuoweirukushuliang_text.setText("已到货未入库数量："+shangpindata.ZYDWR);
        // This row shows LGORT_T_old, while the receiving-place row below shows LGORT_T, so the
        // two views read different fields.
        dingdankucundian_text.setText("订单收货仓库："+shangpindata.LGORT_T_old);
        shouhuodidian_text.setText("收货地点："+shangpindata.LGORT_T);
        caigoudingdanhao_text.setText("采购订单号："+shangpindata.EBELN);
        dingdanleixing_text.setText("订单类型："+shangpindata.BSART_T);

    }
    /**
     * Binds each label field to its view in the layout set by setContentView. The lookups need
     * that layout to be inflated first.
     */
    private void shangpinxiangqing(){
        sapdanjuhao_text= (TextView) findViewById(R.id.sapdanjuhao_text);
        weituofang_text= (TextView) findViewById(R.id.weituofang_text);
        fahuodanjuhao_text= (TextView) findViewById(R.id.fahuodanjuhao_text);
        shoutuofahuodanwei_text= (TextView) findViewById(R.id.shoutuofahuodanwei_text);
        sapdaima_text= (TextView) findViewById(R.id.sapdaima_text);
        weituolianxiren_text= (TextView) findViewById(R.id.weituolianxiren_text);
        fahuoshijian_text= (TextView) findViewById(R.id.fahuoshijian_text);
        wuzibianma_text= (TextView) findViewById(R.id.wuzibianma_text);
        wuzimingcheng_text= (TextView) findViewById(R.id.wuzimingcheng_text);
        guigexinghao_text= (TextView) findViewById(R.id.guigexinghao_text);
        bencidaohuo_text= (TextView) findViewById(R.id.bencidaohuo_text);
        benciruku_text= (TextView) findViewById(R.id.benciruku_text);
        bencijiaoyi_text= (TextView) findViewById(R.id.bencijiaoyi_text);
        dingdanshuliang_text= (TextView) findViewById(R.id.dingdanshuliang_text);
        yidaohuoshuliang_text= (TextView) findViewById(R.id.yidaohuoshuliang_text);
        yirukushuliang_text= (TextView) findViewById(R.id.yirukushuliang_text);
        weidaohuoshuliang_text= (TextView) findViewById(R.id.weidaohuoshuliang_text);
        weirukushuliang_text= (TextView) findViewById(R.id.weirukushuliang_text);
        yidaohuoweirukushuliang_text= (TextView) findViewById(R.id.yidaohuoweirukushuliang_text);
        dingdankucundian_text= (TextView) findViewById(R.id.dingdankucundian_text);
        shouhuodidian_text= (TextView) findViewById(R.id.shouhuodidian_text);
        caigoudingdanhao_text= (TextView) findViewById(R.id.caigoudingdanhao_text);
        dingdanleixing_text= (TextView) findViewById(R.id.dingdanleixing_text);

        // These two views stay out of the layout: GONE takes up no space, unlike INVISIBLE.
        fahuodanjuhao_text.setVisibility(View.GONE);
        weituolianxiren_text.setVisibility(View.GONE);
    }

}
