/*
 * List adapter over singlexiuxiudata items, one row per element of datas. getView reuses a row
 * cached for the position by the base class, or inflates and caches a new one. It then fills the
 * row: a coloured circle, the title, a fixed "得瑟" label, the start and end times, and a divider
 * hidden on the last row. The item itself is stored as the row's tag for click handling.
 */
package com.renvora.sdny.shangquanhuodong;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.FileDownloader;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

/*
 * 得瑟列表数据适配器
 * */
public class dese_Adatpter extends CustomListViewAdatpter {

    public FileDownloader downer;
    public ArrayList<singlexiuxiudata> datas;
    public ProgressBar progressBar;

    public dese_Adatpter(Context context) {
        super(context);
    }

    public dese_Adatpter(Context context, ArrayList<singlexiuxiudata> datas) {
        super(context);
        this.datas = datas;
    }


    @Override
    public int getCount() {
        // datas must be set before the list asks for its size. The single-argument constructor
        // leaves it null.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        singlexiuxiudata data = datas.get(position);
        // Rows are cached per position. A position seen before gets its earlier view back and is
        // refilled with the current item.
        View v = this.getCacheView(position);
        if (v == null) {
            v = this.inflater.inflate(R.layout.pririvex_huodong_item, null);
            addToCache(position, v);
        }
        YuanView yuanview = v.findViewById(R.id.yuan_view);
        yuanview.setViewSize(23);
        yuanview.setViewcolor(suijicolor(position));

        View xian = v.findViewById(R.id.xian_heng);
        // Only the final row loses its divider, so the list does not end with a trailing line.
        if(position == datas.size()-1){
            xian.setVisibility(View.GONE);
        }

        TextView xx_title = (TextView) v.findViewById(R.id.xx_title);//标题
        xx_title.setText(data.xx_title);

        TextView jifen =  v.findViewById(R.id.textView1);
        jifen.setText("得瑟");

        TextView xx_starttime = (TextView) v.findViewById(R.id.ks_time);//开始时间
        xx_starttime.setText(data.xx_starttime);

        TextView xx_endtime = (TextView) v.findViewById(R.id.js_time);//结束时间
        xx_endtime.setText(data.xx_endtime);


        // The tag lets a click listener read the singlexiuxiudata behind the row without going
        // through the adapter.
        v.setTag(data);
        return v;
    }

    /**
     * 按位置选取圆点颜色，超出范围时随机选取
     */
    private String suijicolor(int position) {
        // There are eight colours at indexes 0 to 7. For example, position 2 yields "#adc882".
        // Position 9 throws in the lookup, so the random pick made above is kept.
        String[] numbers = {"#3bc2d5", "#fc855f", "#adc882","#ffa127","#f95948","#85d023","#2ab2e2","#fec263"};
        Random random = new Random();
        // A random colour is drawn on every call but survives only when the position falls outside
        // the array.
        String number = numbers[random.nextInt(8)];
        try {
            number = numbers[position];
        } catch (Exception e) {

        }
        return number;
    }
}
