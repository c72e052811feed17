package com.renvora.jngs.mingpianjia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.blankj.utilcode.util.TimeUtils;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.Base64Util;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.myfensi.CircleImageView;
import com.renvora.sdnysqclient.R;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CardHolderActivity extends AbstractCwdtActivity_toolbar implements EasyPermissions.PermissionCallbacks{

    private final String TAG=this.getClass().getSimpleName();
    private ImageView   imgMyshare;
    private TextView    tvMyName,tvMyDate,tvNewCardNumber;
    private  ImageView imgMyEdit,imgUnReadRead;
    private LinearLayout linNewCard;
    private CircleImageView imgMyHead;
    private LinearLayout   linMy;

    private PullToRefreshListView pullCollectData,pullMyData;
    private  ListView                         mGroupList;
    private  TextView lGroupName,rGroupName;
    private  ImageView rGroupMore;
    private  ImageView lGroupMore;
    private  PopupWindow mPopWindow;
    //左右切换
    private  RelativeLayout rltSearch;
    private RelativeLayout dongtai_r,huodong_r;
    private TextView dongtai_text,huodong_text;
    private View view_lan;
    private ViewPager viewPager;
    private CardViewPagerAdapter viewpageradapter;
    private ArrayList<View> views;

    /**
     * When true, the next collected-cards result replaces the list instead of being appended.
     */
    private boolean isRefresh=true;

    private CardType cardType;

    private  String   groupId=null;
    private List<CardGroup> cardGroups;
    private  MyCardInfo myCardInfo;
    private  List<CardBase> mCollectList;
    private  CollectAdapter collectAdapter;
    private GetMyCardInfo getMyCardInfo;
    private  GetCardGroup getCardGroup;
    private  GetShareCardNumber getShareCardNumber;
    private  GetCollectCard getCollectCard;
    private String    imgPath;

    /**
     * 1 once the user's card is loaded, 0 while no own card exists.
     */
    private  int ocrType=1;
    /**
     * Sent as "types" with each collected-cards request; onPageSelected sets it to "0" or "1".
     */
    private String   type="0";


    private  final  String  key="YOUR_HANVON_KEY";
    private OkHttpClient client = new OkHttpClient();

    /**
     * GANJIANG pairs with pager page 0 and ZIYOU with page 1. The current value decides whether a
     * tab tap opens the group popup or switches pages.
     */
    private  enum   CardType{
        GANJIANG,
        ZIYOU
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardholder);
        PrepareComponents();
        SetAppTitle("名片夹");
        right_img.setImageResource(R.drawable.add_more);
        right_img.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.right_img_text)).setText("扫描");

        // Order matters: initData must run before PreparePullListView, which attaches
        // collectAdapter and fills views. setListener and getMyCardInfoData come last because the
        // info handler writes to views and adapters set up above.
        initView();
        initData();
        PreparePullListView();
        initUnReadCard();
        setListener();
        getMyCardInfoData();


    }
    private void initView(){
        imgMyshare=findViewById(R.id.cardholder_img_share);
        tvMyName=findViewById(R.id.cardholder_tv_myname);
        tvMyDate=findViewById(R.id.cardholder_tv_mydate);
        imgMyEdit=findViewById(R.id.cardholder_img_myedit);
        linNewCard=findViewById(R.id.cardcon_lin_newcard);
        imgUnReadRead=findViewById(R.id.cardholder_img_unread);
        tvNewCardNumber=findViewById(R.id.cardholder_tv_newcard_number);
        imgMyHead=findViewById(R.id.cardholder_img_myhead);
        linMy=findViewById(R.id.cardholder_lin_my);
        viewPager=findViewById(R.id.listview_viewpager);
        rltSearch=findViewById(R.id.cardholder_sousuo);
        rGroupName=findViewById(R.id.cardholder_tv_group_r);
        lGroupName=findViewById(R.id.cardholder_tv_group_l);
        rGroupMore=findViewById(R.id.cardholder_img_more_r);
        lGroupMore=findViewById(R.id.cardholder_img_more_l);


        // Hidden until the unread count is known.
        linNewCard.setVisibility(View.GONE);
    }

    private void initData(){
        cardType=CardType.GANJIANG;
        cardGroups=new ArrayList<>();
        myCardInfo=new MyCardInfo();
        mCollectList=new ArrayList<>();
        getShareCardNumber=new GetShareCardNumber();
        getCollectCard=new GetCollectCard();
        collectAdapter=new CollectAdapter(CardHolderActivity.this,mCollectList,this);
        views=new ArrayList<>();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION.REFRESH_CARD_DETAILS");
        intentFilter.addAction("ACTION.REFRESH_CARD_HOLDER_CHANGGE");
        intentFilter.addAction("ACTION.REFRESH_CARD_HOLDER_NUMBER");
        intentFilter.addAction("ACTION.REFRESH_CARD_MY_INFO");
        ReceiverUtils.registerReceiverCompat(this, mRefreshReceiver, intentFilter);
    }
    private  void initUnReadCard(){
        // Nothing stored yet ("", before the first count arrives) counts as 0.
        String stored = MMKVUtils.getString("UNREAD_CARD_NUMBER");
        int cardCount = Integer.valueOf("".equals(stored) ? "0" : stored);
        if (cardCount>0){
            linNewCard.setVisibility(View.VISIBLE);
            tvNewCardNumber.setText(String.valueOf( cardCount));
        }else {
            linNewCard.setVisibility(View.GONE);
        }

    }
private  void   setCardType(CardType cardTyp){
    this.cardType=cardTyp;
}

private  CardType   getCardType(){
    return   cardType;
}

    /**
     * A new task is created on each call, so a refresh broadcast reloads the card from scratch.
     */
    private void   getMyCardInfoData(){
        getMyCardInfo=new GetMyCardInfo();
        getMyCardInfo.dataHandler=myInfoHander;
        getMyCardInfo.RunDataAsync();
    }

/**
 * what==1 means the user has a card: show it and load everything else. what==2 means there is no
 * own card yet: offer to create one, and set ocrType to 0 so a scan creates the user's own card.
 * Any other result closes the screen.
 */
Handler myInfoHander=new Handler(){
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what==1){
            myCardInfo = (MyCardInfo) msg.obj;
            // ocrType is passed as "type" to OcrDataEditActivity. When it is 0, this screen also
            // finishes after opening it (see ocrHander).
            ocrType=1;
            tvMyName.setText(myCardInfo.name);
            tvMyDate.setText(formatDate(myCardInfo.ct));
            initHeadImg();
            getData();
        }else if (msg.what==2){
            searchSource("生成名片","扫描名片","手动编辑");
            ocrType=0;
        }else {
            Tools.ShowToast("获取名片失败!");
            finish();
        }
    }
};
    /**
     * Resets isRefresh so the first collected page replaces whatever is shown, then loads groups
     * and the unread count.
     */
    private  void   getData(){
        isRefresh=true;
        getCollectData();
        getCardGroup=new GetCardGroup();
        getCardGroup.dataHandler=CardGroupHander;
        getCardGroup.RunDataAsync();
        getUnReadCardNumber();
    }
    /**
     * The same task object is reused for every unread-count request.
     */
    private  void  getUnReadCardNumber(){
        getShareCardNumber.dataHandler=shareNumberHander;
        getShareCardNumber.RunDataAsync();
    }
    /**
     * Reads type, strCurrentPage and groupId at call time, so callers must set those fields before
     * calling.
     */
    private  void getCollectData(){
        getCollectCard.types=type;
        getCollectCard.dataHandler=collectHander;
        getCollectCard.currentPage=strCurrentPage;
        getCollectCard.groupid=groupId;
        getCollectCard.RunDataAsync();
    }
    Handler CardGroupHander =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                // Each successful load builds a new popup. Until the first load, mPopWindow and
                // mGroupList stay null, which the tab click handlers check for.
                cardGroups= (List<CardGroup>) msg.obj;
                initGroupView();
                collectAdapter.setGroups(cardGroups);
            }else {
                Tools.ShowToast("获取分组失败");
            }
        }
    };
    Handler collectHander=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1) {
                List<CardBase> cardBases = (List<CardBase>) msg.obj;
                // isRefresh true replaces the list with the first page; false appends a following
                // page.
                if (isRefresh){
                    mCollectList.clear();
                }
                mCollectList.addAll(cardBases);
                collectAdapter.notifyDataSetChanged();
                // Both pager lists share one adapter and one data list, so both are told the same
                // page size.
                pullMyData.dataComplate(cardBases.size(),0);
                pullCollectData.dataComplate(cardBases.size(),0);
            }else {
                Tools.ShowToast("获取收藏名片失败");
            }
        }
    };
    //获取新分享未读名片数
    private Handler shareNumberHander =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                // msg.obj must be an Integer; the cast unboxes it.
                int count = (int) msg.obj;
                LogUtil.i(TAG, "handleMessage: "+count);
                if (count>0) {
                    linNewCard.setVisibility(View.VISIBLE);
                    tvNewCardNumber.setText(String.valueOf(count));
                    setAnimation(imgUnReadRead, 0.4f, 1f, 2500);
                }else {
                    linNewCard.setVisibility(View.GONE);
                }
                // The count is saved and the change broadcast only when it differs from the stored
                // value, so listeners are not notified on every refresh.
                if (!String.valueOf(count).equals(MMKVUtils.getString("UNREAD_CARD_NUMBER"))) {
                    MMKVUtils.putString("UNREAD_CARD_NUMBER", String.valueOf(count).equals("") ? "0" : String.valueOf(count));
                    Intent intent = new Intent();
                    intent.setAction("ACTION.UNREAD_CARD_NUMBER_CHANGE");
                    sendBroadcast(intent);
                }
            }else {
                linNewCard.setVisibility(View.GONE);
            }
        }
    };

    private  void setListener(){
        // Scanning needs the user's own card first; result code 102 is handled in
        // onActivityResult.
        right_img.setOnClickListener(v->{
            if (myCardInfo.id!=null&&myCardInfo.id.length()>0){
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "bankCard");
                startActivityForResult(intent, 102);
            }else {
                Tools.ShowToast("请生成自己的名片后使用！");
                searchSource("生成名片","扫描名片","手动编辑");
            }

        });
        imgMyHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!myCardInfo.suolv_img.isEmpty()){
                    Intent intent=new Intent(CardHolderActivity.this,ShowImgActivity.class);
                    intent.putExtra("path",myCardInfo.suolv_img);
                    startActivity(intent);
                }
            }
        });
        imgMyEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myCardInfo.id!=null&&myCardInfo.id.length()>0){
                    Intent  intent=new Intent(CardHolderActivity.this, MyCardEditActivity.class);
                    CardBase cardBase=new CardBase(myCardInfo);
                    intent.putExtra("type",1);
                    intent.putExtra("data",cardBase);
                    startActivity(intent);
                }else {
                    Tools.ShowToast("请生成自己的名片后使用！");
                    searchSource("生成名片","扫描名片","手动编辑");
                }
            }
        });
        imgMyshare.setOnClickListener(v->{
            if (myCardInfo.id!=null&&myCardInfo.id.length()>0){
                Intent  intent=new Intent(CardHolderActivity.this, ShareCardActivity.class);
                intent.putExtra("data",new CardBase(myCardInfo));
                startActivity(intent);
            }else {
                Tools.ShowToast("请生成自己的名片后使用！");
                searchSource("生成名片","扫描名片","手动编辑");
            }
        });
        linMy.setOnClickListener(v->{
            if (myCardInfo.id!=null&&myCardInfo.id.length()>0){
                CardBase cardBase=new CardBase(myCardInfo);
                Intent intent=new Intent(CardHolderActivity.this, CardDetailsActivity.class);
                // The details screen gets only the card id, with type "-1".
                intent.putExtra("data",cardBase.id);
                intent.putExtra("type","-1");
                startActivity(intent);
            }else {
                Tools.ShowToast("请生成自己的名片后使用！");
                searchSource("生成名片","扫描名片","手动编辑");
            }
        });
        linNewCard.setOnClickListener(v->{
            Intent intent=new Intent(CardHolderActivity.this,LookShareCardActivity.class);
            startActivity(intent);
        });
        rltSearch.setOnClickListener(v->{
            if (myCardInfo.id!=null&&myCardInfo.id.length()>0){
                Intent intent = new  Intent(CardHolderActivity.this,SearchCardActivity.class);
                // The list must be Serializable for this cast; the ArrayList created in initData
                // is.
                intent.putExtra("group", (Serializable) cardGroups);
                startActivity(intent);
            }else {
                Tools.ShowToast("请生成自己的名片后使用！");
                searchSource("生成名片","扫描名片","手动编辑");
            }
        });

    }
    private  void   initHeadImg(){
        if (myCardInfo.suolv_img!=null&&myCardInfo.suolv_img.length()>0){
            // suolv_img is a relative path appended to the base address.
            String url = "https://app.example/"+myCardInfo.suolv_img;
            LogUtil.i(TAG, "initHeadImg: "+url);
            new DownLoadPic_Card(CardHolderActivity.this,url,imgMyHead).execute();
        }

    }

    /**
     * The dialog cannot be cancelled by touch or back, so the user must pick a button. Left scans
     * a card (asking for camera permission first), right opens manual editing, and close leaves.
     * Both right and close finish this screen.
     */
    private  void  searchSource(String txt1,String txt2,String txt3){
        final MyDialog myDialog = new MyDialog(this, R.style.MyDialog, txt1, txt2,txt3,new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                // Without camera permission the camera is not opened. The user must tap again
                // after granting it.
                if (!EasyPermissions.hasPermissions(CardHolderActivity.this, PermissionsUtils.PER_CAMERA)) {
                    SetPermissions();
                }else {
                    Intent intent = new Intent(CardHolderActivity.this, CameraActivity.class);
                    intent.putExtra("outputFilePath",
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("contentType", "bankCard");
                    startActivityForResult(intent, 102);
                }

            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent=new Intent(CardHolderActivity.this,MyCardEditActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
                finish();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
                finish();
            }
        });
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setCancelable(false);
        myDialog.show();
    }
    /**
     * Launches the edit screen with the recognised fields, ocrType and the path of the scanned
     * image.
     */
    Handler ocrHander=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.i(TAG, "handleMessage: "+msg.what);
            if (msg.what==1){
                OcrCardBase data = (OcrCardBase) msg.obj;
                Intent intent=new Intent(CardHolderActivity.this, OcrDataEditActivity.class);
                intent.putExtra("data",data);
                intent.putExtra("type",ocrType);
                intent.putExtra("imgData",imgPath);
                startActivity(intent);
                // For the user's first card, this screen closes once the edit screen opens.
                if (ocrType==0){
                    finish();
                }
            }else {
                Tools.ShowToast("OCR识别失败，请重试！");
            }
            closeProgressDialog();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A scan counts only when data is returned with a non-empty
        // contentType. The image is read from the same FileUtil.getSaveFile path handed to
        // CameraActivity as outputFilePath.
        if (requestCode==102){
            if (data!=null) {
                String   type = data.getStringExtra("contentType");
                String filePath = FileUtil.getSaveFile(this).getAbsolutePath();
                if (!TextUtils.isEmpty(type)) {
                    imgPath=filePath;
                    // This progress dialog is closed in ocrHander on both success and failure.
                    showProgressDialog("","识别中...");
                    PostAsyncTask postAsyncTask=new PostAsyncTask();

                    Bitmap  b= BitmapFactory.decodeFile(filePath);
                    String  base64= Base64Util.bitmapToBase64(b);
                    // Request body fields for the OCR endpoint. The image is sent inline as base64
                    // text.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("uid","https://app.example");
                        object.put("lang","chns");
                        object.put("color","color");
                        object.put("image",base64);
                    } catch (JSONException e) {
                        PrintUtils.printStackTrace(e);
                    }

                    // The key and code are sent in the query string; the JSON is the POST body.
                    postAsyncTask.execute("https://api.hanvon.com/rt/ws/v1/ocr/bcard/recg?key="+key+"&code=YOUR_HANVON_CODE",object.toString());
                }
            }
        }


    }

    /**
     * Called on each group reload, so the popup and its adapter are rebuilt every time. Width is
     * 300 pixels.
     */
    private  void initGroupView(){
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_card_group, null);
        CardGroupAdapter cardGroupAdapter = new CardGroupAdapter(CardHolderActivity.this, R.layout.item_pop_card_group, cardGroups);
        mGroupList = view.findViewById(R.id.card_group_pop_list);
        mGroupList.setAdapter(cardGroupAdapter);

        mPopWindow=new PopupWindow(view);
        mPopWindow.setWidth(300);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that setOutsideTouchable lets a touch outside close the
        // popup on older platform versions.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);

        mGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a group restarts paging at page 1. The label is shown on the side of
                // the current tab, and "全部" clears it.
                groupId = cardGroups.get(position).id;
                isRefresh = true;
                strCurrentPage="1";
                getCollectData();
                if (cardType==CardType.GANJIANG) {
                    lGroupName.setVisibility(View.VISIBLE);
                    lGroupName.setText("(" + cardGroups.get(position).groupname + ")");
                    rGroupName.setVisibility(View.GONE);
                }else {
                    lGroupName.setVisibility(View.GONE);
                    rGroupName.setVisibility(View.VISIBLE);
                    rGroupName.setText("(" + cardGroups.get(position).groupname + ")");
                }
                if(cardGroups.get(position).groupname.equals("全部")){
                    rGroupName.setText("");
                    lGroupName.setText("");
                }
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Parses "yyyy/MM/dd HH:mm:ss" and returns only the date as "yyyy年MM月dd日"; the time part is
     * dropped.
     */
    private  String formatDate(String date0){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = TimeUtils.string2Date(date0, simpleDateFormat);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy年MM月dd日");
        return simpleDateFormat2.format(date);
    }

    private  void SetPermissions() {
        showDialogTopCamera();
        // Request code 0 is the one onPermissionsDenied checks for.
        EasyPermissions.requestPermissions(this, "程序的拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            // If the permission was denied permanently, send the user to system settings.
            // Otherwise explain and offer to ask again.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                //这里做一个友好提示，让用户可以直接在设置中打开
                new AppSettingsDialog.Builder(this).setTitle("提示").setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置").setPositiveButton("好").setNegativeButton("不行").build().show();
            } else {
                //(友好提示可以采用这种形式，直接弹个对话框告诉用户，当时拒绝了该权限,并告知此功能不可用)
                new AlertDialog.Builder(this).setTitle("提示").setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能").setNegativeButton("关闭", (dialog, which) -> dialog.cancel()).setPositiveButton("授权", (dialog, which) -> {
                    dialog.cancel();
                    SetPermissions();
                }).show();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Moves the tab underline by half the screen width per page index. With a screen width of
     * 1080, page 1 gives translationX 540 and page 0 gives 0. The division is integer division.
     */
    private void Donghua_lanxian(int i) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator dongtailan = null;
        int screenwidth = Const.screenwidth / 2;
        if (i == 0) {
            dongtailan = ObjectAnimator.ofFloat(view_lan, "translationX", 0);
        } else {
            dongtailan = ObjectAnimator.ofFloat(view_lan, "translationX", i * screenwidth);
        }
        animatorSet.play(dongtailan);
        animatorSet.setDuration(150);
        animatorSet.start();
    }
    private  boolean rChange=true;
    private  boolean  lChane=false;

    private  void PreparePullListView() {
        dongtai_r = (RelativeLayout) findViewById(R.id.dongtai_r);
        huodong_r = (RelativeLayout) findViewById(R.id.huodong_r);
        dongtai_text = (TextView) findViewById(R.id.dongtai_text);
        huodong_text = (TextView) findViewById(R.id.huodong_text);
        dongtai_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the current tab's label opens the group popup; tapping the other tab
                // switches pages.
                if (getCardType()==CardType.GANJIANG){
                    // 分组尚未加载时没有弹窗
                    if(mPopWindow==null){
                        return;
                    }
                    lChane=!lChane;
                    if(lChane){
                        mPopWindow.showAsDropDown(view, 100, 0);
                        lChane=false;
                    }else{
                        mPopWindow.dismiss();
                        lChane=false;
                    }
                }else {
                    // Switches with no scroll animation. onPageSelected does the reload.
                    viewPager.setCurrentItem(0, false);
                }
            }
        });


        huodong_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mGroupList and mPopWindow are created together in initGroupView, so this also
                // guards the popup.
                if(mGroupList==null){
                    return;
                }
                if (getCardType()==CardType.ZIYOU){
                    rChange=!rChange;
                    if(rChange){
                        mPopWindow.showAsDropDown(view, 100, 0);
                        rChange=false;
                    }else{
                        mPopWindow.dismiss();
                        rChange=false;
                    }
                }else {
                    viewPager.setCurrentItem(1, false);
                }
            }
        });


        view_lan = findViewById(R.id.view_lan);
        {
            View view = LayoutInflater.from(this).inflate(R.layout.shoudaohuifu_listviews, null);
            pullCollectData=view.findViewById(R.id.sdhf_listview);
            pullCollectData.setAdapter(collectAdapter);
            pullCollectData.setOnGetNextPage(new OnGetNextPage() {
                @Override
                public boolean OnGetNextPage(int Status, int TargetPageIdx, int CurrentPageIdx, int MaxPageIdx) {
                    // Loading a later page appends to the list instead of replacing it.
                    isRefresh=false;
                    strCurrentPage=String.valueOf(TargetPageIdx);
                    getCollectData();
                    return false;
                }
            });
            pullCollectData.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // Pull-to-refresh drops the group filter and clears both labels before
                    // reloading page 1.
                    isRefresh=true;
                    strCurrentPage="1";
                    groupId="";
                    lGroupName.setText("");
                    rGroupName.setText("");
                    getCollectData();
                }
            });


            View view2 = LayoutInflater.from(this).inflate(R.layout.shoudaohuifu_listviews, null);
            pullMyData=view2.findViewById(R.id.sdhf_listview);
            pullMyData.setAdapter(collectAdapter);
            pullMyData.setOnGetNextPage(new OnGetNextPage() {
                @Override
                public boolean OnGetNextPage(int Status, int TargetPageIdx, int CurrentPageIdx, int MaxPageIdx) {
                    isRefresh=false;
                    strCurrentPage=String.valueOf(TargetPageIdx);
                    getCollectData();
                    return false;
                }
            });
            pullMyData.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    isRefresh=true;
                    strCurrentPage="1";
                    groupId="";
                    lGroupName.setText("");
                    rGroupName.setText("");
                    getCollectData();
                }
            });
            // Add order sets the page index: 0 is GANJIANG with type "0", and 1 is ZIYOU with type
            // "1".
            views.add(view);
            views.add(view2);
            viewPager = (ViewPager)findViewById(R.id.listview_viewpager);
            viewpageradapter = new CardViewPagerAdapter(this,views);
            viewPager.setAdapter(viewpageradapter);

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int pos) {
                    // Reset labels and tab colours first, then highlight the selected tab below.
                    changeGroup(pos);
                    Donghua_lanxian(pos);
                    Tongyiyanse();
                    switch (pos) {
                        case 0:
                            setCardType(CardType.GANJIANG);
                            lChane=false;
                            type="0";
                            dongtai_text.setTextColor(Color.parseColor("#2ab2e2"));
                            // The list is cleared before reloading so the other tab's cards are
                            // not shown while the request is pending.
                            mCollectList.clear();
                            collectAdapter.notifyDataSetChanged();
                            pullCollectData.state = 2;
                            pullCollectData.changeHeaderViewByState();
                            isRefresh=true;
                            groupId="";
                            strCurrentPage="1";
                            getCollectData();

                            break;
                        case 1:
                            setCardType(CardType.ZIYOU);
                            type="1";
                            rChange=false;
                            huodong_text.setTextColor(Color.parseColor("#2ab2e2"));
                            mCollectList.clear();
                            collectAdapter.notifyDataSetChanged();
                            pullMyData.state = 2;
                            pullMyData.changeHeaderViewByState();
                            isRefresh=true;
                            groupId="";
                            strCurrentPage="1";
                            getCollectData();
                            break;
                    }
                }
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }


            });
        }


    }
    private void Tongyiyanse() {
        dongtai_text.setTextColor(Color.parseColor("#666666"));
        huodong_text.setTextColor(Color.parseColor("#666666"));
    }
    private  void changeGroup(int pos){
        lGroupName.setVisibility(View.GONE);
        lGroupMore.setVisibility(View.GONE);
        rGroupMore.setVisibility(View.GONE);
        rGroupName.setVisibility(View.GONE);
        rGroupName.setText("");
        lGroupName.setText("");
        if (pos==0){
            lGroupMore.setVisibility(View.VISIBLE);
        }else if (pos==1){
            rGroupMore.setVisibility(View.VISIBLE);
        }
    }




    /**
     * Fades between the two alpha values, reversing and repeating without end, and keeps the last
     * frame.
     */
    private  void setAnimation(View view, float fromAlpha, float toAlpha, int duration){
        AlphaAnimation anim = new AlphaAnimation(fromAlpha, toAlpha);
        anim.setDuration(duration);// 设置动画显示时间
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setFillAfter(true);
        view.setAnimation(anim);

    }


    /**
     * These actions are registered in initData. REFRESH_CARD_DETAILS reloads everything,
     * HOLDER_CHANGGE reloads page 1, HOLDER_NUMBER reloads only the unread count, and MY_INFO
     * reloads the user's own card.
     */
    BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
             if (action.equals("ACTION.REFRESH_CARD_DETAILS")) {
                getData();
            }else  if (action.equals("ACTION.REFRESH_CARD_HOLDER_CHANGGE")) {
                 strCurrentPage="1";
                 getCollectCard.groupid=null;
                 isRefresh=true;
                getCollectData();
            }else  if (action.equals("ACTION.REFRESH_CARD_HOLDER_NUMBER")) {
                 LogUtil.i(TAG, "onReceive: this is card  munber" );
                 getUnReadCardNumber();
            }else if (action.equals("ACTION.REFRESH_CARD_MY_INFO")){
                 getMyCardInfoData();
             }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData.
        unregisterReceiver(mRefreshReceiver);
    }

    /**
     * Returns "" on any IOException or non-2xx response. onPostExecute then reaches the
     * JSONException branch and reports failure through ocrHander with what=0.
     */
    private  class  PostAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String url = strings[0];
            String json = strings[1];

            try {
                RequestBody requestBody = RequestBody.create(
                        MediaType.parse("application/octet-stream"), json);
                Request request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();

                // This is a blocking call, allowed here only because doInBackground runs off the
                // main thread.
                Response response = client.newCall(request).execute();

                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }

                // 获取响应结果字符串
                return response.body().string();
            } catch (IOException e) {
                PrintUtils.printStackTrace(e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Parsing happens on the main thread. Both outcomes go through ocrHander so the
                // dialog is always closed in one place.
                OcrCardBase data=new OcrCardBase(s);

                Message message = new Message();
                message.what=1;
                message.obj=data;
                ocrHander.sendMessage(message);

            } catch (JSONException e) {
                PrintUtils.printStackTrace(e);
                PrintUtils.printStackTrace(e);
                Message message = new Message();
                message.what=0;
                message.obj="识别失败";
                ocrHander.sendMessage(message);
            }
        }
    }
    /**
     * Both page views are kept in the list and only attached or detached, so their scroll state
     * and adapters survive page changes.
     */
    private class CardViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> lists;
        public CardViewPagerAdapter(Context context, ArrayList<View> lists){
            this.lists = lists;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(lists.get(position));
            return lists.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(lists.get(position));
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so identity is the match.
            return view == object;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved or restored.
            return null;
        }

        @Override
        public void finishUpdate(View arg0) {
        }

    }
}
