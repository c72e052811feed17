package com.renvora.sdny.newui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AdapterView;
import com.renvora.jngs.activity.ClarificationActivity;
import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.jngs.activity.singleshouyegongnengdata;
import com.renvora.jngs.chuangjianshangquan.chuangjianshangquan_activity;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.dongjie.DongJieManagerActivity;
import com.renvora.jngs.gangxingqushangquan.Ganxingqushangquan_List_activity;
import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.zhaojishurenyuan.LookFortTechnicistActivity;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdny.citiao.utils.ButtonUtils;
import com.renvora.sdny.danhaoshouhuo.sap_shouhuolishi_dingdanhao_activity;
import com.renvora.sdny.fabuxinxi.FaBuFankui_activity;
import com.renvora.sdny.gongxiangcangku.ui.ApplyForHarvestActivity;
import com.renvora.sdny.gongxiangcangku.ui.CentralWarehouseDistributionActivity;
import com.renvora.sdny.gongxiangcangku.ui.InAllocatingStorageActivity;
import com.renvora.sdny.homett.utils.OpenActUtils;
import com.renvora.sdny.nengyuan_ec.DaoHuoDanActivity;
import com.renvora.sdny.nengyuan_ec.ec_dingdanlist_activity;
import com.renvora.sdny.nengyuan_ec.ec_kaipiaolist_activity;
import com.renvora.sdny.nengyuan_ec.ec_xunjiajingjia_activity;
import com.renvora.sdny.nengyuan_sap.Daohuotongji_Activity;
import com.renvora.sdny.nengyuan_sap.DeliveryNoteActivity;
import com.renvora.sdny.nengyuan_sap.DingdanManagerActivity;
import com.renvora.sdny.quanbushangqun.QuanBuPririVex_activity;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_daohuolishi_danhao_activity;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_shouhuolishi_danhao_activity;
import com.renvora.sdny.shangquanguanli.MyGuanZhuPririVex_activity;
import com.renvora.sdny.wodeshangquan.WodePririVex_activity;
import com.renvora.sdny.zhaotoubiao.ui.activity.BiddingMainactivity;
import com.renvora.sdny.zhihuioa.ui.activity.WebShowActivity;
import com.renvora.workflow.WorkFlowWebActivity;
import com.renvora.workflow.addshenpi.Add_WorkFlow_activity;
import com.renvora.zhaoren.InvoicingManagement;
import com.renvora.zhaoren.Zhaoren_Shuoru_Activity;
import pub.devrel.easypermissions.EasyPermissions;

// Main menu grid of the trading-circle screen: routes each tapped menu entry to its page,
// dialog or web view, checking login state and camera permission where needed.
public class NewPririvex_MainFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    private singleshangquandata myRenShangQu = null;// 我认证的商圈
    private int autoType = 1;
    private int isErnam = 0;


    /**
     * Handles a tap on a menu grid cell. The cell's mod_name text is the only routing key: it must
     * match a case label exactly, and any name without a case reaches the default "coming soon"
     * message.
     */
    private final AdapterView.OnItemClickListener gridlistener = (parent, view, position, id) -> {

        // The grid adapter is expected to hold singleshouyegongnengdata items; any other item type
        // makes this cast throw ClassCastException.
        singleshouyegongnengdata _my = (singleshouyegongnengdata) parent.getItemAtPosition(position);

        // a menu entry without a name falls through to the "coming soon" message
        if (_my.mod_name == null) {
            showInfoFialog("敬请期待");
            return;
        }

        switch (_my.mod_name) {
            case "供应商评价": {
                Intent jumpwebact = new Intent(mActivity,
                        Web_public_Activity.class);
                jumpwebact.putExtra("URL",
                        "https://app.portal.example/report/lifnr.html");
                jumpwebact.putExtra("TITLE", "供应商评价");
                startActivity(jumpwebact);
            }
            break;
            case "供应周报": {
                Intent jumpwebact = new Intent(mActivity,
                        Web_public_Activity.class);
                jumpwebact.putExtra("URL",
                        "https://app.portal.example/screenshow/IndexNew.html");
                jumpwebact.putExtra("TITLE", "供应周报");
                startActivity(jumpwebact);
            }
            case "": {
            }
            break;

            case "添加督办":
                // The same guard appears on several entries: when ButtonUtils reports a fast
                // repeat tap, the tap is ignored, so a double tap does not open the page twice.
                if(!ButtonUtils.isFastDoubleClick()){
                    String url = "/wechatdata/#/pages/DiaoDu/duban";
                    openUniWeb(url);
                }
                break;

            case "我的待办":
                if(!ButtonUtils.isFastDoubleClick()){
                    String url = "/wechatdata/#/pages/DiaoDu/my_todolist";
                    openUniWeb(url);
                }
                break;
            case "我的已办":
                if(!ButtonUtils.isFastDoubleClick()){
                    String url = "/wechatdata/#/pages/DiaoDu/my_donelist";
                    openUniWeb(url);
                }
                break;

            case "送货单到货":
                // The three arrival entries open a chooser dialog with a scan option and a
                // typed-input option; the dialog title changes per entry.
                Mydialog_songhuodan("选择您的送货单到货方式", "扫码", "输入");
                break;
            case "澄清答疑":
                // Login is taken as a non-empty user id. TextUtils.isEmpty treats both null and ""
                // as logged out.
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                startActivity(new Intent(mActivity,ClarificationActivity.class));
                break;
            case "开票管理":
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                startActivity(new Intent(mActivity,InvoicingManagement.class));
                break;
            case "送货单历史":
                startActivity(new Intent(mActivity, sap_shouhuolishi_danhao_activity.class));
                break;
            case "订单到货":
                Mydialog_dingdan("选择您的订单到货方式", "扫码", "输入");
                break;
            case "订单历史":
                startActivity(new Intent(mActivity, sap_shouhuolishi_dingdanhao_activity.class));
                break;
            case "订单入库":
                Mydialog_dingdanzhijian("选择您的订单入库方式", "扫码", "输入");
                break;
            case "SAP到货通知":
                startActivity(new Intent(mActivity, sap_daohuolishi_danhao_activity.class));
                break;
            case "到货统计":
                startActivity(new Intent(mActivity, Daohuotongji_Activity.class));
                break;
            case "找人":
                startActivity(new Intent(mActivity, Zhaoren_Shuoru_Activity.class));
                break;
            case "订单查询":
                startActivity(new Intent(mActivity, ec_dingdanlist_activity.class));
                break;
            case "开票通知查询":
                startActivity(new Intent(mActivity, ec_kaipiaolist_activity.class));
                break;
            case "场次通知":
                startActivity(new Intent(mActivity, ec_xunjiajingjia_activity.class));
                break;
            case "EC到货通知":
                startActivity(new Intent(mActivity, sap_daohuolishi_danhao_activity.class));
                break;
            case "供应问题反馈":
            {
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                Intent jumpAct = new Intent();
                jumpAct.setClass(mActivity, FaBuFankui_activity.class);
                startActivity(jumpAct);
                break;
            }
            case "计划查询":
                showInfoFialog("敬请期待");
                break;
            case "准时交货率":
            {
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                Intent jumpwebact = new Intent(mActivity, Web_public_Activity.class);
                // The user id goes into the query string as it is, with no encoding, so the report
                // page sees the raw id.
                jumpwebact.putExtra("URL", "https://app.portal.example/Data_analysis/lifnr.aspx?uid="+ Const.gz_userinfo.id);
                jumpwebact.putExtra("TITLE", "准时交货率");
                startActivity(jumpwebact);
                break;
            }
            case "物资评价信息": {
                Intent jumpwebact = new Intent(mActivity,
                        Web_public_Activity.class);
                jumpwebact.putExtra("URL",
                        "https://app.portal.example/report/wuzi.html");
                jumpwebact.putExtra("TITLE", "物资评价信息");
                startActivity(jumpwebact);
                break;
            }
            case "企业目录":
                showInfoFialog("敬请期待");
                break;
            case "电签管理": {
                // This check and the others written with "".equals treat only the empty string as
                // logged out; a null id does not match and passes through.
                if ("".equals(Const.gz_userinfo.id)) {
                    showInfoFialog("请登录后使用本功能");
                    return;
                }

                OpenActUtils.openWmsUcWebActivity(mActivity, "/wechatdata/#/pages/elesign/sign_manage");
                break;
            }
            case "用车申请": {
                if ("".equals(Const.gz_userinfo.id)) {
                    showInfoFialog("请登录后使用本功能");
                    return;
                }
                Intent jumpwebact = new Intent(mActivity,
                        Add_WorkFlow_activity.class);
                jumpwebact
                        .putExtra("ParentId", "4");
                jumpwebact.putExtra("MenuName", "用车申请");
                mActivity.startActivity(jumpwebact);
                break;
            }
            case "应到货订单统计": {
                Intent jumpwebact = new Intent(mActivity,
                        WebShowActivity.class);
                jumpwebact
                        .putExtra("url", "https://app.portal.example/report_caigou/order_jishi_daohuo.aspx?uid="+Const.gz_userinfo.id);
                // WebShowActivity reads lower-case "url" and "title" extras, while
                // Web_public_Activity reads "URL" and "TITLE"; keep the keys matched to the target
                // activity.
                jumpwebact.putExtra("title", _my.mod_name);
                startActivity(jumpwebact);
                break;
            }
            case "找技术人员":
                startActivity(new Intent(mActivity, LookFortTechnicistActivity.class));
                break;
            case "技术支持":
                showInfoFialog("敬请期待");
                break;
            case "知识学习":
                showInfoFialog("敬请期待");
                break;
            case "我的认证商圈": {
                if ("".equals(Const.gz_userinfo.id)) {
                    showInfoFialog("登录后使用");
                    return;
                }
                // myRenShangQu being null means the user has no certified circle. When it is set,
                // it is passed as a Serializable under "shangquandata" for
                // Nengyuanshangquan_activity to read.
                if (myRenShangQu == null) {
                    showInfoFialog("您没有已认证的商圈");
                    return;
                }
                Intent myIntent2 = new Intent(mActivity,
                        Nengyuanshangquan_activity.class);
                Bundle mybundle = new Bundle();
                mybundle.putSerializable("shangquandata", myRenShangQu);
                myIntent2.putExtras(mybundle);
                startActivity(myIntent2);
                break;
            }

            case "干将词条":
                showInfoFialog("敬请期待");
                break;
            case "创建商圈":
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                Intent jumpwebactivity = new Intent(mActivity,
                        chuangjianshangquan_activity.class);
                startActivity(jumpwebactivity);
                break;
            case "我的商圈": {
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                Intent myIntent = new Intent(mActivity,
                        WodePririVex_activity.class);
                startActivity(myIntent);
                break;
            }
            case "全部商圈": {
                Intent myIntent = new Intent(mActivity,
                        QuanBuPririVex_activity.class);
                startActivity(myIntent);
                break;
            }
            case "感兴趣的":
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                startActivity(new Intent(mActivity, Ganxingqushangquan_List_activity.class));
                break;
            case "我关注的":
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                startActivity(new Intent(mActivity, MyGuanZhuPririVex_activity.class));
                break;
            case "送货单查询":
                if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                    showInfoFialog("登录后使用");
                    return;
                }
                startActivity(new Intent(mActivity, DaoHuoDanActivity.class));
                break;
            case "送货单到货确认":
                if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                    showInfoFialog("登录后使用");
                    return;
                }
                // isErnam == 1 takes priority over autoType. Otherwise autoType 1 opens the
                // delivery note list and 2 opens the order list; any other autoType value opens
                // nothing and the tap has no visible effect.
                if (isErnam == 1) {
                    startActivity(new Intent(mActivity, DongJieManagerActivity.class));
                } else {
                    if (autoType == 1) {
                        startActivity(new Intent(mActivity, DeliveryNoteActivity.class));
                    } else if (autoType == 2) {
                        startActivity(new Intent(mActivity, DingdanManagerActivity.class));
                    }
                }
                break;

            case "共享仓库入库":
                startActivity(new Intent(mActivity, InAllocatingStorageActivity.class));// 共享仓库入库
                break;

            case "共享仓库配送":
                startActivity(new Intent(mActivity, CentralWarehouseDistributionActivity.class));
                break;

            case "共享仓库管理":
                startActivity(new Intent(mActivity, ApplyForHarvestActivity.class));
                break;
            //共享仓库地图
            case "共享仓库地图":
                Intent mapIntent = new Intent(mActivity, WebShowActivity.class);
                mapIntent.putExtra("title", "共享仓库地图");
                mapIntent.putExtra("url", "https://app.portal.example/gongxiang_ck/dashboard_wuzi.html");
                startActivity(mapIntent);
                break;

            case "一物一码":
                if (!ButtonUtils.isFastDoubleClick()) {
                    // Scanning needs the camera. Without the permission, an explanation dialog
                    // comes first, and only "授权" goes on to request it; "关闭" just dismisses the
                    // dialog. With the permission already granted, capture starts directly with
                    // request code 21.
                    if(!EasyPermissions.hasPermissions(mActivity,PermissionsUtils.PER_CAMERA)){
                        new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("程序需要获取相机权限应用于扫码功能，关闭则无法使用此功能")
                                .setNegativeButton("关闭", ((dialog, which) -> dialog.cancel())).setPositiveButton("授权", ((dialog, which) -> {
                            dialog.cancel();
                            setPerCamera();
                        })).show();
                    }else {
                        goCapture(21);
                    }
                }
                break;

            case "码货单":
                if (!ButtonUtils.isFastDoubleClick()) {
                    // Each warehouse entry passes its own number to GetCangkuSelfRoleData, which
                    // receives it together with the user's warehouse role data. Changing a number
                    // changes which page the entry ends up on.
                    GetCangkuSelfRoleData(1);
                }
                break;
            case "调拨出库":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(2);
                }
                break;
            case "调拨入库":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(3);
                }
                break;
            case "无参考调拨":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(8);
                }
                break;
            case "调拨商城":// 调拨商城
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(4);
                }
                break;
            case "领料出库":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(5);
                }
                break;
            case "取货单":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(6);
                }
                break;
            case "待办事项":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(7);
                }
                break;
            case "仓库库存":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(9);
                }
                break;
            case "仓库预警":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(10);
                }
                break;
            case "标签打印":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(10);
                }
                break;
            case "库位绑定":
                if (!ButtonUtils.isFastDoubleClick()) {
                    GetCangkuSelfRoleData(11);
                }
                break;

            case "SRM绑定": {
                if (!ButtonUtils.isFastDoubleClick()) {
                    // The uni-app pages are given as paths starting with "/wechatdata/#/", not
                    // full URLs; openUniWeb is handed the path alone.
                    String url = "/wechatdata/#/pages/srm/srm_login_index";
                    openUniWeb(url);
                }
                break;
            }
            case "业务审批":
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                Intent jumpwebactivity1 = new Intent(mActivity,WorkFlowWebActivity.class);
                jumpwebactivity1.putExtra("url","https://app.portal.example/workflowfront/#/pages/dianzhao/workflow/index");
                jumpwebactivity1.putExtra("title","业务审批");
                startActivity(jumpwebactivity1);
                break;
            case "非招审批":
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                Intent jumpwebactivity2 = new Intent(mActivity, BiddingMainactivity.class);
                jumpwebactivity2.putExtra("type","1");
                startActivity(jumpwebactivity2);
                break;
            case "数字证书":
                if(TextUtils.isEmpty(Const.gz_userinfo.id)){
                    showInfoFialog("登录后使用");
                    return;
                }
                // Certificate and e-sign pages open through OpenActUtils.openWmsUcWebActivity
                // instead of openUniWeb, though they take the same kind of relative path.
                OpenActUtils.openWmsUcWebActivity(mActivity, "/wechatdata/#/pages/zhengshu_goumai/zhengshu_index");

                break;

            case "合同通知":
                // The six SRM message entries open the same page and differ only in typecode: 501
                // for contracts, and 601 to 605 for the order, stock-up, shipment, return request
                // and return notices. None of these six entries checks login or guards against
                // repeat taps.
                openUniWeb("/wechatdata/#/pages/srmmessage/index?typecode=501");
                break;
            case "订单通知":
                openUniWeb("/wechatdata/#/pages/srmmessage/index?typecode=601");
                break;
            case "备货申请单":
                openUniWeb("/wechatdata/#/pages/srmmessage/index?typecode=602");
                break;
            case "订单发货通知":
                openUniWeb("/wechatdata/#/pages/srmmessage/index?typecode=603");
                break;
            case "退货申请单":
                openUniWeb("/wechatdata/#/pages/srmmessage/index?typecode=604");
                break;
            case "退货通知":
                openUniWeb("/wechatdata/#/pages/srmmessage/index?typecode=605");
                break;

            // Catches names with no case, including entries that are listed in the grid but not
            // yet wired up.
            default:
                showInfoFialog("敬请期待");
                break;
        }
    };
}
