package com.renvora.sdny.newui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.renvora.jngs.activity.MyDialog_sap;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.fugaiyindao.ShowTipsBuilder;
import com.renvora.jngs.fugaiyindao.ShowTipsView;
import com.renvora.jngs.fugaiyindao.ShowTipsViewInterface;
import com.renvora.jngs.fugaiyindao.iconroundinfo;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.saomiao.bean.ZxingConfig;
import com.renvora.saomiao.ui.activity.CaptureActivity;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdny.danhaoshouhuo.getsapshouhuolishi_dingdanhaoData;
import com.renvora.sdny.dingdanzhijianruku.sap_dingdanzhijianruku_activity;
import com.renvora.sdny.nengyuan_sap.sap_shouhuo_shouru_activity;
import com.renvora.sdny.nengyuan_sap.sap_zhijianruku_activity;
import com.renvora.sdny.nengyuan_sap.sap_zhijianruku_danhao_activity;
import com.renvora.sdny.sapshouhuo_shouhuolishi.getsapshouhuolishi_danhaoData;
import com.renvora.sdny.shangquanguanli.getguanzhushangquanData;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;

import cpcl.PrinterHelper;
import java.util.Set;
import pub.devrel.easypermissions.EasyPermissions;

public class NewPririvex_MainFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    private LinearLayout generalshangquanicon;
    private String ebeln = "";
    private String vbeln = "";
    private String strCurrentPage = "1";

    /**
     * Shared chooser for the SRM flows. goactivity is both the scan request code and the key for
     * manual entry, so codes here must match the cases in onActivityResult and srmSaomiaoResult.
     */
    private void myDialogSrmsaoma(String title, String comments, String btn, final int goactivity) {
        MyDialog_sap dialog = new MyDialog_sap(mActivity, R.style.MyDialog, title, comments, btn, new MyDialog_sap.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                // Without camera permission the chooser stays open and no scan starts. After
                // granting through setPerCamera, the user has to tap the scan button again.
                if (!EasyPermissions.hasPermissions(mActivity, PermissionsUtils.PER_CAMERA)) {

                    new AlertDialog .Builder(mActivity) .setTitle("提示")
                            .setMessage("此功能需要获取相机权限应用于拍照功能，关闭则无法使用此功能")
                            .setNegativeButton("关闭", (dialog1, which1) -> {
                                dialog1.cancel();
                            }) .setPositiveButton("授权", (dialog1, which) -> {
                                dialog1.cancel();
                                setPerCamera();
                            })
                            .show();
                } else {
                    // 有相机权限作用于扫码功能
                    dialog.dismiss();
                    // The scan request code is goactivity itself, so onActivityResult gets the
                    // same value back and routes it to srmSaomiaoResult.
                    goCapture(goactivity);
                }
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {

                dialog.dismiss();

                // This is manual entry with no scanned number, so the page opens with only
                // orderType. Code 21 has no manual entry and falls to the error toast. 22 opens
                // the page without wmsdh.
                switch (goactivity) {
                    case 4:
                        setSRMActivity("0", "送货通知单质检", true);
                        break;
                    case 5:
                        setSRMActivity("1", "退料单质检", true);
                        break;
                    case 6:
                        setSRMActivity("2", "出入库单质检", true);
                        break;
                    case 7:
                        setSRMActivity("0", "送货单入库", false);
                        break;
                    case 8:
                        setSRMActivity("1", "退料单收货", false);
                        break;
                    case 9:
                        setSRMActivity("2", "出入库单入库", false);
                        break;
                    case 16:
                        setSRMActivity("4", "领料单发货", false);
                        break;
                    case 17:
                        setSRMActivity("5", "退货单退库", false);
                        break;
                    case 18:
                        setSRMActivity("3", "出入库单发货", false);
                        break;
                    // Codes 19 and 20 reuse orderType "1", the same as 5 and 8. They differ only
                    // by title, which setSRMActivity turns into the extra typeo=1.
                    case 19:
                        setSRMActivity("1", "出入库单退货质检", true);
                        break;
                    case 20:
                        setSRMActivity("1", "出入库单退货入库", false);
                        break;
                    case 22:
                        openUniWeb("/wechatdata/#/pages/cangku/wms_shrk/wms_shrk");
                        break;
                    default:
                        Tools.ShowToast("错误的订单号，请返回重试！");
                        break;
                }
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Chooser for delivery-notice inspection: scan (request code 3) or manual entry in
     * sap_zhijianruku_danhao_activity.
     */
    private void Mydialog_songhuodanzhijian(String title, String comments, String btn) {
        MyDialog_sap dialog = new MyDialog_sap(mActivity, R.style.MyDialog, title, comments, btn, new MyDialog_sap.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {

                if (!EasyPermissions.hasPermissions(mActivity, PermissionsUtils.PER_CAMERA)) {

                    new AlertDialog .Builder(mActivity) .setTitle("提示")
                            .setMessage("此功能需要获取相机权限应用于拍照功能，关闭则无法使用此功能")
                            .setNegativeButton("关闭", (dialog1, which1) -> {
                                dialog1.cancel();
                            }) .setPositiveButton("授权", (dialog1, which) -> {
                                dialog1.cancel();
                                setPerCamera();
                            })
                            .show();
                } else {
                    // 有相机权限作用于扫码功能
                    dialog.dismiss();
                    // Request code 3 is handled in onActivityResult, which only accepts a
                    // 10-character code.
                    goCapture(3);
                }
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(mActivity, sap_zhijianruku_danhao_activity.class);
                startActivity(intent);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Chooser for delivery receipt: scan (request code 0) or manual entry in
     * sap_shouhuo_shouru_activity.
     */
    private void Mydialog_songhuodan(String title, String comments, String btn) {
        MyDialog_sap dialog = new MyDialog_sap(mActivity, R.style.MyDialog, title, comments, btn, new MyDialog_sap.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {

                if (!EasyPermissions.hasPermissions(mActivity, PermissionsUtils.PER_CAMERA)) {

                    new AlertDialog .Builder(mActivity) .setTitle("提示")
                            .setMessage("程序需要获取相机权限应用于扫码功能，关闭则无法使用此功能")
                            .setNegativeButton("关闭", (dialog1, which1) -> {
                                dialog1.cancel();
                            }) .setPositiveButton("授权", (dialog1, which) -> {
                                dialog1.cancel();
                                setPerCamera();
                            })
                            .show();
                } else {
                    // 有相机权限作用于扫码功能
                    dialog.dismiss();
                    // Request code 0 stores the scan into vbeln and loads receipt history by that
                    // number.
                    goCapture(0);
                }
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(mActivity, sap_shouhuo_shouru_activity.class);
                startActivity(intent);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts the scanner with beep, vibration and album pick turned off, in full-screen scan mode.
     */
    private void goCapture(int goactivity) {
        Intent intent = new Intent(mActivity, CaptureActivity.class);
        /*ZxingConfig是扫码配置类：
         * 关闭提示音、震动和相册，全屏扫描
         * */
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(false);
        config.setShake(false);
        config.setShowAlbum(false);
        config.setFullScreenScan(true);
        intent.putExtra("zxingConfig", config);
        // The request code is how onActivityResult knows which flow the scan belongs to. Reusing a
        // code for a new flow would send its result down the old branch.
        this.startActivityForResult(intent, goactivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 0–3 are handled inline and need exactly 10 characters. Codes 4–22 go to
        // srmSaomiaoResult, which accepts any non-empty code. Codes 10–15 and anything unlisted
        // are ignored. Nothing happens when data is null.
        switch (requestCode) {
            case 0:
                if (data != null) {
                    String result = data.getStringExtra("codedContent");
                    // Only a code of exactly 10 characters, such as "1234567890", is accepted. 9
                    // or 11 characters show the error toast.
                    if (result.length() == 10) {
                        // vbeln must be set before the call, because getShouhuolishi_danhaoData
                        // reads the field rather than taking a parameter.
                        vbeln = result;
                        getShouhuolishi_danhaoData();
                    } else {
                        Tools.ShowToast("错误的送货通知单号，请返回重试！");
                    }
                }
                break;
            case 1:
                if (data != null) {
                    String result = data.getStringExtra("codedContent");
                    if (result.length() == 10) {
                        // ebeln must be set before the call, because
                        // getShouhuolishi_dingdanhaoData reads the field.
                        ebeln = result;
                        getShouhuolishi_dingdanhaoData();
                    } else {
                        Tools.ShowToast("错误的订单号，请返回重试！");
                    }
                }
                break;
            case 2:
                if (data != null) {
                    String result = data.getStringExtra("codedContent");
                    if (result.length() == 10) {
                        Intent intent = new Intent(mActivity, sap_dingdanzhijianruku_activity.class);
                        intent.putExtra("ebeln", result);
                        startActivity(intent);
                    } else {
                        Tools.ShowToast("错误的订单号，请返回重试！");
                    }
                }
                break;
            case 3: //送货通知单质检
                if (data != null) {
                    String result = data.getStringExtra("codedContent");
                    if (result.length() == 10) {
                        Intent intent = new Intent(mActivity, sap_zhijianruku_activity.class);
                        intent.putExtra("vbeln", result);
                        startActivity(intent);
                    } else {
                        Tools.ShowToast("错误的送货通知单号，请返回重试！");
                    }
                }
                break;
            case 4: //送货通知单质检
                srmSaomiaoResult(data, 4);
                break;
            case 5: //退料单质检
                srmSaomiaoResult(data, 5);
                break;
            case 6: //出入库单质检
                srmSaomiaoResult(data, 6);
                break;
            case 7: //送货单入库
                srmSaomiaoResult(data, 7);
                break;
            case 8: //退料单入库
                srmSaomiaoResult(data, 8);
                break;
            case 9: //出入库单入库
                srmSaomiaoResult(data, 9);
                break;
            case 16://领料单发货
                srmSaomiaoResult(data, 16);
                break;
            case 17://退货单退库
                srmSaomiaoResult(data, 17);
                break;
            case 18:
                srmSaomiaoResult(data, 18);
                break;
            case 19:
                srmSaomiaoResult(data, 19);
                break;
            case 20:
                srmSaomiaoResult(data, 20);
                break;
            case 21:
                srmSaomiaoResult(data, 21);
                break;
            case 22:
                srmSaomiaoResult(data, 22);
                break;
        }
    }

    /**
     * SRM扫码结果处理
     */
    private void srmSaomiaoResult(Intent data, int type) {
        if (data != null) {
            String result = data.getStringExtra("codedContent");
            // Any non-empty code is accepted here, with no length rule, unlike codes 0–3.
            if (result.length() > 0) {
                switch (type) {
                    case 4://送货通知单质检
                        setSRMActivity(result, "0", "送货通知单质检", true);
                        break;
                    case 5://退料单质检
                        setSRMActivity(result, "1", "退料单质检", true);
                        break;
                    case 6://出入库单质检
                        setSRMActivity(result, "2", "出入库单质检", true);
                        break;
                    case 7://送货单入库
                        setSRMActivity(result, "0", "送货单入库", false);
                        break;
                    case 8://退料单入库
                        setSRMActivity(result, "1", "退料单入库", false);
                        break;
                    case 9://出入库单入库
                        setSRMActivity(result, "2", "出入库单入库", false);
                        break;
                    case 16://领料单发货
                        setSRMActivity(result, "4", "领料单发货", false);
                        break;
                    case 17://退货单退库
                        setSRMActivity(result, "5", "退货单退库", false);
                        break;
                    case 18:
                        setSRMActivity(result, "3", "出入库单发货", false);
                        break;
                    case 19://出入库单退货质检
                        setSRMActivity(result, "1", "出入库单退货质检", true);
                        break;
                    case 20://出入库退货入库
                        setSRMActivity(result, "1", "出入库单退货入库", false);
                        break;
                    case 21://一物一码
                        // Code 21 is reachable only through a scan. The manual-entry switch in
                        // myDialogSrmsaoma has no case 21.
                        setSRMYwymActivity(result,"一物一码");
                        break;
                    case 22:
                        // The scanned code is appended as the wmsdh query parameter. Manual entry
                        // for 22 opens the same path without it.
                        openUniWeb("/wechatdata/#/pages/cangku/wms_shrk/wms_shrk?wmsdh="+result);
                        break;
                    default:
                        Tools.ShowToast("错误的订单号，请返回重试！");
                        break;
                }
            } else {
                Tools.ShowToast("错误的订单号，请返回重试！");
            }
        }
    }


    //返回能打开端口的已配对设备地址，否则返回null
    public static String getDevice(Context context) {
        // Static helper: it uses the adapter from BluetoothManager when that service is available,
        // otherwise the default adapter.
        BluetoothAdapter bluetoothAdapter;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            bluetoothAdapter = manager.getAdapter();
        } else {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        // 停止搜索
        bluetoothAdapter.cancelDiscovery();
        // With no bonded devices this returns null and registers no receivers.
        if (devices.size() > 0) {
            // Ports are tried only when more than one device is bonded. With exactly one bonded
            // device, no port is opened and the method goes straight to registering receivers and
            // returning null.
            if (devices.size() != 1) {

                for (BluetoothDevice device : devices) {
                    try {
                        // A return value of 0 counts as success, and the first device that opens
                        // is returned. The order comes from the bonded-device Set.
                        int re = PrinterHelper.portOpenBT(context, device.getAddress());
                        if (re == 0) {
                            return device.getAddress();
                        }
                    } catch (Exception e) {
                        // A failure on one device is only logged, so the loop goes on to the next
                        // device.
                        e.printStackTrace();
                    }
                }
            }
            // Reached when no port was opened. mReceiver is registered for both device-found and
            // discovery-finished, and the method still returns null.
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND); //监听蓝牙设备搜索广播
            ReceiverUtils.registerReceiverCompat(context, mReceiver, filter);
            filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            ReceiverUtils.registerReceiverCompat(context, mReceiver, filter);
        }
        return null;
    }

    /**
     * 跳转SRM页面
     *
     * @param wldh    扫描到的单号
     */
    private void setSRMActivity(String wldh, String ordertype, String title, boolean isZhijian) {
        // isZhijian picks the inspection page, otherwise the arrival page. The same rule is
        // repeated in the overload without a number.
        String url;
        if (isZhijian) {
            url = "https://portal.example/wechatdata/#/pages/srm/srm_inspection_index";
        } else {
            url = "https://portal.example/wechatdata/#/pages/srm/srm_arrival_index";
        }
        String typeo = "";
        // typeo depends on an exact title match. Renaming either title string silently drops
        // &typeo=1 from the URL.
        if ("出入库单退货质检".equals(title) || "出入库单退货入库".equals(title)) {
            typeo = "&typeo=1";
        }
        Intent workIntent = new Intent(mActivity, WorkFlowWebActivity.class);
        // Example: wldh "A1", ordertype "1", title 出入库单退货质检, isZhijian true gives
        // ...srm_inspection_index?wldh=A1&orderType=1&typeo=1.
        workIntent.putExtra("url", url + "?wldh=" + wldh + "&orderType=" + ordertype + typeo);
        workIntent.putExtra("title", title);
        startActivity(workIntent);

    }

    /**
     * 跳转SRM页面（不带单号）
     */
    private void setSRMActivity(String ordertype, String title, boolean isZhijian) {
        String url;
        if (isZhijian) {
            url = "https://portal.example/wechatdata/#/pages/srm/srm_inspection_index";
        } else {
            url = "https://portal.example/wechatdata/#/pages/srm/srm_arrival_index";
        }
        String typeo = "";
        if ("出入库单退货质检".equals(title) || "出入库单退货入库".equals(title)) {
            typeo = "&typeo=1";

        }
        Intent workIntent = new Intent(mActivity, WorkFlowWebActivity.class);
        // Example: ordertype "2", title 出入库单入库, isZhijian false gives
        // ...srm_arrival_index?orderType=2.
        workIntent.putExtra("url", url + "?orderType=" + ordertype + typeo);
        workIntent.putExtra("title", title);
        startActivity(workIntent);

    }

    /**
     * 跳转一物一码
     */
    private void setSRMYwymActivity(String code, String title) {
        String url;

        url = "https://portal.example/wechatdata/#/pages/ewm/index";
        
        Intent workIntent = new Intent(mActivity, WorkFlowWebActivity.class);
        // The scanned code is appended unchanged as the code parameter.
        workIntent.putExtra("url", url + "?code=" + code );
        workIntent.putExtra("title", title);
        startActivity(workIntent);

    }

    //根据订单号获得收货历史记录
    public void getShouhuolishi_dingdanhaoData() {
        // The progress dialog is shown before the async request, and the result arrives through
        // DingdanhaoShouhuolishiHandler.
        showProgressDialog("", "订单获取中...");
        getsapshouhuolishi_dingdanhaoData data = new getsapshouhuolishi_dingdanhaoData();
        data.dataHandler = DingdanhaoShouhuolishiHandler;
        data.ebeln = ebeln;
        data.RunDataAsync();
    }

    //根据单号获得收货历史记录
    public void getShouhuolishi_danhaoData() {
        // The progress dialog is shown before the async request, and the result arrives through
        // ShouhuolishiHandler.
        showProgressDialog("", "订单获取中...");
        getsapshouhuolishi_danhaoData data = new getsapshouhuolishi_danhaoData();
        data.dataHandler = ShouhuolishiHandler;
        data.vbeln = vbeln;
        data.RunDataAsync();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //获取是否是认证企业
    public void getbeirenzhengData() {
        getguanzhushangquanData data = new getguanzhushangquanData();
        data.dataHandler = beirenzhengHandler;
        // strCurrentPage is "1" and nothing in this class changes it, so only the first page is
        // requested.
        data.currentPage = strCurrentPage;
        data.user_id = Const.gz_userinfo.id;
        data.withselfcreate = "1";
        data.is_renzheng = "1";
        data.usr_type = "1";
        data.RunDataAsync();
    }

    //创建覆盖层
    private void creatfugaiceng(final iconroundinfo[] targetViewArray) {
        Resources resources = mActivity.getResources();
        Drawable drawable = resources.getDrawable(R.drawable.wozhidaole);
        // The "got it" button is 125×55 dp, anchored bottom-right. The right margin is 50 raw
        // pixels, while the bottom margin is converted from dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Tools.dip2px(mActivity, 125), Tools.dip2px(mActivity, 55));
        //靠右下对齐
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
//右边距50像素
        params.rightMargin = 50;
//下边距60dp
        params.bottomMargin = Tools.dip2px(mActivity, 60);
        ShowTipsBuilder siMpleShowTipsBuilder = new ShowTipsBuilder(mActivity);

        siMpleShowTipsBuilder.setTarget(targetViewArray);
        // setTarget is called twice, first with the array and then with generalshangquanicon.
        siMpleShowTipsBuilder.setTarget(generalshangquanicon);
        siMpleShowTipsBuilder.setCircleColor(Color.parseColor("#2ab2e2"));
        siMpleShowTipsBuilder.setDescription("");
        siMpleShowTipsBuilder.setDescriptionTextSize(20);
        siMpleShowTipsBuilder.setButtonBackground(drawable);
        siMpleShowTipsBuilder.setButtonParams(params);
        ShowTipsView simpShowTipsView = siMpleShowTipsBuilder.build();
        simpShowTipsView.show(mActivity);
        // The callback is attached after show(). Both handlers are empty, so dismissing the
        // overlay triggers nothing here.
        simpShowTipsView.setCallback(new ShowTipsViewInterface() {
            @Override
            public void gotItClicked() {

            }

            @Override
            public void gotItClicked_yuan() {

            }
        });
    }
}
