/*
 * Binds the list of system messages to rows of a list view. Rows are cached by message id through
 * the parent adapter's cache instead of reusing the view argument, so setList clears that cache
 * before redrawing. Each row shows the time, heading and content, a coloured dot with a fixed
 * label, and an unread marker driven by isread.
 */
package com.renvora.sdny.xitongxiaoxi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class XitongxiaoxiListAdapter extends CustomListViewAdatpter {

    private ArrayList<singlexitongxiaoxidata> list;

    public ArrayList<String> list1 = new ArrayList<String>();

    public XitongxiaoxiListAdapter(Context context, ArrayList<singlexitongxiaoxidata> list) {
        super(context);
        this.list = list;

    }

    public ArrayList<singlexitongxiaoxidata> getList() {
        return list;
    }

    /**
     * Clears cached rows, which are keyed by the old items' ids, before asking the list to redraw.
     */
    public void setList(ArrayList<singlexitongxiaoxidata> list) {
        this.list = list;
        clearCacheViews();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        singlexitongxiaoxidata x = list.get(i);

        // Integer.valueOf parses the string id, so an empty or non-numeric id throws
        // NumberFormatException here.
        View convertView = getCacheView(Integer.valueOf(x.id));
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gongshigonggao_items, null);
            addToCache(Integer.valueOf(x.id), convertView);
        }
        YuanView mYuanView = (YuanView) convertView.findViewById(R.id.yuan_view);
        mYuanView.setViewSize(25);
        TextView xingming_top = (TextView) convertView.findViewById(R.id.xingming_top);
        xingming_top.setText("公告");
        // An empty colour falls back to #2ab2e2 and is written back into the item, so later binds
        // reuse it.
        if (x.leftcolor.equals("")) {
            x.leftcolor = "#2ab2e2";
        }
        mYuanView.setViewcolor(x.leftcolor);
        ImageView img_top = (ImageView) convertView.findViewById(R.id.img_top);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name);
        TextView txt_content = (TextView) convertView.findViewById(R.id.txt_content);
        View weidu_view = convertView.findViewById(R.id.weidu_view);

        time.setText(x.sys_msg_ct);
        txt_content.setText(x.sys_msg_content);
        txt_name.setText(x.sys_msg_head);
        // The unread marker changes only when a user id is set. Any isread value other than "1" or
        // "0" leaves the marker as the cached row last had it.
        if (!Const.gz_userinfo.id.equals("")) {
            if (x.isread.equals("1")) {//已读

                weidu_view.setVisibility(View.GONE);
            } else if (x.isread.equals("0")) {//未读

                weidu_view.setVisibility(View.VISIBLE);
            }
        }


        return convertView;
    }

}
