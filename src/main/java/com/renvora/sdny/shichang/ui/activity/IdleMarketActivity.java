/*
 * Hosts a four-tab market screen in which a ViewPager of index, category, trading and personal
 * fragments stays in step with a custom bottom bar. The screen also has a search entry and a
 * top-right action text. On creation it requests an announcement asynchronously. A success code
 * opens a rules web page, while any other code or an exception moves on to fetching the user's
 * subscriptions, and an empty subscription list opens the subscription page once, guarded by a
 * preference flag. Tapping the action text when it reads 发布 runs an asynchronous certification
 * check, whose handler either opens the add-item screen or shows a certification prompt. Results
 * arrive on Handlers created with the activity, and onDestroy drops their queued messages and
 * clears the static references.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renvora.jngs.data.Const;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.uc.listener.UcTokenListener;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;
import com.renvora.sdny.homett.utils.OpenActUtils;
import com.renvora.sdny.shichang.adapter.MarketViewPagerAdapter;
import com.renvora.sdny.shichang.dataopt.CheckRenZhengStatus;
import com.renvora.sdny.shichang.dataopt.do_get_dingyue;
import com.renvora.sdny.shichang.dataopt.do_get_open_gonggao;
import com.renvora.sdny.shichang.model.DepositInformation;
import com.renvora.sdny.shichang.model.RenZhengStatus;
import com.renvora.sdny.shichang.ui.fragment.MarketClassilyFragment;
import com.renvora.sdny.shichang.ui.fragment.MarketIndexFragment;
import com.renvora.sdny.shichang.ui.fragment.MarketMyFragment;
import com.renvora.sdny.shichang.ui.fragment.MarketTradingFragment;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

public class IdleMarketActivity extends BaseAppCompatActivity {

    private LinearLayout itemClassily,itemIndex,itemMy,itemTrading;
    private ImageView itemClassilyImg,itemMyImg,itemTradingImg,itemIndexImg;
    private TextView itemClassilyTxt,itemMyTxt,itemTradingTxt,itemIndexTxt;
    private Button btnClose;
    private RelativeLayout rltSearch;
    private ViewPager mViewPager;
    /**
     * Static so other classes can reach the action text. onDestroy nulls it only when this
     * activity is still the registered instance.
     */
    public static TextView tvAdd;
    private List<Fragment> mFragmentList;
    private MarketViewPagerAdapter mPagerAdapter;
    private MarketIndexFragment indexFragment;
    private MarketClassilyFragment classilyFragment;
    private MarketTradingFragment tradingFragment;
    private MarketMyFragment myFragment;
    private CheckRenZhengStatus checkRenZhengStatus;//校验权限
    /**
     * Holds the last certification result from renzhengHandler. showGouMaiType also reads its
     * isneibu for the bidding option.
     */
    private RenZhengStatus renZhengStatus;
    /**
     * Replaced on each showProgressDialog call, so closeProgressDialog dismisses only the most
     * recently created dialog.
     */
    public QMUITipDialog tipDialog;
    private int pririVexType = -4;
    private int dianXiaoErType = -4;
    /**
     * Set in initView and cleared in onDestroy, giving other code a handle to the live screen.
     */
    public static IdleMarketActivity instance = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idlemarket);
        // initView must run first because initData and setListener use the views it binds.
        // getGonggao only starts a request; its result is handled later through gongGaoHandler.
        initView();
        getGonggao();
        initData();
        setListener();

    }

    private void initView() {
        instance = this;
        itemClassily = findViewById(R.id.activity_idlemarket_item_classily);
        itemIndex= findViewById(R.id.activity_idlemarket_item_index);
        itemMy = findViewById(R.id.activity_idlemarket_item_my);
        itemTrading= findViewById(R.id.activity_idlemarket_item_trading);
        itemClassilyImg = findViewById(R.id.activity_idlemarket_item_classily_img);
        itemClassilyTxt = findViewById(R.id.activity_idlemarket_item_classily_txt);
        itemMyImg= findViewById(R.id.activity_idlemarket_item_my_img);
        itemMyTxt= findViewById(R.id.activity_idlemarket_item_my_txt);
        itemTradingImg = findViewById(R.id.activity_idlemarket_item_trading_img);
        itemTradingTxt= findViewById(R.id.activity_idlemarket_item_trading_txt);
        itemIndexImg= findViewById(R.id.activity_idlemarket_item_index_img);
        itemIndexTxt= findViewById(R.id.activity_idlemarket_item_index_txt);
        mViewPager = findViewById(R.id.activity_idlemarket_viewpager);
        tvAdd = findViewById(R.id.activity_idlemarket_tv_add);
        btnClose = findViewById(R.id.quxiaobutton);
        rltSearch = findViewById(R.id.sousuo_r);
        // The shop_type value in the dingyue preferences decides the action text: "1" hides it,
        // while any other value, including a missing key read as "", shows it as 发布.
        String shop_type = SPUtils.getInstance("dingyue").getString("shop_type","");
        if("1".equals(shop_type)){
            tvAdd.setVisibility(View.GONE);
        }else{
            tvAdd.setVisibility(View.VISIBLE);
            tvAdd.setText("发布");
            tvAdd.setTextSize(16);
        }
    }


    private void initData() {
        mFragmentList = new ArrayList<Fragment>();
        indexFragment = new MarketIndexFragment();
        classilyFragment = new MarketClassilyFragment();
        tradingFragment = new MarketTradingFragment();
        myFragment = new MarketMyFragment();
        checkRenZhengStatus = new CheckRenZhengStatus();
        // The order of these adds fixes the page indices 0 to 3 that selectItem and the bottom-bar
        // listeners rely on.
        mFragmentList.add(indexFragment);
        mFragmentList.add(classilyFragment);
        mFragmentList.add(tradingFragment);
        mFragmentList.add(myFragment);
        mPagerAdapter = new MarketViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        // A limit of 5 exceeds the four pages, so every fragment stays alive once created instead
        // of being rebuilt when the user swipes away.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(mPagerAdapter);
    }


    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swipes go through selectItem as well, so the bottom bar highlights the page the
                // user swiped to.
                selectItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        btnClose.setOnClickListener(view -> {
            finish();
        });

        itemIndex.setOnClickListener(view -> {
            selectItem(0);
        });
        itemClassily.setOnClickListener(view -> {
            selectItem(1);
        });
        itemTrading.setOnClickListener(view -> {
            selectItem(2);
        });
        itemMy.setOnClickListener(view -> {
            selectItem(3);
        });

        rltSearch.setOnClickListener(view -> {
            // Search opens the bidding list screen with the extra type set to "4".
            Intent intent = new Intent(IdleMarketActivity.this, MarketBiddActivity.class);
            intent.putExtra("type", "4");
            startActivity(intent);
        });


        tvAdd.setOnClickListener(view -> {
            // An empty user id in the global user info counts as not logged in, so the tap stops
            // at the toast.
            if("".equals(Const.gz_userinfo.id)){
                Tools.ShowToast("请登录后使用");
                return;
            }
            // The action is chosen by the text currently shown. Text other than the two handled
            // values does nothing.
            String s = tvAdd.getText().toString().trim();
            if("发布".equals(s)){
                //是否需要判断权限 首先

                checkRenZheng();

            } else if("编辑订阅".equals(s)){
                // The 编辑订阅 text opens the subscription web page directly, without a certification
                // check.
                Intent intent = new Intent(IdleMarketActivity.this,WorkFlowWebActivity.class);
                intent.putExtra("url","https://market.example/wechatdata/#/pages/changci/dingyue");
                startActivity(intent);
            }

        });

    }

    private void getGonggao() {
        // The data object posts its result to gongGaoHandler, and arg1 there decides what happens
        // next.
        do_get_open_gonggao do_get = new do_get_open_gonggao();
        do_get.dataHandler = gongGaoHandler;
        do_get.RunDataAsync();
    }

    private void getDingyue() {
        do_get_dingyue do_get = new do_get_dingyue();
        // Reached only through gongGaoHandler when the rules page was not opened. It passes the
        // current user id.
        do_get.uid = Const.gz_userinfo.id;
        do_get.dataHandler = DingyueHandler;
        do_get.RunDataAsync();
    }

    private Handler gongGaoHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                // An arg1 of 0 opens the rules list for the current user with isStatus "1". Any
                // other code, or an exception while starting that page, continues to the
                // subscription check instead.
                if(msg.arg1 == 0){
                    Intent intent = new Intent(IdleMarketActivity.this, WorkFlowWebActivity.class);
                    intent.putExtra("url","https://market.example/wechatdata/#/pages/changci/guize_list?userid="+Const.gz_userinfo.id);
                    intent.putExtra("isStatus", "1");
                    startActivity(intent);
                } else {
                    getDingyue();
                }
            }catch (Exception ex){
                getDingyue();
            }

        }
    };

    private Handler DingyueHandler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only a success code with a null or empty list leads to the subscription page. A
            // non-empty list or a failure code does nothing.
            if (msg.arg1 == 0) {
                List list = (List) msg.obj;
                if (list == null || list.size() <= 0){
                    SPUtils dingyue = SPUtils.getInstance("dingyue");
                    boolean dingyue_status = dingyue.getBoolean("dingyue_status", false);
                    if(!dingyue_status){
                        // The flag is written before the page opens, so the prompt appears at most
                        // once until the dingyue preferences are cleared.
                        dingyue.put("dingyue_status",true);
                        Intent intent = new Intent(IdleMarketActivity.this, WorkFlowWebActivity.class);
                        intent.putExtra("url","https://market.example/wechatdata/#/pages/changci/dingyue");
                        startActivity(intent);
                    }

                }

            }
        }
    };


    /**
     * 跳转跟踪列表
     */
    private void do_get_saler_genzonglist() {
        Intent intent = new Intent(this,MarketGenZongListActivity.class);
        startActivity(intent);
    }


    /**
     *  是否需要判断权限
     */

    private void checkRenZheng() {
        // The single CheckRenZhengStatus built in initData is reused for every tap, with the
        // handler attached again before each run.
        checkRenZhengStatus.dataHandler = renzhengHandler;
        checkRenZhengStatus.RunDataAsync();
    }


    private Handler renzhengHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On success with kfstatus "1", it opens the add screen as bidding (jytype 1) with
            // isneibu from the result. Any other kfstatus shows the certification prompt, and a
            // failure code or a null result shows a toast.
            if(msg.arg1 == 0){
                renZhengStatus = (RenZhengStatus) msg.obj;
                if(renZhengStatus == null){
                    Tools.ShowToast("权限判断失败!");
                    return;
                }
                if("1".equals(renZhengStatus.kfstatus)){
                    Intent intent = new Intent(IdleMarketActivity.this,MarketAddActivity.class);
                    intent.putExtra("jytype", 1);
                    intent.putExtra("isneibu", renZhengStatus.isneibu);
                    startActivity(intent);
                }else{
                    showStatus("您需要完成企业认证才可以发布物资","认证","");
                }
            }else{
                Tools.ShowToast("权限判断失败!");
            }
        }
    };

    /**
     *  判断权限提示框
     */
    private void showStatus(String msg, final String queding, final String content){
        // The left button carries the queding label. Only when that label is 认证 does it fetch a
        // token and open the certification page; the other buttons just dismiss.
        MyDialog dialog = new MyDialog(this, R.style.MyDialog,
                msg,
                queding, content, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dlg) {
                dlg.dismiss();
                if("认证".equals(queding)){
                    new UcTokenUtils(IdleMarketActivity.this, new UcTokenListener() {
                        @Override
                        public void success(AuthToken token) {
                            // The path is relative. The appended access token is read from
                            // Const.uc_token after the token call reports success.
                            OpenActUtils.openWeb(IdleMarketActivity.this,
                                    "/wechatdata/#/pages/qiye_manage/renzheng_index?ucacctoken=" + Const.uc_token.getAccess_token(),
                                    "认证中心",false);
                        }

                        @Override
                        public void failure() {
                            showInfoFialog("获取用户信息失败请重新登录");
                        }
                    });
                }
            }
            @Override
            public void onRightBtnClick(Dialog dlg) {
                dlg.dismiss();
            }

            @Override
            public void onguanbiBtnClick(Dialog dlg) {
                dlg.dismiss();
            }
        });
        // Neither outside taps nor the back key dismiss the dialog, so the user must press one of
        // its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**选择出售类型**/
    private void showGouMaiType() {
        final QMUIDialog.CheckableDialogBuilder showGouMaiTypeDialog = new QMUIDialog.CheckableDialogBuilder(IdleMarketActivity.this);
        // Choice 0 opens the add screen as bidding (jytype 1) with isneibu from the last
        // certification result. Choice 1 opens it as non-bidding (jytype 0) without that extra.
        showGouMaiTypeDialog.setTitle("选择出售类型")
                .addItems(new String[]{"竞价出售","非竞价出售"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(which == 0){
                            //竞价
                            Intent intent = new Intent(IdleMarketActivity.this,MarketAddActivity.class);
                            intent.putExtra("jytype", 1);
                            intent.putExtra("isneibu", renZhengStatus.isneibu);
                            startActivity(intent);
                        }else if(which == 1){
                            Intent intent = new Intent(IdleMarketActivity.this,MarketAddActivity.class);
                            intent.putExtra("jytype", 0);
                            startActivity(intent);
                        }

                    }
                })
                .show();
    }

    private void openBaseWebActivity(Context context,String url,String title,boolean isTitle){
        Intent intent = new Intent(context, WorkFlowWebActivity.class);
        String openUrl;
        if(!url.startsWith("http")){
            openUrl = "https://market.example"+url;
        }else{
            openUrl = url;
        }
        intent.putExtra("url",openUrl);
        intent.putExtra("title", title);
        intent.putExtra("isTitle", isTitle ? "1" : "0");
        startActivity(intent);
    }


    /**
     *  提示交保证金
     */
    private void showDepositInformation() {
        QMUIDialog.MessageDialogBuilder depositInformationDilig = new QMUIDialog.MessageDialogBuilder(IdleMarketActivity.this);
        // 取消 only dismisses. 填写 opens the deposit form with isqiye set to true.
        depositInformationDilig.setTitle("提示").setMessage("您未完成企业保证金信息填写,请填写完成后发布竞价场次!")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction("填写", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                Intent intent = new Intent(IdleMarketActivity.this,DepositInformationActivity.class);
                intent.putExtra("isqiye",true);
                startActivity(intent);
            }
        }).show();

    }



    private Handler depositInformationHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog is closed first, whatever the outcome.
            closeProgressDialog();
            // A null deposit record or a failure code shows the fill-in prompt. A present record
            // opens the add screen as bidding (jytype 1).
            if(msg.arg1 == 0){

                DepositInformation depositInformation = (DepositInformation) msg.obj;
                if(depositInformation == null){
                    showDepositInformation();
                }else{
                    Intent intent = new Intent(IdleMarketActivity.this,MarketAddActivity.class);
                    intent.putExtra("jytype", 1);
                    startActivity(intent);
                }

            }else{
                showDepositInformation();
            }
        }
    };

    public void showProgressDialog(String title,String tipWord) {
        // A new tip dialog is built on every call, so isShowing is false and the dialog is always
        // shown. The field is overwritten, so only this newest dialog is reachable afterwards.
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(tipWord).create();
        if (tipDialog.isShowing() == false) {
                tipDialog.show();
        }
    }

    @Override
    public void closeProgressDialog(){
        if(tipDialog != null)
            tipDialog.dismiss();
    }

    public void clearItemStatus(){
        // Resets all four tabs to grey text and their normal icons, so selectItemChange can then
        // highlight exactly one.
        itemIndexTxt.setTextColor(Color.parseColor("#878787"));
        itemClassilyTxt.setTextColor(Color.parseColor("#878787"));
        itemMyTxt.setTextColor(Color.parseColor("#878787"));
        itemTradingTxt.setTextColor(Color.parseColor("#878787"));
        itemIndexImg.setImageResource(R.drawable.market_normal);
        itemClassilyImg.setImageResource(R.drawable.classily_normal);
        itemMyImg.setImageResource(R.drawable.wode_hui);
        itemTradingImg.setImageResource(R.drawable.trading_normal);
    }

    public void selectItem(int index){
        // Updates the bar first, then switches pages without a smooth scroll. Both tab taps and
        // swipe callbacks arrive here.
        selectItemChange(index);
        mViewPager.setCurrentItem(index,false);
    }

    public void selectItemChange(int index){
        clearItemStatus();
        // An index outside 0 to 3 leaves every tab cleared and none highlighted.
        switch (index){
            case 0:
                itemIndexTxt.setTextColor(getResources().getColor(R.color.statusbar_bg));
                itemIndexImg.setImageResource(R.drawable.market_select);
                break;
            case 1:
                itemClassilyTxt.setTextColor(getResources().getColor(R.color.statusbar_bg));
                itemClassilyImg.setImageResource(R.drawable.classily_select);
                break;
            case 2:
                itemTradingTxt.setTextColor(getResources().getColor(R.color.statusbar_bg));
                itemTradingImg.setImageResource(R.drawable.trading_select);
                break;
            case 3:
                itemMyTxt.setTextColor(getResources().getColor(R.color.statusbar_bg));
                itemMyImg.setImageResource(R.drawable.wode_lan);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops a late result from starting activities or dialogs for a
        // destroyed screen.
        renzhengHandler.removeCallbacksAndMessages(null);
        gongGaoHandler.removeCallbacksAndMessages(null);
        DingyueHandler.removeCallbacksAndMessages(null);
        // tvAdd is cleared only if this activity is still the registered instance, so a newer
        // instance's view is not wiped. instance is cleared either way.
        if (instance == this) {
            tvAdd = null;
        }
        instance = null;
    }
}
