/*
 * Shows a flat list of singleoffice_Data entries in two row styles chosen by each item's type.
 * Type "2" gets a plain title row; any other type gets a coloured circle with an initial beside
 * the title. A cached view from getCacheView is reused when present, and the bound view is passed
 * on through the base getView.
 */
package com.renvora.tongxunlu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.adapter.CustomListViewAdatpter;

import java.util.ArrayList;
import java.util.Random;

public class lianxirenxuanze_listAdapter extends CustomListViewAdatpter
{
    private ArrayList<singleoffice_Data> list;

    public lianxirenxuanze_listAdapter(Context context, ArrayList<singleoffice_Data> list)
    {
        super(context);
        this.list=list;
    }

    public ArrayList<singleoffice_Data> getList() {
        return list;
    }

    public void setList(ArrayList<singleoffice_Data> list) {
        this.list = list;
        notifyDataSetChanged();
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
        convertView = getCacheView(position);
        singleoffice_Data item = this.list.get(position);

        if(convertView==null)
        {
            // item.type must be non-null here; rows from getzidingyifenzulistData set it to "0",
            // which takes the circle layout.
            if(item.type.equals("2"))
                convertView = this.inflater.inflate(R.layout.xuanzelianxiren_item, null);
            else
                convertView = this.inflater.inflate(R.layout.shiju_list_item, null);
        }
        if(item.type.equals("2"))
        {
            TextView name=(TextView)convertView.findViewById(R.id.title_xuanze);
            name.setText(item.name);
        }
        else
        {
            YuanView top_view=(YuanView)convertView.findViewById(R.id.top_view);
            // A new random colour is drawn on every bind, so a row can change colour each time it
            // is redrawn.
            top_view.setViewcolor(suijicolor());
            top_view.setViewSize(15);
            TextView top_text=(TextView)convertView.findViewById(R.id.top_text);
            TextView texe=(TextView)convertView.findViewById(R.id.title);
            texe.setText(item.name);
            // A name longer than one character shows its first character, e.g. "Wang" shows "W"; a
            // name of one character or none shows "#".
            if(item.name.length()>1)
            {
                try
                {
                    top_text.setText(item.name.substring(0, 1));
                }
                catch(Exception exp)
                {

                }
            }
            else
                top_text.setText("#");
        }
        convertView.setTag(item);
        return super.getView(position, convertView, parent);
    }
    private String suijicolor()
    {
        String views[]={"#9bcc5c","#6c9ce0","#f78c65","#f5a953","#6dc750"};
        // nextInt(5) yields 0 to 4, one index for each of the five colours.
        int addwdh=new Random().nextInt(5);
        return views[addwdh];
    }
}
