/*
 * Renders one conversation as a list of chat bubbles and sends the user's messages, marking each
 * row as sending, sent or failed. getView picks a plain-message or invitation-card layout
 * (msg_type "0" or "1") on the left or right side, depending on whether the current user sent the
 * row. It caches each view under the row id and shows a time header when a row is at least five
 * minutes after the one above it. A send goes from sendyijian or a retry tap through
 * sendyijiandata to a getliuyanfabiao request. setyijianHandler then sets the matching row's type
 * to "0" or "1", relays successful messages as a text ECMessage, refreshes the list and broadcasts
 * BROADCAST_FANKUI. The datas list is the same object the activity fills and appends to.
 */
package com.renvora.sdny.liuyan;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shangquanhuodong.DownLoadPic_xiuxiuimg;
import com.renvora.sdny.shangquanhuodong.singlexiuxiudata;
import com.renvora.sdnysqclient.R;
import com.pririvex.ronglianchatapp.IMChattingHelper;
import com.pririvex.ronglianchatapp.singlerongliandata;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewLiuyan_main_Adatpter extends CustomListViewAdatpter {
    /**
     * With this constructor, datas and imageLoader stay null, and getCount and getView read both,
     * so rows can only be shown after the two-argument constructor.
     */
    public NewLiuyan_main_Adatpter(Context context) {
        super(context);
    }

    private ImageLoader imageLoader; //imageview显示图片的Views类
    /**
     * Recomputed at the start of every getView call and read later in the same call. If a
     * timestamp fails to parse, the value left by the previous call is used.
     */
    private boolean Time_Visibility = false;//控制是否显示发送时间
    private singleliuyandata fasongdata = new singleliuyandata(); //保存之前要发送的数据

    public ArrayList<singleliuyandata> datas;
    private PopupWindow popupWindow;
    private View popupview;

    /**
     * Stores the caller's list object itself, so rows the activity adds or clears appear after the
     * next notifyDataSetChanged.
     */
    public NewLiuyan_main_Adatpter(Context context, ArrayList<singleliuyandata> datas) {
        super(context);
        this.datas = datas;
        this.imageLoader = ImageLoader.getInstance();

    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    /**
     * 发送留言
     */
    public void sendyijian(ArrayList<singleliuyandata> datas, singleliuyandata data) {
        // Refreshes before the request starts so the new row, whose type is "2", already shows its
        // progress bar.
        this.datas = datas;
        notifyDataSetChanged();
        sendyijiandata(data);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final singleliuyandata sjdData = this.datas.get(position);
        // The row id must parse as an integer, or Integer.valueOf throws. For msg_type "0" and "1"
        // a fresh view is inflated and re-cached below, so the looked-up view is returned only for
        // other types.
        View curConvertView = getCacheView(Integer.valueOf(sjdData.id));
        if (position == 0) {
            // 第1条数据
            Time_Visibility = true;
        } else {
            singleliuyandata sjdData_pre = this.datas.get(position - 1);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            try {
                // An empty time is written back into the item as the previous row's time. The
                // difference is then 0, so no header is shown for that row.
                if (sjdData.ct_ct.equals("")) {
                    //延续上次的时间
                    sjdData.ct_ct = sjdData_pre.ct_ct;
                }
                // Times are compared in milliseconds against 5 * 60 * 1000 = 300000. For example,
                // 10:00:00 and 10:05:00 give exactly 300000 and show the header, while 10:04:59
                // gives 299000 and hides it.
                Time_Visibility = sdf.parse(sjdData.ct_ct).getTime() - sdf.parse(sjdData_pre.ct_ct).getTime() >= 5 * 60 * 1000;
            } catch (ParseException e) {
                PrintUtils.printStackTrace(e);
            }
        }
        // An empty type is stored back into the item as "0", so it renders as a plain message here
        // and is not treated as an invitation by the activity's click handler.
        if(sjdData.msg_type.equals(""))
        {
            sjdData.msg_type="0";
        }
        if(sjdData.msg_type.equals("0"))  //代表普通留言
        {
            // Rows sent by the logged-in user use the right-side layout; everyone else's use the
            // left side.
            if (sjdData.from_userid.equals(Const.gz_userinfo.id)) {
                curConvertView = inflater.inflate(R.layout.liuyan_item_right, null);
                addToCache(Integer.valueOf(sjdData.id), curConvertView);
            } else {
                curConvertView = inflater.inflate(R.layout.liuyan_item_left, null);
                addToCache(Integer.valueOf(sjdData.id), curConvertView);
            }
            ImageView tx = (ImageView) curConvertView.findViewById(R.id.touxiang_img); //头像
            TextView time_text = (TextView) curConvertView.findViewById(com.baidu.ocr.ui.R.id.time);
            TextView name_text = (TextView) curConvertView.findViewById(R.id.name);

            final TextView notice = (TextView) curConvertView.findViewById(R.id.notice);
            notice.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    showWindow(v, notice.getText().toString());
                    // Returning false leaves the long press unconsumed, so other handlers on the
                    // view still see it.
                    return false;
                }
            });

            //小人的图片
            if (!sjdData.fromuserslt.equals("")) {
                //判断缓存是否有这个图片的缓存 有的话就直接添加进图片中  没有就下载图片
                String url = "https://app.example/" + sjdData.fromuserslt;
                // A cached avatar is shown at once with 15f rounded corners. Otherwise a download
                // task is given the same URL and the target ImageView to fill later.
                Bitmap cache = imageLoader.getBitmapFromMemoryCache(url);
                if (cache != null) {
                    //有缓存
                    tx.setImageBitmap(ImageUtils.getRoundedCornerBitmap(cache, 15f));

                } else {
                    //无缓存
                    new DownLoadPic_liuyantouxiang(context, imageLoader, url, tx).execute();

                }
            }
            final View img_lost = curConvertView.findViewById(R.id.img_lose);
            final ProgressBar pb_loading = (ProgressBar) curConvertView.findViewById(R.id.pull_to_load_footer_progressbar);
            img_lost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the failure icon resends the same item object. It is first set to
                    // type "2" and the list refreshed so the spinner replaces the icon; the reply
                    // handler later sets it to "0" or "1".
                    sjdData.type = "2";
                    notifyDataSetChanged();//刷新列表的作用，显示进度
                    sendyijiandata(sjdData);
                }
            });
            name_text.setText(sjdData.from_name);
            notice.setText(sjdData.msg_content);
            if (Time_Visibility) {
                time_text.setVisibility(View.VISIBLE);
            } else {
                time_text.setVisibility(View.GONE);
            }
            // The text is set even when the header is hidden, so only visibility depends on the
            // five-minute rule.
            time_text.setText(sjdData.strct);

            //type  0成功 、 1 失败  2发送中
            switch (Integer.valueOf(sjdData.type)) {
                case 0:
                    pb_loading.setVisibility(View.GONE);
                    img_lost.setVisibility(View.GONE);
                    break;
                case 1:
                    pb_loading.setVisibility(View.GONE);
                    img_lost.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    pb_loading.setVisibility(View.VISIBLE);
                    img_lost.setVisibility(View.GONE);
                    break;

            }

        }
        else if(sjdData.msg_type.equals("1"))//代表秀秀邀约
        {
            if (sjdData.from_userid.equals(Const.gz_userinfo.id)) {
                curConvertView = inflater.inflate(R.layout.xiuxiuyaoqing_item_right, null);
                addToCache(Integer.valueOf(sjdData.id), curConvertView);
            } else {
                curConvertView = inflater.inflate(R.layout.xiuxiuyaoqing_item_left, null);
                addToCache(Integer.valueOf(sjdData.id), curConvertView);
            }
            TextView biaoti_text=(TextView)curConvertView.findViewById(R.id.biaoti_text); //标题
            TextView liuyan_text=(TextView)curConvertView.findViewById(R.id.liuyan_text); // 留言内容
            ImageView xiuxiu_img=(ImageView)curConvertView.findViewById(R.id.xiuxiu_img); //秀秀链接图片
            TextView xiuxiuneirong_text=(TextView)curConvertView.findViewById(R.id.xiuxiuneirong_text); //秀秀链接内容
            singlexiuxiudata data=new singlexiuxiudata();
            try {
                // msg_ext is read as a JSON array whose first element is cast to an object. On a
                // JSONException the card is filled from the default fields of an empty
                // singlexiuxiudata.
                data.fromJson((JSONObject) new JSONArray(sjdData.msg_ext).get(0));
            } catch (JSONException e) {
               PrintUtils.printStackTrace(e);
            }
            biaoti_text.setText(sjdData.from_name+"邀请您参与秀秀");
            if(!sjdData.msg_content.equals(""))
            {
                liuyan_text.setVisibility(View.VISIBLE);
                liuyan_text.setText(sjdData.from_name+":"+sjdData.msg_content);
            }
            else
                liuyan_text.setVisibility(View.GONE);

            // Title and content are joined with a comma, for example "A,B".
            xiuxiuneirong_text.setText(data.xx_title+","+data.xx_content);
            if(!data.xx_top_pic.equals(""))
            {
                //判断缓存是否有这个图片的缓存 有的话就直接添加进图片中  没有就下载图片
                String url = "https://app.example/" + data.xx_top_pic;
                Bitmap cache = imageLoader.getBitmapFromMemoryCache(url);
                if (cache != null) {
                    //有缓存
                    xiuxiu_img.setImageBitmap(cache);
                } else {
                    //无缓存
                    new DownLoadPic_xiuxiuimg(context, imageLoader, url, xiuxiu_img).execute();

                }

            }

            ImageView tx = (ImageView) curConvertView.findViewById(R.id.touxiang_img); //头像
            TextView time_text = (TextView) curConvertView.findViewById(com.baidu.ocr.ui.R.id.time);
            //小人的图片
            if (!sjdData.fromuserslt.equals("")) {
                //判断缓存是否有这个图片的缓存 有的话就直接添加进图片中  没有就下载图片
                String url = "https://app.example/" + sjdData.fromuserslt;
                Bitmap cache = imageLoader.getBitmapFromMemoryCache(url);
                if (cache != null) {
                    //有缓存
                    tx.setImageBitmap(ImageUtils.getRoundedCornerBitmap(cache, 15f));

                } else {
                    //无缓存
                    new DownLoadPic_liuyantouxiang(context, imageLoader, url, tx).execute();

                }
            }
            final View img_lost = curConvertView.findViewById(R.id.img_lose);
            final ProgressBar pb_loading = (ProgressBar) curConvertView.findViewById(R.id.pull_to_load_footer_progressbar);
            img_lost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sjdData.type = "2";
                    notifyDataSetChanged();//刷新列表的作用，显示进度
                    sendyijiandata(sjdData);
                }
            });

            if (Time_Visibility) {
                time_text.setVisibility(View.VISIBLE);
            } else {
                time_text.setVisibility(View.GONE);
            }
            time_text.setText(sjdData.strct);

            //type  0成功 、 1 失败  2发送中
            switch (Integer.valueOf(sjdData.type)) {
                case 0:
                    pb_loading.setVisibility(View.GONE);
                    img_lost.setVisibility(View.GONE);
                    break;
                case 1:
                    pb_loading.setVisibility(View.GONE);
                    img_lost.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    pb_loading.setVisibility(View.VISIBLE);
                    img_lost.setVisibility(View.GONE);
                    break;

            }

        }

        // The item is attached to the view so the activity's item-click listener can read it back
        // with getTag.
        curConvertView.setTag(sjdData);
        return curConvertView;
    }


    /**
     * 显示弹出窗口
     */
    private void showWindow(View parent, final String fuzhicontent) {

        // 一个自定义的布局，作为显示的内容
        if (popupWindow != null) {
            // Any popup still open is closed, so at most one copy bubble is shown; a fresh content
            // view is inflated each time.
            popupWindow.dismiss();
        }
        popupview = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popupview_liuyan, null);//自定义弹出框
        RelativeLayout fuzhi_layout = (RelativeLayout) popupview.findViewById(R.id.fuzhi_l);//布局
        fuzhi_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //复制文字
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text captured when the long press happened, not whatever the view
                // shows later.
                cmb.setText(fuzhicontent);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow = new PopupWindow(popupview,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //设置 触摸不穿透（非PopupWindow区域是否可以触摸）
        popupWindow.setFocusable(false);
        // The window is built focusable and then set non-focusable. Outside touches close it only
        // with a background set, as the note below explains.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的


        //获取popupview已设置的宽高
        popupview.measure(0, 0);
        // measure(0, 0) passes an UNSPECIFIED spec, so the measured size is the content's own wrap
        // size.
        int popupwindowheight = popupview.getMeasuredHeight();
        int popupwindowwidht = popupview.getMeasuredWidth();
        //获取触发气泡所对控件的宽
        parent.measure(0, 0);
        int viewwidht = parent.getMeasuredWidth();
        //获取被点击空间的坐标（控件左上角的坐标，屏幕左上角为画面起点坐标）
        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        // The popup is centred over the pressed view and sits just above it. For example, a view
        // at x = 100 that is 200 wide with a 120-wide popup gives x = 100 + 100 - 60 = 140. The y
        // position is the view's top minus the popup height.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + viewwidht / 2 - popupwindowwidht / 2
                , location[1] - popupwindowheight);
    }



    /**
     * 网络请求
     */
    private void sendyijiandata(singleliuyandata data) {
        // Only the most recent item is kept. The handler takes recipient and content from the item
        // that comes back with the reply.
        fasongdata=data;
        // The request gets the item and setyijianHandler; the handler reads its arg1 status and
        // obj item as below.
        getliuyanfabiao shisong = new getliuyanfabiao();
        shisong.liuyan = data;
        shisong.dataHandler = setyijianHandler;
        shisong.RunDataAsync();
    }
    /**
     * A Handler built with no arguments is bound to the looper of the thread that creates the
     * adapter, here the activity's UI thread, so list updates happen on that thread.
     */
    private Handler setyijianHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            singleliuyandata sjddata=new singleliuyandata();
            // arg1 0 means a reply came back. Its resultid is then parsed as an integer, with
            // empty treated as "0".
            if (msg.arg1 == 0) {
                sjddata = (singleliuyandata) msg.obj;
                if(sjddata.resultid.equals(""))
                    sjddata.resultid="0";
                int judge=Integer.valueOf(sjddata.resultid);
                // A positive resultid, for example "15", counts as sent. "0" or a negative value
                // marks the row failed (type "1").
                if(judge>0) {
                    singleliuyandata sent=sjddata;
                    //给后台发送信息 通过融联
                    singlerongliandata data=new singlerongliandata();
                    // The relay payload carries command 101, the current user's id, nickname and
                    // account as the sender, and the recipient and text from the returned item.
                    data.command=101;
                    data.from_userid=Const.gz_userinfo.id;
                    data.from_username=Const.gz_userinfo.usr_nicheng;
                    data.from_userphone=Const.gz_userinfo.usr_account;
                    data.to_userid=sent.to_userid;
                    data.to_username=sent.to_name;
                    data.to_userphone=sent.to_phone;
                    data.message=sent.msg_content;
                    JSONObject rongliandata=data.toJsonObject();

                    ECMessage ecMessage = ECMessage.createECMessage(ECMessage.Type.TXT);
                    // The message is addressed to the recipient's phone, and its text body is the
                    // JSON payload as a string.
                    ecMessage.setTo(sent.to_phone);
                    ECTextMessageBody textBody = new ECTextMessageBody(rongliandata.toString());
                    ecMessage.setBody(textBody);
                    IMChattingHelper.sendECMessage(ecMessage);



                    // Each row whose id matches the returned item is set to type "0", which hides
                    // both the spinner and the failure icon.
                    for (int i = 0; i < datas.size(); i++) {
                        if(datas.get(i).id==sjddata.id){
                            datas.get(i).type="0";
                        }

                    }
                }
                else
                {
                    for (int i = 0; i < datas.size(); i++) {
                        if(datas.get(i).id==sjddata.id){
                            datas.get(i).type="1";
                        }

                    }
                }

            }
            else
            {
                // For a non-zero arg1, obj is still read as the item so its row can be marked
                // failed.
                sjddata = (singleliuyandata) msg.obj;
                for (int i = 0; i < datas.size(); i++) {
                    if(datas.get(i).id==sjddata.id){
                        datas.get(i).type="1";
                    }

                }
            }
            // Every branch ends here, so the list redraws and the broadcast is sent whether the
            // send succeeded or failed.
            notifyDataSetChanged();
            //广播通知刷新数据
            Tools.SendBroadCast(NewLiuyan_main_Adatpter.this.context,"BROADCAST_FANKUI");
        }
    };
}
