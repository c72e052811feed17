/*
 * Backs a ViewPager with a list of Views that are already built, one page per entry.
 * instantiateItem adds the View at a position to the pager and returns that same View as the page
 * key. That lets isViewFromObject match by identity and destroyItem remove the key directly.
 * setListViews swaps the list and asks the pager to refresh.
 */
package com.renvora.plat.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

/**
 * 自定义PagerAdapter适配器
 */
public class CustomViewPagersAdapter extends PagerAdapter{
	/**
	 * The list is held by reference, not copied, and a null list passed in would make getCount
	 * fail.
	 */
	public ArrayList<View> viewsList = new ArrayList<View>();
	
	public CustomViewPagersAdapter(){
	}
	
	public CustomViewPagersAdapter(ArrayList<View> viewsList){
		this.viewsList = viewsList;
	}
	
	public void setListViews(ArrayList<View> viewsList){
		this.viewsList = viewsList;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {    
		return viewsList.size();
	}
	
	/**
	 * 从当前container中删除指定位置（position）的View; 
	 */
	@Override
	public void destroyItem(ViewGroup viewPager, int i, Object object) {    
		try {
			// The page object is the View itself, so it is removed directly; any failure is only
			// logged.
			viewPager.removeView((View) object);
		} catch (Exception e) {
			LogUtil.v("sss", i+"");
		}
	}
	
	@Override
	public int getItemPosition(Object object) {
		// The inherited result marks every page as unchanged, so notifyDataSetChanged does not
		// recreate pages already shown.
		return super.getItemPosition(object);
	}
	
	/**
	 * 
	 *@1.参数2:i 为View在PagerAdapter中的位置
	 *@2.返回值为将View对象返回,可以直接返回PagerAdapter中的View
	 */
	@Override
	public Object instantiateItem(ViewGroup viewPager, int i) {
		((ViewPager)viewPager).addView(viewsList.get(i));
		return viewsList.get(i);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
