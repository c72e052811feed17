/*
 * List adapter that renders one row per WuZiBase trade record and wires each row's buttons to
 * confirmation dialogs that start asynchronous data operations. getView picks a layout path by
 * comparing the logged-in user id (Const.gz_userinfo.id) with the record's usr_id: on a match the
 * row shows the buyer's details with masked fallbacks and a confirm-trade button; otherwise it
 * shows the publisher's name, unit and phone and, for directed orders, cancel, sign and
 * confirm-quantity actions. Each action method opens a QMUIDialog and, on confirm, shows a
 * progress dialog and runs an operation whose dataHandler is one of this class's Handlers. The
 * five lambda Handlers close the progress dialog, toast the outcome and send
 * BROADCAST_JIAOYI_SUCCESS so listeners can reload the list.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.StringUtils;
import com.renvora.jngs.data.Const;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.shichang.dataopt.ContractGetSendurl;
import com.renvora.sdny.shichang.dataopt.DoDingxiangCopy;
import com.renvora.sdny.shichang.dataopt.DoDingxiangEnd;
import com.renvora.sdny.shichang.dataopt.DoDingxiangSign;
import com.renvora.sdny.shichang.dataopt.DoQueRenDaoHuo;
import com.renvora.sdny.shichang.dataopt.DoQueRenDaoKuan;
import com.renvora.sdny.shichang.dataopt.SetJiaoYiType;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.ui.activity.MarketOrderDetailActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.uitl.TextUtil;
import com.renvora.workflow.WorkFlowWebActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class JiaoYiJiLuAdapter extends CustomListViewAdatpter {
    private final String TAG = getClass().getSimpleName();
    /**
     * Held by reference as passed in, so getCount, getItem and getView read the caller's list
     * directly; a null list makes getCount throw.
     */
    private ArrayList<WuZiBase> wuzidatas;//物资列表信息
    private int mResource;

    private DoQueRenDaoHuo doQueRenDaoHuo;//到货确认
    private DoQueRenDaoKuan doQueRenDaoKuan;//到款确认

    /**
     * Reassigned on every getView call, so it holds the button of whichever row was bound most
     * recently; daoHuoHandler and daoKuanHandler hide that view.
     */
    private TextView jiaoyi_btn;
    /**
     * Set to 1 in getView whenever the confirm button is made visible for the owner's row, and
     * otherwise left unchanged between rows.
     */
    private int type = -1;//1:确认交易

    /**
     * The two confirm operations are created once here and reused by setDaoHuo and setDanKuan,
     * each call overwriting their fields before RunDataAsync.
     */
    public JiaoYiJiLuAdapter(Context parractivity, ArrayList<WuZiBase> parrwuzidatas) {
        super(parractivity);
        context = parractivity;
        wuzidatas = parrwuzidatas;
        doQueRenDaoHuo = new DoQueRenDaoHuo();
        doQueRenDaoKuan = new DoQueRenDaoKuan();

    }

    @Override
    public int getCount() {
        return wuzidatas.size();
    }

    @Override
    public Object getItem(int position) {
        return wuzidatas.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        final WuZiBase wuzidata = wuzidatas.get(position);
        // Row views are cached by the numeric record id rather than recycled through convertView,
        // so a cached view is rebound fully on each call; an id that is not an integer throws
        // NumberFormatException here.
        view = getCacheView(Integer.parseInt(wuzidata.id));
        if (view == null) {
            // Inflated without a parent, so layout params from the list are not applied to the row
            // root.
            view = inflater.inflate(R.layout.jiaoyijilu_item, null);
            addToCache(Integer.parseInt(wuzidata.id), view);
        }
        TextView maijianicheng_text = (TextView) view.findViewById(R.id.maijianicheng_text);
        TextView jiaoyishijian_text = (TextView) view.findViewById(R.id.jiaoyishijian_text);
        TextView jiaoyishuliang_text = (TextView) view.findViewById(R.id.jiaoyishuliang_text);
        TextView jiaoyijiage_text = (TextView) view.findViewById(R.id.jiaoyijiage_text);
        TextView maijiadanwei_lable = (TextView) view.findViewById(R.id.maijiadanwei_lable);
        TextView maijiadianhua_lable = (TextView) view.findViewById(R.id.maijiadianhua_lable);
        TextView maijianicheng_lable = (TextView) view.findViewById(R.id.maijianicheng_lable);
        TextView tv_jiaoyi_count = (TextView) view.findViewById(R.id.tv_jiaoyi_count);
        TextView maijiadanwei_text = (TextView) view.findViewById(R.id.maijiaunit_text);//卖家单位
        TextView chakandingdan_text = (TextView) view.findViewById(R.id.chakandingdan_text);//查看订单
        LinearLayout dingdanbianhao_lin = (LinearLayout) view.findViewById(R.id.dingdanbianhao_lin);//订单编号布局
        TextView dingdanbianhao_text = (TextView) view.findViewById(R.id.dingdanbianhao_text);//订单编号
        TextView maijiadianhua_text = (TextView) view.findViewById(R.id.maijiadianhua_text);//卖家电话
        TextView tv_hetong_qianding = (TextView) view.findViewById(R.id.tv_hetong_qianding);// 合同签订
        jiaoyi_btn = (TextView) view.findViewById(R.id.jiaoyi_btn);
        TextView tv_queren_shuliang = (TextView) view.findViewById(R.id.tv_queren_shuliang);
        LinearLayout ll_jyjl_dingxiang_contract = (LinearLayout) view.findViewById(R.id.ll_jyjl_dingxiang_contract);
        TextView tv_dx_contract_sign = (TextView) view.findViewById(R.id.tv_dx_contract_sign);
        TextView tv_dx_contract_download = (TextView) view.findViewById(R.id.tv_dx_contract_download);
        // Time and quantity are set first; the quantity cell may later be replaced by a contract
        // deadline or by the real traded amount.
        jiaoyishijian_text.setText(wuzidata.sp_jysj);
        jiaoyishuliang_text.setText(wuzidata.sp_jysl);
        // Becomes "1" when the directed-contract row has at least one visible action (download or
        // sign), which decides that row's visibility at the end.
        String str = "";
        // The logged-in user owns this record, so the counterparty columns show buyer data under
        // the layout's own labels; Const.gz_userinfo.id must not be null.
        if (Const.gz_userinfo.id.equals(wuzidata.usr_id)) {

            // While the record is "进行中" every buyer field is masked; afterwards each field falls
            // back to its mask separately when it is null or empty.
            if ("进行中".equals(wuzidata.iskaishi)) {
                maijianicheng_text.setText("***");
                maijiadanwei_text.setText("******");
                maijiadianhua_text.setText("***********");
            } else {
                if (wuzidata.buyername != null && !"".equals(wuzidata.buyername)) {
                    maijianicheng_text.setText(wuzidata.buyername);
                } else {
                    maijianicheng_text.setText("***");
                }
                if (wuzidata.maijia_unit != null && !"".equals(wuzidata.maijia_unit)) {
                    maijiadanwei_text.setText(wuzidata.maijia_unit);
                } else {
                    maijiadanwei_text.setText("******");
                }
                if (wuzidata.maijia_phone != null && !"".equals(wuzidata.maijia_phone)) {
                    maijiadianhua_text.setText(wuzidata.maijia_phone);
                } else {
                    maijiadianhua_text.setText("***********");
                }
            }
            // The order-number row appears only when sp_djbh has text.
            if (TextUtils.isEmpty(wuzidata.sp_djbh)) {
                dingdanbianhao_lin.setVisibility(View.GONE);
            } else {
                dingdanbianhao_lin.setVisibility(View.VISIBLE);
                dingdanbianhao_text.setText(wuzidata.sp_djbh);
            }

            // Status "0" (not yet traded) shows the confirm button; the sp_czxs "4" branch below
            // can still override this decision.
            if ("0".equals(wuzidata.sp_jyzt)) {
                //未交易
                jiaoyi_btn.setVisibility(View.VISIBLE);
                type = 1;
            } else {
                jiaoyi_btn.setVisibility(View.GONE);
            }


            // sp_czxs chooses the price display: "2" hides the price, "4" adds the priority and
            // winning-bid rules, any other value shows the plain price.
            if ("2".equals(wuzidata.sp_czxs)) {
                //隐藏价格
                jiaoyijiage_text.setVisibility(View.GONE);
            } else if ("4".equals(wuzidata.sp_czxs)) {
                // An empty isyouxian counts as 0. With sp_czxs "4" the button shows only when
                // isyouxian is 1, status is "0" and passedtime exceeds 3; for example passedtime
                // "3" hides it and "4" shows it. passedtime must parse as an integer.
                int sp_xhour = Integer.parseInt(TextUtils.isEmpty(wuzidata.isyouxian) ? "0" : wuzidata.isyouxian);
                if (sp_xhour == 1) {
                    if ("0".equals(wuzidata.sp_jyzt)) {
                        if (Integer.parseInt(wuzidata.passedtime) > 3) {
                            jiaoyi_btn.setVisibility(View.VISIBLE);
                            type = 1;
                        } else {
                            jiaoyi_btn.setVisibility(View.GONE);
                        }
                    } else {
                        jiaoyi_btn.setVisibility(View.GONE);
                    }
                } else {
                    jiaoyi_btn.setVisibility(View.GONE);
                }
                // An isabolish value of "1" hides the button even if the rule above showed it.
                if ("1".equals(wuzidata.isabolish)) {
                    jiaoyi_btn.setVisibility(View.GONE);
                }


                jiaoyijiage_text.setVisibility(View.VISIBLE);
                // A winning bid whose amount equals max_jyje gets the plain "（中标）" tag; otherwise
                // the top price is appended, e.g. sp_jyje "100" and max_jyje "120" give
                // "¥100(中标价¥120)". max_jyje must not be null here.
                if (!TextUtils.isEmpty(wuzidata.is_zhongbiao) && "1".equals(wuzidata.is_zhongbiao)) {
                    if (wuzidata.max_jyje.equals(wuzidata.sp_jyje)) {
                        jiaoyijiage_text.setText("¥" + wuzidata.sp_jyje + "（中标）");
                    } else {
                        jiaoyijiage_text.setText("¥" + wuzidata.sp_jyje + "(中标价¥" + wuzidata.max_jyje + ")");
                    }
                } else {
                    jiaoyijiage_text.setText("¥" + wuzidata.sp_jyje);
                }

            } else {
                jiaoyijiage_text.setVisibility(View.VISIBLE);
                jiaoyijiage_text.setText("¥" + wuzidata.sp_jyje);
            }
            // Runs after the button decision: a row with no visible action and no order number has
            // its buyer details masked again, overriding the values set above.
            if (jiaoyi_btn.getVisibility() == View.GONE && TextUtils.isEmpty(wuzidata.sp_djbh)) {
                maijianicheng_text.setText("***");
                maijiadanwei_text.setText("******");
                maijiadianhua_text.setText("***********");
            }

            //定向
            if (TextUtil.isEmpty(wuzidata.dingxiang_uid) || Integer.parseInt(wuzidata.dingxiang_uid) <= 0 || !"1".equals(wuzidata.sp_jyzt) || "1".equals(wuzidata.is_end)) {
                jiaoyi_btn.setOnClickListener(v -> {
                    SetJiaoYiType(wuzidata);
                });
            } else {
                jiaoyi_btn.setVisibility(View.VISIBLE);
                jiaoyi_btn.setText("确认数量");
                jiaoyi_btn.setOnClickListener(v -> {
                    // The web page receives the record's ccid as a query parameter through the
                    // "url" extra.
                    Intent intent = new Intent(context, WorkFlowWebActivity.class);
                    intent.putExtra("url", "https://app.example/wechatdata/#/pages/changci/dingxiang_daohuo?ccid=" + wuzidata.ccid);
                    context.startActivity(intent);
                });
            }

        } else {
            // The logged-in user is not the owner: the order number shows only for completed
            // trades (status "1"), and the labels are switched to seller wording before the
            // publisher fields are filled.
            if ("1".equals(wuzidata.sp_jyzt)) {
                //交易完成的显示订单编号
                dingdanbianhao_lin.setVisibility(View.VISIBLE);
            } else {
                dingdanbianhao_lin.setVisibility(View.GONE);
            }
            maijianicheng_lable.setText("卖家昵称");
            maijiadianhua_lable.setText("卖家电话");
            maijiadanwei_lable.setText("卖家单位");
            maijianicheng_text.setText(wuzidata.fabu_name);
            maijiadanwei_text.setText(wuzidata.fabu_unit);
            maijiadianhua_text.setText(wuzidata.fabu_phone);


            // Hidden first; only the directed-buyer branch below makes it visible again, so in the
            // other branch the "确认交易" text and listener are set on a hidden button.
            jiaoyi_btn.setVisibility(View.GONE);


            // Unlike the owner path, sp_czxs "4" here only formats the winning-bid text and
            // applies no priority rule to the button.
            if ("2".equals(wuzidata.sp_czxs)) {
                //隐藏价格
                jiaoyijiage_text.setVisibility(View.GONE);
            } else if ("4".equals(wuzidata.sp_czxs)) {

                if (!TextUtils.isEmpty(wuzidata.is_zhongbiao) && "1".equals(wuzidata.is_zhongbiao)) {
                    if (wuzidata.max_jyje.equals(wuzidata.sp_jyje)) {
                        jiaoyijiage_text.setText("¥" + wuzidata.sp_jyje + "（中标）");
                    } else {
                        jiaoyijiage_text.setText("¥" + wuzidata.sp_jyje + "(中标价¥" + wuzidata.max_jyje + ")");
                    }
                } else {
                    jiaoyijiage_text.setText("¥" + wuzidata.sp_jyje);
                }
            } else {
                jiaoyijiage_text.setVisibility(View.VISIBLE);
                jiaoyijiage_text.setText("¥" + wuzidata.sp_jyje);
            }
            //定向发布的订单,我是买家，dingxiang_uid == userid 则可以撤销认购
            if (Const.gz_userinfo.id.equals(wuzidata.dingxiang_uid) && "1".equals(wuzidata.dingxiang_status)) {
                jiaoyi_btn.setVisibility(View.VISIBLE);
                jiaoyi_btn.setText("撤销认购");
                jiaoyi_btn.setOnClickListener(v -> setChexiaoRG(wuzidata));
                //有合同截止时间且需要签订时，显示截止时间和合同签订按钮
                if (!TextUtil.isEmpty(wuzidata.signtime) && "1".equals(wuzidata.is_sign)) {
                    tv_jiaoyi_count.setText("合同截止时间");
                    jiaoyishuliang_text.setText(wuzidata.signtime);
                    tv_hetong_qianding.setVisibility(View.VISIBLE);
                    tv_hetong_qianding.setOnClickListener(v -> {
                        qdHetongNow(wuzidata);
                    });

                } else {
                    tv_hetong_qianding.setVisibility(View.GONE);
                }
            } else {
                tv_hetong_qianding.setVisibility(View.GONE);

                jiaoyi_btn.setText("确认交易");
                jiaoyi_btn.setOnClickListener(v -> {
                    SetJiaoYiType(wuzidata);
                });
            }


            //定向买家确认数量
            if (!"1".equals(wuzidata.is_end) && Const.gz_userinfo.id.equals(wuzidata.dingxiang_uid) && !"".equals(wuzidata.real_amount)) {
                tv_queren_shuliang.setVisibility(View.VISIBLE);
                tv_queren_shuliang.setText("确认数量");
                tv_queren_shuliang.setOnClickListener(v -> {
                    maiQueren(wuzidata);
                });
            } else {
                tv_queren_shuliang.setVisibility(View.GONE);
            }
        }
        //定向发布的单，买家，卖家都可以看到  查看成交确认书按钮
        if (!TextUtil.isEmpty(wuzidata.dingxiang_uid) && Integer.parseInt(wuzidata.dingxiang_uid) > 0) {
            // The confirmation-document button shares its link rather than opening the order
            // detail, and hides when there is no URL.
            if (!TextUtil.isEmpty(wuzidata.zhongbiao_url)) {
                chakandingdan_text.setVisibility(View.VISIBLE);
                chakandingdan_text.setText("成交确认书");
                chakandingdan_text.setOnClickListener(v -> {
                    showShare("成交确认书网址：", wuzidata.zhongbiao_url);
                });
            } else {
                chakandingdan_text.setVisibility(View.GONE);
            }


            // Both real values must be present to replace quantity and price. Otherwise price and
            // quantity are cleared, except that a quantity cell showing the contract deadline
            // (label "合同截止时间") keeps its value and its sign button.
            if (!TextUtil.isEmpty(wuzidata.real_amount) && !TextUtil.isEmpty(wuzidata.real_money)) {
                tv_jiaoyi_count.setText("实际交易数量");
                jiaoyishuliang_text.setText(String.valueOf(wuzidata.real_amount));
                jiaoyijiage_text.setText("实际交易金额￥：" + wuzidata.real_money);
            } else {
                if (!"合同截止时间".equals(tv_jiaoyi_count.getText().toString().trim())) {
                    jiaoyishuliang_text.setText("");
                    //隐藏合同签订功能
                    tv_hetong_qianding.setVisibility(View.GONE);
                }
                jiaoyijiage_text.setText("");
            }
            // A contract document link makes the download action visible and marks the contract
            // row as needed.
            if(!TextUtils.isEmpty(wuzidata.dianzi_contracturl)){
                tv_dx_contract_download.setVisibility(View.VISIBLE);
                tv_dx_contract_download.setOnClickListener(v -> {
                    showShare("合同文档地址：", wuzidata.dianzi_contracturl);
                });
                str = "1";
            }else{
                tv_dx_contract_download.setVisibility(View.GONE);
            }
            // The owner signs as seller (saler_sign "0") and anyone else as buyer (buyer_sign
            // "0"); both sides use SetECSigning, which needs only ccid.
            if(Const.gz_userinfo.id.equals(wuzidata.usr_id)){
                if("0".equals(wuzidata.saler_sign)){
                    tv_dx_contract_sign.setVisibility(View.VISIBLE);
                    tv_dx_contract_sign.setOnClickListener(v -> {
                        SetECSigning(wuzidata);
                    });
                    str = "1";
                }else{
                    tv_dx_contract_sign.setVisibility(View.GONE);
                }
            }else{
                if("0".equals(wuzidata.buyer_sign)){
                    tv_dx_contract_sign.setVisibility(View.VISIBLE);
                    tv_dx_contract_sign.setOnClickListener(v -> {
                        SetECSigning(wuzidata);
                    });
                    str = "1";
                }else{
                    tv_dx_contract_sign.setVisibility(View.GONE);
                }
            }
            // The container stays hidden when neither download nor sign was shown, e.g. both
            // signatures done and no document link.
            if("1".equals(str)){
                ll_jyjl_dingxiang_contract.setVisibility(View.VISIBLE);
            }else{
                ll_jyjl_dingxiang_contract.setVisibility(View.GONE);
            }
        } else {
            // Non-directed orders open the order detail screen with sp_djbh as the "data" extra;
            // this button's visibility is left as the layout or an earlier binding set it.
            chakandingdan_text.setOnClickListener(v -> {
                Intent intent = new Intent(context, MarketOrderDetailActivity.class);
                intent.putExtra("data", wuzidata.sp_djbh);
                context.startActivity(intent);
            });
            ll_jyjl_dingxiang_contract.setVisibility(View.GONE);
        }


        // The tag lets click handlers outside this method get the record back from the row view.
        view.setTag(wuzidata);
        return view;
    }

    /**
     * 定向发布撤销认购
     */
    private void setChexiaoRG(WuZiBase wuzidata) {
        // Confirming sends the record's ccid with chuli_status "3" through DoDingxiangCopy; the
        // result is handled by cheXiaoHandler.
        new QMUIDialog.MessageDialogBuilder(context)
                .setMessage("您确定要撤销认购该物资吗")
                .setTitle("撤销认购")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    showProgressDialog("", "");
                    DoDingxiangCopy copyDingxiang = new DoDingxiangCopy();
                    copyDingxiang.dataHandler = cheXiaoHandler;
                    copyDingxiang.ccid = wuzidata.ccid;
                    copyDingxiang.chuli_status = "3";
                    copyDingxiang.RunDataAsync();
                })
                .show();
    }

    /**
     * 定向发布确认数量
     */
    private void maiQueren(WuZiBase wuzidata) {
        // Confirming sends the ccid through DoDingxiangEnd, and maiQuerenHandler reports the
        // result; cancelling only dismisses the dialog.
        new QMUIDialog.MessageDialogBuilder(context)
                .setMessage("您确定数量正确吗？请再仔细核对一下吧。")
                .setTitle("确认数量")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    showProgressDialog("", "");
                    DoDingxiangEnd copyDingxiang = new DoDingxiangEnd();
                    copyDingxiang.dataHandler = maiQuerenHandler;
                    copyDingxiang.ccid = wuzidata.ccid;
                    copyDingxiang.RunDataAsync();
                })
                .show();
    }

    /**
     * 定向发布签定合同
     */
    private void qdHetongNow(WuZiBase wuzidata) {
        // Confirming sends the ccid through DoDingxiangSign, and qdHtongHandler reports the
        // result.
        new QMUIDialog.MessageDialogBuilder(context)
                .setMessage("您确定要与该物资签订合同吗")
                .setTitle("签订合同")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    showProgressDialog("", "");
                    DoDingxiangSign copyDingxiang = new DoDingxiangSign();
                    copyDingxiang.dataHandler = qdHtongHandler;
                    copyDingxiang.ccid = wuzidata.ccid;
                    copyDingxiang.RunDataAsync();
                })
                .show();
    }

    //确认交易
    private Handler JiaoYiHandler = new Handler(msg -> {
        // Created with a Callback on the thread that builds the adapter, so it runs on that
        // thread's looper. arg1 0 means a reply arrived with a singlefanhuidata in obj, where a
        // positive id is success and msg holds the server text otherwise. The broadcast goes out
        // whatever the outcome so the list reloads.
        closeProgressDialog();
        if (msg.arg1 == 0) {
            singlefanhuidata tmp = (singlefanhuidata) msg.obj;
            if (tmp.id > 0) {
                Tools.ShowToast("已同意交易");

            } else {
                Tools.ShowToast(tmp.msg);
            }
        } else {
            Tools.ShowToast("数据错误,检查网络后重试!");
        }
        Tools.SendBroadCast(context, "BROADCAST_JIAOYI_SUCCESS");
        return false;
    });

    /**
     * 确认合同
     */
    private Handler ECSigningHandler = new Handler(msg -> {
        // Same result contract as JiaoYiHandler: arg1 0 with a singlefanhuidata whose positive id
        // means the signing link was sent.
        closeProgressDialog();
        if (msg.arg1 == 0) {
            singlefanhuidata tmp = (singlefanhuidata) msg.obj;
            if (tmp.id > 0) {
                Tools.ShowToast("已同意签订");

            } else {
                Tools.ShowToast(tmp.msg);
            }
        } else {
            Tools.ShowToast("数据错误,检查网络后重试!");
        }
        Tools.SendBroadCast(context, "BROADCAST_JIAOYI_SUCCESS");
        return false;
    });

    //撤销定向认购
    private Handler cheXiaoHandler = new Handler(msg -> {
        // This operation reports success through arg2 > 0 and failure text as a String in obj,
        // falling back to a fixed message when that text is empty. On success the broadcast is
        // sent twice, once here and once below.
        closeProgressDialog();
        if (msg.arg1 == 0) {
            if (msg.arg2 > 0) {
                Tools.ShowToast("已撤销认购");
                Tools.SendBroadCast(context, "BROADCAST_JIAOYI_SUCCESS");
            } else {
                String fanhui = (String) msg.obj;
                if (!TextUtils.isEmpty(fanhui)) {
                    Tools.ShowToast(fanhui);

                } else {
                    Tools.ShowToast("撤销出现错误！");

                }

            }
        } else {
            Tools.ShowToast("数据错误,检查网络后重试!");
        }
        Tools.SendBroadCast(context, "BROADCAST_JIAOYI_SUCCESS");
        return false;
    });

    //定向买卖家确认数量
    private Handler maiQuerenHandler = new Handler(msg -> {
        // Same arg2 and String obj contract as cheXiaoHandler, with one broadcast at the end for
        // every outcome.
        closeProgressDialog();
        if (msg.arg1 == 0) {
            if (msg.arg2 > 0) {
                Tools.ShowToast("数量已确认。");
            } else {
                String fanhui = (String) msg.obj;
                if (!TextUtils.isEmpty(fanhui)) {
                    Tools.ShowToast(fanhui);
                } else {
                    Tools.ShowToast("数量确认错误！");
                }
            }
        } else {
            Tools.ShowToast("数据错误,检查网络后重试!");
        }
        Tools.SendBroadCast(context, "BROADCAST_JIAOYI_SUCCESS");
        return false;
    });

    //直接签订合同
    private Handler qdHtongHandler = new Handler(msg -> {
        // Same arg2 and String obj contract, reporting the direct contract signing started from
        // qdHetongNow.
        closeProgressDialog();
        if (msg.arg1 == 0) {
            if (msg.arg2 > 0) {
                Tools.ShowToast("签订合同成功");
            } else {
                String fanhui = (String) msg.obj;
                if (!TextUtils.isEmpty(fanhui)) {
                    Tools.ShowToast(fanhui);
                } else {
                    Tools.ShowToast("签订合同出现错误！");
                }
            }
        } else {
            Tools.ShowToast("数据错误,检查网络后重试!");
        }
        Tools.SendBroadCast(context, "BROADCAST_JIAOYI_SUCCESS");
        return false;
    });

    /**
     * 交易类型
     *
     * @param wuzidata 物资数据
     */
    private void SetJiaoYiType(WuZiBase wuzidata) {
        // Confirming marks the trade record, keyed by its id rather than ccid, with zt "1";
        // JiaoYiHandler reports the result.
        new QMUIDialog.MessageDialogBuilder(context)
                .setMessage("您确定要确认交易该物资吗")
                .setTitle("确认交易")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    showProgressDialog("", "");
                    SetJiaoYiType setJiaoYiType = new SetJiaoYiType();
                    setJiaoYiType.dataHandler = JiaoYiHandler;
                    setJiaoYiType.jiaoyiid = wuzidata.id;
                    setJiaoYiType.zt = "1";
                    setJiaoYiType.RunDataAsync();

                })
                .show();

    }
    /**
     * 确认电子合同签订
     *
     * @param wuzidata 物资数据
     */
    private void SetECSigning(WuZiBase wuzidata) {
        // Confirming asks ContractGetSendurl to send the signing address for this ccid;
        // ECSigningHandler reports the result.
        new QMUIDialog.MessageDialogBuilder(context)
                .setMessage("您确定要发送签订合同地址到您的手机吗？")
                .setTitle("签订合同")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    showProgressDialog("", "");
                    ContractGetSendurl contractGetSendurl = new ContractGetSendurl();
                    contractGetSendurl.dataHandler = ECSigningHandler;
                    contractGetSendurl.ccid = wuzidata.ccid;
                    contractGetSendurl.RunDataAsync();

                })
                .show();

    }

    /**
     * Expects obj to be a numeric String and throws on anything else. Unlike the lambda Handlers
     * it neither closes the progress dialog nor sends the broadcast; on success it hides the
     * shared jiaoyi_btn field.
     */
    private Handler daoHuoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                int fanhuizhi = Integer.parseInt((String) msg.obj);
                if (fanhuizhi > 0) {
                    //到货确认成功
                    Tools.ShowToast("到货确认成功");
                    jiaoyi_btn.setVisibility(View.GONE);
                } else {
                    Tools.ShowToast("到货确认失败");
                }

            } else {
                Tools.ShowToast("到货确认失败!");
            }
        }
    };

    /**
     * Same contract as daoHuoHandler, applied to payment confirmation.
     */
    private Handler daoKuanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                int fanhuizhi = Integer.parseInt((String) msg.obj);
                if (fanhuizhi > 0) {
                    //到款确认成功
                    Tools.ShowToast("到款确认成功");
                    jiaoyi_btn.setVisibility(View.GONE);
                } else {
                    Tools.ShowToast("到款确认失败");
                }
            } else {
                Tools.ShowToast("到款确认失败!");
            }
        }
    };
    //到货确认
    private void setDaoHuo(String jiaoyi_id) {
        // Reuses the single instance made in the constructor, so a second call before the first
        // finishes overwrites jiaoyiid on the same object.
        doQueRenDaoHuo.isdaohuo = "1";
        doQueRenDaoHuo.jiaoyiid = jiaoyi_id;
        doQueRenDaoHuo.dataHandler = daoHuoHandler;
        doQueRenDaoHuo.RunDataAsync();
    }

    //到款确认
    private void setDanKuan(String jiaoyi_id) {
        // Reuses the shared DoQueRenDaoKuan instance in the same way, marking the payment as
        // received.
        doQueRenDaoKuan.isdaozhang = "1";
        doQueRenDaoKuan.jiaoyiid = jiaoyi_id;
        doQueRenDaoKuan.dataHandler = daoKuanHandler;
        doQueRenDaoKuan.RunDataAsync();
    }

    //时间换转
    private String formatDate(String time) {
        String str;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date newTime = sdf.parse(time);
            str = sdf1.format(newTime);
        } catch (ParseException e) {
            PrintUtils.printStackTrace(e);
            return null;
        }
        return str;
    }

    /**
     * 分享
     */
    private void showShare(String type, String content) {
        // Relative paths are joined to the app's web host, adding a slash only when content lacks
        // one, so "/doc/x" and "doc/x" give the same link; a null content throws here.
        if (content.startsWith("/")) {
            content = "https://app.example" + content;
        } else {
            content = "https://app.example/" + content;
        }
        // A separate effectively-final copy is needed because the lambda below captures it and
        // content is reassigned above.
        String finalContent = content;
        OnekeyShare oks = new OnekeyShare();
        String paltName = ShareSDK.getPlatform(Wechat.NAME).getName();
        if (TextUtil.isEmpty(paltName)) {
            oks.setPlatform(paltName);
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle("示例平台");
        oks.setTitleUrl(finalContent);
        oks.setSiteUrl(finalContent);
        oks.setComment("");
        oks.setSite(StringUtils.getString(com.baidu.ocr.ui.R.string.app_name));
        // The share text is the caller's label followed by the full link, e.g. "合同文档地址：" plus the
        // document URL.
        oks.setText(type + finalContent);
        oks.setUrl(finalContent);
        // For SMS the text is replaced by the bare link and the image path is cleared; other
        // platforms use the values set above.
        oks.setShareContentCustomizeCallback((platform, paramsToShare) -> {
            if (platform.getName().equals(cn.sharesdk.system.text.ShortMessage.NAME)) {
                paramsToShare.setText(finalContent);
                paramsToShare.setImagePath("");
            }
        });
        // 启动分享GUI
        oks.show(context);
    }
}
