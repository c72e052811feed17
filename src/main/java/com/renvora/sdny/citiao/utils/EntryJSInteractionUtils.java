/*
 * Methods exposed to page JavaScript that turn calls from the page into app actions: some open
 * activities with the passed ids, one checks edit permission before opening the editor, and the
 * filter methods broadcast the chosen values. editEntry stores the entry id in detailID and starts
 * an asynchronous permission check whose result arrives in checkHandler, which then reads that
 * stored id, so a second editEntry before the result replaces the id the editor receives. Every
 * method starts activities or broadcasts through the Activity given to the constructor.
 */
package com.renvora.sdny.citiao.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.dataopt.CheckUserUpdateEntryPermission;
import com.renvora.sdny.citiao.ui.activity.EntryAddActivity;
import com.renvora.sdny.citiao.ui.activity.EntryContributorsActivity;
import com.renvora.sdny.citiao.ui.activity.EntryWebActivity;
import com.renvora.sdny.gerenzhuye.Gerenzhuye_main_activity;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;

public class EntryJSInteractionUtils {

    private final String TAG = getClass().getSimpleName();

    private String detailID;

    /**
     * Created with no Looper argument, so handleMessage runs on the looper of the thread that
     * built this object.
     */
    private Handler checkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with arg1 0 and a non-empty string are acted on; "1,2" and "2" open
            // the editor in update mode with the stored detailID, while "1" and any other string
            // show the no-permission toast.
            if (msg.arg1 == 0) {
                String data = (String) msg.obj;
                if (!TextUtils.isEmpty(data)) {
                    if (data.equals("1,2")) {
                        Intent intent = new Intent(activity, EntryAddActivity.class);
                        intent.putExtra("isupdate", true);
                        intent.putExtra("data", detailID);
                        activity.startActivity(intent);
                    } else if (data.equals("1")) {
                        Tools.ShowToast("您没有词条修改权限");
                    } else if (data.equals("2")) {
                        Intent intent = new Intent(activity, EntryAddActivity.class);
                        intent.putExtra("isupdate", true);
                        intent.putExtra("data", detailID);
                        activity.startActivity(intent);
                    } else {
                        Tools.ShowToast("您没有词条修改权限");
                    }
                }
            }
        }
    };


    private Activity activity;

    public EntryJSInteractionUtils(Activity activity) {
        this.activity = activity;
        // The permission checker is made once here and reused by every editEntry call.
        checkUserUpdateEntryPermission = new CheckUserUpdateEntryPermission();
    }

    @JavascriptInterface
    public void goEntryContributorsMore(String data) {
        Tools.ShowToast(data);
        Intent intent = new Intent(activity, EntryContributorsActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void goEntryContributors(String uid) {
        Intent intent = new Intent(activity, Gerenzhuye_main_activity.class);
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }

    private CheckUserUpdateEntryPermission checkUserUpdateEntryPermission;

    private void checkPermission() {
        // The handler is set before the check is started so that the check's result can reach
        // checkHandler.
        checkUserUpdateEntryPermission.dataHandler = checkHandler;
        checkUserUpdateEntryPermission.RunDataAsync();
    }

    @JavascriptInterface
    public void editEntry(String data) {
        detailID = data;
        checkPermission();
    }

    @JavascriptInterface
    public void goPririVex(String data) {
        Intent intent = new Intent(activity, ShangQuanxiangqing_main_activity.class);
        singleshangquandata sharedata = new singleshangquandata();
        sharedata.id = data;
        // The page supplies only the item id; the user id and account are taken from
        // Const.gz_userinfo.
        sharedata.usr_id = Const.gz_userinfo.id;
        sharedata.usr_account = Const.gz_userinfo.usr_account;
        intent.putExtra("shangquandata", sharedata);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void showEntry(String id, String title) {
        Intent intent = new Intent(activity, EntryWebActivity.class);
        intent.putExtra("TITLE",title);
        intent.putExtra("ID",id);
        // The detail page URL is built from the entry id and the current user id; for id 42 and
        // user id 7 it ends in ?detailid=42&uid=7.
        intent.putExtra("URL", "https://entry.example/citiao/citiao_detailphone.html?detailid=" + id + "&uid=" + Const.gz_userinfo.id);
        activity.startActivity(intent);
    }

   //======  筛选条件  ===========================================
    //时间 开始，结束

    @JavascriptInterface
    public void GetDate(String kaishitime,String jieshutime){
        // Each filter method copies its arguments into a Bundle under keys equal to the parameter
        // names and broadcasts it with its own action string, so receivers must read those exact
        // keys.
        Bundle bundle = new Bundle();
        bundle.putString("kaishitime",kaishitime);
        bundle.putString("jieshutime",jieshutime);

        Tools.SendBroadCast(activity,"BROADCAST_TIME_SELECTED",bundle);
    }
    //物资
    @JavascriptInterface
    public void GetWuZiData(String wuziId,String wuziName){
        Bundle bundle = new Bundle();
        bundle.putString("wuziId",wuziId);
        bundle.putString("wuziName",wuziName);
        Tools.SendBroadCast(activity,"BROADCAST_WUZI_SELECTED",bundle);
    }
    //交易模式
    @JavascriptInterface
    public void GetjiaoyiData(String jiaoyiId,String jiaoyiName){
        Bundle bundle = new Bundle();
        bundle.putString("jiaoyiId",jiaoyiId);
        bundle.putString("jiaoyiName",jiaoyiName);
        Tools.SendBroadCast(activity,"BROADCAST_JIAOYI_SELECTED",bundle);
    }

    //状态
    @JavascriptInterface
    public void GetzhuangtaiData(String zhuangtaiId,String zhuangtaiName){
        Bundle bundle = new Bundle();
        bundle.putString("zhuangtaiId",zhuangtaiId);
        bundle.putString("zhuangtaiName",zhuangtaiName);
        Tools.SendBroadCast(activity,"BROADCAST_ZHUANGTAI_SELECTED",bundle);
    }

    //接收值明细
    @JavascriptInterface
    public void GetMingxi(String TypesID,String StatusID,String StartingTime,String EndTime,String AreaID,
                          String TransactionID,String Inputbox
    ){
        // All seven search values go out in one broadcast; a null argument is stored as null in
        // the Bundle.
        Bundle bundle = new Bundle();
        bundle.putString("TypesID",TypesID);
        bundle.putString("StatusID",StatusID);
        bundle.putString("StartingTime",StartingTime);
        bundle.putString("EndTime",EndTime);
        bundle.putString("AreaID",AreaID);
        bundle.putString("TransactionID",TransactionID);
        bundle.putString("Inputbox",Inputbox);
        Tools.SendBroadCast(activity,"BROADCAST_SEARCH_SELECTED",bundle);
    }

}
