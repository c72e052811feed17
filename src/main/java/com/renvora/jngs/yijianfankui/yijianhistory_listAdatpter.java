/*
 * Feeds the history list from the list object the history screen owns and refills. Each row shows
 * the question, its formatted time and the reply, with a placeholder when the reply is empty. It
 * stores the item as the view tag, which the screen's click handler reads to open the detail page.
 */
package com.renvora.jngs.yijianfankui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.FileDownloader;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class yijianhistory_listAdatpter extends CustomListViewAdatpter {

    public FileDownloader downer;
    public ProgressBar progressBar;
    public ArrayList<singleyijian_Item> datas;

    public yijianhistory_listAdatpter(Context context) {
        super(context);
    }

    public yijianhistory_listAdatpter(Context context,
                                      ArrayList<singleyijian_Item> datas) {
        super(context);
        this.datas = datas;

    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 取得缓存的列表项
        View view = getCacheView(position);
        singleyijian_Item singleData = datas.get(position);

        // A cached view for this position is reused and inflated only when absent; the texts are
        // set every time, so a refilled list shows the new data.
        if (view == null) {
            /* 这里开始更新界面 */
            // 如果该列表项空,则生成新的列表项并加入缓存
            view = inflater.inflate(R.layout.yijianhistory_list_item, null);
            addToCache(position, view);
        }
        TextView wenti=(TextView) view.findViewById(R.id.wenti_text);
        TextView huifu=(TextView) view.findViewById(R.id.huifu_text);
        TextView shijian=(TextView) view.findViewById(R.id.shijian_text);

        /** 赋值从item上获取到的信息 */
        wenti.setText("问题:"+singleData.yjcontent);
        shijian.setText(singleData.yjdt_gsh);
        if ("".equals(singleData.hfcontent)) {
            huifu.setText("回复:"+"暂无回复");
        }else{
            huifu.setText("回复:"+singleData.hfcontent);
        }

        // 保存数据，点击时取出查看详情
        view.setTag(singleData);
        return view;
    }
}
