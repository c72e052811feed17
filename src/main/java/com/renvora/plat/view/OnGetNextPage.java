package com.renvora.plat.view;

/**
 * Called by PullToRefreshListView when the next page should be loaded: the list was scrolled to
 * its end or the footer was tapped. The receiver requests page nextPage and afterwards reports the
 * rows it got through dataComplate.
 */
public interface OnGetNextPage {

	/**
	 * @param firstVisibleItem the first visible row
	 * @param nextPage         the page to request, one after the last page loaded
	 * @param pageSize         the number of rows the last page brought
	 * @param totalItemCount   the rows the adapter holds now
	 * @return true when no request was started, so the list does not wait for dataComplate
	 */
	boolean OnGetNextPage(int firstVisibleItem, int nextPage, int pageSize, int totalItemCount);
}
