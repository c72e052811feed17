/*
 * Shows one anomaly record with its replies and lets the user reply, confirm a reply, end the
 * accountability or hand it to a subordinate. onCreate reads the id and role extras, builds the
 * header and list, wires the listeners, then getData starts an async detail request whose result
 * arrives in dataHandler. dataHandler stores the record in base, sends the mark-as-read request,
 * sets control visibility through setViewForData and refills mDatas behind the adapter. The click
 * actions build their requests from base, so they rely on a detail load having succeeded; each
 * result Handler treats arg1 0 plus a positive numeric string in obj as success.
 */
package com.renvora.sdny.zhihuioa.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhihuioa.adapter.AnomalyReplyAdapter;
import com.renvora.sdny.zhihuioa.constant.AnomalyGlobalConstant;
import com.renvora.sdny.zhihuioa.dataopt.DoAnomalyEnter;
import com.renvora.sdny.zhihuioa.dataopt.GetAnomalyDetail;
import com.renvora.sdny.zhihuioa.dataopt.ReplyAnomaly;
import com.renvora.sdny.zhihuioa.dataopt.SetAnomalyFinish;
import com.renvora.sdny.zhihuioa.dataopt.SetAnomalyUnRead;
import com.renvora.sdny.zhihuioa.model.AnomalyDetailBase;
import com.renvora.sdny.zhihuioa.model.AnomalyReplyBase;
import com.renvora.sdnysqclient.R;
import com.renvora.uitl.TextUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AnomalyDetailActivity extends BaseAppCompatActivity {
    // 头
    private View headView;

    /**
     * Header fields live in headView, not in the activity layout, so they are looked up on the
     * inflated header rather than through findViewById on the activity.
     */
    private TextView tvName, tvDate, tvContent, tvType, tvAccountAbility;

    private RecyclerView mRecyView;

    private TextView tvFinish, tvSendReply;

    private EditText edReplyContent;

    // data 是否追问
    private boolean isZhuanWen = false;
    private final String TAG = getClass().getSimpleName();

    private LinearLayout linReply, linMenu, linSend;
    private SmartRefreshLayout refreshLayout;

    private List<AnomalyReplyBase> mDatas;
    private AnomalyReplyAdapter mAdapter;

    private AnomalyDetailBase base;

    // 传过来的id数据
    private int isShangji = 1;//1上级  2下级
    private String mID, mZhuiWen;
    private boolean isMyZhuiZe = false;
    /**
     * Chooses the action behind tvFinish: true confirms the first reply through enterAnomaly,
     * false ends the record through finishAnomaly; starts true until setViewForData switches it.
     */
    private boolean isEnter = true;

    private GetAnomalyDetail getAnomalyDetail;
    private SetAnomalyFinish setAnomalyFinish;
    private ReplyAnomaly replyAnomaly;
    private DoAnomalyEnter doAnomalyEnter;
    private SetAnomalyUnRead setAnomalyUnRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anomaly_detail);
        if (getIntent() != null) {
            mID = getIntent().getStringExtra("id");
            // The extra must be a numeric string, as the accountability click passes "2"; a
            // missing or non-numeric value makes Integer.valueOf throw before any view is set up.
            isShangji = Integer.valueOf(getIntent().getStringExtra("isshangji"));
            isMyZhuiZe = getIntent().getBooleanExtra("iswodezhuize", false);
            // The order matters: views must exist before initData attaches the header and adapter,
            // and listeners and the first request need those objects.
            initView();
            initData();
            setListener();
            getData();
        } else {
            Tools.ShowToast("发生异常，请重试!");
        }
    }

    private void initView() {
        // Inflated with no parent because the adapter later adds it as its header view.
        headView = LayoutInflater.from(this).inflate(R.layout.head_anomaly_detail, null, false);
        tvName = headView.findViewById(R.id.anomaly_detail_tv_name);
        tvDate = headView.findViewById(R.id.anomaly_detail_tv_date);
        tvContent = headView.findViewById(R.id.anomaly_detail_tv_content);
        tvType = headView.findViewById(R.id.anomaly_detail_tv_type);
        tvAccountAbility = headView.findViewById(R.id.anomaly_detail_tv_accountability);

        mRecyView = findViewById(R.id.anomaly_detail_data);

        tvFinish = findViewById(R.id.anomaly_detail_tv_finish);
        tvSendReply = findViewById(R.id.anomaly_detail_tv_send_reply);
        edReplyContent = findViewById(R.id.anomaly_detail_ed_content);

        linReply = findViewById(R.id.anomaly_detail_lin_reply);
        linMenu = findViewById(R.id.anomaly_detail_lin_menu);
        linSend = findViewById(R.id.anomaly_detail_lin_send);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("异常详情");
        mDatas = new ArrayList<>();

        getAnomalyDetail = new GetAnomalyDetail();
        setAnomalyFinish = new SetAnomalyFinish();
        replyAnomaly = new ReplyAnomaly();
        doAnomalyEnter = new DoAnomalyEnter();

        mAdapter = new AnomalyReplyAdapter(R.layout.item_anomaly_detail_reply, mDatas);
        // The adapter shares mDatas, so dataHandler refreshes the list by mutating this same list
        // instance and calling notifyDataSetChanged rather than making a new adapter.
        mAdapter.setHeaderView(headView);

        setAnomalyUnRead = new SetAnomalyUnRead();

        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(mAdapter);
    }

    private void setListener() {
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnter) {
                    enterAnomaly();
                } else {
                    finishAnomaly();
                }
            }
        });

        tvSendReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply();
            }
        });

        // Pull-to-refresh reloads the full detail; the spinner is stopped in dataHandler after a
        // successful load.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });

        tvAccountAbility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both paths read base, so they assume a detail load has already filled it; the
                // picker result comes back through onActivityResult under request code 1001.
                if (isZhuanWen) {
                    Intent intent = new Intent(AnomalyDetailActivity.this, AnomalyDetailActivity.class);
                    intent.putExtra("id", base.accountAbilityUser.ycid);
                    intent.putExtra("isshangji", "2");
                    intent.putExtra("iswodezhuize", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AnomalyDetailActivity.this, ChooseAnomalyUserActivity.class);
                    intent.putExtra("uid", base.yc_zherenren_id);
                    intent.putExtra("ycid", base.id);
                    intent.putExtra("bukrs", base.bukrs);
                    startActivityForResult(intent, 1001);
                }
            }
        });
    }

    /**
     * The request type is derived from the role: isShangji 1 sends "0", any other value, such as
     * 2, sends "1".
     */
    private void getData() {
        showProgressDialog("请稍候");
        getAnomalyDetail.yc_id = mID;
        if (isShangji == 1) {
            getAnomalyDetail.type = "0";
        } else {
            getAnomalyDetail.type = "1";
        }
        getAnomalyDetail.dataHandler = dataHandler;
        getAnomalyDetail.RunDataAsync();
    }

    private void enterAnomaly() {
        doAnomalyEnter.dataHandler = enterHandler;
        // Confirms the first reply in the list, so base must hold at least one reply when this
        // runs.
        doAnomalyEnter.hfid = base.mReplys.get(0).id;
        doAnomalyEnter.RunDataAsync();
    }

    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is closed first so it disappears on both success and failure; a failed or
            // empty response closes the screen instead of leaving it blank.
            closeProgressDialog();
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                base = (AnomalyDetailBase) msg.obj;
                if (base != null) {
                    // setUnRead reads base.id, so it runs only after base has been assigned.
                    setUnRead();
                    setViewForData();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh();
                    }
                    // When the response has no reply list, mDatas keeps whatever the previous load
                    // put there.
                    if (base.mReplys != null) {
                        mDatas.clear();
                        mDatas.addAll(base.mReplys);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    Tools.ShowToast("获取数据失败,请重试!");
                    finish();
                }
            } else {
                Tools.ShowToast("获取数据失败,请重试!");
                finish();
            }
        }
    };

    private Handler enterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                // obj is parsed as a count string; for example "1" counts as success and "0" as
                // failure, while text that is not a number makes Integer.valueOf throw.
                Integer i = Integer.valueOf((String) msg.obj);
                if (i > 0) {
                    Tools.ShowToast("确认结果成功,请尽快回复上级领导");
                    linMenu.setVisibility(View.GONE);
                    finish();
                } else {
                    Tools.ShowToast("确认回复失败,请重试");
                }
            } else {
                Tools.ShowToast("确认回复失败,请重试");
            }
        }
    };

    private Handler replyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                Integer i = Integer.valueOf((String) msg.obj);
                if (i > 0) {
                    Tools.ShowToast("回复成功!");
                    // Reloading after a successful reply refetches the record, which also reruns
                    // setViewForData, so the send box can hide once a reply exists.
                    getData();
                } else {
                    Tools.ShowToast("回复失败,请重试!");
                }
            } else {
                Tools.ShowToast("回复失败,请重试!");
            }
        }
    };

    private Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                Integer i = Integer.valueOf((String) msg.obj);
                if (i > 0) {
                    Tools.ShowToast("结束问责成功!");
                    finish();
                } else {
                    Tools.ShowToast("结束问责失败,请重试!");
                }
            } else {
                Tools.ShowToast("结束问责失败,请重试!");
            }
        }
    };

    /**
     * Failures are ignored here; a positive result broadcasts the refresh-list action so other
     * screens can reload their lists.
     */
    private Handler unReadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                Integer i = Integer.valueOf((String) msg.obj);
                if (i > 0) {
                    Tools.SendBroadCast(AnomalyDetailActivity.this, AnomalyGlobalConstant.refreshDataList);
                }
            }
        }
    };

    /**
     * Visibility is decided from yc_bj_status: 1 is the active case split by server role, 0 and 2
     * have short rules, and an empty value maps to -1, which matches no branch and leaves every
     * control as it was.
     */
    private void setViewForData() {
        tvName.setText("责任人: " + base.zerenren);
        tvDate.setText("异常日期: " + base.yc_curr_datetime);
        tvContent.setText(base.yc_content);
        tvType.setText("异常类型: " + base.yc_type_name);

        // A non-empty status that is not a number makes Integer.valueOf throw.
        Integer status = Integer.valueOf(TextUtils.isEmpty(base.yc_bj_status) ? "-1" : base.yc_bj_status);
        if (status == 1) {
            // Role 1 gets the end-accountability menu; the accountability button appears only
            // while no accountable user is attached yet.
            if (base.roles == 1) {
                linSend.setVisibility(View.GONE);
                linMenu.setVisibility(View.VISIBLE);
                isEnter = false;
                if (base.accountAbilityUser != null) {
                    tvAccountAbility.setVisibility(View.GONE);
                } else {
                    tvAccountAbility.setVisibility(View.VISIBLE);
                }
            } else if (base.roles == 2) {
                linMenu.setVisibility(View.GONE);
                tvAccountAbility.setVisibility(View.GONE);
                if (base.mReplys != null && base.mReplys.size() > 0) {
                    linSend.setVisibility(View.GONE);
                } else {
                    linSend.setVisibility(View.VISIBLE);
                }
            } else {
                // For the upper-level view, a subordinate record id switches the button to viewing
                // the subordinate's reply; otherwise it offers asking a subordinate, but only
                // until a reply exists.
                if (isShangji == 1) {
                    // 回复看是否有下级领导
                    linSend.setVisibility(View.VISIBLE);
                    linMenu.setVisibility(View.GONE);
                    if (base.accountAbilityUser != null && !TextUtil.isEmpty(base.accountAbilityUser.ycid)) {
                        tvAccountAbility.setText("查看下级回复");
                        tvAccountAbility.setVisibility(View.VISIBLE);
                        isZhuanWen = true;
                        // With a subordinate attached, sending is still allowed only when status
                        // is "1" and nothing has been replied yet; any other status hides the send
                        // box.
                        if (!TextUtil.isEmpty(base.status) && base.status.equals("1")) {
                            if (base.mReplys != null && base.mReplys.size() > 0) {
                                linSend.setVisibility(View.GONE);
                            } else {
                                linSend.setVisibility(View.VISIBLE);
                            }
                        } else {
                            linSend.setVisibility(View.GONE);
                        }
                    } else {
                        if (isMyZhuiZe) {
                            linMenu.setVisibility(View.GONE);
                            tvAccountAbility.setVisibility(View.GONE);
                        } else {
                            tvAccountAbility.setText("追问下级");
                            tvAccountAbility.setVisibility(View.VISIBLE);
                            isZhuanWen = false;
                            if (base.mReplys != null && base.mReplys.size() > 0) {
                                linSend.setVisibility(View.GONE);
                                tvAccountAbility.setVisibility(View.GONE);
                            } else {
                                linSend.setVisibility(View.VISIBLE);
                                tvAccountAbility.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    linMenu.setVisibility(View.VISIBLE);
                    // 我的追责
                    if (isMyZhuiZe) {
                        linSend.setVisibility(View.GONE);
                        if (base.mReplys != null && base.mReplys.size() > 0) {
                            // 有回复
                            if ("1".equals(base.mReplys.get(0).status)) {
                                linMenu.setVisibility(View.GONE);
                            } else {
                                linMenu.setVisibility(View.VISIBLE);
                                isEnter = true;
                                tvFinish.setText("确认回复结果");
                            }
                        } else {
                            linMenu.setVisibility(View.GONE);
                        }
                    } else {
                        // When the record's top user is the logged-in user, the menu switches to
                        // ending the accountability instead of confirming a reply.
                        if (!TextUtil.isEmpty(base.topuser) && base.topuser.equals(Const.gz_userinfo.id)) {
                            linMenu.setVisibility(View.VISIBLE);
                            linSend.setVisibility(View.GONE);
                            isEnter = false;
                            tvFinish.setText("结束问责");
                        } else {
                            linSend.setVisibility(View.GONE);
                            if (base.mReplys != null && base.mReplys.size() > 0) {
                                if (!TextUtil.isEmpty(base.mReplys.get(0).status) && base.mReplys.get(0).status.equals("1")) {
                                    linMenu.setVisibility(View.GONE);
                                } else {
                                    linMenu.setVisibility(View.VISIBLE);
                                    isEnter = true;
                                    tvFinish.setText("确认回复结果");
                                    tvFinish.setVisibility(View.VISIBLE);
                                }
                            } else {
                                linMenu.setVisibility(View.GONE);
                                linSend.setVisibility(View.GONE);
                            }
                        }
                    }
                    tvAccountAbility.setVisibility(View.GONE);
                }
            }
        } else if (status == 0) {
            if (base.roles == 2) {
                linSend.setVisibility(View.GONE);
                linMenu.setVisibility(View.GONE);
                tvAccountAbility.setVisibility(View.GONE);
            } else {
                tvAccountAbility.setVisibility(View.VISIBLE);
            }
        } else if (status == 2) {
            tvAccountAbility.setVisibility(View.GONE);
            linMenu.setVisibility(View.GONE);
            linSend.setVisibility(View.GONE);
        }
    }

    private void reply() {
        // Whitespace-only input counts as empty after trim and is rejected with a toast.
        String content = edReplyContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Tools.ShowToast("请填写内容后回复！");
            return;
        }
        // The field is cleared as soon as the request is sent, so after a failure the text has to
        // be typed again.
        edReplyContent.setText("");
        // Replies are attached to base.jlid rather than base.id.
        replyAnomaly.setData(base.jlid, content);
        replyAnomaly.dataHandler = replyHandler;
        replyAnomaly.RunDataAsync();
    }

    private void finishAnomaly() {
        setAnomalyFinish.setYc_id(base.id);
        setAnomalyFinish.dataHandler = finishHandler;
        setAnomalyFinish.RunDataAsync();
    }

    private void setUnRead() {
        // Marks the record for the logged-in user in Const.gz_userinfo.
        setAnomalyUnRead.setData(base.id, Const.gz_userinfo.id);
        setAnomalyUnRead.dataHandler = unReadHandler;
        setAnomalyUnRead.RunDataAsync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the user picker reloads the record, whatever the result code, so the
        // newly assigned subordinate shows up.
        if (requestCode == 1001) {
            getData();
        }
    }
}
