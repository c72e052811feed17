/*
 * Binds the rows of the user list and handles the actions on each row. getView fills a view cached
 * per position from singleyonghudata: the tag label, a colored circle with the name's first
 * character, text fields, and an avatar. The avatar comes from ImageLoader's memory cache or is
 * downloaded through DownLoadPic_fensitouxiang. Follow state is read from the shared
 * Const.wodeguanzhu_yh map. Following sends an async request, while unfollowing asks for
 * confirmation first. Each reply handler updates the map and redraws every row. The message button
 * opens NewLiuyan_main_activity with sender and receiver details.
 */
package com.renvora.sdny.myfensi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.activity.MyDialog_tishi;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.quanjusousuo.setguanzhuyonghudata;
import com.renvora.jngs.quanjusousuo.setquxiaoguanzhuyonghudata;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.liuyan.NewLiuyan_main_activity;
import com.renvora.sdny.liuyan.singleliuyandata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class My_fensi_Adapter extends CustomListViewAdatpter {
    private Context mContext;
    /**
     * The same list object the activity fills and clears. setList swaps in a different list.
     */
    private ArrayList<singleyonghudata> list;
    //获取下载器
    private ImageLoader imageLoader;

    public ArrayList<String> list1 = new ArrayList<>();

    public My_fensi_Adapter(Context context, ArrayList<singleyonghudata> list2) {
        super(context);
        this.mContext = context;
        imageLoader = ImageLoader.getInstance();
        list = list2;
    }

    public ArrayList<singleyonghudata> getList() {
        return list;
    }

    public void setList(ArrayList<singleyonghudata> list) {
        this.list = list;
        // Cached row views belong to positions of the old list, so they are dropped before the
        // redraw.
        clearCacheViews();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row views are cached per position through the inherited getCacheView/addToCache instead
        // of being recycled from convertView. Every bind still looks up all child views and
        // replaces every listener, so a reused row never keeps an earlier item's handlers.
        convertView = getCacheView(position);
        final singleyonghudata itemData = list.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sdny_my_fensilist_items, null);
            addToCache(position, convertView);
        }
        YuanView yuanView = (YuanView) convertView.findViewById(R.id.yuan_view);
        yuanView.setViewSize(20);
        // 无指定颜色时使用默认颜色
        if (itemData.leftviewcolor.equals("")) {
            yuanView.setViewcolor("#2ab2e2");
        } else {
            yuanView.setViewcolor(itemData.leftviewcolor);
        }
        final ImageView guanzhu_img = (ImageView) convertView.findViewById(R.id.guanzhu_img);
        final TextView guanzhu_text = (TextView) convertView.findViewById(R.id.guanzhu_text);
        final RelativeLayout guanzhu_r = (RelativeLayout) convertView.findViewById(R.id.guanzhu_r);
        final RelativeLayout liuyan_r = (RelativeLayout) convertView.findViewById(R.id.liuyan_r);

        final LinearLayout tags_l = convertView.findViewById(R.id.renzhengbiaoqian_l);
        final TextView tags_text = (TextView) convertView.findViewById(R.id.renzhengbiaoqian_text);
        // Both branches set visibility because the same row view is bound again after data
        // changes.
        if (!itemData.usertags.equals("")) {
            tags_l.setVisibility(View.VISIBLE);
            tags_text.setText(itemData.usertags);
        } else {
            tags_l.setVisibility(View.GONE);
        }

        // A row for the logged-in user hides both action buttons, so neither action can target the
        // user's own id.
        if (itemData.usr_id.equals(Const.gz_userinfo.id)) {
            guanzhu_r.setVisibility(View.GONE);
            liuyan_r.setVisibility(View.GONE);
        } else {
            guanzhu_r.setVisibility(View.VISIBLE);
            liuyan_r.setVisibility(View.VISIBLE);
        }

        liuyan_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked when the button is tapped, not at bind time, so a login made
                // after the list was drawn is honoured.
                if (Const.gz_userinfo.id.equals("")) {
                    Tools.ShowToast("请登录后使用！");
                } else {
                    // The receiver fields come from this row and the sender fields from
                    // Const.gz_userinfo. The whole object travels as the Serializable extra
                    // "liuyandata".
                    singleliuyandata liuyandata = new singleliuyandata();
                    liuyandata.to_userid = itemData.usr_id;
                    liuyandata.to_phone = itemData.usr_account;
                    liuyandata.to_name = itemData.usr_nicheng;
                    liuyandata.from_userid = Const.gz_userinfo.id;
                    liuyandata.from_name = Const.gz_userinfo.usr_nicheng;
                    liuyandata.from_phone = Const.gz_userinfo.usr_account;
                    Intent intent = new Intent(mContext, NewLiuyan_main_activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("liuyandata", liuyandata);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
        // Follow state is read from Const.wodeguanzhu_yh by user id on every bind. The handlers
        // below update that map on success and redraw the rows.
        if (Const.wodeguanzhu_yh.containsKey(itemData.usr_id)) {
            guanzhu_img.setImageResource(R.drawable.yiguanzhu);
            guanzhu_text.setText("已关注");
            guanzhu_text.setTextColor(Color.parseColor("#969696"));
        } else {
            guanzhu_img.setImageResource(R.drawable.jiaguanzhu);
            guanzhu_text.setText("加关注");
            guanzhu_text.setTextColor(Color.parseColor("#ff8200"));
        }

        guanzhu_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Membership is read again at tap time, so a tap after a successful request
                // already sees the updated map. A followed user goes through the confirm dialog
                // first; anyone else is followed immediately.
                if (Const.wodeguanzhu_yh.containsKey(itemData.usr_id)) {
                    Mydialog_quxiaoguanzhu("确定不再关注此人？", "确定", "取消", itemData.usr_id);
                } else {
                    guanzhuyonghu(itemData.usr_id);
                }
            }
        });

        final TextView xingming_top = (TextView) convertView.findViewById(R.id.xingming_top);
        // Only a non-empty name sets the first-character text, so for an empty name the view keeps
        // its layout or earlier text.
        if (itemData.usr_nicheng.length() > 0) {
            xingming_top.setText(itemData.usr_nicheng.substring(0, 1));
        }

        ImageView img_top = (ImageView) convertView.findViewById(R.id.img_top);
        TextView xingming_text = (TextView) convertView.findViewById(R.id.xingming_text);
        if (!itemData.usr_nicheng.equals("")) {
            xingming_text.setText(itemData.usr_nicheng);

        } else {
            xingming_text.setText("暂无昵称");
        }

        TextView dizhi_text = (TextView) convertView.findViewById(R.id.dizhi_text);
        if (!itemData.usr_diqu.equals("")) {
            dizhi_text.setText(itemData.usr_diqu);
        } else {
            dizhi_text.setText("暂无地址");
        }
        TextView guanzhuriqi_text = (TextView) convertView.findViewById(R.id.guanzhuriqi_text);
        // guanzhu_ct is shown exactly as received, after the label, with no formatting.
        guanzhuriqi_text.setText("关注日期:" + itemData.guanzhu_ct);

        // With an empty suolv_img no avatar is looked up or downloaded, and img_top and the circle
        // keep their current visibility.
        if (!itemData.suolv_img.equals("")) {
            // The full URL is the cache key, and the download task stores its bitmap under the
            // same string. A finished download is therefore found here on the next bind.
            String picpath = "https://app.example/" + itemData.suolv_img;
            Bitmap cacheBitmap = imageLoader.getBitmapFromMemoryCache(picpath);

            if (cacheBitmap != null) {
                img_top.setVisibility(View.VISIBLE);
                img_top.setImageBitmap(ImageUtils.getRoundedCornerBitmap(cacheBitmap, 1000));
            } else {
                // 异步下载
                DownLoadPic_fensitouxiang pic = new DownLoadPic_fensitouxiang(
                        context, imageLoader, picpath, img_top, yuanView, xingming_top);
                // The task shows img_top and hides yuanView and the initial once the file decodes.
                // If no file arrives, it shows them and hides the image.
                pic.execute();
            }
        }

        // The activity's item click listener reads this tag to find the user that was tapped.
        convertView.setTag(itemData);
        return convertView;
    }


    private Handler guanzhuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is closed on every reply. arg1 0 means data came back, and a
            // negative id in it is treated as failure and its msg is shown. Otherwise the id saved
            // in guanzhuUserid is added to the map and every row redraws, which switches that row
            // to the followed state.
            closeProgressDialog();
            singlefanhuidata backdata = new singlefanhuidata();
            if (msg.arg1 == 0) {
                backdata = (singlefanhuidata) msg.obj;
                if (backdata.id < 0) {
                    Tools.ShowToast(backdata.msg);
                } else {
                    Tools.ShowToast("关注成功！");
                    Const.wodeguanzhu_yh.put(guanzhuUserid, true);
                    notifyDataSetChanged();
                }
            } else {
                // On this path backdata is still the freshly created instance, not a reply, and
                // the map is left unchanged.
                Tools.ShowToast("操作失败!" + backdata.msg);
            }
        }
    };

    /**
     * Holds the id of the most recent follow request, because the handler adds this id to the map
     * rather than one taken from the reply.
     */
    private String guanzhuUserid = "";

    /**
     * Receives itemData.usr_id from the click listener, despite the parameter name, and sends it
     * as gzuserid.
     */
    protected void guanzhuyonghu(String gzaccount) {
        guanzhuUserid = gzaccount;
        showProgressDialog("", "关注中...");
        setguanzhuyonghudata data = new setguanzhuyonghudata();
        data.gzuserid = gzaccount;
        data.dataHandler = guanzhuHandler;
        data.RunDataAsync();
    }


    private Handler quxiaoguanzhuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            singlefanhuidata backdata = new singlefanhuidata();
            if (msg.arg1 == 0) {
                backdata = (singlefanhuidata) msg.obj;
                if (backdata.id < 0) {
                    Tools.ShowToast(backdata.msg);
                } else {
                    Tools.ShowToast("已取消关注！");
                    // The id is removed only on a successful reply; both failure branches leave
                    // the map and the rows as they were.
                    Const.wodeguanzhu_yh.remove(quxiaoUserid);
                    notifyDataSetChanged();
                }
            } else {
                Tools.ShowToast("操作失败!" + backdata.msg);
            }
        }
    };

    /**
     * Plays the same role for removals that guanzhuUserid plays for follows, and is read by
     * quxiaoguanzhuHandler.
     */
    private String quxiaoUserid = "";

    protected void quxiaoguanzhuyonghu(String gzuserid) {
        quxiaoUserid = gzuserid;
        showProgressDialog("", "取消关注中...");
        setquxiaoguanzhuyonghudata data = new setquxiaoguanzhuyonghudata();
        data.gzuserid = gzuserid;
        data.dataHandler = quxiaoguanzhuHandler;
        data.RunDataAsync();

    }

    /**
     * The top button sends the removal request for userid and the bottom button only cancels. Both
     * dismiss the dialog.
     */
    private void Mydialog_quxiaoguanzhu(String tishi, String top, String bottom, final String userid) {
        MyDialog_tishi dialog = new MyDialog_tishi(context, tishi, top, bottom, R.style.MyDialog_xingbie,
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
        dialog.show();
    }


}
