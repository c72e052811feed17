package com.renvora.plat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;

/**
 * Base of the spinner adapters. A spinner shows the picked row and, while open, the drop-down
 * rows in another parent; a view can sit in only one parent, so rows are cached per parent and
 * position.
 */
public abstract class CustomSpinnerAdatpter extends BaseAdapter {

	public Context context;
	public LayoutInflater inflater;
	private final HashMap<ViewGroup, HashMap<Integer, View>> cacheViews = new HashMap<>();

	public CustomSpinnerAdatpter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The row cached for this parent and position, or null.
	 */
	public View getCacheView(int position, ViewGroup parent) {
		HashMap<Integer, View> views = cacheViews.get(parent);
		return views == null ? null : views.get(position);
	}

	public void clearCacheViews() {
		cacheViews.clear();
	}

	/**
	 * Keeps the row a subclass has built for this parent and returns it.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return keep(position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return keep(position, convertView, parent);
	}

	private View keep(int position, View view, ViewGroup parent) {
		if (view != null) {
			HashMap<Integer, View> views = cacheViews.get(parent);
			if (views == null) {
				views = new HashMap<>();
				cacheViews.put(parent, views);
			}
			views.put(position, view);
		}
		return view;
	}
}
