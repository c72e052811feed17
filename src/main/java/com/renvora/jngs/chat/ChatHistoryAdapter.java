/*
 * Renders one chat-history row per ChatHistoryData. getView picks a sent or received layout by
 * comparing the row's account with the logged-in user in Const.gz_userinfo. It then picks a layout
 * by msg_type ("1" text, "2" image, "3" voice), fills in avatar, content and a timestamp from
 * formatDate, and appends the result to the row's container. Image taps open ShowImgActivity with
 * the attachment path. Voice taps go through one PlayUtil shared by every row and toggle an icon
 * animation through startVoicePlayAnimation and stopVoicePlayAnimation, which share the
 * voiceAnimation field.
 */
package com.renvora.jngs.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.mingpianjia.ShowImgActivity;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdnysqclient.R;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatHistoryAdapter extends ArrayAdapter<ChatHistoryData> {

    private final String TAG=getClass().getSimpleName();
    /**
     * Holds the animation last started by startVoicePlayAnimation, whichever row it came from, so
     * stopVoicePlayAnimation can stop it even when called with another row's icon.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * One player for the whole list: while it is playing, a tap on any voice row stops it instead
     * of starting that row's clip.
     */
    private PlayUtil playUtil=new PlayUtil();
    public ChatHistoryAdapter( Context context, int resource, List<ChatHistoryData> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatHistoryData data = getItem(position);

        // A fresh row is inflated on every call instead of reusing convertView, so the container
        // below never still holds message views added for an earlier position.
        convertView= LayoutInflater.from(getContext())
                .inflate(R.layout.item_test_chat_history,parent,false);
        // Each branch inflates its own message layout and appends it to this container; a msg_type
        // other than "1", "2" or "3" leaves it empty.
        LinearLayout chat_history_data=(LinearLayout)convertView.findViewById(R.id.chat_history_data);
        /**
         * 判断是发送消息还是接收消息的页面
         * 当前发送人员
         */
        if (data.usr_account.equals(Const.gz_userinfo.usr_account) ){
            //发送文字的页面
            if (data.msg_type.equals("1")){
                View view= LayoutInflater.from(getContext())
                        .inflate(R.layout.item_test_chat_send,null,false);
                ImageView iv_userhead=(ImageView)view.findViewById(R.id.iv_userhead);
                TextView iv_content=(TextView)view.findViewById(R.id.iv_content);
                TextView timestamp=(TextView)view.findViewById(R.id.timestamp);
                // formatDate returns an empty string for a missing or unparseable sendtime, so the
                // timestamp is then blank.
                String fd=formatDate(data.sendtime);
                timestamp.setText(fd);
                // Avatar and attachment paths are stored relative and get the fixed file-host
                // prefix here; sent text and image rows skip Glide's disk cache for them.
                String user_hp = "https://files.example/" + data.suolv_img;
                Glide.with(getContext())
                        .load(user_hp)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_userhead);
                String result = data.msg_content;
                // EaseSmileUtils turns emoji codes in the text into spans, which is why the
                // SPANNABLE buffer type is passed.
                iv_content.setText(EaseSmileUtils.getSmiledText(getContext(), result), TextView.BufferType.SPANNABLE);
                chat_history_data.addView(view);
            }else  if (data.msg_type.equals("2")){
                View view=LayoutInflater.from(getContext())
                        .inflate(R.layout.item_test_chat_image_send,null,false);
                ImageView iv_userhead=(ImageView)view.findViewById(R.id.iv_userhead);
                ImageView img_content=(ImageView)view.findViewById(R.id.img_content);
                TextView timestamp=(TextView)view.findViewById(R.id.timestamp);
                timestamp.setText(formatDate(data.sendtime));
                LogUtil.i(TAG, "getView: "+data.attach_url);
                String user_hp = "https://files.example/" + data.suolv_img;
                Glide.with(getContext())
                        .load(user_hp)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_userhead);
                String img_url="https://files.example/"+data. attach_url;
                // The loading drawable shows until the image arrives, and the fallback drawable
                // replaces it if the load fails.
                Glide.with(getContext())
                        .load(img_url)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.photo_loading)
                        .error(R.drawable.noimg_datu)
                        .into(img_content);

                //设置监听事件，  跳转到显示图片的页面
                img_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without an attachment path there is nothing to open, so the tap is
                        // ignored.
                        if (data.attach_url==null||data.attach_url.isEmpty()){
                            return;
                        }
                        Intent intent=new Intent(getContext(), ShowImgActivity.class);
                        String path=data.attach_url;
                        // ShowImgActivity receives the relative path, without the host prefix that
                        // was used for the thumbnail.
                        intent.putExtra("path",path);
                        getContext().startActivity(intent);
                    }
                });
                chat_history_data.addView(view);
            }else  if (data.msg_type.equals("3")){
                View view= LayoutInflater.from(getContext())
                        .inflate(R.layout.item_test_chat_voice_send,null,false);
                ImageView iv_userhead=(ImageView)view.findViewById(R.id.iv_userhead);
                ImageView iv_voice=(ImageView)view.findViewById(R.id.iv_voice);
                TextView timestamp=(TextView)view.findViewById(R.id.timestamp);
                timestamp.setText(formatDate(data.sendtime));
                LogUtil.i(TAG, "getView: "+data.attach_url);
                String user_hp = "https://files.example/" + data.suolv_img;
               // Sent voice rows load the avatar with Glide's default caching, unlike sent text
               // and image rows.
               Glide.with(getContext()).load(user_hp).into(iv_userhead);
                iv_voice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No attachment means no clip, so the tap neither plays nor animates.
                        if (data.attach_url==null||data.attach_url.isEmpty()){
                            return;
                        }
                        //正在播放时点击则停止播放
                        if (playUtil.isPlaying()){
                            // The stop resets this row's icon and halts the shared animation, even
                            // when the clip that was playing belonged to another row.
                            playUtil.stop();
                            stopVoicePlayAnimation(1,iv_voice);
                            return;
                        }
                        LogUtil.i(TAG, "onClick: "+data.attach_url);
                        // Flag 1 selects the outgoing icons; on this side the animation starts
                        // before playback is requested.
                        startVoicePlayAnimation(1,iv_voice);
                        String url=data.attach_url;
                            playUtil.start("https://files.example/"+url);
                            // The listener is set again on each tap, so on completion it resets
                            // the icon of the row tapped last.
                            playUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    stopVoicePlayAnimation(1,iv_voice);
                                }
                            });
                    }
                });
                chat_history_data.addView(view);
            }
        }else {
            //接收文字的页面
            if (data.msg_type.equals("1")){
                View view=LayoutInflater.from(getContext())
                        .inflate(R.layout.item_test_chat_receiver,null,false);
                ImageView iv_userhead=(ImageView)view.findViewById(R.id.iv_userhead);
                TextView iv_content=(TextView)view.findViewById(R.id.iv_content);
                TextView timestamp=(TextView)view.findViewById(R.id.timestamp);
                String fd=formatDate(data.sendtime);
                timestamp.setText(fd);
                // Received rows load avatars and images with Glide's default disk caching.
                String user_hp = "https://files.example/" + data.suolv_img;
                Glide.with(getContext())
                        .load(user_hp)
                        .into(iv_userhead);
                String result = data.msg_content;
                iv_content.setText(EaseSmileUtils.getSmiledText(getContext(), result), TextView.BufferType.SPANNABLE);
                chat_history_data.addView(view);
            }else  if (data.msg_type.equals("2")){
                View view=LayoutInflater.from(getContext())
                        .inflate(R.layout.item_test_chat_image_receiver,null,false);
                ImageView iv_userhead=(ImageView)view.findViewById(R.id.iv_userhead);
                ImageView img_content=(ImageView)view.findViewById(R.id.img_content);
                TextView timestamp=(TextView)view.findViewById(R.id.timestamp);
                timestamp.setText(formatDate(data.sendtime));
                LogUtil.i(TAG, "getView: "+data.attach_url);
                String user_hp = "https://files.example/" + data.suolv_img;
                Glide.with(getContext())
                        .load(user_hp)
                        .into(iv_userhead);
                // The attachment path gets the same host prefix as the avatar before loading.
                String img_url="https://files.example/"+data. attach_url;
                Glide.with(getContext())
                        .load(img_url)
                        .placeholder(R.drawable.photo_loading)
                        .error(R.drawable.noimg_datu)
                        .into(img_content);

                //设置监听事件，  跳转到显示图片的页面
                img_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.attach_url==null||data.attach_url.isEmpty()){
                            return;
                        }
                        Intent intent=new Intent(getContext(), ShowImgActivity.class);
                        String path=data.attach_url;
                        intent.putExtra("path",path);
                        getContext().startActivity(intent);
                    }
                });
                chat_history_data.addView(view);
            }else  if (data.msg_type.equals("3")){
                View view= LayoutInflater.from(getContext())
                        .inflate(R.layout.item_test_chat_voice_receiver,null,false);
                ImageView iv_userhead=(ImageView)view.findViewById(R.id.iv_userhead);
                ImageView iv_voice=(ImageView)view.findViewById(R.id.iv_voice);
                TextView timestamp=(TextView)view.findViewById(R.id.timestamp);
                timestamp.setText(formatDate(data.sendtime));
                LogUtil.i(TAG, "getView: "+data.attach_url);
                String user_hp = "https://files.example/" + data.suolv_img;
                Glide.with(getContext())
                        .load(user_hp)
                        .into(iv_userhead);
                iv_voice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.attach_url==null||data.attach_url.isEmpty()){
                            return;
                        }
                        //正在播放时点击则停止播放
                        if (playUtil.isPlaying()){
                            playUtil.stop();
                            stopVoicePlayAnimation(0,iv_voice);
                            return;
                        }
                        LogUtil.i(TAG, "onClick: "+data.attach_url);
                        String url=data.attach_url;
                            playUtil.start("https://files.example/"+url);
                            playUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    stopVoicePlayAnimation(0,iv_voice);
                                }
                            });
                        // On the receive side the animation starts only after playback and its
                        // completion listener are set up, with flag 0 for the incoming icons.
                        startVoicePlayAnimation(0,iv_voice);

                    }
                });
                chat_history_data.addView(view);
            }
        }
        return convertView;
    }

    /**
     * 播放语音动画
     * @param imageView
     */
    public void startVoicePlayAnimation(int a, ImageView imageView) {

        // 0 selects the incoming icon and any other value the outgoing one, matching the 0 and 1
        // passed from getView.
        if (a == 0) {
            imageView.setImageResource(R.drawable.voice_from_icon);
        } else {
            imageView.setImageResource(R.drawable.voice_to_icon);
        }

        // The cast requires both icon drawables to be animation lists; the reference is kept in
        // the shared field so a later stop can reach it.
        voiceAnimation = (AnimationDrawable) imageView.getDrawable();
        voiceAnimation.start();
    }

    /**
     * 停止语音播放动画
     */
    public void stopVoicePlayAnimation(int a,ImageView view) {
        // Stops whichever animation was started last, then sets this view back to the static icon
        // for its side.
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }

        if (a == 0) {
            view.setImageResource(R.drawable.ease_chatfrom_voice_playing);
        } else {
            view.setImageResource(R.drawable.ease_chatto_voice_playing);
        }
    }
    /**
     *  聊天界面可以显示时间
     *
     * 昨天和今天的要改变，
     *
     * 前天和以前的要改变
     *
     * @param dateStrs 时间
     * @return 格式化后的时间
     */
    private String formatDate(String dateStrs) {
        LogUtil.i(TAG, "formatDate: "+dateStrs);
        // Null or empty input returns an empty string without any parsing.
        if (dateStrs != null && !dateStrs.isEmpty()) {
            // 今天或者昨天
            String result = "";
            SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");// eg:2019 2018
            SimpleDateFormat formatMonth = new SimpleDateFormat("MM");// eg:06
            SimpleDateFormat formatDay = new SimpleDateFormat("dd");// eg:14
            // Input must match yyyy/MM/dd HH:mm:ss; parsing and all comparisons below use the
            // default locale and time zone.
            SimpleDateFormat longFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); //longFormat用于转换参数dateStr

            try {
                Date srcDate = longFormat.parse(dateStrs);

                Date now = TimeUtils.getNowDate();

                String nowYear = formatYear.format(now);
                String year = formatYear.format(srcDate);


                String nowMonth = formatMonth.format(now);
                String month = formatMonth.format(srcDate);

                String nowDay = formatDay.format(now);
                String day = formatDay.format(srcDate);

                // This is only the day-of-month difference; the branches below apply it to today
                // and yesterday only after year and month have matched.
                int diffDay = Integer.valueOf(nowDay) - Integer.valueOf(day);



                // Trace for a source of 2019/06/14 15:55:00: now in 2020 gives "2019-06-14 15:55";
                // now 2019/06/20 gives diffDay 6 and "06-14 15:55"; now 2019/06/15 gives
                // "昨天15:55"; now 2019/06/14 gives "下午15:55".
                if (!nowYear.equals(year)) {
                    //别的年--格式2018-08-09 15：55
                    result = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(srcDate);
                } else if (!month.equals(nowMonth) || (diffDay != 0 && diffDay != 1)) {
                    //同年不同月，或同月但既不是今天也不是昨天--格式08-09 15：55
                    result = new SimpleDateFormat("MM-dd HH:mm").format(srcDate);
                } else if (month.equals(nowMonth) && day.equals(nowDay)) {
                    //同月同日--格式15:55
                    SimpleDateFormat formatHHFinal = new SimpleDateFormat("HH");
                    SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");

                    // Hours above 12 get the 下午 prefix and all others 上午; the time itself stays in
                    // 24-hour form.
                    if (Integer.valueOf(formatHHFinal.format(srcDate)) >12){
                        result="下午" +formatTime.format(srcDate);
                    }else {
                        result="上午"+formatTime.format(srcDate);
                    }
                } else if (month.equals(nowMonth) && diffDay == 1) {
                    //同月差一天--格式昨天15：55
                    result = "昨天" + new SimpleDateFormat("HH:mm").format(srcDate);
                }

            } catch (ParseException e) {
                // On a parse failure the trace is printed and the result, still empty, is
                // returned.
                PrintUtils.printStackTrace(e);
            }

            return result;
        } else {
            return "";
        }
    }
}
