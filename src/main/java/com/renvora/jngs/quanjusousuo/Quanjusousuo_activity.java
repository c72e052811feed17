/*
 * Runs a search screen with four paged result lists (wuzi, pririvex, yonghu and dongtai) held in a
 * ViewPager; the user picks a list by tapping its tab header or by swiping. Typing non-empty text,
 * selecting a page, pulling to refresh and reaching the end of a list each start an asynchronous
 * fetch for one list only, using the last non-empty search text. Every fetch object is given a
 * Handler and the page number from the shared strCurrentPage field. The Handler merges the
 * returned rows into that tab's data list and tells the list and its adapter the load is done. The
 * isRefresh flag is set just before each fetch and decides whether the Handler clears the old rows
 * first or appends a further page.
 */
package com.renvora.jngs.quanjusousuo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.guapaiwuzi.Guapaiwuzilist_Adapter;
import com.renvora.jngs.guapaiwuzi.getguapaiwuziData;
import com.renvora.jngs.guapaiwuzi.guapaiwuzixiangqing_Activity;
import com.renvora.jngs.guapaiwuzi.singleguapaiwuzidata;
import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.suoshudongtai.getsuoshudongtaiData;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.gerenzhuye.Gerenzhuye_main_activity;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdny.quanbushangqun.QuanBuPririVex_Adapter;
import com.renvora.sdny.quanbushangqun.getquanbushangquanData;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquandongtai.DongtaiXiangqing_Activity;
import com.renvora.sdny.shangquandongtai.PririVex_dongtai_Adapter;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdny.shangquanusers.getshangquanusersData;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Keeps one data list, adapter and PullToRefreshListView per tab. The tab indices are 0 wuzi, 1
 * pririvex, 2 yonghu and 3 dongtai, fixed by the order in which the add*list methods append pages
 * to views; the tab click handlers and the onPageSelected switch assume the same order.
 */
public class Quanjusousuo_activity extends AbstractCwdtActivity_toolbar {
    /**
     * Indicator bar that Donghua_lanxian slides under the selected tab.
     */
    private View                                        view_lan;
    private TextView                                    guanbi_text , wuzi_text, pririvex_text, yonghu_text, dongtai_text;
    private EditText_Del                                sousuowenben;
    private RelativeLayout wuzi_r , pririvex_r,yonghu_r,dongtai_r;
    private PullToRefreshListView                       wuzilist,shangquanlist,yonghulist, dongtailist;
    /**
     * Pages for the ViewPager in tab index order, filled by the four add*list calls in onCreate
     * before the pager adapter is built from this list.
     */
    private ArrayList<View>                             views                   = new ArrayList<View>();
    private ViewPager                                   viewPager;
    private Quanjusousuoviewpageradapter                viewpageradapter;
    private QuanBuPririVex_Adapter                     shangquanadapter;
    private Guapaiwuzilist_Adapter                      wuziadapter;
    private Quanjusousuo_user_Adapter                   yonghuadapter;
    private PririVex_dongtai_Adapter                   dongtaiadpter;
    /**
     * These lists are handed to the adapters by reference, so the Handlers change them in place
     * and then call notifyDataSetChanged instead of replacing them.
     */
    private ArrayList<singleshangquandata>              shangquandatas          = new ArrayList<singleshangquandata>();
    private ArrayList<singleyonghudata>                 yonghudatas             = new ArrayList<singleyonghudata>();
    private ArrayList<singledongtaidata>                dongtaidatas            = new ArrayList<singledongtaidata>();
    private ArrayList<singleguapaiwuzidata>             wuzidatas               = new ArrayList<singleguapaiwuzidata>();
    /**
     * True for a first-page load, where the Handler clears and then fills the list, and false for
     * a next-page load, which appends. It is shared by all four tabs and is read when the reply
     * arrives, not when the request is sent.
     */
    private boolean                                     isRefresh;
    /**
     * Last non-empty search text, reused by page switches, pull-to-refresh and paging; its initial
     * value is the query for the first wuzi load in onCreate. Clearing the input field does not
     * change it.
     */
    private String                                      dangqiancontent         = "赵钱孙李";

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quanjusousuo_activity);
		PrepareComponents();
		// The receiver stays registered until onDestroy unregisters the same instance.
		registerBoradcastReceiver();
		view_lan = findViewById(R.id.view_lan);
		guanbi_text = (TextView) findViewById(R.id.guanbi_text);
		sousuowenben = (EditText_Del) findViewById(R.id.sousuowenben);
		sousuowenben.setimgsize(15);
		wuzi_r = (RelativeLayout) findViewById(R.id.wuzi_r);
		pririvex_r = (RelativeLayout) findViewById(R.id.pririvex_r);
		yonghu_r = (RelativeLayout) findViewById(R.id.yonghu_r);
		dongtai_r = (RelativeLayout) findViewById(R.id.dongtai_r);
		guanbi_text.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				finish();
			}
		});
		wuzi_r.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				// Jumps without scrolling. When the page really changes, onPageSelected still
				// fires and does the reload, so tapping the tab that is already shown loads
				// nothing.
				viewPager.setCurrentItem(0, false);
			}
		});
		pririvex_r.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				viewPager.setCurrentItem(1, false);
			}
		});
		yonghu_r.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				viewPager.setCurrentItem(2, false);
			}
		});
		dongtai_r.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				viewPager.setCurrentItem(3, false);
			}
		});
		sousuowenben.addTextChangedListener(new TextWatcher() {
			@Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the whole field rather than the changed span, so every edit that leaves
				// text starts a new first-page search on the visible tab only, while an empty
				// field starts nothing.
				String content = sousuowenben.getText().toString();
				if (content.length() > 0) {
					isRefresh = true;
					// Resets paging before the fetch reads strCurrentPage: after scrolling to page
					// 3, typing one more letter reloads from page 1 and the reply replaces the
					// rows.
					strCurrentPage = "1";
					dangqiancontent = content;
					switch (viewPager.getCurrentItem()) {
					case 0:
						// Sets the list header's state to 2 and redraws it; the same step comes
						// before every search or page-switch load.
						wuzilist.state = 2;
						wuzilist.changeHeaderViewByState();
						getWuziData(content);
						break;
					case 1:
						shangquanlist.state = 2;
						shangquanlist.changeHeaderViewByState();
						getPririvexData(content);
						break;
					case 2:
						yonghulist.state = 2;
						yonghulist.changeHeaderViewByState();
						getYonghuData(content);
						break;
					case 3:
						dongtailist.state = 2;
						dongtailist.changeHeaderViewByState();
						getDongtaiData(content);
						break;
					}
				}
			}
			@Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
            public void afterTextChanged(Editable s) {
			}
		});
		wuzi_text = (TextView) findViewById(R.id.wuzi_text);
		pririvex_text = (TextView) findViewById(R.id.pririvex_text);
		yonghu_text = (TextView) findViewById(R.id.yonghu_text);
		dongtai_text = (TextView) findViewById(R.id.dongtai_text);
		addwuzilist();
		addshangquanlist();
		addyonghulist();
		adddontailist();
		// First load, for tab 0 with the initial dangqiancontent. strCurrentPage is not assigned
		// in onCreate before this call, and getWuziData does not use viewPager, so it can run
		// before viewPager is assigned.
		getWuziData(dangqiancontent);
		viewPager = (ViewPager) findViewById(R.id.listview_viewpager);
		// views must already hold all four pages here, which is why the add*list calls come first.
		viewpageradapter = new Quanjusousuoviewpageradapter(this, views);
		viewPager.setAdapter(viewpageradapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
            public void onPageSelected(int position) {
				// Moves the bar, greys all four labels, then colours only the selected one.
				Donghua_lanxian(position);
				Tongyiyanse();
				switch (position) {
				case 0:
					wuzi_text.setTextColor(Color.parseColor("#2ab2e2"));
					// Each case reloads page 1 of the newly shown tab with the current search
					// text, so switching tabs always fetches again rather than reusing rows loaded
					// earlier.
					wuzilist.state = 2;
					wuzilist.changeHeaderViewByState();
					isRefresh = true;
					strCurrentPage = "1";
					getWuziData(dangqiancontent);
					break;
				case 1:
					pririvex_text.setTextColor(Color.parseColor("#2ab2e2"));
					shangquanlist.state = 2;
					shangquanlist.changeHeaderViewByState();
					isRefresh = true;
					strCurrentPage = "1";
					getPririvexData(dangqiancontent);
					break;
				case 2:
					yonghu_text.setTextColor(Color.parseColor("#2ab2e2"));
					yonghulist.state = 2;
					yonghulist.changeHeaderViewByState();
					isRefresh = true;
					strCurrentPage = "1";
					getYonghuData(dangqiancontent);
					break;
				case 3:
					dongtai_text.setTextColor(Color.parseColor("#2ab2e2"));
					dongtailist.state = 2;
					dongtailist.changeHeaderViewByState();
					isRefresh = true;
					strCurrentPage = "1";
					getDongtaiData(dangqiancontent);
					break;
				}
			}
			@Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
            public void onPageScrollStateChanged(int state) {
			}
		});
	}

    /**
     * Registers BoradcastReceiver for the single action BROADCAST_SHUAXINZHUANGTAI through
     * ReceiverUtils.registerReceiverCompat; it is called from onCreate, and onDestroy unregisters
     * the same receiver instance.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_SHUAXINZHUANGTAI");
        ReceiverUtils.registerReceiverCompat(this,BoradcastReceiver,myIntentFilter);
    }
    @Override
    protected void onDestroy() {
        unregisterReceiver(BoradcastReceiver);  //注销广播
        super.onDestroy();
    }

    /**
     * When the action arrives, only yonghuadapter is notified. The yonghu rows are redrawn from
     * the data already held, and nothing is fetched again.
     */
    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("BROADCAST_SHUAXINZHUANGTAI")) {
                yonghuadapter.notifyDataSetChanged();
            }
        }
    };

	/**
	 * Receives the yonghu fetch result on the thread that created the activity. arg1 0 means
	 * success, with msg.obj holding the new rows. Unlike the other three Handlers, it shows no
	 * toast when a fetch fails.
	 */
	private Handler YonghuHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Starts empty, so a failed reply reports 0 new rows to dataComplate.
			ArrayList<singleyonghudata> newshangquandata = new ArrayList<singleyonghudata>();
			if (msg.arg1 == 0) {
				// Clears only for a page-1 load. Because isRefresh is shared, it holds whatever
				// the latest request of any tab set it to.
				if (isRefresh) {
					yonghudatas.clear();
				}
				newshangquandata = (ArrayList<singleyonghudata>) msg.obj;
				yonghudatas.addAll(newshangquandata);
			}
			// Passes the number of rows in this reply, for example 0 after a failure or an empty
			// page.
			yonghulist.dataComplate(newshangquandata.size(), 0);
			yonghuadapter.notifyDataSetChanged();
		}
	};
	private Handler DongtaiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ArrayList<singledongtaidata> newshangquandata = new ArrayList<singledongtaidata>();
			if (msg.arg1 == 0) {
				if (isRefresh) {
					dongtaidatas.clear();
				}
				newshangquandata = (ArrayList<singledongtaidata>) msg.obj;
				dongtaidatas.addAll(newshangquandata);
			} else {
				// On failure the list keeps its old rows; only the count of 0 is reported.
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
			}
			dongtailist.dataComplate(newshangquandata.size(), 0);
			dongtaiadpter.notifyDataSetChanged();
		}
	};
	private Handler WuziHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ArrayList<singleguapaiwuzidata> newshangquandata = new ArrayList<singleguapaiwuzidata>();
			if (msg.arg1 == 0) {
				if (isRefresh) {
					wuzidatas.clear();
				}
				newshangquandata = (ArrayList<singleguapaiwuzidata>) msg.obj;
				wuzidatas.addAll(newshangquandata);
			} else {
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
			}
			wuzilist.dataComplate(newshangquandata.size(), 0);
			wuziadapter.notifyDataSetChanged();
		}
	};
	private Handler PririvexHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ArrayList<singleshangquandata> newshangquandata = new ArrayList<singleshangquandata>();
			if (msg.arg1 == 0) {
				if (isRefresh) {
					shangquandatas.clear();
				}
				newshangquandata = (ArrayList<singleshangquandata>) msg.obj;
				// Colours rows by their index within this reply, not within the whole list. Rows 0
				// to 7 of every page get the fixed colours in order and later rows get a random
				// one; sq_headimg is set to an empty string on each row before the adapter sees
				// it.
				for (int i = 0; i < newshangquandata.size(); i++) {
					newshangquandata.get(i).sq_headimg = "";
					newshangquandata.get(i).leftviewcolor = suijicolor(i);
				}
				shangquandatas.addAll(newshangquandata);
			} else {
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
			}
			shangquanlist.dataComplate(newshangquandata.size(), 0);
			shangquanadapter.notifyDataSetChanged();
		}
	};

	/**
	 * Builds the dongtai page: inflates the shared list layout, wires the adapter, paging,
	 * pull-to-refresh and row taps, then appends the page to views. It is called last, which makes
	 * it index 3.
	 */
	private void adddontailist() {
		View view = LayoutInflater.from(this).inflate(R.layout.quanjusousuo_listview, null);
		dongtailist = (PullToRefreshListView) view.findViewById(R.id.sq_listview);
		dongtaiadpter = new PririVex_dongtai_Adapter(this, dongtaidatas);
		dongtailist.setAdapter(dongtaiadpter);
		dongtailist.setOnGetNextPage(new OnGetNextPage() {
			@Override
			public boolean OnGetNextPage(int strCurpage, int nextPg, int pageSize, int itemCount) {
				isRefresh = false;
				strCurrentPage = String.valueOf(nextPg);
				getDongtaiData(dangqiancontent);
				return false;
			}
		});
		dongtailist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
            public void onRefresh() {
				// Pull-to-refresh always restarts from page 1 with the last search text.
				isRefresh = true;
				strCurrentPage = "1";
				getDongtaiData(dangqiancontent);
			}
		});
		dongtailist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row data comes from the tapped view's tag. Header and footer views return
				// without navigating, and any exception while opening the detail screen is
				// swallowed.
				singledongtaidata info = new singledongtaidata();
				info = (singledongtaidata) view.getTag();
				try {
					if (dongtailist.isHeaderOrFooter(view)) {
						return;
					}
					Bundle bundle = new Bundle();
					Intent intent = new Intent(Quanjusousuo_activity.this, DongtaiXiangqing_Activity.class);
					// The whole row is passed as a Serializable under the key dongtaidata.
					bundle.putSerializable("dongtaidata", info);
					intent.putExtras(bundle);
					startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
		views.add(view);
	}

	/**
	 * Builds the yonghu page, appended as index 2. Tapping a row opens Gerenzhuye_main_activity
	 * with the row's id as the uid extra.
	 */
	private void addyonghulist() {
		View view = LayoutInflater.from(this).inflate(R.layout.quanjusousuo_listview, null);
		yonghulist = (PullToRefreshListView) view.findViewById(R.id.sq_listview);
		yonghuadapter = new Quanjusousuo_user_Adapter(this, yonghudatas);
		yonghulist.setAdapter(yonghuadapter);
		yonghulist.setOnGetNextPage(new OnGetNextPage() {
			@Override
			public boolean OnGetNextPage(int strCurpage, int nextPg, int pageSize, int itemCount) {
				isRefresh = false;
				strCurrentPage = String.valueOf(nextPg);
				getYonghuData(dangqiancontent);
				return false;
			}
		});
		yonghulist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
            public void onRefresh() {
				isRefresh = true;
				strCurrentPage = "1";
				getYonghuData(dangqiancontent);
			}
		});
		yonghulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				singleyonghudata info = new singleyonghudata();
				info = (singleyonghudata) view.getTag();
				try {
					if (yonghulist.isHeaderOrFooter(view)) {
						return;
					}
					Intent intent = new Intent(Quanjusousuo_activity.this, Gerenzhuye_main_activity.class);
					intent.putExtra("uid", info.id);
					startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
		views.add(view);
	}
	
	/**
	 * Builds the pririvex page, appended as index 1, with the same paging and refresh wiring as
	 * the other tabs.
	 */
	private void addshangquanlist() {
		View view = LayoutInflater.from(this).inflate(R.layout.quanjusousuo_listview, null);
		shangquanlist = (PullToRefreshListView) view.findViewById(R.id.sq_listview);
		shangquanadapter = new QuanBuPririVex_Adapter(this, shangquandatas);
		shangquanlist.setAdapter(shangquanadapter);
		shangquanlist.setOnGetNextPage(new OnGetNextPage() {
			@Override
			public boolean OnGetNextPage(int strCurpage, int nextPg, int pageSize, int itemCount) {
				isRefresh = false;
				strCurrentPage = String.valueOf(nextPg);
				getPririvexData(dangqiancontent);
				return false;
			}
		});
		shangquanlist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
            public void onRefresh() {
				isRefresh = true;
				strCurrentPage = "1";
				getPririvexData(dangqiancontent);
			}
		});
		shangquanlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				singleshangquandata info = new singleshangquandata();
				info = (singleshangquandata) view.getTag();
				try {
					if (shangquanlist.isHeaderOrFooter(view)) {
						return;
					}
					// A row whose id equals "1" opens Nengyuanshangquan_activity and every other
					// row opens ShangQuanxiangqing_main_activity. Both get the row under
					// shangquandata; "1".equals also returns false when id is null.
					if ("1".equals(info.id)) {
						Intent intent = new Intent(Quanjusousuo_activity.this, Nengyuanshangquan_activity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("shangquandata", info);
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						Intent intent = new Intent(Quanjusousuo_activity.this, ShangQuanxiangqing_main_activity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("shangquandata", info);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} catch (Exception e) {
				}
			}
		});
		views.add(view);
	}

	/**
	 * Builds the wuzi page. It is called first, so it is index 0 and the page shown at start.
	 * Tapping a row opens the detail screen with the row's id as wzid.
	 */
	private void addwuzilist() {
		View view = LayoutInflater.from(this).inflate(R.layout.quanjusousuo_listview, null);
		wuzilist = (PullToRefreshListView) view.findViewById(R.id.sq_listview);
		wuziadapter = new Guapaiwuzilist_Adapter(this, wuzidatas);
		wuzilist.setAdapter(wuziadapter);
		wuzilist.setOnGetNextPage(new OnGetNextPage() {
			@Override
			public boolean OnGetNextPage(int strCurpage, int nextPg, int pageSize, int itemCount) {
				isRefresh = false;
				strCurrentPage = String.valueOf(nextPg);
				getWuziData(dangqiancontent);
				return false;
			}
		});
		wuzilist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
            public void onRefresh() {
				isRefresh = true;
				strCurrentPage = "1";
				getWuziData(dangqiancontent);
			}
		});
		wuzilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				singleguapaiwuzidata info = new singleguapaiwuzidata();
				info = (singleguapaiwuzidata) view.getTag();
				try {
					if (wuzilist.isHeaderOrFooter(view)) {
						return;
					}
					Intent intent = new Intent(Quanjusousuo_activity.this, guapaiwuzixiangqing_Activity.class);
					intent.putExtra("wzid", info.id);
					startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
		views.add(view);
	}

	/**
	 * 账号
	 * @param strAccount
	 */
	public void getYonghuData(String strAccount) {
		// Searches by account for page strCurrentPage and delivers the result to YonghuHandler.
		// Callers set strCurrentPage and isRefresh before calling, because both are read from
		// shared fields.
		getshangquanusersData mGetNewsData = new getshangquanusersData();
		mGetNewsData.account = strAccount;
		mGetNewsData.dataHandler = YonghuHandler;
		mGetNewsData.currentPage = strCurrentPage;
		mGetNewsData.RunDataAsync();
	}

	/**
	 * 关键字
	 * @param content
	 */
	public void getDongtaiData(String content) {
		// Sends the search text as msg_title. A new fetch object is built on each call, so
		// requests already running are not cancelled.
		getsuoshudongtaiData mGetNewsData = new getsuoshudongtaiData();
		mGetNewsData.dataHandler = DongtaiHandler;
		mGetNewsData.msg_title = content;
		mGetNewsData.currentPage = strCurrentPage;
		mGetNewsData.RunDataAsync();
	}
	/**
	 * 关键字
	 * @param content
	 */
	public void getWuziData(String content) {
		// Sends the search text as shangpin_name, and the reply goes to WuziHandler.
		getguapaiwuziData mGetNewsData = new getguapaiwuziData();
		mGetNewsData.shangpin_name = content;
		mGetNewsData.dataHandler = WuziHandler;
		mGetNewsData.currentPage = strCurrentPage;
		mGetNewsData.RunDataAsync();
	}

	/**
	 * Fetches pririvex rows using the text as sq_name for page strCurrentPage and replies to
	 * PririvexHandler. As with the other three loaders, each call builds a new fetch object.
	 */
	public void getPririvexData(String sqname) {
		getquanbushangquanData mGetNewsData = new getquanbushangquanData();
		mGetNewsData.sq_name = sqname;
		mGetNewsData.dataHandler = PririvexHandler;
		mGetNewsData.currentPage = strCurrentPage;
		mGetNewsData.RunDataAsync();
	}

	// 顶部滑动线弹性条动画事件 
	private void Donghua_lanxian(int keyi) {
		// Each tab is a quarter of Const.screenwidth wide. On a 1080 px screen left is 270, so tab
		// 2 moves the bar to 540 px and tab 0 moves it back to 0.
		int left = Const.screenwidth / 4;
		// Only translationX is animated, starting from wherever the bar is now. The keyi 0 branch
		// gives the same target as left * 0.
		ObjectAnimator lanxian = keyi == 0 ? ObjectAnimator.ofFloat(view_lan, "translationX", 0f) : ObjectAnimator.ofFloat(view_lan, "translationX", left * keyi);
		AnimatorSet set = new AnimatorSet();
		set.play(lanxian);
		set.setDuration(150);
		set.start();
	}

	/**
	 * Greys all four tab labels with #999999; onPageSelected then colours the chosen label
	 * #2ab2e2.
	 */
	private void Tongyiyanse() {
		pririvex_text.setTextColor(Color.parseColor("#999999"));
		yonghu_text.setTextColor(Color.parseColor("#999999"));
		dongtai_text.setTextColor(Color.parseColor("#999999"));
		wuzi_text.setTextColor(Color.parseColor("#999999"));
	}

	/**
	 * Returns color[content] for content 0 to 7. Any other index throws on the array lookup, and
	 * the catch returns color[suiji], a random entry from nextInt(8) in the range 0 to 7. For
	 * example, 3 gives #ffa127 and 10 gives a random colour. A random number is drawn on every
	 * call, even when it is not used.
	 */
	private String suijicolor(int content) {
		String[] color = { "#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263", };
		String colors;
		int suiji = new Random().nextInt(8);
		try {
			colors = color[content];
		} catch (Exception e) {
			colors = color[suiji];
		}
		return colors;
	}

}
