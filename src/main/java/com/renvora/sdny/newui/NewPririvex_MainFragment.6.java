package com.renvora.sdny.newui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import com.renvora.jngs.activity.MyDialog_sap;
import com.renvora.jngs.activity.singleshouyegongnengdata;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdny.citiao.utils.ButtonUtils;
import com.renvora.sdny.danhaoshouhuo.sap_dingdanhaoshouhuo_shouru_activity;
import com.renvora.sdny.dingdanzhijianruku.sap_dingdanzhijianruku_danhao_activity;
import com.renvora.sdny.nengyuan_ec.ec_bangding_Activity;
import com.renvora.sdny.nengyuan_sap.doGetChukushenpiroles;
import com.renvora.sdny.nengyuan_sap.sap_bangding_activity;
import com.renvora.sdny.zhihuioa.dataopt.GetOaMainMenu;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class NewPririvex_MainFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    private LinearLayout llOa;

    // 各列表网格组件
    private GridView gridView_oa;             // OA 列表
    private GridView gridView_pririvex;      // 商圈 列表
    private GridView gridView_gongyingcaigouyewu;   // 供应采购业务 列表
    private GridView gridView_gongxiangcangku;   // 共享仓库 列表
    private GridView gridView_jishufuwu;   // 技术服务 列表
    private GridView gridView_diaobo;   // 调拨 列表
    private GridView gridView_gongyingguanli;  // 供应管理 列表
    private GridView gridView_zhaotoubiao; // 招投标
    private GridView gridView_srm;   // SRM服务 列表
    private GridView gradViewSrmMsg;   // SRM-消息 列表

    private void getOaModel() {
        // 隐藏OA
        llOa.setVisibility(View.GONE);
        // The OA section is hidden first. The menu is only requested when an orgid is stored, so
        // without one no request is made and the section stays hidden.
        if (StringUtils.isNotEmpty(MMKVUtils.getString("orgid"))) {
            GetOaMainMenu getOaMainMenu = new GetOaMainMenu();
            getOaMainMenu.dataHandler = OaDataHandler;
            getOaMainMenu.RunDataAsync();
        }
    }

    /**
     * 绑定点击事件
     */
    private void prepareGridView() {
        // These grids share gridlistener. The two SRM grids below use their own listeners, which
        // check the login before doing anything else.
        gridView_diaobo.setOnItemClickListener(gridlistener);
        gridView_gongyingcaigouyewu.setOnItemClickListener(gridlistener);
        gridView_gongyingguanli.setOnItemClickListener(gridlistener);
        gridView_oa.setOnItemClickListener(gridlistener);
        gridView_gongxiangcangku.setOnItemClickListener(gridlistener);
        gridView_jishufuwu.setOnItemClickListener(gridlistener);
        gridView_pririvex.setOnItemClickListener(gridlistener);
        gridView_zhaotoubiao.setOnItemClickListener(gridlistener);
        gridView_srm.setOnItemClickListener((parent, view, position, id) -> {// SRM
            singleshouyegongnengdata data = (singleshouyegongnengdata) parent.getItemAtPosition(position);

            // A tile with an empty mod_name does nothing, and it returns before the login check,
            // so no prompt is shown.
            if ("".equals(data.mod_name)) return;
            // An empty user id means nobody is logged in. No SRM action runs until the login
            // prompt has been dealt with.
            if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                showInfoFialog("登录后使用");
                return;
            }
            openSRM(data, view);
        });
        gradViewSrmMsg.setOnItemClickListener((parent, view, position, id) -> {// SRM消息
            singleshouyegongnengdata data = (singleshouyegongnengdata) parent.getItemAtPosition(position);
            if ("".equals(data.mod_name)) return;
            if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                showInfoFialog("登录后使用");
                return;
            }
            if ("一物一码".equals(data.mod_name)) {// 一物一码
                // Fast repeat taps are ignored, so a double tap does not open two dialogs or
                // capture screens.
                if (!ButtonUtils.isFastDoubleClick()) {
                    // 判断是否分配了权限
                    if (!EasyPermissions.hasPermissions(mActivity, PermissionsUtils.PER_CAMERA)) {
                        new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("程序需要获取相机权限应用于扫码功能，关闭则无法使用此功能")
                                .setNegativeButton("关闭", (dialog1, which1) -> dialog1.cancel())
                                .setPositiveButton("授权", (dialog, which) -> {
                                    dialog.cancel();
                                    setPerCamera();// 激活相机权限
                                }).show();
                    } else {
                        goCapture(21);// 唯一码拍照页面
                    }
                }
            } else {
                openSrmMsg(data);
            }
        });
    }

    /**
     * 打开SRM
     */
    private void openSRM(singleshouyegongnengdata data, View view) {
        // Routing depends on an exact match with mod_name. If a tile label changes in the menu
        // data, it falls through to the 敬请期待 message at the end.
        if ("送货单质检".equals(data.mod_name)) {// 送货单质检
            if (!ButtonUtils.isFastDoubleClick()) {
                // The last argument tells myDialogSrmsaoma which flow to run, and each label
                // passes its own value (4–9, 16–20, 22). The 一物一码 capture uses 21, so a new flow
                // needs a number that none of these use.
                myDialogSrmsaoma("请选择您的SRM送货单质检方式", "扫码", "输入", 4);
            }
        } else if ("退料单质检".equals(data.mod_name)) {// 退料单质检
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("请选择您的退料单质检方式", "扫码", "输入", 5);
            }
        } else if ("出入库单质检".equals(data.mod_name)) {// 出入库单质检
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("请选择您的出入库单质检方式", "扫码", "输入", 6);
            }
        } else if ("送货单入库".equals(data.mod_name)) {// 送货单入库
            // The icon, not just the name, picks the flow here: a tile drawn with srm_shdsh opens
            // the SRM dialog with value 7, and any other 送货单入库 tile opens the 送货单质检-style dialog.
            if (data.imgid == R.drawable.srm_shdsh) {
                myDialogSrmsaoma("请选择您的SRM送货单入库方式", "扫码", "输入", 7);
            } else {
                Mydialog_songhuodanzhijian("选择您的送货单入库方式", "扫码", "输入");
            }
        } else if ("退料单入库".equals(data.mod_name)) {// 退料单入库
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("请选择您的退料单入库方式", "扫码", "输入", 8);
            }
        } else if ("出入库单入库".equals(data.mod_name)) {// 出入库单入库
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("请选择您的出入库单入库方式", "扫码", "输入", 9);
            }
        } else if ("退货单退库".equals(data.mod_name)) {// 退货单退库
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("请选择您的退货单退库方式", "扫码", "输入", 17);
            }
        } else if ("领料单发货".equals(data.mod_name)) {// 领料单发货
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("请选择您的领料单发货方式", "扫码", "输入", 16);
            }
        } else if ("出入库单发货".equals(data.mod_name)) {// 出入库单发货
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("请选择您的出入库单发货方式", "扫码", "输入", 18);
            }
        } else if ("SRM绑定".equals(data.mod_name)) {// SRM绑定
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/srm/srm_login_index");
            }
        } else if ("出入库单退货质检".equals(data.mod_name)) { //出入库单退货质检
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("选择您的出入库单退货质检方式", "扫码", "输入", 19);
            }
        } else if ("出入库单退货入库".equals(data.mod_name)) { //出入库单退货入库
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("选择您的出入库单退货入库方式", "扫码", "输入", 20);
            }
        } else if ("WMS收货".equals(data.mod_name)) {// WMS收货
            if (!ButtonUtils.isFastDoubleClick()) {
                myDialogSrmsaoma("选择您的WMS收货方式", "扫码", "输入", 22);
            }
        } else if ("WMS发货".equals(data.mod_name)) {// WMS发货
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/cangku/wms_shrk/wms_fhrk");
            }
        } else if ("盘库".equals(data.mod_name)) {// 盘库
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/cangku/wms_panku/wms_panku");
            }
        } else if ("采购计划跟踪".equals(data.mod_name)) {// 采购计划跟踪
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/ccdd/syncindex");
            }
        } else if ("码货单".equals(data.mod_name)) {// 码货单
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/cangku/mahuo");
            }
        } else if ("取货单".equals(data.mod_name)) {// 取货单
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/cangku/quhuo");
            }
        } else if ("库位绑定".equals(data.mod_name)) {// 库位绑定
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/cangku/kuwei_wuzi_bind");
            }
        } else if ("仓库预警".equals(data.mod_name)) {// 仓库预警
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/cangku/yujing");
            }
        } else if ("标签打印".equals(data.mod_name)) {// 标签打印
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/cangku/print_wuzi");
            }
        } else if ("仓储标准化".equals(data.mod_name)) { // 仓储标准化
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/bzhccdd/task_list/task_list");
            }
        } else if ("安全检查".equals(data.mod_name)) { // 安全检查
            if (!ButtonUtils.isFastDoubleClick()) {
                openUniWeb("/wechatdata/#/pages/aqbzhccdd/task_list/task_list");
            }
        } else {
            showInfoFialog("敬请期待");
        }
    }

    /**
     * 绑定提示
     */
    private void Mydialog_bangding() {
        String title = "绑定功能选择";
        // Having an EC account only changes the title. Both options are still offered.
        if (!StringUtils.isEmpty(Const.gz_userinfo.usr_ec_account)) {
            title = "绑定功能选择，您已绑定EC";
        }
        String[] items;
        items = new String[]{"EC(供应商用户)", "SRM(内部用户)"};

        // Index 1 preselects the SRM entry in the items array.
        new QMUIDialog.CheckableDialogBuilder(mActivity)
                .setTitle(title)
                .setCheckedIndex(1)
                .addItems(items, (dialog, index) -> {
                    dialog.dismiss();
                    // The switch matches on the item text, so a case label must stay identical to
                    // its string in items.
                    switch (items[index]) {
                        case "EC(供应商用户)":
                            // Request code 11 sends the result back through this fragment's
                            // onActivityResult.
                            startActivityForResult(new Intent(mActivity, ec_bangding_Activity.class), 11);
                            break;
                        case "SAP(内部用户)":
                            startActivityForResult(new Intent(mActivity, sap_bangding_activity.class), 11);
                            break;
                        case "SRM(内部用户)":
                            Intent intent_srm = new Intent(mActivity, WorkFlowWebActivity.class);
                            intent_srm.putExtra("url", "https://app.example/wechatdata/#/pages/srm/srm_login_index");
                            startActivity(intent_srm);
                            break;
                    }
                })
                .show();
    }

    /**
     * 打开uniapp网页
     *
     * @param path 路径
     */
    private void openUniWeb(String path) {
        Intent intent_wms = new Intent(mActivity, WorkFlowWebActivity.class);
        // The path is appended to the host with no separator added, so every caller passes a path
        // that begins with "/".
        intent_wms.putExtra("url", "https://app.example" + path);
        startActivity(intent_wms);
    }

    /**
     * 打开SRM的消息类型
     */
    private void openSrmMsg(singleshouyegongnengdata data) {
        // Each message label maps to a fixed type code that is passed as typecode. For example,
        // 订单通知 opens the srmmessage page with typecode=601. A label that is not in this list
        // leaves the code empty.
        String typeCode = "";
        switch (data.mod_name) {
            case "寻源场次通知":
                typeCode = "401";
                break;
            case "谈判场次通知":
                typeCode = "402";
                break;
            case "谈判报价通知":
                typeCode = "403";
                break;
            case "中标通知":
                typeCode = "404";
                break;
            case "合同通知":
                typeCode = "501";
                break;
            case "结算申请单":
                typeCode = "801";
                break;
            case "备货申请单":
                typeCode = "602";
                break;
            case "订单通知":
                typeCode = "601";
                break;
            case "订单发货通知":
                typeCode = "603";
                break;
            case "退货申请单":
                typeCode = "604";
                break;
            case "退货通知":
                typeCode = "605";
                break;
        }
        // An empty code means the label was not recognised. The user gets a toast and no page
        // opens.
        if (!TextUtils.isEmpty(typeCode)) {
            openUniWeb("/wechatdata/#/pages/srmmessage/index?typecode=" + typeCode);
        } else {
            Tools.ShowToast("打开失败");
        }
    }

    // <editor-fold desc="仓库审批">

    /**
     * 获取出库审批的权限
     */
    private void setRoleData() {
        // The request runs asynchronously, and its result is handled by getCangkuShenpiHandler.
        doGetChukushenpiroles data = new doGetChukushenpiroles();
        data.dataHandler = getCangkuShenpiHandler;
        data.RunDataAsync();
    }
    // </editor-fold>

    /**
     * 此方法是选择的订单质检的弹框
     */
    private void Mydialog_dingdanzhijian(String title, String left, String right) {
        MyDialog_sap dialog_sap = new MyDialog_sap(mActivity, R.style.MyDialog, title, left, right,
                new MyDialog_sap.DialogClickListener() {
                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        // 判断是否分配了权限
                        if (!EasyPermissions.hasPermissions(mActivity, PermissionsUtils.PER_CAMERA)) {
                            // While the permission prompt is open, the choice dialog stays open
                            // behind it, so the user can pick 输入 instead.
                            new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("此功能需要获取相机权限应用于拍照功能，关闭则无法使用此功能")
                                    .setNegativeButton("关闭", (dialog13, which) -> dialog13.cancel())
                                    .setPositiveButton("授权", (dialog12, which) -> {
                                        dialog12.cancel();
                                        setPerCamera();// 激活相机权限
                                    }).show();
                        } else {
                            // The dialog is closed before the capture starts. Request code 2 marks
                            // this as the 订单质检 scan.
                            dialog.dismiss();
                            goCapture(2);
                        }
                    }

                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        // Manual entry needs no camera permission, so it opens directly.
                        dialog.dismiss();
                        Intent intent = new Intent(mActivity, sap_dingdanzhijianruku_danhao_activity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onguanbiBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        dialog_sap.show();//显示对话框
    }

    /**
     * 此方法是选择的订单收货的弹框
     */
    private void Mydialog_dingdan(String title, String left, String right) {
        MyDialog_sap dialog_sap = new MyDialog_sap(mActivity, R.style.MyDialog, title, left, right,
                new MyDialog_sap.DialogClickListener() {
                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        // 判断是否分配了权限
                        if (!EasyPermissions.hasPermissions(mActivity, PermissionsUtils.PER_CAMERA)) {
                            new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("此功能需要获取相机权限应用于拍照功能，关闭则无法使用此功能")
                                    .setNegativeButton("关闭", (dialog1, which) -> dialog1.cancel())
                                    .setPositiveButton("授权", (dialog12, which) -> {
                                        dialog12.cancel();
                                        setPerCamera();// 激活相机权限
                                    }).show();
                        } else {
                            // Request code 1 marks this as the 订单收货 scan and tells it apart from
                            // 质检 (code 2).
                            dialog.dismiss();
                            goCapture(1);
                        }
                    }

                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(mActivity, sap_dingdanhaoshouhuo_shouru_activity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onguanbiBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        dialog_sap.show();//显示对话框
    }
}
