/*
 * Shows the user's footprint records as a three-column grid, fetched page by page, with
 * pull-to-refresh and load-more. onCreate binds the views, builds the adapter over the shared list
 * mDatas, requests page 1 and only then attaches the listeners. Each getData call sends
 * mPageNumber through a new GetMarketFootprint, whose reply passes a serial check before
 * dataHandler replaces or extends mDatas. The refresh listener resets mPageNumber to 1 and sets
 * isRefresh; the load-more listener raises mPageNumber and clears isRefresh.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.adapter.FootPrintAdapter;
import com.renvora.sdny.shichang.dataopt.GetMarketFootprint;
import com.renvora.sdny.shichang.model.FootPrintSection;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹
 *
 * 带刷新以及查看更多
 */
public class MarketFootPrintActivity extends AbstractCwdtActivity_toolbar {
  private final String TAG = this.getClass().getSimpleName();

  private RecyclerView mRecyView;

  /**
   * The adapter is built over this same list, so clearing or adding here and then calling
   * notifyDataSetChanged is how the grid changes.
   */
  List<FootPrintSection> mDatas;
  private FootPrintAdapter mAdapter;
  private int mPageNumber = 1;
  private GetMarketFootprint getMarketFootprint;
  private boolean isRefresh = true;
  private int mRequestSerial;
  private SwipeRefreshLayout refreshLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_market_footpaint);
    initView();
    initData();
    getData();
    setListener();
  }

  /**
   * 初始化布局
   */
  private void initView() {
    PrepareComponents();
    SetAppTitle("我的足迹");
    mRecyView = findViewById(R.id.activity_market_footpaint_data);
    refreshLayout = findViewById(R.id.activity_market_footpaint_refresh);
  }

  /**
   * 初始化数据
   */
  private void initData() {
    mDatas = new ArrayList<>();
    getMarketFootprint = new GetMarketFootprint();
    mAdapter = new FootPrintAdapter(R.layout.item_market_footpaint_body, R.layout.item_market_footpaint_head, mDatas);
    // Three columns per row in the grid.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
    mRecyView.setLayoutManager(gridLayoutManager);
    mRecyView.setAdapter(mAdapter);

  }

  /**
   * 获取数据
   */
  private void getData() {
    if(isRefresh) {
      // Only refreshes raise the serial, so load-more pages share it. For example, with the serial
      // at 1, a refresh moves it to 2, and any reply still tagged 1 is ignored.
      mRequestSerial++;
    }
    // Copied to a final local so the handler below keeps the serial this request was sent with.
    final int serial = mRequestSerial;
    getMarketFootprint = new GetMarketFootprint();
    getMarketFootprint.currentPage = String.valueOf(mPageNumber);
    getMarketFootprint.dataHandler = new Handler() {
      @Override
      public void handleMessage(android.os.Message msg) {
        // A reply from a request started before the latest refresh is dropped.
        if(serial == mRequestSerial) {
          dataHandler.handleMessage(msg);
        }
      }
    };
    getMarketFootprint.RunDataAsync();
  }

  private Handler dataHandler = new Handler() {
    public void handleMessage(android.os.Message msg) {
      super.handleMessage(msg);

      // arg1 of 0 means the request succeeded; any other value takes the failure branch.
      if(msg.arg1 == 0) {
        if(isRefresh) {
          //刷新 数据清空
          mDatas.clear();
          refreshLayout.setRefreshing(false);
        }
        List<FootPrintSection> datas = (List<FootPrintSection>) msg.obj;
        // The new rows are appended after the clear, so a refresh replaces the list and a
        // load-more extends it.
        mDatas.addAll(datas);

        // A full page of 20 rows means more may follow. For example, a page of 13 rows ends
        // loading, so no further page is requested.
        if(datas.size() == 20){
          //具备继续加载能力
          mAdapter.loadMoreComplete();
        }else{
          mAdapter.loadMoreEnd(true);
        }
        mAdapter.notifyDataSetChanged();
      } else {
        Tools.ShowToast("获取数据失败,请重试");
        // A failed first page closes the screen; a failed later page can be asked for again.
        if(isRefresh) {
          finish();
        } else {
          // Undoes the increment from onLoadMoreRequested, so the retry asks for the same page
          // again. For example, if page 3 fails, the counter goes back to 2 and the next load-more
          // asks for 3 again.
          mPageNumber -= 1;
          mAdapter.loadMoreFail();
        }
      }
    }
  };

  /**
   * 设置监听器
   */
  private void setListener() {
    //加载更多
    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // Changes the page before getData reads it.
        mPageNumber += 1;
        isRefresh = false;
        getData();
      }
    }, mRecyView);

    //下拉刷新
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A refresh always starts again from page 1.
        mPageNumber = 1;
        isRefresh = true;
        getData();
      }
    });
  }
}
