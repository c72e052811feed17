/*
 * Lists the current user's idle-supply records in a paged, swipe-to-refresh list. From it the user
 * can open, edit, delete or add records. getData sends mPageNumber, the user id from
 * Const.gz_userinfo and isJingJia "0" through one reused DoGetJingjiaList, and dataHandler clears
 * or extends the shared mDatas list. Item taps open MarketDetailActivity, and the child buttons
 * open MarketUpdateActivity or start a confirmed delete. After a successful delete, page 1 is
 * fetched again. The add button first asks CheckRenZhengStatus for the company's certification
 * status, then either opens MarketAddActivity or shows a certification dialog. Receiving the
 * MARKET_MANAGER_REFRESH broadcast closes the screen.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.jngs.data.Const;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.uc.listener.UcTokenListener;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;
import com.renvora.sdny.homett.utils.OpenActUtils;
import com.renvora.sdny.shichang.adapter.MarketManagerAdapter;
import com.renvora.sdny.shichang.dataopt.CheckRenZhengStatus;
import com.renvora.sdny.shichang.dataopt.DoDelChangci;
import com.renvora.sdny.shichang.dataopt.DoGetJingjiaList;
import com.renvora.sdny.shichang.model.RenZhengStatus;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.wodeshangquan.WodePririVex_activity;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场管理 - 供应
 */
public class MarketManagerActivity extends BaseAppCompatActivity {
  private final String TAG = this.getClass().getSimpleName();

  private SwipeMenuRecyclerView mRecyView;
  private TextView tvAdd;//新增按钮

  private List<WuZiBase> mDatas;
  private MarketManagerAdapter mAdapter;
  private int mPageNumber = 1;
  /**
   * This one request object is reused, and getData overwrites its page and handler on every call.
   */
  private DoGetJingjiaList getSuppliesList;
  private boolean isRefresh = true;
  private SwipeRefreshLayout refreshLayout;
  /**
   * Any broadcast with this action closes this screen; it does not reload the list.
   */
  public static final String MARKET_MANAGER_REFRESH = "ACTIVITY_MARKETMANAGER_REFRESH";
  private String sqid;
  private CheckRenZhengStatus checkRenZhengStatus;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_market_manager);
    PrepareComponents();
    SetAppTitle("闲置物资");
    initView();
    initReceiver();
    initData();
    // The loading dialog is shown only for the first load; dataHandler closes it after every
    // reply.
    showProgressDialog("加载中");
    getData();
    setListener();
  }

  /**
   * 初始化布局
   */
  private void initView() {
    mRecyView = findViewById(R.id.activity_market_manager_data);
    tvAdd = findViewById(R.id.guanbi_text);
    refreshLayout = findViewById(R.id.activity_market_manager_refreshview);
  }

  /**
   * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
   */
  private void initReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(MARKET_MANAGER_REFRESH);
    ReceiverUtils.registerReceiverCompat(this,mReceiver, intentFilter);
  }

  private BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if(action != null && action.equals(MARKET_MANAGER_REFRESH)) {
        finish();
      }
    }
  };

  /**
   * 初始化数据
   */
  private void initData() {
    mDatas = new ArrayList<>();
    getSuppliesList = new DoGetJingjiaList();

    mAdapter = new MarketManagerAdapter(R.layout.item_market_manager_detail, mDatas, 3);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyView.setLayoutManager(linearLayoutManager);
    mRecyView.setAdapter(mAdapter);
    // sqid is used here only to pass on to MarketAddActivity.
    sqid = getIntent().getStringExtra("sqid");
  }

  /**
   * 获取数据
   */
  private void getData() {
    getSuppliesList.currentPage = String.valueOf(mPageNumber);
    // The user id comes from the shared Const.gz_userinfo, which must be filled in before this
    // screen opens.
    getSuppliesList.creatorid = Const.gz_userinfo.id;
    getSuppliesList.isJingJia = "0";
    getSuppliesList.dataHandler = dataHandler;
    getSuppliesList.RunDataAsync();
  }

  private Handler dataHandler = new Handler() {
    public void handleMessage(android.os.Message msg) {
      super.handleMessage(msg);

      // The spinner and refresh indicator are closed before the result is checked, so both stop on
      // success and on failure.
      closeProgressDialog();
      if(refreshLayout.isRefreshing()) {
        refreshLayout.setRefreshing(false);
      }
      if(msg.arg1 == 0) {
        //获取数据成功
        List<WuZiBase> wuZiBases = (List<WuZiBase>) msg.obj;
        // A null result is treated as an empty page, so load-more ends instead of failing.
        if(wuZiBases == null){
          wuZiBases = new ArrayList<>();
        }
        if(isRefresh) {
          //刷新 数据清空
          mAdapter.setEnableLoadMore(true);
          mDatas.clear();
        }

        // Any non-empty page counts as "more may follow". For example, if page 3 returns no rows,
        // load-more ends and pages 1 and 2 stay shown.
        if(wuZiBases.size() <= 0) {
          mAdapter.loadMoreEnd();
        } else {
          mAdapter.loadMoreComplete();
        }

        mDatas.addAll(wuZiBases);

        mAdapter.notifyDataSetChanged();
      } else {
        //读取数据失败
        if(isRefresh) {
          // A failed refresh keeps the old rows and only turns load-more back on.
          mAdapter.setEnableLoadMore(true);
        } else {
          // Undoes the load-more increment, so the retry asks for the same page again.
          mPageNumber -= 1;
          mAdapter.loadMoreFail();
        }
        Tools.ShowToast("获取数据失败，请重试!");
      }
    }
  };


  /**
   * 设置监听事件
   */
  private void setListener() {
    //加载更多
    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        mPageNumber += 1;
        isRefresh = false;
        getData();
      }
    }, mRecyView);

    //条项目点击事件
    mAdapter.setOnItemClickListener((adapter, view, position) -> {
      final Intent intent = new Intent(MarketManagerActivity.this, MarketDetailActivity.class);
      // position indexes mDatas, the list the adapter shows, and the record's id is passed to the
      // detail screen.
      intent.putExtra("data", mDatas.get(position).id);
      startActivity(intent);
    });

    //设置item 中 子view点击事件
    mAdapter.setOnItemChildClickListener((adapter, view, i) -> {
      // The id of the child view decides between editing and deleting that row.
      if(view.getId() == R.id.item_market_search_detail_updata) {
        updataWuzi(i);
      } else if (view.getId() == R.id.item_market_search_detail_delete) {
        deleteWuzi(i);
      }
    });

    //新增
    tvAdd.setOnClickListener(v -> {
      checkRenZheng();

    });

    //下拉刷新
    refreshLayout.setOnRefreshListener(() -> {
      // Load-more stays off while the refresh runs, so it cannot start a second page during the
      // refresh.
      mAdapter.setEnableLoadMore(false);
      isRefresh = true;
      mPageNumber = 1;
      getData();
    });
  }

  /**
   * 检查认证状态
   */
  private void checkRenZheng() {
    checkRenZhengStatus = new CheckRenZhengStatus();

    checkRenZhengStatus.dataHandler = renzhengHandler;
    checkRenZhengStatus.RunDataAsync();
  }

  private Handler renzhengHandler = new Handler() {
    public void handleMessage(android.os.Message msg) {
      super.handleMessage(msg);

      if(msg.arg1 == 0) {
        RenZhengStatus test = (RenZhengStatus) msg.obj;

        if (test == null) {
          Tools.ShowToast("权限判断失败!");
          return;
        }
        // A kfstatus of "1" opens the add screen with jytype 0 and sqid. Any other value shows the
        // certification prompt instead.
        if ("1".equals(test.kfstatus)) {
          final Intent intent = new Intent(MarketManagerActivity.this,MarketAddActivity.class);
          intent.putExtra("jytype",0);
          intent.putExtra("sqid",sqid);
          startActivity(intent);
        }else{
          showStatus("您需要完成企业认证才可以进行操作","认证","");
        }
      } else {
        //读取数据失败
        Tools.ShowToast("权限判断失败!");
      }
    }
  };

  /**
   * queding labels the left button, and only the label "认证" makes that button fetch a token and
   * open the certification web page. The right button opens WodePririVex_activity, and the close
   * button finishes this screen. Outside taps and back presses cannot cancel the dialog, so the
   * user has to pick one of its buttons.
   */
  private void showStatus(String info, final String queding, final String queding2) {
        MyDialog.DialogClickListener listener = new MyDialog.DialogClickListener() {
          @Override
          public void onLeftBtnClick(Dialog dialog) {
            dialog.dismiss();
            if ("认证".equals(queding)){
              UcTokenUtils ucTokenUtils = new UcTokenUtils(MarketManagerActivity.this, new UcTokenListener() {
                @Override
                public void success(AuthToken authToken) {
                  // The page URL has the access token from Const.uc_token appended to it.
                  OpenActUtils.openWeb(MarketManagerActivity.this, "/wechatdata/#/pages/qiye_manage/renzheng_index?"+ "ucacctoken=" + Const.uc_token.getAccess_token(), "认证中心", false);
                }

                @Override
                public void failure() {
                  showInfoFialog("获取用户信息失败请重新登录");
                }
              });
            }

          }

          @Override
          public void onRightBtnClick(Dialog dialog) {
            dialog.dismiss();
            final Intent intent = new Intent(MarketManagerActivity.this, WodePririVex_activity.class);
            startActivity(intent);
          }
          @Override
          public void onguanbiBtnClick(Dialog dialog) {
            dialog.dismiss();
            finish();
          }
        };
        MyDialog myDialog = new MyDialog(MarketManagerActivity.this, R.style.MyDialog, info, queding, queding2,listener);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setCancelable(false);
        myDialog.show();

  }

  /**
   * The two right-side items are added edit first and delete second, which gives them the button
   * indexes 0 and 1 that mMenuItemClickListener checks.
   */
  private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
    //右侧添加 修改
    SwipeMenuItem itemEdit = new SwipeMenuItem(MarketManagerActivity.this)
        .setBackgroundColor(Color.parseColor("#EE9A00"))
        .setTextColor(Color.parseColor("#ffffff"))
        .setHeight(400)
        .setWidth(200)
        .setTextSize(20)
        .setText("修改");
    rightMenu.addMenuItem(itemEdit);

    //右侧添加 删除
    SwipeMenuItem itemDel = new SwipeMenuItem(MarketManagerActivity.this)
        .setBackgroundColor(Color.parseColor("#ff3300"))
        .setTextColor(Color.parseColor("#ffffff"))
        .setHeight(400)
        .setWidth(200)
        .setTextSize(20)
        .setText("删除");
    rightMenu.addMenuItem(itemDel);
  };

  /**
   * adapterPosition is the row that was swiped, and position is which menu button was pressed.
   */
  SwipeMenuItemClickListener mMenuItemClickListener = bridge -> {
    bridge.closeMenu();
    int adapterPosition = bridge.getAdapterPosition();//当前item的position
    int position = bridge.getPosition();//当前item的按钮位置
    if(position == 1) {
      deleteWuzi(adapterPosition);
    }else if(position == 0) {
      updataWuzi(adapterPosition);
    }
  };

  /**
   * 更新物资信息
   */
  private void updataWuzi(int position) {
    Intent intent = new Intent(MarketManagerActivity.this, MarketUpdateActivity.class);
    // The edit screen gets the record's ccid, not its id.
    intent.putExtra("ccid", mDatas.get(position).ccid);
    startActivity(intent);
  }

  /**
   * 删除物资信息
   */
  private void deleteWuzi(int position) {
    QMUIDialog.MessageDialogBuilder oDialog = new QMUIDialog.MessageDialogBuilder(MarketManagerActivity.this);
    // The record is read when the dialog is built, and again when 确定 is pressed, to get the ccid
    // to delete.
    oDialog.setMessage("您确定要删除物资"+ mDatas.get(position).sp_mc +"吗");
    oDialog.setTitle("物资删除");
    oDialog.addAction("取消", (dialog, index) -> {
      dialog.dismiss();
    });

    oDialog.addAction("确定", (dialog, index) -> {
      dialog.dismiss();
      showProgressDialog("");
      DoDelChangci doDelChangci = new DoDelChangci();
      // The delete request is keyed by ccid and is sent only after 确定 is pressed.
      doDelChangci.id = mDatas.get(position).ccid;
      doDelChangci.dataHandler = delHandler;
      doDelChangci.RunDataAsync();
    });

    oDialog.show();
  }

  private Handler delHandler = new Handler() {
    public void handleMessage(android.os.Message msg) {
      super.handleMessage(msg);
      closeProgressDialog();
      if(msg.arg1 == 0) {
        // A positive arg2 counts as a successful delete. Otherwise the message text in obj is
        // shown, or a generic message if obj is empty.
        if(msg.arg2 > 0) {
          Tools.ShowToast("删除成功");
          isRefresh = true;
          // Both page counters go back to the first page, so the reload replaces the whole list.
          strCurrentPage = "1";
          mPageNumber = 1;
          getData();
        } else {
          String resultStr = (String) msg.obj;
          if(TextUtils.isEmpty(resultStr)) {
            Tools.ShowToast("删除失败");
          } else {
            Tools.ShowToast(resultStr);
          }
        }
      } else {
        Tools.ShowToast("删除失败");
      }
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Paired with the registration in initReceiver.
    unregisterReceiver(mReceiver);
  }
}
