/*
 * Loads one existing supply listing by the "ccid" intent extra, shows it in an editable form, and
 * hands the edited values to MarketUpdateTwoActivity. onCreate starts the GetSuppliesList fetch,
 * and ChangciHandler stores the single returned record in mData before it starts the purchase-type
 * and category lookups, fills the form through setData and attaches the main click listeners
 * through setListener. Photos and a recorded video come back through onActivityResult after
 * runtime permission checks. New files are collected in imgFiles, while existing server images
 * live only in mData.imgurls. The extra requirement rows are held in two parallel lists, czyqList
 * and czyqEddList, whose indexes must stay aligned. The shelf status button sends DoMarketStatus
 * requests, and a MARKET_UPDATE_CLOSE broadcast finishes the screen.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.jngs.util.FileUtil;
import com.renvora.jngs.util.UnicodeUtils;
import com.renvora.plat.dialog.DialogTwoListener;
import com.renvora.plat.dialog.TitleMsgDialog;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.model.EntryTypeBase;
import com.renvora.sdny.shichang.dataopt.DoDelFuJian;
import com.renvora.sdny.shichang.dataopt.DoMarketStatus;
import com.renvora.sdny.shichang.dataopt.Do_get_PaimaiCompany;
import com.renvora.sdny.shichang.dataopt.GetGouZhiTypeList;
import com.renvora.sdny.shichang.dataopt.GetMarketType;
import com.renvora.sdny.shichang.dataopt.GetSuppliesList;
import com.renvora.sdny.shichang.dataopt.GetXZwuzifenleiData;
import com.renvora.sdny.shichang.dataopt.do_get_PaimaiInfo;
import com.renvora.sdny.shichang.dataopt.do_get_changci_addtions;
import com.renvora.sdny.shichang.model.CzyqModel;
import com.renvora.sdny.shichang.model.GouZhiTypeBase;
import com.renvora.sdny.shichang.model.IntactDegreeBase;
import com.renvora.sdny.shichang.model.MarketClassilyTypeBase;
import com.renvora.sdny.shichang.model.PaimaiGongsiInfoBase;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.utils.RegularUtils;
import com.renvora.sdnysqclient.R;
import com.renvora.uitl.TextUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MarketUpdateActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Broadcast action that mReceiver listens for; any broadcast carrying it finishes this
     * activity. It is registered in initReceiver and unregistered in onDestroy.
     */
    public static final String MARKET_UPDATE_CLOSE = "ACTIVITY_MARKET_UPDATE_CLOSE";
    private final String TAG = this.getClass().getSimpleName();
    private EditText_Del edMingCheng;
    private EditText_Del edJiaGe;
    private EditText_Del edChanQuanDanWei;
    private EditText_Del edCunFangDiDian;
    private EditText edAreaname;
    private EditText_Del edDanWeiOther;
    private EditText_Del edGouZhiShiJian;
    private EditText_Del edShuLiang;
    private EditText_Del edGuiGe;
    private EditText_Del edWuZiType;
    private EditText_Del edTezongwuzileixing;
    private EditText_Del edShengChanChangJia;
    private EditText edGouZhiType;
    private EditText_Del edSuoShuMingCheng;
    private EditText_Del edSuoShuXingHao;
    private EditText_Del edWanHaoChengDu;

    /**
     * Id of the chosen material category. It is seeded from mData.sp_dl in initViewData, replaced
     * in chooseWuZiType, and sent as u_data.sp_dl.
     */
    private String selectWuZiType = "";
    /**
     * Holds the condition name text, such as "九成新", not the numeric degree. It comes from
     * mData.sp_whcd or from chooseWanHaoChengDu.
     */
    private String selectWanHao;
    /**
     * Disposal form code: 1 to 4 once loaded, and -1 before the record arrives. update() sends it
     * as u_data.sp_czxs through String.valueOf.
     */
    private int selectGouZhiType = -1;
    /**
     * Names taken from gouZhiList in the same order; rebuilt each time gouZhiHandler receives a
     * successful reply.
     */
    private String[] gouZhiNameList;
    private WuZiBase mData;
    /**
     * Read from the "type" extra, defaulting to -1. A value of 1 switches the title and hides the
     * status button, and 2 makes getData request with istemp "1". The value is forwarded unchanged
     * to MarketUpdateTwoActivity.
     */
    private int type = 0;
    /**
     * Set from mData.isdaiban, toggled by the switch_paimai radio group, and forced to 0 by
     * setData for non-auction forms. Only a value of 1 makes update() send the auction explanation
     * text.
     */
    private Integer daiban_status = 0; //0:否  1:是
    /**
     * Comma-joined ids of the chosen special material types. ChuliDataHandler appends to it with a
     * trailing comma, and the request-100 result replaces it. While it stays empty, update() falls
     * back to mData.category_ids.
     */
    private String strHasSelectFenLei = "";
    private String strHasSelectFenLeiName = "";
    private RadioGroup switch_paimai;
    private QMUITipDialog tipDialog;
    private EditText_Del edJianJie;
    private LinearLayout linImgs;
    private LinearLayout linVideos;
    /**
     * Newly added local photo files plus any recorded video file; server images are not in this
     * list. It is passed on as the "imgflie" extra, and the publish check counts it as having a
     * new image.
     */
    private ArrayList<File> imgFiles;
    /**
     * Recorded video files. initVideoView refuses a new recording once this list holds one entry.
     */
    private List<File> videoFiles;
    private List<IntactDegreeBase> mDegreeList;
    private List<MarketClassilyTypeBase> mTypeList;
    private List<GouZhiTypeBase> gouZhiList;
    /**
     * Name of the file the camera writes to for request 1000. It must still hold the same value
     * when onActivityResult reads the file back.
     */
    private String paizhao_filename;
    private String paimai_companyid = "";
    private DoDelFuJian doDelFuJian;
    private GetGouZhiTypeList getGouZhiTypeList;
    private GetMarketType getMarketType;
    private DoMarketStatus doMarketStatus;
    private ArrayList<PaimaiGongsiInfoBase> listPaimaiGongSi;
    private String[] strsPmgs;
    private LinearLayout lay_paimai;
    private LinearLayout lay_czlx;
    private Button btnLeft;
    private TextView tvTitle;
    private TextView tvDanWeiChoose;
    private ImageView tvWudaifaYes;
    private TextView tvWudaifa;
    private TextView tvFaBu;
    private TextView tvRight;
    private TextView market_select_paimaigongsi;
    private String ccid;
    /**
     * Edit boxes for the extra requirement rows, kept index-aligned with czyqList by addCzyq. The
     * publish check reads czyqEddList.get(i) for every index of czyqList.
     */
    private ArrayList<EditText_Del> czyqEddList;
    /**
     * Extra requirement definitions. They are parsed from mData.addtion_items or fetched from the
     * server, and the accepted input values are written back into them before update().
     */
    private ArrayList<CzyqModel> czyqList;
    private LinearLayout llCzyqbc;
    private LinearLayout llCzyqbcview;
    private LinearLayout llUpPartner;
    private EditText_Del edUpPartner;
    /**
     * True when getPaimaiInfo's reply has arg2 == 1. Publishing then requires mData.daifa_sqid to
     * be set through the request-1203 picker.
     */
    private boolean cqdwStatus = false;
    private LinearLayout llPaimaiExplain;
    private EditText_Del edPaimaiExplain;

    public GetXZwuzifenleiData getxzwFenLei;

    /**
     * Receives the default extra requirement list. On arg1 == 0 it replaces czyqList and builds
     * the rows; any other result, or an exception such as a failed cast, hides the requirement
     * section.
     */
    private Handler getAddTionshandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.arg1 == 0) {
                    List<CzyqModel> rusult = (List<CzyqModel>) msg.obj;
                    llCzyqbcview.setVisibility(View.VISIBLE);
                    // Clearing first drops any entries left by a partly failed parse in
                    // initCzyqView, so only the fetched list is rendered.
                    czyqList.clear();
                    czyqList.addAll(rusult);
                    addCzyq();
                } else {
                    llCzyqbcview.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                llCzyqbcview.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Receives the attachment delete reply; the result is passed to the base handler only.
     */
    private Handler fileDelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Appends the fetched categories to mTypeList, which chooseWuZiType builds its choices from,
     * then shows the short name of the first entry whose id equals mData.sp_dl. It reads mData, so
     * the list request starts only after ChangciHandler has assigned the record.
     */
    private Handler typeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                List<MarketClassilyTypeBase> result = (List<MarketClassilyTypeBase>) msg.obj;
                // addAll without clearing; this runs once per successful record load, so the list
                // is not duplicated in this flow.
                mTypeList.addAll(result);
                for (MarketClassilyTypeBase base : result) {
                    if (base.id.equals(mData.sp_dl)) {
                        edWuZiType.setText(base.lx_shortname);
                        return;
                    }
                }
            } else {
                Tools.ShowToast("获取数据失败!");
            }
        }
    };
    /**
     * Handles the record fetch started by getData. Anything other than success with exactly one
     * record shows a toast and finishes the activity.
     */
    private Handler ChangciHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                List<WuZiBase> list = (List<WuZiBase>) msg.obj;
                if (list.size() == 1) {
                    // mData must be assigned before the two lookups start, because their handlers
                    // dereference it when the replies arrive.
                    mData = list.get(0);
                    getGouZhiTypeList.dataHandler = gouZhiHandler;
                    getGouZhiTypeList.RunDataAsync();

                    getMarketType.dataHandler = typeHandler;
                    getMarketType.RunDataAsync();

                    // setData runs synchronously inside this message, so the lookup replies are
                    // handled after the form is filled and can overwrite its texts.
                    setData();
                    // Main listeners are attached only now, since their callbacks read mData and
                    // would fail before the record exists.
                    setListener();

                } else {
                    Tools.ShowToast("获取数据失败!");
                    finish();
                }
            } else {
                Tools.ShowToast("获取数据失败!");
                finish();
            }

        }
    };
    /**
     * Rebuilds the purchase-type list and names. It sets edGouZhiType to the name whose id equals
     * mData.sp_czxs, replacing the fixed label from initViewData. For example, sp_czxs "3" with an
     * entry {id "3", czlx X} shows X. selectGouZhiType is left unchanged.
     */
    private Handler gouZhiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                List<GouZhiTypeBase> list = (List<GouZhiTypeBase>) msg.obj;
                gouZhiList.clear();
                gouZhiList.addAll(list);
                gouZhiNameList = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    gouZhiNameList[i] = gouZhiList.get(i).czlx;
                    if (StringUtils.isNotEmpty(mData.sp_czxs)) {
                        if (mData.sp_czxs.equals(list.get(i).id))
                            edGouZhiType.setText(gouZhiNameList[i]);
                    }
                }
            } else {
                Tools.ShowToast("获取购置类型失败!");
            }
        }
    };
    /**
     * Result of the shelf status change. Only arg1 == 0 with arg2 > 0 counts as success: it sends
     * the ACTIVITY_MARKETMANAGER_REFRESH broadcast and flips mData.sp_zt. arg2 == -1 carries a
     * server message string in obj.
     */
    private Handler shangXiaJiaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                if (msg.arg2 > 0) {
                    Tools.SendBroadCast(MarketUpdateActivity.this, "ACTIVITY_MARKETMANAGER_REFRESH");
                    // Keeps the same mapping as initViewData: sp_zt "1" shows "上架" and anything
                    // else shows "下架". An old "0" therefore becomes "1" with label "上架".
                    if ("0".equals(mData.sp_zt)) {
                        tvRight.setText("上架");
                        mData.sp_zt = "1";
                    } else {
                        tvRight.setText("下架");
                        mData.sp_zt = "0";
                    }
                } else {
                    if (msg.arg2 == -1) {
                        String error = (String) msg.obj;
                        Tools.ShowToast(error);
                    } else {
                        Tools.ShowToast("操作失败,请重试");
                    }
                }
            } else {
                Tools.ShowToast("操作失败,请重试");
            }
        }
    };
    /**
     * Finishes the screen when the close action arrives; the filter registered in initReceiver
     * delivers only that action.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MARKET_UPDATE_CLOSE)) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_update);
        // Read before initView, because initView picks the title and the status button visibility
        // from it.
        type = getIntent().getIntExtra("type", -1);
        initView();
        // The lists and request objects are created here, before any request whose handler uses
        // them is started.
        initData();

        ccid = getIntent().getStringExtra("ccid");
        // finish() does not stop onCreate, so the receiver is still registered and the fetch still
        // starts; onDestroy therefore always has a receiver to unregister.
        if (StringUtils.isEmpty(ccid)) {

            Tools.ShowToast("获取数据错误");
            finish();
        }

        initReceiver();
        getData();
        // Runs alongside getData; its handler touches only views and cqdwStatus, so it does not
        // depend on mData.
        getPaimaiInfo();
    }

    /**
     * Binds every view field by id; nothing here reads server data, so it can run before the
     * record arrives.
     */
    private void initView() {
        btnLeft = (Button) findViewById(R.id.quxiaobutton);
        tvTitle = (TextView) findViewById(R.id.apptitle);
        tvRight = (TextView) findViewById(R.id.right_btn);
        // 编辑框
        edMingCheng = (EditText_Del) findViewById(R.id.market_update_mingcheng);
        edJiaGe = (EditText_Del) findViewById(R.id.market_update_jiage);
        edChanQuanDanWei = (EditText_Del) findViewById(R.id.market_update_chanquandanwei);
        edCunFangDiDian = (EditText_Del) findViewById(R.id.market_update_cunfangdidian);
        edAreaname = (EditText) findViewById(R.id.market_update_areaname);
        edDanWeiOther = (EditText_Del) findViewById(R.id.market_update_danwei_other);
        edGouZhiShiJian = (EditText_Del) findViewById(R.id.market_update_gouzhishijian);
        edShuLiang = (EditText_Del) findViewById(R.id.market_update_shuliang);
        edWuZiType = (EditText_Del) findViewById(R.id.market_update_wuzileixing);
        edGouZhiType = (EditText) findViewById(R.id.market_update_gouzhileixing);
        edShengChanChangJia = (EditText_Del) findViewById(R.id.market_update_changjia);
        edSuoShuMingCheng = (EditText_Del) findViewById(R.id.market_update_shebeisuoshumingcheng);
        edSuoShuXingHao = (EditText_Del) findViewById(R.id.market_update_shebeisuoshuxinghao);
        edWanHaoChengDu = (EditText_Del) findViewById(R.id.market_update_wanhaochengdu);
        edGuiGe = (EditText_Del) findViewById(R.id.market_update_guige);
        edJianJie = (EditText_Del) findViewById(R.id.market_update_jianjie);

        // 产权单位选择与单位选择
        tvWudaifa = (TextView) findViewById(R.id.market_update_daifa);
        tvWudaifaYes=(ImageView)findViewById(R.id.market_update_daifa_yes);
        tvDanWeiChoose = (TextView) findViewById(R.id.market_update_danwei_choose);

        // 发布按钮
        tvFaBu = (TextView) findViewById(R.id.market_update_fabu);

        // 图片控件
        linImgs = (LinearLayout) findViewById(R.id.market_update_choose_imgs);
        linVideos = (LinearLayout) findViewById(R.id.market_update_choose_videos);

        edTezongwuzileixing = (EditText_Del) findViewById(R.id.market_update_tezhongwuzi);

        //竞拍方式切换
        switch_paimai = (RadioGroup) findViewById(R.id.switch_paimai);
        lay_paimai = (LinearLayout) findViewById(R.id.lay_paimai);
        lay_czlx = (LinearLayout) findViewById(R.id.lay_czlx);
        llCzyqbc = findViewById(R.id.ll_market_update_czyqbc);
        llCzyqbcview = findViewById(R.id.ll_market_update_czyqview);

        llUpPartner = (LinearLayout) findViewById(R.id.ll_update_partner_code);
        edUpPartner = (EditText_Del) findViewById(R.id.market_update_partner_code);

        llPaimaiExplain = (LinearLayout) findViewById(R.id.ll_market_update_paimai_explain);
        edPaimaiExplain = (EditText_Del) findViewById(R.id.market_update_paimai_explain);

        // Type 1 hides the shelf status button, so a re-publish cannot toggle sp_zt from this
        // screen.
        if (type == 1) {
            tvTitle.setText("物资再发布");
            tvRight.setVisibility(View.GONE);
        } else {
            tvTitle.setText("物资修改");
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the empty collections and reusable request objects that the handlers and listeners
     * fill later.
     */
    private void initData() {
        mDegreeList = new ArrayList<>();
        mTypeList = new ArrayList<>();
        gouZhiList = new ArrayList<>();
        imgFiles = new ArrayList<>();
        videoFiles = new ArrayList<>();
        czyqEddList = new ArrayList<>();
        czyqList = new ArrayList<>();
        doDelFuJian = new DoDelFuJian();
        getGouZhiTypeList = new GetGouZhiTypeList();
        getMarketType = new GetMarketType();
        doMarketStatus = new DoMarketStatus();

    }

    /**
     * Fills the form from mData in a fixed order. The condition list is built first so its chooser
     * has entries, and the extra requirements are handled last.
     */
    private void setData() {
        initWanHaoChengDu();
        initViewData();
        initVideoView();
        initPhotoView();
        GetXiangXiFenLei();

        // Code "4" shows the auction section and hides the purchase-type row. Every other code
        // forces daiban_status to 0 after initViewData set it, so update() sends an empty
        // paimai_addtions even when isdaiban was "1".
        if ("4".equals(mData.sp_czxs)) {
            selectGouZhiType = 4;
            edGouZhiType.setText("竞价");
            lay_paimai.setVisibility(View.VISIBLE);
            lay_czlx.setVisibility(View.GONE);
        } else {
            daiban_status = 0;
            lay_paimai.setVisibility(View.GONE);
            lay_czlx.setVisibility(View.VISIBLE);
        }
        initCzyqView();
    }

    /**
     * Parses mData.addtion_items into czyqList. It unicode-decodes the text, strips one pair of
     * outer quotes and removes every backslash. For example, "[{\"addtion_dw\":\"m\"}]" wrapped in
     * quotes becomes [{"addtion_dw":"m"}]. An empty value or any parse failure falls back to the
     * server defaults.
     */
    private void initCzyqView() {
        if (mData != null && !TextUtils.isEmpty(mData.addtion_items)) {
            czyqList.clear();
            try {

                String strNew = UnicodeUtils.unicodeDecode(mData.addtion_items);
                String data = strNew;
                // Only the leading quote is tested; the last character is dropped on the
                // assumption that it is the matching closing quote.
                if (strNew.startsWith("\"")) {
                    data = data.substring(1, data.length() - 1);
                }
                // Removing all backslashes unescapes the inner quotes, but it also deletes any
                // backslash that belongs inside a value.
                data = data.replace("\\", "");
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    CzyqModel czyqModel = new CzyqModel();
                    czyqModel.fromJson(jsonObject);
                    czyqList.add(czyqModel);
                }
                llCzyqbcview.setVisibility(View.VISIBLE);
                addCzyq();
            } catch (Exception ex) {
                getChangciCzyq();
            }
        } else {
            getChangciCzyq();
        }
    }

    /**
     * Requests the default requirement list; getAddTionshandler renders it or hides the section.
     */
    private void getChangciCzyq() {
        do_get_changci_addtions do_get_changci_addtions = new do_get_changci_addtions();
        do_get_changci_addtions.dataHandler = getAddTionshandler;
        do_get_changci_addtions.RunDataAsync();
    }

    /**
     * Adds one labelled edit row per czyqList entry, for example "长度(米)：" from shuoming "长度" and
     * dw "m". It neither clears llCzyqbc nor czyqEddList, so czyqEddList.get(i) lines up with row
     * i only when the list was empty on entry.
     */
    private void addCzyq() {
        for (int i = 0; i < czyqList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_view_edit_view, null);
            ((TextView) view.findViewById(R.id.tv_item_vev_title)).setText(czyqList.get(i).addtion_shuoming + "(" + czyqList.get(i).addtion_dw + ")：");
            czyqEddList.add((EditText_Del) view.findViewById(R.id.edd_item_vev_context));
            czyqEddList.get(i).setHint("请填写" + czyqList.get(i).addtion_shuoming);
            if (!TextUtils.isEmpty(czyqList.get(i).addtion_value)) {
                czyqEddList.get(i).setText(czyqList.get(i).addtion_value);
            }
            llCzyqbc.addView(view);
        }
    }

    /**
     * Registers the close receiver through ReceiverUtils; it is paired with the unregister call in
     * onDestroy.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MARKET_UPDATE_CLOSE);
        ReceiverUtils.registerReceiverCompat(this, this.mReceiver, filter);
    }

    /**
     * Copies the record fields into the form and seeds the selection state used by update().
     */
    private void initViewData() {
        edMingCheng.setText(mData.sp_mc);
        edChanQuanDanWei.setText(mData.sp_cqdw);
        edCunFangDiDian.setText(mData.sp_cfdd);
        if (!TextUtil.isEmpty(mData.areaname)) {
            edAreaname.setText(mData.areaname);
        } else {
            // An empty area name is shown as "无" instead of a blank field.
            edAreaname.setText("无");
        }
        edDanWeiOther.setText(mData.sp_dw);
        edGouZhiShiJian.setText(mData.sp_gzsj);
        edGuiGe.setText(mData.sp_gg);
        edJiaGe.setText(mData.sp_gmjz);
        edShuLiang.setText(mData.sp_sl);
        edSuoShuMingCheng.setText(mData.sp_sssbmc);
        edSuoShuXingHao.setText(mData.sp_sssbxh);
        edJianJie.setText(mData.sp_jj);
        tvWudaifa.setText(mData.daifa_sqname);
        edWanHaoChengDu.setText(mData.sp_whcd);
        edShengChanChangJia.setText(mData.sp_sccj);
        edTezongwuzileixing.setText(mData.typenames);

        selectWuZiType = mData.sp_dl;
        // sp_czxs must be a decimal integer or parseInt throws. A value outside 1 to 4 leaves the
        // text unset here, until gouZhiHandler matches an id.
        int cztype = Integer.parseInt(mData.sp_czxs);
        selectGouZhiType = cztype;
        if (cztype == 1) {
            edGouZhiType.setText("调剂");
        } else if (cztype == 2) {
            edGouZhiType.setText("租赁");
        } else if (cztype == 3) {
            edGouZhiType.setText("售卖");
        } else if (cztype == 4) {
            edGouZhiType.setText("竞价");
        }
        selectWanHao = mData.sp_whcd;

        if ("1".equals(mData.sp_zt)) {
            tvRight.setText("上架");
        } else {
            tvRight.setText("下架");
        }

        // Any isdaiban value other than "1", including null, counts as not an auction.
        if ("1".equals(mData.isdaiban))
            daiban_status = 1;
        else
            daiban_status = 0;

        // The partner code row is shown only when the record already has a code; update() still
        // reads the edit box either way.
        if (StringUtils.isNotEmpty(mData.partner_code)) {
            edUpPartner.setText(mData.partner_code);
            llUpPartner.setVisibility(View.VISIBLE);
        } else {
            llUpPartner.setVisibility(View.GONE);
        }

        edPaimaiExplain.setText(mData.paimai_addtions);

        // The radio button is checked before the listener is attached, so this initial check does
        // not run the listener; the explanation row visibility is set by hand instead.
        if ("1".equals(mData.isdaiban)) {
            switch_paimai.check(R.id.rb_jppm);
            llPaimaiExplain.setVisibility(View.VISIBLE);
        } else {
            switch_paimai.check(R.id.rb_jppt);
            llPaimaiExplain.setVisibility(View.GONE);
        }

        // Keeps daiban_status and the explanation row in step with the selected auction mode; ids
        // other than the two known buttons change nothing.
        switch_paimai.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rb_jppm) {
                daiban_status = 1;
                llPaimaiExplain.setVisibility(View.VISIBLE);
            } else if (i == R.id.rb_jppt) {
                daiban_status = 0;
                llPaimaiExplain.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Adds the "add image" tile first, then one thumbnail per comma-separated server image path,
     * each loaded from a fixed base address without disk caching. Deleting a thumbnail asks for
     * confirmation, removes the row, drops the path from mData.imgurls and requests the server
     * deletion.
     */
    private void initPhotoView() {
        final View lay = LayoutInflater.from(MarketUpdateActivity.this).inflate(R.layout.fabubaojia_addimg_view, null);
        lay.setOnClickListener(view -> {
            Mydialog_touxiang("选择图片来源", "拍照", "相册");
        });

        linImgs.addView(lay);

        if (!TextUtils.isEmpty(mData.imgurls) && mData.imgurls.split(",").length > 0) {
            // The array keeps each row view, so the delete callback can remove its own row through
            // the captured index finalI.
            final View imgview[] = new View[mData.imgurls.split(",").length];
            for (int i = 0; i < mData.imgurls.split(",").length; i++) {
                final int finalI = i;
                imgview[i] = LayoutInflater.from(MarketUpdateActivity.this).inflate(R.layout.fabubaojia_img_view, null);
                ImageView img_suolue = imgview[i].findViewById(R.id.img_suolue);
                ImageView shanchu = imgview[i].findViewById(R.id.shanchu);
                Glide.with(MarketUpdateActivity.this).load("https://app.example/" + mData.imgurls.split(",")[finalI])
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.noimg_datu).placeholder(R.drawable.noimg_datu)
                        .into(img_suolue);
                // The tag stores the relative path, so the delete callback reads the exact path
                // from the clicked view.
                shanchu.setTag(mData.imgurls.split(",")[finalI]);
                shanchu.setOnClickListener(v -> {

                    AlertDialog dialog = new AlertDialog.Builder(MarketUpdateActivity.this).setTitle("是否删除图片")
                            .setPositiveButton("确定", (dialogInterface, i1) -> {
                                dialogInterface.dismiss();
                                // The row and its url are removed before the server replies;
                                // fileDelHandler does not inspect the result.
                                linImgs.removeView(imgview[finalI]);
                                // List.remove(Object) drops only the first matching path. For
                                // example, "a.jpg,b.jpg" minus b.jpg is rejoined as "a.jpg".
                                List<String> urls = new ArrayList<>(Arrays.asList(mData.imgurls.split(",")));
                                urls.remove(v.getTag());
                                mData.imgurls = TextUtils.join(",", urls);
                                doDelFuJian.url = (String) v.getTag();
                                doDelFuJian.parentid = mData.spid;
                                doDelFuJian.dataHandler = fileDelHandler;
                                doDelFuJian.RunDataAsync();

                            }).setNeutralButton("取消", (dialogInterface, i12) -> dialogInterface.dismiss()).show();
                });
                linImgs.addView(imgview[i]);
            }
        }

        // An existing server video gets a tile with a null file. Nothing is added to imgFiles or
        // videoFiles, so its delete button finds no match and the tile does not count toward the
        // one-video limit.
        if (!TextUtils.isEmpty(mData.videourls)) {
            addVideoView(null);
        }

    }

    /**
     * Shows the loading dialog and requests the record for ccid; ChangciHandler closes the dialog
     * on every outcome.
     */
    private void getData() {
        showProgressDialog("", "加载中");
        GetSuppliesList getSuppliesList = new GetSuppliesList();
        getSuppliesList.ccid = ccid;
        if (type == 2) {
            getSuppliesList.istemp = "1";
        }
        getSuppliesList.baozhengjinStatus = "";
        getSuppliesList.dataHandler = ChangciHandler;
        getSuppliesList.RunDataAsync();
    }

    /**
     * Asks whether an owner unit must be chosen. arg2 == 1 makes the picker required and shows its
     * marker; any other value makes it optional. If handling throws, it falls back to the ordinary
     * auction mode.
     */
    private void getPaimaiInfo() {
        do_get_PaimaiInfo do_get_paimaiInfo = new do_get_PaimaiInfo();
        do_get_paimaiInfo.dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.arg2 == 1) {
                        cqdwStatus = true;
                        tvWudaifaYes.setVisibility(View.VISIBLE);
                        tvWudaifa.setHint("请选择当前物资的产权单位");
                    } else {
                        cqdwStatus = false;
                        tvWudaifaYes.setVisibility(View.INVISIBLE);
                        tvWudaifa.setHint("不选择默认为当前发布单位");
                    }
                } catch (Exception ex) {
                    switch_paimai.check(R.id.rb_jppt);
                    daiban_status = 0;
                }
            }
        };
        do_get_paimaiInfo.RunDataAsync();
    }

    /**
     * Wires the back, owner-unit, publish, choosers, status and special-type listeners; it runs
     * only after mData is filled.
     */
    private void setListener() {
        btnLeft.setOnClickListener(view -> finish());
        tvWudaifa.setOnClickListener(view -> slectPririvexDaifa());
        tvFaBu.setOnClickListener(view -> {

            // Each requirement value must be non-empty and pass RegularUtils.checkDecimals. The
            // loop stops at the first failure, and values accepted before it are already written
            // back into czyqList.
            for (int i = 0; i < czyqList.size(); i++) {
                String value = czyqEddList.get(i).getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    Tools.ShowToast("请填写" + czyqList.get(i).addtion_shuoming);
                    return;
                } else if (!RegularUtils.checkDecimals(value)) {
                    Tools.ShowToast(czyqList.get(i).addtion_shuoming + "格式填写错误!");
                    return;
                } else {
                    czyqList.get(i).addtion_value = value;
                }
            }
            // When the owner unit is required, mData.daifa_sqid must have been set through request
            // 1203.
            if (cqdwStatus) {
                if (TextUtils.isEmpty(mData.daifa_sqid)) {
                    Tools.ShowToast("请选择产权单位");
                    return;
                }
            }
            // Required fields are checked in a fixed order, and only the first empty one is
            // reported.
            if (edMingCheng.getText().toString().isEmpty()) {
                Tools.ShowToast("请填写商品名称");
            } else if (edShuLiang.getText().toString().isEmpty()) {
                Tools.ShowToast("请填写商品数量");
            } else if (edJiaGe.getText().toString().isEmpty()) {
                Tools.ShowToast("请填写商品购买价格");
            } else if (edGouZhiType.getText().toString().isEmpty()) {
                Tools.ShowToast("请选择商品购置类型");
            } else if (edWanHaoChengDu.getText().toString().isEmpty()) {
                Tools.ShowToast("请填写设备完好程度");
            } else if (edGouZhiShiJian.getText().toString().isEmpty()) {
                Tools.ShowToast("请选择购置时间");
            } else if (edShengChanChangJia.getText().toString().isEmpty()) {
                Tools.ShowToast("请填写生产厂家");
            } else if (edCunFangDiDian.getText().toString().isEmpty()) {
                Tools.ShowToast("请填写存放地点");
            } else {
                LogUtil.i(TAG, "onClick: " + (TextUtils.isEmpty(mData.imgurls) ? 0 : mData.imgurls.split(",").length));
                // Passes when server image paths remain or imgFiles has any file. Because a
                // recorded video is also stored in imgFiles, a video alone satisfies this check.
                if ((TextUtils.isEmpty(mData.imgurls) || mData.imgurls.split(",").length <= 0) && imgFiles.size() <= 0) {
                    Tools.ShowToast("必须添加一张照片");
                } else {
                    update();
                }
            }
        });

        edWanHaoChengDu.setOnClickListener(view -> chooseWanHaoChengDu());
        edGouZhiShiJian.setOnClickListener(view -> chooseGouZhiDate());
        tvDanWeiChoose.setOnClickListener(view -> chooseWuZiDanWeiType());
        edWuZiType.setOnClickListener(view -> chooseWuZiType());
        // Sends the opposite of the current sp_zt: "0" requests "1", and anything else requests
        // "0". The label changes only after shangXiaJiaHandler confirms.
        tvRight.setOnClickListener(view -> {
            if ("0".equals(mData.sp_zt)) {
                doShangJiaXiaJia("1");
            } else {
                doShangJiaXiaJia("0");
            }
        });

        // Opens the special type picker with the current ids and names; its reply arrives as
        // request 100.
        edTezongwuzileixing.setOnClickListener(view -> {

            Intent intent = new Intent(MarketUpdateActivity.this, MarketXiangXiFenLeiActivity.class);
            intent.putExtra("dataid", strHasSelectFenLei);
            intent.putExtra("dataname", strHasSelectFenLeiName);
            MarketUpdateActivity.this.startActivityForResult(intent, 100);
        });

    }

    /**
     * Owner unit picker; its sqid and name extras come back as request 1203.
     */
    private void slectPririvexDaifa() {
        Intent intent = new Intent(this, SelectPririvexActivity.class);
        startActivityForResult(intent, 1203);
    }

    /**
     * Offers the short names from mTypeList. The list stays empty until typeHandler has run, so
     * the dialog can open with no choices.
     */
    private void chooseWuZiType() {
        String[] items = new String[mTypeList.size()];
        for (int i = 0; i < mTypeList.size(); i++) {
            items[i] = mTypeList.get(i).lx_shortname;
        }
        QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(MarketUpdateActivity.this);
        builder.addItems(items, (dialog, which) -> {
            edWuZiType.setText(mTypeList.get(which).lx_shortname);
            selectWuZiType = mTypeList.get(which).id;
            dialog.dismiss();
        });
        builder.show();

    }

    /**
     * Builds a fresh WuZiBase from the trimmed form values, the selection state and fields carried
     * over from mData, leaving mData unchanged. It then starts MarketUpdateTwoActivity with the
     * record, requirement list, new files, type and auction flag.
     */
    private void update() {
        String mingcheng = edMingCheng.getText().toString().trim();
        String guige = edGuiGe.getText().toString().trim();
        String danwei = edDanWeiOther.getText().toString().trim();
        String jiage = edJiaGe.getText().toString().trim();
        String shuliang = edShuLiang.getText().toString().trim();
        String changjia = edShengChanChangJia.getText().toString().trim();
        String shijian = edGouZhiShiJian.getText().toString().trim();
        String chanquan = edChanQuanDanWei.getText().toString().trim();
        String shumingcheng = edSuoShuMingCheng.getText().toString().trim();
        String shuxinghao = edSuoShuXingHao.getText().toString().trim();
        String didian = edCunFangDiDian.getText().toString().trim();
        String wanhaochengdu = String.valueOf(selectWanHao);
        String jianjie = edJianJie.getText().toString().trim();
        String czxs = String.valueOf(selectGouZhiType);
        WuZiBase u_data = new WuZiBase();
        u_data.sp_mc = mingcheng;
        u_data.sp_gg = guige;
        u_data.sp_dw = danwei;
        u_data.sp_gmjz = jiage;
        u_data.sp_sl = shuliang;
        u_data.sp_sccj = changjia;
        u_data.sp_gzsj = shijian;
        u_data.sp_cqdw = chanquan;
        u_data.sp_sssbmc = shumingcheng;
        u_data.sp_sssbxh = shuxinghao;
        u_data.sp_cfdd = didian;
        u_data.sp_jj = jianjie;
        u_data.sp_whcd = wanhaochengdu;
        u_data.sp_czxs = czxs;
        u_data.ccid = mData.ccid;
        u_data.spid = mData.spid;
        u_data.id = mData.id;
        u_data.sp_cckssj = mData.sp_cckssj;
        u_data.sp_ccjssj = mData.sp_ccjssj;
        u_data.jmzdj = mData.jmzdj;
        u_data.jmykj = mData.jmykj;
        u_data.daifa_sqid = mData.daifa_sqid;
        u_data.jiajia_step = mData.jiajia_step;
        u_data.isfavorite = mData.isfavorite;
        u_data.is_HideFestival = mData.is_HideFestival;
        u_data.istemp = mData.istemp;
        u_data.addtion_items = mData.addtion_items;
        // An empty strHasSelectFenLei means no special types were resolved or picked, so the
        // record's own category_ids are kept.
        u_data.categorys = "".equals(strHasSelectFenLei) ? mData.category_ids:strHasSelectFenLei;
        u_data.sp_dl = selectWuZiType;

        // Uses the loaded sp_czxs, not selectGouZhiType, to decide whether the total-price flag is
        // carried over.
        if (Integer.parseInt(mData.sp_czxs) == 4) {
            //竞拍添加是否总价
            u_data.iszongjia = mData.iszongjia;
        }

        u_data.partner_code = edUpPartner.getText().toString().trim();

        // The explanation text is sent only in auction mode; otherwise an empty string clears it.
        if (daiban_status == 1) {
            //竞拍附加说明
            u_data.paimai_addtions = edPaimaiExplain.getText().toString().trim();
        } else {
            u_data.paimai_addtions = "";
        }
        // This screen is not finished here; it stays open until the user leaves or a
        // MARKET_UPDATE_CLOSE broadcast arrives.
        Intent intent = new Intent(MarketUpdateActivity.this, MarketUpdateTwoActivity.class);
        intent.putExtra("data", u_data);
        intent.putExtra("czyqList", czyqList);
        intent.putExtra("imgflie", imgFiles);
        intent.putExtra("type", type);
        // Sent as a string ("0" or "1"), not as an int extra.
        intent.putExtra("daiban_status", daiban_status.toString());
        startActivity(intent);

    }

    /**
     * Builds the 19 condition choices from 10 to 100 in steps of 5. Only the names are shown and
     * stored by chooseWanHaoChengDu.
     */
    private void initWanHaoChengDu() {
        IntactDegreeBase degree10 = new IntactDegreeBase(10, "一成新");
        IntactDegreeBase degree15 = new IntactDegreeBase(15, "一五新");
        IntactDegreeBase degree20 = new IntactDegreeBase(20, "二成新");
        IntactDegreeBase degree25 = new IntactDegreeBase(25, "二五新");
        IntactDegreeBase degree30 = new IntactDegreeBase(30, "三成新");
        IntactDegreeBase degree35 = new IntactDegreeBase(35, "三五新");
        IntactDegreeBase degree40 = new IntactDegreeBase(40, "四成新");
        IntactDegreeBase degree45 = new IntactDegreeBase(45, "四五新");
        IntactDegreeBase degree50 = new IntactDegreeBase(50, "五成新");
        IntactDegreeBase degree55 = new IntactDegreeBase(55, "五五新");
        IntactDegreeBase degree60 = new IntactDegreeBase(60, "六成新");
        IntactDegreeBase degree65 = new IntactDegreeBase(65, "六五新");
        IntactDegreeBase degree70 = new IntactDegreeBase(70, "七成新");
        IntactDegreeBase degree75 = new IntactDegreeBase(75, "七五新");
        IntactDegreeBase degree80 = new IntactDegreeBase(80, "八成新");
        IntactDegreeBase degree85 = new IntactDegreeBase(85, "八五新");
        IntactDegreeBase degree90 = new IntactDegreeBase(90, "九成新");
        IntactDegreeBase degree95 = new IntactDegreeBase(95, "九五新");
        IntactDegreeBase degree100 = new IntactDegreeBase(100, "全新");
        mDegreeList.add(degree10);
        mDegreeList.add(degree15);
        mDegreeList.add(degree20);
        mDegreeList.add(degree25);
        mDegreeList.add(degree30);
        mDegreeList.add(degree35);
        mDegreeList.add(degree40);
        mDegreeList.add(degree45);
        mDegreeList.add(degree50);
        mDegreeList.add(degree55);
        mDegreeList.add(degree60);
        mDegreeList.add(degree65);
        mDegreeList.add(degree70);
        mDegreeList.add(degree75);
        mDegreeList.add(degree80);
        mDegreeList.add(degree85);
        mDegreeList.add(degree90);
        mDegreeList.add(degree95);
        mDegreeList.add(degree100);
    }

    /**
     * Opens a loading dialog and posts the new status for this listing; shangXiaJiaHandler closes
     * the dialog.
     */
    private void doShangJiaXiaJia(String status) {
        showProgressDialog("", "");
        doMarketStatus.spid = mData.spid;
        doMarketStatus.status = status;
        doMarketStatus.dataHandler = shangXiaJiaHandler;
        doMarketStatus.RunDataAsync();
    }

    /**
     * Opens on today's date and writes year/month/day without zero padding. The picker's
     * zero-based monthOfYear is increased by one, so index 2 is written as 3.
     */
    private void chooseGouZhiDate() {
        Calendar c = Calendar.getInstance();
        DatePickerDialog dpd = new DatePickerDialog(MarketUpdateActivity.this,
                (view, year, monthOfYear, dayOfMonth) -> edGouZhiShiJian.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth), c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    /**
     * Fixed unit choices; picking one overwrites the free-text unit field.
     */
    private void chooseWuZiDanWeiType() {
        final String[] items = new String[]{"克", "千克", "吨", "个", "颗"};
        QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(MarketUpdateActivity.this);
        builder.addItems(items, (dialog, which) -> {
            dialog.dismiss();
            edDanWeiOther.setText(items[which]);
        });
        builder.show();
    }

    /**
     * Stores the chosen name in both the field and selectWanHao, which update() sends as sp_whcd.
     */
    private void chooseWanHaoChengDu() {
        String[] items = new String[mDegreeList.size()];
        for (int i = 0; i < mDegreeList.size(); i++) {
            items[i] = mDegreeList.get(i).degreeName;
        }
        QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(MarketUpdateActivity.this);
        builder.addItems(items, (dialog, which) -> {
            edWanHaoChengDu.setText(mDegreeList.get(which).degreeName);
            selectWanHao = mDegreeList.get(which).degreeName;
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * The first argument is ignored. Each call creates a new dialog and replaces tipDialog, so
     * closeProgressDialog dismisses only the newest one.
     */
    public void showProgressDialog(String s, String showMessage) {

        tipDialog = new QMUITipDialog.Builder(MarketUpdateActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(showMessage)
                .create();
        tipDialog.show();
    }

    public void closeProgressDialog() {
        if (tipDialog != null)
            tipDialog.dismiss();
    }

    /**
     * Adds the "添加视频" tile. Tapping it allows one recording at most, asks for storage permission
     * if it is missing, and otherwise starts video capture with a 10-second limit as request 2001.
     */
    private void initVideoView() {
        final View lay = LayoutInflater.from(MarketUpdateActivity.this).inflate(R.layout.fabubaojia_addimg_view, null);
        lay.setOnClickListener(view -> {
            if (videoFiles.size() < 1) {
                if (!EasyPermissions.hasPermissions(this, PermissionsUtils.getStoragePermissions())) {
                    setPerExternal();
                } else {
                    File imgpath = getOutputMediaFile();
                    // From Android N on, a FileProvider content uri with this authority is passed
                    // instead of a file uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile(MarketUpdateActivity.this, "com.renvora.sdnysqclient.provider", imgpath);
                        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                        startActivityForResult(intent, 2001);
                    } else {
                        Uri uri = Uri.fromFile(imgpath);
                        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                        startActivityForResult(intent, 2001);
                    }
                }
            } else {
                Tools.ShowToast("只能上传一个视频");
            }

        });
        TextView tv = lay.findViewById(R.id.textView1);
        tv.setText("添加视频");
        linVideos.addView(lay);
    }

    /**
     * 创建视频文件
     *
     * @return 视频保存文件
     */
    private File getOutputMediaFile() {

        File mediaStorageDir = Tools.getApplicationWorkDirectory();
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");

    }


    /**
     * 添加视频图片
     *
     * @param file 视频文件
     */
    private void addVideoView(File file) {
        // Adds a video tile tagged with its file. A repeated file shows a toast, and a null file
        // adds the tile without tracking anything. Delete removes the file from both lists and the
        // tile only when imgFiles contains it.
        final View lay = LayoutInflater.from(MarketUpdateActivity.this).inflate(R.layout.fabubaojia_img_view, null);
        ImageView img_suolue = lay.findViewById(R.id.img_suolue);
        img_suolue.setImageResource(R.drawable.video_icon);
        ImageView shanchu = (ImageView) lay.findViewById(R.id.shanchu);
        shanchu.setTag(file);
        shanchu.setOnClickListener(view -> {
            File f = (File) view.getTag();
            if (imgFiles.contains(f)) {
                if (f != null) {
                    imgFiles.remove(f);
                    videoFiles.remove(f);
                }
                linVideos.removeView(lay);
            }
        });
        if (!imgFiles.contains(file)) {
            if (file != null) {
                imgFiles.add(file);
                videoFiles.add(file);
            }
            linVideos.addView(lay);

        } else {
            Tools.ShowToast("已添加无需重复添加");
        }

    }

    /**
     * Asks for the image source. Left opens the camera into a new file named by paizhao_filename
     * as request 1000; right opens the gallery as request 1001. Each branch first checks its own
     * permission and offers to request it.
     */
    private void Mydialog_touxiang(String title, String ret, String reo) {

        TitleMsgDialog registered = new TitleMsgDialog(MarketUpdateActivity.this, title, "程序需要使用您的相机和相册功能，用于添加图像", ret, reo, new DialogTwoListener() {
            @Override
            public void onLeftClick(Dialog dialog) {
                if (!EasyPermissions.hasPermissions(MarketUpdateActivity.this, PermissionsUtils.PER_CAMERA)) {
                    new AlertDialog.Builder(MarketUpdateActivity.this)
                            .setTitle("提示")
                            .setMessage("此功能需要获取相机权限应用于拍照功能，关闭则无法使用此功能")
                            .setNegativeButton("关闭", (dialog1, which) -> dialog1.cancel())
                            .setPositiveButton("授权", (dialog12, which) -> {
                                dialog12.cancel();
                                setPerCamera();
                            })
                            .show();
                } else {
                    dialog.dismiss();
                    Intent intent;
                    intent = new Intent("android.media.action.IMAGE_CAPTURE");

                    // The name is kept in a field because the capture result gives no path back;
                    // request 1000 rebuilds the file from this name.
                    paizhao_filename = Tools.getFileCurrDateStr() + "_paizhao" + ".png";
                    File temp = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(MarketUpdateActivity.this, temp));
                    startActivityForResult(intent, 1000);

                }

            }

            @Override
            public void onRightClick(Dialog dialog) {

                if (!EasyPermissions.hasPermissions(MarketUpdateActivity.this, PermissionsUtils.getStoragePermissions())) {

                    new AlertDialog.Builder(MarketUpdateActivity.this)
                            .setTitle("提示")
                            .setMessage("程序需要获取您的相机权限用来拍照与获取相册，请您授权")
                            .setNegativeButton("关闭", (dialog12, which) -> dialog12.cancel())
                            .setPositiveButton("授权", (dialog1, which) -> {
                                dialog1.cancel();
                                setPerExternal();
                            }).show();


                } else {
                    dialog.dismiss();
                    Intent getImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(getImage, 1001);

                }

            }
        });
        registered.show();

    }

    /**
     * 添加图片
     *
     * @param bt 拍照图片
     * @param f  图片文件
     */
    private void addImgView(Bitmap bt, File f) {
        // Adds a thumbnail tagged with its file on the root view. A file already in imgFiles,
        // compared with File.equals, shows a toast and adds no row.
        final View lay = LayoutInflater.from(MarketUpdateActivity.this).inflate(R.layout.fabubaojia_img_view, null);
        ImageView imageView = (ImageView) lay.findViewById(R.id.img_suolue);
        ImageView shanchu = (ImageView) lay.findViewById(R.id.shanchu);
        lay.setTag(f);
        if (bt != null) {
            imageView.setImageBitmap(bt);
        }
        shanchu.setOnClickListener(v -> {

            AlertDialog dialog = new AlertDialog.Builder(MarketUpdateActivity.this).setTitle("是否删除图片")
                    .setPositiveButton("确定", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        removeview(lay);
                    }).setNeutralButton("取消", (dialogInterface, i) -> dialogInterface.dismiss()).show();
        });
        if (!imgFiles.contains(f)) {
            imgFiles.add(f);
            linImgs.addView(lay);
        } else {
            Tools.ShowToast("图片已添加无需重复添加");
        }

    }

    /**
     * 删除图片
     *
     * @param view 图片加载控件
     */
    private void removeview(View view) {
        // Removes the file and row only when the tag is a tracked file; any exception is
        // swallowed.
        try {
            File f = (File) view.getTag();
            if (imgFiles.contains(f)) {
                imgFiles.remove(f);
                linImgs.removeView(view);
            }
        } catch (Exception e) {

        }
    }

    /**
     * resultCode is never checked. A cancelled camera shot usually leaves no file and does
     * nothing, while other requests act only when data is non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000: {
                try {
                    File temp;

                    temp = Tools.getImageFileByName(paizhao_filename);

                    // The photo is compressed at quality 95. On success the original is deleted
                    // and a bitmap bounded to 100dp on both sides is made for the thumbnail; a
                    // null bitmap shows a toast instead.
                    if (temp.exists()) {
                        //压缩图片
                        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                        options.quality = 95;
                        Tiny.getInstance().source(temp).asFile().withOptions(options).compress((isSuccess, outFile, t) -> {
                            if (isSuccess) {
                                try {
                                    temp.delete();
                                } catch (Exception ex) {

                                }
                                File f = new File(outFile);
                                int maxWidth = Tools.dip2px(getApplicationContext(), 100);
                                Bitmap bt = ImageUtils.compressBmpbyFile(
                                        f, Tools.dip2px(getApplicationContext(), 100),
                                        maxWidth);
                                if (bt != null)

                                {
                                    addImgView(bt, f);
                                } else {
                                    Tools.ShowToast("图片选择失败,请重试");
                                }
                            } else {
                                Tools.ShowToast("图片添加失败，请重新选择。");
                            }
                        });


                    }
                } catch (Exception ex) {
                    Tools.ShowToast("图片添加失败，请重新选择。");
                }
            }
            break;
            case 1001: {
                if (data != null) {
                    try {
                        // The gallery uri is resolved to a file, then compressed and shown like a
                        // camera shot, but the source file is not deleted.
                        File temp = ImageUtils.getfileFromURI(this, data.getData());
                        //压缩图片
                        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                        options.quality = 95;
                        Tiny.getInstance().source(temp).asFile().withOptions(options).compress((isSuccess, outFile, t) -> {
                            if (isSuccess) {
                                File f = new File(outFile);
                                int maxWidth = Tools.dip2px(getApplicationContext(), 100);
                                Bitmap bt = ImageUtils.compressBmpbyFile(
                                        f, Tools.dip2px(getApplicationContext(), 100),
                                        maxWidth);

                                if (bt != null) {
                                    addImgView(bt, f);
                                } else {
                                    Tools.ShowToast("图片选择失败,请重试");
                                }
                            } else {
                                Tools.ShowToast("图片添加失败，请重新选择。");
                            }
                        });
                    } catch (Exception ex) {
                        Tools.ShowToast("图片添加失败，请重新选择。");
                    }
                }
            }
            break;
            case 2001: {
                if (data != null) {
                    if (data.getData() != null) {
                        // When the returned path contains "/files_root/sdnyfile", that part is
                        // replaced by the work directory's absolute path. For example,
                        // "/files_root/sdnyfile/VID_x.mp4" becomes "<workdir>/VID_x.mp4".
                        String path = data.getData().getPath();
                        String oldPath = "/files_root/sdnyfile";
                        String newPath = Tools.getApplicationWorkDirectory().getAbsolutePath();
                        if (path.contains(oldPath)) {
                            path = path.replace(oldPath, newPath);
                        }
                        File file = new File(path);
                        addVideoView(file);
                    }
                }
            }
            break;
            case 100: {
                // 特种物资类型列表获取
                if (data != null) {
                    // Replaces the special type names and ids with the picker result, which
                    // update() then sends instead of category_ids.
                    strHasSelectFenLeiName = data.getStringExtra("result_name");
                    strHasSelectFenLei = data.getStringExtra("result_id");
                    edTezongwuzileixing.setText(strHasSelectFenLeiName);
                }
            }
            break;
            case 1203: {
                if (data != null) {
                    // Stores the chosen owner unit in mData, which satisfies the cqdwStatus check
                    // and is copied into u_data.daifa_sqid.
                    mData.daifa_sqid = data.getStringExtra("sqid");
                    mData.daifa_sqname = data.getStringExtra("name");
                    tvWudaifa.setText(mData.daifa_sqname);
                }
            }
            break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate always reaches initReceiver, so the receiver is registered whenever this runs
        // after a normal create.
        this.unregisterReceiver(this.mReceiver);
    }

    /**
     * Fetches the special type dictionary so ChuliDataHandler can map the record's type names back
     * to ids.
     */
    private void GetXiangXiFenLei() {
        getxzwFenLei = new GetXZwuzifenleiData();
        getxzwFenLei.dataHandler = ChuliDataHandler;
        getxzwFenLei.RunDataAsync();

    }

    /**
     * For each dictionary entry with type "2" whose name appears in the comma-split
     * mData.typenames, appends the entry id plus a comma. For example, names "A,B" with A id 7 and
     * B id 9 give "7,9,". The string is appended to, not reset.
     */
    private Handler ChuliDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                List<EntryTypeBase> results = (ArrayList<EntryTypeBase>) msg.obj;
                if (results.size() != 0) {
                    strHasSelectFenLeiName = mData.typenames;
                    String[] name_s = mData.typenames.split(",");
                    for (int i = 0; i < results.size(); i++) {
                        EntryTypeBase entry = results.get(i);
                        if ("2".equals(entry.type)) {
                            for (String a : name_s) {
                                if (entry.name.equals(a))
                                    strHasSelectFenLei += entry.id + ",";
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Collects auction company names into strsPmgs, which starts as a single empty entry until a
     * successful reply replaces it.
     */
    private void getPaimaigongsiList() {
        strsPmgs = new String[1];
        strsPmgs[0] = "";
        Do_get_PaimaiCompany do_get_paimaiCompany = new Do_get_PaimaiCompany();
        do_get_paimaiCompany.dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 0) {
                    listPaimaiGongSi = (ArrayList<PaimaiGongsiInfoBase>) msg.obj;
                    strsPmgs = new String[listPaimaiGongSi.size()];
                    for (Integer i = 0; i < listPaimaiGongSi.size(); i++) {
                        strsPmgs[i] = listPaimaiGongSi.get(i).companyname;
                        paimai_companyid.equals(listPaimaiGongSi.get(i).id);
                    }
                }
            }
        };
        do_get_paimaiCompany.RunDataAsync();
    }

    /**
     * Uses request code 0, which onPermissionsDenied treats as the camera case.
     */
    private void setPerCamera() {
        EasyPermissions.requestPermissions(this, "程序拍照需要获取相机权限，请授权给我们", 0,
                PermissionsUtils.PER_CAMERA);

    }

    /**
     * Also uses request code 0, so a denied storage request is answered with the code-0 camera
     * dialogs, whose grant button calls setPerCamera.
     */
    private void setPerExternal() {

        EasyPermissions.requestPermissions(this, "程序拍照需要获取文件读写权限，请授权给我们", 0, PermissionsUtils.getStoragePermissions());
    }

    /**
     * Forwarding the raw result lets EasyPermissions call onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //传递给框架类
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing resumes after a grant; the user has to tap the add tile again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * A permanent denial offers the app settings screen; otherwise a dialog lets the user close it
     * or request again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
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
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", (dialog12, which) -> dialog12.cancel())
                        .setPositiveButton("授权", (dialog1, which) -> {
                            dialog1.cancel();
                            setPerCamera();
                        }).show();
            }

        } else if (requestCode == 1) {

            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("提示")
                        .setRationale("您拒绝了文件读写权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build()
                        .show();
            } else {
                new AlertDialog.Builder(MarketUpdateActivity.this)
                        .setTitle("提示")
                        .setMessage("您拒绝了文件读写权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", (dialog12, which) -> dialog12.cancel())
                        .setPositiveButton("授权", (dialog1, which) -> {
                            dialog1.cancel();
                            setPerExternal();
                        }).show();
            }
        }
    }
}
