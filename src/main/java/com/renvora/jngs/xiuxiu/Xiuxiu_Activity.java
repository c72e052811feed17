/*
 * Shows the detail screen for one 秀秀 item, picked by the id passed in the start intent. Its data
 * loads as a chain of async requests: details, then the reply page, then the likes, then the
 * participants, with each handler starting the next request. Because of this chain, any reply
 * reload (pull-to-refresh, next page, broadcast, or after posting) also reloads the likes and the
 * participants. A one-second countdown to the end time sets isend, which blocks invites and
 * switches the participant list into winner mode. The reply target in huifugei is shared by the
 * item-click toggle, comment posting and the IM notice sent after a successful reply.
 */
package com.renvora.jngs.xiuxiu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.gerenziliao.DownLoadPic_gerentouxiang;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView_two;
import com.renvora.plat.view.ScrolllistView;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.gerenzhuye.AbstractCwdt_Activity_toolbar;
import com.renvora.sdny.shangquanhuodong.singlexiuxiudata;
import com.renvora.sdny.shoudaohuifu.singleHuodonghuifudata;
import com.renvora.sdnysqclient.R;
import com.pririvex.ronglianchatapp.IMChattingHelper;
import com.pririvex.ronglianchatapp.singlerongliandata;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Extends the toolbar base activity; right_btn, strCurrentPage, SetAppTitle and the
 * progress-dialog helpers are inherited, not declared here.
 */
public class Xiuxiu_Activity extends AbstractCwdt_Activity_toolbar {
    /**
     * Static and public, so it outlives this instance; it is true only when the last participant
     * load reported arg2 of 100.
     */
    public static boolean iscanyu;
    /**
     * Backs huifudapter; the list is cleared and refilled in place, so the adapter keeps seeing
     * the same instance.
     */
    private ArrayList<singlexiuxiuhuifudata> huifudata = new ArrayList<singlexiuxiuhuifudata>();
    /**
     * Backs canyuadapter and is likewise mutated in place; it may end with a placeholder entry
     * whose xx_iscanyu is "0".
     */
    private ArrayList<singlexiuxiucanyudata> canyudata = new ArrayList<singlexiuxiucanyudata>();
    private PullToRefreshListView_two xiuxiu_list;
    private ScrolllistView xiuxiucanyu_listview;
    /**
     * When true, the next reply load clears huifudata before appending; when false, the new page
     * is appended.
     */
    private boolean isRefresh = false;
    /**
     * Replaced by the first element of the detail response; chuangjianxiuxiuxiangqing and the
     * participant handler read its end time, type and max_post.
     */
    private singlexiuxiudata xiuxiuxiangqing = new singlexiuxiudata();
    /**
     * Current reply target; an empty to_userid means a plain comment. It is set by an item tap or
     * by huodongdata, and read when posting.
     */
    private singlexiuxiuhuifudata huifugei = new singlexiuxiuhuifudata();
    private View headerview;
    private xiuxiuhuifu_Adatpter huifudapter;
    private EditText pinglun_edit;
    private TextView fasong_text;
    private RelativeLayout beijing_r, topimg_r;
    private ImageView touxiang_img, huanguan_img;
    private TextView xingming_text, biaoqian_text, jiage_text, huozan_text;
    private TextView daojishi_text;
    private TextView yicanyu_text;
    private LinearLayout huosheng_l,biaoqian_l;
    /**
     * Must match the server's xx_endtime text; a parse failure makes the item count as ended.
     */
    private SimpleDateFormat timeformat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    /**
     * Participant ids the current user has liked; the same map instance is handed to canyuadapter,
     * so it is cleared rather than replaced.
     */
    private HashMap<String, String> dianzanhash = new HashMap<String, String>();
    private int yicanyu = 0;
    private boolean isend = false;
    /**
     * Milliseconds left until the end time; the countdown runnable lowers it by 1000 on each tick.
     */
    private long shengyushijian;
    private LinearLayout daojishi_l;
    private xiuxiu_canyu_Adapter canyuadapter;

    /**
     * Optional reply record from the intent; when set, it preselects the reply target once the
     * details arrive.
     */
    private singleHuodonghuifudata huodongdata = new singleHuodonghuifudata();
    /**
     * Winner entry; it is filled only when an ended participant load returns at least one row, and
     * it is kept across later loads.
     */
    private singlexiuxiucanyudata huoshengdata = new singlexiuxiucanyudata();
    private RelativeLayout loading_r;

    /**
     * Stays empty when the intent carries no extras, which skips every load.
     */
    private String xiuxiuid = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiuxiu_main_acitivity);
        PrepareComponents();
        // Registered before any load, so a refresh broadcast can arrive while the chain is still
        // running.
        registerBoradcastReceiver();
        SetAppTitle("秀秀");

        // The mere presence of a "type" extra selects the path that also reads a reply record; the
        // value itself is never checked.
        if (getIntent().getStringExtra("type")!=null)
        {
            huodongdata =(singleHuodonghuifudata)getIntent().getExtras().get("huodongtata");
            xiuxiuid = ((singlexiuxiudata)getIntent().getExtras().get("xiuxiudata")).id;
        }   else if (getIntent().getExtras()!=null)
        {
            xiuxiuid= ((singlexiuxiudata)getIntent().getExtras().get("xiuxiudata")).id;
        }

        // The loading overlay is looked up only on this path; it is hidden by closeloadingImg at
        // the end of the participant load.
        if(!xiuxiuid.equals("")){
            loading_r=(RelativeLayout) findViewById(R.id.loading_r);
            loading_r.setVisibility(View.VISIBLE);
            getxiuxiuxiangqing();
        }else{
            Tools.ShowToast("秀秀信息获取失败，请返回重试！");
        }

    }

    /************************ 注册广播 *********************/
    public  void  registerBoradcastReceiver(){
        // Listens for one action that requests a reply reload from page 1.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_SHUAXINXIUXIU");
        ReceiverUtils.registerReceiverCompat(this, BoradcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("BROADCAST_SHUAXINXIUXIU"))
            {
                // Same reset as pull-to-refresh: clear and reload the first page, which in turn
                // reloads the likes and the participants.
                isRefresh = true;
                strCurrentPage = "1";
                huoquxiuxiuhuifu();
            }
        }
    };

    @Override
    public void onDestroy() {
        // The countdown runnable reposts itself every second without end, so removing it here is
        // the only thing that stops it.
        unregisterReceiver(BoradcastReceiver);
        daojishihandler.removeCallbacks(daojishirunnable);
        super.onDestroy();
    }


    /**
     * Builds the header and list once the details are known; it must run before any handler
     * touches the header views or the adapters.
     */
    private void chuangjianxiuxiuxiangqing() {
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("邀请");
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isend is read at click time, so an end reached by the countdown also blocks
                // invites.
                if (isend)
                {
                    Tools.ShowToast("活动已结束！");
                }  else
                {
                    Intent yaoqing_intent = new Intent(Xiuxiu_Activity.this, Xiuxiu_yaoqing_Activity.class);
                    Bundle bundlexq = new Bundle();
                    bundlexq.putSerializable("xiuxiudata", xiuxiuxiangqing);
                    yaoqing_intent.putExtras(bundlexq);
                    startActivity(yaoqing_intent);
                }
            }
        });
        pinglun_edit = (EditText) findViewById(R.id.pinglun_edit);
        fasong_text = (TextView) findViewById(R.id.fasong_text);
        fasong_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A poster must be logged in, and empty input is ignored silently.
                if(Const.gz_userinfo.id.equals("")){
                    Tools.ShowToast("请登录后使用！");
                }else{
                    if (!TextUtils.isEmpty(pinglun_edit.getText()))
                    {
                        huifuxiuxiu();
                    }
                }

            }
        });

        // The header is added to the pull-to-refresh list, so the details and the participant list
        // scroll together with the replies.
        headerview = LayoutInflater.from(Xiuxiu_Activity.this).inflate(R.layout.xiuxiuxiangqing_heardview, null);
        headerview.setId(Const.TOPVIEWID);
        huosheng_l = (LinearLayout) headerview.findViewById(R.id.huosheng_l);
        biaoqian_l= (LinearLayout) headerview.findViewById(R.id.biaoqian_l);
        huanguan_img = (ImageView) headerview.findViewById(R.id.huanguan_img);
        touxiang_img = (ImageView) headerview.findViewById(R.id.touxiang_img);
        xingming_text = (TextView) headerview.findViewById(R.id.xingming_text);
        biaoqian_text = (TextView) headerview.findViewById(R.id.biaoqian_text);
        jiage_text = (TextView) headerview.findViewById(R.id.jiage_text);
        huozan_text = (TextView) headerview.findViewById(R.id.huozan_text);
        daojishi_text = (TextView) headerview.findViewById(R.id.daojishi_text);
        yicanyu_text = (TextView) headerview.findViewById(R.id.yicanyu_text);
        daojishi_l = (LinearLayout) headerview.findViewById(R.id.daojishi_l);
        // The background container comes from the activity layout, while the top image container
        // sits in the header.
        beijing_r = (RelativeLayout) findViewById(R.id.beijing_r);
        topimg_r = (RelativeLayout) headerview.findViewById(R.id.topimg_r);
        if (!xiuxiuxiangqing.xx_background_pic.equals(""))
        {
            String fullURL = "https://files.example/" + xiuxiuxiangqing.xx_background_pic;
            new DownLoadPic_xiuxiubeijing(this,fullURL,null,beijing_r).execute();
        }
        if (!xiuxiuxiangqing.xx_top_pic.equals(""))
        {
            String fullURL = "https://files.example/" + xiuxiuxiangqing.xx_top_pic;
            new DownLoadPic_xiuxiutopimg(this,fullURL,null,topimg_r).execute();
        }
        Date now = new Date();
        long endtime = 0, nowtime = 0;
        // nowtime is assigned only after a successful parse, so a parse failure leaves both values
        // at 0. The remaining time is then 0, and the item is treated as ended.
        try {
            endtime = timeformat.parse(xiuxiuxiangqing.xx_endtime).getTime();
            nowtime = now.getTime();
        } catch (ParseException e) {
            PrintUtils.printStackTrace(e);
        }
        // For example, an end time 600000 ms ahead shows "10:0", and the first tick shows "9:59".
        shengyushijian = endtime - nowtime;
        if (shengyushijian > 0)
        {
            daojishi_text.setText(formatTime(shengyushijian));
            daojishihandler.postDelayed(daojishirunnable, 1000);
        }else
        {
            daojishi_text.setText("活动已结束");
            isend = true;
            // When already ended, participants are requested here directly, as well as again at
            // the end of the load chain.
            huoquxiuxiucanyu();
        }
        xiuxiucanyu_listview = (ScrolllistView) headerview.findViewById(R.id.xiuxiucanyu_list);
        canyuadapter = new xiuxiu_canyu_Adapter(this,canyudata,xiuxiuxiangqing,dianzanhash);
        // Copied once at this point; a later change of isend by the countdown is not passed to the
        // adapter.
        canyuadapter.isend = isend;
        xiuxiucanyu_listview.setAdapter(canyuadapter);

        xiuxiu_list = (PullToRefreshListView_two) findViewById(R.id.xiuxiu_listview);
        xiuxiu_list.addHeaderView(headerview);
        huifudapter = new xiuxiuhuifu_Adatpter(this,huifudata);
        xiuxiu_list.setAdapter(huifudapter);
        // Reports the still-empty reply list to the pull-to-refresh view before the first page
        // arrives.
        xiuxiu_list.dataComplate(huifudata.size(),0);
        xiuxiu_list.setSelection(0);
        // Loads the page number that the list asks for, appending it to the current replies;
        // returning false leaves the list to wait for dataComplate.
        xiuxiu_list.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int currentFisrtItem, int currentPage, int currentCount, int totleCount) {
                isRefresh = false;
                strCurrentPage = String.valueOf(currentPage);
                huoquxiuxiuhuifu();
                return false;
            }
        });
        xiuxiu_list.setOnRefreshListener(new PullToRefreshListView_two.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                huoquxiuxiuhuifu();
            }
        });
        xiuxiu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singlexiuxiuhuifudata xiuxiuhuifudata = (singlexiuxiuhuifudata)view.getTag();
                // Taps on the header (details and participants) are ignored.
                if(xiuxiu_list.isHeaderOrFooter(view))
                    return;
                // Tapping one's own reply does nothing. For another user's reply, a tap toggles:
                // if a target is already set, it is cleared, even when a different reply was
                // tapped.
                if (!xiuxiuhuifudata.userid.equals(Const.gz_userinfo.id))
                {
                    if (!huifugei.to_userid.equals("")) {
                        pinglun_edit.setHint("此处写评论");
                        huifugei=new singlexiuxiuhuifudata();
                    }else
                    {
                        // The tapped list element itself becomes the target, so the to_* fields
                        // are written into that element of huifudata.
                        huifugei=xiuxiuhuifudata;
                        huifugei.to_userid = xiuxiuhuifudata.userid;
                        huifugei.to_username = xiuxiuhuifudata.usr_nicheng_hf;
                        huifugei.to_userphone = xiuxiuhuifudata.usr_account_hf;
                        pinglun_edit.setHint("回复" + xiuxiuhuifudata.usr_nicheng_hf);
                    }
                }


            }
        });

    }

    private void huifuxiuxiu() {
        showProgressDialog("","回复中...");
        setxiuxiuhuifudatas setxiuxiuhuifudatas = new setxiuxiuhuifudatas();
        setxiuxiuhuifudatas.dataHandler = SetuifuHandler;
        setxiuxiuhuifudatas.parent_id = xiuxiuid;
        // The reply goes to this item as parent; to_userid stays empty for a top-level comment.
        setxiuxiuhuifudatas.ctype = "2";
        setxiuxiuhuifudatas.content = pinglun_edit.getText().toString();
        setxiuxiuhuifudatas.to_userid = huifugei.to_userid;
        setxiuxiuhuifudatas.currentPage = strCurrentPage;
        setxiuxiuhuifudatas.RunDataAsync();
    }

    /**
     * First step of the load chain; XiuxiuxiangqingHandler continues it.
     */
    private void getxiuxiuxiangqing() {
        get_xiuxiuxiangqingdata get_xiuxiuxiangqingdata=new get_xiuxiuxiangqingdata();
        get_xiuxiuxiangqingdata.dataHandler = XiuxiuxiangqingHandler;
        get_xiuxiuxiangqingdata.id=xiuxiuid;
        get_xiuxiuxiangqingdata.RunDataAsync();

    }

    /**
     * Third step; GetdianzanHandler starts the participant load whether or not this one succeeds.
     */
    private void getxiuxiudianzan() {
        getxiuxiudianzandatas getxiuxiudianzandatas = new getxiuxiudianzandatas();
        getxiuxiudianzandatas.dataHandler = GetdianzanHandler;
        getxiuxiudianzandatas.xxid = xiuxiuid;
        getxiuxiudianzandatas.RunDataAsync();
    }

    /**
     * Second step; it uses strCurrentPage, and HuifuHandler reads isRefresh to decide between
     * replacing and appending.
     */
    private void huoquxiuxiuhuifu() {
        getxiuxiuhuifudatas getxiuxiuhuifudatas = new getxiuxiuhuifudatas();
        getxiuxiuhuifudatas.dataHandler = HuifuHandler;
        getxiuxiuhuifudatas.xxid = xiuxiuid;
        getxiuxiuhuifudatas.currentPage = strCurrentPage;
        getxiuxiuhuifudatas.RunDataAsync();
    }

    /**
     * Last step; canyuHandler fills the participant list and hides the loading overlay.
     */
    private void huoquxiuxiucanyu() {
        getxiuxiucanyudatas getxiuxiucanyudatas = new getxiuxiucanyudatas();
        getxiuxiucanyudatas.dataHandler = canyuHandler;
        getxiuxiucanyudatas.pid = xiuxiuid;
        getxiuxiucanyudatas.RunDataAsync();
    }

    Handler daojishihandler=new Handler();

    /**
     * Ticks once a second. After reaching zero it keeps reposting but only rewrites the ended
     * text; removal happens in onDestroy.
     */
    Runnable daojishirunnable=new Runnable()
    {

        @Override
        public void run() {
            shengyushijian = shengyushijian - 1000;
            if (shengyushijian > 0)
            {
                daojishi_text.setText(formatTime(shengyushijian));
            }else{
                daojishi_text.setText("活动已结束,刷新查看获胜详情！");
                isend = true;
            }

            daojishihandler.postDelayed(this, 1000);
        }
    };

    private Handler canyuHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            singlexiuxiucanyudata canyudatazwf;
            ArrayList<singlexiuxiucanyudata> xiuxiucanyuditemget = new ArrayList<singlexiuxiucanyudata>();
            // arg1 of 0 means success, here and in the other handlers.
            if (msg.arg1 == 0)
            {
                canyudata.clear();
                // Placeholder row appended while places are still free; max_post is read as a
                // count, with an empty value taken as 0.
                canyudatazwf = new singlexiuxiucanyudata();
                canyudatazwf.xx_iscanyu = "0";
                xiuxiucanyuditemget = (ArrayList<singlexiuxiucanyudata>)msg.obj;
                if (xiuxiuxiangqing.xx_max_post.equals(""))
                {
                    xiuxiuxiangqing.xx_max_post = "0";
                }
                yicanyu = xiuxiucanyuditemget.size();
                yicanyu_text.setText("已参与：" + yicanyu +"人");
                if (!isend)
                {
                    huosheng_l.setVisibility(View.GONE);
                    huanguan_img.setVisibility(View.GONE);
                    int max_post = Integer.parseInt(xiuxiuxiangqing.xx_max_post);
                    // With max_post 5 and 3 rows, the list shows 3 rows plus the placeholder. With
                    // max_post 0 and 2 rows, no placeholder is added, because 2 < 0 is false.
                    if (xiuxiucanyuditemget.size() == 0)
                    {
                        canyudata.add(canyudatazwf);
                    }else if (xiuxiucanyuditemget.size() < max_post)
                    {
                        canyudata.addAll(xiuxiucanyuditemget);
                        canyudata.add(canyudatazwf);
                    }else
                    {
                        canyudata.addAll(xiuxiucanyuditemget);
                    }
                }else
                {
                    // After the end, all rows are shown without a placeholder, and the first row
                    // is taken as the winner.
                    daojishi_text.setText("活动已结束");
                    if(xiuxiucanyuditemget.size()>0){
                        huoshengdata = xiuxiucanyuditemget.get(0);
                    }

                    canyudata.addAll(xiuxiucanyuditemget);
                }
                canyuadapter.notifyDataSetChanged();
                iscanyu = msg.arg2 == 100;
                // The winner block shows as soon as huoshengdata has an id; since it is not reset,
                // a winner from an earlier load stays shown.
                if(!huoshengdata.id.equals("")) {
                    huosheng_l.setVisibility(View.VISIBLE);
                    huanguan_img.setVisibility(View.VISIBLE);
                    if (huoshengdata.xx_rep_dzcount.equals(""))
                        huoshengdata.xx_rep_dzcount = "0";
                    huozan_text.setText("获赞:" + huoshengdata.xx_rep_dzcount);
                    xingming_text.setText(huoshengdata.usr_nicheng);
                    if (!huoshengdata.usertags.equals("")) {
                        biaoqian_l.setVisibility(View.VISIBLE);
                        biaoqian_text.setText(huoshengdata.usertags);
                    }else{
                        biaoqian_l.setVisibility(View.GONE);
                    }
                    // An xx_type of "0" shows the winner's amount; any other type shows the
                    // winner's content.
                    if (xiuxiuxiangqing.xx_type.equals("0")) {

                        jiage_text.setText("金额:" + huoshengdata.xx_rep_money );
                    } else {

                        jiage_text.setText("内容:" + huoshengdata.xx_rep_content);
                    }

                    if (!huoshengdata.normal_img.equals("")) {
                        String fullURL = "https://files.example/" + huoshengdata.normal_img;
                        new DownLoadPic_gerentouxiang(Xiuxiu_Activity.this, fullURL, touxiang_img).execute();
                    }else
                    {
                        Drawable touxaing = getResources().getDrawable(R.drawable.touxiang_gerenziliao_xiao);
                        touxiang_img.setBackgroundDrawable(touxaing);
                    }

                }
            } else
            {
                Tools.ShowToast("参与信息获取失败，请返回重试！");
            }
            // Runs on both success and failure, so the overlay fades out either way.
            closeloadingImg();
        }
    };

    private Handler GetdianzanHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            ArrayList<singlexiuxiudianzandata> xiuxiudianzanget = new ArrayList<singlexiuxiudianzandata>();
            if (msg.arg1 == 0)
            {
                xiuxiudianzanget = (ArrayList<singlexiuxiudianzandata>)msg.obj;
                dianzanhash.clear();
                for (int i = 0;i < xiuxiudianzanget.size();i++)
                {
                    // Only the participant ids are kept, as keys; the values are always empty
                    // strings. The map is cleared before each successful load, so it holds only
                    // the likes from the latest load.
                    if (!dianzanhash.containsKey(xiuxiudianzanget.get(i).xx_cyid))
                    {
                        dianzanhash.put(xiuxiudianzanget.get(i).xx_cyid,"");
                    }
                }
            } else
            {
                Tools.ShowToast("点赞记录获取失败，请返回重试！");
            }
            // Called whatever the result, so the participants always load after the likes.
            huoquxiuxiucanyu();
        }
    };

    private Handler HuifuHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
            {
                ArrayList<singlexiuxiuhuifudata> xiuxiuhuifuitemget = new ArrayList<singlexiuxiuhuifudata>();
                if (msg.arg1 == 0)
                {
                    // Clearing only on refresh keeps earlier pages when the next page is appended.
                    if(isRefresh)
                    {
                        huifudata.clear();
                    }
                    xiuxiuhuifuitemget = (ArrayList<singlexiuxiuhuifudata>)msg.obj;
                    huifudata.addAll(xiuxiuhuifuitemget);
                } else
                {
                    Tools.ShowToast("获取信息失败，请返回重试！");
                }
                // On failure the list stays empty, so the pull-to-refresh view is told that 0 rows
                // arrived.
                xiuxiu_list.dataComplate(xiuxiuhuifuitemget.size(),0);
                huifudapter.notifyDataSetChanged();
                // Continues the chain, so each reply reload also refreshes the likes and the
                // participants.
                getxiuxiudianzan();
        }
    };

    private Handler XiuxiuxiangqingHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            ArrayList<singlexiuxiudata> xiuxiuxiangqingget = new ArrayList<singlexiuxiudata>();
            if (msg.arg1 == 0)
            {
                xiuxiuxiangqingget = (ArrayList<singlexiuxiudata>)msg.obj;
                if(xiuxiuxiangqingget.size()>0) {
                    // Only the first detail row is used; the header is built from it before the
                    // replies are requested.
                    xiuxiuxiangqing = xiuxiuxiangqingget.get(0);
                    chuangjianxiuxiuxiangqing();
                    // Preselects the sender of the incoming reply as the target and focuses the
                    // input.
                    if (!huodongdata.usr_nicheng_hf.equals("") && !huodongdata.userid.equals("")) {
                        pinglun_edit.setHint("回复" + huodongdata.usr_nicheng_hf);
                        huifugei.to_userid = huodongdata.userid;
                        huifugei.to_username = huodongdata.usr_nicheng_hf;
                        huifugei.to_userphone = huodongdata.usr_account_hf;
                        Tools.setjiaodian(pinglun_edit);
                    }
                    huoquxiuxiuhuifu();
                }else{
                    // On either failure path the chain stops here, and closeloadingImg is not
                    // reached, so the overlay stays shown.
                    Tools.ShowToast("秀秀详情获取失败，请返回重试!");
                }

            } else
            {
                Tools.ShowToast("秀秀详情获取失败，请返回重试!");
            }
        }
    };

    private Handler SetuifuHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Closed first, so the dialog from huifuxiuxiu goes away on every outcome.
            closeProgressDialog();
            singlefanhuidata fanhuidata;
            if (msg.arg1 == 0)
            {
                fanhuidata = (singlefanhuidata) msg.obj;
                // A positive id from the server confirms the reply; that id is also sent as msg_id
                // in the IM notice.
                if (fanhuidata.id > 0) {
                    // An IM notice is sent only for replies to a user, not for top-level comments.
                    if (!huifugei.to_userid.equals("")) {
                        singlerongliandata rongliandata=new singlerongliandata();
                        rongliandata.command= 103;
                        rongliandata.message= pinglun_edit.getText().toString();
                        rongliandata.to_userphone=huifugei.to_userphone;
                        rongliandata.to_userid=huifugei.to_userid;
                        rongliandata.to_username=huifugei.to_username;
                        rongliandata.from_userid= Const.gz_userinfo.id;
                        rongliandata.from_username= Const.gz_userinfo.usr_nicheng;
                        rongliandata.from_userphone= Const.gz_userinfo.usr_account;
                        rongliandata.msg_id= String.valueOf(fanhuidata.id);
                        // The notice is the JSON form of rongliandata sent as a text message to
                        // the target's phone; pinglun_edit is read here, before it is cleared
                        // below.
                        String dataaa = rongliandata.toJsonObject().toString();
                        ECMessage msg2 = ECMessage.createECMessage(ECMessage.Type.TXT);
                        msg2.setTo(rongliandata.to_userphone);
                        ECTextMessageBody msgBody = new ECTextMessageBody(dataaa);
                        msg2.setBody(msgBody);
                        IMChattingHelper.sendECMessage(msg2);
                    }
                    // Reloads page 1 so the new reply appears; huifugei is kept as it is.
                    isRefresh = true;
                    strCurrentPage = "1";
                    huoquxiuxiuhuifu();
                    pinglun_edit.setText("");
                } else {
                    Tools.ShowToast("回复失败，请重试！");
                }
            } else
            {
                Tools.ShowToast("回复失败，请重试！");
            }
        }

    };

    /**
     * 反转成bitmap
     * @param view
     * @return
     */
    public static Bitmap getBitmapFromView(View view) {
        // 1.清除绘图缓存
        view.destroyDrawingCache();
        // 2.设置宽高
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 3.设置着手位置
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // 4.启用绘图缓存
        view.setDrawingCacheEnabled(true);
        // 5.获取绘图缓存
        Bitmap bmp = view.getDrawingCache(true);
        // The bitmap is the view's own drawing cache, so a later call on the same view starts by
        // destroying it.
        return bmp;
    }

    /**
     * Fades the loading overlay from opaque to clear over 500 ms, then sets it to GONE so it no
     * longer takes part in layout.
     */
    private void closeloadingImg(){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(loading_r, "alpha",1.0f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.play(objectAnimator);
        animatorSet.start();
        // Adding the listener after start still catches the end event, which fires 500 ms later on
        // the main thread.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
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
     * Formats a remaining-time span in milliseconds. Zero parts before the first non-zero part are
     * left out, so the result is not fixed-width. For example, 90061000 ms (1 day, 1 h, 1 min, 1 s) gives "1DAY 1:1:1", 3723000
     * ms gives "1:2:3", 3603000 ms (1 h, 0 min, 3 s) gives "1:0:3", and anything under 1000 ms gives
     * "".
     */
    public static String formatTime(Long ms) {
        // Millisecond sizes of a second, minute, hour and day; a day is 86400000, which fits in an
        // Integer.
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        // Each part is what remains after removing the larger units; 61000 ms gives minute 1 and
        // second 1, so the result is "1:1".
        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        // Only day, hour, minute and second are appended; milliSecond does not appear in the
        // output.
        StringBuffer sb = new StringBuffer();
        if(day > 0) {
            sb.append(day+"DAY ");
        }
        // Once a larger part has been written, smaller parts print even when zero: 86400000 ms
        // gives "1DAY 0:0:0".
        if(hour > 0 || sb.length() > 0) {
            sb.append(hour+":");
        }
        if(minute > 0 || sb.length() > 0) {
            sb.append(minute+":");
        }
        if(second > 0 || sb.length() > 0) {
            sb.append(second);
        }
        return sb.toString();
    }

}
