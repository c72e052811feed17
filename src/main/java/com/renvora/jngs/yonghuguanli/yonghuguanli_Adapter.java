/*
 * Shows a list of users as rows that scroll sideways to reveal a mute toggle button and a
 * tag-change button, and sends mute changes to the server. getView reuses a view cached per
 * position, fills in the name, region, follow date, avatar and certification tag, and attaches
 * touch handling that snaps the row open or shut. A mute click copies the row's ids and the target
 * state into shared adapter fields and opens a confirm dialog. On confirm, getisjinyan sends
 * whatever those fields hold at that moment, and jiaruDataHandler shows the result and broadcasts
 * a list refresh. The fields view and isClose are shared by all rows, so touching any row first
 * scrolls the last released row shut.
 */
package com.renvora.jngs.yonghuguanli;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.renzhengbiaoqian.Renzhengbiaoqian_main_Activity;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.myfensi.DownLoadPic_fensitouxiang;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class yonghuguanli_Adapter extends CustomListViewAdatpter {

    public Context mContext;
    public  ArrayList<String> list1 = new ArrayList<String>();
    /**
     * sq_id, guanzhu_usrid and is_jinyan hold the pending mute request. A mute click sets them and
     * getisjinyan reads them. is_jinyan here is the target state, the opposite of the row's
     * current value.
     */
    public String sq_id="";
    public String guanzhu_usrid="";
    public String is_jinyan="";
    private ArrayList<singleyonghudata> list;
    public Yonghuguanli_list_Activity context_activity;
    private final ImageLoader imageLoader;
    /**
     * This is the row last released in a touch, shared across all rows. The next ACTION_DOWN on
     * any row scrolls it back to 0.
     */
    private View view;
    public yonghuguanli_Adapter(Context context,ArrayList<singleyonghudata> list,Yonghuguanli_list_Activity context_activity_){
        super(context);
        mContext = context;
        context_activity = context_activity_;
        imageLoader = ImageLoader.getInstance();
        this.list = list;
    }
    public ArrayList<singleyonghudata> getList() {
        return list;
    }

    /**
     * Clears the base class's per-position view cache before notifying, so the next getView calls
     * inflate new rows for the new list instead of returning views cached for the old one.
     */
    public void setList(ArrayList<singleyonghudata> list) {
        this.list = list;
        clearCacheViews();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row comes from a cache keyed by position, and the convertView passed in is
        // discarded. Each position therefore keeps its own inflated row.
        convertView = getCacheView(position);
        final singleyonghudata shangqiu_data = list.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yonghuguanli_item, null);
            addToCache(position, convertView);
        }

        HorizontalScrollView h = (HorizontalScrollView) convertView.findViewById(R.id.hSView);
        LinearLayout item_l=(LinearLayout)convertView.findViewById(R.id.item_l);
        Button jinyan= (Button) convertView.findViewById(R.id.yonghujinyan_btn);
        Button biaoqian=(Button) convertView.findViewById(R.id.biaoqianbiangeng_btn);
        // The tag button shows only when the row has a certification tag and usr_type is "1". An
        // empty sqrztag hides it whatever the type.
        if("".equals(shangqiu_data.sqrztag)||!"1".equals(shangqiu_data.usr_type)){
            biaoqian.setVisibility(View.GONE);
        }else {
            biaoqian.setVisibility(View.VISIBLE);
        }
        // Makes the visible content exactly screen-wide, so the action area sits off-screen to the
        // right until the scroll view moves.
        item_l.getLayoutParams().width=Const.screenwidth;
        LinearLayout renzhengbiaoqian_l=convertView.findViewById(R.id.renzhengbiaoqian_l);
        // Cleared on every bind because the row view is reused; otherwise tag views would pile up
        // each time it is rebound.
        renzhengbiaoqian_l.removeAllViews();
        if(!shangqiu_data.sqrztag.equals("")){
            LayoutInflater inflaterii;
            inflaterii = LayoutInflater.from(context);
            View itemview =  inflaterii.inflate(R.layout.renzhengbiaoqian_item, null);
            TextView renzhengbiaoqian_text=(TextView)itemview.findViewById(R.id.renzhengbiaoqian_text);
            renzhengbiaoqian_text.setText(shangqiu_data.sqrztag);
            renzhengbiaoqian_l.addView(itemview);
        }
        // The circle and first-letter text act as the avatar placeholder. The circle's colour
        // comes from leftviewcolor, or #2ab2e2 when that is empty.
        YuanView yuanView = convertView.findViewById(R.id.yuan_view);
        yuanView.setViewSize(20);
        if(shangqiu_data.leftviewcolor.equals("")) {
            yuanView.setViewcolor("#2ab2e2");
        }else {
            yuanView.setViewcolor(shangqiu_data.leftviewcolor);
        }
        TextView xingmin_top = convertView.findViewById(R.id.xingming_top);
        if(shangqiu_data.usr_nicheng.length()>0) {
            xingmin_top.setText(shangqiu_data.usr_nicheng.substring(0, 1));
        }
        ImageView img_top = (ImageView) convertView.findViewById(R.id.img_top);
        //姓名
        TextView title = convertView.findViewById(R.id.xingming_text);
        if(!shangqiu_data.usr_nicheng.equals("")) {
            title.setText(shangqiu_data.usr_nicheng);
        }else {
            title.setText("暂无昵称");
        }
        //地址
        TextView dizhi = convertView.findViewById(R.id.dizhi_text);
        if(!shangqiu_data.usr_diqu.equals("")) {
            dizhi.setText(shangqiu_data.usr_diqu);
        }else {
            dizhi.setText("暂无地址");
        }
        TextView guanzhuriqi = convertView.findViewById(R.id.guanzhuriqi_text);
        guanzhuriqi.setText("关注日期:"+shangqiu_data.guanzhu_ct);
        // The avatar URL is the fixed base plus suolv_img. A bitmap already in memory cache is
        // shown at once with corner radius 1000. Otherwise the download task receives the image
        // view, circle and letter view and updates them itself.
        if(!"".equals(shangqiu_data.suolv_img)) {
            // 头像：优先使用内存缓存，否则异步下载
            String url = "https://app.example/" + shangqiu_data.suolv_img;
            Bitmap cachedImage = imageLoader.getBitmapFromMemoryCache(url);
            if (cachedImage != null) {
                img_top.setVisibility(View.VISIBLE);
                img_top.setImageBitmap(ImageUtils.getRoundedCornerBitmap(cachedImage,1000));
            } else {
                DownLoadPic_fensitouxiang downLoadPic_fensitouxiang = new DownLoadPic_fensitouxiang(this.context,imageLoader, url, img_top, yuanView, xingmin_top);
                downLoadPic_fensitouxiang.execute();
            }
        }
        // The label follows the current state: "0" offers muting and "1" offers unmuting. Any
        // other value leaves the label as it was.
        if("0".equals(shangqiu_data.is_jinyan)){
            jinyan.setText("用户\n禁言");
        }else if("1".equals(shangqiu_data.is_jinyan)){
            jinyan.setText("解除\n禁言");
        }
        // The state is read at click time, and the opposite value is stored as the target. A value
        // other than "0" or "1" makes the click do nothing.
        jinyan.setOnClickListener(v -> {
            if("0".equals(shangqiu_data.is_jinyan)){
                sq_id=shangqiu_data.sq_id;
                is_jinyan="1";
                guanzhu_usrid = shangqiu_data.guanzhu_usrid;
                Mydialog_guanzhu("是否确定禁言？", "确定", "取消");
            }else if("1".equals(shangqiu_data.is_jinyan)){
                sq_id=shangqiu_data.sq_id;
                is_jinyan="0";
                guanzhu_usrid = shangqiu_data.guanzhu_usrid;
                Mydialog_guanzhu("是否确定解除禁言？", "确定", "取消");
            }
        });
        // Opens the tag picker with request code 111 and hands this row's rzid to the list
        // activity.
        biaoqian.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, Renzhengbiaoqian_main_Activity.class);
            ((Activity) mContext).startActivityForResult(intent, 111);
            context_activity.setrzid(shangqiu_data.rzid);
        });

        h.setOnTouchListener(new View.OnTouchListener() {
            int x, y = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Closes the last released row. If the finger is on a different row, isClose
                    // is set to true so the release logic treats this row as starting closed.
                    case MotionEvent.ACTION_DOWN:// 按下还没有释放
                        if (view != null) {
                            HorizontalScrollView h1 = (HorizontalScrollView) view.findViewById(R.id.hSView);
                            h1.smoothScrollTo(0, 0);
                            if (view != v) {
                                isClose = true;
                            }
                        }
                        x = (int) event.getX();
                        y = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:// 滑动
                        break;
                    // Snaps to fully open (scroll = action width) or fully closed (0). The
                    // threshold depends on the starting state.
                    case MotionEvent.ACTION_UP:// 释放事件，根据当前滚动位置决定展开或收起
                        view = v;
                        if(view!=null){
                            HorizontalScrollView h = (HorizontalScrollView) view.findViewById(R.id.hSView);
                            LinearLayout action_l = (LinearLayout) view.findViewById(R.id.action_l);
                            int startx = h.getScrollX();
                            int actionw = action_l.getWidth();
                            // Take an action area 200 px wide. From closed, a scroll of 40 px
                            // (1/5) or more opens the row. From open, a scroll below 160 px (4/5)
                            // closes it. A short drag in either direction is enough to toggle.
                            if(isClose){
                                if(startx<(actionw/5)){
                                    isClose = true;
                                    h.smoothScrollTo(0, 0);
                                }else{
                                    isClose = false;
                                    h.smoothScrollTo(actionw, 0);

                                }
                            }else{
                                if(startx<(actionw*4.0/5.0)){
                                    isClose = true;
                                    h.smoothScrollTo(0, 0);
                                }else{
                                    isClose = false;
                                    h.smoothScrollTo(actionw, 0);
                                }
                            }
                        }
                        // The event is consumed only on release, so DOWN and MOVE still reach the
                        // scroll view and it follows the finger.
                        return true;// 当返回true的时候，不会向父元素传递该事件
                }
                return false;
            }
        });

        // Resets the scroll on every bind so that a reused row is shown closed.
        int startx = h.getScrollX();
        if(startx!=0){
            h.scrollTo(0,0);
        }
        // The row's data object is stored as the view tag.
        convertView.setTag(shangqiu_data);
        return convertView;
    }

    /**
     * Shared by all rows. true means the last handled row was left closed.
     */
    private boolean isClose =true;


    /*
   提交禁言设置
   */
    protected void getisjinyan() {
        // Builds the request from the pending fields and runs it asynchronously. The reply arrives
        // in jiaruDataHandler.
        setyonghu_jinyan setyonghu_jinyan=new setyonghu_jinyan();
        setyonghu_jinyan.sqid=sq_id;
        setyonghu_jinyan.is_jinyan=is_jinyan;
        setyonghu_jinyan.guanzhu_usrid=guanzhu_usrid;
        setyonghu_jinyan.dataHandler= jiaruDataHandler;
        setyonghu_jinyan.RunDataAsync();
    }
    private Handler jiaruDataHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            singlefanhuidata RequestData = new singlefanhuidata();
            // arg1 0 means a reply arrived. A negative id in it means the server refused, and its
            // msg is shown. Both refusal and success broadcast a refresh so the list reloads the
            // mute states.
            if (msg.arg1 == 0) {
                RequestData = (singlefanhuidata)msg.obj;
                if( RequestData.id<0){
                    Tools.ShowToast(RequestData.msg);
                }else {
                    Tools.ShowToast( "操作成功！");
                }
                Tools.SendBroadCast(context, "BROADCAST_SHUAXINYONGHUGUANLI");
            } else {
                Tools.ShowToast( "操作失败!"+RequestData.msg);
            }
        }
    };
    /**
     * Only the left button sends the request. The right button and the close button just dismiss
     * the dialog.
     */
    private void Mydialog_guanzhu(String text, String confirm_text, String cancel_text) {
        MyDialog dialog=new MyDialog(context,R.style.MyDialog, text, confirm_text, cancel_text,new MyDialog.DialogClickListener() {
            //左边按钮点击事件
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                getisjinyan();
            }
            //右边按钮点击事件
            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
