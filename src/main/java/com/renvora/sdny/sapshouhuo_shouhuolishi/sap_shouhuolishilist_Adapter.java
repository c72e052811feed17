/*
 * Binds a list of receipt-history records to list rows, showing each record's material name,
 * operation label with quantity, and time. A date header appears on a row only when its date
 * differs from the previous record's. Rows are looked up per position through the base class
 * (getCacheView/addToCache) and inflated only when none is stored. setList swaps the data, drops
 * stored rows and refreshes the list.
 */
package com.renvora.sdny.sapshouhuo_shouhuolishi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class sap_shouhuolishilist_Adapter extends CustomListViewAdatpter {
    private ArrayList<singlesapshouhuolishidata> list;

    public ArrayList<singlesapshouhuolishidata> getList() {
        return list;
    }

    /**
     * Stored rows are keyed by position, so they are cleared before notifying, letting every
     * position be rebuilt against the new list.
     */
    public void setList(ArrayList<singlesapshouhuolishidata> list) {
        this.list = list;
        clearCacheViews();
        notifyDataSetChanged();
    }

    public sap_shouhuolishilist_Adapter(Context context, ArrayList<singlesapshouhuolishidata> list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null from construction or setList on, since every count and lookup
        // reads it directly.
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
        convertView = getCacheView(position);
        singlesapshouhuolishidata tempData = list.get(position);
        singlesapshouhuolishidata tempBeforeData=null;
        // The previous record decides whether this row needs a date header; position 0 has none,
        // so tempBeforeData stays null.
        if (position!=0){
            tempBeforeData = list.get(position-1);
        }
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.sap_shouhuolishi_item, null);
            addToCache(position, convertView);
        }
        RelativeLayout riqi_r = (RelativeLayout)convertView.findViewById(R.id.riqi_r);
        TextView riqi_text = (TextView)convertView.findViewById(R.id.riqi_text);
        TextView wuzimingcheng = (TextView)convertView.findViewById(R.id.wuzimingcheng);
        TextView caozuoleixing = (TextView)convertView.findViewById(R.id.caozuoleixing);
        TextView caozuoshijian = (TextView)convertView.findViewById(R.id.caozuoshijian);

        wuzimingcheng.setText("物资:"+tempData.MAKTX);

        // Only rukutype "1", "2" and "3" get a label; any other value, including "0", leaves it
        // empty, so only the quantity follows "操作:". For example, rukutype "2" with zsjsl "5"
        // shows "操作:入库5".
        String types = "";
        if(tempData.rukutype.equals("1")){
            types = "到货";
        }else if(tempData.rukutype.equals("2")){
            types = "入库";
        }else if(tempData.rukutype.equals("3")){
            types = "到货入库";
        }
        caozuoleixing.setText("操作:"+types+tempData.zsjsl);
        caozuoshijian.setText(tempData.ct_time);
        // Both branches set visibility explicitly, so a reused row never keeps an old header
        // state. For dates A, A, B the headers show on rows 0 and 2 only.
        if (tempBeforeData==null){
            riqi_r.setVisibility(View.VISIBLE);
            riqi_text.setText(tempData.ct_date);
        }else {
            if (!tempBeforeData.ct_date.equals(tempData.ct_date)){
                riqi_r.setVisibility(View.VISIBLE);
                riqi_text.setText(tempData.ct_date);
            }else {
                riqi_r.setVisibility(View.GONE);
            }
        }
        // The row carries its record, which getTag on the row returns.
        convertView.setTag(tempData);
        return convertView;
    }
}
