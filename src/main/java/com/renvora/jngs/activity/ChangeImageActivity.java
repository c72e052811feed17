/*
 * Shows a swipeable welcome pager of three full-screen images with a row of three indicator dots,
 * and leaves it for the main screen when the user taps the start button or the skip text.
 * MyAdapter serves the ImageViews built in onCreate, and MyPageChangeListener moves the focused
 * dot and shows the start button only on the last page. The page listener writes currentItem,
 * which the handler reads to jump the pager to that page. Both exits choose the main activity from
 * Const.APP_USE, close this screen and save "initi" as "1" through GlobalData.
 */
package com.renvora.jngs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.base.utils.StatusBarUtil;
import com.renvora.jngs.data.Const;
import com.renvora.plat.data.GlobalData;
import com.renvora.sdny.homett.ui.activity.CcPadMainActivity;
import com.renvora.sdny.newui.NewFragment_Mainactivity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class ChangeImageActivity extends Activity {

	private ViewPager viewPager; // android-support-v4中的滑动组件
	private List<ImageView> imageViews; // 滑动的图片集合

	private List<View> dots; // 图片标题正文的那些点

	private TextView tiaoguo_text;

	/**
	 * Set by MyPageChangeListener on every page change and read by the handler below, so both
	 * agree on which page is showing.
	 */
	private int currentItem = 0; // 当前图片的索引号

	private Button lijitiyan_btn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeimages);
		StatusBarUtil.setTranslucentStatus(this, true);
		lijitiyan_btn = findViewById(R.id.lijitiyan_btn);
		tiaoguo_text = findViewById(R.id.tiaoguo_text);

		// 将要分页显示的View装入数组中
		imageViews = new ArrayList<ImageView>();

		// Pages are added in a fixed order, so index 2 is the last page; the button checks in the
		// handler and in onPageSelected depend on exactly three images.
		ImageView mImageView = new ImageView(this);
		mImageView.setBackgroundResource(R.drawable.wel1);
		imageViews.add(mImageView);

		ImageView mImageView2 = new ImageView(this);
		mImageView2.setBackgroundResource(R.drawable.wel2);
		imageViews.add(mImageView2);

		ImageView mImageView3 = new ImageView(this);
		mImageView3.setBackgroundResource(R.drawable.wel3);
		imageViews.add(mImageView3);

		// Opens CcPadMainActivity when Const.APP_USE is "ccpad" and NewFragment_Mainactivity for
		// any other value, then closes this screen and stores "initi" = "1" in shared data.
		lijitiyan_btn.setOnClickListener((v -> {
			if ("ccpad".equals(Const.APP_USE))
				startActivity(new Intent(this, CcPadMainActivity.class));
			else
				startActivity(new Intent(this, NewFragment_Mainactivity.class));

			ChangeImageActivity.this.finish();
			GlobalData.SetSharedData(this, "initi", "1");
		}));

		// The skip text does the same as the start button but can be tapped on any page, not only
		// the last one.
		tiaoguo_text.setOnClickListener((v -> {
			if ("ccpad".equals(Const.APP_USE))
				startActivity(new Intent(this, CcPadMainActivity.class));
			else
				startActivity(new Intent(this, NewFragment_Mainactivity.class));
			ChangeImageActivity.this.finish();
			GlobalData.SetSharedData(this, "initi", "1");
		}));

		// 点
		dots = new ArrayList<View>();
		// Dots must stay in the same order and number as imageViews, because onPageSelected
		// indexes this list by page position.
		dots.add(findViewById(R.id.v_change_dot0));
		dots.add(findViewById(R.id.v_change_dot1));
		dots.add(findViewById(R.id.v_change_dot2));

		viewPager = (ViewPager) findViewById(R.id.changeimage_vp);
		viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
		// 设置一个监听器，当ViewPager中的页面改变时调用
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	/**
	 * 切换图片
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Applies the same rule as onPageSelected: the start button is shown only when the
			// page index is 2.
			viewPager.setCurrentItem(currentItem);// 切换当前显示的图片

			if (currentItem == 2) {
				lijitiyan_btn.setVisibility(View.VISIBLE);
			} else {
				lijitiyan_btn.setVisibility(View.GONE);
			}

		}

	};

	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Starts at 0, which treats the first dot as the one already focused when the pager opens.
		 */
		private int oldPosition = 0;

		public void onPageSelected(int position) {
			
			currentItem = position;

			// The old dot is reset before the new one is highlighted, so if position equals
			// oldPosition the second call wins and that dot stays focused.
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
			// Page 2 is the third and last image, the only page where the start button is shown.
			if (position == 2) {
				lijitiyan_btn.setVisibility(View.VISIBLE);
			} else {
				lijitiyan_btn.setVisibility(View.GONE);
			}

			
		}

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

	}

	/**
	 * ORs FLAG_TRANSLUCENT_STATUS into the window flags to turn it on, or ANDs with its complement
	 * to clear it. The change only takes effect once the attributes are written back with
	 * setAttributes.
	 */
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * 填充ViewPager页面的适配器
	 */
	private class MyAdapter extends PagerAdapter {

		/*
		 * PagerAdapter管理数据大小
		 */
		@Override
		public int getCount() {
			// The page count follows imageViews, so adding an image also needs a matching dot and
			// a change to the index-2 checks.
			return imageViews.size();
		}

		/**
		 * 初始化position位置的界面
		 */
		@Override
		public Object instantiateItem(View view, int position) {
			// 这是ViewPager容器
			((ViewPager) view).addView(imageViews.get(position));
			// The ImageView itself is returned as the page key, which isViewFromObject compares by
			// identity. The same instances are reused, so destroyItem must remove a view before it
			// is added again, since a view can have only one parent.
			return imageViews.get(position);
		}

		/**
		 * 销毁position位置界面
		 */
		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView((View) object);
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		/**
		 * 判断instantiateItem(View container, int position)函数所返回来的Key与一个页面视图是否是 相同的，
		 * 这个方法是必在实现的 ，用于判断显示的是否是同一张图片，这里我们将两个参数相比较返回即可。
		 */
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Works only because instantiateItem returns the page view itself as its key.
			return view == obj;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// Returning null saves no adapter state, and restoreState ignores whatever it is
			// given.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}

}
