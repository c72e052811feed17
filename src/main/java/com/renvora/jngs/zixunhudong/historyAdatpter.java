/*
 * Adapter that shows consultation history records as list rows of notice text, sender name and
 * time, drawn from the list given to its constructor.
 */
package com.renvora.jngs.zixunhudong;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class historyAdatpter extends CustomListViewAdatpter {
    public ArrayList<singlehistoryItem> datas;
    public historyAdatpter(Context context, ArrayList<singlehistoryItem> data) {
        super(context);
        datas = data;
    }
    /**
     * This constructor leaves datas null, so datas must be assigned before the list asks for a
     * count or a row.
     */
    public historyAdatpter(Context context) {
        super(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row view cached for this position is reused; only when none is cached is the layout
        // inflated and stored under this position.
        convertView = getCacheView(position);
        final singlehistoryItem sjdData = datas.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zixunhistory_item, null);
            addToCache(position, convertView);
        }
        TextView notice=(TextView)convertView.findViewById(R.id.content_notice);
        TextView name=(TextView)convertView.findViewById(R.id.name);
        // The time view's id comes from another package's R class, so the row layout must hold a
        // view with that id or setText meets null.
        TextView time=(TextView)convertView.findViewById(com.baidu.ocr.ui.R.id.time);

        notice.setText(sjdData.notice);
        name.setText(sjdData.name);
        time.setText(sjdData.time);

        return convertView;
    }
}
