/*
 * Builds a four-column grid of home modules from a server request and turns taps into navigation.
 * A module with no jump URL shows a notice, and one titled "一物一码" goes straight to the camera
 * scanner. One whose URL ends with "=" offers scan or input, and any other opens its URL in a web
 * activity. scanModel holds the module from the last tap, so onActivityResult can append the
 * scanned code to its URL. A broadcast receiver reloads the grid after login or logout, and camera
 * permission is checked, then requested with code 0, before any scan.
 */
package com.renvora.sdny.homett.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.base.utils.StatusBarUtil;
import com.renvora.jngs.activity.MyDialog_sap;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.saomiao.bean.ZxingConfig;
import com.renvora.saomiao.ui.activity.CaptureActivity;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdny.citiao.utils.ButtonUtils;
import com.renvora.sdny.homett.adapter.HomeApplyReAdapter;
import com.renvora.sdny.homett.model.UserModelBean;
import com.renvora.sdny.homett.uc.domain.ScrapUserModel;
import com.renvora.sdny.homett.uc.listener.GetWgappBasisList;
import com.renvora.sdny.homett.utils.OpenActUtils;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class HomeApplyFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Inflated once and returned again on later onCreateView calls, so the view and its layout
     * params persist for as long as this fragment instance lives.
     */
    private View fragmentView;
    private RecyclerView rvModel;
    private RelativeLayout fgjRlTop;
    private HomeApplyReAdapter  applyReAdapter;
    private List<UserModelBean> mData;
    /**
     * Guards initView so the status bar height is added to the top bar only once, even when
     * onActivityCreated runs again on the cached view.
     */
    private boolean statusBarHeightAdded;

    /**
     * The module from the most recent tap. The scan/input dialog and onActivityResult read it to
     * build the target URL, and it is reset to an empty model at the start of each tap.
     */
    private ScrapUserModel scanModel;

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_home_yingyong, container, false);
        }
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        registerBroadcastReceiver();
        getHomeData();
        setListener();


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initView() {
        // Views are looked up through the activity rather than fragmentView, so this works only
        // once the fragment view is attached, and these ids must be unique in the activity.
        fgjRlTop = mActivity.findViewById(R.id.fgj_rl_top);
        rvModel = mActivity.findViewById(R.id.fgj_rv_model);

        //设置状态栏高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fgjRlTop.getLayoutParams();
        if (!statusBarHeightAdded) {
            layoutParams.height = layoutParams.height + StatusBarUtil.getStatusBarHeight(mActivity);
            fgjRlTop.setLayoutParams(layoutParams);
            statusBarHeightAdded = true;
        }


    }

    private void initData() {

        mData = new ArrayList<>();
        scanModel = new ScrapUserModel();
        // The adapter is handed mData itself, so the grid is updated by clearing or filling mData
        // and then calling notifyDataSetChanged.
        rvModel.setLayoutManager(new GridLayoutManager(mActivity, 4));
        applyReAdapter = new HomeApplyReAdapter(R.layout.shouyegongneng_items,R.layout.def_padmain_head,mData);

        rvModel.setAdapter(applyReAdapter);
    }


    private void setListener(){

        applyReAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes mData directly because the adapter shares that list. Header rows
            // carry no module and are ignored.
            UserModelBean item = mData.get(position);
            if (!item.isHeader){
                startAppByAppInfo(item.t);
            }
        });
    }

    /*
     *点击事件跳转
     */
    void startAppByAppInfo(ScrapUserModel scrapUserModel) {
        // This runs before the double-click check, so even a suppressed tap drops the previous
        // selection.
        scanModel =new ScrapUserModel();
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        // Example: a jumpurl "page?code=" under any other title opens the scan/input dialog, and a
        // later scan of "A1" opens "page?code=A1". A URL not ending in "=" opens at once, and an
        // empty URL only shows the notice.
        if (StringUtils.isNotEmpty(scrapUserModel.getJumpurl())) {
            if ("一物一码".equals(scrapUserModel.getModTitle())) {
                scanModel = scrapUserModel;
                // Passes null because no chooser dialog is open on this path.
                scanQuanxian(null);
            } else {
                if (scrapUserModel.getJumpurl().endsWith("=")) {
                    scanModel = scrapUserModel;
                    myDialogSrmsaoma("请选择您的" + scanModel.getModTitle() + "方式");
                } else {
                    OpenActUtils.openWmsUcWebActivity(mActivity, scrapUserModel.getJumpurl());
                }
            }
        } else {
            showInfoFialog("敬请期待");
        }
    }

    //自定义扫码方式框
    private void myDialogSrmsaoma(String message) {
        MyDialog_sap MyDialog_sap = new MyDialog_sap(mActivity, R.style.MyDialog,
                message, "扫码", "输入",
                new MyDialog_sap.DialogClickListener() {
                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        // The chooser is dismissed only once camera permission is confirmed, so it
                        // stays open behind the permission prompt.
                        scanQuanxian(dialog);
                    }

                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        // Opens the stored URL without any scanned value appended.
                        OpenActUtils.openWmsUcWebActivity(mActivity,scanModel.getJumpurl());
                    }

                    @Override
                    public void onguanbiBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        MyDialog_sap.show();
    }

    /*
     * 检测拍照权限
     * */
    private void scanQuanxian(final Dialog m_dialog) {
        // Without camera permission nothing is scanned here. Granting only issues the request, and
        // onPermissionsGranted is empty, so the user taps the module again to scan.
        if (!EasyPermissions.hasPermissions(mActivity, PermissionsUtils.PER_CAMERA)) {
            new AlertDialog.Builder(mActivity).setTitle("提示")
                    .setMessage("此功能需要获取相机权限应用于拍照功能，关闭则无法使用此功能")
                    .setNegativeButton("关闭", (dialog, which) -> {
                        dialog.cancel();
                    }).setPositiveButton("授权", (dialog, which) -> {
                dialog.cancel();
                setPerCamera();
            }).show();
        } else {
            if (m_dialog!=null){
                m_dialog.dismiss();
            }
            goCapture(SCAN_TAG);
        }
    }

    /*
     * 进入扫码
     * */
    public static final int SCAN_TAG = 0X16;

    private void goCapture(int tag) {
        Intent intent = new Intent(mActivity,CaptureActivity.class);
        ZxingConfig config =new ZxingConfig();
        config.setPlayBeep(false);//播放扫描声音
        config.setShake(false);//震动
        config.setShowAlbum(false);//显示图片按钮
        config.setFullScreenScan(true);//全屏扫描
        // The scanner reads its options from this extra. Beep, vibration and the album button are
        // off, and the scan area covers the full screen.
        intent.putExtra("zxingConfig",config);
        startActivityForResult(intent,tag);
    }

    /*
     * 权限申请 打开相机
     * */
    private void setPerCamera(){
        showDialogTopCamera();
        // Request code 0 marks a camera request; onPermissionsDenied branches on it.
        EasyPermissions.requestPermissions(this, "程序拍照需要获取相机权限，请授权给我们",0, PermissionsUtils.PER_CAMERA);
    }
    /*
     * 权限申请 打开文件存储
     * */
    private void setPerExternal(){
        showDialogTopFile();
        // Request code 1 marks a storage request. Within this file it is reached only from the
        // storage branch of onPermissionsDenied.
        EasyPermissions.requestPermissions(this, "程序选择图片照片需要获取文件读写权限，请授权给我们", 1, PermissionsUtils.getStoragePermissions());
    }




    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A login or logout changes the user whose modules are fetched, so the grid is
            // rebuilt.
            if ("BROADCAST_LOGIN_SUCCESS".equals(action) || "BROADCAST_LOGOUT_SUCCESS".equals(action)) {
                getHomeData();
            }
        }
    };



    /**
     * 功能：registerBroadcastReceiver 广播注册
     */
    private void registerBroadcastReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_LOGIN_SUCCESS");//登录成功
        intentFilter.addAction("BROADCAST_LOGOUT_SUCCESS");//退出成功
        // Registered on every onActivityCreated and unregistered in onDestroy.
        ReceiverUtils.registerReceiverCompat(mActivity,broadcastReceiver,intentFilter);
    }
    /*
     * 获取首页模块数据
     */
    private void getHomeData(){
        // mData is cleared when the response arrives. Both success and failure notify the adapter, so on
        // failure the grid ends up empty.
        GetWgappBasisList basisList = new GetWgappBasisList("2", Const.gz_userinfo.id);
        // Modules are requested for Const.gz_userinfo.id, so the grid reflects the current user.
        basisList.wmsTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                GetWgappBasisList response = (GetWgappBasisList) apiUtil;
                mData.clear();
                for (ScrapUserModel home : response.mResponse) {
                    // Parents without children are skipped. A parent with children becomes a
                    // header row followed by its children, each coloured by its index within that
                    // parent. For example, two children yield [header, child0 "#1d8fe1", child1
                    // "#f39826"].
                    if (home.getChildren().size()>0){
                        mData.add(new UserModelBean(true,home.getModTitle(),false));
                        for (int j = 0; j < home.getChildren().size(); j++) {
                            ScrapUserModel levelModel = home.getChildren().get(j);
                            levelModel.setImgcolor(imgcolor(j));
                            mData.add(new UserModelBean(levelModel));
                        }
                    }
                }
                applyReAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                mData.clear();
                applyReAdapter.notifyDataSetChanged();
            }
        });
    }

    // 给图片设置底色
    private String imgcolor(int i){
        // Index i picks a fixed colour for 0 to 15. For any other i the array access throws, the
        // exception is swallowed and the random pick made just before is kept. For example, i=3
        // gives "#f15a4a" and i=20 gives a random entry.
        String[] colors ={"#1d8fe1","#f39826","#29ab91","#f15a4a", "#29ab91","#1d8fe1","#f15a4a","#f39826","#1d8fe1","#f39826","#29ab91","#f15a4a", "#29ab91","#f39826","#f15a4a","#1d8fe1"};
        String  color = colors[new Random().nextInt(16)];
        try {
            color = colors[i];
        }catch (Exception e){}
        return color;
    }

//==================================================================================================================

    @Override
    public void  onActivityResult (int requestCode, int resultCode, @Nullable  Intent data){
        super.onActivityResult (requestCode,  resultCode,  data);
        // Only results from goCapture are handled. A cancelled or empty scan returns without
        // navigating.
        if (requestCode == SCAN_TAG){
            if (data != null){
                String srmcode = data.getStringExtra("codedContent");
                if (StringUtils.isNotEmpty(srmcode)){
                    // The scanned text is concatenated directly onto the jump URL of the module
                    // chosen before scanning.
                    OpenActUtils.openWmsUcWebActivity(mActivity,scanModel.getJumpurl()+srmcode );
                }
            }
        }
    }

    /*
     * 权限回调
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs before the result is forwarded, pairing with the showDialogTopCamera or
        // showDialogTopFile call made before each request.
        closeDialogTop();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /*
     * 权限回调-授权
     * */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanently denied permission can only be restored in system settings, so the settings
        // dialog is offered. Otherwise the user can retry the request with "授权".
        if (requestCode == 0) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).setTitle("提示").setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好").setNegativeButton("不行").build().show();
            } else {
                new AlertDialog.Builder(mActivity).setTitle("提示")
                        .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", (dialog, which) -> {
                            dialog.cancel();
                        }).setPositiveButton("授权", (dialog, which) -> {
                    dialog.cancel();
                    setPerCamera();
                }).show();
            }

        } else if (requestCode == 1) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).setTitle("提示").setRationale("您拒绝了文件读写权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好").setNegativeButton("不行").build().show();
            } else {
                new AlertDialog.Builder(mActivity).setTitle("提示")
                        .setMessage("您拒绝了文件读写权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", (dialog, which) -> {
                            dialog.cancel();
                        }).setPositiveButton("授权", (dialog, which) -> {
                    dialog.cancel();
                    setPerExternal();
                }).show();
            }
        }
    }
    /*
     * fragment销毁方法
     * */
    @Override
    public void onDestroy() {
        // Pairs with the registration in registerBroadcastReceiver.
        mActivity.unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
    /*
     * 视图销毁方法
     * */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
