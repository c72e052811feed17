/*
 * Binds a flat list of singleoffice_Data entries to rows that show a name and a check icon on the
 * right, on top of CustomListViewAdatpter. Whether a row shows a tick comes only from the public
 * yixuanren_xuanze map: a row is ticked when its id is a key there. Callers change that map and
 * refresh the list to change the ticks.
 */
package com.renvora.tongxunluxuanze;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.Tools;
import com.renvora.tongxunlu.singleoffice_Data;

import java.util.ArrayList;
import java.util.HashMap;

public class zidingyifenzu_person_xuanze_listAdapter extends CustomListViewAdatpter
{
    private ArrayList<singleoffice_Data> list;

    public zidingyifenzu_person_xuanze_listAdapter(Context context, ArrayList<singleoffice_Data> list)
    {
        super(context);
        this.list = list;
    }

    public ArrayList<singleoffice_Data> getList()
    {
        return this.list;
    }

    public void setList(ArrayList<singleoffice_Data> arrayList)
    {
        this.list = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return this.list.size();
    }

    @Override
    public Object getItem(int i)
    {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // When getCacheView returns a row for this position it is reused; only a null result
        // inflates a new one.
        View cacheView = getCacheView(i);
        singleoffice_Data ssd = this.list.get(i);
        if (cacheView == null)
        {
            cacheView = this.inflater.inflate(R.layout.xuanzerenyuan_list_item, null);
        }
        CheckBox checkBox = (CheckBox)cacheView.findViewById(R.id.checkbox_group);
        Drawable drawable = cacheView.getResources().getDrawable(R.drawable.mail_duoxuan);
        // The drawable needs explicit 25dp bounds because setCompoundDrawables draws with the
        // bounds it is given.
        drawable.setBounds(0, 0, Tools.dip2px(this.context, 25.0f), Tools.dip2px(this.context, 25.0f));
        checkBox.setCompoundDrawables(null, null, drawable, null);
        if (this.yixuanren_xuanze.containsKey(ssd.id))
        {
            checkBox.setChecked(true);
        }
        else
        {
            checkBox.setChecked(false);
        }
        // The user cannot flip the box directly, so its state is rebuilt from yixuanren_xuanze on
        // every bind.
        checkBox.setClickable(false);
        checkBox.setEnabled(false);
        ((TextView)cacheView.findViewById(R.id.title)).setText(ssd.name);
        cacheView.setTag(ssd);
        return super.getView(i, cacheView, viewGroup);
    }
    /**
     * Only the keys (entry ids) are read in this class; the values are never looked at here.
     */
    public HashMap<String, String> yixuanren_xuanze = new HashMap();
}
