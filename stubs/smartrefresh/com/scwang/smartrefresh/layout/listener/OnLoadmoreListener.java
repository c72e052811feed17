/*
 * Small stand-in for the SmartRefreshLayout library's load-more listener (1.x API), written from
 * this app's callers: called when the user pulls up at the end of the content, scrolls to its end,
 * or the screen calls autoLoadmore().
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
