/*
 * Binds singledongtaidata entries into timeline rows, each with a coloured circle, a type label,
 * the content and the msg_ct text. Rows come from the base class's per-position cache
 * (getCacheView/addToCache) and not from convertView, so each position inflates its layout once
 * and later calls refill that same view. The datas list must be set, either through the second
 * constructor or the public field, before the list asks for a count, because getCount reads its
 * size directly.
 */
package com.renvora.sdny.shangquanxiangqing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.FileDownloader;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

public class dongtailist_Adatpter extends CustomListViewAdatpter {


    public ArrayList<singledongtaidata> datas;
    public FileDownloader downer;
    public ProgressBar progressBar;

    public dongtailist_Adatpter(Context context) {
        super(context);
    }

    public dongtailist_Adatpter(Context context,ArrayList<singledongtaidata> datas){
        super(context);
        this.datas = datas;
    }
    @Override
    public int getCount() {
        return this.datas.size();
    }

    @Override
    public Object getItem(int idx) {
        return this.datas.get(idx);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final singledongtaidata temp = datas.get(position);
        View linearLayout = null;
        View cacheView = getCacheView(position);
        if(cacheView == null){
            linearLayout = inflater.inflate(R.layout.pririvex_dtlist_item, null);
            addToCache(position,linearLayout);
        }
        else{
            linearLayout = cacheView;
        }

        //circle
        YuanView yuanView = (YuanView) linearLayout.findViewById(R.id.yuan_view);
        yuanView.setViewSize(23);
        yuanView.setViewcolor(suijicolor(position));


        View xian_view = linearLayout.findViewById(R.id.xian_heng);
        // The divider is hidden only on the last row, so the timeline line stops after the final
        // entry; no branch makes it visible again.
        if (position == datas.size()-1) {
            xian_view.setVisibility(View.GONE);
        }
        TextView msg_content = (TextView) linearLayout.findViewById(R.id.textView2);
        msg_content.setText(temp.msg_content);
        TextView huodongstr = (TextView) linearLayout.findViewById(R.id.TextView01);
        String type = "";
        // msg_type "0", "1" and "2" map to 信息, 报价 and 询价; any other value leaves both type labels
        // empty.
        if (temp.msg_type.equals("0")) {
            type = "信息";
        }else if(temp.msg_type.equals("1")){
            type = "报价";
        }else if(temp.msg_type.equals("2")){
            type = "询价";
        }
        TextView textView1 = (TextView) linearLayout.findViewById(R.id.textView1);
        textView1.setText(type);
        huodongstr.setText(type);
        TextView msg_ct = (TextView) linearLayout.findViewById(R.id.textView3);
        msg_ct.setText(temp.msg_ct);

    linearLayout.setTag(temp);
        return linearLayout;
    }

    /**
     * Positions 0–7 take the fixed colour at that index, so the first eight rows keep their colour
     * on every rebind. From position 8 the index is out of range, the exception is swallowed and
     * the randomly drawn colour from the same eight is kept, so those rows can change colour each
     * time they are bound.
     */
    private String suijicolor(int position){
        String colors[] = new String[]{"#3bc2d5","#fc855f","#adc882","#ffa127","#f95948","#85d023","#2ab2e2","#fec263"};
        Random random = new Random();
        int randposition =  random.nextInt(8);
        String color = colors[randposition];
        try {
            color = colors[position];
        } catch (Exception exception) {

        }
        return color;

    }

}
