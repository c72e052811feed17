/*
 * Binds order line records to list rows, keeping one inflated layout per position in the base
 * adapter's cache. getView fills eight labelled text fields. It drops the first six characters of
 * material codes longer than six characters. It writes defaults into empty quantity and time
 * fields of the record itself before showing them. The bound record is stored as the row view's
 * tag, so click handlers can read it back.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class sap_dingdanxiangqing_Adapter  extends CustomListViewAdatpter {
  private ArrayList<singlesapshouhuodata> list;
    public ArrayList<String> list1 = new ArrayList<String>();
    public int index = 0;

    public sap_dingdanxiangqing_Adapter(Context context, ArrayList<singlesapshouhuodata>list) {
        super(context);
        this.list = list;
    }

    public ArrayList<singlesapshouhuodata> getList() {
        return list;
    }

    /**
     * Cached views are keyed by position, so they are cleared before notifying; every row is then
     * inflated again for the new list.
     */
    public void setList(ArrayList<singlesapshouhuodata> list) {
        this.list = list;
        clearCacheViews();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Rows come from the position cache, and the recycled view argument is ignored; texts are
        // set again on every call, so a cached view always shows current data.
        View thisView = getCacheView(position);
        singlesapshouhuodata thisData = list.get(position);
        if (thisView == null) {
            thisView = inflater.inflate(R.layout.sap_dingdanxiangqing_item, null);
            addToCache(position, thisView);
        }
        TextView wuzibianma = (TextView) thisView.findViewById(R.id.wuzibianma);
        TextView hangxiangmuhao = (TextView) thisView.findViewById(R.id.hangxiangmuhao);
        TextView wuliaomiaoshu = (TextView) thisView.findViewById(R.id.wuliaomiaoshu);
        TextView dingdanshuliang = (TextView) thisView.findViewById(R.id.dingdanshuliang);
        TextView yidaohuoshuliang = (TextView) thisView.findViewById(R.id.yidaohuoshuliang);
        TextView daohuoshijian = (TextView) thisView.findViewById(R.id.daohuoshijian);
        TextView yirukushuliang = (TextView) thisView.findViewById(R.id.yirukushuliang);
        TextView rukushijian = (TextView) thisView.findViewById(R.id.rukushijian);
        // Example: a 12-character code "000000123456" is shown as "123456"; a code of six or fewer
        // characters is shown unchanged.
        if (thisData.MATNR.length() > 6) {
            wuzibianma.setText("物料编码:" + thisData.MATNR.substring(6,thisData.MATNR.length()));
        }else{
            wuzibianma.setText("物料编码:" + thisData.MATNR);
        }
        hangxiangmuhao.setText("行项目号:" + thisData.EBELP);
        // Description and specification are joined with no separator.
        wuliaomiaoshu.setText("物料描述:" + thisData.MAKTX + thisData.ZGGXH);
        dingdanshuliang.setText("订单数量:" + thisData.ZDDSL);
        // Defaults are written back into the record, so after the row is first shown the list data
        // holds "0" for amounts and "暂无" for times.
        if (TextUtils.isEmpty(thisData.daohuo_amount)) {
            thisData.daohuo_amount = "0";
        }
        if (TextUtils.isEmpty(thisData.ruku_amount)) {
            thisData.ruku_amount = "0";
        }
        if (TextUtils.isEmpty(thisData.daohuo_time)){
            thisData.daohuo_time = "暂无";
        }
        if (TextUtils.isEmpty(thisData.ruku_time)){
            thisData.ruku_time = "暂无";
        }
        yidaohuoshuliang.setText("已到货数量:" + thisData.daohuo_amount);
        daohuoshijian.setText("到货时间:" + thisData.daohuo_time);
        yirukushuliang.setText("已入库数量:" + thisData.ruku_amount);
        rukushijian.setText("入库时间:" + thisData.ruku_time);
        // The record object itself is attached, so a click handler reading the tag sees any
        // defaults filled in above.
        thisView.setTag(thisData);
        return thisView;
    }
}
