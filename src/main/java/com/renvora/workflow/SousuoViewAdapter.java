/*
 * Feeds a grid with single_sousuo_info entries and shows each entry's tcap_name in an
 * R.layout.sousuo_gridview_items cell. One constructor copies a single fixed-size page out of a
 * larger list. The other shares the caller's list, so entries the caller adds later appear once it
 * calls notifyDataSetChanged. getView also stores the whole entry as the cell's tag, which lets a
 * click handler recover the entry from the clicked view.
 */
package com.renvora.workflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

import java.io.File;
import java.util.ArrayList;

public class SousuoViewAdapter extends BaseAdapter {
    private Context mContext;
    //假设一屏放4个
    public final static int APP_PAGE_SIZE = 4;
    public ArrayList<single_sousuo_info> appList;
    public File file;

    public SousuoViewAdapter(Context context, ArrayList<single_sousuo_info> list, int page) {
        // 导入上下文
        mContext = context;
        this.appList = new ArrayList<single_sousuo_info>();
        // The page is a half-open window. For example, page 2 gives indexes 8 to 11. A short last
        // page stops at list.size(), a page past the end leaves appList empty, and a negative page
        // makes list.get throw.
        int startIndex = page * APP_PAGE_SIZE;
        int endIndex = startIndex + APP_PAGE_SIZE;
        for (int i = startIndex; i < list.size() && i < endIndex; i++) {
            appList.add(list.get(i));
        }
    }

    public SousuoViewAdapter(Context context, ArrayList<single_sousuo_info> list) {
        // 导入上下文
        mContext = context;
        this.appList = new ArrayList<single_sousuo_info>();

        // From here on, the adapter and the caller hold the same list object.
        this.appList = list;
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int position) {
        return appList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 如果缓存convertView为空，则需要创建View
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.sousuo_gridview_items, parent, false);
        }
        single_sousuo_info appInfo = appList.get(position);
        TextView title_tv = (TextView) convertView.findViewById(R.id.title_tv);
        try {
            // 名称最多显示4个字
            String name = appInfo.getTcap_name();
            // Names longer than 4 characters are cut to the first 4. A null name throws, is
            // swallowed, and the text is cleared.
            title_tv.setText(name.length() > 4 ? name.substring(0, 4) : name);
        } catch (Exception ex) {
            title_tv.setText("");
        }
        convertView.setTag(appInfo);

        return convertView;
    }
}
