/*
 * Pages through a list of prebuilt views in a ViewPager. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key. destroyItem removes it
 * again.
 */
package com.renvora.jngs.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RollingPicsAdapter extends PagerAdapter{

	public List<View> dots;
	
	public  ArrayList<View> lst_picsViews = new ArrayList<View>();
	
	private int currentItem = 0;//当前页面
	
	public void setListViews(ArrayList<View> lvs) {
		this.lst_picsViews = lvs;
		notifyDataSetChanged();
	}
	
	@Override  
    public int getItemPosition(Object object) {  
        // Same as the PagerAdapter default, which reports POSITION_UNCHANGED. So after
        // setListViews the pages already built are not rebuilt.
        return super.getItemPosition(object);  
    } 
	
	@Override
	public int getCount() {
		return lst_picsViews.size();
	}

	/*
	 * 是比较Page视图中的元素和原对象是否相等,这里是指下面的instantiateItem中返回的对象和这里是否相等
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the page view itself as its key.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view passed in as the key object, so lst_picsViews need not still hold it
		// here.
		container.removeView((View)object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so each page view must not be attached elsewhere when
		// it is added here.
		container.addView(lst_picsViews.get(position));
		return lst_picsViews.get(position);
	}

}
