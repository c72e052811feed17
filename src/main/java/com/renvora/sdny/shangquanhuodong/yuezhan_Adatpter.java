/*
 * Adapts a list of singlexiuxiudata items to timeline rows that show a title, a fixed 约战 label, a
 * start and end time and a coloured dot. Each position's row is inflated once and kept in the base
 * adapter's cache, then rebound on every getView call. Each row carries its item as its tag, and
 * the divider line is hidden under the last row.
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

public class yuezhan_Adatpter extends CustomListViewAdatpter
{
    public FileDownloader downer;
    public ProgressBar progressBar;
    /**
     * 约战数据列表
     */
    public ArrayList<singlexiuxiudata> datas;

    public yuezhan_Adatpter(Context in_context)
    {
        super(in_context);
    }


    /**
     * 初始化适配器值
     *
     * @param in_context
     * @param in_datas   约战数据集合
     */
    public yuezhan_Adatpter(Context in_context, ArrayList<singlexiuxiudata> in_datas)
    {
        super(in_context);
        datas = in_datas;
    }

    /**
     * 获取数据源个数
     */
    @Override
    public int getCount()
    {
        return datas.size();
    }

    /**
     * 获取某一条数据信息
     */
    @Override
    public Object getItem(int position)
    {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        singlexiuxiudata mydatas = datas.get(position);
        // 得到缓存的View
        View cacheView = getCacheView(position);

        if (cacheView == null)
        {
            cacheView = inflater.inflate(R.layout.pririvex_huodong_item, null);

            addToCache(position, cacheView);
        }
        YuanView yuan_view = (YuanView) cacheView.findViewById(R.id.yuan_view);

        yuan_view.setViewSize(23);

        // The colour is set on every bind, so rows past the eighth can get a different random
        // colour each time they are redrawn.
        yuan_view.setViewcolor(suijicolor(position));

        View xian_heng = cacheView.findViewById(R.id.xian_heng);

        // The divider is reset on both branches because a cached row can stop being the last one
        // when the list grows.
        if (position == datas.size() - 1) {
            xian_heng.setVisibility(View.GONE);

        } else {
            xian_heng.setVisibility(View.VISIBLE);
        }


        TextView xx_title = (TextView) cacheView.findViewById(R.id.xx_title); //标题
        TextView xx_leixing = (TextView) cacheView.findViewById(R.id.textView1); // 类型
        TextView ks_time = (TextView) cacheView.findViewById(R.id.ks_time); //开始时间
        TextView js_time = (TextView) cacheView.findViewById(R.id.js_time); //结束时间

        xx_title.setText(mydatas.xx_title);

        xx_leixing.setText("约战");

        ks_time.setText(mydatas.xx_starttime);
        js_time.setText(mydatas.xx_endtime);


        // The item is stored as the row's tag so click handlers can read it back from the view.
        cacheView.setTag(mydatas);

        return cacheView;
    }

    /**
     * 按位置取颜色，越界时使用随机颜色
     */
    private String suijicolor(int postion) {
        String suij = "#3bc2d5";

        String[] mysj = {
                "#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023",
                "#2ab2e2", "#fec263"};

        Random madrand = new Random();
        int badg = 0;
        // A random pick from the eight colours is the fallback value.
        badg = madrand.nextInt(8);

        suij = mysj[badg];

        // Positions 0 to 7 replace the random pick with a fixed colour. For position 10, mysj[10]
        // throws, the exception is swallowed, and the random colour stays.
        try {
            suij = mysj[postion];
        } catch (Exception e) {

        }

        return suij;
    }
}
