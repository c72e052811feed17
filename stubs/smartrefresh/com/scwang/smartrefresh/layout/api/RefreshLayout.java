/*
 * Small stand-in for the SmartRefreshLayout library's RefreshLayout interface (1.x API), written
 * from this app's callers: what a refresh / load-more listener and the screens call on the layout.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    void setRefreshHeader(ClassicsHeader header);

    ClassicsHeader getRefreshHeader();

    void setEnableLoadmore(boolean enable);

    /** true: there is nothing more to load, pulling up no longer asks for more. */
    void setLoadmoreFinished(boolean finished);

    void finishRefresh();

    void finishRefresh(int delayed);

    void finishLoadmore();

    void finishLoadmore(int delayed);

    void finishLoadmoreWithNoMoreData();

    void resetNoMoreData();

    void autoLoadmore();

    boolean isRefreshing();
}
