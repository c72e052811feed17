package com.renvora.plat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView with pull-to-refresh and paging.
 * <p>
 * Pulling the list down past the header and letting go shows "正在刷新..." and calls the
 * OnRefreshListener; the caller loads page 1. Scrolling to the end (or tapping the footer) calls
 * OnGetNextPage with the next page number. Either way the caller reports the rows that arrived
 * with dataComplate, which hides the header, moves the page count on and sets the footer: more
 * pages are offered while the last reply brought rows.
 */
public class PullToRefreshListView extends ListView {

	public final static int RELEASE_TO_REFRESH = 0;
	public final static int PULL_TO_REFRESH = 1;
	public final static int REFRESHING = 2;
	public final static int DONE = 3;

	/**
	 * Pull distance is the finger's travel divided by this.
	 */
	private final static int RATIO = 3;

	/**
	 * The header state (one of the constants above). A caller may set REFRESHING and then call
	 * changeHeaderViewByState to show the header while it loads page 1 itself.
	 */
	public int state = DONE;

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener refreshListener;
	private OnGetNextPage onGetNextPage;
	private OnScrollListener userScrollListener;

	private LinearLayout headView;
	private ProgressBar headProgress;
	private TextView headTip;
	private int headHeight;

	private LinearLayout footView;
	private ProgressBar footProgress;
	private TextView footTip;

	private final List<View> otherFixedViews = new ArrayList<>();

	private boolean recording = false;
	private int startY;

	/**
	 * The last page loaded; a refresh or a first load makes it 1.
	 */
	private int currentPage = 1;
	private int lastPageCount = 0;
	private boolean hasMore = false;
	private boolean loadingNext = false;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		int pad = dp(context, 12);

		headView = new LinearLayout(context);
		headView.setOrientation(LinearLayout.HORIZONTAL);
		headView.setGravity(Gravity.CENTER);
		headProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headTip = new TextView(context);
		headTip.setPadding(pad, pad, pad, pad);
		headView.addView(headProgress);
		headView.addView(headTip);
		headView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		measureView(headView);
		headHeight = headView.getMeasuredHeight();
		super.addHeaderView(headView, null, false);

		footView = new LinearLayout(context);
		footView.setOrientation(LinearLayout.HORIZONTAL);
		footView.setGravity(Gravity.CENTER);
		footProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footTip = new TextView(context);
		footTip.setPadding(pad, pad, pad, pad);
		footView.addView(footProgress);
		footView.addView(footTip);
		footView.setOnClickListener(v -> {
			if (hasMore && !loadingNext && state == DONE)
				getNextPage();
		});
		super.addFooterView(footView, null, false);

		changeHeaderViewByState();
		updateFooter();

		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Reaching the footer and stopping there loads the next page.
				if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1
						&& hasMore && !loadingNext && state == DONE)
					getNextPage();
				if (userScrollListener != null)
					userScrollListener.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (userScrollListener != null)
					userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	/**
	 * The list keeps its own scroll listener for paging; the one set here gets the events too.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		userScrollListener = l;
	}

	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		otherFixedViews.add(v);
		super.addHeaderView(v, data, isSelectable);
	}

	@Override
	public void addFooterView(View v, Object data, boolean isSelectable) {
		otherFixedViews.add(v);
		super.addFooterView(v, data, isSelectable);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setOnGetNextPage(OnGetNextPage onGetNextPage) {
		this.onGetNextPage = onGetNextPage;
	}

	/**
	 * True for the rows that are not items: the pull header, the paging footer and any header or
	 * footer a caller added.
	 */
	public boolean isHeaderOrFooter(View view) {
		return view == headView || view == footView || otherFixedViews.contains(view);
	}

	/**
	 * Shows the header as refreshing without calling the OnRefreshListener, for a caller that
	 * reloads page 1 itself (e.g. after a filter change); dataComplate hides it again.
	 */
	public void clickRefresh() {
		loadingNext = false;
		state = REFRESHING;
		changeHeaderViewByState();
		setSelection(0);
	}

	/**
	 * Reports the rows a load brought: after a next-page load the page count moves on when rows
	 * came (a failed load reports 0 and the page is asked again later); after anything else (a
	 * refresh, the first load, a search) the list is at page 1. The header is hidden, and the
	 * footer offers another page as long as the reply brought rows.
	 */
	public void dataComplate(int count) {
		if (loadingNext) {
			if (count > 0)
				currentPage++;
		} else {
			currentPage = 1;
		}
		loadingNext = false;
		lastPageCount = count;
		hasMore = count > 0;
		state = DONE;
		changeHeaderViewByState();
		updateFooter();
	}

	/**
	 * The two-argument form the list screens use; the second value does not change the outcome.
	 */
	public void dataComplate(int count, int flag) {
		dataComplate(count);
	}

	/**
	 * Shows the header as the current state asks.
	 */
	public void changeHeaderViewByState() {
		switch (state) {
			case RELEASE_TO_REFRESH:
				headProgress.setVisibility(View.GONE);
				headTip.setText("松开刷新");
				break;
			case PULL_TO_REFRESH:
				headProgress.setVisibility(View.GONE);
				headTip.setText("下拉刷新");
				break;
			case REFRESHING:
				headView.setPadding(0, 0, 0, 0);
				headProgress.setVisibility(View.VISIBLE);
				headTip.setText("正在刷新...");
				break;
			case DONE:
			default:
				headView.setPadding(0, -headHeight, 0, 0);
				headProgress.setVisibility(View.GONE);
				headTip.setText("下拉刷新");
				break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshListener != null && state != REFRESHING) {
			int y = (int) ev.getY();
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (getFirstVisiblePosition() == 0) {
						recording = true;
						startY = y;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (!recording && getFirstVisiblePosition() == 0) {
						recording = true;
						startY = y;
					}
					if (recording) {
						int distance = (y - startY) / RATIO;
						if (distance > 0) {
							state = distance >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
							changeHeaderViewByState();
							headView.setPadding(0, distance - headHeight, 0, 0);
						} else if (state != DONE) {
							state = DONE;
							changeHeaderViewByState();
						}
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					recording = false;
					if (state == RELEASE_TO_REFRESH) {
						state = REFRESHING;
						changeHeaderViewByState();
						loadingNext = false;
						refreshListener.onRefresh();
					} else if (state == PULL_TO_REFRESH) {
						state = DONE;
						changeHeaderViewByState();
					}
					break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void getNextPage() {
		if (onGetNextPage == null)
			return;
		loadingNext = true;
		updateFooter();
		boolean nothingStarted = onGetNextPage.OnGetNextPage(getFirstVisiblePosition(), currentPage + 1,
				lastPageCount, getCount() - getHeaderViewsCount() - getFooterViewsCount());
		if (nothingStarted) {
			loadingNext = false;
			updateFooter();
		}
	}

	private void updateFooter() {
		if (loadingNext) {
			footProgress.setVisibility(View.VISIBLE);
			footTip.setText("正在加载...");
		} else {
			footProgress.setVisibility(View.GONE);
			footTip.setText(hasMore ? "点击加载更多" : "没有更多了");
		}
	}

	private static void measureView(View child) {
		int width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(width, height);
	}

	private static int dp(Context context, float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
