/*
 * Opens app screens, in-app web pages and external links from a description. openActivity reads a
 * JSONObject's title and does one of three things: starts a native activity, opens
 * WorkFlowWebActivity, or first fetches UC and/or WMS tokens and appends them to the URL. The
 * three open…WebActivity helpers wrap a URL into such an object and route it through openActivity.
 * Token fetches need a non-empty Const.gz_userinfo.id and answer through UcTokenListener
 * callbacks. Errors appear as toasts, or through one static QMUITipDialog that showInfoFialog
 * replaces and dismisses after 1.5 seconds.
 */
package com.renvora.sdny.homett.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.uc.listener.UcTokenListener;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;
import com.renvora.sdny.homett.uc.utils.WmsTokenUtils;
import com.renvora.sdny.shichang.ui.activity.JingJiaJiaoYiQuActivity;
import com.renvora.sdny.shichang.ui.activity.MarketOrderManagerActivity;
import com.renvora.sdny.zhaotoubiao.ui.activity.BiddingOnlyWoFaqiActivity;
import com.renvora.sdny.zhaotoubiao.ui.activity.BiddingShenpiId4Activity;
import com.renvora.sdny.zhaotoubiao.ui.activity.BiddingsdnyJituanlistActivity;
import com.renvora.sdny.zhihuioa.ui.activity.AnomalyOneSelfActivity;
import com.renvora.sdny.zhihuioa.ui.activity.OAMainActivity;
import com.renvora.workflow.WorkFlowWebActivity;
import com.renvora.workflow.addshenpi.Add_WorkFlow_activity;
import com.renvora.workflow.wodebaoxiao.WodeBaoxiao_listdata_activity;
import com.renvora.workflow.wodechaosong.ChaoSong_workList_activity;
import com.renvora.workflow.wodefaqi.Wofaqi_workList_activity;
import com.renvora.workflow.wodeqianpi.Woqianpi_workList_activity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Iterator;

import org.json.JSONObject;

public class OpenActUtils {
    /**
     * 打开链接
     */
    public static void openUri(Context context,String url){
        try {
            // 直接打开链接
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            // resolveActivity returns null when no installed app handles the URI, so the chooser
            // is shown only when something can open the link.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
            }else{
                Tools.ShowToast(context,"链接错误或未安装浏览器");
            }
        } catch(Exception e) {
            // Any exception from parsing the URI or starting the activity ends in this toast
            // instead of propagating to the caller.
            Tools.ShowToast(context,"打开失败");
        }
    }

    /**
     * 获取UC的token并生成链接并打开
     */
    public static void openUcWebActivity(Activity context,String purl){
        try {
            // purl is placed into the JSON text as it is; a double quote or backslash in it makes
            // the JSONObject constructor throw, which shows the failure dialog.
            JSONObject path = new JSONObject("{\"title\":\"ucweb\",\"url\":\""+purl+"\"}");
            openActivity(context,path);
        } catch (Exception e) {
            OpenActUtils.showInfoFialog(context,"打开页面失败");
        }

    }

    /**
     * 打开物流页面
     */
    public static void openWmsWebActivity(Activity context,String purl){
        try {
            JSONObject path = new JSONObject("{\"title\":\"wmsweb\",\"url\":\""+purl+"\"}");
            openActivity(context,path);
        } catch (Exception e) {
            OpenActUtils.showInfoFialog(context,"打开页面失败");
        }
    }

    /**
     * 打开带UC token的物流页面
     */
    public static void openWmsUcWebActivity(Activity context,String purl){
        try {
            JSONObject path = new JSONObject("{\"title\":\"wmsucweb\",\"url\":\""+purl+"\"}");
            openActivity(context,path);
        } catch (Exception e) {
            OpenActUtils.showInfoFialog(context,"打开页面失败");
        }

    }

    /**
     * 直接打开WebView页面
     */
    public static void openWeb(Context context,String url){
        openWeb(context,url,"",false);
    }

    /**
     * 打开WebView页面
     */
    public static void openWeb(Context context,String url,String toptitle,boolean istop){
        Intent intent = new Intent(context, WorkFlowWebActivity.class);
        // Full http or https URLs pass through unchanged. A path such as "/news/1" is appended to
        // the fixed host instead.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            intent.putExtra("url", url);
        }else{
            intent.putExtra("url", "https://app.service.example" + url);
        }
        intent.putExtra("title", toptitle);
        // The activity receives the title-bar flag as the string "1" or "0", not as a boolean.
        intent.putExtra("isTitle",istop?"1":"0");
        context.startActivity(intent);
    }

    /**
     * 打开页面
     */
    public static void openActivity(Activity activity,JSONObject actobj){
        if(actobj==null){
            Tools.ShowToast("打开页面失败");
            return;
        }
        String title = actobj.optString("title");
        // An empty title only shows a toast and does not return. Matching continues, so an object
        // with actType "yuanandroid" still opens, and any other object shows a second toast from
        // the final branch.
        if(StringUtils.isEmpty(title)){
            Tools.ShowToast("获取页面失败");
        }
        // These three titles fetch tokens asynchronously; the page opens later, from the token
        // callback.
        if("ucweb".equals(title)){
            getUcToken(activity,actobj.optString("url"));
        }else if("wmsweb".equals(title)){
            getWmsToken(activity,actobj.optString("url"));
        }else if("wmsucweb".equals(title)){
            getWmsUcToken(activity,actobj.optString("url"));
        }else if("证书我的发起".equals(title)){
            Intent intent = new Intent(activity, BiddingOnlyWoFaqiActivity.class);
            activity.startActivity(intent);
        }
        else if("证书我审批的".equals(title)){
            Intent intent = new Intent(activity, BiddingShenpiId4Activity.class);
            activity.startActivity(intent);
        }
        else if("证书集团记录".equals(title)){
            Intent intent = new Intent(activity, BiddingsdnyJituanlistActivity.class);
            activity.startActivity(intent);
        }
        else if("OAOA办公".equals(title)){
            Intent intent = new Intent(activity, OAMainActivity.class);
            activity.startActivity(intent);
        }
        else if("OA我发起的".equals(title)){
            Intent intent = new Intent(activity, Wofaqi_workList_activity.class);
            // The optional "paths" object is copied into string extras by setExtra.
            activity.startActivity(setExtra(intent,actobj.optJSONObject("paths")));
        }
        else if("OA我签批的".equals(title)||"OA我审批的".equals(title)){
            Intent intent = new Intent(activity, Woqianpi_workList_activity.class);
            activity.startActivity(setExtra(intent,actobj.optJSONObject("paths")));
        }
        else if("OA我报销的".equals(title)){
            Intent intent = new Intent(activity, WodeBaoxiao_listdata_activity.class);
            activity.startActivity(intent);
        }
        else if("OA我抄送的".equals(title)){
            Intent intent = new Intent(activity, ChaoSong_workList_activity.class);
            activity.startActivity(setExtra(intent,actobj.optJSONObject("paths")));
        }
        else if("OA用车申请".equals(title)){
            // This branch and the 来宾接待 branch below start the same activity and differ only in the
            // ParentId and MenuName extras.
            Intent intent = new Intent(activity, Add_WorkFlow_activity.class);
            intent.putExtra("ParentId", "4");
            intent.putExtra("MenuName", "用车申请");
            activity.startActivity(intent);
        }
        else if("OA来宾接待".equals(title)){
            Intent intent = new Intent(activity, Add_WorkFlow_activity.class);
            intent.putExtra("ParentId", "2");
            intent.putExtra("MenuName", "来宾接待");
            activity.startActivity(intent);
        }
        else if("OA个人异常".equals(title)){
            Intent intent = new Intent(activity, AnomalyOneSelfActivity.class);
            intent.putExtra("type", "2");
            intent.putExtra("title","个人异常");
            activity.startActivity(intent);
        }
        else if("竞价场次详情".equals(title)){
            // This title only shows a toast; no screen is opened.
            Tools.ShowToast("请在干将APP中打开");
        }
        else if("竞价交易列表".equals(title)){
            activity.startActivity(setExtra(new Intent(activity, JingJiaJiaoYiQuActivity.class),actobj.optJSONObject("paths")));
        }
        else if("竞价订单列表".equals(title)){
            activity.startActivity(setExtra(new Intent(activity, MarketOrderManagerActivity.class),actobj.optJSONObject("paths")));
        }
        else if("webview".equals(title)){
            String url = actobj.optString("url");
            if(StringUtils.isEmpty(url)){
                Tools.ShowToast("打开页面失败");
                return;
            }
            // istop is true only when the value is exactly "1"; a missing toptitle gives an empty
            // string from optString.
            openWeb(activity,url,actobj.optString("toptitle"),"1".equals(actobj.optString("istop")));
        }
        else if("yuanandroid".equals(actobj.optString("actType"))){
            String classStr  = actobj.optString("class");
            try {
                Class cls = Class.forName(classStr);
                activity.startActivity(setExtra(new Intent(activity, cls),actobj.optJSONObject("paths")));
            } catch (ClassNotFoundException e) {
                PrintUtils.printStackTrace(e);
                Tools.ShowToast("打开页面失败");
            }
        }else{
            Tools.ShowToast("打开页面失败");
        }
    }

    /**
     * 获取物流token并添加到链接里
     */
    public static void getWmsToken(Activity mActivity,String url){
        // Without a logged-in user id, the dialog is shown and no token request is made.
        if(StringUtils.isEmpty(Const.gz_userinfo.id)){
            showInfoFialog(mActivity,"登录后使用");
            return;
        }
        new WmsTokenUtils(mActivity, new UcTokenListener() {
            @Override
            public void success(AuthToken authToken) {
                // If the URL already has a query, as in "page?x=1", the token follows "&".
                // Otherwise it follows "?", giving "page?wmsacctoken=…".
                if(StringUtils.isNotEmpty(url)){
                    String joinstr = "&";
                    if(!url.contains("?")){
                        joinstr = "?";
                    }
                    openWeb(mActivity,url+joinstr+"wmsacctoken="+authToken.getAccess_token(),"",false);
                }else{
                    OpenActUtils.showInfoFialog(mActivity,"打开失败");
                }
            }

            @Override
            public void failure() {
                OpenActUtils.showInfoFialog(mActivity,"打开失败");
            }
        });
    }

    /**
     * 获取UC token并添加到链接里
     */
    public static void getUcToken(Activity mActivity,String url){
        if(StringUtils.isEmpty(Const.gz_userinfo.id)){
            showInfoFialog(mActivity,"登录后使用");
            return;
        }
        new UcTokenUtils(mActivity, new UcTokenListener() {
            @Override
            public void success(AuthToken authToken) {
                if(StringUtils.isNotEmpty(url)){
                    String joinstr = "&";
                    if(!url.contains("?")){
                        joinstr = "?";
                    }
                    // Both the UC access token and the refresh token are added to the URL.
                    openWeb(mActivity,url+joinstr+"ucacctoken="+authToken.getAccess_token()+"&ucreftoken="+authToken.getRefresh_token(),"",false);
                }else{
                    OpenActUtils.showInfoFialog(mActivity,"获取用户信息失败请重新登录");
                }
            }

            @Override
            public void failure() {
                OpenActUtils.showInfoFialog(mActivity,"获取用户信息失败请重新登录");
            }
        });
    }

    /**
     * 获取UC和物流token并添加到链接上
     */
    public static void getWmsUcToken(Activity mActivity,String url){
        if(StringUtils.isEmpty(Const.gz_userinfo.id)){
            showInfoFialog(mActivity,"登录后使用");
            return;
        }
        new UcTokenUtils(mActivity, new UcTokenListener() {
            @Override
            public void success(AuthToken UcToken) {
                if(StringUtils.isEmpty(url)){
                    OpenActUtils.showInfoFialog(mActivity,"获取用户信息失败请重新登录");
                    return;
                }
                // The WMS token is requested only after the UC token arrives, so a failure at
                // either step shows the same dialog and opens nothing.
                new WmsTokenUtils(mActivity, new UcTokenListener() {
                    @Override
                    public void success(AuthToken authToken) {
                        String joinstr = "&";
                        if(!url.contains("?")){
                            joinstr = "?";
                        }
                        // Both access tokens go into one URL. The UC refresh token is not included
                        // here.
                        openWeb(mActivity,url+joinstr+"wmsacctoken="+authToken.getAccess_token()+"&ucacctoken="+UcToken.getAccess_token(),"",false);
                    }

                    @Override
                    public void failure() {
                        OpenActUtils.showInfoFialog(mActivity,"获取用户信息失败请重新登录");
                    }
                });
            }

            @Override
            public void failure() {
                OpenActUtils.showInfoFialog(mActivity,"获取用户信息失败请重新登录");
            }
        });
    }

    /**
     * 设置页面传参
     */
    private static Intent setExtra(Intent intent, JSONObject obj){
        if(obj!=null){
            // Every value is stored with optString, so numbers and booleans arrive as text; for
            // example, 3 becomes "3". A null object leaves the intent unchanged.
            Iterator<String> keys = obj.keys();
            while(keys.hasNext()){
                String key = keys.next();
                intent.putExtra(key,obj.optString(key));
            }
        }
        return intent;
    }


    ////////////////弹窗功能/////////////////
    private static QMUITipDialog tipDialog;

    /**
     * 显示失败
     */
    public static void showInfoFialog(Activity activity,String msg) {
        // Any dialog already showing is dismissed before the field is replaced, so only one tip
        // dialog is visible at a time.
        closeProgressDialog();
        tipDialog = new QMUITipDialog.Builder(activity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(msg)
                .create();
        tipDialog.show();

        // The dialog is captured in a local variable, so the delayed task dismisses this dialog
        // even if a later call has replaced the field.
        final QMUITipDialog dialog = tipDialog;
        // Handler() uses the calling thread's looper, so this method must be called on a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(() -> {
            dialog.dismiss();
            // The field is cleared only if it still points to this dialog, so a newer dialog shown
            // within the 1.5 seconds stays reachable by closeProgressDialog.
            if (tipDialog == dialog) {
                tipDialog = null;
            }
        }, 1500);
    }

    /**
     * 关闭
     */
    public static void closeProgressDialog() {
        // The dialog is dismissed but the reference is kept; the next showInfoFialog replaces it.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }
}
