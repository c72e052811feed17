package com.renvora.sdny.nengyuan_sap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Lists arrival vouchers, showing the arrived quantity and the quantity still available to put
 * into storage.
 */
public class sap_daohuopingzheng_Adapter extends CustomListViewAdatpter {
    public ArrayList<String> list1 = new ArrayList<String>();
    private ArrayList<singleshouhuopingzhengdata> list;
public int index=0;
    public ArrayList<singleshouhuopingzhengdata> getList() {
        return list;
    }

    /**
     * Cached views are keyed by position, so they must be dropped whenever the list is replaced.
     */
    public void setList(ArrayList<singleshouhuopingzhengdata> list) {
        this.list = list;
        clearCacheViews();
        notifyDataSetChanged();
    }

    public sap_daohuopingzheng_Adapter(Context con, ArrayList<singleshouhuopingzhengdata> dsx) {
        super(con);
        list = dsx;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views come from the position cache, and convertView is never used.
        View view = getCacheView(position);
        final boolean fresh = view == null;
        final singleshouhuopingzhengdata item = list.get(position);

        if (view == null) {
            view = inflater.inflate(R.layout.sap_daohuopingzheng_item, null);
            addToCache(position, view);

        }
        TextView shouhuopingzhenghao = (TextView) view.findViewById(R.id.shouhuopingzhenghao);
        TextView pici = (TextView) view.findViewById(R.id.pici);
        TextView wuzimingcheng = (TextView) view.findViewById(R.id.wuzimingcheng);
        TextView daohuoshu = (TextView) view.findViewById(R.id.daohuoshu);
        TextView kerukushu = (TextView) view.findViewById(R.id.kerukushu);
        EditText rukushuliang_edit = (EditText) view.findViewById(R.id.rukushuliang_edit);
        TextView caozuoshijian = (TextView) view.findViewById(R.id.caozuoshijian);
        TextView rukupingzheng_text = (TextView) view.findViewById(R.id.rukupingzheng_text);



        // Empty quantities are rewritten to "0" on the shared item so that parsing does
        // not throw. A null or non-numeric value still throws. For example, zsjsl
        // "10" with rk_amount "4" shows 6 still available.
        if("".equals(item.rk_amount)){item.rk_amount="0";}
        if("".equals(item.zsjsl)){item.zsjsl="0";}


        shouhuopingzhenghao.setText("凭证号:" + item.ZMSG_S1);
        wuzimingcheng.setText("物资描述:" + item.MAKTX);
        daohuoshu.setText("到货数量:" + item.zsjsl);//到货数量zsjsl
        // 可入库数量 = 到货数量 - 已入库数量
        String keruku = new BigDecimal(item.zsjsl).subtract(new BigDecimal(item.rk_amount)).stripTrailingZeros().toPlainString();
        kerukushu.setText("可入库数量:" + keruku);
        // This is set to the available quantity only when the row view is first created, so
        // text typed into a row is kept when the cached row is redrawn.
        if (fresh) {
            rukushuliang_edit.setText(keruku);
        }
        pici.setText("到货批次:" + item.CHARG);//到货批次CHARG
        caozuoshijian.setText("操作时间:" + item.ct_geshihua);//操作时间
        // Lets the row's item be read back from the view.
        view.setTag(item);
        return view;
    }

}
