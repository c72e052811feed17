/*
 * Shows one market session item from a WuZiBase and lets the user register, bid, order, book a
 * viewing, favourite, comment, request a guarantee or answer a directed purchase. onCreateView
 * reads the newInstance arguments, then initView binds views, initData fills them and starts
 * timers, and setListener wires the buttons; each step needs fields set by the one before. Server
 * calls are request objects started with RunDataAsync that answer through Handler fields, which
 * read arg1, arg2, what and obj. Timer tasks on background threads post to handlers that advance
 * nowDate and poll bid records. The shared field type, set by marginHandler, decides what the
 * order button does.
 */
package com.renvora.sdny.shichang.ui.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.mingpianjia.ShowImgActivity;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.util.UrlUtils;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdny.citiao.utils.ButtonUtils;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.uc.listener.UcTokenListener;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;
import com.renvora.sdny.homett.utils.OpenActUtils;
import com.renvora.sdny.nengyuan_ec.bank_account_information;
import com.renvora.sdny.newui.kefu.MoorWebCenter;
import com.renvora.sdny.quanbushangqun.ApproveSq;
import com.renvora.sdny.shangquanxiangqing.Pririvex_kefu_Activity;
import com.renvora.sdny.shichang.adapter.MarketMarginAdapter;
import com.renvora.sdny.shichang.dataopt.AddCangciAgree;
import com.renvora.sdny.shichang.dataopt.ApplyletterGuarantee;
import com.renvora.sdny.shichang.dataopt.CheckRenZhengStatus;
import com.renvora.sdny.shichang.dataopt.CollectSession;
import com.renvora.sdny.shichang.dataopt.DelCollectSession;
import com.renvora.sdny.shichang.dataopt.DoAddBaoZhengJin;
import com.renvora.sdny.shichang.dataopt.DoAddDingxiangConfirm;
import com.renvora.sdny.shichang.dataopt.DoAddJiaoYi;
import com.renvora.sdny.shichang.dataopt.DoAddJingJia;
import com.renvora.sdny.shichang.dataopt.DoAddMinusJingjia;
import com.renvora.sdny.shichang.dataopt.DoCheckBaoZhengJin;
import com.renvora.sdny.shichang.dataopt.DoGetKanhuoDates;
import com.renvora.sdny.shichang.dataopt.DoKanHuoShenQing;
import com.renvora.sdny.shichang.dataopt.GetBiddingRecord;
import com.renvora.sdny.shichang.dataopt.GetKanHuoShuoMing;
import com.renvora.sdny.shichang.dataopt.GetMiniusJiaoyiTongji;
import com.renvora.sdny.shichang.dataopt.GetSessionInformation;
import com.renvora.sdny.shichang.dataopt.GetPririVexUnitData;
import com.renvora.sdny.shichang.dataopt.GetSuppliesInformation;
import com.renvora.sdny.shichang.dataopt.GetSuppliesList;
import com.renvora.sdny.shichang.dataopt.GetWuZiMessage;
import com.renvora.sdny.shichang.dataopt.SendSuppliesMessage;
import com.renvora.sdny.shichang.dataopt.do_get_relatechangci_baozhengjinlist;
import com.renvora.sdny.shichang.dataopt.do_get_systime;
import com.renvora.sdny.shichang.model.BankInfoBase;
import com.renvora.sdny.shichang.model.BiddingRecordBase;
import com.renvora.sdny.shichang.model.KanHuoShuoMing;
import com.renvora.sdny.shichang.model.MarketDateBase;
import com.renvora.sdny.shichang.model.MarketHomeChangeListener;
import com.renvora.sdny.shichang.model.RenZhengStatus;
import com.renvora.sdny.shichang.model.SessionInformationBase;
import com.renvora.sdny.shichang.model.SuppliesInformation;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.model.WuZiMessage;
import com.renvora.sdny.shichang.ui.activity.BIddingRecordActivity;
import com.renvora.sdny.shichang.ui.activity.DepositInformationActivity;
import com.renvora.sdny.shichang.ui.activity.JiaoYiXiaoxi_Activity;
import com.renvora.sdny.shichang.ui.activity.KanHuoxiangqing_Activity;
import com.renvora.sdny.shichang.ui.activity.MarketDetailActivity;
import com.renvora.sdny.shichang.ui.activity.MarketMarginActivity;
import com.renvora.sdny.shichang.utils.BigDecimalUtils;
import com.renvora.sdny.shichang.utils.GlideImageLoader;
import com.renvora.sdny.shichang.utils.ShowToastUtils;
import com.renvora.sdny.shichang.utils.TimeHelper;
import com.renvora.sdny.wodeshangquan.WodePririVex_activity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Besides the views, each instance keeps session state that several handlers share: nowDate is the
 * page's clock, type is the order-button state and totalPrice is the current bid. It also holds
 * the timer and task pairs, which are started and cancelled together.
 */
public class MarketHomeFragment extends BaseFragment {
    private final String      TAG = getClass().getSimpleName();
    private RelativeLayout    rltRoot;
    private LinearLayout      linRoot;
    private TextView          tvDateContent;
    private TextView          tvDateDay;
    private TextView          tvDateHour;
    private TextView          tvDateMin;
    private TextView          tvDateSecond;
    private RelativeLayout    rltDateRoot;
    private TextView          tvXiaoRenHint;
    private ImageView         imgXiaoRen;
    private RelativeLayout    rltJuPai;
    private TextView          tvJuPaiNumber;
    private LinearLayout      linBasicInformation;//基本信息
    private LinearLayout      linMsgList;//评论列表
    private RelativeLayout rltFunction;//功能区 （点赞和留言按钮）
    private RelativeLayout    rltMsg;//留言区（输入框）
    private ImageView         imgKanhuo;//我要看货
    private ImageView         imgXiaDan;//我要下单
    private LinearLayout      linMessage;//客服
    private TextView          tvLiuYan;//留言
    private TextView          tvSend;//发送
    private LinearLayout llJj;//竞价（四倍）区域
    private QMUIRoundButton btnImg;
    private TextView btnsession;//关联场次
    private QMUIRoundButton   btnVideo;
    private Banner            banner;//图片轮播控件
    private TextView          tvMingCheng;//名称
    private TextView tvWanHao;//完好度
    private TextView          tvShuLiang;//数量
    private TextView          tvJiaGe;//价格
    private EditText          edMsg;//评论输入栏
    private TextView          tvGouZhi;//购置时间
    private TextView          tvChangJia;//厂家
    private TextView tvBiddingNumber;//竞价次数
    private TextView tvBiddingZuiGaoJia;//竞价最高价
    private TextView          tvCunFangDiDian;//存放地点
    private TextView          tvGouZhiType;//购置类型
    private TextView          tvLiuLanLiang;//浏览量
    private TextView tvCCShiJian;//场次时间
    private TextView          tvLiupai;//流拍说明
    private TextView          tvGouMaiJiaGe;//购买价格
    private TextView          tvBaoliujia;//保留价
    private TextView tvBaohan;//保函
    private TextView tbBaohanMsg;//保函
    private LinearLayout      linCollect;//收藏
    private TextView          tvCollect;//收藏
    private TextView tvJiaGeTip;//竞价文字
    private ImageView         imgCollect;//收藏（图片，星星）
    private TextView          tvBianhao;//编号
    private TextView tvStartTime;//开场时间
    private ListView lvGlBao;//关联保证金数额
    private TextView tvGlBao;//关联保证金文字
    private LinearLayout llGlcc;//关联场次
    private TextView          tvDetail;//详情
    private TextView          tvDetailTips;//商品简介
    private RelativeLayout    rltContactXiaoEr;//联系小二
    private ImageView         img_jingpailiu;
    private TextView          fragment_market_home_fujiage;//负价格提示
    private LinearLayout fragment_market_home_lin_paimai_root;//拍卖公司
    private LinearLayout linBiddingRecordRoot;//竞价次数
    private TextView tvXiaDanContent;
    private TextView tvXiaDanEnter;
    private TextView tvXiaDanCancel;
    private View xiaDanView;
    private PopupWindow xiaDanWindow;
    private RelativeLayout xiaDanRoot;
    private RelativeLayout rltBiddStatusRoot;//竞价状态提示
    private View biddStatusPromptView;
    private PopupWindow biddStatusPromptWindow;
    private LinearLayout llYongjinMsg;//佣金说明
    private TextView tvYongjin;//佣金说明

    private LinearLayout rltJingJiaQu;//竞价区域
    //加减按钮
    private TextView btnJia,btnJian;
    //几倍出价
    private TextView          btnLiangBei;
    private TextView          btnSanBei;
    private TextView          btnWuBei;
    private TextView          btnShiBei;
    private TextView          btnYiKouJia;//一口价
    private EditText          edShuRu;//输入框
    private GSYSampleADVideoPlayer mPlayer;//视频控件
    private WuZiBase mData;//物资数据
    private TextView txt_jingpaiqianzhui;
    private TextView txt_shoufei;
    private List<WuZiBase> mBaoData;
    private List<BankInfoBase> mBankInfos;
    private TextView tvFaPiao;//发票类型
    private TextView tvFenLeiXiagnXiDetail;//分类详情
    private TextView tvChanQuanDanWei;//产权单位
    private TextView item_market_bidd_paimai_company;//拍卖公司
    private LinearLayout llYinhang;

    private TextView tvAcount;//子账号
    private TextView tvAcountName;//拍卖开户行账号名称
    private TextView tvKaihuhang;//拍卖开户行开户行
    private TextView tvMuch;//拍卖金额
    private TextView tvPaimaiJeTitle;//拍卖金额标题

    private MarketMarginAdapter mAdapter;

    public  QMUITipDialog                 tipDialog;
    private MarketHomeChangeListener mListener;

    //头部图片
    private String[] imgStrs;

    /**
     * True until the first bid record with a non-zero max_jine arrives. That first record
     * overwrites the price input, while later records only raise it (see biddingRecordHandler).
     */
    private boolean isFristInto=true;//是否是第一次进入
    //是否为看货按钮
    private boolean isKanHuoBtn=true;
    /**
     * 倒计时
     */
    private Date                  mCountDown;
    private boolean               judgeIsYiKouJia=false;//是否单击的是一口价按钮
    /**
     * Mirrors the favourite state shown by the star. initData sets it from mData.isfavorite, and
     * the two collect handlers flip it only after the server answers, so linCollect knows whether
     * to add or remove.
     */
    private boolean               isCollect=false;//是否收藏该物资
    /**
     * Set by rengouInterface to the confirm or reject word before the request starts, so
     * renGouHandler can build its toast and decide whether to open the message screen.
     */
    private String rengouStatus;
    /**
     * True while counting down to the opening and false while counting down to the end. It is set
     * true whenever the opening is still ahead, however far away. The countdown handler reads it
     * on every tick and clears it once the opening has passed.
     */
    private boolean isTwentyFourHours=false;//是否为二十四小时;

    /**
     * Guarantee texts from the margin check. The tvBaohan dialog opens only when bhSqMsg is
     * non-empty and shows that text, and bhQrMsg is shown while a guarantee waits for
     * confirmation. Each keeps its old value when a later response sends an empty text.
     */
    private String bhQrMsg,bhSqMsg;//保函信息
    /**
     * Empty, or the pending-guarantee word once a guarantee was applied for or the margin check
     * reports baohan_status 1. The order button compares against that exact string, so every place
     * that sets it must use the same text.
     */
    private String bhState;

    /**
     * True while the comment input row replaces the like/comment row. The comment toggle, a tap on
     * someone's comment and the back key all read or reset it.
     */
    private boolean isUnfold=false;
    //场次状态
    private int type=0;
    //商圈信息(权限)
    private int pririVexType=-4;
    //电销员权限信息（是否有权发布场次）
    private int  dianXiaoErType=-4;
    /**
     * Current bid amount shared by the plus, minus, multiple and one-step buttons, the order
     * confirmation popup and the bid record handlers. initData starts it at jmzdj for sp_czxs 4,
     * and it is rounded to two decimals only when shown through df.
     */
    private double totalPrice;//价格

    /**
     * Highest bid from the last bid record plus one jiajia_step; for example, max_jine 1300 and a
     * step of 50 give 1350. btnYiKouJia copies it into totalPrice.
     */
    private double     nowMaxPrice     =0.00;//出价
    /**
     * Last increment chosen. initData stores jiajia_step here, and each multiple button overwrites
     * it with the step times two, three, five or ten.
     */
    private double     money     =1.00;//几倍
    /**
     * Quantity chosen in the order popup. It survives between popups, and the plus and minus
     * buttons keep it between zero and sp_sl.
     */
    private double     inventoryNumber     =0.0;//数量
    private String     changCiNumber;//场次编号
    /**
     * Formats with at least one integer digit and exactly two decimals; for example, 5 becomes
     * 5.00 and 0.5 becomes 0.50.
     */
    private final DecimalFormat df          = new DecimalFormat("#0.00");//保留两位小数
    /**
     * Linked-session number passed in by newInstance. onCreateView maps it into relate, and it is
     * handed on to the bid record and margin screens.
     */
    private String relate_ccbt="";//关联场次编号
    /**
     * Linked-session state set in onCreateView: 1 for a non-empty relate_ccbt argument, 2 for an
     * empty one and 3 for null. Only 1 changes behaviour: it picks the bidding reminder text and
     * makes that dialog's button open MarketMarginActivity.
     */
    private String relate="0";//关联场次状态
    //当前时间
    private Date nowDate;
    ///定时器
    private Timer countdownTimer;
    /**
     * Each Timer here is paired with its task. The start methods create a pair only when the Timer
     * field is null, and the cancel methods null both. A cancelled TimerTask cannot be scheduled
     * again, so the next start must build a fresh one.
     */
    private CountdownTimerTask countdownTimerTask;
    private Timer getSysTimer;
    private GetSysTimerTask getSysTimerTask;
    private Timer cycleTimer;
    private BiddRecordTimerTask biddRecordTimerTask;
    private Timer cycleMiniusTimer;//阶梯拍卖数据刷新
    private BiddMiniusRecordTimerTask biddMiniusRecordTimerTask;//阶梯拍卖数据刷新Task

    /**
     * Latest bid record. The countdown handler reads it to pick up a changed end time, and the
     * end-of-bidding step reads sp_delaytime from it.
     */
    private BiddingRecordBase biddingRecordBase;

    /**
     * Set by the countdown handler when the end time is reached while prices are shown. The next
     * bid record response consumes it once: it either moves the end time to the record's
     * sp_delaytime or stops the timers, and then rechecks the margin.
     */
    private boolean lastJingjiaStatus=false;//拍卖结束倒计时的控制。
    /**
     * True only for a sp_czxs 3 item directed at the signed-in user and not yet answered. In that
     * case the two bottom buttons send confirm (1) or reject (2) instead of doing their usual
     * actions.
     */
    private boolean dingxiangMeStatus=false;//定向认购对象是否是自己。

    /**
     * Fills the deposit account block from the first entry returned for this session; for example,
     * jiaona_total 5000 shows as 5000 元. mBankInfos must already exist, which initData ensures
     * before getBaozhengjin starts the request. A failed response and an exception while reading
     * it end in the same failure toast.
     */
    private Handler yinhangHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.arg1 == 0){
                try {
                    List<BankInfoBase> data = (List<BankInfoBase>)msg.obj;
                    mBankInfos.clear();
                    mBankInfos.addAll(data);
                    // An empty successful response still clears the old rows before the empty-data
                    // toast is shown.
                    if(mBankInfos.size() == 0) {
                        Tools.ShowToast("获取数据为空");
                    }else{
                        tvAcountName.setText(mBankInfos.get(0).zhanghumc+"");
                        tvKaihuhang.setText(mBankInfos.get(0).khh+"");
                        tvAcount.setText(mBankInfos.get(0).zizhanghao+"");
                        tvMuch.setText(mBankInfos.get(0).jiaona_total+" 元");
                    }
                }catch (Exception e){
                    Tools.ShowToast("获取银行账号信息失败。");
                }
            }else{
                Tools.ShowToast("获取银行账号信息失败。");
            }
        }
    };
    /**
     * Shows the margin list of linked sessions when the server returns rows, and hides both the
     * list and its title otherwise. Failed responses leave the views as they were.
     */
    private Handler relatechangciHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.arg1 == 0){
                List<WuZiBase> datas = (List<WuZiBase>) msg.obj;
                if(datas!=null&&datas.size()>0){
                    lvGlBao.setVisibility(View.VISIBLE);
                    tvGlBao.setVisibility(View.VISIBLE);
                    mBaoData.clear();
                    mBaoData.addAll(datas);
                    mAdapter.notifyDataSetChanged();
                    // The list sits inside a scrolling page, so its height is set to the sum of
                    // its rows after the adapter is refreshed. Measuring before
                    // notifyDataSetChanged would measure the old rows.
                    fixListViewHeight(lvGlBao);
                }else{
                    lvGlBao.setVisibility(View.GONE);
                    tvGlBao.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Builds the fragment with the item and the linked-session number in its arguments.
     * onCreateView reads them back under the same keys, so a null relate_ccbt stays null and later
     * gives relate 3.
     */
    public static MarketHomeFragment newInstance(WuZiBase mData,String relate_ccbt) {
        MarketHomeFragment fragment = new MarketHomeFragment();
        Bundle args = new Bundle();
        args.putSerializable("data",mData);
        args.putSerializable("relate_ccbt",relate_ccbt);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters here. initView must bind every view before initData writes to them, and
     * initData creates mBaoData, mBankInfos and mAdapter before getBaozhengjin's handlers fill
     * them. setListener comes last, and the relate_ccbt checks afterwards only toggle the
     * linked-session row and set relate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        mData = (WuZiBase) bundle.getSerializable("data");
        relate_ccbt = (String) bundle.getSerializable("relate_ccbt");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_market_home, container,false);
        initView(view);
        initData();
        // Comments load independently of the item state; msgHandler rebuilds the list when they
        // arrive.
        getMessages();
        getBaozhengjin();
        setListener();
        //如果关联场次为空则设置关联场次按钮为单独
        if (relate_ccbt!=null) {
            // An empty string gives relate 2 and null gives relate 3; both hide the linked-session
            // row. Only a non-empty number shows the linked-session button and row.
            if ("".equals(relate_ccbt)) {
                relate = "2";
                llGlcc.setVisibility(View.GONE);
                LogUtil.d("sssqr", relate + "");
            } else {
                relate = "1";
                LogUtil.d("sssqr", relate + "");
                btnsession.setVisibility(View.VISIBLE);
                llGlcc.setVisibility(View.VISIBLE);
            }
        }else{
            relate = "3";
            llGlcc.setVisibility(View.GONE);
            LogUtil.d("sssqr", relate + "");
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Binds every view used elsewhere and builds the two full-screen popups once. Their inner
     * views are also looked up here, so applyXiaDan and showBiddFinishStatus only need to show the
     * windows.
     */
    private void initView(View view) {
        rltRoot = view.findViewById(R.id.fragment_market_home_rlt_root);
        linRoot = view.findViewById(R.id.fragment_market_home_lin_root);
        imgXiaDan = view.findViewById(R.id.fragment_market_add_shenqingkanhuo);
        tvDateContent = view.findViewById(R.id.fragment_market_home_tv_date_content);
        tvDateDay = view.findViewById(R.id.fragment_market_home_tv_date_day);
        tvDateHour = view.findViewById(R.id.fragment_market_home_tv_date_hour);
        tvDateMin = view.findViewById(R.id.fragment_market_home_tv_date_min);
        tvDateSecond = view.findViewById(R.id.fragment_market_home_tv_date_second);
        rltDateRoot = view.findViewById(R.id.fragment_market_home_rlt_date_root);
        tvXiaoRenHint = view.findViewById(R.id.fragment_market_home_tv_xiaoren_hint);
        imgXiaoRen = view.findViewById(R.id.fragment_market_home_img_xiaoren);
        rltJuPai = view.findViewById(R.id.fragment_market_home_rlt_jupai);
        tvJuPaiNumber = view.findViewById(R.id.fragment_market_home_jupai_number);

        linBasicInformation = view.findViewById(R.id.fragment_market_home_lin_basic_information);
        linMsgList = view.findViewById(R.id.fragment_market_home_msg_list);
        rltFunction = view.findViewById(R.id.fragment_market_home_rlt_function);
        rltMsg = view.findViewById(R.id.fragment_market_home_rlt_msg);
        linMessage = view.findViewById(R.id.fragment_market_home_lin_message);

        llJj = view.findViewById(R.id.fragment_market_home_jj_ll);

        btnImg = view.findViewById(R.id.fragment_market_home_btn_img);
        btnsession = view.findViewById(R.id.fragment_market_home_btn_session);
        btnVideo = view.findViewById(R.id.fragment_market_home_btn_video);
        mPlayer = view.findViewById(R.id.fragment_market_home_video);
        banner = view.findViewById(R.id.fragment_market_home_banner);
        tvChangJia = view.findViewById(R.id.fragment_market_home_changjia);
        tvGouZhi = view.findViewById(R.id.fragment_market_home_gouzhishijian);
        tvLiuLanLiang = view.findViewById(R.id.fragment_market_home_liulanliang);
        tvMingCheng = view.findViewById(R.id.fragment_market_home_mingcheng);
        tvWanHao = view.findViewById(R.id.fragment_market_home_wanhaochengdu);
        tvShuLiang = view.findViewById(R.id.fragment_market_home_shuliang);
        tvJiaGe = view.findViewById(R.id.fragment_market_home_jiage);
        tvJiaGeTip = view.findViewById(R.id.fragment_market_home_tv_jiagetip);
        tvSend = view.findViewById(R.id.fragment_market_home_send);
        edMsg = view.findViewById(R.id.fragment_market_home_content);
        imgKanhuo = view.findViewById(R.id.market_add_kanhuoshenqing);
        tvLiuYan = view.findViewById(R.id.market_add_liuyan);
        tvCunFangDiDian = view.findViewById(R.id.fragment_market_home_cunfangdidian);
        tvGouZhiType = view.findViewById(R.id.fragment_market_home_gouzhileixing);
        tvCCShiJian = view.findViewById(R.id.fragment_market_home_ccshijian);
        tvLiupai = view.findViewById(R.id.fragment_market_home_liupai);
        tvGouMaiJiaGe = view.findViewById(R.id.fragment_market_home_goumaijiage);
        tvBaoliujia = view.findViewById(R.id.fragment_market_home_baoliujia);
        linCollect = view.findViewById(R.id.fragment_market_home_lin_collect);
        tvCollect = view.findViewById(R.id.fragment_market_home_tv_collect);
        imgCollect = view.findViewById(R.id.fragment_market_home_img_collect);
        btnLiangBei = view.findViewById(R.id.fragment_market_home_tv_liangbei);
        btnSanBei = view.findViewById(R.id.fragment_market_home_tv_sanbei);
        btnWuBei = view.findViewById(R.id.fragment_market_home_tv_wubei);
        btnShiBei = view.findViewById(R.id.fragment_market_home_tv_shibei);
        btnYiKouJia = view.findViewById(R.id.fragment_market_home_tv_yikoujia);
        rltJingJiaQu = view.findViewById(R.id.fragment_market_home_rlt_jingjia);
        btnJia = view.findViewById(R.id.fragment_market_home_tv_jia);
        btnJian= view.findViewById(R.id.fragment_market_home_tv_jian);
        tvBaohan = view.findViewById(R.id.tv_mh_bank_baohan);
        tbBaohanMsg = view.findViewById(R.id.fragment_market_detail_tv_baohan);
        edShuRu= view.findViewById(R.id.fragment_market_home_ed_shuru);
        tvBiddingNumber= view.findViewById(R.id.fragment_market_home_tv_jingjia_number);
        tvBiddingZuiGaoJia= view.findViewById(R.id.fragment_market_home_tv_jingjia_zuigaojia);
        linBiddingRecordRoot= view.findViewById(R.id.fragment_market_home_lin_jingjia_root);
        rltContactXiaoEr = view.findViewById(R.id.fragment_market_home_lin_lianxixiaoer);
        xiaDanView= LayoutInflater.from(getActivity()).inflate(R.layout.popup_market_xiadan,null,false);
        tvXiaDanContent = xiaDanView.findViewById(R.id.popup_market_xiadan_tv_content);
        tvXiaDanEnter = xiaDanView.findViewById(R.id.popup_market_xiadan_tv_enter);
        tvXiaDanCancel = xiaDanView.findViewById(R.id.popup_market_xiadan_tv_cancel);
        xiaDanRoot = xiaDanView.findViewById(R.id.popup_market_xiadan_rlt_root);
        // MATCH_PARENT in both directions makes the popup cover the screen, so a tap on xiaDanRoot
        // around the card can dismiss it.
        xiaDanWindow = new PopupWindow(xiaDanView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        xiaDanWindow.setAnimationStyle(R.style.popwin_daohuodan_anim_style);
        // The bidding-finished prompt is built here but shown only by showBiddFinishStatus.
        // Tapping its root closes it, and onDestroyView dismisses it if it is still showing.
        biddStatusPromptView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_market_show_bidd_status,null,false);
        rltBiddStatusRoot = biddStatusPromptView.findViewById(R.id.popup_market_show_bidd_status_rlt_root);
        biddStatusPromptWindow = new PopupWindow(biddStatusPromptView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        biddStatusPromptWindow.setAnimationStyle(R.style.popwin_daohuodan_anim_style);
        item_market_bidd_paimai_company= view.findViewById(R.id.item_market_bidd_paimai_company);
        txt_jingpaiqianzhui =  view.findViewById(R.id.txt_jingpaiqianzhui);
        txt_shoufei = view.findViewById(R.id.txt_shoufei);

        fragment_market_home_lin_paimai_root= view.findViewById(R.id.fragment_market_home_lin_paimai_root);
        llYongjinMsg= view.findViewById(R.id.fragment_market_home_lin_yongjin_root);
        tvBianhao= view.findViewById(R.id.fragment_market_home_bianhao);
        tvStartTime= view.findViewById(R.id.fragment_market_home_starttime);
        tvDetail= view.findViewById(R.id.fragment_market_home_detail);
        tvDetailTips= view.findViewById(R.id.fragment_market_home_tips);
        img_jingpailiu= view.findViewById(R.id.img_jingpailiu);
        fragment_market_home_fujiage= view.findViewById(R.id.fragment_market_home_fujiage);
        tvYongjin= view.findViewById(R.id.tv_yongjin);
        tvFaPiao= view.findViewById(R.id.item_market_bidd_fapiao_type);
        tvFenLeiXiagnXiDetail= view.findViewById(R.id.item_market_bidd_type_detail);
        tvChanQuanDanWei= view.findViewById(R.id.item_market_bidd_chanquan_company);

        llYinhang = view.findViewById(R.id.ll_fragment_market_detail_yinhang);
        tvAcountName = view.findViewById(R.id.bank_account_information);
        tvAcount = view.findViewById(R.id.bank_account_count);
        tvMuch = view.findViewById(R.id.bank_account_much);
        tvKaihuhang = view.findViewById(R.id.bank_account_khh);
        lvGlBao = view.findViewById(R.id.market_detail_guanlian_bzj_xx);
        tvGlBao = view.findViewById(R.id.market_detail_guanlian_bzj);
        llGlcc = view.findViewById(R.id.ll_item_market_home_glcc);
        tvPaimaiJeTitle = view.findViewById(R.id.bank_account_title);
    }

    /**
     * Fills the page from mData and decides which timers run. It is called from onCreateView and
     * again from dataHandler after an order, so it resets bhState and recreates the margin lists
     * and adapter each time. Integer.parseInt on sp_czxs requires that field to be a numeric
     * string.
     */
    private void initData(){
        bhState = "";
        changCiNumber = mData.sp_ccbt;//获取场次编号

        // nowDate starts at the server time sent with the item, not the device clock. From then
        // on, the countdown task adds a second per tick and getSysTime replaces it periodically.
        nowDate =TimeHelper.getDate(mData.nowtime);
        LogUtil.i(TAG, "initData: "+mData.nowtime);
        // With no signed-in user id, the like/comment row and the comment button are hidden.
        if(TextUtils.isEmpty(Const.gz_userinfo.id)){
            rltFunction.setVisibility(View.GONE);
            tvLiuYan.setVisibility(View.GONE);
        }

        // An empty jmykj means no reserve price. Otherwise both prices must be numeric strings,
        // because parseDouble throws on null or non-numeric text. A reserve price counts as
        // present only when jmykj exceeds jmzdj. For example,
        // jmzdj 100 and jmykj 150 shows "有".
        if(!TextUtils.isEmpty(mData.jmykj)&&Double.parseDouble(mData.jmykj)>Double.parseDouble(mData.jmzdj)){
            tvBaoliujia.setText("有无保留价（最低成交价）: 有");
        }else {
            tvBaoliujia.setText("有无保留价（最低成交价）: 无");
        }

        // Only sp_czxs 4 (labelled 竞价 further down) gets the margin check, an immediate bid record
        // request and the countdown timers. In this method, other modes start no timer.
        if(Integer.parseInt(mData.sp_czxs)==4){
            doCheckMargin();
            cycleBiddingRecord();
            // isminus 1 is the variant marked 阶梯拍卖. Price multiples and plus/minus are hidden, and
            // once the session is open it polls its own ladder record instead of the normal one.
            if("1".equals(mData.isminus)){//阶梯拍卖
                llJj.setVisibility(View.GONE);
                btnJian.setVisibility(View.INVISIBLE);
                btnJia.setVisibility(View.INVISIBLE);
                mCountDown = TimeHelper.getDate(mData.sp_cckssj);
                // A positive span between the start and nowDate is treated as not yet open. The
                // countdown then shows the time to opening, and the server time sync starts as
                // well.
                if (TimeHelper.getSecondsTimeSpanByNow(mCountDown, nowDate) > 0) {
                    // 24*60*60 is 86400 seconds, so the hint appears only when the opening is at
                    // most one day away. A span of 3600 shows it; a span of 90000 shows only the
                    // countdown.
                    if (TimeHelper.getSecondsTimeSpanByNow(mCountDown, nowDate)<=24*60*60){
                        showXiaoRenHint("快要开场了,快来竞价吧！");
                    }
                    tvDateContent.setText("距离开场");
                    rltDateRoot.setVisibility(View.VISIBLE);
                    isTwentyFourHours=true;
                    startTimer();
                    startSysTimer();
                }else{
                    isTwentyFourHours=false;
                    // Already open with the end time still ahead: the ladder variant hides the
                    // countdown box but starts both the one-second timer and the ladder polling. A
                    // ladder session that has already ended starts nothing here, and the margin
                    // check moves it to its ended state.
                    if(TimeHelper.getSecondsTimeSpanByNow(TimeHelper.getDate(mData.sp_delaytime), nowDate) > 0){
                        rltDateRoot.setVisibility(View.GONE);
                        startTimer();
                        startJingjiaMiniusTimer();
                    }
                }
            }else {
                // The normal variant polls the bid record every three seconds from the start, even
                // before opening. The later start call finds the timer already running and does
                // nothing.
                startJingjiaTimer();
                mCountDown = TimeHelper.getDate(mData.sp_cckssj);
                if (TimeHelper.getSecondsTimeSpanByNow(mCountDown, nowDate) > 0) {
                    if (TimeHelper.getSecondsTimeSpanByNow(mCountDown, nowDate)<=24*60*60){
                        showXiaoRenHint("快要开场了,快来竞价吧！");
                    }
                    tvDateContent.setText("距离开场");
                    rltDateRoot.setVisibility(View.VISIBLE);
                    isTwentyFourHours=true;
                    startTimer();
                    startSysTimer();
                }else{
                    isTwentyFourHours=false;
                    // Open and not yet ended: count down to the end time. If the end has already
                    // passed nothing is started, and marginHandler's ended branch hides the
                    // countdown and shows the finished prompt.
                    if(TimeHelper.getSecondsTimeSpanByNow(TimeHelper.getDate(mData.sp_delaytime), nowDate) > 0){
                        tvDateContent.setText("距离结束");
                        rltDateRoot.setVisibility(View.VISIBLE);
                        startTimer();
                        startSysTimer();
                        startJingjiaTimer();
                    }
                }
            }
        }


        // Each comma-separated image path becomes a banner entry under the fixed image host; for
        // example, a.jpg,b.jpg gives two slides in that order. Autoplay is off, so slides only
        // move when swiped, and the image tab rebuilds the same list.
        if(mData.imgurls!=null&&!mData.imgurls.isEmpty()){
            imgStrs = mData.imgurls.split(",");
            List<String> bannerDates = new ArrayList<>();
            for(String s:imgStrs){
                bannerDates.add("https://app.example/"+s);
            }
            banner.setBannerStyle(2);
            banner.setImageLoader(new GlideImageLoader());
            banner.isAutoPlay(false);
            banner.setImages(bannerDates);
            banner.setBannerAnimation(Transformer.Default);
            banner.start();
        }

        // A video replaces the banner. The first comma-separated video path is loaded into the
        // player, the first image path becomes its thumbnail, and the image and video tabs appear
        // so the user can switch between them.
        if (mData.videourls != null && !mData.videourls.isEmpty()) {
            banner.setVisibility(View.GONE);
            mPlayer.setUp("https://app.example/"+mData.videourls.split(",")[0], true, "");
            mPlayer.getBackButton().setVisibility(View.GONE);
            ImageView imageView=new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load("https://app.example/"+mData.imgurls.split(",")[0]).into(imageView);
            mPlayer.setThumbImageView(imageView);
            btnVideo.setVisibility(View.VISIBLE);
            btnImg.setVisibility(View.VISIBLE);
        } else {
            btnImg.setVisibility(View.GONE);
            btnVideo.setVisibility(View.GONE);
            mPlayer.setVisibility(View.GONE);
        }


        //处理竞价，出价与起拍等字
        if ("2".equals(mData.sp_czxs)) {
            // sp_czxs 2 shows a daily price, 4 shows a start price whose wording depends on
            // iszongjia, and any other mode shows jmzdj as is. With ishideQipai 1 the start price
            // is masked as four asterisks.
            tvJiaGe.setText("¥"+mData.jmzdj+"元/天");
        } else if("4".equals(mData.sp_czxs)){
            //处理出价方式(是否单价或总价)
            if(TextUtil.isEmpty(mData.iszongjia)){
                tvJiaGe.setText("起拍价: ¥" + ("1".equals(mData.ishideQipai)?"****":mData.jmzdj));
            }else{
                //总价
                if("1".equals(mData.iszongjia)) {
                    tvJiaGeTip.setText("总价竞价:");//竞价文字
                    tvJiaGe.setText("起拍价: ¥" + ("1".equals(mData.ishideQipai)?"****":mData.jmzdj));
                }else{//单价
                    tvJiaGeTip.setText("单价竞价");
                    // Unit-price bidding appends sp_dw; for example, jmzdj 20 with sp_dw 吨 shows
                    // 起拍价: ¥20/吨.
                    tvJiaGe.setText("起拍价: ¥" + ("1".equals(mData.ishideQipai)?"****":(mData.jmzdj + "/" + mData.sp_dw)));
                }
            }
        } else {
            tvJiaGe.setText("¥" + mData.jmzdj);
        }
        tvBianhao.setText("场次编号: "+mData.sp_ccbt);
        tvStartTime.setText("开场时间："+mData.sp_cckssj);
        tvShuLiang.setText("商品数量: " + mData.sp_sl+mData.sp_dw);
        tvMingCheng.setText(mData.sp_mc);
        tvLiuLanLiang.setText("浏览量: " + mData.clickcount);
        tvWanHao.setText("完好程度: "+ mData.sp_whcd);

        // formatDate keeps only the date part of sp_gzsj.
        tvGouZhi.setText("购置时间: " + formatDate(mData.sp_gzsj));
        tvChangJia.setText("生产厂家: " + mData.sp_sccj);
        tvGouMaiJiaGe.setText("原购买价: "+mData.sp_gmjz);
        tvCunFangDiDian.setText("存放地点: " + mData.sp_cfdd);

        //如果是竞拍则显示加减按钮
        if ("4".equals(mData.sp_czxs)) {
            // The multiple buttons show the step times 2, 3, 5 and 10 with two decimals; for
            // example, jiajia_step 50 gives 100.00, 150.00, 250.00 and 500.00. money and
            // totalPrice start from the step and from jmzdj, and parseDouble requires both to be
            // numeric.
            rltJingJiaQu.setVisibility(View.VISIBLE);
            btnLiangBei.setText(df.format(Double.parseDouble(mData.jiajia_step)*2));
            btnSanBei.setText(df.format(Double.parseDouble(mData.jiajia_step)*3));
            btnWuBei.setText(df.format(Double.parseDouble(mData.jiajia_step)*5));
            btnShiBei.setText(df.format(Double.parseDouble(mData.jiajia_step)*10));
            //将加价幅度值存入
            money = Double.parseDouble(mData.jiajia_step);
            //将起拍价存入
            totalPrice = Double.parseDouble(mData.jmzdj);
            // The figure's background in the layout must be an AnimationDrawable, because the cast
            // and start depend on it. The bid handler later stops and restarts the same drawable.
            imgXiaoRen.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) imgXiaoRen.getBackground();         //获取AnimationDrawable
            animationDrawable.start();   //启动动画
        } else {
            rltJingJiaQu.setVisibility(View.GONE);
        }

        //场次时间
        if(!TextUtils.isEmpty(mData.sp_delaytime)) {
            // The end-time line is hidden for ladder sessions. Otherwise its text depends on
            // sp_czxs: mode 2 shows the span from start to end, and mode 3 says there is no end
            // time.
            if("1".equals(mData.isminus)) {//阶梯拍卖
                tvCCShiJian.setVisibility(View.GONE);
            }
            else{
                tvCCShiJian.setVisibility(View.VISIBLE);
                switch (Integer.parseInt(mData.sp_czxs)) {
                    case 1://调剂
                        tvCCShiJian.setText("竞价结束时间: " + mData.sp_delaytime);
                        break;
                    case 2://租赁
                        tvCCShiJian.setText("租赁时间: " + mData.sp_cckssj + "-" + mData.sp_delaytime);
                        break;
                    case 3://售卖
                        tvCCShiJian.setText("竞价结束时间：无");
                        break;
                    case 4://竞价
                        tvCCShiJian.setText("竞价结束时间: " + mData.sp_delaytime);
                        break;
                    default:
                        tvCCShiJian.setText("竞价结束时间: " + mData.sp_delaytime);
                        break;
                }
            }
        }

        // The negative-price hint starts hidden on every run, and only the mode 4 branch below can
        // show it.
        fragment_market_home_fujiage.setVisibility(View.GONE);
        // Mode 3 hides the margin, reserve price, start time and end time views; getBaozhengjin
        // also sends no deposit requests for that mode.
        switch (mData.sp_czxs) {
            case "1":
                img_jingpailiu.setVisibility(View.GONE);
                tvGouZhiType.setText("调剂");
                break;
            case "2":
                tvGouZhiType.setText("租赁");
                img_jingpailiu.setVisibility(View.GONE);
                break;
            case "3":
                tvGouZhiType.setText("售卖");
                tvDetailTips.setText("商品简介请在详情中查看");
                //售卖隐藏保证金信息
                llYinhang.setVisibility(View.GONE);
                //保留价视图
                tvBaoliujia.setVisibility(View.GONE);
                //开场时间
                tvStartTime.setVisibility(View.GONE);
                //场次时间
                tvCCShiJian.setVisibility(View.GONE);
                img_jingpailiu.setVisibility(View.GONE);
                try {
                    // A directed sale (dingxiang_uid above zero) hides the price. A non-numeric
                    // uid throws inside the try and leaves the price visible.
                    if(!TextUtil.isEmpty(mData.dingxiang_uid)&&Integer.parseInt(mData.dingxiang_uid)>0) {
                        tvJiaGe.setVisibility(View.INVISIBLE);
                    }
                }catch (Exception e){

                }
                break;
            case "4":
                img_jingpailiu.setVisibility(View.VISIBLE);
                tvGouZhiType.setText("竞价");
                // The failed-auction note comes from jingpai_memo when present. Otherwise the
                // first matching case applies: isthree 1, then iszaifabu 1, then internalUnitId 0
                // with a non-negative span from a fixed cutoff to the opening; if none matches, no
                // note is shown.
                if (StringUtils.isNotEmpty(mData.jingpai_memo)) {
                    tvLiupai.setVisibility(View.VISIBLE);
                    tvLiupai.setText(mData.jingpai_memo);
                } else {
                    final String THREE = "1";
                    //流拍再发布标识
                    final String ZAIFABU = "1";
                    final String THREEDes = "本场次有三家出价即可成交。";
                    final String ZAIFABUDes = "此场次为流拍再发布的场次,有一家出价即可成交。";
                    final String ONEDes = "本场次有一家出价即可成交。";
                    if (THREE.equals(mData.isthree)) {
                        tvLiupai.setVisibility(View.VISIBLE);
                        tvLiupai.setText(THREEDes);
                    } else if (ZAIFABU.equals(mData.iszaifabu)) {
                        tvLiupai.setVisibility(View.VISIBLE);
                        tvLiupai.setText(ZAIFABUDes);
                    } else {
                        //按开场时间与2023/01/01的先后判断是否展示描述
                        long sp_cckssj = TimeHelper.getSecondsTimeSpanByNow(TimeHelper.getDate(mData.sp_cckssj), TimeHelper.getDate("2023/01/01 00:00:00"));
                        if ("0".equals(mData.internalUnitId) && sp_cckssj >= 0) {
                            tvLiupai.setVisibility(View.VISIBLE);
                            String liupaiMsg = ONEDes;
                            tvLiupai.setText(liupaiMsg);
                        } else {
                            tvLiupai.setVisibility(View.GONE);
                        }
                    }
                }
                //负价格场次显示提示
                if(BigDecimalUtils.jia(totalPrice, Double.parseDouble(mData.jiajia_step))<0){
                    // totalPrice already holds jmzdj here, so the hint shows when one step above
                    // the start price is still below zero; for example, jmzdj -500 with step 100
                    // gives -400.
                    fragment_market_home_fujiage.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Only isfavorite 1 marks the item as collected; otherwise the star keeps its layout
        // default.
        if (!TextUtils.isEmpty(mData.isfavorite)&&"1".equals(mData.isfavorite)) {
            tvCollect.setText("已收藏");
            isCollect = true;
            imgCollect.setBackgroundResource(R.drawable.wujiaoxing_select);
        } else {
            isCollect = false;
        }
        // With either hide flag set, the bid count row is hidden and the input shows asterisks.
        // The price buttons and the bid record poll check the same two flags, so those paths do
        // not read the asterisks back as a number.
        if("1".equals(mData.ishidePrice)||"1".equals(mData.ishideQipai)){
            linBiddingRecordRoot.setVisibility(View.GONE);
            edShuRu.setText("****");
        }else {
            edShuRu.setText(mData.jmzdj);
        }
        // fuwufeizhekou 0 hides the fee row. fuwufei_percentshow, when present, replaces the
        // default range text, and that default depends on isdaiban.
        if("0".equals(mData.fuwufeizhekou)){
            fragment_market_home_lin_paimai_root.setVisibility(View.GONE);
        }else{
            fragment_market_home_lin_paimai_root.setVisibility(View.VISIBLE);
        }
        if(StringUtils.isNotEmpty(mData.yongjin_memo)){
            tvYongjin.setText(mData.yongjin_memo);
            llYongjinMsg.setVisibility(View.VISIBLE);
        }else {
            llYongjinMsg.setVisibility(View.GONE);
        }
        if(StringUtils.isEmpty(mData.fuwufei_percentshow)){
            txt_shoufei.setText("1".equals(mData.isdaiban) ? "0.5%~3%" : "0%~1%");
        }else {
            txt_shoufei.setText(mData.fuwufei_percentshow);
        }
        // isdaiban 1 shows the auction company and the auction wording for the fee line, and the
        // fee row's tap then opens the commission explanation.
        if("1".equals(mData.isdaiban)){
            item_market_bidd_paimai_company.setText("拍卖公司:"+mData.paimai_company );
            item_market_bidd_paimai_company.setVisibility(View.VISIBLE);
            txt_jingpaiqianzhui.setText("拍卖场次,成交后,需另支付");
        }else{
            item_market_bidd_paimai_company.setVisibility(View.GONE);
            txt_jingpaiqianzhui.setText("竞价场次,成交后,需另支付");
        }

        //判断定向认购对象是否是本人
        if("3".equals(mData.sp_czxs)&&!TextUtil.isEmpty(mData.dingxiang_uid)&&Integer.parseInt(mData.dingxiang_uid)>0){
            // Only the directed user with an empty dingxiang_status gets the confirm and reject
            // images on the two buttons. For everyone else the order button is hidden for this
            // item.
            if(Const.gz_userinfo.id.equals(mData.dingxiang_uid)&&TextUtils.isEmpty(mData.dingxiang_status)){//是本人指定
                dingxiangMeStatus = true;
                imgXiaDan.setBackgroundResource(R.drawable.marekt_querenrengou);
                imgKanhuo.setBackgroundResource(R.drawable.marekt_jujuerengou);
            }else{//不是本人指定的或已经认购过了。
                imgXiaDan.setVisibility(View.INVISIBLE);
                dingxiangMeStatus = false;
            }
        }else{
            dingxiangMeStatus = false;
        }

        // fapiao_type 1 shows the plain invoice text, and any other non-empty value shows the
        // special invoice text.
        if(TextUtil.isEmpty(mData.fapiao_type)){
            tvFaPiao.setVisibility(View.GONE);
        }else {
            tvFaPiao.setVisibility(View.VISIBLE);
            if("1".equals(mData.fapiao_type)){
                tvFaPiao.setText("发票类型: 普票");
            }else {
                tvFaPiao.setText("发票类型: 专票");
            }
        }

        // Created after the views are filled and before the adapter, and before getBaozhengjin
        // starts the requests whose handlers write into them.
        mBaoData = new ArrayList<>();
        mBankInfos = new ArrayList<>();

        //分类详情
        tvFenLeiXiagnXiDetail.setText("分类详情: "+mData.typenames+"(经营范围必须要包含此类内容，或具有相应的许可证)\n资质要求: "+mData.zizhi_shuoming);
        //产权单位
        tvChanQuanDanWei.setText("产权单位: "+mData.sp_cqdw);

        // The adapter shares mBaoData, so relatechangciHandler only clears and refills that list
        // and then calls notifyDataSetChanged.
        mAdapter = new MarketMarginAdapter(getActivity(),R.layout.item_guanlianchangci,mBaoData,"");
        lvGlBao.setAdapter(mAdapter);

    }

    /**
     * Starts the deposit account request and, when mData.relate_ccbt is set, the linked-session
     * margin list request. Nothing is sent without a ccid or for sp_czxs 3.
     */
    private void getBaozhengjin(){
        if(mData==null||mData.ccid==null){
            return;
        }
        if("3".equals(mData.sp_czxs)){//售卖不需要保证金，则不请求银行信息与关联场次保证金列表
            return;
        }
        bank_account_information baoZhengJinList = new bank_account_information();
        baoZhengJinList.ccid = mData.ccid;
        baoZhengJinList.currentPage = "1";
        baoZhengJinList.dataHandler = yinhangHandler;
        baoZhengJinList.RunDataAsync();

        // This reads the linked number from mData, not from the relate_ccbt argument used in
        // onCreateView. An empty value hides the linked list at once.
        if (TextUtils.isEmpty(mData.relate_ccbt)) {
            tvGlBao.setVisibility(View.GONE);
            lvGlBao.setVisibility(View.GONE);
        }else {
            do_get_relatechangci_baozhengjinlist relatechangci_baozhengjinlist = new do_get_relatechangci_baozhengjinlist();
            relatechangci_baozhengjinlist.relate_ccbt = mData.relate_ccbt;
            relatechangci_baozhengjinlist.dataHandler = relatechangciHandler;
            relatechangci_baozhengjinlist.RunDataAsync();
        }
    }

    /**
     * Sets a ListView's height so that all its rows show at once. Each row is built through the
     * adapter and measured without constraints, then the divider heights between rows are added.
     */
    public void fixListViewHeight(ListView listView) {

        // 如果没有设置数据适配器，则ListView没有子项，返回。
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
            View listViewItem = listAdapter.getView(index, null, listView);
            // 计算子项View 的宽高
            listViewItem.measure(0, 0);
            // 计算所有子项的高度和
            totalHeight += listViewItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // For 3 rows of 40 px and a 2 px divider, the height is 120 + 2 × 2 = 124 px.
        // relatechangciHandler calls this only with at least one row.
        params.height = totalHeight+ listView.getDividerHeight() * (listAdapter.getCount() - 1);

        // listView.getDividerHeight()获取子项间分隔符的高度
        // params.height设置ListView完全显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * The listener receives max_changci from every bid record. biddingRecordHandler calls it
     * without a null check, so it must be set before the first record arrives.
     */
    public void setMarketHomeChangeListener(MarketHomeChangeListener listener){
        mListener = listener;
    }

    /**
     * Wires every tap handler. It runs after initData, so the handlers can read mData, imgStrs and
     * the price fields.
     */
    private void setListener() {
        //加载图片
        btnImg.setOnClickListener(view -> {
            selectItemStyle(2);
            mPlayer.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            // Rebuilds the slides from imgurls each time the image tab is chosen, so the banner
            // restarts at the first image.
            if(mData.imgurls!=null&&!mData.imgurls.isEmpty()){
                imgStrs = mData.imgurls.split(",");
                List<String> bannerDates = new ArrayList<>();
                for(String s:imgStrs){
                    bannerDates.add("https://app.example/"+s);
                }
                banner.setBannerStyle(2);
                banner.setImageLoader(new GlideImageLoader());
                banner.isAutoPlay(false);
                banner.setImages(bannerDates);
                banner.setBannerAnimation(Transformer.Default);
                banner.start();
            }
        });
        //加载视频
        btnVideo.setOnClickListener(view -> {
            selectItemStyle(1);
            banner.setVisibility(View.INVISIBLE);
            mPlayer.setVisibility(View.VISIBLE);
        });
        //联系客服
        linMessage.setOnClickListener(view -> getCompData("YOUR_7MOOR_ACCESS_ID"));
        // Toggles between the like/comment row and the comment input row, keeping isUnfold in step
        // so the back key can collapse the input.
        tvLiuYan.setOnClickListener(view -> {
            if(isUnfold){
                isUnfold = false;
                rltFunction.setVisibility(View.VISIBLE);
                rltMsg.setVisibility(View.GONE);
            }else {
                isUnfold = true;
                rltFunction.setVisibility(View.GONE);
                rltMsg.setVisibility(View.VISIBLE);
                edMsg.setFocusable(true);
            }
        });
        // Sends the typed text with the input's tag as the target user id. The tag is set when
        // someone's comment is tapped, so a reply goes to that user and a plain comment sends an
        // empty id. The row collapses and the text clears even when sendMsg rejected empty text.
        tvSend.setOnClickListener(view -> {
            sendMsg(edMsg.getText().toString(), edMsg.getTag()==null?"":edMsg.getTag().toString());
            isUnfold = false;
            rltMsg.setVisibility(View.GONE);
            rltFunction.setVisibility(View.VISIBLE);
            edMsg.setText("");
            KeyboardUtils.toggleSoftInput();
        });
        // The viewing button first goes through the verification check, and isKanHuoBtn tells
        // renzhengHandler to continue with judgeKanHuo. For a directed item it sends a rejection
        // instead.
        imgKanhuo.setOnClickListener(view -> {
            if(ButtonUtils.isFastDoubleClick()){
                return;
            }
            if(dingxiangMeStatus){//拒绝认购
                rengouInterface(2);
                return;
            }
            isKanHuoBtn=true;
            checkRenZheng();
        });
        // The order button skips the verification check. For a directed item it sends a
        // confirmation. With type 6 (deposit unpaid) it shows the pending-guarantee text if one is
        // waiting, and otherwise switches to the detail page.
        imgXiaDan.setOnClickListener(view -> {
            if(ButtonUtils.isFastDoubleClick()){
                return;
            }
            if(dingxiangMeStatus){
                rengouInterface(1);
                return;
            }
            if (type == 6) {
                if(StringUtils.isNotEmpty(bhQrMsg)&&"保函待确认".equals(bhState)){
                   ShowToastUtils.showTitleDialogOk(mActivity,"保函提示",bhQrMsg);
                }else {
                    MarketDetailActivity.setDetailFragment();
                }
                return;
            }
            isKanHuoBtn=false;
            judgeJingJia();
        });
        // Opens the tapped image full size. A path starting with filehtml/thumb_ loses the thumb_
        // part; for example, filehtml/thumb_a.jpg becomes filehtml/a.jpg.
        banner.setOnBannerListener(position -> {
            String imgUrl = imgStrs[position];
            if(imgUrl.startsWith("filehtml/thumb_")){
                imgUrl = imgUrl.replace("filehtml/thumb_","filehtml/");
            }
            Intent exhibitDetailIntent = new Intent(getContext(), ShowImgActivity.class);
            exhibitDetailIntent.putExtra("path",imgUrl);
            startActivity(exhibitDetailIntent);
        });
        // Sends an add or remove request according to isCollect. The state changes only in the two
        // handlers, once the server confirms.
        linCollect.setOnClickListener(view -> {
            if(isCollect){
                DelCollectSession delCollectSession = new DelCollectSession();
                delCollectSession.ccid = mData.ccid;
                delCollectSession.dataHandler = delCollectHanlder;
                delCollectSession.RunDataAsync();
            }else{
                CollectSession collectSession = new CollectSession();
                collectSession.ccid = mData.ccid;
                collectSession.dataHandler = collectHandler;
                collectSession.RunDataAsync();
            }
        });
        //联系小二
        rltContactXiaoEr.setOnClickListener(view -> {
            // Opens the contact screen with the item's sqid and ccid and the viewing phone number.
            Intent xiaoErIntent = new Intent(getContext(), Pririvex_kefu_Activity.class);
            xiaoErIntent.putExtra("sqid", mData.sqid);
            xiaoErIntent.putExtra("ccid", mData.ccid);
            xiaoErIntent.putExtra("dxrPhone", mData.kanhuo_linkphone);
            startActivity(xiaoErIntent);
        });
        // Adds one jiajia_step to totalPrice through BigDecimalUtils and shows the result with two
        // decimals; for example, 1000 plus 50 shows 1050.00. Nothing happens while prices are
        // hidden.
        btnJia.setOnClickListener(view -> {
            if(!"1".equals(mData.ishidePrice)&&!"1".equals(mData.ishideQipai)) {
                //输入框内价格累加
                totalPrice = BigDecimalUtils.jia(totalPrice, Double.parseDouble(mData.jiajia_step));
                edShuRu.setText(df.format(totalPrice));
            }
        });
        btnJian.setOnClickListener(view -> {
            if(!"1".equals(mData.ishidePrice)&&!"1".equals(mData.ishideQipai)) {
                // The floor is jmzdj. If one step down would go below it, the input and totalPrice
                // are reset to jmzdj with a toast. For example, jmzdj 1000, step 50 and totalPrice
                // 1020 would give 970, so 1000 is restored.
                if(BigDecimalUtils.jian(totalPrice, Double.parseDouble(mData.jiajia_step))<Double.parseDouble(mData.jmzdj)){
                    edShuRu.setText(mData.jmzdj);
                    totalPrice =Double.parseDouble(mData.jmzdj);
                    Tools.ShowToast("已经是最低价了!");
                    return;
                }
                //输入框内价格递减
                totalPrice = BigDecimalUtils.jian(totalPrice, Double.parseDouble(mData.jiajia_step));
                edShuRu.setText(df.format(totalPrice));
            }
        });
        btnLiangBei.setOnClickListener(view -> {
            if(!"1".equals(mData.ishidePrice)&&!"1".equals(mData.ishideQipai)) {
                // The step is first rounded half-up to two decimals and then multiplied. For
                // example, step 12.345 becomes 12.35, so the two-step button adds 24.70; money
                // keeps the last increment.
                money = new BigDecimal(mData.jiajia_step).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()*2;
                //输入框内价格累加
                totalPrice = BigDecimalUtils.jia(totalPrice, money);
                setEdShuRuValue(totalPrice);
            }
        });
        btnSanBei.setOnClickListener(view -> {
            if(!"1".equals(mData.ishidePrice)&&!"1".equals(mData.ishideQipai)) {
                money = new BigDecimal(mData.jiajia_step).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()*3;
                //输入框内价格累加
                totalPrice = BigDecimalUtils.jia(totalPrice, money);
                setEdShuRuValue(totalPrice);
            }
        });
        btnWuBei.setOnClickListener(view -> {
            if(!"1".equals(mData.ishidePrice)&&!"1".equals(mData.ishideQipai)) {
                money = new BigDecimal(mData.jiajia_step).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()*5;
                //输入框内价格累加
                totalPrice = BigDecimalUtils.jia(totalPrice, money);
                setEdShuRuValue(totalPrice);
            }
        });
        btnShiBei.setOnClickListener(view -> {
            if(!"1".equals(mData.ishidePrice)&&!"1".equals(mData.ishideQipai)) {
                money = new BigDecimal(mData.jiajia_step).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()*10;
                //输入框内价格累加
                totalPrice = BigDecimalUtils.jia(totalPrice, money);
                setEdShuRuValue(totalPrice);
            }
        });
        // Sets the bid to nowMaxPrice, one step above the current highest bid. An empty jmykj
        // stops it with a toast before the hide flags are checked.
        btnYiKouJia.setOnClickListener(view -> {
            if(TextUtils.isEmpty(mData.jmykj)){
                Tools.ShowToast("该物资还没有竞价!");
                return;
            }
            if(!"1".equals(mData.ishidePrice)&&!"1".equals(mData.ishideQipai)) {
                totalPrice = nowMaxPrice;
                setEdShuRuValue(totalPrice);
            }
        });

        rltBiddStatusRoot.setOnClickListener(view -> {
            biddStatusPromptWindow.dismiss();
        });
        // Opens the bid record list with the item and the linked number, but only while prices are
        // shown.
        linBiddingRecordRoot.setOnClickListener(view -> {
            if (!"1".equals(mData.ishidePrice) && !"1".equals(mData.ishideQipai)) {
                Intent intent = new Intent(getContext(), BIddingRecordActivity.class);
                intent.putExtra("data", mData);
                intent.putExtra("relate_ccbt", relate_ccbt);
                startActivity(intent);
            }
        });

        //拍卖收费说明页面
        fragment_market_home_lin_paimai_root.setOnClickListener(view -> {
            // The page opened depends on isdaiban: the commission explanation for 1 and the
            // service-fee explanation otherwise. Both are keyed by ccid.
            if("1".equals(mData.isdaiban)){//拍卖佣金收费说明
                OpenActUtils.openWeb(mActivity,"/wechatdata/#/pages/changci/shuoming_paimai?ccid="+mData.ccid, "拍卖场次——佣金说明",false);
            }else{//竞拍收费说明
                OpenActUtils.openWeb(mActivity,"/wechatdata/#/pages/changci/shuoming_jingjia?ccid="+mData.ccid, "竞价场次——服务费说明",false);
            }
        });
        // ButtonUtils.isFastDoubleClick drops a second tap in quick succession, so the page is not
        // opened twice.
        llYongjinMsg.setOnClickListener(view -> {
            //防止重复点击。
            if(ButtonUtils.isFastDoubleClick()){
                return;
            }
            OpenActUtils.openWeb(mActivity,"/wechatdata/#/pages/changci/shuoming_paimai?ccid="+mData.ccid, "拍卖场次——佣金说明",false);
        });

        //跳转详情
        tvDetail.setOnClickListener(view -> {
            MarketDetailActivity.setDetailFragment();
        });
        //保函申请
        tvBaohan.setOnClickListener(view -> {
            // A guarantee cannot be requested for a session that opens today. Otherwise the apply
            // dialog appears only when the margin check supplied bhSqMsg, and applying shows a
            // progress dialog that ApplyLGHander closes.
            if (isToday()){//判断是不是当天开场
                return;
            }

            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());

            builder.setTitle("申请保函需知");
            if (StringUtils.isNotEmpty(bhSqMsg)) {
                builder.setMessage(bhSqMsg);
                builder.addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                });
                builder.addAction("立即申请", (dialog, index) -> {
                    dialog.dismiss();
                    showProgressDialog("申请中，请稍后");
                    ApplyletterGuarantee guarantee = new ApplyletterGuarantee();
                    guarantee.ccid = mData.ccid;
                    guarantee.dataHandler = ApplyLGHander;
                    guarantee.RunDataAsync();
                });
                builder.show();
            }
        });
    }

    /**
     * Asks for confirmation before sending the directed-purchase answer. Status 1 confirms and any
     * other value rejects, and the number itself is sent as dingxiang_status.
     */
    private void rengouInterface(final int status){
        if(status==1){
            rengouStatus = "确认";
        }else {
            rengouStatus = "拒绝";
        }
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
        builder.setTitle(rengouStatus+"认购");
        builder.setMessage("您确定要"+rengouStatus+"认购此物资么？");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("确定", (dialog, index) -> {
            dialog.dismiss();
            DoAddDingxiangConfirm dingxiang = new DoAddDingxiangConfirm();
            dingxiang.ccid = mData.ccid;
            dingxiang.dingxiang_status = String.valueOf(status);
            dingxiang.dataHandler = renGouHandler;
            dingxiang.RunDataAsync();
        });
        builder.show();
    }

    /**
     * On success the host activity finishes; a confirmation first opens the trade message screen.
     * A failure shows obj as text, and an exception while handling shows the network failure
     * toast.
     */
    private Handler renGouHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            try {
                if (msg.arg1 == 0) {
                    if (TextUtil.isEmpty(rengouStatus)) {
                        Tools.ShowToast("确定成功！");
                    } else {
                        Tools.ShowToast(rengouStatus + "认购成功！");
                    }
                    if ("确认".equals(rengouStatus)) {
                        startActivity(new Intent(getActivity(), JiaoYiXiaoxi_Activity.class));
                        Objects.requireNonNull(getActivity()).finish();
                    }
                    Objects.requireNonNull(getActivity()).finish();
                } else {
                    Tools.ShowToast(String.valueOf(msg.obj));
                }
            } catch (Exception e) {
                Tools.ShowToast("网络连接失败");
            }
        }
    };

    /**
     * Decides what the order button does. Own items are refused, and has_kaipiao 0 sends the user
     * to complete the invoice details first. For sp_czxs 4 the action depends on type; every other
     * mode opens the quantity order popup.
     */
    private void judgeJingJia() {
        if (mData.usr_id.equals(Const.gz_userinfo.id)) {
            Tools.ShowToast("不能本人购买自己发布的商品!");
        } else if(!"0".equals(mData.has_kaipiao)){
            if(Integer.parseInt(mData.sp_czxs)==4){
                // type is set by marginHandler and addMarginHandler: 1 signs up, 2 confirms a bid,
                // 3 waits for opening, 4 ended and 5 already open. The button handles 6 before
                // reaching this point, and 0, the value before the first margin check, does
                // nothing.
                switch (type) {
                    case 1://我要报名
                        applyForBidd();
                        break;
                    case 2://我要下单
                        applyXiaDan();
                        break;
                    case 3://等待开场
                        Tools.ShowToast("开场时间为" +mData.sp_cckssj + "请稍等");
                        break;
                    case 4:
                        Tools.ShowToast("该场次已经结束,请关注下场");
                        break;
                    case 5:
                        Tools.ShowToast("该场次已经开场");
                        break;
                    default:
                        break;
                }
            }else{
                showXiaDan();
            }
        }else{
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
            builder.setTitle("报名");
            builder.setMessage("请首先完善您的开票信息，之后才能报名");
            builder.addAction("取消", (dialog, index) -> dialog.dismiss());
            builder.addAction("确定", (dialog, index) -> {
                dialog.dismiss();
                // UcTokenUtils fetches a token first. On success the invoice edit page opens with
                // Const.uc_token's access token in its address.
                new UcTokenUtils(mActivity, new UcTokenListener() {
                    @Override
                    public void success(AuthToken authToken) {
                        OpenActUtils.openWeb(mActivity,"/wechatdata/#/pages/qiye_manage/kaipiao_edit?ucacctoken="+Const.uc_token.getAccess_token(), "开票信息",false);
                    }

                    @Override
                    public void failure() {
                        showInfoFialog("获取用户信息失败请重新登录");
                    }
                });
            });
            builder.show();
        }
    }
    /**
     * Loads the user's company data before opening customer service. A response with arg1 above
     * zero replaces Const.gz_siglesq, with an empty record if parsing fails; otherwise the record
     * already stored is used.
     */
    private void getCompData(final String typeStr) {
        GetPririVexUnitData unitData = new GetPririVexUnitData();
        unitData.dataHandler = new Handler()  {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 > 0) {
                    JSONObject nameObject = (JSONObject) msg.obj;
                    try {
                        Const.gz_siglesq = new ApproveSq();
                        Const.gz_siglesq.fromJson(nameObject);
                    } catch (Exception e) {
                        Const.gz_siglesq = new ApproveSq();
                    }
                }
                // The chat name joins the non-empty company name, nickname and account with
                // underscores, each trimmed. For example, company A, nickname B and account c give
                // A_B_c, and a nickname alone gives B.
                String trueName = "";
                if (!TextUtils.isEmpty(Const.gz_siglesq.qiye_mingcheng)) {
                    trueName = Const.gz_siglesq.qiye_mingcheng.trim();
                }
                if (!TextUtils.isEmpty(Const.gz_userinfo.usr_nicheng)) {
                    if (TextUtils.isEmpty(trueName)) {
                        trueName = Const.gz_userinfo.usr_nicheng.trim();
                    } else {
                        trueName = trueName + "_" + Const.gz_userinfo.usr_nicheng.trim();
                    }
                }
                if (!TextUtils.isEmpty(Const.gz_userinfo.usr_account)) {
                    if (TextUtils.isEmpty(trueName)) {
                        trueName = Const.gz_userinfo.usr_account.trim();
                    } else {
                        trueName = trueName + "_" + Const.gz_userinfo.usr_account.trim();
                    }
                }
                openService(typeStr, trueName, Const.gz_userinfo.id);
            }
        };
        unitData.RunDataAsync();
    }

    /**
     * Builds the web chat address from the access id, the URL-encoded display name placed inside
     * otherParams, and the user id as clientId, then opens it in MoorWebCenter.
     */
    private void openService(String typeStr, String name, String clientId) {
        String accessId = typeStr;
        String fromUrl = "https://www.example";
        String urlTitle = "%E7%A4%BA%E4%BE%8BAPP";
        String oldUrl = "https://webchat.7moor.com/wapchat.html?accessId=" + accessId + "&fromUrl=" +
                        fromUrl + "&urlTitle=" + urlTitle + "&language=ZHCN&otherParams={%22nickName%22:%22";
        String newUrl = oldUrl + UrlUtils.getURLEncoderString(name) + "%22}&clientId=" + clientId;

        Intent intent = new Intent(mActivity, MoorWebCenter.class);
        intent.putExtra("OpenUrl", newUrl);
        intent.putExtra("title", "客服");
        startActivity(intent);
    }

    /**
     * 申请报名
     */
    private void applyForBidd() {
        // Confirms registration and names the pricing kind: iszongjia 2 says unit price, and every
        // other value, including empty, says total price. Confirming calls doAddMargin.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
        builder.setTitle("报名");
        String fangshi = "总价竞价";
        if(!TextUtils.isEmpty(mData.iszongjia)) {//是否总价标识(1=总价拍，2=单价拍)
            if ("2".equals(mData.iszongjia)) {
                fangshi = "单位价格竞价";
            } else {//默认
                fangshi = "总价竞价";
            }
        }else{//为空也认为是总价
            fangshi = "总价竞价";
        }
        builder.setMessage("您确定要参加"+mData.sp_mc+"场次,竞价类型为:"+fangshi+"的竞价吗?\n"
                                   + "注：请在参与前认真阅读平台交易规则，报名成功者视为已阅读并同意本平台交易规则");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("确定", (dialog, index) -> {
            dialog.dismiss();
            doAddMargin();
        });
        builder.show();
    }

    private void applyForBiddDialog(String paimaiYongJinPercent) {
        String paimaiYongJin = StringUtils.isNotEmpty(paimaiYongJinPercent)?"本场次为拍卖场次,场次中标后需向拍卖公司支付实际中标金额"+paimaiYongJinPercent+"%的服务费,":"";
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
        builder.setTitle("报名");
        String fangshi = "总价竞价";
        if(!TextUtils.isEmpty(mData.iszongjia)) {//是否总价标识(1=总价拍，2=单价拍)
            if ("2".equals(mData.iszongjia)) {
                fangshi = "单位价格竞价";
            } else {//默认
                fangshi = "总价竞价";
            }
        }else{//为空也认为是总价
            fangshi = "总价竞价";
        }

        builder.setMessage("您确定要参加"+mData.sp_mc+"场次,"+paimaiYongJin+"竞价类型为:"+fangshi+"的竞价吗?\n"
                + "注：请在参与前认真阅读平台交易规则，报名成功者视为已阅读并同意本平台交易规则");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("确定", (dialog, index) -> {
            dialog.dismiss();
            doAddMargin();
        });
        builder.show();
    }

    /**
     * 下单
     */
    private void applyXiaDan() {
        // Shows the prebuilt popup with the current bid. The confirm listener reads totalPrice
        // when tapped and sends it formatted with two decimals.
        tvXiaDanContent.setText("¥"+df.format(totalPrice));
        xiaDanWindow.showAtLocation(rltRoot, Gravity.CENTER,0,0);
        xiaDanRoot.setOnClickListener(view -> xiaDanWindow.dismiss());
        tvXiaDanCancel.setOnClickListener(view -> xiaDanWindow.dismiss());
        tvXiaDanEnter.setOnClickListener(view -> {
            xiaDanWindow.dismiss();
            doAddJingJia(df.format(totalPrice));
        });
    }

    /**
     * Own items are refused. Types 4 (ended) and 5 (open) block viewing with a toast, and every
     * other type, including 0 before any margin check, goes on to fetch the viewing dates.
     */
    private void judgeKanHuo() {
        if(mData.usr_id.equals(Const.gz_userinfo.id)){
            Tools.ShowToast("本场次为您本人发布，无需申请看货");
            return;
        }
        switch (type){
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                Tools.ShowToast("场次已经结束，不能看货");
                return;
            case 5:
                Tools.ShowToast("已经开场，不能看货");
                return;
            case 6:
                break;

        }
        showKanHuo();
    }

    /**
     * Sends the viewing request. sel_date is the chosen offered date, or empty when no dates came
     * back.
     */
    private void shengQingKanHuo(String sel_date) {
        DoKanHuoShenQing kanHuoShenQing  = new DoKanHuoShenQing();
        kanHuoShenQing.ccid = mData.ccid;
        kanHuoShenQing.spid = mData.spid;
        kanHuoShenQing.sel_date = sel_date;
        kanHuoShenQing.dataHandler = kanhuoShenQingHandler;
        kanHuoShenQing.RunDataAsync();
    }

    private void showTongYiKanHuo() {
        GetKanHuoShuoMing getKanHuoShuoMing = new GetKanHuoShuoMing();
        getKanHuoShuoMing.ccid = mData.ccid;
        getKanHuoShuoMing.dataHandler = kanhuoHandler;
        getKanHuoShuoMing.RunDataAsync();
    }

    /**
     * Requests the normal bid record unless a hide flag is set. It is called by the three-second
     * poll, at startup, when the end is reached and after ladder bids.
     */
    private void cycleBiddingRecord() {//请求竞价次数
        if (!"1".equals(mData.ishidePrice) && !"1".equals(mData.ishideQipai)) {
            GetBiddingRecord biddingRecord = new GetBiddingRecord();
            biddingRecord.ccid = mData.ccid;
            biddingRecord.dataHandler = biddingRecordHandler;
            biddingRecord.RunDataAsync();
        }
    }

    /**
     * The ladder poll; its handler updates the current price and end time.
     */
    private void cycleMiniusBiddingRecord() {//请求竞价次数（阶梯拍卖）
        if (!"1".equals(mData.ishidePrice) && !"1".equals(mData.ishideQipai)) {
            GetMiniusJiaoyiTongji biddingRecord = new GetMiniusJiaoyiTongji();
            biddingRecord.ccid = mData.ccid;//场次id
            biddingRecord.dataHandler = biddingMiniusRecordHandler;
            biddingRecord.RunDataAsync();
        }
    }

    /**
     * Reloads the item by mData.id; dataHandler then replaces mData and reruns initData.
     */
    private void getData() {
        GetSuppliesList getData = new GetSuppliesList();
        getData.mmid = mData.id;
        getData.dataHandler = dataHandler;
        getData.RunDataAsync();
    }

    /**
     * Public so the comment list can be refreshed; sendMsgHandler calls it after each successful
     * post.
     */
    public void getMessages() {
        GetWuZiMessage getWuZiMessage = new GetWuZiMessage();
        getWuZiMessage.parentid = mData.ccid;
        getWuZiMessage.dataHandler = msgHandler;
        getWuZiMessage.RunDataAsync();
    }
    public void clearMessageView() {
        linMsgList.removeAllViews();
    }
    /**
     * 添加评论
     * @param data
     */
    public void addMessageView(WuZiMessage data) {
        // Inflates one comment row and appends it; an exception while filling it skips that row.
        // The row's tag holds the message, so its tap handler can read the nickname.
        try {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.huifu_item, null, false);
            ImageView touXiangImageView = v.findViewById(R.id.touxiang_img);
            TextView nameTextView = v.findViewById(R.id.xingming_text);
            TextView timeTextView = v.findViewById(R.id.shijian_text);
            TextView neiRongTextView = v.findViewById(R.id.neirong_text);
            LinearLayout renZhengbiaoQianLinearLayout = v.findViewById(R.id.renzhengbiaoqian_l);
            TextView renZhengbiaoQianTextView = v.findViewById(R.id.renzhengbiaoqian_text);
            LinearLayout layout = v.findViewById(R.id.huifu_item_root);
            layout.setTag(data);
            ImageView msgImg = v.findViewById(R.id.simi_img);
            msgImg.setVisibility(View.GONE);
            touXiangImageView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load("https://app.example/" + data.normal_img).error(R.drawable.touxiang_gerenziliao).placeholder(R.drawable.touxiang_gerenziliao).into(touXiangImageView);
            nameTextView.setText(data.usr_nicheng);
            timeTextView.setText(data.ct);
            if (data.tagname.isEmpty()) {
                renZhengbiaoQianLinearLayout.setVisibility(View.GONE);
            } else {
                renZhengbiaoQianLinearLayout.setVisibility(View.VISIBLE);
                renZhengbiaoQianTextView.setText(data.tagname);
            }
            // A non-empty touser_nicheng turns the text into a reply line, with the target
            // nickname coloured through Html.fromHtml.
            if (data.touser_nicheng.isEmpty()) {
                neiRongTextView.setText(data.gcontent);
            } else {
                neiRongTextView.setText(Html.fromHtml("回复<font color=#2B5E96>@" + data.touser_nicheng + "：</font>" + data.gcontent));
            }
            layout.setOnClickListener(v1 -> {
                // Only a signed-in user tapping someone else's comment opens the input as a reply.
                // The hint names that user, and the input's tag gets their id, which tvSend passes
                // to sendMsg.
                if (!TextUtils.isEmpty(Const.gz_userinfo.id) && !Const.gz_userinfo.id.equals(data.userid)) {
                    WuZiMessage msg = (WuZiMessage)v1.getTag();
                    rltMsg.setVisibility(View.VISIBLE);
                    rltFunction.setVisibility(View.GONE);
                    edMsg.setHint("@" + msg.usr_nicheng);
                    isUnfold = true;
                    edMsg.setTag(data.userid);
                }
            });
            linMsgList.addView(v);
        } catch (Exception e) {
        }
    }
    /**
     * Rejects empty text with a toast; otherwise it posts the comment on this session's ccid with
     * an optional target user.
     */
    public void sendMsg(String content, String toUserID) {
        if (TextUtil.isEmpty(content)) {
            Tools.ShowToast("必须填写内容");
            return;
        }
        SendSuppliesMessage sendSuppliesMessage = new SendSuppliesMessage();
        sendSuppliesMessage.content = content;
        sendSuppliesMessage.toUserID = toUserID;
        sendSuppliesMessage.wuZiID = mData.ccid;
        sendSuppliesMessage.dataHandler = sendMsgHandler;
        sendSuppliesMessage.RunDataAsync();
    }
    /**
     * Reparses a yyyy/MM/dd HH:mm:ss string as yyyy/MM/dd. A string in any other pattern logs the
     * stack trace and returns null.
     */
    private String formatDate(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date date = format.parse(dateStr);
            return format2.format(date);
        } catch (ParseException e) {
            PrintUtils.printStackTrace(e);
        }
        return null;
    }

    /**
     * Places a direct order with the quantity and total as strings, as built by showXiaDan;
     * initiateHandler reloads the item on success.
     */
    private void initiateSingle(String sp_jysl,String sp_jyje) {
        DoAddJiaoYi indentFromSingle = new DoAddJiaoYi();
        indentFromSingle.ccid = mData.ccid;
        indentFromSingle.spid = mData.spid;
        indentFromSingle.sp_jysl = sp_jysl;
        indentFromSingle.sp_jyje = sp_jyje;
        indentFromSingle.dataHandler = initiateHandler;
        indentFromSingle.RunDataAsync();
    }

    /**
     * 1 highlights the video tab and 2 the image tab by swapping white and black text; any other
     * value changes nothing.
     */
    private void selectItemStyle(int type){
        switch (type){
            case 1:
                btnVideo.setTextColor(getResources().getColor(R.color.white));
                btnImg.setTextColor(getResources().getColor(R.color.black));
                break;
            case 2:
                btnImg.setTextColor(getResources().getColor(R.color.white));
                btnVideo.setTextColor(getResources().getColor(R.color.black));
                break;
            default:
                break;
        }
    }

    /**
     * 唤起微信
     */
    private void getWechatApi() {
        // Launches the launcher activity of the package named in the ComponentName in a new task.
        // If that app is not installed, ActivityNotFoundException is caught and a toast asks the
        // user to install it.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Tools.ShowToast("检查到您手机没有安装微信，请安装后再进行此步骤");
        }
    }

    /**
     * Shows a progress dialog and fetches the offered viewing dates; getKHDateQingHandler or
     * kanhuoShenQingHandler closes it.
     */
    private void showKanHuo() {
        showProgressDialog("...");
        DoGetKanhuoDates dates = new DoGetKanhuoDates();
        dates.ccid = mData.ccid;
        dates.dataHandler = getKHDateQingHandler;
        dates.RunDataAsync();
    }

    /**
     * A what above zero means the favourite was removed; otherwise obj carries the server message,
     * shown as a toast.
     */
    private Handler delCollectHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                int state = msg.what;
                String message = (String) msg.obj;
                if (state > 0) {
                    isCollect = false;
                    imgCollect.setBackgroundResource(R.drawable.wujiaoxing_normal);
                    tvCollect.setText("收藏");
                } else {
                    Tools.ShowToast(message);
                }
            } else {
                Tools.ShowToast("取消收藏失败");
            }
        }
    };
    private Handler collectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                String state = (String) msg.obj;
                // obj must be numeric text; above zero means added, and zero or below shows the
                // failure toast.
                int rState = Integer.parseInt(state);
                if (rState > 0) {
                    isCollect = true;
                    imgCollect.setBackgroundResource(R.drawable.wujiaoxing_select);
                    tvCollect.setText("已收藏");
                } else {
                    Tools.ShowToast("收藏失败!");
                }
            } else {
                Tools.ShowToast("收藏失败!");
            }
        }
    };
    /**
     * Takes the first item of the reload and runs initData again, which refills every view. Timers
     * already running are kept, because the start methods do nothing while their Timer exists.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                List<WuZiBase> data = (List<WuZiBase>) msg.obj;
                mData = data.get(0);
                initData();
            }
        }
    };
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                List<WuZiMessage> data = (List<WuZiMessage>) msg.obj;
                // A null list is treated as empty, so the old comments are still cleared.
                if(data==null){
                    data = new ArrayList<>();
                }
                clearMessageView();
                for (int i = 0; i < data.size(); i++) {
                    WuZiMessage item = data.get(i);
                    addMessageView(item);
                }
            }
        }
    };
    private Handler sendMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                //刷新留言列表
                getMessages();
            }
        }
    };
    /**
     * obj is the new order id as text, and an empty id is read as -1. Only a positive id counts as
     * success: 57 succeeds and 0 fails.
     */
    private Handler initiateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                String id = msg.obj.toString();
                if (id.isEmpty()) {
                    id = "-1";
                }
                int rID = Integer.parseInt(id);
                if (rID > 0) {
                    Tools.ShowToast("申请成功!");

                    getData();
                } else {
                    Tools.ShowToast("申请失败!");
                }
            } else {
                Tools.ShowToast("申请失败，请重试！");
            }
        }
    };

    private Handler kanhuoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                List<KanHuoShuoMing> listdata = (List<KanHuoShuoMing>) msg.obj;
                if(null == listdata || listdata.size() == 0){
                    Tools.ShowToast("获取看货联系人信息失败!");
                    return;
                }
                KanHuoShuoMing data = listdata.get(0);
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
                builder.setTitle("看货联系人信息");
                String time = "联系人: " + data.linkname + "\n联系电话: " + data.linkphone + "\n备用联系电话: "+data.linkphone_other +"\n看货地址:" + data.kanhuo_address +"\n看货时间:\n"+data.start_time+"-"+data.end_time;
                builder.setMessage(time);
                builder.addAction("取消", (dialog, index) -> dialog.dismiss());
                builder.addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    shengQingKanHuo("");
                });
                builder.show();
            } else {
                Tools.ShowToast("获取看货信息失败!");
            }
        }
    };

    /**
     * 判断权限
     */
    private Handler renzhengHandler = new Handler() {
        // Continues the action chosen before checkRenZheng. kfstatus 1 allows it, and isKanHuoBtn
        // picks viewing or ordering; any other status opens the verification prompt.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                RenZhengStatus renZhengStatus = (RenZhengStatus)msg.obj;
                if(renZhengStatus == null){
                    Tools.ShowToast("权限判断失败!");
                    return;
                }
                if ("1".equals(renZhengStatus.kfstatus)) {
                    if(isKanHuoBtn){//看货按钮
                        judgeKanHuo();
                    }else{
                        judgeJingJia();
                    }
                } else {
                    showStatus("您需要完成企业认证才可以进行操作","认证","");
                }
            } else {
                Tools.ShowToast("权限判断失败!");
            }
        }
    };

    /**
     * An arg1 above zero means dates came back, and a list dialog with nothing ticked asks for
     * exactly one; it closes only through its buttons. Any other answer skips the choice and
     * applies with an empty date.
     */
    private Handler getKHDateQingHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.arg1 > 0) {
                closeProgressDialog();
                ArrayList<String> listData = (ArrayList<String>) msg.obj;
                String[] items = new String[listData.size()];
                for (int i = 0; i < listData.size(); i++) {
                    String s = listData.get(i);
                    items[i] = s;
                }
                QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(getActivity())
                        .setCheckedItems(new int[]{})
                        .addItems(items, (dialog, which) -> {

                        });
                builder.setTitle("请选择您的看货时间");
                builder.addAction("取消", (dialog, index) -> dialog.dismiss());
                builder.addAction("确定", (dialog, index) -> {
                    // Zero or several ticks both give the same toast and keep the dialog open;
                    // exactly one tick sends that date's text.
                    int count = builder.getCheckedItemIndexes().length;
                    if (count > 1 || count == 0) {
                        Tools.ShowToast("您只能选择一个时间段。");
                    } else {
                        shengQingKanHuo(listData.get(builder.getCheckedItemIndexes()[0]));
                        dialog.dismiss();
                    }
                });
                QMUIDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
            }else{
                shengQingKanHuo("");
            }
        }
    };

    /**
     * arg1 0 with arg2 above zero is a new application, and arg2 -1 shows the contact details
     * without the success toast. In those two cases obj is the contact record; any other arg2
     * shows obj as a message.
     */
    private Handler kanhuoShenQingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                int rID = msg.arg2;
                if(rID > 0||rID ==-1) {
                    if(rID!=-1) {//-1时不提示申请成功
                        Tools.ShowToast("申请看货成功!");
                    }
                    KanHuoShuoMing data = (KanHuoShuoMing) msg.obj;
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
                    builder.setTitle("看货联系人信息");
                    String time = "联系人: " + data.linkname + "\n联系电话: " + data.linkphone + "\n备用联系电话: "+data.linkphone_other +"\n看货地址:" + data.kanhuo_address +"\n看货时间:\n"+data.start_time+"-"+data.end_time;
                    builder.setMessage(time);
                    builder.addAction("关闭", (dialog, index) -> dialog.dismiss());
                    // Opens the viewing details with ccid and the type extra wofaqi, then finishes
                    // the host activity.
                    builder.addAction("跳到看货详情", (dialog, index) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), KanHuoxiangqing_Activity.class);
                        intent.putExtra("data", mData.ccid);
                        intent.putExtra("type", "wofaqi");
                        startActivity(intent);
                        getActivity().finish();
                    });
                    QMUIDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();

                } else {
                    String infomsg = (String) msg.obj;
                    Tools.ShowToast(infomsg);
                }
            } else {
                Tools.ShowToast("申请看货失败!");
            }
        }
    };

    /**
     * Shows a bid result message in a dialog with a single close action.
     */
    private void showSelectJingJia(String msg){
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("竞价结果")
                .setMessage(msg)
                .addAction("关闭", (dialog, index) -> dialog.dismiss())
                .show();
    }
    /**
     * On success the guarantee button hides, bhState gets the pending word and the order image and
     * hint change; the order button later reads bhState. A failure shows obj as text.
     */
    private Handler ApplyLGHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            try {
                if (msg.arg1 == 0) {
                    tvBaohan.setVisibility(View.GONE);
                    bhState = "保函待确认";
                    imgXiaDan.setBackgroundResource(R.drawable.market_wait_bh);
                    showXiaoRenHint("保函确认ing");
                    ShowToastUtils.showTitleDialogOk(mActivity,"申请成功", bhQrMsg);
                }else{
                    ShowToastUtils.showTitleDialogOk(mActivity,"申请失败", msg.obj.toString());
                }
            }catch (Exception e){
                Tools.ShowToast("申请失败");
            }
        }
    };

    //获取竞价次数
    private Handler biddingRecordHandler = new Handler() {
        // Updates the count, the highest bid and the one-step button from the latest record, then
        // handles a pending end-of-bidding check. The listener receives max_changci on every
        // record, and a second time when no bid exists.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                biddingRecordBase = (BiddingRecordBase) msg.obj;
                if (biddingRecordBase != null) {
                    tvBiddingNumber.setText(biddingRecordBase.totals);
                    tvBiddingZuiGaoJia.setText(biddingRecordBase.max_changci);
                    mListener.onContentChange(biddingRecordBase.max_changci);
                    // An empty or zero max_jine means no bid yet. The first non-zero value
                    // replaces the input; later values replace it only when higher than the number
                    // in the input. For example, an input of 1200 stays for 1100 but becomes 1300
                    // for 1300.
                    double jine = TextUtils.isEmpty(biddingRecordBase.max_jine) ? 0 : Double.parseDouble(biddingRecordBase.max_jine);
                    if(!TextUtils.isEmpty(biddingRecordBase.max_jine)&&jine!=0){
                        if(isFristInto){
                            edShuRu.setText(biddingRecordBase.max_jine);
                            totalPrice = Double.parseDouble(biddingRecordBase.max_jine);
                            isFristInto=false;
                        }else{
                            if(Double.parseDouble(edShuRu.getText().toString().trim())<jine){
                                edShuRu.setText(biddingRecordBase.max_jine);
                                totalPrice = Double.parseDouble(biddingRecordBase.max_jine);
                            }
                        }
                    }
                    if(TextUtils.isEmpty(biddingRecordBase.max_jine)||Double.parseDouble(biddingRecordBase.max_jine)==0) {
                        btnYiKouJia.setVisibility(View.GONE);
                        LogUtil.d("ssqr",biddingRecordBase.max_changci);
                        mListener.onContentChange(biddingRecordBase.max_changci);
                    }else{
                        if(btnYiKouJia.getVisibility()==View.GONE){
                            btnYiKouJia.setVisibility(View.VISIBLE);
                        }
                        // nowMaxPrice is the highest bid plus one step, e.g. 1300 + 50 = 1350.00,
                        // and it is shown on btnYiKouJia.
                        nowMaxPrice = Double.parseDouble(biddingRecordBase.max_jine);
                        nowMaxPrice = BigDecimalUtils.jia(nowMaxPrice, Double.parseDouble(mData.jiajia_step));
                        btnYiKouJia.setText(df.format(nowMaxPrice));
                    }
                }
            }
            // Runs once after the countdown handler reached the end, even when this request
            // failed, in which case the previous record is used. With a record, its sp_delaytime
            // becomes the end time and the margin check decides whether the session ended. Without
            // one, the countdown and timers stop first.
            if(lastJingjiaStatus){
                lastJingjiaStatus = false;
                if(biddingRecordBase!=null){
                    mData.sp_delaytime = biddingRecordBase.sp_delaytime;
                    tvCCShiJian.setText("竞价结束时间: " + biddingRecordBase.sp_delaytime);
                    doCheckMargin();
                }else{
                    rltDateRoot.setVisibility(View.GONE);
                    stopAllTimer();
                    doCheckMargin();
                }
            }
        }
    };
    //获取竞价次数（阶梯拍卖）
    private Handler biddingMiniusRecordHandler = new Handler() {
        // Updates the ladder price and stores the returned end time. Once that end time is behind
        // nowDate, the normal record request and the margin check move the page to its ended
        // state. Any exception falls back to a normal record request.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.arg1 == 0) {
                    BiddingRecordBase miniusBiddingBase = (BiddingRecordBase) msg.obj;
                    if(miniusBiddingBase!=null&&StringUtils.isNotEmpty(miniusBiddingBase.jmzdj)){
                        if(!tvJiaGe.getText().toString().equals(miniusBiddingBase.jmzdj)) {//价格不同时更新
                            edShuRu.setText(miniusBiddingBase.jmzdj);
                            tvJiaGe.setText("起拍价: ¥" + ("1".equals(mData.ishideQipai)?"****":miniusBiddingBase.jmzdj));
                            totalPrice = Double.parseDouble(miniusBiddingBase.jmzdj);
                        }
                        mData.sp_delaytime = miniusBiddingBase.sp_delaytime;
                        //结束时间已过
                        if ((TimeHelper.getSecondsTimeSpanByNow(TimeHelper.getDate(mData.sp_delaytime), nowDate)<0)) {
                            cycleBiddingRecord();
                            doCheckMargin();
                        }
                    }
                }
            }catch (Exception e){
                cycleBiddingRecord();
            }
        }
    };

    //拍卖佣金比例
    private Handler paimaiAccHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                String accpercent = jsonObject.optString("paimai_yongjinPercent");
                if(StringUtils.isNotEmpty(accpercent)){
                    Double percent = Double.valueOf(accpercent)*100;
                    applyForBiddDialog(String.valueOf(percent));
                    return;
                }
            }
            applyForBiddDialog("");
        }
    };

    /**
     * Shows the reminder dialog after registration. MarketDetailFragment.getmDatas() must hold
     * data or nothing shows. The text depends on the first entry's relate_ccbt and on relate, and
     * relate 1 adds the linked-session rules.
     */
    private Handler informationHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.arg1 == 0){
                SuppliesInformation data = (SuppliesInformation)msg.obj;
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setCancelable(false);
                builder.setTitle("竞价提醒");
                if (MarketDetailFragment.getmDatas().size()>0) {
                    if("".equals(MarketDetailFragment.getmDatas().get(0).relate_ccbt)){
                        if("1".equals(relate)) {
                            builder.setMessage("1.各竞拍场次保证金账户独立，请在报名成功后在场次详情中查看保证金账户信息，或者在保证金管理模块查看。\n2.在关联场次中，参与竞拍的单位需在关联场次全部场次中出价且总价最高方能中标。\n3.用户可在自己出价基础上继续加价。\n4.点击场次主页“竞拍助手”，可以查看当前关联场次最高出价及自己最高出价，并快速进入其他关联场次出价，如果价格相同以最先达到最高价的作为中标者。\n5.关注\"示例app\"微信公众号，并绑定示例账号后,可以及时了解场次的动态,保证金收退情况等信息");
                        }else{
                            builder.setMessage("1.各竞拍场次保证金账户独立，请在报名成功后在场次详情中查看保证金账户信息，或者在保证金管理模块查看。\n2.关注\"示例app\"微信公众号，并绑定示例账号后,可以及时了解场次的动态,保证金收退情况等信息");
                        }

                    }else if("1".equals(relate)){
                        builder.setMessage("1.各竞拍场次保证金账户独立，请在报名成功后在场次详情中查看保证金账户信息，或者在保证金管理模块查看。\n2.在关联场次中，参与竞拍的单位需在关联场次全部场次中出价且总价最高方能中标。\n3.用户可在自己出价基础上继续加价。\n4.点击场次主页“竞拍助手”，可以查看当前关联场次最高出价及自己最高出价，并快速进入其他关联场次出价，如果价格相同以最先达到最高价的作为中标者。\n2.关注\"示例app\"微信公众号，并绑定示例账号后,可以及时了解场次的动态,保证金收退情况等信息\n");
                    }else{
                        builder.setMessage("1.各竞拍场次保证金账户独立，请在报名成功后在场次详情中查看保证金账户信息，或者在保证金管理模块查看。\n2.关注\"示例app\"微信公众号，并绑定示例账号后,可以及时了解场次的动态,保证金收退情况等信息\n  ");
                    }

                    builder.setPositiveButton("知道了", (dialog, which) -> {
                        dialog.dismiss();
                        // Only relate 1 opens the linked-session margin screen when this button
                        // closes the dialog.
                        if("1".equals(relate)){
                            Intent intent = new Intent(getContext(),MarketMarginActivity.class);
                            intent.putExtra("relate_ccbt",relate_ccbt);
                            LogUtil.d("sssqr",relate_ccbt);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("关注\"示例app\"公众号", (dialog, which) -> {
                        dialog.dismiss();
                        // The other button copies a fixed name to the clipboard and then opens the
                        // messaging app.
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setText("示例APP");
                        getWechatApi();
                    });
                    builder.show();
                }
            }
        }
    };

    /**
     * Any non-empty obj text is shown and takes precedence. Otherwise arg1 1, rather than the 0
     * used by the other handlers, means the agreement was stored.
     */
    private Handler changciAgreeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String msgstr = (String)msg.obj;
            if(StringUtils.isNotEmpty(msgstr)){
                Tools.ShowToast(msgstr);
            }else if(msg.arg1 == 1){
                Tools.ShowToast("同意成功");
            }else{
                ShowToastUtils.showDialogOk(getActivity(),"同意失败");
            }
        }
    };

    /**
     * Public; called after a successful registration to fetch the data that informationHandler
     * shows.
     */
    public void showSuppliesInformation(){
        GetSuppliesInformation mGetSuppliesInformation = new GetSuppliesInformation();
        mGetSuppliesInformation.ccid = mData.ccid;
        mGetSuppliesInformation.dataHandler = informationHandler;
        mGetSuppliesInformation.RunDataAsync();
    }

    private void showSessionInformation(String msg){
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
        builder.setMessage(msg);
        builder.setTitle("竞价须知");
        builder.addAction("知道了", (dialog, index) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Shows the session notice only when counts is 0; any other count returns without showing
     * anything.
     */
    private Handler sessionInformationHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.arg1 == 0){
                SessionInformationBase data = (SessionInformationBase)msg.obj;
                if(!"0".equals(data.counts)){
                    return;
                }
                showSessionInformation(data.contents);
            }
        }
    };

    /**
     * Called by marginHandler when a user who has paid reaches a session that is open.
     */
    private void getSessionInformationForCCID(){
        //获取场次须知
        GetSessionInformation getSessionInformation = new GetSessionInformation();
        getSessionInformation.ccid = mData.ccid;
        getSessionInformation.dataHandler = sessionInformationHandler;
        getSessionInformation.RunDataAsync();
    }

    /**
     * The result goes to renzhengHandler, which reads isKanHuoBtn to decide how to continue.
     */
    private void checkRenZheng() {//判断是否有权限
        CheckRenZhengStatus checkRenZhengStatus = new CheckRenZhengStatus();
        checkRenZhengStatus.dataHandler = renzhengHandler;
        checkRenZhengStatus.RunDataAsync();
    }

    /**
     * Sent after the user agrees in the -5 registration dialog; it carries the session and its
     * linked number.
     */
    private void addCangciAgree() {
        AddCangciAgree agree = new AddCangciAgree();
        agree.ccid = mData.ccid;
        agree.relate_ccbt = mData.relate_ccbt;
        agree.dataHandler = changciAgreeHandler;
        agree.RunDataAsync();
    }

    /**
     * Central state decision for sp_czxs 4. It clears bhState, hides the guarantee button and
     * keeps any guarantee texts, then sets type and the order image from the end time, the payment
     * status and the opening time. It runs at startup, when the countdown reaches the opening or
     * the end, and after the bid record at the end.
     */
    private Handler marginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.arg1 == 0){
                bhState = "";
                tvBaohan.setVisibility(View.GONE);
                JSONObject data = (JSONObject)msg.obj;
                String strMsg = data.optString("status");//1已缴纳保证金可下单，0需要缴纳保证金。

                // Non-empty texts only overwrite, so an earlier value stays when a later response
                // omits it.
                if (StringUtils.isNotEmpty(data.optString("baohan_shenqingmemo"))) {
                    bhSqMsg = data.optString("baohan_shenqingmemo");
                }
                if (StringUtils.isNotEmpty(data.optString("baohan_confirmmemo"))) {
                    bhQrMsg = data.optString("baohan_confirmmemo");
                }

                if (StringUtils.isNotEmpty(data.optString("baohan_buchongmmemo"))) {
                    tbBaohanMsg.setText(data.optString("baohan_buchongmmemo"));
                }

                //判断场次有没有结束
                if ((TimeHelper.getSecondsTimeSpanByNow(TimeHelper.getDate(mData.sp_delaytime), nowDate)<0)) {
                    // End time already passed: type becomes 4, the countdown hides, the timers
                    // stop and the finished prompt shows. This branch returns after showing its
                    // own zhongbiao_memo dialog, so that dialog is not shown a second time below.
                    type = 4;
                    imgXiaDan.setBackgroundResource(R.drawable.marekt_changcijieshu);
                    rltDateRoot.setVisibility(View.GONE);
                    showXiaoRenHint("看看其他物资吧");
                    cycleBiddingRecord();
                    showBiddFinishStatus();
                    stopAllTimer();
                    if(StringUtils.isNotEmpty(data.optString("zhongbiao_memo"))){
                        ShowToastUtils.showTitleDialogOk(getActivity(),"中标保证金缴纳提醒",data.optString("zhongbiao_memo"));
                    }
                    return;
                }
                //请求结果为-1 0 1三种情况
                int rState = Integer.parseInt(TextUtils.isEmpty(strMsg)?"-1":strMsg);
                // status is parsed with empty read as -1. 0 means registered but deposit unpaid, 1
                // means paid, and any other value means not registered.
                if (rState == 0) {//去支付保证金
                    String baohan_status = data.optString("baohan_status");//1保函待确认
                    // On the opening day only the waiting-for-deposit state shows. Before that
                    // day, baohan_status 1 shows the pending guarantee, and 0 also offers the
                    // guarantee button. type becomes 6 in every case.
                    if (isToday()){//判断是不是当天开场
                        showWaitBzj();
                    }else{
                        if("1".equals(baohan_status)){
                            bhState = "保函待确认";
                            imgXiaDan.setBackgroundResource(R.drawable.market_wait_bh);
                            showXiaoRenHint("保函确认ing");
                        }else{
                            if("0".equals(baohan_status)) {
                                tvBaohan.setVisibility(View.VISIBLE);
                            }
                            showWaitBzj();
                        }
                    }
                    type = 6;
                } else if (rState == 1) {//已缴纳保证金可下单
                    //判断是否还未开场
                    if((TimeHelper.getSecondsTimeSpanByNow(mCountDown, nowDate)>0)) {
                        // Paid but not yet open gives type 3. After the opening, type 2 lets the
                        // order button open the bid confirmation, and the session notice is
                        // requested.
                        type = 3;
                        imgXiaDan.setBackgroundResource(R.drawable.marekt_dengdaikaichang);
                    }else{
                        getSessionInformationForCCID();
                        imgXiaoRen.setBackgroundResource(R.drawable.market_xiaoren_juchui_anim);
                        AnimationDrawable animationDrawable = (AnimationDrawable) imgXiaoRen.getBackground();         //获取AnimationDrawable
                        animationDrawable.start();   //启动动画
                        showXiaoRenHint("心动不如行动!");
                        type = 2;
                        imgXiaDan.setBackgroundResource(R.drawable.market_shenqingxiadan);
                    }
                } else{//报名
                    //判断是否还未开场
                    if((TimeHelper.getSecondsTimeSpanByNow(mCountDown, nowDate)>0)) {
                        // Not registered: before opening, type 1 allows sign-up. After opening but
                        // before the end, only the image changes and type keeps its previous
                        // value. After the end, the ended state applies.
                        showXiaoRenHint("喜欢就快来申请竞价吧！");
                        type = 1;
                        imgXiaDan.setBackgroundResource(R.drawable.market_sign_up);
                    }else{//判断是否还未结束
                        if((TimeHelper.getSecondsTimeSpanByNow(TimeHelper.getDate(mData.sp_delaytime), nowDate)>0)) {
                            imgXiaDan.setBackgroundResource(R.drawable.market_baomingjieshu);
                        }else{
                            type = 4;
                            showXiaoRenHint("看看其他物资吧");
                            rltDateRoot.setVisibility(View.GONE);
                            imgXiaDan.setBackgroundResource(R.drawable.marekt_changcijieshu);
                            cycleBiddingRecord();
                            showBiddFinishStatus();
                            stopAllTimer();
                        }
                    }
                }
                // The winning-deposit reminder appears on every successful check that reaches this
                // point, including repeated checks.
                if(StringUtils.isNotEmpty(data.optString("zhongbiao_memo"))){
                    ShowToastUtils.showTitleDialogOk(getActivity(),"中标保证金缴纳提醒",data.optString("zhongbiao_memo"));
                }
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * True when the opening falls on the device's current calendar day, comparing year and day of
     * year; a parse failure gives false. For example, an opening at 20:00 today gives a day
     * difference of 0 and returns true.
     */
    private boolean isToday(){
        try{
            Calendar pre = Calendar.getInstance();
            Date predate = new Date(System.currentTimeMillis());
            pre.setTime(predate);

            Calendar cal = Calendar.getInstance();
            cal.setTime(TimeHelper.getDate(mData.sp_cckssj));

            if(cal.get(Calendar.YEAR)==(pre.get(Calendar.YEAR))){
                int diffDay = cal.get(Calendar.DAY_OF_YEAR)-pre.get(Calendar.DAY_OF_YEAR);
                if(diffDay==0){
                    return true;
                }
            }
        }catch (Exception e){}

        return false;
    }

    /**
     * 报名申请
     */
    public void doAddMargin() {
        // Shows a progress dialog, which addMarginHandler closes, then sends the registration.
        showProgressDialog("报名中请稍后");
        DoAddBaoZhengJin add = new DoAddBaoZhengJin();
        add.ccid = mData.ccid;
        add.dataHandler = addMarginHandler;
        add.RunDataAsync();
    }

    private Handler addMarginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                // arg2 carries the outcome and obj a JSON object with msg and url. Above zero
                // means registered; -2 means bank details are missing; -3 means a page to open
                // inside the app; -4 means a page for an external browser; -5 means an agreement
                // for linked sessions. Anything else shows msg or a generic failure.
                int isBankType = msg.arg2;
                JSONObject object = (JSONObject) msg.obj;
                String info = object.optString("msg");
                String url = object.optString("url");
                // After registering, type 6 and the waiting image are set here, so the order
                // button reflects the change before the next margin check. The guarantee button
                // appears only when the opening is not today.
                if(isBankType>0){
                    ShowToastUtils.showDialogOk(getActivity(),"报名成功，请在场次开场前缴纳保证金！");
                    showSuppliesInformation();
                    type = 6;
                    imgXiaDan.setBackgroundResource(R.drawable.market_wait_bail);
                    //非当天开场时显示保函申请
                    if (!isToday()) {
                        tvBaohan.setVisibility(View.VISIBLE);
                    }
                }else if(isBankType == -2){
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
                    builder.setTitle("提示");
                    builder.setMessage("必须要填写银行信息才可以参与竞拍!");
                    builder.addAction("去填写", (dialog, index) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(getContext(), DepositInformationActivity.class);
                        intent.putExtra("isqiye",true);
                        startActivity(intent);
                    });
                    builder.show();
                }else if(isBankType == -3){
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
                    builder.setTitle("提示");
                    builder.setMessage(info);
                    builder.addAction("取消", (dialog, index) -> dialog.dismiss());
                    builder.addAction("前往", (dialog, index) -> {
                        dialog.dismiss();
                        new UcTokenUtils(mActivity, new UcTokenListener() {
                            @Override
                            public void success(AuthToken authToken) {
                                // The url from the response is opened as an in-app path with the
                                // UC access token appended.
                                OpenActUtils.openWeb(mActivity,"/"+url+"?ucacctoken="+Const.uc_token.getAccess_token(), "",false);
                            }

                            @Override
                            public void failure() {
                                showInfoFialog("获取用户信息失败请重新登录");
                            }
                        });
                    });
                    builder.show();
                }else if(isBankType == -4){
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
                    builder.setTitle("提示");
                    builder.setMessage(info);
                    builder.addAction("取消", (dialog, index) -> dialog.dismiss());
                    builder.addAction("前往", (dialog, index) -> {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        // The link opens through a chooser only if some activity resolves the VIEW
                        // intent; otherwise a toast is shown.
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            getActivity().startActivity(Intent.createChooser(intent, "请选择浏览器"));
                        } else {
                            Tools.ShowToast(getActivity(),"链接错误或无浏览器");
                        }
                    });
                    builder.show();
                }else if(isBankType == -5){
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
                    builder.setTitle("提示");
                    builder.setMessage(info);
                    builder.addAction("取消", (dialog, index) -> dialog.dismiss());
                    builder.addAction("同意", (dialog, index) -> {
                        dialog.dismiss();
                        addCangciAgree();
                    });
                    builder.show();
                }else{
                    if(TextUtil.isEmpty(info)){
                        ShowToastUtils.showDialogOk(getActivity(),"报名失败,请重试");
                    }else{
                        ShowToastUtils.showDialogOk(getActivity(),info);
                    }
                }

            }else{
                ShowToastUtils.showDialogOk(getActivity(),"报名失败,请重试");
            }
        }
    };


    /**
     * 检查是否缴纳过保证金
     */
    public void doCheckMargin() {
        // Public; the result goes to marginHandler, which recomputes type.
        DoCheckBaoZhengJin checkBaoZhengJin = new DoCheckBaoZhengJin();
        checkBaoZhengJin.ccid = mData.ccid;
        checkBaoZhengJin.dataHandler = marginHandler;
        checkBaoZhengJin.RunDataAsync();
    }
    /**
     * 出价
     * @param bjje 价格
     */
    private void doAddJingJia(String bjje) {
        //是否为阶梯拍卖的加价
        if("1".equals(mData.isminus)){//阶梯拍卖则为加价申请。
            // isminus 1 sends the ladder bid request and anything else the normal one. Both send
            // the amount string as given and answer through addJingJiaHandler.
            DoAddMinusJingjia addJingjia = new DoAddMinusJingjia();
            addJingjia.bjje = bjje;
            addJingjia.ccid = mData.ccid;
            addJingjia.spid = mData.spid;
            addJingjia.dataHandler = addJingJiaHandler;
            addJingjia.RunDataAsync();
        }else {//普通竞拍
            DoAddJingJia addJingjia = new DoAddJingJia();
            addJingjia.bjje = bjje;
            addJingjia.ccid = mData.ccid;
            addJingjia.spid = mData.spid;
            addJingjia.dataHandler = addJingJiaHandler;
            addJingjia.RunDataAsync();
        }
    }

    /**
     * A what above zero is success; obj is a map whose msg is shown when the bid is rejected.
     */
    private Handler addJingJiaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                int rState = msg.what;
                HashMap<String, String> mapData = (HashMap<String, String>) msg.obj;
                String rMsg = mapData.get("msg");
                String bianhao = mapData.get("bianhao");
                if (rState > 0) {
                    if (Integer.parseInt(mData.sp_czxs) == 4) {
                        QMUITipDialog qmuiTip  = new QMUITipDialog.Builder(getActivity()).setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO).setTipWord("申请竞价成功").create();
                        qmuiTip.show();
                        new Handler().postDelayed(qmuiTip::dismiss, 1500);
                        // The bid badge shows totalPrice with two decimals, or asterisks when
                        // either hide flag is set.
                        tvJuPaiNumber.setText("1".equals(mData.ishidePrice)||"1".equals(mData.ishideQipai)?"****":df.format(totalPrice));
                        AnimationDrawable animationDrawable = (AnimationDrawable) imgXiaoRen.getBackground();         //获取AnimationDrawable
                        animationDrawable.stop();
                        // The figure's animation is stopped and started again 400 ms later, so it
                        // plays from its first frame. The badge grows from its centre over one
                        // second, then drifts upward by seven times its own height over 3.5
                        // seconds and stays there.
                        new Handler().postDelayed(animationDrawable::start, 400);
                        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,  -7);
                                translateAnimation.setDuration(3500);
                                translateAnimation.setFillAfter(true);
                                translateAnimation.setRepeatCount(0);
                                rltJuPai.setAnimation(translateAnimation);
                                animation.cancel();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        animation.setDuration(1000);
                        rltJuPai.setAnimation(animation);
                        rltJuPai.setVisibility(View.VISIBLE);
                    }
                } else {
                    showSelectJingJia(rMsg);
                }
            } else {
                showSelectJingJia("申请竞价失败");
            }
            // Ladder sessions reload the normal bid record after every bid answer, whatever the
            // result.
            if("1".equals(mData.isminus)){
                cycleBiddingRecord();
            }
        }

    };

    /**
     * Quantity order popup for modes other than 4. The quantity starts from inventoryNumber, and
     * plus and minus keep it between 0 and sp_sl. Confirm sends the quantity and the quantity
     * times jmzdj.
     */
    private void showXiaDan() {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.popup_market_home_xiadan,null,false);
        RelativeLayout top = view.findViewById(R.id.popup_market_home_xiadan_top);
        EditText shuru = view.findViewById(R.id.popup_market_home_xiadan_shuru);
        ImageView close = view.findViewById(R.id.popup_market_home_xiadan_close);
        TextView money = view.findViewById(R.id.popup_market_home_xiadan_money);
        ImageView img = view.findViewById(R.id.popup_market_home_xiadan_img);
        QMUIRadiusImageView jian = view.findViewById(R.id.popup_market_home_xiadan_jian);
        QMUIRadiusImageView jia = view.findViewById(R.id.popup_market_home_xiadan_jia);
        TextView wanhaochengdu = view.findViewById(R.id.popup_market_home_xiadan_wanhaochengdu);
        TextView shangpinname = view.findViewById(R.id.popup_market_home_xiadan_shangpinname);
        TextView changjia = view.findViewById(R.id.popup_market_home_xiadan_shengchangchangjia);
        TextView cunfangdidian = view.findViewById(R.id.popup_market_home_xiadan_cunfangdidian);
        TextView shuliang = view.findViewById(R.id.popup_market_home_xiadan_kucun);
        QMUIRoundButton queding = view.findViewById(R.id.popup_market_home_xiadan_queding);
        money.setText("¥" + mData.jmzdj);
        shuliang.setText("库存" + mData.sp_sl+mData.sp_dw);
        cunfangdidian.setText("存放地点: "+mData.sp_cfdd);
        changjia.setText("生产厂家: "+mData.sp_sccj);
        shangpinname.setText("商品名称: "+mData.sp_mc);
        wanhaochengdu.setText("完好程度: "+mData.sp_whcd);
        // String.valueOf on a double gives text such as 3.0, and that text is what gets sent as
        // the quantity.
        shuru.setText(String.valueOf(inventoryNumber));
        if(!TextUtils.isEmpty(mData.imgurls)&&mData.imgurls.split(",").length>0){
            Glide.with(getContext()).load("https://app.example/"+mData.imgurls.split(",")[0]).error(R.drawable.noimg_datu).placeholder(R.drawable.noimg_datu).into(img);
        }else{
            Glide.with(getContext()).load(R.drawable.noimg_datu).into(img);
        }
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        top.setOnClickListener(view1 -> {
            popupWindow.dismiss();
        });
        close.setOnClickListener(view1 -> {
            popupWindow.dismiss();
        });
        // The popup closes before the input is checked. Empty text, or text that does not parse,
        // gives a toast. Otherwise, for example, quantity 3.0 at jmzdj 25.5 sends a total of 76.5.
        queding.setOnClickListener(view1 -> {
            popupWindow.dismiss();
            if (shuru.getText().toString().isEmpty()) {
                Tools.ShowToast("请选择数量");
            }else{
                String str = shuru.getText().toString();
                double shuliangNum;
                try{
                    shuliangNum = Double.valueOf(str);
                }catch (Exception e){
                    shuliangNum = 0;
                    Tools.ShowToast("请输入正确格式数量!");
                    return;
                }
                initiateSingle(str, String.valueOf(shuliangNum * Double.valueOf(mData.jmzdj)));
            }
        });
        jia.setOnClickListener(view1 -> {
            if((inventoryNumber+1)<=Double.valueOf(mData.sp_sl)) {
                inventoryNumber= inventoryNumber + 1;
                shuru.setText(String.valueOf(inventoryNumber));
            }else{
                Tools.ShowToast("已达到最大数量");
            }
        });
        jian.setOnClickListener(view1 -> {
            if((inventoryNumber-1)>=0) {
                inventoryNumber = inventoryNumber - 1;
                shuru.setText(String.valueOf(inventoryNumber));
            }
        });
        // Tapping the quantity opens a second dialog whose plus and minus update both fields and
        // the shared inventoryNumber.
        shuru.setOnClickListener(view1 -> {
            View popAddView= LayoutInflater.from(getContext()).inflate(R.layout.popup_market_add_nubmer,null,false);
            EditText quantity = popAddView.findViewById(R.id.popup_market_add_number_edcontent);
            QMUIRadiusImageView popupQQIMgJian = popAddView.findViewById(R.id.popup_market_add_number_jian);
            QMUIRadiusImageView popupQIMgJia = popAddView.findViewById(R.id.popup_market_add_number_jia);

            if (inventoryNumber >= 0) {
                quantity.setText(String.valueOf(inventoryNumber));
            }

            popupQIMgJia.setOnClickListener(view12 -> {
                if((inventoryNumber+1)<=Double.parseDouble(mData.sp_sl)) {
                    inventoryNumber= inventoryNumber + 1;
                    quantity.setText(String.valueOf(inventoryNumber));
                    shuru.setText(String.valueOf(inventoryNumber));
                }else{
                    Tools.ShowToast("已达到最大数量");
                }
            });
            popupQQIMgJian.setOnClickListener(view13 -> {
                if((inventoryNumber-1)>=0) {
                    inventoryNumber = inventoryNumber - 1;
                    quantity.setText(String.valueOf(inventoryNumber));
                    shuru.setText(String.valueOf(inventoryNumber));
                }
            });
            QMUIDialog.AutoResizeDialogBuilder builder = new QMUIDialog.AutoResizeDialogBuilder(getContext()) {
                @Override
                public View onBuildContent(QMUIDialog dialog, ScrollView scrollContent) {
                    return popAddView;
                }
            };
            builder.addAction("取消", (dialog, index) -> dialog.dismiss());
            quantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //判断输入的数量是否大于库存
                    if((!s.toString().isEmpty())) {
                        // Typing a quantity above the stock clears the field with a toast; for
                        // example, 12 against sp_sl 10 is cleared.
                        if(Double.parseDouble(s.toString()) > Double.parseDouble(mData.sp_sl)) {
                            Tools.ShowToast("商品数量超出");
                            quantity.setText("");
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            builder.addAction("确定", (dialog, index) -> {
                // Copies the dialog value back into the field and the popup. An empty field, left
                // when the text was just cleared, keeps the previous quantity.
                if (!quantity.getText().toString().isEmpty()) {
                    inventoryNumber = Double.parseDouble(quantity.getText().toString());
                }
                shuru.setText(String.valueOf(inventoryNumber));
                dialog.dismiss();
            });
            builder.show();
        });
        // Anchored to the bottom of linRoot. The BitmapDrawable background together with focus
        // lets the back key and taps outside close it.
        popupWindow.showAtLocation(linRoot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows a price with two decimals without changing totalPrice.
     */
    private void setEdShuRuValue(double num){
        edShuRu.setText(df.format(num));
    }

    /**
     * Opens the custom prompt, which cannot be cancelled. The left button fetches a token and
     * opens the verification centre only when its label is the verification word, and the right
     * button opens WodePririVex_activity.
     */
    private void showStatus(String status, String queding, String quxiao) {
        MyDialog myDialog = new MyDialog(getContext(), R.style.MyDialog, status, queding, quxiao, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                if ("认证".equals(queding)) {
                    new UcTokenUtils(mActivity, new UcTokenListener() {
                        @Override
                        public void success(AuthToken authToken) {
                            OpenActUtils.openWeb(getContext(),"/wechatdata/#/pages/qiye_manage/renzheng_index?ucacctoken="+Const.uc_token.getAccess_token(), "认证中心",false);
                        }

                        @Override
                        public void failure() {
                            showInfoFialog("获取用户信息失败请重新登录");
                        }
                    });
                }
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(getContext(), WodePririVex_activity.class);
                startActivity(intent);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setCancelable(false);
        myDialog.show();
    }

    private void showJingJia() {
        judgeIsYiKouJia=false;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_market_home_jingjia, null, false);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        RelativeLayout top = view.findViewById(R.id.popup_market_home_xiadan_top);
        EditText shuru = view.findViewById(R.id.popup_market_home_xiadan_shuru);
        ImageView close = view.findViewById(R.id.popup_market_home_xiadan_close);
        TextView yikoujia = view.findViewById(R.id.popup_market_home_xiadan_yikoujia);
        TextView money = view.findViewById(R.id.popup_market_home_xiadan_money);
        ImageView img = view.findViewById(R.id.popup_market_home_xiadan_img);
        TextView wanhaochengdu = view.findViewById(R.id.popup_market_home_xiadan_wanhaochengdu);
        TextView shangpinname = view.findViewById(R.id.popup_market_home_xiadan_shangpinname);
        TextView changjia = view.findViewById(R.id.popup_market_home_xiadan_shengchangchangjia);
        TextView cunfangdidian = view.findViewById(R.id.popup_market_home_xiadan_cunfangdidian);
        TextView jian = view.findViewById(R.id.popup_market_home_xiadan_jian);
        TextView jia = view.findViewById(R.id.popup_market_home_xiadan_jia);
        TextView btn = view.findViewById(R.id.popup_market_home_xiadan_btn_yikoujia);
        QMUIRoundButton queding = view.findViewById(R.id.popup_market_home_xiadan_queding);
        money.setText("¥" + mData.jmzdj);
        cunfangdidian.setText("存放地点: "+mData.sp_cfdd);
        shangpinname.setText("商品名称: "+mData.sp_mc);
        changjia.setText("生产厂家: "+mData.sp_sccj);
        wanhaochengdu.setText("完好程度: "+mData.sp_whcd);
        shuru.setText(mData.jmzdj);
        if(!mData.jmykj.isEmpty()) {
            yikoujia.setText("最低成交价: " + mData.jmykj);
        }else{
            yikoujia.setVisibility(View.GONE);
        }
        btn.setOnClickListener(view1 -> {
            if(TextUtils.isEmpty(mData.jmykj)||Double.valueOf(mData.jmykj)==0){
                Tools.ShowToast("该物资还没有竞价！");
                return;
            }
            judgeIsYiKouJia=!judgeIsYiKouJia;
            if (judgeIsYiKouJia) {
                btn.setTextColor(Color.parseColor("#ffffff"));
                btn.setBackgroundResource(R.drawable.pop_market_home_jingjia_yikoujia_select);
                shuru.setText(mData.jmykj);
            } else {
                btn.setTextColor(Color.parseColor("#777777"));
                btn.setBackgroundResource(R.drawable.pop_market_home_jingjia_yikoujia_normal);
                shuru.setText(mData.jmzdj);
            }
        });

        if(!TextUtils.isEmpty(mData.imgurls)&&mData.imgurls.split(",").length>0){
            Glide.with(getContext()).load("https://app.example/"+mData.imgurls.split(",")[0]).error(R.drawable.noimg_datu).placeholder(R.drawable.noimg_datu).into(img);
        }else{
            Glide.with(getContext()).load(R.drawable.noimg_datu).into(img);
        }

        jia.setOnClickListener(view1 -> {
            if (judgeIsYiKouJia) {
                judgeIsYiKouJia = false;
                btn.setTextColor(Color.parseColor("#777777"));
                btn.setBackgroundResource(R.drawable.pop_market_home_jingjia_yikoujia_normal);
            }
            double num = Double.valueOf(shuru.getText().toString());
            num += Double.valueOf(mData.jiajia_step);
            shuru.setText(String.valueOf(num));
        });

        jian.setOnClickListener(view1 -> {
            if (judgeIsYiKouJia) {
                judgeIsYiKouJia = false;
                btn.setTextColor(Color.parseColor("#777777"));
                btn.setBackgroundResource(R.drawable.pop_market_home_jingjia_yikoujia_normal);
            }
            double num = Double.valueOf(shuru.getText().toString());
            if ((num - Double.valueOf(mData.jiajia_step)) >= Double.valueOf(mData.jmzdj)) {
                num -= Double.valueOf(mData.jiajia_step);
                shuru.setText(String.valueOf(num));
            } else {
                Tools.ShowToast("已经是最低价！");
            }
        });

        queding.setOnClickListener(view1 -> {
            String price = shuru.getText().toString();
            if (price != null && !price.isEmpty()) {
                doAddJingJia(price);
                popupWindow.dismiss();
            } else {
                Tools.ShowToast("请选择价格");
            }
        });

        top.setOnClickListener(view1 -> popupWindow.dismiss());
        close.setOnClickListener(view1 -> popupWindow.dismiss());

        popupWindow.showAtLocation(linRoot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示提示框。
     * @param tipString tip字符串
     * */
    private void showXiaoRenHint(final String tipString){
        // When the hint is already visible, it fades out over 500 ms and the new text fades in
        // afterwards. Otherwise the text is set and faded in straight away.
        if(tvXiaoRenHint.getVisibility()==View.VISIBLE){
            QMUIViewHelper.fadeOut(tvXiaoRenHint, 500, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    tvXiaoRenHint.setText(tipString);
                    QMUIViewHelper.fadeIn(tvXiaoRenHint, 500, null, true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            }, true);
        }else {
            tvXiaoRenHint.setText(tipString);
            QMUIViewHelper.fadeIn(tvXiaoRenHint, 500, null, true);
        }
    }

    /**
     * Shows the finished prompt half a second later; any failure to show it is logged and ignored.
     * Both ended paths in marginHandler call this.
     */
    private void showBiddFinishStatus(){
        new Handler().postDelayed(() -> {
            try{
                biddStatusPromptWindow.showAtLocation(rltRoot,Gravity.NO_GRAVITY,0,0);
            }catch (Exception e){
                LogUtil.d("ssqrr",e.getMessage());
            }

        }, 500);
    }

    private void showWaitBzj(){
        imgXiaDan.setBackgroundResource(R.drawable.market_wait_bail);
        showXiaoRenHint("待缴纳保证金");
    }

    /**
     * Writes day, hour, minute and second with two digits each.
     */
    private void setMarketDateText(MarketDateBase marketDateBase){
        tvDateDay.setText(addZeroToNumber(marketDateBase.day));
        tvDateHour.setText(addZeroToNumber(marketDateBase.hour));
        tvDateMin.setText(addZeroToNumber(marketDateBase.min));
        tvDateSecond.setText(addZeroToNumber(marketDateBase.second));
    }
    /**
     * Pads a single character with a leading zero: 7 gives 07, while 12 and 123 stay as they are.
     */
    private String addZeroToNumber(long num){
        String addZeroStr = String.valueOf(num);
        if(addZeroStr.length()==1){
            addZeroStr ="0"+addZeroStr;
        }
        return addZeroStr;
    }


    /**
     * Creates a new loading dialog on every call and keeps only the newest one in tipDialog, so
     * closeProgressDialog dismisses just that one.
     */
    @Override
    public void showProgressDialog(String info) {
        tipDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(info).create();
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    @Override
    public void closeProgressDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * The video player pauses and resumes along with the fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        mPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPlayer.onVideoResume();
    }

    /**
     * The finished prompt is a PopupWindow attached to the page, so it is dismissed together with
     * the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (biddStatusPromptWindow.isShowing()) {
            biddStatusPromptWindow.dismiss();
        }
    }

    /**
     * Not a framework callback, so the host must forward back-key events to it. It returns true
     * when it only collapses the comment input; otherwise it finishes the activity and returns
     * false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isUnfold){
                rltMsg.setVisibility(View.GONE);
                rltFunction.setVisibility(View.VISIBLE);
                isUnfold = false;
                return true;
            }
            Objects.requireNonNull(getActivity()).finish();
        }
        return false;
    }

    /**
     * All four timers are cancelled when the fragment is destroyed, so their tasks schedule no new
     * ticks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAllTimer();
    }

    /**
     * Cancels the countdown, system-time, bid-record and ladder timers; each cancel does nothing
     * when its pair is already null.
     */
    private void stopAllTimer(){
        cancelCountDown();
        cancelSysTime();
        cancelJingjiaTimer();
        cancelJingjiaMiniusTimer();
    }

    /**
     * Re-syncs nowDate from the server every 10 seconds, starting at once. Calling it while the
     * timer exists does nothing, and the countdown handler relies on that when it calls it on
     * every tick.
     */
    private void startSysTimer() {
        if (getSysTimer == null) {
            getSysTimer = new Timer();
            if (getSysTimerTask == null) {
                getSysTimerTask = new GetSysTimerTask();
            }
            try{
                getSysTimer.schedule(getSysTimerTask, 0, 10000);
            }catch (Exception e){

            }
        }
    }


    /**
     * One-second tick for the countdown; the first tick runs immediately.
     */
    private void startTimer() {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
            if (countdownTimerTask == null) {
                countdownTimerTask = new CountdownTimerTask();
            }
            try{
                countdownTimer.schedule(countdownTimerTask, 0, 1000);
            }catch (Exception e){

            }
        }
    }

    /**
     * Polls the normal bid record every three seconds.
     */
    private void startJingjiaTimer() {
        if (cycleTimer == null) {
            cycleTimer = new Timer();
            if (biddRecordTimerTask == null) {
                biddRecordTimerTask = new BiddRecordTimerTask();
            }
            try{
                cycleTimer.schedule(biddRecordTimerTask, 0, 3000);
            }catch (Exception e){

            }

        }
    }
    /**
     * Cancels the task, then cancels and purges the Timer, so no run is left pending. Nulling both
     * lets a later start build a fresh pair.
     */
    private void cancelJingjiaTimer() {
        if (biddRecordTimerTask != null) {
            biddRecordTimerTask.cancel();
            biddRecordTimerTask = null;
        }
        if (cycleTimer != null) {
            cycleTimer.cancel();
            cycleTimer.purge();
            cycleTimer = null;
        }
    }

    /**
     * Polls the ladder record every three seconds. The countdown handler may call it every second,
     * which does nothing while the timer exists.
     */
    private void startJingjiaMiniusTimer() {//阶梯拍卖
        if (cycleMiniusTimer == null) {
            cycleMiniusTimer = new Timer();
            if (biddMiniusRecordTimerTask == null) {
                biddMiniusRecordTimerTask = new BiddMiniusRecordTimerTask();
            }
            try{
                cycleMiniusTimer.schedule(biddMiniusRecordTimerTask, 0, 3000);
            }catch (Exception e){

            }
        }
    }

    private void cancelJingjiaMiniusTimer() {//阶梯拍卖
        if (biddMiniusRecordTimerTask != null) {
            biddMiniusRecordTimerTask.cancel();
            biddMiniusRecordTimerTask = null;
        }
        if (cycleMiniusTimer != null) {
            cycleMiniusTimer.cancel();
            cycleMiniusTimer.purge();
            cycleMiniusTimer = null;
        }
    }

    private void cancelSysTime(){
        if (getSysTimerTask != null) {
            getSysTimerTask.cancel();
            getSysTimerTask = null;
        }
        if (getSysTimer != null) {
            getSysTimer.cancel();
            getSysTimer.purge();
            getSysTimer = null;
        }
    }

    private void cancelCountDown(){
        if (countdownTimerTask != null) {
            countdownTimerTask.cancel();
            countdownTimerTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
    }
    //handler定时器开场
    Handler handler = new Handler(){
        // Main-thread side of the one-second tick. Before the opening it shows the time to
        // opening; afterwards it keeps the end time in step with the latest bid record and counts
        // down to the end.
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                if(isTwentyFourHours) {
                    // A null result is treated as the opening having been reached, and the margin
                    // check recomputes type. The flag flips only once the span is negative, so
                    // until then every tick that gets null rechecks the margin.
                    MarketDateBase marketDateBase = TimeHelper.getDateSubtractionInNow(mCountDown, nowDate);
                    if (marketDateBase == null) {
                        //重新检查是否有保证金,是否可以有下单的资格
                        doCheckMargin();
                        if ((TimeHelper.getSecondsTimeSpanByNow(mCountDown, nowDate) < 0)) {
                            isTwentyFourHours = false;
                        }
                    } else {
                        setMarketDateText(marketDateBase);
                    }
                }else{
                    //设置距离结束
                    Date endTime = TimeHelper.getDate(mData.sp_delaytime);
                    // The end time from the latest bid record replaces the local one when the day,
                    // hour, minute or second differ. This is how a changed end time reaches the
                    // countdown.
                    if(biddingRecordBase!=null){//结束时间有变化时同步
                        int newDelayTimeMinute = Integer.parseInt(TimeHelper.getMinutesForDate(TimeHelper.getDate(biddingRecordBase.sp_delaytime)));
                        int oldDelayTimeMinute = Integer.parseInt(TimeHelper.getMinutesForDate(endTime));
                        int newDelayTimeSecond = Integer.parseInt(TimeHelper.getSecondsForDate(TimeHelper.getDate(biddingRecordBase.sp_delaytime)));
                        int oldDelayTimeSecond = Integer.parseInt(TimeHelper.getSecondsForDate(endTime));
                        int newHour = Integer.parseInt(TimeHelper.getHourForDate(TimeHelper.getDate(biddingRecordBase.sp_delaytime)));
                        int oldHour = Integer.parseInt(TimeHelper.getHourForDate(endTime));
                        int newDay = Integer.parseInt(TimeHelper.getDayForDate(TimeHelper.getDate(biddingRecordBase.sp_delaytime)));
                        int oldDay = Integer.parseInt(TimeHelper.getDayForDate(endTime));
                        if(newDay!=oldDay||newHour!=oldHour||newDelayTimeMinute!=oldDelayTimeMinute||newDelayTimeSecond!=oldDelayTimeSecond) {
                            endTime = TimeHelper.getDate(biddingRecordBase.sp_delaytime);
                            mData.sp_delaytime = biddingRecordBase.sp_delaytime;
                            tvCCShiJian.setText("竞价结束时间: " + biddingRecordBase.sp_delaytime);
                        }
                    }
                    // At or past the end, with prices shown, this only flags lastJingjiaStatus and
                    // asks for a fresh bid record. The record handler then re-reads the end time
                    // or shuts the timers down. Until that happens, this branch repeats every tick.
                    // With prices hidden no record is requested, so once the end has passed the
                    // timers stop here directly and the margin check shows the session ended.
                    if((TimeHelper.getSecondsTimeSpanByNow(endTime, nowDate) <= 0)) {
                        if("1".equals(mData.ishidePrice)||"1".equals(mData.ishideQipai)){
                            if(TimeHelper.getSecondsTimeSpanByNow(endTime, nowDate) < 0) {
                                rltDateRoot.setVisibility(View.GONE);
                                stopAllTimer();
                                doCheckMargin();
                            }
                            return;
                        }
                        lastJingjiaStatus = true;
                        cycleBiddingRecord();
                        return;
                    }
                    // A null difference also ends the countdown and rechecks the margin. Otherwise
                    // ladder sessions hide the countdown and keep the ladder poll running, while
                    // normal sessions show the remaining time and keep the time sync running.
                    MarketDateBase marketFinialDateBase = TimeHelper.getDateSubtractionInDate(endTime, nowDate);
                    if(null != marketFinialDateBase){
                        if ("1".equals(mData.isminus)){//阶梯拍卖则不需要显示结束时间。
                            rltDateRoot.setVisibility(View.GONE);
                            startJingjiaMiniusTimer();//请求阶梯拍卖竞价信息。
                        } else {
                            tvDateContent.setText("距离结束");
                            setMarketDateText(marketFinialDateBase);
                            startSysTimer();
                        }
                    }else{
                        rltDateRoot.setVisibility(View.GONE);
                        stopAllTimer();
                        doCheckMargin();
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Moves the three-second bid poll from the Timer thread to this handler's thread, where the
     * request is started.
     */
    Handler biddHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1) {
                cycleBiddingRecord();
                //每三秒次刷新竞价次数
            }
        }
    };

    /**
     * Same handoff for the ladder poll.
     */
    Handler biddMiniusHandler = new Handler(){//阶梯拍卖
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1) {
                cycleMiniusBiddingRecord();
                //每三秒次刷新竞价次数
            }
        }
    };

    /**
     * Same handoff for the 10-second server time sync.
     */
    private Handler getSysTimeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1) {
                getSysTime();
            }
        }
    };

    /**
     * Replaces nowDate with the server time when the response carries a non-empty string. A failed
     * or empty answer keeps the locally advanced clock.
     */
    private void getSysTime(){
        do_get_systime getSysTimeli = new do_get_systime();
        getSysTimeli.dataHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.arg1 == 0){
                    String sysTime = (String) msg.obj;
                    if(!TextUtils.isEmpty(sysTime)) {
                        // Locked on the fragment, like the countdown task, because both write
                        // nowDate.
                        synchronized (MarketHomeFragment.this) {
                            nowDate = TimeHelper.getDate(sysTime);
                        }
                    }
                }
            }
        };
        getSysTimeli.RunDataAsync();
    }

    /**
     * Runs on the Timer thread: adds one second to nowDate under the fragment's lock and posts a
     * what 1 message to handler.
     */
    private class CountdownTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
                synchronized (MarketHomeFragment.this) {
                    nowDate = TimeHelper.addOneSeconds(nowDate);
                }
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }catch (Exception e) {
                // A failure while advancing the clock still posts the tick, so the display keeps
                // being refreshed.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Posts a what 1 message to biddHandler every three seconds.
     */
    private class BiddRecordTimerTask extends TimerTask {

        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            biddHandler.sendMessage(message);
        }
    }

    /**
     * Posts a what 1 message to getSysTimeHandler every 10 seconds.
     */
    private class GetSysTimerTask extends TimerTask {

        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            getSysTimeHandler.sendMessage(message);
        }
    }

    /**
     * Posts a what 1 message to biddMiniusHandler every three seconds.
     */
    private class BiddMiniusRecordTimerTask extends TimerTask {//阶梯拍卖

        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            biddMiniusHandler.sendMessage(message);
        }
    }
}
