/*
 * Binds singlekuangwugongsidata items to kuangwugongsi_items rows that show name and
 * kuangwu_bianhao. It keeps the caller's list by reference, so rows the activity adds appear after
 * notifyDataSetChanged. Row views are cached per position through the CustomListViewAdatpter base
 * instead of reusing the passed view.
 */
package com.renvora.sdny.sapbangding_kuangwugongsi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class kuanngwugongsi_Adapter extends CustomListViewAdatpter {
    public ArrayList<String> list1 = new ArrayList<String>();
    private ArrayList<singlekuangwugongsidata> list;

    public kuanngwugongsi_Adapter(Context context,
                                  ArrayList<singlekuangwugongsidata> list) {
        super(context);
        // Stores the reference rather than a copy, so the activity and the adapter share one list.
        this.list = list;
    }

    public ArrayList<singlekuangwugongsidata> getList() {
        return list;
    }

    public void setList(ArrayList<singlekuangwugongsidata> list) {
        this.list = list;
        // Drops the per-position cached views before notifying, so rows are built again for the
        // new list.
        super.clearCacheViews();
        this.notifyDataSetChanged();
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
    public View getView(int i, View view, ViewGroup viewgroup) {

        // A cached view for this position is reused, or a new one is inflated and cached. The
        // texts are set on every call, so a reused view still shows the current item.
        View aview = super.getCacheView(i);
        singlekuangwugongsidata benone = list.get(i);
        if (aview == null) {
            aview = inflater.inflate(R.layout.kuangwugongsi_items, null);
            super.addToCache(i, aview);
        }
        TextView policyType = (TextView) aview.findViewById(R.id.txt_name);
        policyType.setText(benone.name);

        TextView bianhaoText = (TextView) aview.findViewById(R.id.bianhao_text);
        bianhaoText.setText(benone.kuangwu_bianhao);

        // The item goes on the row so the activity's click listener can read it back from the
        // view.
        aview.setTag(benone);
        return aview;
    }


}
