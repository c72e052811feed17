/*
 * Lists WuZiBase items using ArrayAdapter's own row handling. getView defers to the superclass,
 * which inflates the given layout and puts each item's toString() into it. Because no field id is
 * passed, that layout must be a TextView.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.renvora.sdny.shichang.model.WuZiBase;

import java.util.List;

public class SuppliesCollectAdapter extends ArrayAdapter<WuZiBase> {

	private int mResource;

	/**
	 * @param context
	 *            上下文
	 * @param textViewResourceId
	 *            item 布局的Id
	 * @param objects
	 *            数据源
	 */
	public SuppliesCollectAdapter(Context context, int textViewResourceId,
			List<WuZiBase> objects) {
		super(context, textViewResourceId, objects);
		mResource = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}

	private class ViewHolder {

	}
}
