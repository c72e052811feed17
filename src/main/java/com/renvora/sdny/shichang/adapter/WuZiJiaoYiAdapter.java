/*
 * Binds a list of WuZiBase trade records to list rows, inflating a fresh jiaoyiwuzi_item layout on
 * each getView call. The record's sp_czxs code ("1" to "4") picks each row's type label, its price
 * text and, for code "4", a session badge that compares the record's times against its
 * server-supplied nowtime. The parentid set at construction and the public ngengduo flag decide
 * whether the complaint link and the bottom record area appear. A Handler turns a message with a
 * positive arg1 into a share URL and opens the share panel through showShare.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.ui.activity.myJingJiaRecordActivity;
import com.renvora.sdny.shichang.utils.TimeHelper;
import com.renvora.sdnysqclient.R;
import com.renvora.uitl.TextUtil;
import com.renvora.workflow.WorkFlowWebActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class WuZiJiaoYiAdapter extends CustomListViewAdatpter {
    private final String TAG = this.getClass().getSimpleName();
    private ArrayList<WuZiBase> wuzidatas;
    private int mResource ;
    /**
     * Public flag read in getView. While it is 0, the bottom record layout is shown or hidden
     * depending on whether the record has an abolish reason.
     */
    public  int ngengduo=0;
    /**
     * Chooses the complaint link. 0, the default from the two-argument constructor, hides it. 1 or
     * 2 show it and pass the value on as a query parameter. Any other value hides it.
     */
    private int parentid = 0;
    public WuZiJiaoYiAdapter(Context context, ArrayList<WuZiBase> datas){
        super(context);
        this.context = context;
        this.wuzidatas=datas;
    }

    public WuZiJiaoYiAdapter(Context context, ArrayList<WuZiBase> datas,int parentid){
        super(context);
        this.context = context;
        this.wuzidatas=datas;
        this.parentid=parentid;
    }

    @Override
    public int getCount() {
        return this.wuzidatas.size();
    }

    @Override
    public Object getItem(int position) {
        return this.wuzidatas.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WuZiBase data = this.wuzidatas.get(position);
        // Every call inflates a new row, so each row starts from the layout's default visibilities
        // and nothing carries over between positions.
        convertView = inflater.inflate(R.layout.jiaoyiwuzi_item,null);
        ImageView headimg=convertView.findViewById(R.id.item_market_search_detail_headimg);
        TextView title=convertView.findViewById(R.id.title_text);
        TextView leixing=convertView.findViewById(R.id.leixing_text);
        TextView type=convertView.findViewById(R.id.type_text);
        TextView price=convertView.findViewById(R.id.price_text);
        TextView type2=convertView.findViewById(R.id.jiaoyi_type_text);
        TextView kanhuo=convertView.findViewById(R.id.kanhuo_text);
        TextView shijian=convertView.findViewById(R.id.shijian_text);
        TextView changciliupai=convertView.findViewById(R.id.changciliupai_text);
        TextView changcibianhao=convertView.findViewById(R.id.changcibianhao_text);
        View geren_jingjialayout = convertView.findViewById(R.id.geren_jingjiajilu);
        TextView tousu_text = convertView.findViewById(R.id.tv_jiaoyi_tousu);
        if(parentid != 0){
            tousu_text.setVisibility(View.VISIBLE);
            if(parentid == 1 || parentid == 2){
                tousu_text.setVisibility(View.VISIBLE);
                tousu_text.setText("我要投诉 >>");
                // The click opens the web activity with a URL that carries this record's ccid and
                // the adapter's parentid.
                tousu_text.setOnClickListener(v -> {
                    Intent intent=new Intent(context, WorkFlowWebActivity.class);
                    intent.putExtra("url","https://app.example/wechatdata/#/pages/changci/TouSu?ccid="+data.ccid+"&parentid="+parentid);
                    context.startActivity(intent);
                });
            }else{
                tousu_text.setVisibility(View.GONE);
            }
        }else{
            tousu_text.setVisibility(View.GONE);
        }
        TextView geren_jilu = convertView.findViewById(R.id.benren_jingjia_jilu);
        TextView leixing_null = convertView.findViewById(R.id.leixing_text_null);
        // A non-empty abolish reason is shown after a prefix. While ngengduo is 0, the bottom area
        // is then shown but its personal-record link is hidden.
        if(TextUtils.isEmpty(data.abolish_reason)){
            leixing_null.setText("");
            //如果不是个人竞价记录过来的  就隐藏底部这层布局
            if(ngengduo == 0){
                geren_jingjialayout.setVisibility(View.GONE);
            }

        }else{
            leixing_null.setText("流拍原因："+data.abolish_reason);
            if(ngengduo == 0){
                geren_jingjialayout.setVisibility(View.VISIBLE);
                geren_jilu.setVisibility(View.GONE);
            }
        }
        // The whole record is passed as the "data" extra, which putExtra only accepts because
        // WuZiBase is Serializable or Parcelable.
        geren_jilu.setOnClickListener(v -> {
            Intent intent = new Intent(context, myJingJiaRecordActivity.class);
            intent.putExtra("data",data);
            context.startActivity(intent);
        });
        if(data.imgurls!=null){
            try {
                // Only the first comma-separated entry of imgurls is loaded, appended to a fixed
                // host. For example, "a.jpg,b.jpg" loads host + "a.jpg". Disk caching is off, and
                // a failed load shows the no-image drawable.
                Glide.with(context).load("https://app.example/" + data.imgurls.split(",")[0]).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.noimg_datu).into(headimg);
            }catch (Exception e){
                // If building the request throws, the placeholder drawable is loaded instead.
                Glide.with(context).load(R.drawable.noimg_datu).into(headimg);
            }
        }else {
            headimg.setImageResource(R.drawable.noimg_datu);
        }
        title.setText(data.sp_mc);
        //如果为竞价成交  显示成交价
        if("4".equals(data.sp_czxs)){
            changcibianhao.setText("场次编号:"+data.sp_ccbt);
            if(TextUtils.isEmpty(data.sp_jyje)){
                price.setText("起拍价: ¥"+data.jmzdj);
            }else{
                price.setText("¥"+data.sp_jyje+"(起拍价: ¥"+data.jmzdj+")");
            }
        }
        else{
            // Every code other than "4" labels sp_ccbt as an item number and shows jmzdj alone as
            // the price.
            changcibianhao.setText("物资编号:"+data.sp_ccbt);
            price.setText("¥"+data.jmzdj);
        }

        shijian.setText(data.ct);
        //出售类型
        if(!TextUtils.isEmpty(data.sp_czxs)){
            if("1".equals(data.sp_czxs)){
                leixing.setText("调剂");
            }else if("2".equals(data.sp_czxs)){
                leixing.setText("租赁");
            }
            else if("3".equals(data.sp_czxs)){
                leixing.setText("售卖");
                // For code "3", a positive dingxiang_uid replaces the price with
                // dingxiang_statusname when both status fields are set, and with a pending label
                // otherwise. A uid of "0", or one that Integer.parseInt rejects, leaves the ¥jmzdj
                // price in place, because the exception is swallowed.
                try{
                    if(!TextUtil.isEmpty(data.dingxiang_uid)
                            && Integer.parseInt(data.dingxiang_uid)>0
                    ){
                        if(!TextUtil.isEmpty(data.dingxiang_statusname)
                                && !TextUtil.isEmpty(data.dingxiang_status)){
                            price.setVisibility(View.VISIBLE);
                            price.setText(data.dingxiang_statusname);
                        }
                        else{
                            price.setVisibility(View.VISIBLE);
                            price.setText("待定向认购");
                        }
                    }
                }
                catch (Exception ignored){}
            }
            else if("4".equals(data.sp_czxs)){
                leixing.setText("竞价");
                // For bidding records, isabolish "1" shows the abolished badge; any other value
                // hides it.
                if(!TextUtils.isEmpty(data.isabolish) && "1".equals(data.isabolish)) {
                    changciliupai.setVisibility(View.VISIBLE);
                }else {
                    changciliupai.setVisibility(View.GONE);
                }
            }
            else{
                leixing.setText("暂无");
            }
        }
        //竞价成交
        if("4".equals(data.sp_czxs)){

            type2.setVisibility(View.VISIBLE);
            // The order of checks matters. A positive span from sp_cckssj to nowtime yields the
            // upcoming label first. Only otherwise is the end time checked, using sp_delaytime
            // when it is set and sp_ccjssj when it is not: a positive span gives the running label
            // and anything else gives the ended label.
            if (TimeHelper.getSecondsTimeSpanByNow(TimeHelper.getDate(data.sp_cckssj), TimeHelper.getDate(data.nowtime)) > 0) {
                type2.setText("即将开场");
            }
            else if(
                    (
                    TimeHelper.getSecondsTimeSpanByNow(TimeHelper.getDate(TextUtils.isEmpty(data.sp_delaytime) ? data.sp_ccjssj : data.sp_delaytime), TimeHelper.getDate(data.nowtime))
                                > 0
                    )
            ){
                type2.setText("正在开场");
                LogUtil.i(TAG, "getView: 开始时间:" + data.nowtime);
                LogUtil.i(TAG, "getView: 结束时间" + (TextUtils.isEmpty(data.sp_delaytime) ? data.sp_ccjssj : data.sp_delaytime));
            }
            else {
                type2.setText("场次结束");
            }
        }else{
            type2.setVisibility(View.GONE);
        }
        // The tag keeps the record on the row so code holding the view can read it back.
        convertView.setTag(data);
        return convertView;
    }

    //设置日期格式
    private String formatDate(String date) {
        // Parses a slash-separated date-time and returns only its year/month/day part. An
        // unparseable string is logged and yields null.
        SimpleDateFormat com = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        try {
            return format.format(com.parse(date));
        } catch (ParseException e) {
            PrintUtils.printStackTrace(e);
        }
        return null;
    }

    /**
     * Built with only a callback, this Handler runs on the Looper of the thread that constructs
     * the adapter. A positive arg1 means obj holds a path, which is appended to the fixed host and
     * shared; otherwise a network-error toast is shown. Any exception, such as a non-String obj,
     * is swallowed, and returning false leaves the message unconsumed.
     */
    private Handler GongGaohandler = new Handler(msg->{
        try {
            if (msg.arg1 > 0) {
                String url= "https://app.example" + (String) msg.obj;
                showShare(url);
            } else {
                Tools.ShowToast("数据错误,检查网络后重试!");
            }
        }catch (Exception e){

        }
        return false;
    });

    private void showShare(String url) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("示例");
        oks.setTitleUrl(url);
        oks.setSiteUrl(url);
        oks.setComment("");
        // The site name is read from an app_name string resource in another module's R class.
        oks.setSite(StringUtils.getString(com.baidu.ocr.ui.R.string.app_name));
        oks.setText("分享");
        oks.setUrl(url);
        // For the SMS platform only, the share text is replaced and the image path is set to
        // empty.
        oks.setShareContentCustomizeCallback((platform, paramsToShare) -> {
            if (platform.getName().equals(ShortMessage.NAME)) {
                paramsToShare.setText("分享");
                paramsToShare.setImagePath("");
            }
        });
        oks.show(context);
    }
}
