/*
 * Lets a user finish editing or re-publishing a market item: the price, the session's start and
 * end time, holiday avoidance, price step and price-reduction options, and the viewing (看货)
 * contact and time window, before sending them to the server. onCreate takes the item (WuZiBase),
 * its extra attribute list, the mode and the image files from the Intent, fills the form, then
 * loads the stored viewing details. A submit runs update or toRelease to check the form and copy
 * it into mData, then SelectKaiChangTime so the server can comment on the end time, then
 * httpUpdateWuzi or httpReleaseWuzi. Their result Handlers post the viewing details, upload any
 * images on a worker thread and end in showSuccess, which broadcasts refresh actions and opens a
 * management screen. mData and the derived viewing dates kanhuoStartDate and kanhuoEndDate are
 * shared by the listeners, pickers and handlers, and each request reads mData as it stands when it
 * is called.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.renvora.general.activity.SelectListItemActivity;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdny.shichang.dataopt.AddKanHuoShuoMing;
import com.renvora.sdny.shichang.dataopt.DoKaiChangTime;
import com.renvora.sdny.shichang.dataopt.DoZaiFaBu;
import com.renvora.sdny.shichang.dataopt.GetKanHuoShuoMing;
import com.renvora.sdny.shichang.dataopt.GetSuppliesInformation;
import com.renvora.sdny.shichang.dataopt.UpdateWuZi;
import com.renvora.sdny.shichang.dataopt.do_get_changci_availableTime;
import com.renvora.sdny.shichang.model.CzyqModel;
import com.renvora.sdny.shichang.model.KanHuoShuoMing;
import com.renvora.sdny.shichang.model.SuppliesInformation;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.model.ZChooseSectionEntity;
import com.renvora.sdny.shichang.ui.widget.ZChooseOptionView;
import com.renvora.sdny.shichang.utils.OkhttpClientUploadUtil;
import com.renvora.sdny.shichang.utils.RegularUtils;
import com.renvora.sdny.shichang.utils.TimeHelper;
import com.renvora.sdnysqclient.R;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Form state lives in the views and in mData. Each Handler field is created with the no-argument
 * Handler constructor while the activity is constructed on the main thread, so its handleMessage
 * callbacks run on the UI thread, where they can touch views directly.
 */
public class MarketUpdateTwoActivity extends FragmentActivity {
    private TextView tvTitle;
    private Button btnClose;
    private EditText_Del edZuiDiJia;
    private EditText_Del edKaiShiDate;
    private EditText_Del edJieShuDate;
    private LinearLayout llJieJiaRi;
    private LinearLayout llJianJia;
    private ZChooseOptionView optJieJiaRi;
    private ZChooseOptionView optJianJia;
    private TextView tvFaBu;
    private LinearLayout linJieShuDate;
    private LinearLayout linKaiShiDate;
    private LinearLayout linBuChang;
    private LinearLayout linYiKouJia;
    private TextView tvJiageText;
    private EditText_Del edBuChang;
    private EditText_Del edYiKouJia;
    private TextView tvZaiFaBu;

    private TextView marketKanhuoInterval;
    private EditText_Del edKanHuoEndDate;
    private EditText_Del edKanHuoStartDate;
    private EditText_Del edContactName;
    private EditText_Del edContactPhone;
    private EditText_Del edContactLinkphoneOther;
    private EditText_Del edContactAddress;
    private LinearLayout linQiPaiType; //起拍类型
    private ZChooseOptionView zQiPaiType;

    /**
     * Session type code; starts as mData.sp_czxs and may be replaced by the server's cclx in
     * informationHandler. showSuccess compares it with "4" to decide which management screen to
     * open.
     */
    private String sesType; //场次类型
    /**
     * The item received under the "data" extra. update and toRelease copy the form into it, the
     * time-check handlers may overwrite its start and end times, and UpdateWuZi and DoZaiFaBu send
     * it as it stands.
     */
    private WuZiBase mData;
    /**
     * Session number taken from the "ccbh" value of a successful re-publish and shown in the
     * dialog built by informationHandler.
     */
    private String changCiNumber;
    /**
     * Mode read from the "type" extra: 1 means re-publish; any other value, including the default
     * -1, means modify. initData uses it to pick the title, the button labels and whether the
     * price-reduction chooser is shown.
     */
    private int type = -1;
    //圈圈提示框
    private QMUITipDialog tipDialog;
    /**
     * Extra attribute rows passed in from the previous screen; httpReleaseWuzi and httpUpdateWuzi
     * turn each row into a JSON object for the request.
     */
    private ArrayList<CzyqModel> czyqList;

    private final String TAG = getClass().getSimpleName();
    /**
     * Endpoint given to OkhttpClientUploadUtil for the multipart image upload that follows a
     * successful save.
     */
    private String interfaceUrl = "https://upload.example/interface/fileupload.aspx";
    private TextView tvTidu;
    /**
     * Parsed from the "daiban_status" string extra in onCreate and copied into mData.isdaiban as
     * text just before a request.
     */
    private Integer daiban_status = 0;
    private String paimai_companyid = "";
    /**
     * Day on which viewing may start, derived from the session start (two or three days before
     * it). Only its date part is used; the time of day comes from the viewing pickers or from the
     * existing field text.
     */
    private Date kanhuoStartDate;
    /**
     * Day on which viewing ends, one day after kanhuoStartDate under the same rule. Either field
     * can be null when getAdjustTime fails, and chooseKanHuoStartDate and chooseKanHuoEndDate then
     * refuse to open their pickers.
     */
    private Date kanhuoEndDate;
    /**
     * First viewing record returned by GetKanHuoShuoMing for this session; null until that request
     * succeeds with a non-empty list.
     */
    private KanHuoShuoMing currentKanhuoInfo = null;
    private boolean isZanCunfabu = false;
    //判断是否是暂存中的在发布暂存
    private boolean isZfbZancun = false;
    //接收上一个界面传递的图片的文件流
    private ArrayList<File> imgFiles;

    /**
     * Receives the UpdateWuZi result. arg1 0 means the request went through; arg2 then gives the
     * outcome: 1 saved, -1 refused with an optional server message in obj, -2 failed. Any other
     * arg2 with arg1 0 matches no case, so the progress dialog is left open.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                switch (msg.arg2) {
                    case 1:
                        // A modify keeps the existing session, so the viewing details are posted
                        // against mData.ccid. That post runs on its own and is not awaited before
                        // showSuccess ends the activity.
                        addKanHuoInformation(mData.ccid); //提交场次标号
                        //有图片时才进行图片的上传
                        if (null != imgFiles && imgFiles.size() > 0) {
                            // OkhttpClientUploadUtil.HttpUploadImgRes returns the server reply
                            // directly and can throw IOException, so the upload runs on a new
                            // thread rather than inside this callback.
                            new Thread(() -> {
                                try {
                                    HashMap<String, String> nameValuePairs = new HashMap<>(); //上传数据
                                    //物资ID
                                    nameValuePairs.put("parent_id", mData.spid);
                                    //图片分类
                                    nameValuePairs.put("img_type", "13");
                                    //进行图片的上传
                                    String result = OkhttpClientUploadUtil.HttpUploadImgRes(interfaceUrl, nameValuePairs, imgFiles);
                                    //关闭提示框
                                    closeProgressDialog();
                                    // A non-empty reply counts as a successful upload. A null or
                                    // empty reply still reports the item as saved, adding a note
                                    // that the images failed, and both paths finish through
                                    // showSuccess.
                                    if (result != null && !"".equals(result)) {
                                        Tools.ShowToast("修改成功！");
                                    } else {
                                        Tools.ShowToast("修改成功！,上传图片失败");
                                    }
                                    showSuccess();
                                } catch (IOException e) {
                                    // An IOException during upload is handled like an empty reply:
                                    // the item is reported saved, the images failed, and the
                                    // screen is closed.
                                    closeProgressDialog();
                                    Tools.ShowToast("修改成功！,上传图片失败");
                                    showSuccess();
                                }
                            }).start();
                        } else {
                            // No images were passed in, so the save is complete as soon as the
                            // update succeeds.
                            closeProgressDialog();
                            Tools.ShowToast("修改成功！");
                            showSuccess();
                        }

                        break;
                    // Refused by the server: obj holds its explanation, and a generic failure text
                    // is used when obj is null or empty.
                    case -1:
                        closeProgressDialog();
                        String msgStr = (String) msg.obj;
                        if (TextUtils.isEmpty(msgStr)) {
                            msgStr = "修改失败";
                        }
                        showMsgDialog(msgStr);
                        break;
                    case -2:
                        // Failure without a message.
                        closeProgressDialog();
                        showMsgDialog("修改失败!");
                        break;
                }
            } else {
                // arg1 other than 0 means the request itself failed, whatever arg2 holds.
                closeProgressDialog();
                showMsgDialog("修改失败！");
            }
        }
    };

    /**
     * Receives the DoZaiFaBu result. With arg1 0, a positive arg2 means success and obj is a map
     * holding the new session number "ccbh" and id "ccid"; -1 means refusal with an optional
     * message in obj; anything else is a plain failure. On success it posts the viewing details,
     * uploads images if any, then calls showInformation, whose handler shows the session number
     * before the screen closes.
     */
    private Handler toReleaseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //再发布暂存时不同提示
            String addZcAlert;
            // isZfbZancun is true only when the 暂存 button was pressed in re-publish mode, so the
            // messages then name a draft re-publish.
            if (isZfbZancun) {
                addZcAlert = "再发布暂存";
            } else {
                addZcAlert = "再发布";
            }

            if (msg.arg1 == 0) {
                if (msg.arg2 > 0) {
                    // When arg2 is positive, obj must be a HashMap<String, String>; any other type
                    // fails this cast.
                    HashMap<String, String> values = (HashMap<String, String>) msg.obj;
                    changCiNumber = values.get("ccbh");
                    String ccid = values.get("ccid");
                    //提交场次ID
                    if (!TextUtils.isEmpty(ccid)) {
                        // A returned session id is preferred because re-publishing can create a
                        // new session; with an empty id the item's existing mData.ccid is used
                        // instead.
                        addKanHuoInformation(ccid);
                    } else {
                        ccid = mData.ccid;
                        addKanHuoInformation(ccid);
                    }
                    //有图片时才进行图片的上传
                    if (null != imgFiles && imgFiles.size() > 0) {
                        // ccid is reassigned above and so cannot be used inside the lambda; this
                        // copy is effectively final and carries the chosen id into the worker
                        // thread.
                        String uploadCcid = ccid;
                        new Thread(() -> {
                            try {
                                HashMap<String, String> nameValuePairs = new HashMap<>(); //上传数据
                                //物资ID
                                nameValuePairs.put("parent_id", mData.spid);
                                //图片分类
                                nameValuePairs.put("img_type", "13");
                                //进行图片的上传
                                OkhttpClientUploadUtil.HttpUploadImgRes(interfaceUrl, nameValuePairs, imgFiles);
                                //关闭提示框
                                closeProgressDialog();
                                // Here the upload reply is not checked; only an IOException is
                                // reported as an image failure, whereas dataHandler also treats an
                                // empty reply as one.
                                Tools.ShowToast(addZcAlert + "成功!");
                                // Success still goes through showInformation, so the activity
                                // closes only after the session details dialog is confirmed.
                                showInformation(uploadCcid);
                            } catch (IOException e) {
                                PrintUtils.printStackTrace(e);
                                closeProgressDialog();
                                Tools.ShowToast(addZcAlert + "成功!,上传图片失败");
                                showInformation(uploadCcid);
                            }
                        }).start();
                    } else {
                        closeProgressDialog();
                        Tools.ShowToast(addZcAlert + "成功!");
                        showInformation(!TextUtils.isEmpty(ccid) ? ccid : mData.ccid);
                    }
                } else if (msg.arg2 == -1) {
                    closeProgressDialog();
                    String msgStr = (String) msg.obj;
                    if (TextUtils.isEmpty(msgStr)) {
                        msgStr = addZcAlert + "失败,请重试";
                        showMsgDialog(msgStr);
                    } else {
                        showMsgDialog(msgStr);
                    }
                } else {
                    // Reached for arg2 of 0 or any negative value other than -1.
                    closeProgressDialog();
                    showMsgDialog(addZcAlert + "失败,请重试");
                }
            } else {
                // arg1 other than 0: the request failed before any outcome code was set.
                closeProgressDialog();
                showMsgDialog(addZcAlert + "失败,请重试");
            }
        }
    };
    /**
     * Receives the end-time check sent by SelectKaiChangTime for a modify. When the reply carries
     * a non-empty "msg", the user chooses between keeping the times (不修改) and adopting the
     * server's start_time and end_time (修改); both choices continue with httpUpdateWuzi. A failed
     * request, an empty message or any exception while reading the reply goes straight to
     * httpUpdateWuzi, so this check never stops the save on its own.
     */
    private Handler UpAvailableHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.arg1 == 0) {
                    // A null or non-JSONObject obj throws here; the exception is caught below and
                    // the save goes ahead with the current times.
                    JSONObject obj = (JSONObject) msg.obj;
                    String msg1 = obj.optString("msg");
                    if (StringUtils.isNotEmpty(msg1)) {
                        // The progress dialog is closed while the user decides and reopened by
                        // whichever action is chosen.
                        closeProgressDialog();
                        new QMUIDialog.MessageDialogBuilder(MarketUpdateTwoActivity.this)
                                .setTitle("开场时间说明")
                                .setMessage(msg1)
                                .addAction("不修改", (dialog1, index) -> {
                                    dialog1.dismiss();
                                    showProgressDialog("请等待");
                                    httpUpdateWuzi();
                                })
                                .addAction("修改", (dialog1, index) -> {
                                    dialog1.dismiss();
                                    // update has already copied the fields into mData, so the
                                    // server's times must be written into mData as well as into
                                    // the fields for the request to carry them.
                                    edKaiShiDate.setText(obj.optString("start_time"));
                                    edJieShuDate.setText(obj.optString("end_time"));
                                    mData.sp_cckssj = obj.optString("start_time");
                                    mData.sp_ccjssj = obj.optString("end_time");
                                    showProgressDialog("请等待");
                                    httpUpdateWuzi();
                                }).show();
                        // Without this return the unconditional httpUpdateWuzi below would also
                        // run, and the item would be saved twice, once before the user has
                        // answered the dialog.
                        return;
                    }
                }
            } catch (Exception e2) {
                LogUtil.e(e2.getMessage());
            }

            // Every path that does not show the dialog ends here.
            httpUpdateWuzi();
        }
    };
    /**
     * Same end-time check as UpAvailableHandler, but for a re-publish started by toRelease, so
     * every path continues with httpReleaseWuzi.
     */
    private Handler AvailableHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.arg1 == 0) {
                    JSONObject obj = (JSONObject) msg.obj;
                    String msg1 = obj.optString("msg");
                    if (StringUtils.isNotEmpty(msg1)) {
                        closeProgressDialog();
                        new QMUIDialog.MessageDialogBuilder(MarketUpdateTwoActivity.this)
                                .setTitle("开场时间说明")
                                .setMessage(msg1)
                                .addAction("不修改", (dialog1, index) -> {
                                    dialog1.dismiss();
                                    showProgressDialog("请等待");
                                    httpReleaseWuzi();
                                })
                                .addAction("修改", (dialog1, index) -> {
                                    dialog1.dismiss();
                                    showProgressDialog("请等待");
                                    edKaiShiDate.setText(obj.optString("start_time"));
                                    edJieShuDate.setText(obj.optString("end_time"));
                                    // The server's times go into mData because toRelease copied
                                    // the fields into it before the check was sent.
                                    mData.sp_cckssj = obj.optString("start_time");
                                    mData.sp_ccjssj = obj.optString("end_time");
                                    httpReleaseWuzi();
                                }).show();
                        // Keeps the unconditional httpReleaseWuzi below from also running while
                        // the dialog is open.
                        return;
                    }
                }
            } catch (Exception e2) {
                LogUtil.e(e2.getMessage());
            }
            httpReleaseWuzi();
        }
    };
    /**
     * Receives the session details requested by showInformation after a re-publish. sesType is
     * refreshed from the server's cclx (falling back to the item's own type) so that showSuccess
     * opens the right management screen. The activity closes only when the user confirms the
     * dialog; when arg1 is not 0 nothing is shown and the screen stays open.
     */
    private Handler informationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                SuppliesInformation data = (SuppliesInformation) msg.obj;

                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(MarketUpdateTwoActivity.this);

                sesType = data.cclx;
                if (TextUtils.isEmpty(sesType)) {
                    sesType = mData.sp_czxs;
                }
                builder.setTitle("银行账号信息");
                // changCiNumber was set from the re-publish reply in toReleaseHandler before this
                // request was made.
                builder.setMessage("场次编号: " + changCiNumber + "\n备注信息: " + data.fabu_memo);
                builder.addAction("确定", (dialog, index) -> {
                    showSuccess();
                    dialog.dismiss();
                });
                builder.show();
            }
        }
    };
    /**
     * Receives the holiday-avoidance check from DoKaiChangTime. It shows the server's "msg" if any
     * and puts non-empty "start" and "end" values into the session fields. Whether or not the
     * request succeeded, it then recomputes the viewing days from whatever the start field now
     * holds and moves the viewing fields onto those days.
     */
    private Handler KaichangTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                JSONObject obj = (JSONObject) msg.obj;

                String startmsg = obj.optString("start");
                String endmsg = obj.optString("end");
                String msg1 = obj.optString("msg");

                if (StringUtils.isNotEmpty(msg1)) {
                    new QMUIDialog.MessageDialogBuilder(MarketUpdateTwoActivity.this)
                            .setTitle("说明")
                            .setMessage(msg1)
                            .addAction("关闭", (dialog, index) -> {
                                dialog.dismiss();
                            }).show();
                }
                if (StringUtils.isNotEmpty(startmsg)) {
                    edKaiShiDate.setText(startmsg);
                }
                if (StringUtils.isNotEmpty(endmsg)) {
                    edJieShuDate.setText(endmsg);
                }
            }
            //起拍时间开始与结束时间发生了变化，同时需要将看货的时间同步进行更改
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String kaishiDateTemp = edKaiShiDate.getText().toString();
                // differentDaysByString counts whole calendar days from today to the start date.
                // With today as day D and start on D+3, the usual offsets of -3 and -2 would put
                // the viewing start on D itself, so -2 and -1 are used and viewing falls on D+1
                // and D+2; with start on D+10, viewing falls on D+7 and D+8.
                if (differentDaysByString(kaishiDateTemp) == 3) {
                    kanhuoStartDate = getAdjustTime(TimeHelper.getDate(kaishiDateTemp), -2);
                    kanhuoEndDate = getAdjustTime(TimeHelper.getDate(kaishiDateTemp), -1);
                } else {
                    kanhuoStartDate = getAdjustTime(TimeHelper.getDate(kaishiDateTemp), -3);
                    kanhuoEndDate = getAdjustTime(TimeHelper.getDate(kaishiDateTemp), -2);
                }
                // Hints display the derived days; the field texts are rewritten by setKanhuoDate,
                // which keeps each field's time of day.
                edKanHuoStartDate.setHint(dateFormat.format(kanhuoStartDate) + " 请选择看货开始时间");
                edKanHuoEndDate.setHint(dateFormat.format(kanhuoEndDate) + " 请选择看货结束时间");
                setKanhuoDate();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Order matters: views are bound before initData fills them, viewing details are requested
     * after the form is filled, and setListener comes last so that the text watchers are not
     * triggered by initData's setText calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_update_two);
        // The "data" extra is required; initData dereferences mData right away.
        mData = (WuZiBase) getIntent().getSerializableExtra("data");
        czyqList = (ArrayList<CzyqModel>) getIntent().getSerializableExtra("czyqList");
        // The remaining extras are the attribute list, the mode and the image files under the key
        // "imgflie".
        type = getIntent().getIntExtra("type", -1); //type = 1 再发布
        imgFiles = (ArrayList<File>) this.getIntent().getSerializableExtra("imgflie");

        // The image list must be present in the Intent, because its size is read here without a
        // null check.
        LogUtil.i(TAG, "onCreate: two的图片数量:" + imgFiles.size());

        for (File imgFile : imgFiles) {
            LogUtil.i(TAG, "onCreate: two的图片路径" + imgFile.getAbsolutePath());
        }

        // The caller must pass "daiban_status" as a numeric string; Integer.valueOf throws on null
        // or non-numeric text.
        daiban_status = Integer.valueOf(getIntent().getStringExtra("daiban_status"));

        initView();
        initData();
        getKanhuoXinxi();
        setListener();
    }

    /**
     * Binds every view field; must run before initData and setListener, which use them all.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.apptitle);
        btnClose = (Button) findViewById(R.id.quxiaobutton);
        edZuiDiJia = (EditText_Del) findViewById(R.id.market_update_zuidijia);
        edKaiShiDate = (EditText_Del) findViewById(R.id.market_update_kaishishijian);
        edJieShuDate = (EditText_Del) findViewById(R.id.market_update_jieshushijian);
        llJieJiaRi = (LinearLayout) findViewById(R.id.market_update_item_option_jiejieri);
        llJianJia = (LinearLayout) findViewById(R.id.market_update_item_option_jjianjia);
        optJieJiaRi = (ZChooseOptionView) findViewById(R.id.market_update_option_jiejieri);
        optJianJia = (ZChooseOptionView) findViewById(R.id.market_update_option_jianjia);
        tvFaBu = (TextView) findViewById(R.id.market_update_fabu);
        linJieShuDate = (LinearLayout) findViewById(R.id.market_update_item_jieshudate);
        linKaiShiDate = (LinearLayout) findViewById(R.id.market_update_item_kaishidate);
        linBuChang = (LinearLayout) findViewById(R.id.market_update_item_buchang);
        linYiKouJia = (LinearLayout) findViewById(R.id.market_update_item_yikoujia);
        tvJiageText = (TextView) findViewById(R.id.market_update_jiagetext);
        edBuChang = (EditText_Del) findViewById(R.id.market_update_buchang);
        edYiKouJia = (EditText_Del) findViewById(R.id.market_update_yikoujia);
        tvZaiFaBu = (TextView) findViewById(R.id.market_update_zaifabu);

        edContactName = (EditText_Del) findViewById(R.id.market_kanhuo_lianxiren);
        edContactPhone = (EditText_Del) findViewById(R.id.market_kanhuo_lianxitel);
        edContactLinkphoneOther = (EditText_Del) findViewById(R.id.market_update_linkphone_other);
        marketKanhuoInterval = (TextView) findViewById(R.id.market_kanhuo_date_interval);
        edKanHuoEndDate = (EditText_Del) findViewById(R.id.market_kanhuo_end_date);
        edKanHuoStartDate = (EditText_Del) findViewById(R.id.market_kanhuo_start_date);
        edContactAddress = (EditText_Del) findViewById(R.id.market_kanhuo_address);


        linQiPaiType = (LinearLayout) findViewById(R.id.market_update_item_qipaileixing);
        zQiPaiType = (ZChooseOptionView) findViewById(R.id.market_update_qipaileixing);
        tvTidu = (TextView) findViewById(R.id.tv_market_update_two_tidu);
    }

    //初始化数据
    private void initData() {
        // Fills the form from mData and shows or hides rows according to the mode and the session
        // type.
        sesType = mData.sp_czxs;
        // Re-publish mode shows both buttons and labels tvFaBu 暂存, leaving tvZaiFaBu with its
        // layout label. In modify mode a draft (istemp "1") gets 暂存 and 发布 buttons, while a
        // published item shows only tvFaBu. setListener routes clicks by these labels and by the
        // title, so changing the texts here changes what each button does.
        if (type == 1) {
            tvTitle.setText("物资再发布");
            tvZaiFaBu.setVisibility(View.VISIBLE);
            tvFaBu.setVisibility(View.VISIBLE);
            tvFaBu.setText("暂存");
        } else {
            tvFaBu.setVisibility(View.VISIBLE);
            tvTitle.setText("物资修改");
            if ("1".equals(mData.istemp)) {
                tvZaiFaBu.setVisibility(View.VISIBLE);
                tvZaiFaBu.setText("发布");
                tvFaBu.setText("暂存");
            } else {
                tvZaiFaBu.setVisibility(View.GONE);
            }
        }

        //传入1 2 4 的时候可以直接判断场次类型
        if (Integer.parseInt(mData.sp_czxs) == 2) {
            // Type 2 shows a rental price with session times and the holiday chooser. Type 3 is a
            // plain sale and hides the time, step and price-basis rows. Type 4 is an auction
            // showing every row, including the price-basis chooser. Other values hide the extra
            // rows. sp_czxs must be numeric, as Integer.parseInt throws otherwise.
            tvJiageText.setText("租赁价");
            edZuiDiJia.setHint("请填写商品租赁价");
            llJieJiaRi.setVisibility(View.VISIBLE);
            linKaiShiDate.setVisibility(View.VISIBLE);
            linJieShuDate.setVisibility(View.VISIBLE);
            linQiPaiType.setVisibility(View.GONE);
        } else if ("3".equals(mData.sp_czxs)) {
            tvJiageText.setText("售卖价");
            edZuiDiJia.setHint("请填写商品出售价");
            linYiKouJia.setVisibility(View.GONE);
            linBuChang.setVisibility(View.GONE);
            llJieJiaRi.setVisibility(View.GONE);
            linKaiShiDate.setVisibility(View.GONE);
            linJieShuDate.setVisibility(View.GONE);
            linQiPaiType.setVisibility(View.GONE);
        } else if (Integer.parseInt(mData.sp_czxs) == 4) {
            tvJiageText.setText("起拍价");
            edZuiDiJia.setHint("请填写商品起拍价");
            linQiPaiType.setVisibility(View.VISIBLE);
            llJieJiaRi.setVisibility(View.VISIBLE);
            linJieShuDate.setVisibility(View.VISIBLE);
            linKaiShiDate.setVisibility(View.VISIBLE);
            linYiKouJia.setVisibility(View.VISIBLE);
            linBuChang.setVisibility(View.VISIBLE);
            List<ZChooseSectionEntity> data = new ArrayList<>();
            // The pricing-basis chooser preselects 总价 (value "1") when the item's iszongjia is
            // "1", and 单位价格 (value "2") otherwise.
            if ("1".equals(mData.iszongjia)) {
                data.add(new ZChooseSectionEntity("单位价格", "2"));
                data.add(new ZChooseSectionEntity("总价", "1", true));
            } else {
                data.add(new ZChooseSectionEntity("单位价格", "2", true));
                data.add(new ZChooseSectionEntity("总价", "1"));
            }
            zQiPaiType.setData(data);
        } else {
            linYiKouJia.setVisibility(View.GONE);
            linBuChang.setVisibility(View.GONE);
            llJieJiaRi.setVisibility(View.GONE);
            linKaiShiDate.setVisibility(View.GONE);
            linJieShuDate.setVisibility(View.GONE);
            linQiPaiType.setVisibility(View.GONE);
        }
        // The holiday chooser is filled only when its row is visible, which happens for types 2
        // and 4. An is_HideFestival of "0" preselects 不避开; any other value, including null,
        // preselects 避开.
        if (llJieJiaRi.getVisibility() == View.VISIBLE) {
            List<ZChooseSectionEntity> data = new ArrayList<>();
            if ("0".equals(mData.is_HideFestival)) {
                data.add(new ZChooseSectionEntity("避开", "1"));
                data.add(new ZChooseSectionEntity("不避开", "0", true));
            } else {
                data.add(new ZChooseSectionEntity("避开", "1", true));
                data.add(new ZChooseSectionEntity("不避开", "0"));
            }
            optJieJiaRi.setData(data);
        }


        //再发布时显示减价选项
        if (type == 1) {
            // toRelease reads this chooser; toRelease can be reached only in re-publish mode, so
            // the chooser is always filled before it is read. It starts on "0", meaning no price
            // reduction.
            llJianJia.setVisibility(View.VISIBLE);
            List<ZChooseSectionEntity> data = new ArrayList<>();
            data.add(new ZChooseSectionEntity("否", "0", true));
            data.add(new ZChooseSectionEntity("是", "1"));
            optJianJia.setData(data);
        }

        // Session start and end are filled before the viewing days are derived, because the rule
        // below reads the start field.
        edBuChang.setText(mData.jiajia_step);
        edYiKouJia.setText(mData.jmykj);
        edKaiShiDate.setText(mData.sp_cckssj);
        edJieShuDate.setText(mData.sp_ccjssj);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String kaishiDateTemp = edKaiShiDate.getText().toString();
        // Same day rule as in KaichangTimeHandler, applied to the stored start time. getAdjustTime
        // returns null when it cannot shift a date, so the hints are set only when both days were
        // derived.
        if (differentDaysByString(kaishiDateTemp) == 3) {
            kanhuoStartDate = getAdjustTime(TimeHelper.getDate(kaishiDateTemp), -2);
            kanhuoEndDate = getAdjustTime(TimeHelper.getDate(kaishiDateTemp), -1);
        } else {
            kanhuoStartDate = getAdjustTime(TimeHelper.getDate(kaishiDateTemp), -3);
            kanhuoEndDate = getAdjustTime(TimeHelper.getDate(kaishiDateTemp), -2);
        }
        if (kanhuoStartDate != null && kanhuoEndDate != null) {
            edKanHuoStartDate.setHint(dateFormat.format(kanhuoStartDate) + " 请选择看货开始时间");
            edKanHuoEndDate.setHint(dateFormat.format(kanhuoEndDate) + " 请选择看货结束时间");
        }
        edZuiDiJia.setText(mData.jmzdj);
    }

    /**
     * Strips a leading U+FEFF byte-order mark from the text; any other input, including null, is
     * returned unchanged.
     */
    private String JSONTokener(String in) {
        // consume an optional byte order mark (BOM) if it exists
        if (in != null && in.startsWith("\uFEFF")) {
            in = in.substring(1);
        }
        return in;
    }

    /**
     * Wires the buttons, date fields, pickers, text watchers and choosers. It runs after initData,
     * so the watchers see only edits made after the form is filled.
     */
    private void setListener() {
        btnClose.setOnClickListener(v -> finish());
        //发布的点击事件
        tvFaBu.setOnClickListener(v -> {
            // A 暂存 label stores the item as a draft (istemp "1"): under the re-publish title it
            // goes through toRelease and marks the flow as a draft re-publish, and under the
            // modify title through update. Any other label saves a published item through update
            // with istemp "0".
            isZanCunfabu = false;
            String btnText = tvFaBu.getText().toString().trim();
            String title = tvTitle.getText().toString().trim();
            if ("暂存".equals(btnText)) {
                mData.istemp = "1";
                if ("物资再发布".equals(title)) {
                    //是暂存已发布物资的再发布
                    isZfbZancun = true;
                    toRelease();
                } else if ("物资修改".equals(title)) {
                    isZfbZancun = false;
                    update();
                }
            } else {
                mData.istemp = "0";
                isZfbZancun = false;
                update();
            }
        });
        tvZaiFaBu.setOnClickListener(v -> {
            // The 发布 label is set only for drafts in modify mode, and it publishes the draft
            // through update with istemp "0". Otherwise the button is the re-publish button and
            // goes through toRelease.
            isZfbZancun = false;
            String btnText = tvZaiFaBu.getText().toString().trim();
            //暂存的发布可能存在的情况
            if ("发布".equals(btnText) && tvZaiFaBu.getVisibility() == View.VISIBLE) {
                mData.istemp = "0";
                isZanCunfabu = true;
                update();
            } else {
                mData.istemp = "0";
                isZanCunfabu = false;
                toRelease();
            }
        });
        edKaiShiDate.setOnClickListener(v -> {
            chooseStartDate();
        });
        edJieShuDate.setOnClickListener(v -> {
            chooseEndDate();
        });
        edKanHuoStartDate.setOnClickListener(v -> {
            chooseKanHuoStartDate();
        });
        edKanHuoEndDate.setOnClickListener(v -> {
            chooseKanHuoEndDate();
        });

        marketKanhuoInterval.setOnClickListener(v -> {
            // Offers intervals 1 to 8. The chosen text is stored as shown and later sent as the
            // viewing timestep; both submit paths require it to be non-empty.
            String[] numInteval = {"1", "2", "3", "4", "5", "6", "7", "8"};
            final QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(this);
            builder.addItems(numInteval, (dialog, which) -> {
                marketKanhuoInterval.setText(numInteval[which]);
                dialog.dismiss();
            });
            builder.show();
        });


        //添加监听事件(起始金额)
        edZuiDiJia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Replaces full-width minus signs with ASCII '-'. setText triggers this watcher
                // again, but the second pass finds no full-width sign, so the recursion stops
                // after one extra call.
                String price = edZuiDiJia.getText().toString();
                if (price.contains("－")) {
                    edZuiDiJia.setText(price.replaceAll("－", "-"));
                }
            }
        });

        //添加监听事件(一口价)
        edYiKouJia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same full-width minus replacement for the one-price field.
                String price = edYiKouJia.getText().toString();
                if (price.contains("－")) {
                    edYiKouJia.setText(price.replaceAll("－", "-"));
                }
            }
        });

        //避开节假日的点击事件
        optJieJiaRi.setOnSelectOpitionClickListener((section, select) -> {
            // Recomputes the viewing days or asks the server, depending on the new holiday choice.
            clickJieJiaRi();
        });

        //物资再发布时起拍类型的风格
        optJianJia.setOnSelectOpitionClickListener((section, select) -> {
            // Value "1" switches the step field to a reduction step and shows the rules. By the
            // message's formula, a starting price of 1000, a reserve of 700 and a step of 30 give
            // (1000 - 700) / 30 = 10 reductions, inside the suggested range of 5 to 15. Any other
            // value restores the increase-step wording.
            if ("1".equals(optJianJia.getOneSelect().value.toString())) {
                tvTidu.setText("减价梯度：");
                edBuChang.setHint("请填写每次减价梯度");
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("减价说明")
                        .setMessage("减价模式的起拍价应高于保留价，每隔2分钟起拍价自动按步长递减，递减次数=（起拍价-保留价）/步长，" +
                                "发布时尽量控制递减次数在5次到15次之间，在递减过程中有人出价即可成交，如场次无人出价，在起拍价递减到保留价后的2分钟后" +
                                "场次自动结束并流拍，整个出价过程不显示场次结束时间和保留价")
                        .addAction("确认", (dialog, index) -> {
                            dialog.dismiss();
                        }).show();
            } else {
                tvTidu.setText("加价梯度：");
                edBuChang.setHint("请填写每次加价梯度");
            }
        });

        zQiPaiType.setOnSelectOpitionClickListener((section, select) -> {
            // The note about total-price bidding is shown only when section 1 is chosen; other
            // sections show nothing.
            if (section == 1) {
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("总价说明")
                        .setMessage("总价竞拍系统自动将数量默认成1,计量单位默认为批")
                        .addAction("确认", (dialog, index) -> {
                            dialog.dismiss();
                        }).show();
            }
        });
    }

    /**
     * 点击避开节假日钱的操作
     */
    private void clickJieJiaRi() {
        // The new holiday choice is stored in mData before anything else, so it is sent even when
        // no session times are set yet and nothing is recomputed.
        String kaishiSjStr = edKaiShiDate.getText().toString().trim();
        String jieshuSjStr = edJieShuDate.getText().toString().trim();
        mData.is_HideFestival = optJieJiaRi.getOneSelect().value.toString();
        //需要开始时间和结束时间信息
        if (!TextUtils.isEmpty(kaishiSjStr) && !TextUtils.isEmpty(jieshuSjStr)) {
            // With 避开 chosen the server checks the times and may move them, and
            // KaichangTimeHandler then recomputes the viewing days. With 不避开 the days are
            // recomputed here from the current start field, using the same two-or-three-day rule.
            if ("1".equals(mData.is_HideFestival)) { //选择避开后进行接口判断
                showProgressDialog("时间验证中");
                DoKaiChangTime doKaiChangTime = new DoKaiChangTime();
                doKaiChangTime.start = kaishiSjStr;
                doKaiChangTime.end = jieshuSjStr;
                doKaiChangTime.dataHandler = KaichangTimeHandler;
                doKaiChangTime.RunDataAsync();
            } else { //选择不避开后按开场时间重新计算看货日期
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    if (differentDaysByString(kaishiSjStr) == 3) {
                        kanhuoStartDate = getAdjustTime(TimeHelper.getDate(kaishiSjStr), -2);
                        kanhuoEndDate = getAdjustTime(TimeHelper.getDate(kaishiSjStr), -1);
                    } else {
                        kanhuoStartDate = getAdjustTime(TimeHelper.getDate(kaishiSjStr), -3);
                        kanhuoEndDate = getAdjustTime(TimeHelper.getDate(kaishiSjStr), -2);
                    }
                    edKanHuoStartDate.setHint(dateFormat.format(kanhuoStartDate) + " 请选择看货开始时间");
                    edKanHuoEndDate.setHint(dateFormat.format(kanhuoEndDate) + " 请选择看货结束时间");
                    setKanhuoDate();
                } catch (Exception e) {

                }
            }

        }
    }

    /**
     * 选择货管的联系电话进行填写
     */
    private void selectKefuPhone() {
        // Opens a single-choice contact picker under request code 2001; onActivityResult copies
        // the chosen account into the viewing phone field.
        Intent intent = new Intent(this, SelectListItemActivity.class);
        intent.putExtra("title", "选择看货联系人");
        intent.putExtra("selectone", "1"); //只能选择一个
        startActivityForResult(intent, 2001);
    }

    /**
     * Checks and copies the form for a re-publish, then hands over to the end-time check. Among
     * the viewing fields only the backup phone and the interval are required here, while update
     * also requires the contact, address, phone and viewing times.
     */
    private void toRelease() {
        // Only the value "1" marks the re-publish as a price-reduction session; any other
        // selection sends "0".
        mData.isminus = "1".equals(optJianJia.getOneSelect().value.toString()) ? "1" : "0";
        //价格验证和时间联系人电话等信息验证
        if (edZuiDiJia.getText().toString().isEmpty()) {
            // The empty-price message names the price by session type; "1" and unknown types share
            // the starting-price wording.
            switch (mData.sp_czxs) {
                case "2":
                    Tools.ShowToast("请填写租赁价!");
                    break;
                case "1":
                    Tools.ShowToast("请填写起拍价!");
                    break;
                case "3":
                    Tools.ShowToast("请填写售卖价!");
                    break;
                default:
                    Tools.ShowToast("请填写起拍价!");
                    break;
            }
            return;
        }

        // The price must also pass RegularUtils.checkDecimals, and the message again depends on
        // the session type.
        if (!RegularUtils.checkDecimals(edZuiDiJia.getText().toString())) {
            switch (mData.sp_czxs) {
                case "2":
                    Tools.ShowToast("租赁价格式填写错误!");
                    break;
                case "1":
                    Tools.ShowToast("起拍价格式填写错误!");
                    break;
                case "3":
                    Tools.ShowToast("售卖价格式填写错误!");
                    break;
                default:
                    Tools.ShowToast("起拍价格式填写错误!");
                    break;
            }
            return;
        }
        // Auctions need a start, an end and a step. Rentals (type 2) need only the start and end.
        // Other types skip the time checks.
        if ("4".equals(mData.sp_czxs)) {
            if (edKaiShiDate.getText().toString().isEmpty()) {
                Tools.ShowToast("请选择开始时间");
                return;
            }

            if (edJieShuDate.getText().toString().isEmpty()) {
                Tools.ShowToast("请选择结束时间");
                return;
            }
            if (edBuChang.getText().toString().isEmpty()) {
                String jiaTi =
                        optJianJia.getOneSelect().value.toString();
                // The reduction wording is used only when the step label and the chooser both say
                // reduction; otherwise the message asks for an increase step.
                if ("减价梯度：".equals(tvTidu.getText().toString()) && "1".equals(jiaTi)) {
                    Tools.ShowToast("请填写减价梯度");
                } else {
                    Tools.ShowToast("请填写加价梯度");
                }
                return;
            }

        } else if ("2".equals(mData.sp_czxs)) {

            if (edKaiShiDate.getText().toString().isEmpty()) {
                Tools.ShowToast("请选择开始时间");
                return;
            }

            if (edJieShuDate.getText().toString().isEmpty()) {
                Tools.ShowToast("请选择结束时间");
                return;
            }
        }

        if (TextUtils.isEmpty(edContactLinkphoneOther.getText().toString().trim())) {
            Tools.ShowToast("必须填写看货时的备用联系人电话");
            return;
        }

        if (TextUtils.isEmpty(marketKanhuoInterval.getText().toString().trim())) {
            Tools.ShowToast("选择填写看货时的时间间隔");
            return;
        }

        if ("4".equals(mData.sp_czxs)) {
            // The pricing basis is read only for auctions, so other types keep whatever iszongjia
            // they arrived with.
            mData.iszongjia = zQiPaiType.getOneSelect().value.toString();
        }
        //价格验证
        mData.jmzdj = edZuiDiJia.getText().toString();
        // All checks have passed, so the form now overwrites mData; the end-time handlers may
        // still replace the session times afterwards.
        mData.sp_cckssj = edKaiShiDate.getText().toString();
        mData.sp_ccjssj = edJieShuDate.getText().toString();
        mData.jiajia_step = edBuChang.getText().toString();
        mData.jmykj = edYiKouJia.getText().toString();
        mData.isdaiban = daiban_status + "";
        // The progress dialog stays open until one of the result handlers closes it or shows a
        // choice dialog.
        showProgressDialog("请等待");
        SelectKaiChangTime("再发布");
    }

    /**
     * Checks and copies the form for a modify or a draft publish, asks for confirmation, then
     * hands over to the end-time check. mData is updated before the confirmation dialog, so
     * dismissing the dialog leaves the form values in mData without sending them.
     */
    private void update() {

        //价格验证
        if (edZuiDiJia.getText().toString().isEmpty()) {
            switch (mData.sp_czxs) {
                case "2":
                    Tools.ShowToast("请填写租赁价!");
                    break;
                case "1":
                    Tools.ShowToast("请填写起拍价!");
                    break;
                case "3":
                    Tools.ShowToast("请填写售卖价!");
                    break;
                default:
                    Tools.ShowToast("请填写起拍价!");
                    break;
            }
            return;
        }

        if (!RegularUtils.checkDecimals(edZuiDiJia.getText().toString())) {
            switch (mData.sp_czxs) {
                case "2":
                    Tools.ShowToast("租赁价格式填写错误!");
                    break;
                case "1":
                    Tools.ShowToast("起拍价格式填写错误!");
                    break;
                case "3":
                    Tools.ShowToast("售卖价格式填写错误!");
                    break;
                default:
                    Tools.ShowToast("起拍价格式填写错误!");
                    break;
            }
            return;
        }

        // sp_czxs must be numeric here as well, since Integer.parseInt throws otherwise.
        if (Integer.parseInt(mData.sp_czxs) == 2) {
            if (edKaiShiDate.getText().toString().isEmpty()) {
                Tools.ShowToast("请选择开始时间");
                return;
            }

            if (edJieShuDate.getText().toString().isEmpty()) {
                Tools.ShowToast("请选择结束时间");
                return;
            }
        } else if (Integer.parseInt(mData.sp_czxs) == 4) {

            if (!RegularUtils.checkDecimals(edZuiDiJia.getText().toString())) {
                Tools.ShowToast("起拍价格式填写错误!");
                return;
            }

            // The one-price field is optional and is format-checked only when it is not blank.
            if (!TextUtils.isEmpty(edYiKouJia.getText().toString().trim())) {
                if (!RegularUtils.checkDecimals(edYiKouJia.getText().toString())) {
                    Tools.ShowToast("最低价格式填写错误!");
                    return;
                }
            }

            if (edKaiShiDate.getText().toString().isEmpty()) {
                Tools.ShowToast("请选择开始时间");
                return;
            }

            if (edJieShuDate.getText().toString().isEmpty()) {
                Tools.ShowToast("请选择结束时间");
                return;
            }
            if (edBuChang.getText().toString().isEmpty()) {
                Tools.ShowToast("请填写加价梯度");
                return;
            }
            // The span is taken from the end time to the start time; a result of zero or below
            // means the session would not end after it starts, for example a start at 14:00 with
            // an end at 13:30.
            long between = TimeHelper.getSecondsTimeSpanByNow(
                    TimeHelper.getDate(edJieShuDate.getText().toString()),
                    TimeHelper.getDate(edKaiShiDate.getText().toString()));
            if (between <= 0) {
                Tools.ShowToast("场次结束时间必须大于开始时间");
                return;
            }
        }
        // Unlike toRelease, a modify requires the full set of viewing details: contact, address,
        // phone, backup phone and both viewing times.
        if (TextUtils.isEmpty(edContactName.getText().toString().trim())) {
            Tools.ShowToast("必须填写看货时的联系人");
            return;
        }

        if (TextUtils.isEmpty(edContactAddress.getText().toString().trim())) {
            Tools.ShowToast("必须填写看货的地址");
            return;
        }

        if (TextUtils.isEmpty(edContactPhone.getText().toString().trim())) {
            Tools.ShowToast("必须填写看货时的联系人电话");
            return;
        }

        if (TextUtils.isEmpty(edContactLinkphoneOther.getText().toString().trim())) {
            Tools.ShowToast("必须填写看货时的备用联系人电话");
            return;
        }

        if (TextUtils.isEmpty(edKanHuoStartDate.getText().toString().trim())) {
            Tools.ShowToast("必须填写看货的开始时间");
            return;
        }

        if (TextUtils.isEmpty(edKanHuoEndDate.getText().toString().trim())) {
            Tools.ShowToast("必须填写看货的结束时间");
            return;
        }

        // Same ordering rule for the viewing window: the viewing end must come after the viewing
        // start.
        long between = TimeHelper.getSecondsTimeSpanByNow(
                TimeHelper.getDate(edKanHuoEndDate.getText().toString()),
                TimeHelper.getDate(edKanHuoStartDate.getText().toString()));
        if (between <= 0) {
            Tools.ShowToast("看货结束时间必须大于开始时间");
            return;
        }
        if (TextUtils.isEmpty(marketKanhuoInterval.getText().toString().trim())) {
            Tools.ShowToast("选择填写看货时的时间间隔");
            return;
        }
        if (Integer.parseInt(mData.sp_czxs) == 4) {
            mData.iszongjia = zQiPaiType.getOneSelect().value.toString();
        }
        //价格验证
        mData.jmzdj = edZuiDiJia.getText().toString();
        mData.sp_cckssj = edKaiShiDate.getText().toString();
        mData.sp_ccjssj = edJieShuDate.getText().toString();
        mData.jiajia_step = edBuChang.getText().toString();
        mData.jmykj = edYiKouJia.getText().toString();
        mData.isdaiban = daiban_status + "";

        //增加弹出框提示是否要修改当前的物资
        new QMUIDialog.MessageDialogBuilder(MarketUpdateTwoActivity.this)
                .setTitle("说明")
                .setMessage("是否确认修改此物资")
                .addAction("关闭", (dialog1, index) -> {
                    dialog1.dismiss();
                })
                .addAction("修改", (dialog1, index) -> {
                    dialog1.dismiss();

                    // The progress dialog appears only after the user confirms; choosing 关闭 sends
                    // nothing.
                    showProgressDialog("请等待");
                    SelectKaiChangTime("修改");
                }).show();
    }

    /**
     * 验证选撘发布时间信息
     *
     * @param type
     */
    private void SelectKaiChangTime(String type) {
        // Only the session end time is sent for checking. The type string only picks the reply
        // handler: "修改" goes to UpAvailableHandler, and any other value goes to AvailableHandler
        // and so on to a re-publish.
        do_get_changci_availableTime tarm = new do_get_changci_availableTime();
        tarm.sp_ccjssj = edJieShuDate.getText().toString().trim();
        if ("修改".equals(type)) {
            tarm.dataHandler = UpAvailableHandler;
        } else {
            tarm.dataHandler = AvailableHandler;
        }
        tarm.RunDataAsync();
    }

    private void httpReleaseWuzi() {

        // Each attribute row becomes one JSON object. Any exception, including a null czyqList, is
        // swallowed, so the request goes out with whatever rows were built, possibly none.
        JSONArray itemArray = new JSONArray();
        try {
            for (int i = 0; i < czyqList.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("addtion_name", czyqList.get(i).addtion_name);
                obj.put("addtion_value", czyqList.get(i).addtion_value);
                obj.put("addtion_dw", czyqList.get(i).addtion_dw);
                obj.put("addtion_shuoming", czyqList.get(i).addtion_shuoming);
                obj.put("addtion_text", czyqList.get(i).addtion_text);
                itemArray.put(obj);
            }
        } catch (Exception e) {

        }

        // The reply goes to toReleaseHandler, which continues the re-publish.
        DoZaiFaBu doZaiFaBu = new DoZaiFaBu();
        doZaiFaBu.addtion_items = itemArray;
        doZaiFaBu.marketBase = mData;
        doZaiFaBu.dataHandler = toReleaseHandler;
        doZaiFaBu.RunDataAsync();
    }

    private void httpUpdateWuzi() {

        // Same attribute-row conversion as httpReleaseWuzi, with the same swallowed exceptions.
        JSONArray itemArray = new JSONArray();
        try {
            for (int i = 0; i < czyqList.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("addtion_name", czyqList.get(i).addtion_name);
                obj.put("addtion_value", czyqList.get(i).addtion_value);
                obj.put("addtion_dw", czyqList.get(i).addtion_dw);
                obj.put("addtion_shuoming", czyqList.get(i).addtion_shuoming);
                obj.put("addtion_text", czyqList.get(i).addtion_text);
                itemArray.put(obj);
            }
        } catch (Exception e) {

        }

        // The reply goes to dataHandler, which continues the modify.
        UpdateWuZi updateWuZi = new UpdateWuZi();
        updateWuZi.addtion_items = itemArray;
        updateWuZi.mData = mData;
        updateWuZi.dataHandler = dataHandler;
        updateWuZi.RunDataAsync();
    }

    /**
     * Asks for the details of the given session; informationHandler shows them and closes the
     * screen once the user confirms.
     */
    private void showInformation(String ccid) {
        GetSuppliesInformation getSuppliesInformation = new GetSuppliesInformation();
        getSuppliesInformation.ccid = ccid;
        getSuppliesInformation.dataHandler = informationHandler;
        getSuppliesInformation.RunDataAsync();
    }

    /**
     * The broadcasts let other screens close or refresh before this one ends. Calling finish first
     * only schedules the close, so the new screen still starts. Drafts (istemp "1") take priority
     * and go to the draft manager, then session type "4" goes to bid management, and everything
     * else to the market manager.
     */
    private void showSuccess() {
        setSendBroadCast();
        finish();

        if ("1".equals(mData.istemp)) {
            startActivity(new Intent(MarketUpdateTwoActivity.this, MarketStempManagerActivity.class));
        } else if ("4".equals(sesType)) {
            startActivity(new Intent(MarketUpdateTwoActivity.this, BidManagementActivity.class));
        } else {
            startActivity(new Intent(MarketUpdateTwoActivity.this, MarketManagerActivity.class));
        }
    }

    /**
     * Action names sent through Tools.SendBroadCast; the screens named in the comments are
     * expected to listen for them.
     */
    private void setSendBroadCast() {
        Tools.SendBroadCast(this, "ACTIVITY_MARKET_UPDATE_CLOSE");//关闭MarketUpdateActivity
        Tools.SendBroadCast(this, "SESSIONFORSUPPLIESACTIVITY_REFRESH_DATA");//刷新SessionForSuppliesActivity
        Tools.SendBroadCast(this, "ACTIVITY_BIDMANAGEMENT_REFRSH");//刷新BidManagementActivity
        Tools.SendBroadCast(this, "ACTIVITY_MARKETMANAGER_REFRESH");//刷新MarketManagerActivity
        Tools.SendBroadCast(this, "MARKET_STEMP_AMNAGER");
    }

    //---------------------选择时间------------------------------//

    //开始时间选择

    private void chooseStartDate() {
        // The picker opens on the current start value, or on now when that value is empty,
        // unparsable or already past, and it cannot go earlier than now.
        String selectDate = edKaiShiDate.getText().toString().trim();
        long timemills = System.currentTimeMillis();
        if (!TextUtils.isEmpty(selectDate)) {
            try {
                timemills = TimeHelper.getMillsForDate(TimeHelper.getDate(selectDate));
                if (timemills < System.currentTimeMillis()) {
                    timemills = System.currentTimeMillis();
                }
            } catch (Exception e) {
                timemills = System.currentTimeMillis();
            }
        }

        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack((dialog, millseconds) -> {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                    // The picked time becomes the start text; its date part becomes the end hint
                    // and the day onto which setChangCiEndDate moves the end time.
                    String current_time = TimeUtils.millis2String(millseconds, format);
                    String currentDate_time = format2.format(TimeHelper.getDate(current_time));
                    edKaiShiDate.setText(current_time);
                    edJieShuDate.setHint(currentDate_time + " 请选择场次结束时间");
                    //设置场次结束时间
                    setChangCiEndDate(currentDate_time);
                    // Viewing days are refreshed only for auctions: a 避开 choice sends the times to
                    // the server, and otherwise they are recomputed here from the new start.
                    if ("4".equals(mData.sp_czxs)) {
                        if ("1".equals(optJieJiaRi.getOneSelect().value.toString())) {
                            getKanhuoDate();
                        } else { //选择不避开后按开场时间重新计算看货日期
                            try {
                                if (differentDaysByString(current_time) == 3) {
                                    kanhuoStartDate = getAdjustTime(TimeHelper.getDate(current_time), -2);
                                    kanhuoEndDate = getAdjustTime(TimeHelper.getDate(current_time), -1);
                                } else {
                                    kanhuoStartDate = getAdjustTime(TimeHelper.getDate(current_time), -3);
                                    kanhuoEndDate = getAdjustTime(TimeHelper.getDate(current_time), -2);
                                }
                                edKanHuoStartDate.setHint(format2.format(kanhuoStartDate) + " 请选择看货开始时间");
                                edKanHuoEndDate.setHint(format2.format(kanhuoEndDate) + " 请选择看货结束时间");
                                setKanhuoDate();
                            } catch (Exception e) {

                            }
                        }
                    }
                })
                .setCancelStringId("退出")
                .setSureStringId("确定")
                .setTitleStringId("选择场次开场时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(timemills)
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(15)
                .build();
        mDialogAll.show(getSupportFragmentManager(), "");
    }

    /**
     * 设置场次结束时间(根据选择的开场开始时间同步设置结束时间为同一天)
     */
    private void setChangCiEndDate(String currentDate) {
        // Keeps the end's time of day and moves it onto the chosen start day; for example, an end
        // at 16:00 on any day becomes 16:00 on day D when the start is picked on day D. An empty
        // end stays empty, and an unparsable one is cleared.
        String endDate = edJieShuDate.getText().toString().trim();
        if (!TextUtils.isEmpty(endDate)) {
            try {
                String endHouer = TimeHelper.getDateStrFormat(endDate, "HH:mm");
                endDate = currentDate + " " + endHouer;
                edJieShuDate.setText(endDate);
            } catch (Exception e) {
                edJieShuDate.setText("");
            }
        }
    }

    //结束时间选择
    private void chooseEndDate() {
        // The end must share the start's day, so the start is required first and only hours and
        // minutes are picked.
        String start = edKaiShiDate.getText().toString().trim();
        if (TextUtils.isEmpty(start)) {
            Tools.ShowToast("请先选择开场时间");
            return;
        }
        // formatHDate yields the date part of the start text; an empty result means the start
        // could not be read and the picker is not opened.
        String startTime = TimeHelper.formatHDate(start);
        if (TextUtils.isEmpty(startTime)) {
            Tools.ShowToast("开场时间获取失败,请重新选择开场时间");
            return;
        }

        String end = edJieShuDate.getText().toString().trim();
        long timemills = System.currentTimeMillis();
        if (!TextUtils.isEmpty(end.trim())) {
            try {
                timemills = TimeHelper.getMillsForDate(TimeHelper.getDate(end));
                if (timemills < System.currentTimeMillis()) {
                    timemills = System.currentTimeMillis();
                }
            } catch (Exception e) {
                timemills = System.currentTimeMillis();
            }
        }

        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack((dialog, millseconds) -> {
                    dialog.dismiss();
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    // The end is assembled from the start's date and the picked time, then
                    // rejected if it is not later than the start; for example, a start at 14:00
                    // with 13:30 picked shows a message and leaves the end field as it was.
                    String current_time = startTime + " " + TimeUtils.millis2String(millseconds, format);
                    long between = TimeHelper.getSecondsTimeSpanByNow(TimeHelper.getDate(current_time), TimeHelper.getDate(edKaiShiDate.getText().toString()));
                    if (between <= 0) {
                        Tools.ShowToast("开场结束时间必须大于开场开始时间");
                        return;
                    }
                    edJieShuDate.setText(current_time);
                    if ("4".equals(mData.sp_czxs)) {
                        if ("1".equals(optJieJiaRi.getOneSelect().value.toString())) {
                            getKanhuoDate();
                        } else { //选择不避开后按开场时间重新计算看货日期
                            try {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                // start is the field value read before the picker opened; picking
                                // an end does not change it, so it still holds the current session
                                // start.
                                if (differentDaysByString(start) == 3) {
                                    kanhuoStartDate = getAdjustTime(TimeHelper.getDate(start), -2);
                                    kanhuoEndDate = getAdjustTime(TimeHelper.getDate(start), -1);
                                } else {
                                    kanhuoStartDate = getAdjustTime(TimeHelper.getDate(start), -3);
                                    kanhuoEndDate = getAdjustTime(TimeHelper.getDate(start), -2);
                                }
                                edKanHuoStartDate.setHint(dateFormat.format(kanhuoStartDate) + " 请选择看货开始时间");
                                edKanHuoEndDate.setHint(dateFormat.format(kanhuoEndDate) + " 请选择看货结束时间");
                                setKanhuoDate();
                            } catch (Exception e) {
                            }
                        }
                    }
                })
                .setCancelStringId("退出")
                .setSureStringId("确定")
                .setTitleStringId("选择场次结束时间")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(0)
                .setCurrentMillseconds(timemills)
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.HOURS_MINS)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(15)
                .build();
        mDialogAll.show(getSupportFragmentManager(), "");
    }

    public void showProgressDialog(String message) {
        // Any dialog already tracked is closed first, so only the newest one is kept in tipDialog.
        // On a finishing activity the dialog is created but not shown.
        closeProgressDialog();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        if (!this.isFinishing()) {
            tipDialog.show();
        }
    }

    /**
     * 关闭请求提示
     */
    public void closeProgressDialog() {
        // Can be called when no dialog exists or the current one is already dismissed.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * Shifts a date by whole days with Calendar in the default time zone, keeping the time of day.
     * Month ends roll over, so the first day of a month shifted by -1 gives the last day of the
     * previous month. Any failure, such as a null date, returns null.
     */
    private Date getAdjustTime(Date currentDate, int adjustDay) {
        Date retDate = null;
        try {
            Calendar canlendar = Calendar.getInstance(); // java.util包
            canlendar.setTime(currentDate); // 设置当前日期
            canlendar.add(Calendar.DAY_OF_MONTH, adjustDay);
            retDate = canlendar.getTime();
        } catch (Exception e) {

        }
        return retDate;
    }

    //获取看货信息
    private void getKanhuoXinxi() {
        // Loads the stored viewing details of the current session and fills the viewing fields
        // from the first record. An empty list or a failed request shows a message and leaves the
        // fields as initData left them, holding only the derived hints.
        GetKanHuoShuoMing getKanHuoShuoMing = new GetKanHuoShuoMing();
        getKanHuoShuoMing.ccid = mData.ccid;
        getKanHuoShuoMing.dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1 == 0) {
                    List<KanHuoShuoMing> data = (List<KanHuoShuoMing>) msg.obj;
                    if (null == data || data.size() == 0) {
                        Tools.ShowToast("获取看货信息失败!");
                        return;
                    }
                    currentKanhuoInfo = data.get(0);
                    edContactName.setText(currentKanhuoInfo.linkname);
                    edContactPhone.setText(currentKanhuoInfo.linkphone);
                    edContactAddress.setText(currentKanhuoInfo.kanhuo_address);
                    edContactLinkphoneOther.setText(currentKanhuoInfo.linkphone_other);
                    marketKanhuoInterval.setText(currentKanhuoInfo.timestep);
                    edKanHuoStartDate.setText(currentKanhuoInfo.start_time);
                    edKanHuoEndDate.setText(currentKanhuoInfo.end_time);

                } else {
                    Tools.ShowToast("获取看货信息失败!");
                }
            }
        };
        getKanHuoShuoMing.RunDataAsync();
    }

    private void chooseKanHuoStartDate() {
        //如果物资类型为拍卖只能选择时间　
        if ("4".equals(mData.sp_czxs)) {
            if (TextUtils.isEmpty(edKaiShiDate.getText().toString()) || TextUtils.isEmpty(edJieShuDate.getText().toString())) {
                Tools.ShowToast("请先选择开场时间");
                return;
            }
            if (kanhuoStartDate == null || kanhuoEndDate == null) {
                Tools.ShowToast("请重新选择开场时间");
                return;
            }
            TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                    .setCallBack((dialog, millseconds) -> {
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String current_time = TimeUtils.millis2String(millseconds, format);
                        // The derived day and the picked hour and minute are joined into one text,
                        // in the format setKanhuoDate later reads back.
                        edKanHuoStartDate.setText(dateFormat.format(kanhuoStartDate) + " " + current_time);
                    })
                    .setCancelStringId("退出")
                    .setSureStringId("确定")
                    .setTitleStringId("选择看货开始时间")
                    .setHourText("时")
                    .setMinuteText("分")
                    .setCyclic(false)
                    .setMinMillseconds(0)
                    .setCurrentMillseconds(0)
                    .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                    .setType(Type.HOURS_MINS)
                    .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(15)
                    .build();
            mDialogAll.show(getSupportFragmentManager(), "");
        } else {
            // The picker opens on the current viewing start, or on now when that is empty,
            // unparsable or already past.
            String start = edKanHuoStartDate.getText().toString().trim();
            long timemills = System.currentTimeMillis();
            if (!TextUtils.isEmpty(start.trim())) {
                try {
                    timemills = TimeHelper.getMillsForDate(TimeHelper.getDate(start));
                    if (timemills < System.currentTimeMillis()) {
                        timemills = System.currentTimeMillis();
                    }
                } catch (Exception e) {
                    timemills = System.currentTimeMillis();
                }
            }

            TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                    .setCallBack((dialog, millseconds) -> {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String current_time = TimeUtils.millis2String(millseconds, format);
                        edKanHuoStartDate.setText(current_time);
                    })
                    .setCancelStringId("退出")
                    .setSureStringId("确定")
                    .setTitleStringId("选择看货开始时间")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setHourText("时")
                    .setMinuteText("分")
                    .setCyclic(false)
                    .setMinMillseconds(System.currentTimeMillis())
                    .setCurrentMillseconds(timemills)
                    .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                    .setType(Type.ALL)
                    .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(15)
                    .build();
            mDialogAll.show(getSupportFragmentManager(), "");
        }
    }

    private void chooseKanHuoEndDate() {
        // Mirrors chooseKanHuoStartDate: auctions pick only a time on kanhuoEndDate, and other
        // types pick a full date and time no earlier than now.
        if ("4".equals(mData.sp_czxs)) {
            if (TextUtils.isEmpty(edKaiShiDate.getText().toString()) || TextUtils.isEmpty(edJieShuDate.getText().toString())) {
                Tools.ShowToast("请先选择开场时间");
                return;
            }
            if (kanhuoStartDate == null || kanhuoEndDate == null) {
                Tools.ShowToast("请重新选择开场时间");
                return;
            }
            TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                    .setCallBack((dialog, millseconds) -> {
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String current_time = TimeUtils.millis2String(millseconds, format); //选择的是时间与分
                        edKanHuoEndDate.setText(dateFormat.format(kanhuoEndDate) + " " + current_time);
                    })
                    .setCancelStringId("退出")
                    .setSureStringId("确定")
                    .setTitleStringId("选择看货结束时间")
                    .setHourText("时")
                    .setMinuteText("分")
                    .setCyclic(false)
                    .setMinMillseconds(0)
                    .setCurrentMillseconds(0)
                    .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                    .setType(Type.HOURS_MINS)
                    .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(15)
                    .build();
            mDialogAll.show(getSupportFragmentManager(), "");
        } else {
            // The picker opens on the current viewing end, or on now when that is empty,
            // unparsable or already past.
            String end = edKanHuoEndDate.getText().toString().trim();
            long timemills = System.currentTimeMillis();
            if (!TextUtils.isEmpty(end.trim())) {
                try {
                    timemills = TimeHelper.getMillsForDate(TimeHelper.getDate(end));
                    if (timemills < System.currentTimeMillis()) {
                        timemills = System.currentTimeMillis();
                    }
                } catch (Exception e) {
                    timemills = System.currentTimeMillis();
                }
            }

            TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                    .setCallBack((dialog, millseconds) -> {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String current_time = TimeUtils.millis2String(millseconds, format); //选择的全部时间
                        edKanHuoEndDate.setText(current_time);
                    })
                    .setCancelStringId("退出")
                    .setSureStringId("确定")
                    .setTitleStringId("选择看货结束时间")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setHourText("时")
                    .setMinuteText("分")
                    .setCyclic(false)
                    .setMinMillseconds(System.currentTimeMillis())
                    .setCurrentMillseconds(timemills)
                    .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                    .setType(Type.ALL)
                    .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(15)
                    .build();
            mDialogAll.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * 如果避开节假日时需要根据开场时间修正看货日期
     */
    private void getKanhuoDate() {
        // Sends the session times to the holiday check only when both are filled; otherwise the
        // viewing days are left unchanged. KaichangTimeHandler handles the reply.
        String kaishiSjStr = edKaiShiDate.getText().toString();
        String jieshuSjStr = edJieShuDate.getText().toString();
        //需要开始时间和结束时间信息
        if (!TextUtils.isEmpty(kaishiSjStr.trim()) && !TextUtils.isEmpty(jieshuSjStr.trim())) {
            showProgressDialog("时间验证中");
            DoKaiChangTime doKaiChangTime = new DoKaiChangTime();
            doKaiChangTime.start = kaishiSjStr;
            doKaiChangTime.end = jieshuSjStr;
            doKaiChangTime.dataHandler = KaichangTimeHandler;
            doKaiChangTime.RunDataAsync();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2001 from selectKefuPhone is handled. The result code is not checked, but a
        // null Intent is skipped. The chosen record's usr_account becomes the viewing phone.
        if (requestCode == 2001 && null != data) {
            singleyonghudata monehuoqi = (singleyonghudata) data.getSerializableExtra("monekefu");
            edContactPhone.setText(monehuoqi.usr_account);
        }
    }

    //修改看货日期
    private void setKanhuoDate() {
        // Moves each viewing text onto its derived day while keeping its time of day; for example,
        // "… 10:30" with kanhuoStartDate on day D becomes "D 10:30". Empty fields are left empty,
        // and a field that cannot be parsed is cleared so the user must pick it again.
        String start = edKanHuoStartDate.getText().toString();
        String end = edKanHuoEndDate.getText().toString();
        if (!TextUtils.isEmpty(start.trim())) {
            try {
                start = TimeHelper.getDateStrFormat(kanhuoStartDate, "yyyy-MM-dd") + " " + TimeHelper.getDateStrFormat(start, "HH:mm");
                edKanHuoStartDate.setText(start);
            } catch (Exception e) {
                edKanHuoStartDate.setText("");
            }
        }
        if (!TextUtils.isEmpty(end.trim())) {
            try {
                end = TimeHelper.getDateStrFormat(kanhuoEndDate, "yyyy-MM-dd") + " " + TimeHelper.getDateStrFormat(end, "HH:mm");
                edKanHuoEndDate.setText(end);
            } catch (Exception e) {
                edKanHuoEndDate.setText("");
            }
        }
    }

    /**
     * Posts the viewing details for the given session id. Callers do not wait for the reply: a
     * failure only shows a dialog, which may come after the activity has already started to close,
     * and success is silent.
     */
    private void addKanHuoInformation(String ccid) {
        AddKanHuoShuoMing addKanHuoShuoMing = new AddKanHuoShuoMing();
        addKanHuoShuoMing.dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1 != 0) {
                    showMsgDialog("提交看货信息失败!");
                }
            }
        };

        // This local variable shadows the field of the same name, which is why the item id is read
        // through this.mData.
        KanHuoShuoMing mData = new KanHuoShuoMing();
        mData.ccid = ccid;
        mData.spid = this.mData.spid;
        mData.end_time = edKanHuoEndDate.getText().toString().trim();
        mData.start_time = edKanHuoStartDate.getText().toString().trim();
        mData.linkname = edContactName.getText().toString().trim();
        mData.linkphone = edContactPhone.getText().toString().trim();
        mData.linkphone_other = edContactLinkphoneOther.getText().toString().trim();
        mData.kanhuo_address = edContactAddress.getText().toString().trim();
        mData.timestep = marketKanhuoInterval.getText().toString().trim();


        addKanHuoShuoMing.mData = mData;
        addKanHuoShuoMing.RunDataAsync();
    }

    /**
     * 显示说明弹出框
     *
     * @param msg
     */
    private void showMsgDialog(String msg) {
        //先关闭等待框
        closeProgressDialog();
        // Used for every failure and server message; closing the progress dialog first keeps the
        // spinner from staying over the message.
        new QMUIDialog.MessageDialogBuilder(MarketUpdateTwoActivity.this)
                .setTitle("说明")
                .setMessage(msg)
                .addAction("关闭", (dialog1, index) -> {
                    dialog1.dismiss();
                }).show();
    }

    /**
     * Both dates are cut to yyyy-MM-dd before subtracting, so the time of day is ignored; a start
     * tomorrow at 08:00 seen at 23:00 today gives 1, and past dates give negative counts. Any
     * failure returns 0, which sends callers to the three-and-two-day offsets.
     */
    private int differentDaysByString(String currentDateStr) {
        int days = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            currentDateStr = simpleDateFormat.format(TimeHelper.getDate(currentDateStr));
            String currentDate = simpleDateFormat.format(new Date());
            Date date1 = com.renvora.plat.util.TimeUtils.parseDate(currentDateStr);
            Date date2 = com.renvora.plat.util.TimeUtils.parseDate(currentDate);
            // 1000 * 3600 * 24 is 86,400,000 milliseconds per day, which fits in an int. The
            // integer division truncates, so any part of a day left over is dropped.
            days = (int) ((date1.getTime() - date2.getTime()) / (1000 * 3600 * 24));
        } catch (Exception e) {

        }
        return days;
    }
}
