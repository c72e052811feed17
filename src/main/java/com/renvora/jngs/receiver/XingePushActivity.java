/*
 * Turns a push-notification deep link into an action: the URI's query text is split into a type
 * code and an optional data value, which either starts one of four background services or opens a
 * matching screen. onCreate parses the URI and hands the two parts to processSocketData, which
 * picks the target; workflow pushes (code "300") get a further sub-choice from onWorkFlow. The
 * activity itself shows only a splash layout and finishes straight after dispatching, so it acts
 * as a short-lived trampoline.
 */
package com.renvora.jngs.receiver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.renvora.jngs.mingpianjia.CardHolderActivity;
import com.renvora.jngs.mingpianjia.LookShareCardActivity;
import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.danhaoshouhuo.sap_shouhuolishi_dingdanhao_activity;
import com.renvora.sdny.gongxiangcangku.ui.LookIncomingMaterialsActivity;
import com.renvora.sdny.nengyuan_ec.DaoHuoDanActivity;
import com.renvora.sdny.nengyuan_ec.ec_dingdanxiangqing;
import com.renvora.sdny.nengyuan_ec.ec_kaipiaoxiangqing;
import com.renvora.sdny.nengyuan_ec.ec_xunjiajingjia_activity;
import com.renvora.sdny.nengyuan_sap.GongYingZhouBaoActivity;
import com.renvora.sdny.nengyuan_sap.YingDaoHuoActivity;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_daohuolishi_danhao_activity;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_shouhuolishi_danhao_activity;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdny.shichang.ui.activity.Changcixiangqing_Activity;
import com.renvora.sdny.shichang.ui.activity.KanHuoxiangqing_Activity;
import com.renvora.sdny.shichang.ui.activity.MarginManagementActivity;
import com.renvora.sdny.shichang.ui.activity.MarketDetailActivity;
import com.renvora.sdny.shichang.ui.activity.MarketGenZongListActivity;
import com.renvora.sdny.shichang.ui.activity.XZShichangyingyefanweiset_MainActivity;
import com.renvora.sdny.xitongxiaoxi.XitongxiaoxiMainActivity;
import com.renvora.sdny.zhaotoubiao.ui.activity.BiddingAnswerQuestionsActivity;
import com.renvora.sdny.zhaotoubiao.ui.activity.BiddingcfcamainActivity;
import com.renvora.sdny.zhaotoubiao.ui.activity.BiddingscapListActivity;
import com.renvora.sdny.zhihuioa.ui.activity.AnomalyOneSelfActivity;
import com.renvora.sdny.zhihuioa.ui.activity.MyAccountabilityActivity;
import com.renvora.sdny.zhihuioa.ui.activity.OAMainActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.renvora.workflow.wodechaosong.ChaoSong_workList_activity;
import com.renvora.workflow.wodeqianpi.Woqianpi_workList_activity;

/**
 * Entry screen for push taps; it keeps no state between launches, and each launch handles exactly
 * one URI and then closes.
 */
public class XingePushActivity extends AbstractCwdtActivity_toolbar {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash layout is shown only so the brief moment before finish() does not display an
        // empty window.
        View splashView = View.inflate(XingePushActivity.this, R.layout.splash, null);
        setContentView(splashView);
        try {
            Uri uri = this.getIntent().getData();
            if (uri != null) {
                // Takes the text between the first and second '=' signs; a URI with no '=' throws
                // ArrayIndexOutOfBoundsException here, which the catch below turns into a plain
                // finish().
                String ss = uri.toString().split("=")[1];
                // The payload is '#'-separated, e.g. "220#abc" gives ["220", "abc"]: type code
                // first, then data.
                String[] datas = ss.split("#");
                LogUtil.e("-------", uri.toString() + "-------" + ss);
                // With two or more parts, the first is the type code and the data usually comes
                // from the second part.
                if (datas.length > 1) {
                    String typecode = datas[0];
                    // Workflow pushes carry their sub-type in the third part, e.g. "300#x#3" sends
                    // data "3"; a two-part "300#3" falls through to the else branch and still
                    // sends "3".
                    if ("300".equals(typecode) && datas.length > 2) {
                        processSocketData(datas[0], datas[2]);
                    } else {
                        processSocketData(datas[0], datas[1]);
                    }
                } else if (datas.length > 0) {
                    // A lone type code such as "201" is dispatched with empty data, which only the
                    // few branches that forward data would notice.
                    processSocketData(datas[0], "");
                }
            }
            // Finishing right after dispatch removes this trampoline from the back stack, so Back
            // from the opened screen does not return to the splash.
            this.finish();
        } catch (Exception e) {
            // Any parse or dispatch failure is swallowed and the activity simply closes without
            // opening anything.
            this.finish();
        }

    }

    /**
     * 根据推送类型打开对应页面或启动对应服务
     */
    private void processSocketData(String typecode, String data) {
        // Stays null for the service-only codes and for unknown codes, so the start step at the
        // end is skipped for them.
        Intent intent = null;
        // Switching on a String uses equals(), so codes must match exactly, with no surrounding
        // spaces; an unmatched code does nothing.
        switch (typecode) {
            case "100":
                // 收到回复
                Intent rlyintent = new Intent();
                // Each service receives the type code itself under "rlymsg", so the service can
                // tell which push woke it.
                rlyintent.putExtra("rlymsg", typecode);
                rlyintent.setAction("shoudaohuifu.huifu.service");
                // Setting the package makes the action-based service intent explicit enough for
                // startService, which rejects fully implicit service intents on newer Android
                // versions.
                rlyintent.setPackage("com.renvora.sdnysqclient");
                JngsApplication.getInstance().startService(rlyintent);
                break;
            case "103":
                // 活动通知
                Intent actintent = new Intent();
                actintent.putExtra("rlymsg", typecode);
                actintent.setAction("shoudaohuifu.huodong.service");
                actintent.setPackage("com.renvora.sdnysqclient");
                JngsApplication.getInstance().startService(actintent);
                break;
            case "101":
                //留言
                Intent liuyanintent = new Intent();
                liuyanintent.putExtra("rlymsg", typecode);
                liuyanintent.setAction("liuyan.liuyan.service");
                liuyanintent.setPackage("com.renvora.sdnysqclient");
                JngsApplication.getInstance().startService(liuyanintent);
                break;
            case "102":
                //用户认证
                Intent renzhengintent = new Intent();
                renzhengintent.putExtra("rlymsg", typecode);
                renzhengintent.setAction("yonghurenzheng.renzheng.service");
                renzhengintent.setPackage("com.renvora.sdnysqclient");
                JngsApplication.getInstance().startService(renzhengintent);
                break;
            // Code "300" is the only branch that defers the target choice to onWorkFlow, using the
            // third URI part as its sub-type.
            case "300":
                intent = onWorkFlow(data);
                break;
            case "208":
                intent = new Intent(JngsApplication.getInstance(), ShangQuanxiangqing_main_activity.class);
                break;
            case "207":
                intent = new Intent(JngsApplication.getInstance(), Nengyuanshangquan_activity.class);
                break;
            case "209":
            case "210":
                intent = new Intent(JngsApplication.getInstance(), ec_xunjiajingjia_activity.class);
                break;
            case "230":
                intent = new Intent(JngsApplication.getInstance(), OAMainActivity.class);
                break;
            case "205":
                intent = new Intent(JngsApplication.getInstance(), Nengyuanshangquan_activity.class);
                break;
            case "212":
                intent = new Intent(JngsApplication.getInstance(), sap_daohuolishi_danhao_activity.class);
                break;
            case "213":
                intent = new Intent(JngsApplication.getInstance(), sap_daohuolishi_danhao_activity.class);
                break;
            case "214":
                intent = new Intent(JngsApplication.getInstance(), LookShareCardActivity.class);
                break;
            case "211":
                intent = new Intent(JngsApplication.getInstance(), sap_daohuolishi_danhao_activity.class);
                break;
            case "215":
                intent = new Intent(JngsApplication.getInstance(), CardHolderActivity.class);
                break;
            case "216":
                intent = new Intent(JngsApplication.getInstance(), DaoHuoDanActivity.class);
                break;
            case "206":
                intent = new Intent(JngsApplication.getInstance(), ShangQuanxiangqing_main_activity.class);
                break;
            case "204":
                intent = new Intent(JngsApplication.getInstance(), ShangQuanxiangqing_main_activity.class);
                break;
            case "201":
                intent = new Intent(JngsApplication.getInstance(), XitongxiaoxiMainActivity.class);
                break;
            case "202":
                intent = new Intent(JngsApplication.getInstance(), ec_kaipiaoxiangqing.class);
                break;
            case "203":
                intent = new Intent(JngsApplication.getInstance(), ec_dingdanxiangqing.class);
                break;
            case "217":
                intent = new Intent(JngsApplication.getInstance(), DaoHuoDanActivity.class);
                break;
            case "218":
                intent = new Intent(JngsApplication.getInstance(), Changcixiangqing_Activity.class);
                break;
            case "240":
                intent = new Intent(JngsApplication.getInstance(), AnomalyOneSelfActivity.class);
                break;
            case "219":
                intent = new Intent(JngsApplication.getInstance(), Changcixiangqing_Activity.class);
                break;
            // Among the Changcixiangqing_Activity codes (218 to 222), only 220 forwards the data
            // and a fixed "type" extra; the others open the screen with no extras.
            case "220":
                intent = new Intent(JngsApplication.getInstance(), Changcixiangqing_Activity.class);
                intent.putExtra("data", data);
                intent.putExtra("type", "woshoudao");
                break;
            case "221":
                intent = new Intent(JngsApplication.getInstance(), Changcixiangqing_Activity.class);
                break;
            case "222":
                intent = new Intent(JngsApplication.getInstance(), Changcixiangqing_Activity.class);
                break;
            case "223":
                intent = new Intent(JngsApplication.getInstance(), KanHuoxiangqing_Activity.class);
                break;
            case "224":
                intent = new Intent(JngsApplication.getInstance(), MarketDetailActivity.class);
                break;
            case "225":
                intent = new Intent(JngsApplication.getInstance(), MarketDetailActivity.class);
                break;
            case "226":
                intent = new Intent(JngsApplication.getInstance(), sap_shouhuolishi_danhao_activity.class);
                break;
            case "227":
                intent = new Intent(JngsApplication.getInstance(), sap_shouhuolishi_danhao_activity.class);
                break;
            case "228":
                intent = new Intent(JngsApplication.getInstance(), sap_shouhuolishi_dingdanhao_activity.class);
                break;
            case "229":
                intent = new Intent(JngsApplication.getInstance(), sap_shouhuolishi_dingdanhao_activity.class);
                break;
            case "241":
                intent = new Intent(JngsApplication.getInstance(), MyAccountabilityActivity.class);
                break;
            case "242":
                intent = new Intent(JngsApplication.getInstance(), AnomalyOneSelfActivity.class);
                break;
            case "243":
                intent = new Intent(JngsApplication.getInstance(), YingDaoHuoActivity.class);
                break;
            case "244":
                intent = new Intent(JngsApplication.getInstance(), GongYingZhouBaoActivity.class);
                break;
            case "245":
            case "246":
            case "247":
                intent = new Intent(JngsApplication.getInstance(), LookIncomingMaterialsActivity.class);
                break;
            case "305":
                intent = new Intent(JngsApplication.getInstance(), XZShichangyingyefanweiset_MainActivity.class);
                break;
            // Codes 303, 304 and 306 pass the URI data under "ccid" so the opened screen can show
            // the record it names; the other screen codes ignore data.
            case "304":
                intent = new Intent(JngsApplication.getInstance(), MarginManagementActivity.class);
                intent.putExtra("ccid", data);
                break;
            case "306":
                intent = new Intent(JngsApplication.getInstance(), MarketGenZongListActivity.class);
                intent.putExtra("ccid", data);
                break;
            case "308":
                intent = new Intent(JngsApplication.getInstance(), BiddingscapListActivity.class);
                break;
            case "301":
                intent = new Intent(JngsApplication.getInstance(), ChaoSong_workList_activity.class);
                break;
            case "303":
                intent = new Intent(JngsApplication.getInstance(), MarketDetailActivity.class);
                intent.putExtra("ccid", data);
                break;
            case "302":
                intent = new Intent(JngsApplication.getInstance(), BiddingAnswerQuestionsActivity.class);
                break;
        }
        // Activities are started from this activity while the intent was built with the
        // application context; only the component class matters for the target.
        if (intent != null) {
            startActivity(intent);
        }
    }

    //处理工作流
    private Intent onWorkFlow(String type) {
        // Only assigned inside the branches below, and each branch assigns it, so the returned
        // intent is never left null.
        Intent intent = null;
        //工作流
        if (!"1".equals(type)) {
            if ("2".equals(type)) {
                intent = new Intent(JngsApplication.getInstance(), BiddingcfcamainActivity.class);
            } else if ("3".equals(type)) {

                // Sub-type "3" opens a web view whose address carries the current organization id
                // and user id as query parameters, read from two separate Const classes that must
                // both be populated at this point.
                intent = new Intent(JngsApplication.getInstance(), WorkFlowWebActivity.class);
                intent.putExtra("url", "https://workflow.example/workflowfront"
                        + "/#/pages/dianzhao/workflow/index?userarea="
                        + Const.curUserInfo.OrganizationId
                        + "&userid="
                        + com.renvora.jngs.data.Const.gz_userinfo.id);
                // The title extra sets the heading that the web screen shows for the approval
                // page.
                intent.putExtra("title", "业务审批");
            } else {
                intent = new Intent(JngsApplication.getInstance(), Woqianpi_workList_activity.class);
            }
        } else {
            // Sub-type "1" opens the same list screen as any unrecognised sub-type.
            intent = new Intent(JngsApplication.getInstance(), Woqianpi_workList_activity.class);
        }
        return intent;
    }
}
