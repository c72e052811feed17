package com.renvora.sdny.newui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renvora.jngs.activity.MyDialog_tishi;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.fugaiyindao.iconroundinfo;
import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanguanli.GetJiaRuPririVex;
import com.renvora.sdny.shangquanguanli.GetQuxiaoPririVex;
import com.renvora.sdny.shangquanguanli.MyGuanZhuPririVex_activity;
import com.renvora.sdny.shangquanguanli.getguanzhushangquanData;
import com.renvora.sdny.shangquanlist.getshangquanlistData;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fragment listing circles (商圈): circles the user may be interested in and circles the user
 * follows. It also handles follow and unfollow requests, the guide-icon targets and the camera and
 * storage permission flow. Request codes 0 (camera) and 1 (storage) are shared between the
 * requests and onPermissionsDenied.
 */
public class NewPririvex_MainFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks{
    private Dialog progressDialog = null;
    private String strCurrentPage = "1";
    private LinearLayout chuangjianshangquan_l;
    private LinearLayout wodeshangquan_l;
    private LinearLayout generalshangquanicon;
    private LinearLayout woguanzhude_l;
    private LinearLayout kenengganxingqude_l;

    /**
     * Rebuilds the interest list: clears the container, adds the header item first, then one row
     * per entry in list order. An empty list leaves only the header.
     */
    private void creatganxingquView(final ArrayList<singleshangquandata> shangquanlist) {
        kenengganxingqude_l = (LinearLayout) mActivity.findViewById(R.id.kenengganxingqude_l);
        kenengganxingqude_l.removeAllViews(); // 先清除所有子view

        View kenengganxingqude_item = LayoutInflater.from(mActivity).inflate(R.layout.woganxingqudesq_item, null);
        kenengganxingqude_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        kenengganxingqude_l.addView(kenengganxingqude_item);
        // Each row's listeners close over their own final shangquandata, so a tap always refers to
        // the row's own entry.
        for (int i = 0; i < shangquanlist.size(); i++) {


            final singleshangquandata shangquandata = shangquanlist.get(i);
            View wdsid_item = LayoutInflater.from(mActivity).inflate(R.layout.wgzdshangquan_list_item, null);
            wdsid_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Id "1" opens Nengyuanshangquan_activity; every other id opens the generic
                    // detail screen. Both receive the entry under the key "shangquandata".
                    if ("1".equals(shangquandata.id)) {
                        Intent nengyuanshangquan_intent = new Intent(mActivity, Nengyuanshangquan_activity.class);
                        Bundle mRadicalBundle_pririvex = new Bundle();
                        mRadicalBundle_pririvex.putSerializable("shangquandata", shangquandata);
                        nengyuanshangquan_intent.putExtras(mRadicalBundle_pririvex);
                        startActivity(nengyuanshangquan_intent);
                    } else {
                        Intent shangquanxiangqingItent = new Intent(mActivity, ShangQuanxiangqing_main_activity.class);
                        Bundle bundle_pririvex = new Bundle();
                        bundle_pririvex.putSerializable("shangquandata", shangquandata);
                        shangquanxiangqingItent.putExtras(bundle_pririvex);
                        startActivity(shangquanxiangqingItent);
                    }
                }
            });

            ImageView img_top = wdsid_item.findViewById(R.id.img_top);
            YuanView yuan_view = wdsid_item.findViewById(R.id.yuan_view);
            yuan_view.setViewSize(27);
            TextView text_top = wdsid_item.findViewById(R.id.text_top);
            // The badge shows the first character of the name, or "圈" when the name is empty.
            if (shangquandata.sq_name.length() != 0) {
                text_top.setText(shangquandata.sq_name.substring(0, 1));
            } else {
                text_top.setText("圈");
            }

            if (!"".equals(shangquandata.leftviewcolor)) {
                yuan_view.setViewcolor(shangquandata.leftviewcolor);
            }
            // With no thumbnail the letter badge is kept; otherwise the image is downloaded
            // asynchronously into img_top, with the badge views passed along.
            if (!"".equals(shangquandata.suolv_img)) {
                String suolvimageurl = "https://files.example/" + shangquandata.suolv_img;
                new DownLoadPic_shangquantouxiang(mActivity, suolvimageurl, img_top, yuan_view, text_top).execute();
            }


            // Only the value "0" hides the verification icon; any other value leaves it as the
            // layout defines it.
            if ("0".equals(shangquandata.is_renzheng)) {
                ImageView renzheng = wdsid_item.findViewById(R.id.renzheng);
                renzheng.setVisibility(View.GONE); //view设置不可见，并且不占用空间; 如果要设置不可见，但仍旧占用空间，需要设置成View.INVISIBLE
            }


            TextView shangquanmingcheng_text = wdsid_item.findViewById(R.id.shangquanmingcheng_text);
            shangquanmingcheng_text.setText(shangquandata.sq_name);

            TextView leibie_text = wdsid_item.findViewById(R.id.leibie_text);
            // An empty category removes the label from the layout. Empty material type or address
            // keep the layout's default text instead.
            if (!"".equals(shangquandata.apply_hylb_name)) {
                leibie_text.setText(shangquandata.apply_hylb_name);
            } else {
                leibie_text.setVisibility(View.GONE);
            }
            TextView wuzifenlei_text = wdsid_item.findViewById(R.id.wuzifenlei_text);
            if (!"".equals(shangquandata.apply_splx_shortname)) {
                wuzifenlei_text.setText(shangquandata.apply_splx_shortname);
            }

            TextView dizhi_text2 = wdsid_item.findViewById(R.id.dizhi_text);
            if (!"".equals(shangquandata.sq_address)) {
                dizhi_text2.setText(shangquandata.sq_address);
            }


            RelativeLayout guanzhu_r = wdsid_item.findViewById(R.id.guanzhu_r);
            // Follow state is checked again at tap time. Already followed asks for confirmation
            // before unfollowing; otherwise the follow request is sent at once.
            guanzhu_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断已关注还是加关注
                    if (Const.wodeguanzhu_sq.containsKey(shangquandata.id)) {
                        Mydialog_quxiaoguanzhu("确定不再关注？", "确定", "取消", shangquandata.id);
                    } else {
                        guanzhushangquan(shangquandata.id);
                    }
                }
            });
            ImageView guanzhu_img = wdsid_item.findViewById(R.id.guanzhu_img);
            TextView guanzhu_text = wdsid_item.findViewById(R.id.guanzhu_text);
            // The follow button is hidden on circles created by the current user.
            if (shangquandata.usr_id.equals(Const.gz_userinfo.id)) {
                guanzhu_r.setVisibility(View.GONE);
            }
            // The shown follow state is taken from Const.wodeguanzhu_sq when the row is built, so
            // it changes on screen only when the list is rebuilt.
            if (Const.wodeguanzhu_sq.containsKey(shangquandata.id)) {
                guanzhu_img.setImageResource(R.drawable.yiguanzhu);
                guanzhu_text.setText("已关注");
                guanzhu_text.setTextColor(Color.parseColor("#969696"));
            } else {
                guanzhu_img.setImageResource(R.drawable.jiaguanzhu);
                guanzhu_text.setText("加关注");
                guanzhu_text.setTextColor(Color.parseColor("#ff8200"));
            }

            // The row carries its entry as the tag for code that reads it back from the view.
            wdsid_item.setTag(shangquandata);
            kenengganxingqude_l.addView(wdsid_item);
        }
    }

    /**
     * Rebuilds the followed list in the same order as the interest list: header first, then one
     * row per entry. Unlike the interest list, the follow button stays visible on the user's own
     * circles.
     */
    private void creatwodeguanzhuView(final ArrayList<singleshangquandata> shangquanlist) {
        try {
            woguanzhude_l.removeAllViews();
        } catch (Exception e) {
        }

        View wodeguanzhu_item = LayoutInflater.from(mActivity).inflate(R.layout.woguanzhudeshangquan_item, null);
        wodeguanzhu_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty user id means not logged in, so the header shows a prompt instead of
                // opening the full followed list.
                if ("".equals(Const.gz_userinfo.id)) {
                    showInfoFialog("请登录后使用！");
                } else {
                    Intent woguanzhuintent = new Intent(mActivity, MyGuanZhuPririVex_activity.class);
                    startActivity(woguanzhuintent);
                }

            }
        });
        woguanzhude_l.addView(wodeguanzhu_item);
        for (int i = 0; i < shangquanlist.size(); i++) {


            final singleshangquandata shangquandata = shangquanlist.get(i);
            View wdsid_item = LayoutInflater.from(mActivity).inflate(R.layout.wgzdshangquan_list_item, null);
            wdsid_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(shangquandata.id)) {
                        Intent nengyuanshangquan_intent = new Intent(mActivity, Nengyuanshangquan_activity.class);
                        Bundle mRadicalBundle_pririvex = new Bundle();
                        mRadicalBundle_pririvex.putSerializable("shangquandata", shangquandata);
                        nengyuanshangquan_intent.putExtras(mRadicalBundle_pririvex);
                        startActivity(nengyuanshangquan_intent);
                    } else {

                        Intent shangquanxiangqingItent = new Intent(mActivity, ShangQuanxiangqing_main_activity.class);
                        Bundle bundle_pririvex = new Bundle();
                        bundle_pririvex.putSerializable("shangquandata", shangquandata);
                        shangquanxiangqingItent.putExtras(bundle_pririvex);
                        startActivity(shangquanxiangqingItent);
                    }
                }
            });

            ImageView img_top = wdsid_item.findViewById(R.id.img_top);
            YuanView yuan_view = wdsid_item.findViewById(R.id.yuan_view);
            yuan_view.setViewSize(27);
            TextView text_top = wdsid_item.findViewById(R.id.text_top);
            if (shangquandata.sq_name.length() != 0) {
                text_top.setText(shangquandata.sq_name.substring(0, 1));
            } else {
                text_top.setText("圈");
            }

            if (!"".equals(shangquandata.leftviewcolor)) {
                yuan_view.setViewcolor(shangquandata.leftviewcolor);
            }
            if (!"".equals(shangquandata.suolv_img)) {
                String suolvimageurl = "https://files.example/" + shangquandata.suolv_img;
                new DownLoadPic_shangquantouxiang(mActivity, suolvimageurl, img_top, yuan_view, text_top).execute();
            }


            if ("0".equals(shangquandata.is_renzheng)) {
                ImageView renzheng = wdsid_item.findViewById(R.id.renzheng);
                renzheng.setVisibility(View.GONE); //view设置不可见，并且不占用空间; 如果要设置不可见，但仍旧占用空间，需要设置成View.INVISIBLE
            }


            TextView shangquanmingcheng_text = wdsid_item.findViewById(R.id.shangquanmingcheng_text);
            shangquanmingcheng_text.setText(shangquandata.sq_name);

            TextView leibie_text = wdsid_item.findViewById(R.id.leibie_text);
            if (!"".equals(shangquandata.apply_hylb_name)) {
                leibie_text.setText(shangquandata.apply_hylb_name);
            } else {
                leibie_text.setVisibility(View.GONE);
            }
            TextView wuzifenlei_text = wdsid_item.findViewById(R.id.wuzifenlei_text);
            if (!"".equals(shangquandata.apply_splx_shortname)) {
                wuzifenlei_text.setText(shangquandata.apply_splx_shortname);
            }

            TextView dizhi_text2 = wdsid_item.findViewById(R.id.dizhi_text);
            if (!"".equals(shangquandata.sq_address)) {
                dizhi_text2.setText(shangquandata.sq_address);
            }


            RelativeLayout guanzhu_r = wdsid_item.findViewById(R.id.guanzhu_r);
            guanzhu_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断已关注还是加关注
                    if (Const.wodeguanzhu_sq.containsKey(shangquandata.id)) {
                        Mydialog_quxiaoguanzhu("确定不再关注？", "确定", "取消", shangquandata.id);
                    } else {
                        guanzhushangquan(shangquandata.id);
                    }
                }
            });
            ImageView guanzhu_img = wdsid_item.findViewById(R.id.guanzhu_img);
            TextView guanzhu_text = wdsid_item.findViewById(R.id.guanzhu_text);

            if (Const.wodeguanzhu_sq.containsKey(shangquandata.id)) {
                guanzhu_img.setImageResource(R.drawable.yiguanzhu);
                guanzhu_text.setText("已关注");
                guanzhu_text.setTextColor(Color.parseColor("#969696"));
            } else {
                guanzhu_img.setImageResource(R.drawable.jiaguanzhu);
                guanzhu_text.setText("加关注");
                guanzhu_text.setTextColor(Color.parseColor("#ff8200"));
            }

            wdsid_item.setTag(shangquandata);
            woguanzhude_l.addView(wdsid_item);
        }
    }

    // region 整合提示
    public void showProgressDialog(String title, String msg) {
        // The title is ignored. Each call replaces the stored dialog, so closeProgressDialog
        // dismisses only the most recently shown one.
        progressDialog = Tools.createLoadingDialog(mActivity, msg);
        progressDialog.show();
    }

    // 关闭进度提示框
    @Override
    public void closeProgressDialog() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    public void setProgressMessage(String msg) {
        // Does nothing unless a progress dialog is currently showing. The message view is looked
        // up by the resource name "tipTextView".
        if (progressDialog == null || !progressDialog.isShowing()) return;

        TextView msgTextView = (TextView) progressDialog.findViewById(ResourceUtils.getId(mActivity, "tipTextView"));
        msgTextView.setText(msg);
    }

    // endregion

    protected void guanzhushangquan(String shangquanid) {
        // The progress dialog is shown before the request starts; the result arrives later on
        // guanzhuHandler.
        showProgressDialog("", "关注中...");
        GetJiaRuPririVex getJiaRuPririVex = new GetJiaRuPririVex();
        getJiaRuPririVex.sqid = shangquanid;
        getJiaRuPririVex.dataHandler = guanzhuHandler;
        getJiaRuPririVex.RunDataAsync();
    }

    protected void getquxiaoshangquan(String shangquanid) {
        // Same pattern as following, with the result delivered to quxiaoguanzhuHandler.
        showProgressDialog("", "取消关注中...");
        GetQuxiaoPririVex getquxiaoshangquan = new GetQuxiaoPririVex();
        getquxiaoshangquan.sqid = shangquanid;
        getquxiaoshangquan.dataHandler = quxiaoguanzhuHandler;
        getquxiaoshangquan.RunDataAsync();
    }

    private void Mydialog_quxiaoguanzhu(String tip_content, String top_text, String bottom_text, String shangquanid) {

        // The top button confirms the unfollow and the bottom button only closes the dialog.
        new MyDialog_tishi(mActivity, tip_content, top_text, bottom_text,
                R.style.MyDialog_xingbie,
                new MyDialog_tishi.DialogClickListener() {
                    @Override
                    public void onTopBtnClick(Dialog dialog) {
                        getquxiaoshangquan(shangquanid);
                        dialog.dismiss();
                    }

                    @Override
                    public void onBottomBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public void getmyguanzhuData() {
        // Loads followed circles only for a logged-in user (non-empty id); otherwise nothing is
        // requested and GuanZhuDataHandler receives nothing.
        if (!"".equals(Const.gz_userinfo.id)) {
            getguanzhushangquanData guanzhudata = new getguanzhushangquanData();
            guanzhudata.user_id = Const.gz_userinfo.id;
            guanzhudata.dataHandler = GuanZhuDataHandler;
            guanzhudata.currentPage = strCurrentPage;
            guanzhudata.withselfcreate = "0";
            guanzhudata.RunDataAsync();
        }
    }

    public void getCooperationData() {
        // Uses the same strCurrentPage as the followed list; results go to XingquDataHandler.
        getshangquanlistData fetchData = new getshangquanlistData();
        fetchData.dataHandler = XingquDataHandler;
        fetchData.currentPage = strCurrentPage;
        fetchData.RunDataAsync();
    }

    /**
     * Returns str[i] for i from 0 to 7, otherwise a random entry. For example, i = 2 gives
     * "#adc882". For i = 9 or i = -1 the index exception is caught and the random pick stays.
     */
    private String suijicolor(int i) {
        String[] str = {"#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263"};
        Random random = new Random();
        int j = random.nextInt(8);
        String backgroundcolor = str[j];
        try {
            backgroundcolor = str[i];
        } catch (Exception exe) {

        }

        return backgroundcolor;
    }

    public iconroundinfo[] DingWeiIconArr(int recordtag) {
        // recordtag must be at least 1, because slot 0 is always written. Slots after 0 stay null.
        iconroundinfo[] resultIconRecord = new iconroundinfo[recordtag];

        chuangjianshangquan_l = (LinearLayout) mActivity.findViewById(R.id.chuangjianshangquan_l);
        // Also records this view as the current guide target in generalshangquanicon.
        generalshangquanicon = chuangjianshangquan_l;
        iconroundinfo item = new iconroundinfo();
        item.targetView = chuangjianshangquan_l;
        item.nTop = 0;
        item.strTitle = null;
        item.strContent = "点我创建属于自己的圈子吧";
        resultIconRecord[0] = item;

        return resultIconRecord;
    }

    public iconroundinfo[] DingWeiIconWodeShanQuanArr(int recordtag) {
        iconroundinfo[] resultIconRecord = new iconroundinfo[recordtag];

        // Same contract as DingWeiIconArr: recordtag of at least 1, only slot 0 filled. The hint
        // is placed with direction and gravity 2 and a right offset of 40.
        wodeshangquan_l = (LinearLayout) mActivity.findViewById(R.id.wodeshangquan_l);
        generalshangquanicon = wodeshangquan_l;
        iconroundinfo item = new iconroundinfo();
        item.targetView = wodeshangquan_l;
        item.nTop = 0;
        item.ntitleDirect = 2;
        item.ntitleGravity = 2;
        item.nRight = 40;
        item.strTitle = null;
        item.strContent = "点我查看自己的商圈吧";
        resultIconRecord[0] = item;

        return resultIconRecord;
    }

    /**
     * Same rule as suijicolor over 16 entries. For example, i = 3 gives "#f15a4a"; indexes outside
     * 0 to 15 fall back to a random entry.
     */
    private String imgcolor(int i) {
        String[] str = {"#1d8fe1", "#f39826", "#29ab91", "#f15a4a", "#29ab91", "#1d8fe1", "#f15a4a", "#f39826",
                "#1d8fe1", "#f39826", "#29ab91", "#f15a4a", "#29ab91", "#f39826", "#f15a4a", "#1d8fe1"};
        Random random = new Random();
        int j = random.nextInt(16);
        String backgroundcolor = str[j];
        try {
            backgroundcolor = str[i];
        } catch (Exception exe) {

        }
        return backgroundcolor;
    }


    //----------------------------------------------------------------------------------------------------

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The receiver is unregistered only when set.
        if (BoradcastReceiver != null)
            mActivity.unregisterReceiver(BoradcastReceiver);

        // Pending messages on every handler are dropped so that no queued result touches this
        // fragment's views after destroy.
        saveCangkuHandler.removeCallbacksAndMessages(null);
        getTypeHandler.removeCallbacksAndMessages(null);
        GuanZhuDataHandler.removeCallbacksAndMessages(null);
        DingdanhaoShouhuolishiHandler.removeCallbacksAndMessages(null);
        XingquDataHandler.removeCallbacksAndMessages(null);
        quxiaoguanzhuHandler.removeCallbacksAndMessages(null);
        ShouhuolishiHandler.removeCallbacksAndMessages(null);
        guanzhuHandler.removeCallbacksAndMessages(null);
        beirenzhengHandler.removeCallbacksAndMessages(null);
        getCangkuShenpiHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Incoming arguments are discarded, so getArguments never returns the bundle passed here.
     */
    @Override
    public void setArguments(Bundle bundle) {
        // 忽略传入的参数
    }
    private void setPerCamera() {
        //打开拍照提示
        showDialogTopCamera();
        //申请相机权限
        EasyPermissions.requestPermissions(this, "程序拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
    }
    private void setPerExternal() {
        //打开文件读写提示
        showDialogTopFile();
        // Request code 1 must match the storage branch in onPermissionsDenied.
        EasyPermissions.requestPermissions(this, "程序选择图片照片需要获取文件读写权限，请授权给我们", 1, PermissionsUtils.getStoragePermissions());
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The hint is closed before EasyPermissions dispatches to onPermissionsGranted or
        // onPermissionsDenied.
        closeDialogTop();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Permanently denied permissions can only be changed in system settings, so that case
        // offers the settings screen. Otherwise the user may request again, which re-runs
        // setPerCamera, including its top hint.
        if (requestCode == 0) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("提示")
                        .setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build()
                        .show();
            } else {
                new AlertDialog.Builder(mActivity)
                        .setTitle("提示")
                        .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                setPerCamera();
                            }
                        })
                        .show();
            }
        }else if (requestCode == 1) {
            // Storage follows the same two paths as the camera, re-running setPerExternal on "授权".
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("提示")
                        .setRationale("您拒绝了文件读写权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build()
                        .show();
            } else {
                new AlertDialog.Builder(mActivity)
                        .setTitle("提示")
                        .setMessage("您拒绝了文件读写权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                setPerExternal();
                            }
                        })
                        .show();
            }
        }
    }
}
