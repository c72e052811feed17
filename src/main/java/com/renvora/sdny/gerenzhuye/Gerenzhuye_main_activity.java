/*
 * Shows one user's profile page: a header with that user's details and follow and message buttons,
 * above a pull-to-refresh list of the user's posts. onCreate reads the "uid" extra, registers the
 * refresh receiver and requests the user info. userHandler fills the header and then calls
 * getCooperationData, whose reply PolicyTypeDataHandler either replaces or extends the rows before
 * fading out the loading overlay. The fields strCurrentPage and isRefresh must be set before each
 * post request, because the reply handler reads them. The follow and unfollow handlers update the
 * shared map Const.wodeguanzhu_yh and broadcast BROADCAST_SHUAXINZHUANGTAI, which reloads the
 * whole page.
 */
package com.renvora.sdny.gerenzhuye;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.activity.MyDialog_tishi;
import com.renvora.jngs.activity.single_gz_userinfo_data;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.quanjusousuo.setguanzhuyonghudata;
import com.renvora.jngs.quanjusousuo.setquxiaoguanzhuyonghudata;
import com.renvora.jngs.suoshudongtai.getsuoshudongtaiData;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.YuanView;
import com.renvora.jngs.yonghurenzheng.getuserinfobyiddata;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView_two;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.liuyan.NewLiuyan_main_activity;
import com.renvora.sdny.liuyan.singleliuyandata;
import com.renvora.sdny.shangquandongtai.DongtaiXiangqing_Activity;
import com.renvora.sdny.shangquandongtai.PririVex_dongtai_Adapter;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

public class Gerenzhuye_main_activity extends AbstractCwdtActivity_toolbar {

    /**
     * Full-screen loading overlay, shown in onCreate and hidden only by closeloadingImg after a
     * post page arrives.
     */
    private RelativeLayout loading_r;
    /**
     * Page number sent with the next post request, kept as a string; "1" means first page.
     */
    public String strCurrentPage = "1";
    private View headerview;

    //列表
    private PullToRefreshListView_two Policylist;
    private PririVex_dongtai_Adapter PolicyAdapter;
    private ArrayList<singledongtaidata> arrPolicy;
    //头部View
    private TextView xingming_text,dizhi_text,jianjie_text;
    private TextView dongtaishu_text,guanzhushu_text,fensishu_text;
    private LinearLayout gongneng_l;
    private TextView xingming_top;
    private ImageView xiaotouxiang_img;
    private YuanView yuan_view;
    private RelativeLayout guanzhu_r,siliao_r;
    private TextView guanzhu_text;
    private LinearLayout renzhengbiaoqian_l;
    private TextView renzhengbiaoqian_text;
    private ImageView xingbie_img;

    /**
     * Id of the profile being shown, taken from the "uid" extra and used for user info, posts and
     * follow calls.
     */
    private String yonghu_usr_id = "";
    /**
     * Set just before each post request; when true, the reply handler clears the old rows before
     * adding the new ones.
     */
    private boolean isRefresh ;
    /**
     * Replaced by each user info reply; the message button reads its id, account and nickname.
     */
    private single_gz_userinfo_data yonghudata = new single_gz_userinfo_data();

    //更新本地状态广播
    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloading the user info also reloads the post list, because userHandler calls
            // getCooperationData; it starts again at page 1 and replaces the rows, as a pull does.
            if (intent.getAction().equals("BROADCAST_SHUAXINZHUANGTAI")) {
                isRefresh = true;
                strCurrentPage = "1";
                getuserinfodata();
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gerenzhuye_main_acitivity);

        loading_r = (RelativeLayout)findViewById(R.id.loading_r);
        loading_r.setVisibility(View.VISIBLE);

        // Inflated with no parent because PreparePullListView later adds it to the list as a
        // header row.
        headerview = LayoutInflater.from(this).inflate(R.layout.gerenzhuye_headerview,null);
        headerview.setId(Const.TOPVIEWID);

        xingming_text = (TextView)headerview.findViewById(R.id.xingming_text);
        dizhi_text = (TextView)headerview.findViewById(R.id.dizhi_text);
        jianjie_text = (TextView)headerview.findViewById(R.id.jianjie_text);
        dongtaishu_text = (TextView)headerview.findViewById(R.id.dongtaishu_text);
        guanzhushu_text = (TextView)headerview.findViewById(R.id.guanzhushu_text);
        fensishu_text = (TextView)headerview.findViewById(R.id.fensishu_text);
        gongneng_l = (LinearLayout)headerview.findViewById(R.id.gongneng_l);
        renzhengbiaoqian_l = (LinearLayout)headerview.findViewById(R.id.renzhengbiaoqian_l);
        renzhengbiaoqian_text = (TextView)headerview.findViewById(R.id.renzhengbiaoqian_text);
        xingbie_img = (ImageView)headerview.findViewById(R.id.xingbie_img);
        guanzhu_r = (RelativeLayout)headerview.findViewById(R.id.guanzhu_r);
        yuan_view = (YuanView)headerview.findViewById(R.id.yuan_view);
        yuan_view.setViewSize(40);
        xingming_top = (TextView)headerview.findViewById(R.id.xingming_top);
        xiaotouxiang_img = (ImageView)headerview.findViewById(R.id.xiaotouxiang_img);
        guanzhu_r.setOnClickListener(view->{
            // Follow state comes only from the local map Const.wodeguanzhu_yh. The follow handlers
            // update it, and their refresh broadcast reloads the user info, which redraws the label.
            if(Const.wodeguanzhu_yh.containsKey(yonghu_usr_id)){
                Mydialog_quxiaoguanzhu("确定不再关注此人？","确定","取消",yonghu_usr_id);
            }else{
                guanzhuyonghu(yonghu_usr_id);
            }
        });
        siliao_r = (RelativeLayout)headerview.findViewById(R.id.siliao_r);
        siliao_r.setOnClickListener(view->{
            // An empty id on the logged-in user is treated as not logged in, so no message is
            // started.
            if(Const.gz_userinfo.id.equals("")){
                Tools.ShowToast("请登录后使用！");
                return;
            }
            // Builds the message thread with the profile user as recipient and the logged-in user
            // as sender.
            singleliuyandata singleliuyandata1 = new singleliuyandata();
            singleliuyandata1.to_userid = yonghudata.id;
            singleliuyandata1.to_phone = yonghudata.usr_account;
            singleliuyandata1.to_name = yonghudata.usr_nicheng;
            singleliuyandata1.from_userid = Const.gz_userinfo.id;
            singleliuyandata1.from_name = Const.gz_userinfo.usr_nicheng;
            singleliuyandata1.from_phone = Const.gz_userinfo.usr_account;

            Intent i = new Intent(this, NewLiuyan_main_activity.class);
            Bundle b = new Bundle();
            b.putSerializable("liuyandata", singleliuyandata1);
            i.putExtras(b);
            startActivity(i);
        });

        guanzhu_text = (TextView)headerview.findViewById(R.id.guanzhu_text);
        SetAppTitle("个人主页");

        //接收上个页面传回的值
        if(getIntent().getStringExtra("uid") != null && !getIntent().getStringExtra("uid").equals("") ){
            // A missing or empty "uid" takes the else branch instead, leaving yonghu_usr_id empty.
            yonghu_usr_id = getIntent().getStringExtra("uid");
            if(yonghu_usr_id.equals(Const.gz_userinfo.id)){//本人不显示功能列表
                gongneng_l.setVisibility(View.GONE);
            }else {
                gongneng_l.setVisibility(View.VISIBLE);
            }
        }else{
            // finish() does not stop this method, so the setup below still runs.
            Tools.ShowToast("用户信息获取失败，请返回重试！");
            finish();
        }
        // The receiver is registered before the first load, so a refresh broadcast can arrive
        // while the page is open.
        registerBoradcastReceiver();
        PrepareComponents();
        getuserinfodata();
        PreparePullListView();
    }

    /**
     * Fades the overlay from alpha 1 to 0 over 500 ms, then hides it so it no longer covers the
     * list.
     */
    private void closeloadingImg(){
        //渐变消失
        ObjectAnimator animator = ObjectAnimator.ofFloat(loading_r, "alpha",1f,0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(500);          //设置渐变时间
        animSet.play(animator);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                // Setting GONE at the end takes the faded overlay out of layout.
                loading_r.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationCancel(Animator animator) {

            }
            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }
    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        IntentFilter mCountFilter = new IntentFilter();
        mCountFilter.addAction("BROADCAST_SHUAXINZHUANGTAI");      //刷新状态
        ReceiverUtils.registerReceiverCompat(this, BoradcastReceiver, mCountFilter);
    }

    @Override
    protected void onDestroy(){
        // Pairs with registerBoradcastReceiver in onCreate.
        unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }
    /**
     * 关注某个用户
     */
    protected void guanzhuyonghu(String gzuserid) {
        // The progress dialog opened here is closed by guanzhuHandler whatever the outcome.
        showProgressDialog("","关注中...");
        setguanzhuyonghudata getcaipinlistData = new setguanzhuyonghudata();
        getcaipinlistData.gzuserid = gzuserid;
        getcaipinlistData.dataHandler = guanzhuHandler;
        getcaipinlistData.RunDataAsync();
    }
    /**
     * Handles the follow reply: arg1 0 means the request was parsed, and a negative id in the
     * reply means the server refused it.
     */
    private Handler guanzhuHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            singlefanhuidata recdata = new singlefanhuidata();
            if (msg.arg1 == 0) {

                recdata = (singlefanhuidata) msg.obj;
                // A refusal shows the server's own message and leaves the local follow map
                // unchanged.
                if(recdata.id < 0){
                    Tools.ShowToast(recdata.msg);
                }else {
                    Tools.ShowToast("关注成功！");
                    // The map is keyed by the profile's id, so the follow button's click handler
                    // sees the new state at once.
                    Const.wodeguanzhu_yh.put(yonghu_usr_id, true);
                    Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHUAXINZHUANGTAI");
                }
            }else{
                Tools.ShowToast("操作失败!" + recdata.msg);

            }
        }

    };
    /**
     * 取消关注某个用户
     */
    protected void quxiaoguanzhuyonghu(String gzuserid) {
        showProgressDialog("","取消关注中...");
        setquxiaoguanzhuyonghudata getcaipinlistData = new setquxiaoguanzhuyonghudata();
        getcaipinlistData.gzuserid = gzuserid;
        getcaipinlistData.dataHandler = quxiaoguanzhuHandler;
        getcaipinlistData.RunDataAsync();
    }

    /**
     * Mirrors guanzhuHandler for unfollowing; on success the id is removed from the map instead of
     * added.
     */
    private Handler quxiaoguanzhuHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            singlefanhuidata recdata = new singlefanhuidata();
            if (msg.arg1 == 0) {

                recdata = (singlefanhuidata) msg.obj;
                if(recdata.id < 0){
                    Tools.ShowToast(recdata.msg);
                }else {
                    Tools.ShowToast("已取消关注！");
                    Const.wodeguanzhu_yh.remove(yonghu_usr_id);
                    Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHUAXINZHUANGTAI");
                }

            }else{
                Tools.ShowToast("操作失败!" + recdata.msg);

            }
        }

    };
    /**
     * Asks for confirmation before unfollowing; only the top button sends the request.
     */
    private void Mydialog_quxiaoguanzhu(String oprhint, String optop, String optbutton,String userid){

        MyDialog_tishi ckTishiDialog = new MyDialog_tishi(Gerenzhuye_main_activity.this, oprhint, optop,optbutton, R.style.MyDialog_xingbie,
                new MyDialog_tishi.DialogClickListener() {
                    @Override
                    public void onTopBtnClick(Dialog dialog) {
                        quxiaoguanzhuyonghu(userid);
                        dialog.dismiss();
                    }

                    @Override
                    public void onBottomBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        ckTishiDialog.show();
    }
    /**
     * Requests the profile user's info; the reply goes to userHandler.
     */
    private void getuserinfodata() {
        getuserinfobyiddata getuserdata = new getuserinfobyiddata();
        getuserdata.dataHandler = userHandler;
        getuserdata.user_id = yonghu_usr_id;
        getuserdata.RunDataAsync();
    }
    /**
     * Fills the header from the user info reply and then starts the post list load.
     */
    private Handler userHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.arg1 == 0) {
                yonghudata = (single_gz_userinfo_data) msg.obj;
                // An empty id in the reply skips all header updates, but the posts are still
                // loaded below.
                if (!yonghudata.id.equals("")) {
                    if (!yonghudata.usrheaderslt.equals("")) {
                        // The avatar path from the reply is appended to a fixed host address and
                        // loaded into the small header image.
                        String path =  "https://app.example/" + yonghudata.usrheaderslt;
                        DownLoadPic_mohutouxiang atemp = new DownLoadPic_mohutouxiang(Gerenzhuye_main_activity.this,path,xiaotouxiang_img);
                        atemp.execute();
                    }
                    // The large avatar label shows only the first character of the nickname, e.g.
                    // "abc" gives "a"; an empty nickname leaves it as it was.
                    if(yonghudata.usr_nicheng.length() > 0) {
                        xingming_top.setText(yonghudata.usr_nicheng.substring(0, 1));
                    }
                    xingming_text.setText(yonghudata.usr_nicheng);
                    if(yonghudata.usr_diqu.equals("")){
                        dizhi_text.setText("暂无地址");
                    }else {
                        dizhi_text.setText(yonghudata.usr_diqu);
                    }
                    if(!"".equals(yonghudata.beizhu_shuoming )){
                        jianjie_text.setVisibility(View.VISIBLE);
                        jianjie_text.setText(yonghudata.beizhu_shuoming);
                    }else {
                        jianjie_text.setVisibility(View.GONE);
                    }
                    dongtaishu_text.setText("动态:" + yonghudata.dtcount);
                    guanzhushu_text.setText("关注:" + yonghudata.gzusrcount);
                    fensishu_text.setText("粉丝:" + yonghudata.fanscount);
                    renzhengbiaoqian_l.setVisibility(View.GONE);
                    // Gender "0" shows gerenzhuye_nan, any other non-empty value shows
                    // gerenzhuye_nv, and an empty value keeps the layout's image.
                    if(!yonghudata.usr_xingbie.equals("")){
                        if(yonghudata.usr_xingbie.equals("0")){
                            xingbie_img.setImageResource(R.drawable.gerenzhuye_nan);
                        }else {
                            xingbie_img.setImageResource(R.drawable.gerenzhuye_nv);
                        }
                    }
                    //关注
                    if(Const.wodeguanzhu_yh.containsKey(yonghudata.id)){
                        guanzhu_text.setText("已关注");
                    }else {
                        guanzhu_text.setText("加关注");
                    }

                }
                // Posts are fetched only after user info succeeds, using whatever page and refresh
                // mode were set last.
                getCooperationData();
            } else {
                // On failure no post request is made, so the loading overlay stays visible.
                Tools.ShowToast("个人信息获取失败，请返回重试！");
            }

        }

    };

    /**
     * Builds the post list, its adapter over arrPolicy, the header row and the paging, refresh and
     * click handlers.
     */
    private void PreparePullListView() {

        arrPolicy = new ArrayList<singledongtaidata>();
        Policylist = (PullToRefreshListView_two) this.findViewById(R.id.gerenzhuye_list);
        PolicyAdapter = new PririVex_dongtai_Adapter(this, arrPolicy);

        // The header is added before setAdapter, the order older ListView versions need.
        Policylist.addHeaderView(headerview);
        Policylist.setAdapter(PolicyAdapter);
        Policylist.setOnGetNextPage((listview, CurrentPage, itemCount, PageCount) -> {

            // Paging appends: the list supplies the page number and the old rows are kept.
            isRefresh = false;
            strCurrentPage = String.valueOf(CurrentPage);
            getCooperationData();
            return false;
        });
        Policylist.setOnRefreshListener(() -> {

            // Pull-to-refresh restarts at page 1 and replaces all rows.
            isRefresh = true;
            strCurrentPage = "1";
            getCooperationData();

        });

        // Each row's tag holds its post, which is passed to the detail screen as "dongtaidata".
        Policylist.setOnItemClickListener((parent, view, position, id) -> {

            singledongtaidata tmpdata = new singledongtaidata();

            tmpdata = (singledongtaidata) view.getTag();
            try {
                // Clicks on the header row open nothing.
                if (Policylist.isHeaderOrFooter(view)) return;
                Bundle b = new Bundle();
                Intent i = new Intent(Gerenzhuye_main_activity.this, DongtaiXiangqing_Activity.class);
                b.putSerializable("dongtaidata",tmpdata);
                i.putExtras(b);
                startActivity(i);
            } catch (Exception e) {
            }
        });

    }
    /**
     * Returns the color at the given index when it is within the 8 entries, otherwise a random one
     * from the same list.
     */
    private  String suijicolor(int position ){
        String[] colors = new String[]{"#3bc2d5","#fc855f","#adc882","#ffa127","#f95948","#85d023","#2ab2e2","#fec263"};
        Random rad=new Random();
        String ranscolor = colors[rad.nextInt(8)];
        try {
            // For position 9 this index is out of range, the exception is caught and the random
            // pick stays.
            ranscolor = colors[position];
        }catch (Exception e){

        }
        return ranscolor;

    }
    /**
     * Applies one page of posts: on success it colors and adds the rows, and on both paths it
     * tells the list the page is done and hides the overlay.
     */
    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singledongtaidata> pagedata = new ArrayList<singledongtaidata>();

            if (msg.arg1 == 0) {
                // isRefresh is read here, after the reply, so it must not change between the
                // request and this handler.
                if (isRefresh) {
                    arrPolicy.clear();
                }
                pagedata = (ArrayList<singledongtaidata>) msg.obj;
                // Colors are chosen by index within the page, so in a page of 10, rows 0 to 7 get
                // fixed colors and rows 8 and 9 get random ones.
                for(int i=0;i<pagedata.size();i++){
                    pagedata.get(i).leftviewcolor =  suijicolor(i);
                }
                arrPolicy.addAll(pagedata);
            } else {

                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // Reports how many rows this page brought, or 0 on failure, so the list can finish its
            // loading state.
            Policylist.dataComplate(pagedata.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
            closeloadingImg();
        }
    };

    /**
     * Requests one page of posts by this user; callers must set strCurrentPage and isRefresh
     * first.
     */
    public void getCooperationData() {
        com.renvora.jngs.suoshudongtai.getsuoshudongtaiData getcaipindata = new getsuoshudongtaiData();
        // The two empty filters leave only the user id and page to narrow the result.
        getcaipindata.msg_shangquanid = "";
        getcaipindata.msg_usrid = yonghu_usr_id;
        getcaipindata.msg_type = "";
        getcaipindata.dataHandler = PolicyTypeDataHandler;
        getcaipindata.currentPage = strCurrentPage;
        getcaipindata.RunDataAsync();
    }
}
