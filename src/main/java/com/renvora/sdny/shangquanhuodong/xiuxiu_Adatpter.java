/*
 * Binds singlexiuxiudata rows to an item with a colored circle, a divider line under every row
 * except the last, the title, a fixed label, and the raw start and end times. Views are cached per
 * position by the base adapter, and each row's data is stored as its tag. The circle colors come
 * from an eight-entry palette indexed by position.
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

public class xiuxiu_Adatpter extends CustomListViewAdatpter {
    public ArrayList<singlexiuxiudata> datas;
    /**
     * Leaves datas null, so it must be assigned before the list asks for getCount.
     */
    public xiuxiu_Adatpter(Context context) {
        super(context);
    }
    public xiuxiu_Adatpter(Context context,ArrayList<singlexiuxiudata> datas) {
        super(context);
        this.datas = datas;
    }
    public ProgressBar progressBar;
    public FileDownloader downer;

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final singlexiuxiudata data = datas.get(i);
        view = super.getCacheView(i);
        if (view == null) {
            view = inflater.inflate(R.layout.pririvex_huodong_item, null);
            addToCache(i, view);
        }
        YuanView yuanView = (YuanView) view.findViewById(R.id.yuan_view);
        yuanView.setViewSize(23);
        String suijicolor = suijicolor(i);
        yuanView.setViewcolor(suijicolor);
        View xian_heng = view.findViewById(R.id.xian_heng);
        // With 5 rows, only position 4 hides its divider.
        if(i==(datas.size()-1)){
            xian_heng.setVisibility(View.GONE);
        }else{
            xian_heng.setVisibility(View.VISIBLE);
        }

        TextView title = (TextView) view.findViewById(R.id.xx_title);
        title.setText(data.xx_title);
        TextView hd = (TextView) view.findViewById(R.id.textView1);
        hd.setText("秀秀");
        TextView time = (TextView) view.findViewById(R.id.ks_time);
        time.setText(data.xx_starttime);
        TextView time2 =  (TextView) view.findViewById(R.id.js_time);
        time2.setText(data.xx_endtime);


        view.setTag(data);
        return view;
    }
    /**
     * Draws a random palette index and then overwrites the pick with mVals[i]. Positions 0 to 7
     * therefore get fixed colors (i=3 gives "#ffa127"). From 8 up the index throws, the exception
     * is caught, and the random pick stays.
     */
    private String suijicolor(int i) {
        String[] mVals = new String[]
                {
                        "#3bc2d5", "#fc855f", "#adc882", "#ffa127",
                        "#f95948", "#85d023","#2ab2e2","#fec263"
                };
        Random rand = new Random();
        int up = 8;
        int down = rand.nextInt(up);
        String s = mVals[down];
        try {
            s=mVals[i];
        } catch (Exception e) {

        }
        return s;
    }
}
