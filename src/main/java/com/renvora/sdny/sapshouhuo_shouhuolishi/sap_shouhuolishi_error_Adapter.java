/*
 * Fills error-log rows for the error screen, taking row views from the base adapter's per-position
 * cache and rebinding every field on each call. Each row shows the number, a label for the last
 * operation, the message and the time, and keeps its record as the view tag.
 */
package com.renvora.sdny.sapshouhuo_shouhuolishi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class sap_shouhuolishi_error_Adapter extends CustomListViewAdatpter {

    /**
     * Holds the caller's list reference, so the activity's changes to that list appear after
     * notifyDataSetChanged.
     */
    private ArrayList<singlesapshouhuolishi_errordata> list;

    public ArrayList<singlesapshouhuolishi_errordata> getList() {
        return list;
    }

    public void setList(ArrayList<singlesapshouhuolishi_errordata> list) {
        this.list = list;
        clearCacheViews();
        notifyDataSetChanged();
    }

    public sap_shouhuolishi_error_Adapter(Context context, ArrayList<singlesapshouhuolishi_errordata> list) {
        super(context);
        this.list = list;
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
        // convertView is not used; each position keeps its own cached view from the base adapter.
        View slideView = getCacheView(position);
        singlesapshouhuolishi_errordata itemData = list.get(position);
        // 缓存中没有则重新创建
        if (null == slideView) {
            slideView = inflater.inflate(R.layout.sap_shouhuolishi_error_item, null);
            addToCache(position, slideView);
        }
        // 封装信息
        TextView dingdanhao = (TextView) slideView.findViewById(R.id.dingdanhao);
        TextView zuihoucaozuo = (TextView) slideView.findViewById(R.id.zuihoucaozuo);
        TextView cuowurizhi = (TextView) slideView.findViewById(R.id.cuowurizhi);
        TextView shijian = (TextView) slideView.findViewById(R.id.shijian);
        String type="";
        // rukutype "1" maps to 到货 and "2" to 入库; any other value, null included, gets the combined
        // 到货入库 label.
        if("1".equals(itemData.rukutype)){
            type="到货";
        }else if("2".equals(itemData.rukutype)){
            type="入库";
        }else{
            type="到货入库";
        }
        dingdanhao.setText("单号:" + itemData.vbeln);
        zuihoucaozuo.setText("最后操作:"+type);
        cuowurizhi.setText("错误日志:" + itemData.retmsg);
        // The time string ct is shown unformatted.
        shijian.setText(itemData.ct);
        slideView.setTag(itemData);
        return slideView;
    }
}
