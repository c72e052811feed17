/*
 * Feeds a ListView with rows of names grouped under letter headers, backed by a list of SortModel
 * rows and a second list of contacts kept at the same positions. For each row, getView asks
 * getSectionForPosition for the row's section code and getPositionForSection for where that
 * section first occurs, and shows the letter header only when the two match, so each letter
 * appears once above its first row. updateListView swaps both lists together and redraws.
 */
package com.renvora.tongxunlu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.data.singleContact;
import com.renvora.tongxunlu.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Rows with the same sort letter need to be adjacent, because a letter's header is drawn only
     * at its first occurrence and a later block of the same letter would get none.
     */
    private List<SortModel> list = null;
    private List<singleContact> list2 = null;
    private Context mContext;

    public SortAdapter(Context mContext, List<SortModel> list,ArrayList<singleContact> list2) {
        this.mContext = mContext;
        this.list = list;
        this.list2 = list2;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<SortModel> list,ArrayList<singleContact> list2) {
        this.list = list;
        this.list2 = list2;
        notifyDataSetChanged();
    }


    /**
     * The row count comes from list alone; list2 is not consulted, so it must be at least as long
     * for getItem2 to work on every row.
     */
    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Indexes list2 with the same position as list. updateListView replaces both together, so
     * list2 must hold the contact of each row in the same order.
     */
    public Object getItem2(int position) {
        return list2.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        // When a convert view is passed in, its stored holder is reused, so the two TextViews are
        // looked up only once per inflated view.
        ViewHolder viewHolder = null;
        final SortModel mContent = list.get(position);

        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if(position == getPositionForSection(section)){
            // Example: with sort letters A, A, B, rows 0 and 2 are the first of their sections and
            // show A and B, while row 1 hides its header.
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        }else{
            // GONE rather than INVISIBLE, so a recycled view that once showed a header takes no
            // space for it.
            viewHolder.tvLetter.setVisibility(View.GONE);
        }


        viewHolder.tvTitle.setText(this.list.get(position).getName());
        return view;

    }



    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the char code of the first sort letter, for example 65 for "A"; the sort letter
        // string must be non-empty.
        return list.get(position).getSortLetters().charAt(0);
    }


    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Scans from the top on every call, so with getView calling it once per row the cost grows
        // with list length; returns -1 when no row matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }


    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String getAlpha(String str) {
        // Example: " li" trims to "li" and gives "L", while "3x" gives "#".
        String  sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
