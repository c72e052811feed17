/*
 * Collects the first step of a goods listing: text fields, photos plus at most one video, a
 * storage region, an optional property unit, and any extra parameters the server defines. onCreate
 * runs initView, initData, initReceiver, setListener and getData in that order, because each step
 * uses views or lists created by the one before. Async loaders report through Handlers, which fill
 * the purchase-type, category and extra-parameter lists and build their rows. release() checks the
 * form and passes a WuZiBase, the file list and the extra parameters to MarketAddTwoActivity. A
 * draft survives in SPUtils when the user chooses save on leaving, is restored on the next start,
 * and is wiped on exit or when the close broadcast arrives.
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

import com.blankj.utilcode.util.SPUtils;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.dialog.DialogTwoListener;
import com.renvora.plat.dialog.TitleMsgDialog;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.dataopt.AddChangCiDetail;
import com.renvora.sdny.shichang.dataopt.Do_get_PaimaiCompany;
import com.renvora.sdny.shichang.dataopt.GetGouZhiTypeList;
import com.renvora.sdny.shichang.dataopt.GetMarketType;
import com.renvora.sdny.shichang.dataopt.do_get_PaimaiInfo;
import com.renvora.sdny.shichang.dataopt.do_get_changci_addtions;
import com.renvora.sdny.shichang.model.CzyqModel;
import com.renvora.sdny.shichang.model.GouZhiTypeBase;
import com.renvora.sdny.shichang.model.IntactDegreeBase;
import com.renvora.sdny.shichang.model.MarketClassilyTypeBase;
import com.renvora.sdny.shichang.model.PaimaiGongsiInfoBase;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that denied camera or storage requests come
 * back to onPermissionsDenied, keyed by the request codes used in setPerCamera and setPerExternal.
 */
public class MarketAddActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Broadcast action that closes this screen; the receiver clears the whole draft store before
     * finishing, so a later visit starts with an empty form.
     */
    public final static String MARKT_ADD_ACTIVITY_CLOSE = "MARKT_ADD_ACTIVITY_CLOSE";



    private final String IS_FINAL_EXIST = "MARKET_IS_EXIST";
    /**
     * SPUtils keys for the draft: saveDataToSharePrefrtences writes them and
     * initDataForSharePrefrtences reads them back, so the same constant must be used on both
     * sides.
     */
    private final String FINAL_MINGCHENG = "MARKET_ADD_MINGCHENG";
    private final String FINAL_GUIGE = "MARKET_ADD_GUIGE";
    private final String FINAL_DANWEI = "MARKET_ADD_DANWEI";
    private final String FINAL_JIAGE = "MARKET_ADD_JIAGE";
    private final String FINAL_CHANGJIA = "MARKET_ADD_CHANGJIA";
    private final String FINAL_SHULIANG = "MARKET_ADD_SHULIANG";
    private final String FINAL_GOUZHISHIJIAN = "MARKET_ADD_GOUZHISHIJIAN";
    private final String FINAL_CHANQUANDANWEI = "MARKET_ADD_CHANQUANDANWEI";


    private final String FINAL_SUOSHUSHEBEIMINGCHENG = "MARKET_ADD_SUOSHUSHEBEIMINGCHENG";
    private final String FINAL_SUOSHUSHEBEIXINGHAO = "MARKET_ADD_SUOSHUSHEBEIXINGHAO";
    private final String FINAL_CUNFANGDIDIAN = "MARKET_ADD_CUNFANGDIDIAN";
    /**
     * The partner code is saved and restored only when isneibu is "0".
     */
    private final String FINAL_PARTNER_CODE = "MARKET_PARTNER_CODE";


    private final String FINAL_WANHAOCHENGDU = "MARKET_ADD_WANHAOCHENGDU";
    private final String FINAL_JIANJIE = "MARKET_ADD_JIANJIE";
    /**
     * Stored as an int holding a purchase-type id, not a list index; gouZhiHandler reads it back
     * once the type list has loaded.
     */
    private final String FINAL_GOUZHILEIXING = "MARKET_ADD_GOUZHILEIXING";
    /**
     * Read back only in typeHandler, after the category list arrives.
     */
    private final String FINAL_WUZILEIXING = "MARKET_ADD_WUZILEIXING";
    /**
     * Absolute paths joined with commas; photos and videos go under separate keys, so a restored
     * video is not shown as a photo.
     */
    private final String FINAL_PHOTO_PATHS = "MARKET_ADD_JPHOTO_PATHS";
    private final String FINAL_VIDEO_PATHS = "MARKET_ADD_VIDEO_PATHS";
    private final String FINAL_DIQU_ID = "MARKET_ADD_DIQU_ID";
    private final String FINAL_DIQU_NAME = "MARKET_ADD_DIQU_NAME";
    private final String FINAL_XZXIANGXIFENLEINAME = "FINAL_XZXIANGXIFENLEINAME";
    private final String FINAL_XZXIANGXIFENLEIID = "FINAL_XZXIANGXIFENLEIID";


    private final String TAG = this.getClass().getSimpleName();

    private Button btnLeft;
    private TextView tvTitle;
    private LinearLayout linImgs;
    private LinearLayout linVideos;

    /**
     * Marker shown when the server says a property unit must be chosen (cqdwStatus true) and
     * hidden otherwise.
     */
    private ImageView tvWudaifaYes;

    private EditText_Del edMingCheng;
    private EditText_Del edJiaGe;
    private EditText_Del edGuiGe;
    private EditText_Del edDanWeiOther;
    private EditText_Del edChanQuanDanWei;
    private EditText_Del edCunFangDiDian;
    private EditText_Del edShuLiang;
    private EditText_Del edGouZhiShiJian;


    private EditText_Del edShengChanChangJia;
    private EditText_Del edSuoShuMingCheng;//设备所属名称
    private EditText_Del edSuoShuXingHao;//设备所属型号
    private EditText_Del edWanHaoChengDu;//完好程度
    private EditText edChushouDidian;//出售地点
    private EditText_Del edJianJie;
    private EditText_Del edWuZiType;

    /**
     * Not editable by typing; a tap opens chooseGouZhiType, or does nothing in bidding mode, where
     * the text is fixed.
     */
    private EditText edGouZhiType;//购置类型

    private EditText_Del edWuZiXiangxiType;

    /**
     * Tapping it lists the degrees from mDegreeList and writes the chosen name into
     * edWanHaoChengDu, which release() requires to be non-empty.
     */
    private TextView tvWanHaoChengDuChoose;
    private TextView tvDanWeiChoose;
    private TextView tvFaBu;

    private TextView tvWudaifa;

    private LinearLayout llAddPartner;
    private EditText_Del edAddPartner;

    /**
     * lay_paimai holds the auction radio group and is shown only when transactionType is 1;
     * lay_czlx holds the purchase-type row and is shown in the other case.
     */
    private LinearLayout lay_paimai,lay_czlx,llPaimaiExplain;
    private RadioGroup switch_paimai;

    private TextView marketSelectPayComp;

    private SPUtils spUtils;

    /**
     * One instance for the life of the screen; release() overwrites its fields each time and sends
     * it as the "data" extra.
     */
    private WuZiBase marketBase;
    private AddChangCiDetail addChangCiDetail;


    private String selectWuZiType;

    /**
     * Id of the chosen purchase type, taken from GouZhiTypeBase.id rather than the dialog
     * position; bidding mode always forces 4.
     */
    private int selectGouZhiType;

    private GetMarketType getMarketType;

    /**
     * Always a subset of imgFiles: addVideoView adds each video file to both lists, and its delete
     * handler removes it from both.
     */
    private ArrayList<File> voideFiles;
    /**
     * Holds photos and videos alike; release() passes this whole list on as "imgFiles".
     */
    private ArrayList<File> imgFiles;

    private List<GouZhiTypeBase> gouZhiList;
    /**
     * Parallel to gouZhiList by index, so the dialog position in chooseGouZhiType maps straight to
     * gouZhiList.get(which).id.
     */
    private String[] gouZhiNameList;

    private List<MarketClassilyTypeBase> mTypeList;

    private List<IntactDegreeBase> mDegreeList;

    private String sqid;
    /**
     * Read from the "jytype" extra with default 0; 1 selects bidding mode, which fixes the
     * purchase type and shows the auction choice.
     */
    private int transactionType;
    private String isneibu;//0外部 1内部

    //长次自有权参数
    private ArrayList<EditText_Del> czyqEddList;
    /**
     * Parallel by index to czyqEddList; release() copies czyqEddList.get(i) into
     * czyqList.get(i).addtion_value before passing the list on.
     */
    private ArrayList<CzyqModel> czyqList;
    private LinearLayout llCzyqbc;//长次自有权个性化参数
    private LinearLayout ll_market_add_two_czyqview;

    private EditText_Del edPaimaiExplain;//代拍说明

    /**
     * Set just before the camera launches and read again in onActivityResult (code 1000) to find
     * the photo the camera wrote.
     */
    private String paizhao_filename = "";

    private File videoOutputFile;

    /**
     * Sent to GetGouZhiTypeList as a request option; nothing in this class assigns it after its
     * initializer.
     */
    private String showJingJia = "0";

    /**
     * Set by getPaimaiInfo from msg.arg2; while true, release() refuses to continue until
     * daifa_sqid is filled.
     */
    private boolean cqdwStatus;

    /**
     * Id and name of the detailed category from MarketXiangXiFenLeiActivity; both are sent back to
     * that picker so it opens with the current selection.
     */
    private String strHasSelectFenLei = "";
    private String strHasSelectFenLeiName = "";

    /**
     * Passed on through toString(), so the next screen receives the text "0" or "1".
     */
    private Integer daiban_status = 0;//代拍状态：0不代拍1代拍


    private String paimai_companyid = "";
    /**
     * Filled only by the handler in getPaimaigongsiList; getPmgsName and getPmgsId loop over it
     * and need it to be non-null.
     */
    private List<PaimaiGongsiInfoBase> listPaimaiGongSi;
    /**
     * Company names in the same order as listPaimaiGongSi.
     */
    private String[] strsPmgs;
    private String JpStrMsg = "";
    private String strWDDYdqName = "";
    /**
     * Region id from the region picker ("WDDYdqid") or the restored draft; release() rejects the
     * form while it is empty, even when the region text is shown.
     */
    private String is_shengnei = "";
    /**
     * Property unit id from SelectPririvexActivity; it must be set before release whenever
     * cqdwStatus is true.
     */
    private String daifa_sqid = "";
    /**
     * Display name of the chosen property unit, shown in tvWudaifa.
     */
    private String strsqname = "";
    /**
     * Created afresh by each showProgressDialog call; closeProgressDialog dismisses only the most
     * recent one.
     */
    public QMUITipDialog tipDialog;//提示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData uses views found in initView, and setListener runs after
        // initData, so the radio check made in initData does not yet fire the change listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_add);
        initView();
        initData();
        initReceiver();
        setListener();
        getData();

    }

    /**
     * Binds every view, then adds the add-photo and add-video tiles first, so restored or newly
     * added files appear after those tiles in their containers.
     */
    private void initView() {
        btnLeft = findViewById(R.id.quxiaobutton);
        tvTitle = findViewById(R.id.apptitle);
        edMingCheng = findViewById(R.id.market_add_mingcheng);
        edJiaGe = findViewById(R.id.market_add_jiage);
        edChanQuanDanWei = findViewById(R.id.market_add_chanquandanwei);
        edCunFangDiDian = findViewById(R.id.market_add_cunfangdidian);
        edDanWeiOther = findViewById(R.id.market_add_danwei_other);
        edGouZhiShiJian = findViewById(R.id.market_add_gouzhishijian);
        edShuLiang = findViewById(R.id.market_add_shuliang);
        edWuZiType = findViewById(R.id.market_add_wuzileixing);
        edGouZhiType = findViewById(R.id.market_add_gouzhileixing);
        edShengChanChangJia = findViewById(R.id.market_add_changjia);
        edSuoShuMingCheng = findViewById(R.id.market_add_shebeisuoshumingcheng);
        edSuoShuXingHao = findViewById(R.id.market_add_shebeisuoshuxinghao);
        edWanHaoChengDu = findViewById(R.id.market_add_wanhaochengdu_other);
        edChushouDidian = findViewById(R.id.market_add_diqu);
        tvWanHaoChengDuChoose = findViewById(R.id.market_add_wanhaochengdu_choose);
        edGuiGe = findViewById(R.id.market_add_guige);
        edJianJie = findViewById(R.id.market_add_jianjie);
        tvDanWeiChoose = findViewById(R.id.market_add_danwei_choose);
        tvFaBu = findViewById(R.id.market_add_fabu);
        linImgs = findViewById(R.id.market_add_choose_imgs);
        linVideos = findViewById(R.id.market_add_choose_videos);
        edWuZiXiangxiType = findViewById(R.id.market_add_wuzixiangxilx);
        tvWudaifa = findViewById(R.id.market_add_daifa);
        tvWudaifaYes = findViewById(R.id.market_add_daifa_yes);
        switch_paimai = findViewById(R.id.switch_paimai);

        marketSelectPayComp = findViewById(R.id.market_select_paimaigongsi);
        // Hidden from the start; nothing in this class makes it visible again.
        marketSelectPayComp.setVisibility(View.GONE);
        lay_paimai = findViewById(R.id.lay_paimai);
        lay_czlx = findViewById(R.id.lay_czlx);

        llCzyqbc = findViewById(R.id.ll_market_add_two_czyqbc);//编辑样式
        ll_market_add_two_czyqview = findViewById(R.id.ll_market_add_two_czyqview);//浏览样式

        llAddPartner = findViewById(R.id.ll_add_partner_code);
        edAddPartner = findViewById(R.id.market_add_partner_code);

        llPaimaiExplain=findViewById(R.id.ll_market_add_paimai_explain);
        edPaimaiExplain = findViewById(R.id.market_add_paimai_explain);
        initPhotoView();
        initVideoView();
    }

    /**
     * Creates the lists before initDataForSharePrefrtences runs, because restoring files calls
     * addImgView and addVideoView, which write into imgFiles and voideFiles.
     */
    private void initData() {
        tvTitle.setText("添加物资");
        imgFiles = new ArrayList<>();
        voideFiles = new ArrayList<>();
        gouZhiList = new ArrayList<>();
        czyqEddList = new ArrayList<>();//编辑长次自有权数组
        czyqList = new ArrayList<>();

        // isneibu is "0" for external and "1" for internal; a missing extra gives null, which
        // matches neither check in this class.
        sqid = getIntent().getStringExtra("sqid");
        isneibu = getIntent().getStringExtra("isneibu");//0外部 1内部

        transactionType = getIntent().getIntExtra("jytype", 0);

        //只有外部才能填写代码
        if ("0".equals(isneibu) && transactionType==1) {
            llAddPartner.setVisibility(View.VISIBLE);
        } else {
            llAddPartner.setVisibility(View.GONE);
        }

        LogUtil.i(TAG, "initData:这里是传过来的 " + showJingJia);

        spUtils = SPUtils.getInstance();
        getMarketType = new GetMarketType();
        mTypeList = new ArrayList<>();
        marketBase = new WuZiBase();
        addChangCiDetail = new AddChangCiDetail();
        mDegreeList = new ArrayList<>();
        // 设置完好程度
        initWanHaoChengDu();
        // Runs after the mode-independent setup but before the mode branch below, so bidding
        // mode's fixed type text replaces any restored value.
        initDataForSharePrefrtences();

        // Bidding mode fixes the type id to 4 and shows the auction options; any other mode shows
        // the purchase-type row and hides the auction explanation.
        if(transactionType==1){
            selectGouZhiType=4;
            edGouZhiType.setText("竞价");
            lay_paimai.setVisibility(View.VISIBLE);
            lay_czlx.setVisibility(View.GONE);
        }else{
            daiban_status=0;
            llPaimaiExplain.setVisibility(View.GONE);
            lay_paimai.setVisibility(View.GONE);
            lay_czlx.setVisibility(View.VISIBLE);
        }
        // Runs in both modes and sets the state by hand, because the radio listener does not exist
        // yet: the plain option is checked, daiban_status is 0 and the explanation field is
        // hidden.
        switch_paimai.check(R.id.rb_jppt);
        daiban_status=0;
        llPaimaiExplain.setVisibility(View.GONE);
    }

    /**
     * 根据长次填写长次自由权的参数 子项目UI
     */
    private void addCzyq() {
        // Adds one labelled input row per extra parameter, with the label in the form
        // "description(unit)：" and a hint built from the description. Rows go into czyqEddList in
        // czyqList order, which is what lets release() pair the two lists by index.
        for (int i = 0; i < czyqList.size(); i++) {
            View view = LayoutInflater.from(MarketAddActivity.this).inflate(R.layout.item_view_edit_view, null);
            TextView edTitle = view.findViewById(R.id.tv_item_vev_title);
            edTitle.setText(czyqList.get(i).addtion_shuoming +"("+ czyqList.get(i).addtion_dw+")："); //label

            EditText_Del edContext = view.findViewById(R.id.edd_item_vev_context); //输入框
            czyqEddList.add(edContext);
            czyqEddList.get(i).setHint("请填写" + czyqList.get(i).addtion_shuoming); //提示语

            llCzyqbc.addView(view);
        }
    }

    /**
     * Starts with a one-element array holding "" so strsPmgs is never null before the reply. On
     * arg1 0 it takes the company list and rebuilds strsPmgs from companyname; any other arg1
     * leaves the placeholder.
     */
    private void getPaimaigongsiList() {
        strsPmgs = new String[1];
        strsPmgs[0] = "";
        Do_get_PaimaiCompany get_PaimaiCompany = new Do_get_PaimaiCompany();
        get_PaimaiCompany.dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.arg1) {
                    case 0:
                        listPaimaiGongSi = (ArrayList<PaimaiGongsiInfoBase>) msg.obj;
                        strsPmgs = new String[listPaimaiGongSi.size()];

                        for (int i = 0; i < listPaimaiGongSi.size(); i++) {
                            strsPmgs[i] = listPaimaiGongSi.get(i).companyname;
                        }
                        break;
                }
            }
        };
        get_PaimaiCompany.RunDataAsync();
    }

    /**
     * Asks the server whether a property unit is required. arg2 equal to 1 marks it as required
     * with a hint asking for the unit; any other value makes it optional, with a hint that leaving
     * it unset means the publishing unit. If updating the views throws, the auction choice is
     * reset to the plain option.
     */
    private void getPaimaiInfo() {
        do_get_PaimaiInfo get_PaimaiInfo = new do_get_PaimaiInfo();
        get_PaimaiInfo.dataHandler = new Handler() {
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
                    daiban_status=0;
                    llPaimaiExplain.setVisibility(View.GONE);
                }
            }
        };
        get_PaimaiInfo.RunDataAsync();
    }

    /**
     * Registers mReceiver for the close action; onDestroy unregisters it.
     */
    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MARKT_ADD_ACTIVITY_CLOSE);
        ReceiverUtils.registerReceiverCompat(this, mReceiver, intentFilter);
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the whole draft before finishing, so the closed form is not restored on the
            // next visit.
            if (intent.getAction().equals(MARKT_ADD_ACTIVITY_CLOSE)) {
                clearShareData();
                finish();
            }
        }
    };

    /**
     * The tile opens the source chooser: the left button takes a photo, the right button picks
     * from the album.
     */
    private void initPhotoView() {
        View view = LayoutInflater.from(MarketAddActivity.this).inflate(R.layout.fabubaojia_addimg_view, null);
        view.setOnClickListener(v -> Mydialog_touxiang("选择图片来源", "拍照", "相册"));
        linImgs.addView(view);

    }

    /**
     * Only one video is allowed: a second tap after one is added just shows a toast. The target
     * file is kept in videoOutputFile, since the camera may return no result data.
     */
    private void initVideoView() {
        View view = LayoutInflater.from(MarketAddActivity.this).inflate(R.layout.fabubaojia_addimg_view, null);
        view.setOnClickListener(v -> {
            // Without storage permission, a dialog offers to request it, and the tap ends there;
            // the user has to tap again after granting.
            if (!EasyPermissions.hasPermissions(this, PermissionsUtils.getStoragePermissions())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示").setMessage("此功能需要获取相机权限应用于拍照与相册功能，关闭则无法使用此功能")
                        .setNegativeButton("关闭", (dialog, which) -> dialog.cancel())
                        .setPositiveButton("授权", (dialog, which) -> {
                            dialog.cancel();
                            setPerExternal();
                        }).show();
                return;
            } else {
                if (voideFiles.size() < 1) {
                    // Timestamped .mp4 path in the app work directory, chosen before launch so the
                    // result branch can fall back to it when the camera returns no data.
                    File videoFile = videoOutputFile = getOutputMediaFile();
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // EXTRA_DURATION_LIMIT is in seconds, so recording stops at
                    // MARKET_ADD_VIDEO_TIME, which is 10 seconds.
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MARKET_ADD_VIDEO_TIME);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(MarketAddActivity.this,
                                "com.renvora.sdnysqclient.provider", videoFile));
                    else
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));

                    // The result is handled in onActivityResult under this same request code.
                    startActivityForResult(intent, 0x7D1);
                } else {
                    Tools.ShowToast("只能上传一个视频");
                }
            }
        });
        TextView textView = view.findViewById(R.id.textView1);
        textView.setText("添加视频");
        linVideos.addView(view);
    }

    /**
     * Nineteen degrees from 10 to 100 in steps of 5; chooseWanHaoChengDu uses only the names, and
     * the number is not read anywhere in this class.
     */
    private void initWanHaoChengDu() {
        mDegreeList.add(new IntactDegreeBase(10, "一成新"));
        mDegreeList.add(new IntactDegreeBase(15, "一五新"));
        mDegreeList.add(new IntactDegreeBase(20, "二成新"));
        mDegreeList.add(new IntactDegreeBase(25, "二五新"));
        mDegreeList.add(new IntactDegreeBase(30, "三成新"));
        mDegreeList.add(new IntactDegreeBase(35, "三五新"));
        mDegreeList.add(new IntactDegreeBase(40, "四成新"));
        mDegreeList.add(new IntactDegreeBase(45, "四五新"));
        mDegreeList.add(new IntactDegreeBase(50, "五成新"));
        mDegreeList.add(new IntactDegreeBase(55, "五五新"));
        mDegreeList.add(new IntactDegreeBase(60, "六成新"));
        mDegreeList.add(new IntactDegreeBase(65, "六五新"));
        mDegreeList.add(new IntactDegreeBase(70, "七成新"));
        mDegreeList.add(new IntactDegreeBase(75, "七五新"));
        mDegreeList.add(new IntactDegreeBase(80, "八成新"));
        mDegreeList.add(new IntactDegreeBase(85, "八五新"));
        mDegreeList.add(new IntactDegreeBase(90, "九成新"));
        mDegreeList.add(new IntactDegreeBase(95, "九五新"));
        mDegreeList.add(new IntactDegreeBase(100, "全新"));
    }

    /**
     * Each value is applied only when it is non-empty, so fields saved empty keep their hints.
     * Files are checked for existence, and a path whose file has gone is skipped without any
     * message.
     */
    private void initDataForSharePrefrtences() {
        String mingcheng = spUtils.getString(FINAL_MINGCHENG);
        if (!TextUtils.isEmpty(mingcheng))
            edMingCheng.setText(mingcheng);

        String jiage = spUtils.getString(FINAL_JIAGE);
        if (!TextUtils.isEmpty(jiage))
            edJiaGe.setText(jiage);

        String guige = spUtils.getString(FINAL_GUIGE);
        if (!TextUtils.isEmpty(guige))
            edGuiGe.setText(guige);

        String danwei = spUtils.getString(FINAL_DANWEI);
        if (!TextUtils.isEmpty(danwei))
            edDanWeiOther.setText(danwei);

        String shuliang = spUtils.getString(FINAL_SHULIANG);
        if (!TextUtils.isEmpty(shuliang))
            edShuLiang.setText(shuliang);

        String changjia = spUtils.getString(FINAL_CHANGJIA);
        if (!TextUtils.isEmpty(changjia))
            edShengChanChangJia.setText(changjia);

        String gouzhishijian = spUtils.getString(FINAL_GOUZHISHIJIAN);
        if (!TextUtils.isEmpty(gouzhishijian))
            edGouZhiShiJian.setText(gouzhishijian);

        String diquName = spUtils.getString(FINAL_DIQU_NAME);
        String diquId = spUtils.getString(FINAL_DIQU_ID);
        // Needs both name and id, so the shown region text and is_shengnei are always restored as
        // a pair.
        if (!TextUtils.isEmpty(diquName) && !TextUtils.isEmpty(diquId)) {
            edChushouDidian.setText(diquName);
            is_shengnei = diquId;
        }

        String chanquandanwei = spUtils.getString(FINAL_CHANQUANDANWEI);
        if (!TextUtils.isEmpty(chanquandanwei))
            edChanQuanDanWei.setText(chanquandanwei);

        String shebeimingcheng = spUtils.getString(FINAL_SUOSHUSHEBEIMINGCHENG);
        if (!TextUtils.isEmpty(shebeimingcheng))
            edSuoShuMingCheng.setText(shebeimingcheng);

        String shebeixinghao = spUtils.getString(FINAL_SUOSHUSHEBEIXINGHAO);
        if (StringUtils.isNotEmpty(shebeixinghao))
            edSuoShuXingHao.setText(shebeixinghao);

        String cunfangdidian = spUtils.getString(FINAL_CUNFANGDIDIAN);
        if (StringUtils.isNotEmpty(cunfangdidian))
            edCunFangDiDian.setText(cunfangdidian);

        String wanhaochengdu = spUtils.getString(FINAL_WANHAOCHENGDU);
        if (StringUtils.isNotEmpty(wanhaochengdu))
            edWanHaoChengDu.setText(wanhaochengdu);

        String jianjie = spUtils.getString(FINAL_JIANJIE);
        if (StringUtils.isNotEmpty(jianjie))
            edJianJie.setText(jianjie);


        String partnerCode = spUtils.getString(FINAL_PARTNER_CODE);
        // Restored only for an external caller, matching the rule in saveDataToSharePrefrtences.
        if (StringUtils.isNotEmpty(partnerCode) &&"0".equals(isneibu))
            edAddPartner.setText(partnerCode);

        String xzxiangxiName = spUtils.getString(FINAL_XZXIANGXIFENLEINAME);
        if (!TextUtils.isEmpty(xzxiangxiName)) {
            edWuZiXiangxiType.setText(xzxiangxiName);
            strHasSelectFenLeiName = xzxiangxiName;
        }

        String xzxiangxiId = spUtils.getString(FINAL_XZXIANGXIFENLEIID);
        if (!TextUtils.isEmpty(xzxiangxiId))
            strHasSelectFenLei = xzxiangxiId;

        // Only logged here; the saved type is applied in gouZhiHandler, after the purchase-type
        // list has arrived and can supply the display name.
        int gouzhiType = spUtils.getInt(FINAL_GOUZHILEIXING);
        LogUtil.i(TAG, "initDataForSharePrefrtences: 购置类型" + gouzhiType);

        String imgPathStr = spUtils.getString(FINAL_PHOTO_PATHS);
        if (!TextUtils.isEmpty(imgPathStr)) {
            // Splits the comma-joined paths; each file that still exists is decoded into a
            // thumbnail bounded by 100 dp square (for example 300 px at density 3) and added
            // through addImgView.
            String[] strings = imgPathStr.split(",");
            if (strings.length > 0) {
                for (String path : strings) {
                    File file = new File(path);
                    if (file.exists()) {
                        int h = Tools.dip2px(getApplicationContext(), 100);
                        int w = Tools.dip2px(getApplicationContext(), 100);
                        Bitmap bitmap = ImageUtils.compressBmpbyFile(file.getAbsoluteFile(), w, h);
                        addImgView(bitmap, file);
                    }
                }
            }
        }

        String videoPathStr = spUtils.getString(FINAL_VIDEO_PATHS);
        if (!TextUtils.isEmpty(videoPathStr)) {
            // addVideoView also puts each restored video back into imgFiles, which keeps
            // voideFiles a subset of imgFiles.
            for (String path : videoPathStr.split(",")) {
                File file = new File(path);
                if (file.exists())
                    addVideoView(file);
            }
        }
    }

    /**
     * Request code 0 sends a denial to the camera branch of onPermissionsDenied.
     */
    private void setPerCamera() {
        EasyPermissions.requestPermissions(this, "程序拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
    }

    /**
     * Request code 1 sends a denial to the storage branch of onPermissionsDenied.
     */
    private void setPerExternal() {
        EasyPermissions.requestPermissions(this, "程序选择图片照片需要获取文件读写权限，请授权给我们", 1, PermissionsUtils.getStoragePermissions());
    }

    private void setListener() {
        edGouZhiShiJian.setOnClickListener(v -> chooseGouZhiDate());

        tvDanWeiChoose.setOnClickListener(v -> chooseWuZiDanWeiType());

        tvWudaifa.setOnClickListener(v -> {
            slectPririvexDaifa();
        });

        // Same logic as onBackPressed: the save-or-exit dialog appears only when
        // juedgeValueIsExist finds something entered.
        btnLeft.setOnClickListener(v -> {
            if (juedgeValueIsExist())
                showCloseDialog();
            else
                finish();
        });

        edChushouDidian.setOnClickListener(v -> {
            // "only_one" asks the region picker for a single region; the result arrives under
            // request code 1202, which also rejects a name containing commas.
            Intent intent1 = new Intent(MarketAddActivity.this, wddyDiQuxuanzeActivity.class);
            intent1.putExtra("only_one", true);
            startActivityForResult(intent1, 1202);
        });

        tvFaBu.setOnClickListener(v -> release());

        // 竞价不需要选择 type 类型
        edGouZhiType.setOnClickListener(v -> {
            if (transactionType == 1) {
                return;
            } else {
                chooseGouZhiType();
            }
        });


        edWuZiType.setOnClickListener(v -> chooseWuZiType());

        tvWanHaoChengDuChoose.setOnClickListener(v -> chooseWanHaoChengDu());

        edWuZiXiangxiType.setOnClickListener(v -> {
            // Sends the current id and name so the picker opens with them selected; the result
            // comes back under request code 100.
            Intent intent = new Intent(MarketAddActivity.this, MarketXiangXiFenLeiActivity.class);
            intent.putExtra("dataid", strHasSelectFenLei);
            intent.putExtra("dataname", strHasSelectFenLeiName);
            startActivityForResult(intent, 100);
        });
        switch_paimai.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_jppm turns on the proxy auction (daiban_status 1) and shows the explanation
                // field; rb_jppt turns it off and hides the field. release() sends the explanation
                // only when the status is 1.
                if (checkedId == R.id.rb_jppm) {
                    daiban_status = 1;
                    llPaimaiExplain.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rb_jppt) {
                    daiban_status = 0;
                    llPaimaiExplain.setVisibility(View.GONE);
                }
            }
        });
    }

    private void slectPririvexDaifa() {
        Intent intent = new Intent(MarketAddActivity.this, SelectPririvexActivity.class);
        // Request code 1203; the result gives daifa_sqid and the display name.
        startActivityForResult(intent, 1203);
    }

    /**
     * Linear scan by id; the last match wins, and the result is "" when no company has that id.
     */
    private String getPmgsName(String id) {
        String name = "";
        for (int i = 0; i < listPaimaiGongSi.size(); i++) {
            if (id.equals(listPaimaiGongSi.get(i).id)) {
                name = listPaimaiGongSi.get(i).companyname;
            }
        }
        return name;
    }

    /**
     * Reverse lookup by company name with the same rules: last match wins, "" when none.
     */
    private String getPmgsId(String companyName) {
        String id = "";
        for (int i = 0; i < listPaimaiGongSi.size(); i++) {
            if (companyName.equals(listPaimaiGongSi.get(i).companyname)) {
                id = listPaimaiGongSi.get(i).id;
            }
        }
        return id;
    }

    /**
     * Starts four async loads (purchase types, market types, auction info and extra parameters);
     * their handlers may run in any order and each touches only its own views and lists.
     */
    private void getData() {
        getGouZhiTypeList();
        getPaimaiInfo();
        getChangciCzyq();//获取长次的私有参数
    }

    /**
     * 获取长次私有参数
     */
    private void getChangciCzyq() {
        do_get_changci_addtions runAsyn = new do_get_changci_addtions();
        runAsyn.dataHandler = getAddTionshandler;
        runAsyn.RunDataAsync();
    }

    /**
     * 获得长次私有参数
     */
    private Handler getAddTionshandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {

                case 0:
                    ll_market_add_two_czyqview.setVisibility(View.VISIBLE);
                    czyqList.clear();
                    czyqList.addAll((List<CzyqModel>) msg.obj);
                    addCzyq();
                    break;
                default:
                    ll_market_add_two_czyqview.setVisibility(View.GONE);
                    break;

            }
        }
    };

    /**
     * Also starts the market-type load on the shared getMarketType instance, with typeHandler as
     * its receiver.
     */
    private void getGouZhiTypeList() {
        GetGouZhiTypeList runAsyn = new GetGouZhiTypeList();
        runAsyn.dataHandler = gouZhiHandler;
        runAsyn.showJingJia = showJingJia;
        runAsyn.RunDataAsync();
        getMarketType.dataHandler = typeHandler;
        getMarketType.RunDataAsync();
    }

    private Handler gouZhiHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Rebuilds gouZhiList and the parallel name array from the reply, then picks the
            // current type. Bidding mode forces 4. Otherwise a saved id of 0 or more is used; for
            // a saved 2, the item whose id is 2 supplies the shown text. If no item matches, the
            // id is kept but the text stays empty, and release() asks for a type.
            if (msg.arg1 == 0) {
                List<GouZhiTypeBase> result = new ArrayList<>();
                result = (List<GouZhiTypeBase>) msg.obj;
                gouZhiList.clear();
                gouZhiList.addAll(result);
                gouZhiNameList = new String[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    gouZhiNameList[i] = gouZhiList.get(i).czlx;
                }
                if (transactionType == 1) {
                    selectGouZhiType = 4;
                    edGouZhiType.setText("竞价");
                } else {
                    int type = spUtils.getInt(FINAL_GOUZHILEIXING);
                    if (type >= 0) {
                        selectGouZhiType = type;
                        for (GouZhiTypeBase item : gouZhiList) {
                            if (item.id == type) {
                                edGouZhiType.setText(item.czlx);
                                break;
                            }
                        }
                    }
                }
            } else {
                Tools.ShowToast("获取购置类型失败!");
            }
        }
    };
    private Handler typeHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Appends the reply to mTypeList and, when a category id was saved, makes it the
            // current selection in selectWuZiType.
            if (msg.arg1 == 0) {
                List<MarketClassilyTypeBase> result = new ArrayList<>();
                result = (List<MarketClassilyTypeBase>) msg.obj;
                mTypeList.addAll(result);
                String type = spUtils.getString(FINAL_WUZILEIXING);
                if (!type.isEmpty()) {
                    selectWuZiType = type;
                    for (MarketClassilyTypeBase item : mTypeList) {
                        item.id.equals(type);
                    }

                }
            } else {
                Tools.ShowToast("获取数据失败!");
            }
        }
    };

    /**
     * Checks the form in a fixed order and stops at the first problem with a toast: extra
     * parameters, property unit, then the required fields, the region, the address and the files.
     * On success it fills marketBase and opens MarketAddTwoActivity; this screen stays open until
     * the close broadcast arrives.
     */
    private void release() {
        // Copies each parameter value into its model as it checks, so the list passed on already
        // holds the user's values.
        for (int i = 0; i < czyqList.size(); i++) {
            String val = czyqEddList.get(i).getText().toString().trim();
            if (TextUtils.isEmpty(val)) {
                Tools.ShowToast("请填写" + czyqList.get(i).addtion_shuoming);
                return;
            }
            czyqList.get(i).addtion_value = val;
        }

        if (cqdwStatus && TextUtils.isEmpty(daifa_sqid)) {
            Tools.ShowToast("请选择产权单位");
            return;
        }


        if (edMingCheng.getText().toString().trim().isEmpty()) {
            Tools.ShowToast("请填写商品名称");
            return;
        }
        if (edShuLiang.getText().toString().trim().isEmpty()) {
            Tools.ShowToast("请填写商品数量");
            return;
        }
        if (edDanWeiOther.getText().toString().trim().isEmpty()) {
            Tools.ShowToast("请填写商品单位");
            return;
        }
        if (edJiaGe.getText().toString().trim().isEmpty()) {
            Tools.ShowToast("请填写商品购买价格");
            return;
        }
        if (edGouZhiType.getText().toString().trim().isEmpty()) {
            Tools.ShowToast("请选择商品购置类型");
            return;
        }
        if (edWanHaoChengDu.getText().toString().trim().isEmpty()) {
            Tools.ShowToast("请填写设备完好程度");
            return;
        }
        if (edGouZhiShiJian.getText().toString().trim().isEmpty()) {
            Tools.ShowToast("请选择购置时间");
            return;
        }
        if (edShengChanChangJia.getText().toString().trim().isEmpty()) {
            Tools.ShowToast("请填写生产厂家");
            return;
        }

        if (edChushouDidian.getText().toString().trim().isEmpty()) {
            Tools.ShowToast("请选择存放地区");
            return;
        }
        // The region text can be present while is_shengnei is empty, so the id is checked
        // separately.
        if (TextUtils.isEmpty(is_shengnei)) {
            Tools.ShowToast("请重新选择存放地区");
            return;
        }

        if (edCunFangDiDian.getText().toString().trim().isEmpty()) {
            Tools.ShowToast("请填写详细存放地址");
            return;
        }
        // imgFiles also counts the video, so this passes with a video alone.
        if (imgFiles.size() < 1) {
            Tools.ShowToast("至少要添加一张图片");
            return;
        }

        // One video needs at least two entries to prove a real photo exists: video only gives size
        // 1 and fails, while video plus one photo gives size 2 and passes.
        if (voideFiles.size() == 1) {
            if (imgFiles.size() < 2) {
                Tools.ShowToast("至少要添加一张图片");
                return;
            }
        }
        marketBase.sp_gmjz = edJiaGe.getText().toString().trim();
        marketBase.sp_mc = edMingCheng.getText().toString().trim();
        marketBase.sp_gg = edGuiGe.getText().toString().trim();
        marketBase.sp_dw = edDanWeiOther.getText().toString().trim();
        marketBase.sp_sl = edShuLiang.getText().toString().trim();
        marketBase.sp_sccj = edShengChanChangJia.getText().toString().trim();
        // Sends the purchase-type id as text, for example "4" in bidding mode.
        marketBase.sp_czxs = String.valueOf(selectGouZhiType);
        marketBase.sp_gzsj = edGouZhiShiJian.getText().toString().trim();
        marketBase.sp_sssbmc = edSuoShuMingCheng.getText().toString().trim();
        marketBase.sp_sssbxh = edSuoShuXingHao.getText().toString().trim();
        marketBase.sp_cfdd = edCunFangDiDian.getText().toString().trim();
        marketBase.sp_whcd = edWanHaoChengDu.getText().toString().trim();
        marketBase.is_shengnei = is_shengnei;
        marketBase.daifa_sqid = daifa_sqid;
        marketBase.sp_jj = edJianJie.getText().toString().trim();
        marketBase.sqid = sqid;
        marketBase.partner_code = edAddPartner.getText().toString().trim();
        // The auction explanation is sent only for a proxy auction; in every other case it is
        // cleared.
        if(daiban_status==1){
            marketBase.paimai_addtions = edPaimaiExplain.getText().toString().trim();
        }else{
            marketBase.paimai_addtions ="";
        }

        marketBase.categorys = strHasSelectFenLei;
        marketBase.sp_dl = selectWuZiType;

        Intent intent = new Intent(MarketAddActivity.this, MarketAddTwoActivity.class);
        intent.putExtra("edWuZiType", strHasSelectFenLeiName);
        intent.putExtra("jytype", transactionType);//1 竞价
        intent.putExtra("data", marketBase);
        // Photos and the video go together in one list; voideFiles itself is not passed on.
        intent.putExtra("imgFiles", imgFiles);
        intent.putExtra("unitStr", marketBase.sp_dw);

        intent.putExtra("daiban_status", daiban_status.toString());
        intent.putExtra("czyqList", czyqList);


        startActivity(intent);

    }

    /**
     * Source chooser for photos. Each button first checks its own permission (camera on the left,
     * storage on the right) and, if it is missing, offers to request it; otherwise it closes the
     * chooser and launches the camera or the gallery.
     */
    private void Mydialog_touxiang(String title, String btnLeft, String btnRight) {
        new TitleMsgDialog(MarketAddActivity.this,
                title,
                "程序需要使用您的相机和相册功能，用于添加图像",
                btnLeft,
                btnRight,
                new DialogTwoListener() {
                    @Override
                    public void onLeftClick(Dialog dialog) {

                        if (!EasyPermissions.hasPermissions(MarketAddActivity.this, PermissionsUtils.PER_CAMERA)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MarketAddActivity.this);
                            builder.setTitle("提示").setMessage("此功能需要获取相机权限应用于拍照功能，关闭则无法使用此功能")
                                    .setNegativeButton("关闭", (dialog1, which) -> dialog1.cancel())
                                    .setPositiveButton("授权", (dialog12, which) -> {
                                        dialog12.cancel();
                                        setPerCamera();
                                    }).show();
                        } else {
                            // 调用系统的拍照功能
                            dialog.dismiss();
                            // 首先跳转至系统相机
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Timestamp plus a fixed suffix, placed in the work directory; the
                            // camera branch of onActivityResult finds the file again by this name.
                            paizhao_filename = Tools.getFileCurrDateStr() + "_" + "paizhao.png";
                            File file = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
                            // Lets the camera app use the content URI given in EXTRA_OUTPUT.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // 将拍取的照片保存到指定URI
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(MarketAddActivity.this, file));
                            startActivityForResult(intent, 1000);
                        }
                    }

                    @Override
                    public void onRightClick(Dialog dialog) {

                        if (!EasyPermissions.hasPermissions(MarketAddActivity.this, PermissionsUtils.getStoragePermissions())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MarketAddActivity.this);
                            builder.setTitle("提示").setMessage("此功能需要获取文件读写权限应用于相册功能，关闭则无法使用此功能")
                                    .setNegativeButton("关闭", (dialog12, which) -> dialog12.cancel())
                                    .setPositiveButton("授权", (dialog1, which) -> {
                                        dialog1.cancel();
                                        setPerExternal();
                                    }).show();
                        } else {
                            dialog.dismiss();
                            // Gallery pick; the chosen URI comes back in data under request code
                            // 1001.
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, 1001);
                        }
                    }
                }).show();
    }

    /**
     * The row is tagged with its file so removeview can find it. Duplicates are detected with
     * File.equals, which compares paths; a duplicate is only reported by a toast, and the new row
     * is never attached.
     */
    private void addImgView(Bitmap bitmap, File file) {
        View view = LayoutInflater.from(MarketAddActivity.this).inflate(R.layout.fabubaojia_img_view, null);
        ImageView imgSuoLue = view.findViewById(R.id.img_suolue);
        ImageView shanchu = view.findViewById(R.id.shanchu);
        view.setTag(file);
        if (bitmap != null)
            imgSuoLue.setImageBitmap(bitmap);
        shanchu.setOnClickListener(v -> removeview(view));
        if (!imgFiles.contains(file)) {
            imgFiles.add(file);
            linImgs.addView(view);
        } else {
            Tools.ShowToast("图片已添加无需重复添加");
        }
    }

    /**
     * The tag goes on the delete icon, not the row. Deleting removes the file from both imgFiles
     * and voideFiles, which frees the single video slot again.
     */
    private void addVideoView(File file) {
        View view = LayoutInflater.from(MarketAddActivity.this).inflate(R.layout.fabubaojia_img_view, null);
        ImageView imgSuoLue = (ImageView) view.findViewById(R.id.img_suolue);
        imgSuoLue.setImageResource(R.drawable.video_icon);
        ImageView shanchu = view.findViewById(R.id.shanchu);
        shanchu.setTag(file);
        shanchu.setOnClickListener(v -> {
            File file1 = (File) v.getTag();
            if (imgFiles.contains(file1)) {
                imgFiles.remove(file1);
                voideFiles.remove(file1);
                linVideos.removeView(view);
            }
        });
        if (!imgFiles.contains(file)) {
            imgFiles.add(file);
            voideFiles.add(file);
            linVideos.addView(view);
        } else {
            Tools.ShowToast("已添加无需重复添加");
        }
    }

    /**
     * Handles photo rows only; video rows are removed by their own delete handler in addVideoView.
     */
    private void removeview(View view) {
        try {
            File file = (File) view.getTag();
            if (imgFiles.contains(file)) {
                imgFiles.remove(file);
                linImgs.removeView(view);
            }
        } catch (
                Exception ex) {

        }

    }

    private void chooseGouZhiDate() {
        Calendar calendar = Calendar.getInstance();
        // The month is zero-based, so 1 is added; with no zero padding, month index 2 and day 5
        // give "year/3/5". The dialog opens on today's date.
        new DatePickerDialog(MarketAddActivity.this, (view, year, month, dayOfMonth) -> edGouZhiShiJian.setText(year + "/" + (month + 1) + "/" + dayOfMonth), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
    }

    private void chooseWuZiDanWeiType() {
        // Five preset units; the choice is written into edDanWeiOther, which can still be typed in
        // freely.
        String[] sss = new String[]{"台", "套", "吨", "辆", "批"};
        QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(this);
        builder.addItems(sss, (dialog, which) -> {
            dialog.dismiss();
            edDanWeiOther.setText(sss[which]);
        });
        builder.show();
    }

    /**
     * Shows names from gouZhiNameList and stores the matching gouZhiList id; before the list has
     * loaded it shows a retry toast.
     */
    private void chooseGouZhiType() {
        if (gouZhiNameList != null && gouZhiNameList.length > 0) {
            QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(this);
            builder.addItems(gouZhiNameList, (dialog, which) -> {
                LogUtil.i(TAG, "onClick:选择中 " + which);
                String str = gouZhiNameList[which];
                selectGouZhiType = gouZhiList.get(which).id;
                edGouZhiType.setText(str);
                dialog.dismiss();
            });
            builder.show();
        } else {
            Tools.ShowToast("获取出售类型失败,请重试!");
        }

    }

    /**
     * Builds the names from mTypeList as it stands; if the load failed, the dialog has no items.
     */
    private void chooseWuZiType() {
        String[] sss = new String[mTypeList.size()];
        for (int i = 0; i < mTypeList.size(); i++) {
            sss[i] = mTypeList.get(i).lx_shortname;
        }
        QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(this);
        builder.addItems(sss, (dialog, which) -> {
            edWuZiType.setText(mTypeList.get(which).lx_shortname);
            selectWuZiType = mTypeList.get(which).id;
            dialog.dismiss();
        });
        builder.show();

    }

    private void chooseWanHaoChengDu() {
        String[] type = new String[mDegreeList.size()];
        for (int i = 0; i < mDegreeList.size(); i++) type[i] = mDegreeList.get(i).degreeName;
        QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(this);
        builder.addItems(type, (dialog, which) -> {
            edWanHaoChengDu.setText(mDegreeList.get(which).degreeName);
            dialog.dismiss();
        });
        builder.show();

    }

    private void clearShareData() {
        // Clears every key in the default SPUtils store, not only this form's keys.
        spUtils.clear();
    }

    private File getOutputMediaFile() {
        File mediaStorageDir = Tools.getApplicationWorkDirectory();
        // 创建保存文件夹
        if (!mediaStorageDir.exists())
            mediaStorageDir.mkdirs();
        // The name has one-second resolution, as in VID_yyyyMMdd_HHmmss.mp4, and the folder is
        // created when it does not exist.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
    }

    /**
     * Writes every field, empty ones included, so a later restore can show blanks; the region is
     * saved only when both its id and its name are present.
     */
    private void saveDataToSharePrefrtences() {
        String mingcheng = edMingCheng.getText().toString().trim();
        spUtils.put(FINAL_MINGCHENG, mingcheng);

        String diqu = edChushouDidian.getText().toString().trim();
        if (!TextUtils.isEmpty(is_shengnei) && !TextUtils.isEmpty(diqu)) {
            spUtils.put(FINAL_DIQU_ID, is_shengnei);
            spUtils.put(FINAL_DIQU_NAME, diqu);
        }

        String guige = edGuiGe.getText().toString().trim();
        spUtils.put(FINAL_GUIGE, guige);

        String danwei = edDanWeiOther.getText().toString().trim();
        spUtils.put(FINAL_DANWEI, danwei);

        String jiage = edJiaGe.getText().toString().trim();
        spUtils.put(FINAL_JIAGE, jiage);

        String shuliang = edShuLiang.getText().toString().trim();
        spUtils.put(FINAL_SHULIANG, shuliang);

        String changjia = edShengChanChangJia.getText().toString().trim();
        spUtils.put(FINAL_CHANGJIA, changjia);

        String gouzhishijian = edGouZhiShiJian.getText().toString().trim();
        spUtils.put(FINAL_GOUZHISHIJIAN, gouzhishijian);

        String chanquandanwei = edChanQuanDanWei.getText().toString().trim();
        spUtils.put(FINAL_CHANQUANDANWEI, chanquandanwei);

        String shebeimingcheng = edSuoShuMingCheng.getText().toString().trim();
        spUtils.put(FINAL_SUOSHUSHEBEIMINGCHENG, shebeimingcheng);

        String shebeixinghao = edSuoShuXingHao.getText().toString().trim();
        spUtils.put(FINAL_SUOSHUSHEBEIXINGHAO, shebeixinghao);

        String cunfangdidian = edCunFangDiDian.getText().toString().trim();
        spUtils.put(FINAL_CUNFANGDIDIAN, cunfangdidian);

        if ("0".equals(isneibu)) {
            String partnerCode = edAddPartner.getText().toString().trim();
            spUtils.put(FINAL_PARTNER_CODE, partnerCode);
        }
        String xzxiangxiName = edWuZiXiangxiType.getText().toString().trim();
        spUtils.put(FINAL_XZXIANGXIFENLEINAME, xzxiangxiName);
        spUtils.put(FINAL_XZXIANGXIFENLEIID, strHasSelectFenLei);

        String jianjie = edJianJie.getText().toString().trim();
        spUtils.put(FINAL_JIANJIE, jianjie);

        spUtils.put(FINAL_GOUZHILEIXING, selectGouZhiType);

        String wanhaochengdu = edWanHaoChengDu.getText().toString().trim();
        spUtils.put(FINAL_WANHAOCHENGDU, wanhaochengdu);

        // Sorts imgFiles by membership in voideFiles and joins each group with commas. For [a.png,
        // VID.mp4, b.png] with VID.mp4 a video, the photo key gets "a.png,b.png" and the video key
        // gets "VID.mp4" (as absolute paths).
        StringBuilder imgBuilder = new StringBuilder();
        StringBuilder videoBuilder = new StringBuilder();
        if (imgFiles.size() > 0) {
            for (int i = 0; i < imgFiles.size(); i++) {
                File f = imgFiles.get(i);
                StringBuilder target = voideFiles.contains(f) ? videoBuilder : imgBuilder;
                if (target.length() > 0)
                    target.append(",");
                target.append(f.getAbsolutePath());
            }
        }
        spUtils.put(FINAL_PHOTO_PATHS, imgBuilder.toString());
        spUtils.put(FINAL_VIDEO_PATHS, videoBuilder.toString());
    }

    /**
     * True when any listed field has text or any file is attached; the text is not trimmed, so
     * spaces count. Region, partner code and category are not checked, so they alone do not
     * trigger the save prompt.
     */
    private boolean juedgeValueIsExist() {

        if (!edMingCheng.getText().toString().isEmpty())
            return true;
        if (!edGuiGe.getText().toString().isEmpty())
            return true;
        if (!edDanWeiOther.getText().toString().isEmpty())
            return true;
        if (!edJiaGe.getText().toString().isEmpty())
            return true;
        if (!edShuLiang.getText().toString().isEmpty())
            return true;
        if (!edShengChanChangJia.getText().toString().isEmpty())
            return true;
        if (!edGouZhiShiJian.getText().toString().isEmpty())
            return true;
        if (!edChanQuanDanWei.getText().toString().isEmpty())
            return true;
        if (!edSuoShuMingCheng.getText().toString().isEmpty())
            return true;
        if (!edSuoShuXingHao.getText().toString().isEmpty())
            return true;
        if (!edCunFangDiDian.getText().toString().isEmpty())
            return true;
        if (!edWanHaoChengDu.getText().toString().isEmpty())
            return true;
        if (!edJianJie.getText().toString().isEmpty())
            return true;
        if (imgFiles.size() > 0)
            return true;
        return voideFiles.size() > 0;
    }

    /**
     * "退出" (exit) throws the draft away; "保存" (save) stores it with saveDataToSharePrefrtences
     * before finishing.
     */
    private void showCloseDialog() {
        QMUIDialog.MessageDialogBuilder close = new QMUIDialog.MessageDialogBuilder(this);
        close.setMessage("确定要退出发布吗");
        close.addAction("退出", (dialog, index) -> {
                    clearShareData();
                    dialog.dismiss();
                    finish();
                }
        );

        close.addAction("保存", (dialog, index) -> {
                    dialog.dismiss();
                    saveDataToSharePrefrtences();
                    finish();


                }
        );
        close.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing happens after a grant; the user taps the photo or video tile again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Code 0 is the camera request and code 1 the storage request. A permanent denial opens
        // the settings prompt; otherwise a dialog offers to ask again.
        if (requestCode == 0) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                new AppSettingsDialog.Builder(this).setTitle("提示").setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置").setPositiveButton("好").setNegativeButton("不行").build().show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示").setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能").setNegativeButton("关闭", (dialog, which) -> dialog.cancel()).setPositiveButton("授权", (dialog, which) -> {
                    dialog.cancel();
                    setPerCamera();
                }).show();
            }
        }

        if (requestCode == 1) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                new AppSettingsDialog.Builder(this).setTitle("提示").setRationale("您拒绝了文件读写权限并不再询问,此功能的正常使用需要此权限,是否打开设置").setPositiveButton("好").setNegativeButton("不行").build().show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示").setMessage("您拒绝了文件读写权限,此功能无法正常使用,请重新授权或关闭此功能").setNegativeButton("关闭", (dialog, which) -> dialog.cancel()).setPositiveButton("授权", (dialog, which) -> {
                    dialog.cancel();
                    setPerExternal();
                }).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches by request code: 100 category, 1000 camera, 1001 gallery, the video code,
        // 1202 region and 1203 property unit. A cancelled picker returns null data and changes
        // nothing.
        if (requestCode == 100) {
            if (data != null) {
                strHasSelectFenLeiName = data.getStringExtra("result_name");
                strHasSelectFenLei = data.getStringExtra("result_id");
                edWuZiXiangxiType.setText(strHasSelectFenLeiName);
            }
        } else if (requestCode == 1000) {
            // Compresses the camera photo to a new file at quality 95 and deletes the uncompressed
            // original once compression succeeds; the compressed file is what gets listed and
            // uploaded.
            try {
                File paizhaofile = Tools.getImageFileByName(paizhao_filename);
                if (paizhaofile.exists()) {
                    int h = Tools.dip2px(getApplicationContext(), 100);
                    int w = Tools.dip2px(getApplicationContext(), 100);

                    Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
                    compressOptions.quality = 95;
                    Tiny.getInstance().source(paizhaofile).asFile().withOptions(compressOptions).compress((s, s1, throwable) -> {
                        if (s) {
                            try {
                                paizhaofile.delete();
                            } catch (Exception x) {

                            }
                            File compressedfile = new File(s1);
                            Bitmap bitmap = ImageUtils.compressBmpbyFile(compressedfile, w, h);
                            if (bitmap != null) {
                                addImgView(bitmap, compressedfile);
                            } else
                                Tools.ShowToast("图片选择失败,请重试");

                        } else {
                            Tools.ShowToast("图片添加失败，请重新选择。");
                        }
                    });
                }

            } catch (Exception x) {
                Tools.ShowToast("图片添加失败，请重新选择。");
            }
        } else if (requestCode == 1001) {
            // The gallery file is resolved from its URI and compressed the same way, but the
            // original is left where it is.
            if (data != null) {
                try {
                    File file = ImageUtils.getfileFromURI(MarketAddActivity.this, data.getData());
                    Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
                    compressOptions.quality = 95;
                    Tiny.getInstance().source(file).asFile().withOptions(compressOptions).compress((s, s1, throwable) -> {
                        if (s) {
                            File compressedfile = new File(s1);
                            int h = Tools.dip2px(getApplicationContext(), 100);
                            int w = Tools.dip2px(getApplicationContext(), 100);
                            Bitmap bitmap = ImageUtils.compressBmpbyFile(compressedfile, w, h);
                            if (bitmap != null) {
                                addImgView(bitmap, compressedfile);
                            } else
                                Tools.ShowToast("图片选择失败,请重试");
                        } else
                            Tools.ShowToast("图片添加失败，请重新选择。");
                    });
                } catch (Exception ex) {
                    LogUtil.e(ex.getMessage());
                    Tools.ShowToast("图片添加失败，请重新选择。");
                }
            }
        } else if (requestCode == 0x7D1) {
            // Uses the returned URI when there is one. A FileProvider-style path is mapped back
            // onto the work directory, so "/files_root/sdnyfile/VID_x.mp4" becomes that directory
            // plus "/VID_x.mp4". With no data it falls back to the output file chosen before
            // launch.
            if (data != null && data.getData() != null) {
                Uri videoFile = data.getData();
                String originPath = videoFile.getPath();
                String originalPath = originPath;
                if (originPath.contains("/files_root/sdnyfile"))
                    originalPath = originPath.replace("/files_root/sdnyfile", Tools.getApplicationWorkDirectory().getAbsolutePath());
                addVideoView(new File(originalPath));
            } else if (videoOutputFile != null && videoOutputFile.exists()) {
                addVideoView(videoOutputFile);
            }
        } else if (requestCode == 1202) {
            if (data != null) {
                String dqName = data.getStringExtra("WDDYdqname");
                // A comma in the name means more than one region was chosen; that is refused, and
                // the previous region is kept.
                if (dqName != null && dqName.contains(",")) {
                    Tools.ShowToast("存放地区只能选一个");
                    return;
                }
                is_shengnei = data.getStringExtra("WDDYdqid");
                strWDDYdqName = dqName;

                edChushouDidian.setText(strWDDYdqName);
            }
        } else if (requestCode == 1203) {
            if (data != null) {
                // Filling daifa_sqid here is what lets release() pass the property-unit check
                // while cqdwStatus is true.
                daifa_sqid = data.getStringExtra("sqid");
                strsqname = data.getStringExtra("name");
                tvWudaifa.setText(strsqname);
            }
        }
    }

    /**
     * 提示框等待
     *
     * @param title   标题
     * @param message 消息
     */

    public void showProgressDialog(String title, String message) {
        // Only the message is shown, with a loading icon.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();

        tipDialog.show();
    }

    /**
     * 关闭等待
     */
    public void closeProgressDialog() {
        // Dismisses only the dialog held in tipDialog; a dialog replaced by a later call is not
        // closed here.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the top-left button: the save-or-exit prompt appears only when something
        // has been entered.
        if (juedgeValueIsExist())
            showCloseDialog();
        else
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver.
        unregisterReceiver(mReceiver);
    }


    /**
     * Video length limit passed as EXTRA_DURATION_LIMIT, in seconds.
     */
    public final static int MARKET_ADD_VIDEO_TIME = 10;
}
