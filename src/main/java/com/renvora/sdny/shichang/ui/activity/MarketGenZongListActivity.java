/*
 * Loads the tracking list for the ccid taken from the intent into a ListView, then lets the user
 * submit tracking statuses. onCreate binds the views, turns the toolbar's right button into a
 * submit button, attaches its listener and then starts the list request. genzonglistHandler
 * appends the loaded rows to mData, which the adapter shares. On submit, the adapter's hashCC map
 * is turned into a JSON array and sent by do_set_changci_genzong. setGenzongHandler closes the
 * screen once the save succeeds.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.adapter.MarketGenZongListAdapter;
import com.renvora.sdny.shichang.dataopt.do_get_saler_genzonglist;
import com.renvora.sdny.shichang.dataopt.do_set_changci_genzong;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.model.genzonglistBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketGenZongListActivity extends AbstractCwdtActivity_toolbar {
  private ListView mListView;
  private Button quxiaobutton; // 取消按钮
  private TextView tvTitle,right_btn;
  private MarketGenZongListAdapter mAdapter;
  private ArrayList<WuZiBase> mData;
  private ArrayList<genzonglistBase> genzonglistBase;
  private HashMap<String,String> hashMap = new HashMap<>();
  /**
   * Stays null when the intent carries no "ccid" extra, and is then passed to the list request as
   * it is.
   */
  private String ccid; //传进来的ccid


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_market_genzonglist);
    PrepareComponents();
    SetAppTitle("合同执行跟踪");
    if (getIntent().getStringExtra("ccid")!=null){
      ccid = getIntent().getStringExtra("ccid");
    }
    initView();
    initData();
    setListener();
    do_get_saler_genzonglist();
  }

  private void do_get_saler_genzonglist() {
    do_get_saler_genzonglist do_genzonglist = new do_get_saler_genzonglist();
    do_genzonglist.ccid = ccid;
    do_genzonglist.dataHandler = genzonglistHandler;
    do_genzonglist.RunDataAsync();
  }

  private void initView() {
    right_btn= findViewById(R.id.right_btn);
    mListView = findViewById(R.id.lv_genzonglist);
    quxiaobutton = findViewById(R.id.quxiaobutton);
  }

  /**
   * 初始化数据
   */
  private void initData() {
    // The layout's cancel button is hidden, and the toolbar's right button does the submitting.
    quxiaobutton.setVisibility(View.GONE);
    right_btn.setText("提交");
    right_btn.setVisibility(View.VISIBLE);
    mData = new ArrayList<>();
    // The adapter holds this same list, so adding to mData and then notifying the adapter shows
    // the new rows.
    mAdapter = new MarketGenZongListAdapter(this, R.layout.item_genzonglist, mData);
    mListView.setAdapter(mAdapter);
  }

  /**
   * 设置监听器
   */
  private void setListener() {
    // 提交按钮
    right_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Rebuilt on every click, but the JSON sent below is built from hashCC alone.
        genzonglistBase = new ArrayList<genzonglistBase>();
        JSONObject jsonObject = new JSONObject();
        JSONArray listjsonObject = null;
        try {
          // Starts from an empty array, so an empty hashCC map still submits an array with no
          // entries.
          listjsonObject = new JSONArray("[]");
        } catch (JSONException e) {
          PrintUtils.printStackTrace(e);
        }
        // Each entry in the map becomes one object, for example {"ccid": key, "genzong_status":
        // value}. The order follows the key iteration order of the map.
        for (String key : mAdapter.hashCC.keySet()) {
          JSONObject jsonObject1 = new JSONObject();
          try {
            jsonObject1.put("ccid",key);
            // The status value is copied from the map exactly as the adapter stored it.
            jsonObject1.put("genzong_status",mAdapter.hashCC.get(key));
            listjsonObject.put(jsonObject1);
          } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
          }


        }
        // The screen finishes once the save succeeds; a failure is shown to the user.
        do_set_changci_genzong(listjsonObject);
      }
    });
  }
  private Handler genzonglistHandler = new Handler() {
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // arg1 of 0 means the request succeeded; any other value means it failed.
      if (msg.arg1 == 0) {
        // 获取数据成功
        List<WuZiBase> jdList = (List<WuZiBase>) msg.obj;
          // An empty result leaves the list unchanged. Rows are appended rather than replaced, so
          // this suits the single load made in onCreate.
          if (jdList.size() > 0) {
            mData.addAll(jdList);
            mAdapter.notifyDataSetChanged();
          }
      } else {
        // 读取数据失败
        Tools.ShowToast("读取数据失败!");
      }
    }
  };

  /**
   * Handles the reply to the submit request started by do_set_changci_genzong.
   */
  private Handler setGenzongHandler = new Handler() {
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.arg1 == 0) {
        finish();
      } else {
        Tools.ShowToast("提交失败!");
      }
    }
  };

  private void do_set_changci_genzong(JSONArray listjsonObject) {
    // Each submit uses a new request object, so earlier submits leave no state behind.
    do_set_changci_genzong do_set_changci_genzong = new do_set_changci_genzong();
    do_set_changci_genzong.listjsonObject = listjsonObject;
    do_set_changci_genzong.dataHandler = setGenzongHandler;
    do_set_changci_genzong.RunDataAsync();
  }
}
