/*
 * Adapter for the item list: rows are cached by position in the base class and filled from
 * singleguapaiwuzidata fields. thumpicurl holds comma-separated image paths; the first is
 * downloaded into the row image, and the count label shows "+" with the number of paths. setList
 * swaps the backing list, drops cached rows and redraws, while the constructor keeps the caller's
 * list itself, so items the caller adds show on the next notify.
 */
package com.renvora.jngs.guapaiwuzi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Guapaiwuzilist_Adapter extends CustomListViewAdatpter {

    private ArrayList<singleguapaiwuzidata> list = null;
    public ArrayList<String> list1=new ArrayList<>();
    public Guapaiwuzilist_Adapter(Context ctx, ArrayList<singleguapaiwuzidata> list) {
        super(ctx);
        this.list = list;
    }

    public ArrayList<singleguapaiwuzidata> getList(){
        return list;
    }

    public void setList(ArrayList<singleguapaiwuzidata> list){
        this.list = list;
        this.clearCacheViews();
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are looked up by position through getCacheView and the list's convertView is
        // replaced, so each position keeps its own row once built.
        convertView = getCacheView(position);
        final singleguapaiwuzidata tmpapp = this.list.get(position);

        if (convertView == null){
            convertView = inflater.inflate(R.layout.guapaiwuzi_list_item,null);
            addToCache(position, convertView);
        }

        final ImageView img = (ImageView)convertView.findViewById(R.id.img_top);
        TextView zhaopiangeshu= (TextView)convertView.findViewById(R.id.zhaopiangeshu);

        // Splitting "a.jpg,b.jpg" gives two entries, so the label reads "+2"; an empty field
        // splits to a single empty entry and takes the placeholder branch.
        final String urllist[]=tmpapp.thumpicurl.split(",");
        if (!urllist[0].equals("")){
            String url ="https://mobile.example/"+urllist[0];
            DownLoadPic_tjgpwz down = new DownLoadPic_tjgpwz(this.context, url,img);
            down.execute();
            zhaopiangeshu.setVisibility(View.VISIBLE);
            zhaopiangeshu.setText("+"+urllist.length);
        }else {
            img.setImageResource(R.drawable.noimg_datu);
            zhaopiangeshu.setVisibility(View.GONE);
        }

        TextView txt_leixing = (TextView)convertView.findViewById(R.id.leixing_text);
        txt_leixing.setText("类型:"+tmpapp.leixing_name);

        TextView txt_xinghao = (TextView)convertView.findViewById(R.id.xinghao1_text);
        txt_xinghao.setText("型号:"+tmpapp.shangpin_spec);

        TextView txt_price = (TextView)convertView.findViewById(R.id.TextView01);
        // Price and unit are joined with no separator, so price 120 and unit "/kg" show as
        // 价格￥120/kg.
        txt_price.setText("价格￥"+tmpapp.shangpin_price+tmpapp.shangpin_unit);

        TextView txt_name = (TextView)convertView.findViewById(R.id.txt_name);
        txt_name.setText(tmpapp.shangpin_name);

        convertView.setTag(tmpapp);

        return convertView;
    }

}
