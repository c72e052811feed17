/*
 * Small stand-in for the SmartRefreshLayout library's refresh listener (1.x API), written from
 * this app's callers: called when the user pulls the content down far enough and lets go.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
