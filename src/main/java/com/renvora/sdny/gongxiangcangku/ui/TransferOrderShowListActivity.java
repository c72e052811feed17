/*
 * Lists transfer orders page by page and lets the user filter them and post an outbound for one
 * order. getOrder sends the current filters (order number strDbdh, location code strGcCode,
 * outbound flag ischuku) together with the inherited pageNumber. orderHandler replaces or appends
 * rows depending on the inherited isRefresh flag. When Const.IS_SHOW_KW is set, it then starts a
 * location lookup, and Inventoryhandler attaches the results to matching rows. The search dialog
 * edits these filters and can hand off to the location picker, whose result reopens the dialog; an
 * adapter button confirms and sends GxckChukuZhixing, and a success resets the filters and reloads
 * page one.
 */
package com.renvora.sdny.gongxiangcangku.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvora.base.manager.ViewConvertListener;
import com.renvora.base.manager.ViewHolder;
import com.renvora.base.ui.fragment.BaseDialogFragment;
import com.renvora.base.ui.widget.SimpleDialog;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.gongxiangcangku.apt.ShowTransferOrderAdapter;
import com.renvora.sdny.gongxiangcangku.bean.ChukudanBean;
import com.renvora.sdny.gongxiangcangku.bean.InventoryLocationBean;
import com.renvora.sdny.gongxiangcangku.listener.AdapterBtnListener;
import com.renvora.sdny.gongxiangcangku.opt.GetInventoryLocationPost;
import com.renvora.sdny.gongxiangcangku.opt.GxckChukuZhixing;
import com.renvora.sdny.gongxiangcangku.opt.gxckChukudanList;
import com.renvora.sdny.sapbangding_kucundian.kucundian_list_Activity;
import com.renvora.sdny.sapbangding_kucundian.singlekucundiandata;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 共享仓库 调拨单 表单
 */
public class TransferOrderShowListActivity extends BaseAppCompatActivity implements AdapterBtnListener {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private ShowTransferOrderAdapter mAdapter;
    private List<ChukudanBean> mDatas;
    /**
     * Search filters shared by the dialog, the picker and getOrder; an empty string means no
     * filter. ischuku holds "0" or "1" once a radio button has been chosen.
     */
    private String strDbdh = "", strGcName = "", strGcCode = "", ischuku = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_transfer_order);
        initView();
        // initData creates the adapter that setListener registers on, so this order matters;
        // initData also loads the first page.
        initData();
        setListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // requireNonNull throws if the result carries no extras.
            singlekucundiandata datas = (singlekucundiandata) Objects.requireNonNull(data.getExtras()).get("datas");
            // Only request code 1, the location picker started from the search dialog, is handled;
            // the dialog is reopened so the chosen name shows in it.
            if (requestCode == 1) {
                strGcCode = datas.code;
                strGcName = datas.name;
                showSimpleDialog();
            }
        }
    }

    private void initData() {
        mDatas = new ArrayList<>();
        mAdapter = new ShowTransferOrderAdapter(R.layout.item_transfer_order, mDatas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(this);
        getOrder();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("调拨单");
        mRecyclerView = findViewById(R.id.rv_asto_list);
        mRefreshLayout = findViewById(R.id.srl_asto_list);
        right_btn.setText("搜索");
        right_btn.setVisibility(View.VISIBLE);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
    }

    private void setListener() {
        right_btn.setOnClickListener(v -> {
            showSimpleDialog();
        });
        mAdapter.setOnLoadMoreListener(() -> {
            // Load-more keeps the rows already shown: with isRefresh false, orderHandler appends
            // the next page.
            pageNumber++;
            isRefresh = false;
            getOrder();
        }, mRecyclerView);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh clears the number and location filters but keeps ischuku, so the
            // outbound filter still applies to the reloaded list.
            pageNumber = 1;
            strDbdh = "";
            strGcCode = "";
            strGcName = "";
            isRefresh = true;
            getOrder();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the details screen with the tapped row's bean; the position indexes into
            // mDatas.
            Intent intent = new Intent(this, TransferOrderDetailsActivity.class);
            intent.putExtra("data", mDatas.get(position));
            startActivity(intent);
        });
    }

    private void showSimpleDialog() {
        SimpleDialog.init().setLayoutId(R.layout.popup_market_bidd_search_dbd)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder viewHolder, BaseDialogFragment baseDialogFragment) {
                        EditText_Del edtDbdNum = viewHolder.getView(R.id.edt_dbd_num);
                        TextView edtDbdName = viewHolder.getView(R.id.edt_dbd_name);
                        // The dialog's views are new on each show, so the saved filter values are
                        // written back into them.
                        if (!strGcName.isEmpty()) {
                            edtDbdName.setText(strGcName);
                        }
                        if (!strDbdh.isEmpty()) {
                            edtDbdNum.setText(strDbdh);
                        }
                        RadioGroup rgChuku = viewHolder.getView(R.id.rg_chuku);
                        // "0" checks the not-issued button and any other non-empty value checks
                        // the issued one; with no value the group keeps the layout's default.
                        if (null != ischuku && !"".equals(ischuku)) {
                            int checkId = R.id.rb_chuku_n;
                            if ("0".equals(ischuku)) {
                                checkId = R.id.rb_chuku_n;
                            } else {
                                checkId = R.id.rb_chuku_y;
                            }
                            rgChuku.check(checkId);
                        }

                        // The flag changes as soon as a button is picked, even if the dialog is
                        // then closed without OK; it takes effect on the next load.
                        rgChuku.setOnCheckedChangeListener((group, checkId) -> {
                            if (checkId == R.id.rb_chuku_y) {
                                ischuku = "1";
                            } else if (checkId == R.id.rb_chuku_n) {
                                ischuku = "0";
                            }
                        });

                        viewHolder.getView(R.id.tv_dbd_ok).setOnClickListener((v) -> {
                            // Confirming saves the typed order number (an empty one clears the
                            // filter) and reloads from page one, replacing the list.
                            String dbdh = edtDbdNum.getText().toString().trim();
                            if (null == dbdh || "".equals(dbdh)) {
                                strDbdh = "";
                            } else {
                                strDbdh = dbdh;
                            }
                            pageNumber = 1;
                            isRefresh = true;
                            getOrder();
                            baseDialogFragment.dismiss();
                        });
                        edtDbdName.setOnClickListener((v) -> {
                            // The typed number is saved before leaving for the picker, because the
                            // dialog is dismissed and rebuilt from the fields on return. Only the
                            // paging flags are reset here; the reload happens when the user
                            // confirms the reopened dialog.
                            String dbdh = edtDbdNum.getText().toString().trim();
                            if (null == dbdh || "".equals(dbdh)) {
                                strDbdh = "";
                            } else {
                                strDbdh = dbdh;
                            }
                            pageNumber = 1;
                            isRefresh = true;
                            baseDialogFragment.dismiss();
                            // Empty gcbm and is_selfbind are passed; request code 1 routes the
                            // result back to onActivityResult.
                            kucunActivity("", "", 1);
                        });
                    }
                })
                .setShowBottom(true).show(getSupportFragmentManager());
    }

    private Handler orderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                List<ChukudanBean> list = (List<ChukudanBean>) msg.obj;
                // A null list is treated as an empty page, so the paging logic below still runs.
                if (null == list) {
                    list = new ArrayList<>();
                }
                if (isRefresh) {
                    mDatas.clear();
                    mRefreshLayout.finishRefresh();
                }
                mDatas.addAll(list);
                int pageSize = list.size();
                // A full page of 20 rows means more may follow, so load-more stays enabled; a
                // shorter page, for example 7 rows, ends paging.
                if (pageSize == 20) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
                if (mDatas.size() == 0) {
                    mAdapter.setEmptyView(R.layout.entry_empty, mRecyclerView);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // With location display on, the list redraw waits for Inventoryhandler, which
                    // calls notifyDataSetChanged after attaching locations; the lookup covers
                    // every loaded row, not only the new page.
                    if (Const.IS_SHOW_KW) {
                        getInventoryLocationData(mDatas);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                }

            } else {
                // A failed load closes the screen, including a failure on a later page.
                Tools.ShowToast("获取数据失败，请重试");
                finish();
            }
        }
    };

    private void getOrder() {
        gxckChukudanList data = new gxckChukudanList();
        data.dataHandler = orderHandler;
        data.zdbdh = strDbdh;
        data.ischuku = ischuku;
        data.fahuo_didian = strGcCode;
        // The page number is sent as a string.
        data.currentPage = String.valueOf(pageNumber);
        data.RunDataAsync();
    }

    private Handler Inventoryhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.arg1 == 0) {
                    JSONArray resultData = (JSONArray) msg.obj;
                    // Each result is matched to rows by material code, wz_code against MATNR, so
                    // several rows with the same material all get the same location list; results
                    // with an empty wz_code are skipped.
                    for (int i = 0; i < resultData.length(); i++) {
                        JSONObject object = resultData.getJSONObject(i);
                        String kuwei = object.optString("wz_code");
                        for (int j = 0; j < mDatas.size(); j++) {
                            if (null != kuwei && !"".equals(kuwei)) {
                                if (kuwei.equals(mDatas.get(j).MATNR)) {
                                    mDatas.get(j).locations = setKuWei(object);
                                }
                            }
                        }

                    }
                } else {
                    // When the lookup fails, every row loses its locations rather than keeping old
                    // ones.
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).locations = null;
                    }

                }
                mAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                PrintUtils.printStackTrace(e);
            }
        }
    };

    /**
     * 获取货位信息
     */
    private void getInventoryLocationData(List<ChukudanBean> list) {
        JSONArray arrs = new JSONArray();
        // Builds one request item per loaded row, with factory, material and shipping location; an
        // item that fails to build is skipped and the rest are still sent.
        for (int i = 0; i < list.size(); i++) {
            try {
                JSONObject item = new JSONObject();
                item.put("gc_id", list.get(i).factoryid);
                item.put("wz_code", list.get(i).MATNR);
                item.put("kcdd_code", list.get(i).ZFHDD);
                arrs.put(item);
            } catch (Exception e) {
                PrintUtils.printStackTrace(e);
            }
        }
        GetInventoryLocationPost data = new GetInventoryLocationPost();
        data.arrs = arrs;
        data.dataHandler = Inventoryhandler;
        data.RunDataAsync();
    }

    /**
     * 解析货位数据
     */
    private ArrayList<InventoryLocationBean> setKuWei(JSONObject jsonObject) {
        ArrayList<InventoryLocationBean> kuWeis = new ArrayList<>();
        try {
            // A missing kw_data array or a bad entry is caught and logged, and the list keeps the
            // entries parsed so far, which may be none; optInt and optString fill absent fields
            // with 0 and an empty string.
            JSONArray kwArr = jsonObject.getJSONArray("kw_data");
            for (int j = 0; j < kwArr.length(); j++) {
                InventoryLocationBean bean = new InventoryLocationBean();
                JSONObject kwOBj = kwArr.getJSONObject(j);
                bean.id = kwOBj.optInt("id");
                bean.hjkw_cId = kwOBj.optInt("hjkw_cId");
                bean.hjkw_ckId = kwOBj.optInt("hjkw_ckId");
                bean.hjkw_hjId = kwOBj.optInt("hjkw_hjId");
                bean.hjkw_order = kwOBj.optInt("hjkw_order");
                bean.hjkw_name = kwOBj.optString("hjkw_name");
                bean.hjkw_code = kwOBj.optString("hjkw_code");
                kuWeis.add(bean);
            }
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
        return kuWeis;
    }

    private Handler chukuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                BaseResponse result = (BaseResponse) msg.obj;
                // After a successful outbound, every filter except ischuku is cleared and page one
                // is reloaded, so the changed order state shows.
                if (result.judgeSuccess()) {
                    Tools.ShowToast("出库成功");
                    pageNumber = 1;
                    strDbdh = "";
                    strGcCode = "";
                    strGcName = "";
                    isRefresh = true;
                    getOrder();
                } else {
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(TransferOrderShowListActivity.this);
                    builder.setTitle("出库失败").setMessage(result.msg).addAction("关闭", (dialog, index) -> {
                        dialog.dismiss();
                    }).show().setOnCancelListener(dialog -> {
                        dialog.dismiss();
                    });
                }
            } else {
                // On a network failure the list stays as it is and the screen stays open, unlike
                // after a failed load.
                Tools.ShowToast("网络连接失败!");
            }
        }
    };


    @Override
    public void adapterBtnClickListener(ChukudanBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认要出库吗?");
        // The request is built only after the user confirms; the batch CHARG fills both zbatch and
        // zxxx1, and ZXDBL goes into zxxx2.
        builder.setPositiveButton("出库", (dialog, which) -> {
            GxckChukuZhixing data = new GxckChukuZhixing();
            data.zdbdh = bean.ZDBDH;
            data.matnr = bean.MATNR;
            data.zbatch = bean.CHARG;
            data.zfhkcdd = bean.ZFHDD;
            data.zxxx1 = bean.CHARG;
            data.zxxx2 = bean.ZXDBL;
            data.lifnr = bean.LIFNR;
            data.dataHandler = chukuHandler;
            data.RunDataAsync();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void kucunActivity(String isSelfbind, String gcbm, int type) {
        Intent intent = new Intent(this, kucundian_list_Activity.class);
        intent.putExtra("gcbm", gcbm);
        intent.putExtra("is_selfbind", isSelfbind);
        startActivityForResult(intent, type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Messages already queued are dropped, so they do not reach the views of a destroyed
        // screen.
        orderHandler.removeCallbacksAndMessages(null);
        chukuHandler.removeCallbacksAndMessages(null);
        Inventoryhandler.removeCallbacksAndMessages(null);
    }
}
