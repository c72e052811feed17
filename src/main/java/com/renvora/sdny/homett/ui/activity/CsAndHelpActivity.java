/*
 * Shows up to four help entries on a customer-service screen and routes taps on them. getHelpData
 * fetches a module list, copies the children of the module tagged "help_module" into helpModList,
 * and fills four fixed title, content and icon slots from each child's title and its modMemo JSON.
 * The tap handlers read the same list by slot index and pass the entry to startUserByAppInfo. That
 * method opens a phone dialog, an external URI or a web page, chosen from the memo and the login
 * state. A separate path, from onlineService through getCompData to openService, builds a chat URL
 * from the user's company and account data and opens it in a web screen.
 */
package com.renvora.sdny.homett.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.activity.MyDialog_tuichudenglu;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.UrlUtils;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.utils.ButtonUtils;
import com.renvora.sdny.homett.uc.domain.ScrapUserModel;
import com.renvora.sdny.homett.uc.listener.GetWgappBasisList;
import com.renvora.sdny.homett.utils.OpenActUtils;
import com.renvora.sdny.newui.kefu.MoorWebCenter;
import com.renvora.sdny.quanbushangqun.ApproveSq;
import com.renvora.sdny.shichang.dataopt.GetPririVexUnitData;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CsAndHelpActivity extends BaseAppCompatActivity {
    private TextView tvCsTitleOne;
    private TextView tvCsTitleTwo;
    private TextView tvCsTitleThree;
    private TextView tvCsTitleFour;
    private TextView tvCsContentOne;
    private TextView tvCsContentTwo;
    private TextView tvCsContentThree;
    private TextView tvCsContentFour;
    private ImageView ivCsOne;
    private ImageView ivCsTwo;
    private ImageView ivCsThree;
    private ImageView ivCsFour;
    /**
     * Filled only by the help request and empty until it succeeds, so every slot tap does nothing
     * before then.
     */
    private List<ScrapUserModel> helpModList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_cs);
        initView();
        // initData must run before getHelpData and setListener, because the network callback and
        // the click handlers both use the helpModList it creates.
        initData();
        getHelpData();
        setListener();
    }

    private void getHelpData() {
        GetWgappBasisList wgappBasisList = new GetWgappBasisList("3", "");
        wgappBasisList.wmspost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                GetWgappBasisList getWgappBasisList1 = (GetWgappBasisList) apiUtil;
                List<ScrapUserModel> mResponse = getWgappBasisList1.mResponse;
                // Each module carrying the help tag clears and refills the list, so if there are
                // several, the last one wins.
                for (ScrapUserModel model : mResponse) {
                    String modTag = model.getModTag();
                    if ("help_module".equals(modTag)) {
                        helpModList.clear();
                        helpModList.addAll(model.getChildren());

                        // Slots past the list size keep whatever the layout shows. Each slot has
                        // its own try, so a missing or malformed memo leaves only that slot partly
                        // filled and the later slots still load.
                        int size = helpModList.size();
                        if (size > 0) {
                            try {
                                ScrapUserModel scrapUserModel = helpModList.get(0);
                                tvCsTitleOne.setText(scrapUserModel.getModTitle());
                                // The memo is a JSON object with "content" text and an "icon" path
                                // relative to the app host; the host is prepended to build the
                                // image URL.
                                JSONObject jsonObject = new JSONObject(scrapUserModel.getModMemo());
                                tvCsContentOne.setText(jsonObject.getString("content"));
                                Glide.with(CsAndHelpActivity.this).load("https://app.example" + jsonObject.getString("icon")).into(ivCsOne);
                            } catch (Exception ex) {
                            }
                        }
                        if (size > 1) {
                            try {
                                ScrapUserModel scrapUserModel = helpModList.get(1);
                                tvCsTitleTwo.setText(scrapUserModel.getModTitle());
                                JSONObject jsonObject = new JSONObject(scrapUserModel.getModMemo());
                                tvCsContentTwo.setText(jsonObject.getString("content"));
                                Glide.with(CsAndHelpActivity.this).load("https://app.example" + jsonObject.getString("icon")).into(ivCsTwo);
                            } catch (Exception ex) {
                            }
                        }
                        if (size > 2) {
                            try {
                                ScrapUserModel scrapUserModel = helpModList.get(2);
                                tvCsTitleThree.setText(scrapUserModel.getModTitle());
                                JSONObject jsonObject = new JSONObject(scrapUserModel.getModMemo());
                                tvCsContentThree.setText(jsonObject.getString("content"));
                                Glide.with(CsAndHelpActivity.this).load("https://app.example" + jsonObject.getString("icon")).into(ivCsThree);
                            } catch (Exception ex) {
                            }
                        }
                        if (size > 3) {
                            try {
                                ScrapUserModel scrapUserModel = helpModList.get(3);
                                tvCsTitleFour.setText(scrapUserModel.getModTitle());
                                JSONObject jsonObject = new JSONObject(scrapUserModel.getModMemo());
                                tvCsContentFour.setText(jsonObject.getString("content"));
                                Glide.with(CsAndHelpActivity.this).load("https://app.example" + jsonObject.getString("icon")).into(ivCsFour);
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                // A failed request empties the list so stale entries cannot be tapped.
                helpModList.clear();
            }
        });
    }

    private void initView() {
        tvCsTitleOne = findViewById(R.id.tv_sc_help_one);
        tvCsTitleTwo = findViewById(R.id.tv_sc_help_two);
        tvCsTitleThree = findViewById(R.id.tv_sc_help_three);
        tvCsTitleFour = findViewById(R.id.tv_sc_help_four);

        tvCsContentOne = findViewById(R.id.tv_sc_help_content_one);
        tvCsContentTwo = findViewById(R.id.tv_sc_help_content_two);
        tvCsContentThree = findViewById(R.id.tv_sc_help_content_three);
        tvCsContentFour = findViewById(R.id.tv_sc_help_content_four);

        ivCsOne = findViewById(R.id.iv_sc_help_one);
        ivCsTwo = findViewById(R.id.iv_sc_help_two);
        ivCsThree = findViewById(R.id.iv_sc_help_three);
        ivCsFour = findViewById(R.id.iv_sc_help_four);

    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("客服与帮助");
        helpModList = new ArrayList<>();

    }

    private void setListener() {
        findViewById(R.id.helpcs_ll_help_one).setOnClickListener((v) -> {
            // Slot n (counting from 1) needs at least n entries; with three entries, for example,
            // the fourth slot ignores taps.
            if (!helpModList.isEmpty() && helpModList.size() >= 1) {
                ScrapUserModel chBsUser = helpModList.get(0);
                startUserByAppInfo(chBsUser);
            }
        });
        findViewById(R.id.helpcs_ll_help_two).setOnClickListener((v) -> {
            if (!helpModList.isEmpty() && helpModList.size() >= 2) {
                ScrapUserModel chBsUser = helpModList.get(1);
                startUserByAppInfo(chBsUser);

            }
        });
        findViewById(R.id.helpcs_ll_help_three).setOnClickListener((v) -> {
            if (!helpModList.isEmpty() && helpModList.size() >= 3) {
                ScrapUserModel chBsUser = helpModList.get(2);

                startUserByAppInfo(chBsUser);

            }
        });
        findViewById(R.id.helpcs_ll_help_four).setOnClickListener((v) -> {
            if (!helpModList.isEmpty() && helpModList.size() >= 4) {
                ScrapUserModel chBsUser = helpModList.get(3);
                startUserByAppInfo(chBsUser);

            }
        });
    }

    private void startUserByAppInfo(ScrapUserModel chBsUser) {
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }

        // The memo decides first: a "phone" value wins, then "openBrowser", then jumpurl. A memo
        // that fails to parse falls through to the jumpurl handling.
        if (StringUtils.isNotEmpty(chBsUser.getModMemo())) {
            try {
                JSONObject jsonObject = new JSONObject(chBsUser.getModMemo());
                String phone = jsonObject.optString("phone");
                if (StringUtils.isNotEmpty(phone)) {
                    mydialogPhone(phone);
                    return;
                }
                String openBrowser = jsonObject.optString("openBrowser");
                if (StringUtils.isNotEmpty(openBrowser)) {
                    OpenActUtils.openUri(this, openBrowser);
                    return;
                }
            } catch (Exception ex) {
            }
        }

        // An empty user id means the user is not logged in. Only the entry named "帮助中心" still
        // opens its jumpurl in the plain web screen, and the login prompt appears in every
        // logged-out case, even after that page opens.
        if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
            if ("帮助中心".equals(chBsUser.getModName())) {
                if (StringUtils.isNotEmpty(chBsUser.getJumpurl())) {
                    OpenActUtils.openWeb(this, chBsUser.getJumpurl());
                }
            }
            showInfoFialog("登录后使用");
            return;
        }
        // A logged-in user gets jumpurl in the WMS UC web screen; an entry without one shows a
        // coming-soon notice.
        if (StringUtils.isNotEmpty(chBsUser.getJumpurl())) {
            OpenActUtils.openWmsUcWebActivity(this, chBsUser.getJumpurl());
        } else {
            showInfoFialog("敬请期待");
        }

    }

    private void mydialogPhone(String userPhone) {
        MyDialog_tuichudenglu mMyChangeHeadDialog = new MyDialog_tuichudenglu(this,
                R.style.MyDialog_xingbie, "拨打：" + userPhone,
                new MyDialog_tuichudenglu.DialogClickListener() {
                    @Override
                    public void onQuxiaoBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void ontuichudengluBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        // ACTION_DIAL only puts the number into the dialer and the user still
                        // places the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userPhone));
                        startActivity(intent);
                    }
                });
        mMyChangeHeadDialog.show();
    }

    private void onlineService() {
        String[] strings = {"废旧物资处置业务", "电子招投标业务"};
        QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(this);
        // Index -1 starts with no item checked, so the user has to pick one.
        builder.setCheckedIndex(-1)
                .addItems(strings, (dialog, which) -> {
                    dialog.dismiss();
                    String text = strings[which];
                    // Each label maps to its own chat access id, which is passed on as typeStr.
                    switch (text) {
                        case "废旧物资处置业务": {
                            getCompData("YOUR_MOOR_ACCESS_ID_SCRAP");
                            break;
                        }
                        case "电子招投标业务": {
                            getCompData("YOUR_MOOR_ACCESS_ID_BIDDING");
                            break;
                        }
                    }
                }).show();
    }

    private void getCompData(String typeStr) {
        GetPririVexUnitData getPririVexUnitData = new GetPririVexUnitData();
        getPririVexUnitData.dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A positive arg1 means data arrived, and it replaces Const.gz_siglesq; a parse
                // failure resets that field to an empty object. Otherwise the previous value is
                // kept and used.
                if (msg.arg1 > 0) {
                    JSONObject mJsonObject = (JSONObject) msg.obj;
                    try {
                        Const.gz_siglesq = new ApproveSq();
                        Const.gz_siglesq.fromJson(mJsonObject);
                    } catch (Exception ex) {
                        Const.gz_siglesq = new ApproveSq();
                    }
                }
                // The display name joins the company name, nickname and account with "_" and skips
                // empty parts; for example, company "A", no nickname and account "b" give "A_b".
                String userName = "";
                if (!TextUtils.isEmpty(Const.gz_siglesq.qiye_mingcheng)) {
                    userName = Const.gz_siglesq.qiye_mingcheng.trim();
                }
                if (!TextUtils.isEmpty(Const.gz_userinfo.usr_nicheng)) {
                    if (TextUtils.isEmpty(userName)) {
                        userName = Const.gz_userinfo.usr_nicheng.trim();
                    } else {
                        userName = userName + "_" + Const.gz_userinfo.usr_nicheng.trim();
                    }
                }
                if (!TextUtils.isEmpty(Const.gz_userinfo.usr_account)) {
                    if (TextUtils.isEmpty(userName)) {
                        userName = Const.gz_userinfo.usr_account.trim();
                    } else {
                        userName = userName + "_" + Const.gz_userinfo.usr_account.trim();
                    }
                }

                // The user id is used as the chat client id.
                openService(typeStr, userName, Const.gz_userinfo.id);
            }
        };
        getPririVexUnitData.RunDataAsync();
    }

    private void openService(String moorAid, String userName, String moorId) {
        // The name is URL-encoded because it goes inside the otherParams JSON fragment. That
        // fragment's quotes are already encoded as %22, so it decodes to {"nickName":"<name>"}.
        String encodeUserName = UrlUtils.getURLEncoderString(userName);
        String baseUrl = "https://webchat.7moor.com/wapchat.html";
        baseUrl = baseUrl + "?accessId=" + moorAid;
        baseUrl = baseUrl + "&fromUrl=https://www.example";
        baseUrl = baseUrl + "&urlTitle=%E7%A4%BA%E4%BE%8BAPP";
        baseUrl = baseUrl + "&language=ZHCN&otherParams={%22nickName%22:%22";
        baseUrl = baseUrl + encodeUserName + "%22}";
        // moorId is appended without encoding.
        baseUrl = baseUrl + "&clientId=" + moorId;
        Intent intent = new Intent(CsAndHelpActivity.this, MoorWebCenter.class);
        intent.putExtra("OpenUrl", baseUrl);
        intent.putExtra("title", "客服");
        startActivity(intent);
    }

    /**
     * Opens WorkFlowWebActivity. A path that does not start with "http" is prefixed with the app
     * host, and showPublicTitle is passed as the string "1" or "0" in the isTitle extra.
     */
    private void openBaseWebActivity(Context mContext, String webSite, String title, boolean showPublicTitle) {
        Intent intent = new Intent(mContext, WorkFlowWebActivity.class);
        if (!webSite.startsWith("http")) {
            webSite = "https://app.example" + webSite;
        }
        intent.putExtra("url", webSite);
        intent.putExtra("title", title);
        intent.putExtra("isTitle", showPublicTitle ? "1" : "0");
        startActivity(intent);
    }
}
