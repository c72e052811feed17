/*
 * Wraps one inflated view and finds its children by id, caching each lookup in a SparseArray so
 * repeated setter calls skip findViewById. Every typed setter goes through getView, so they all
 * share the cache.
 */
package com.renvora.base.manager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewDebug;
import android.widget.TextView;

public class ViewHolder {
    private View convertView;
    private SparseArray<View> views;
    private CharSequence mText;

    /**
     * Private so that instances come only from create.
     */
    private ViewHolder(View convertView) {
        this.convertView = convertView;
        views = new SparseArray<>();
    }

    public static ViewHolder create(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * An id that is not in the tree is cached as null, so it is looked up again on every call. The
     * cast is unchecked: asking for a type the view is not fails with ClassCastException where the
     * result is assigned, and a missing id makes the setters throw NullPointerException.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if ( view == null ) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView(){
        return convertView;
    }


    public void setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    @ViewDebug.ExportedProperty(category = "text")
    public void setText(int viewId, int resId) {
        TextView view = getView(viewId);
        view.setText(resId);
    }

    public void setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }

    public void setBackgroundResource(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
    }

    /**
     * 显示文本
     */
    @ViewDebug.CapturedViewProperty
    public CharSequence getText() {
        return mText;
    }

    /**
     * 设置背景颜色
     *
     * @param color color
     */
    public void setBackgroundColor(int viewId ,int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
    }

}
