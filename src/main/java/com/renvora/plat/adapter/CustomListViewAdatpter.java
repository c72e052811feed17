package com.renvora.plat.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvora.plat.util.Tools;

import java.util.HashMap;

/**
 * Base of the list adapters. It holds the context and an inflater, and keeps the row views it is
 * given per position, so a subclass can build a row once and take it back with getCacheView.
 * A subclass whose list changes calls clearCacheViews before notifyDataSetChanged, or the old rows
 * stay on screen.
 */
public abstract class CustomListViewAdatpter extends BaseAdapter {

	public Context context;
	public LayoutInflater inflater;
	/**
	 * The cached rows, keyed by the position as text.
	 */
	public HashMap<String, View> viewItemList = new HashMap<String, View>();
	public Dialog progressDialog = null;

	public CustomListViewAdatpter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The row cached for the position, or null.
	 */
	public View getCacheView(int position) {
		return viewItemList.get(String.valueOf(position));
	}

	public void addToCache(int position, View view) {
		viewItemList.put(String.valueOf(position), view);
	}

	public void clearCacheViews() {
		viewItemList.clear();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Keeps the row a subclass has built in the cache and returns it.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null)
			addToCache(position, convertView);
		return convertView;
	}

	/**
	 * Shows the loading dialog over the screen of the context (which must be an Activity);
	 * title is not shown.
	 */
	public void showProgressDialog(String title, String msg) {
		closeProgressDialog();
		progressDialog = Tools.createLoadingDialog(context, msg);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	public void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
}
