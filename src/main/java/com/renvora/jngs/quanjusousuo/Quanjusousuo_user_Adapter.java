/*
 * Lists users found by search, with their avatar, nickname, region, follow date, tag, and follow
 * and message buttons. Follow state is read from the keys of Const.wodeguanzhu_yh. Tapping follow
 * sends a request at once, while unfollow first asks for confirmation in a dialog. Both requests
 * run asynchronously. Their handlers close the progress dialog, update the map on success and call
 * notifyDataSetChanged, so every visible row is rebound. Rows are cached per position by the base
 * adapter instead of being recycled through convertView.
 */
package com.renvora.jngs.quanjusousuo;

import android.annotation.SuppressLint;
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
import com.renvora.jngs.util.ImageLoader;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.liuyan.NewLiuyan_main_activity;
import com.renvora.sdny.liuyan.singleliuyandata;
import com.renvora.sdny.myfensi.DownLoadPic_fensitouxiang;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class Quanjusousuo_user_Adapter extends CustomListViewAdatpter {

    public ArrayList<String> list1 = new ArrayList<String>();
    /**
     * 页面传入的上下文
     */
    private Context mContext;

    /**
     * 传入的数据列表
     */
    private ArrayList<singleyonghudata> list;

    private ImageLoader imageLoader;

    public Quanjusousuo_user_Adapter(Context context, ArrayList<singleyonghudata> lists) {
        super(context);
        this.mContext = context;
        imageLoader = ImageLoader.getInstance();
        this.list = lists;
    }

    public ArrayList<singleyonghudata> getList() {
        return list;
    }

    public void setList(ArrayList<singleyonghudata> lists) {
        this.list = lists;
        // The cached views belong to positions of the old list, so they are cleared before the new
        // data is drawn.
        super.clearCacheViews();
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
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A cached row is reused only for its own position. Everything below is set again on every
        // call, so a row always reflects the current item and the current follow map.
        View view = super.getCacheView(position);
        final singleyonghudata itemData = list.get(position);
        if (view == null) {

            view = inflater.inflate(R.layout.sdny_my_fensilist_items, null);

            super.addToCache(position, view);
        }

        //圆圈头像框
        YuanView yuanview = (YuanView) view.findViewById(R.id.yuan_view);
        yuanview.setViewSize(20);
        // An empty color falls back to the default blue circle.
        if (itemData.leftviewcolor.equals(""))
            yuanview.setViewcolor("#2ab2e2");
        else
            yuanview.setViewcolor(itemData.leftviewcolor);

        //关注图标
        ImageView guanzhuimg = (ImageView) view.findViewById(R.id.guanzhu_img);
        //关注文本
        TextView guanzhutext = (TextView) view.findViewById(R.id.guanzhu_text);
        //关注布局
        RelativeLayout guanzhulayout = (RelativeLayout) view.findViewById(R.id.guanzhu_r);
        //留言布局
        RelativeLayout liuyanlayout = (RelativeLayout) view.findViewById(R.id.liuyan_r);

        //认证标签布局
        LinearLayout renzhengbiaoqianlayout = (LinearLayout) view.findViewById(R.id.renzhengbiaoqian_l);
        //认证标签文本
        TextView renzhengbiaoqiantext = (TextView) view.findViewById(R.id.renzhengbiaoqian_text);
        if (!itemData.usertags.equals("")) {
            renzhengbiaoqianlayout.setVisibility(View.VISIBLE);
            renzhengbiaoqiantext.setText(itemData.usertags);
        } else {
            renzhengbiaoqianlayout.setVisibility(View.GONE);
        }


        // On the current user's own row, the follow and message buttons are hidden.
        if (itemData.id.equals(Const.gz_userinfo.id)) {
            guanzhulayout.setVisibility(View.GONE);
            liuyanlayout.setVisibility(View.GONE);
        } else {
            guanzhulayout.setVisibility(View.VISIBLE);
            liuyanlayout.setVisibility(View.VISIBLE);
        }

        //点击留言
        liuyanlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty current-user id means nobody is logged in, so the tap stops with a
                // toast.
                if (("").equals(Const.gz_userinfo.id)) {
                    Tools.ShowToast("请登录后使用！");
                    return;
                }

                // The recipient comes from this row and the sender from the logged-in user. The
                // object is handed to the message screen as the serializable extra "liuyandata".
                singleliuyandata dataliuyan = new singleliuyandata();
                dataliuyan.to_userid = itemData.id;
                dataliuyan.to_phone = itemData.usr_account;
                dataliuyan.to_name = itemData.usr_nicheng;
                dataliuyan.from_userid = Const.gz_userinfo.id;
                dataliuyan.from_name = Const.gz_userinfo.usr_nicheng;
                dataliuyan.from_phone = Const.gz_userinfo.usr_account;

                Intent intent = new Intent(mContext, NewLiuyan_main_activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("liuyandata", dataliuyan);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });

        //如果包含在关注列表中，标题为已关注，图标为yiguanzhu
        if (Const.wodeguanzhu_yh.containsKey(itemData.id)) {
            // Follow state comes only from the keys of Const.wodeguanzhu_yh. The handlers below
            // update that map on success and redraw the rows.
            guanzhuimg.setImageResource(R.drawable.yiguanzhu);
            guanzhutext.setText("已关注");
            guanzhutext.setTextColor(Color.parseColor("#969696"));
        } else {
            guanzhuimg.setImageResource(R.drawable.jiaguanzhu);
            guanzhutext.setText("加关注");
            guanzhutext.setTextColor(Color.parseColor("#ff8200"));
        }

        //点击关注
        guanzhulayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is checked at tap time, so a follow or unfollow made since the row was
                // drawn is taken into account.
                if (Const.wodeguanzhu_yh.containsKey(itemData.id)) {
                    Mydialog_quxiaoguanzhu("确定不再关注此人？", "确定", "取消", itemData.id);
                } else {
                    guanzhuyonghu(itemData.id);
                }
            }
        });

        TextView xingming_top = (TextView) view.findViewById(R.id.xingming_top);
        // The first character of the nickname is shown in the avatar circle, and it is set only
        // when the nickname is non-empty.
        if (itemData.usr_nicheng.length() > 0) {
            xingming_top.setText(itemData.usr_nicheng.substring(0, 1));
        }

        ImageView img_top = (ImageView) view.findViewById(R.id.img_top);

        //用户昵称
        TextView xingming_text = (TextView) view.findViewById(R.id.xingming_text);
        if (!("").equals(itemData.usr_nicheng)) {
            xingming_text.setText(itemData.usr_nicheng);
        } else {
            xingming_text.setText("暂无昵称");
        }


        TextView dizhi_text = (TextView) view.findViewById(R.id.dizhi_text);
        if (!("").equals(itemData.usr_diqu)) {
            dizhi_text.setText(itemData.usr_diqu);
        } else {
            dizhi_text.setText("暂无地址");
        }

        TextView guanzhuriqi_text = (TextView) view.findViewById(R.id.guanzhuriqi_text);
        guanzhuriqi_text.setText("关注日期:" + itemData.guanzhu_ct);


        // With an avatar path, a bitmap already in the memory cache is shown at once, rounded with
        // a large corner radius. Otherwise a download task is started, given the image view, the
        // circle and the initial text.
        if (!"".equals(itemData.usrheadimg)) {
            String path = "https://api.example/" + itemData.usrheadimg;

            Bitmap bitmap = imageLoader.getBitmapFromMemoryCache(path);
            if (bitmap != null) {

                img_top.setVisibility(View.VISIBLE);
                img_top.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitmap, 1000f));

            } else {
                new DownLoadPic_fensitouxiang(context, imageLoader, path, img_top, yuanview, xingming_top).execute();
            }
        }
        // The row's data object is stored on the view as its tag.
        view.setTag(itemData);
        return view;
    }

    /**
     * Each follow call overwrites this id, and the handler adds whatever id is stored when the
     * reply arrives.
     */
    private String guanzhuUserid = "";

    /**
     * 关注用户
     */
    protected void guanzhuyonghu(String gzuserid) {
        guanzhuUserid = gzuserid;
        // The handler closes this dialog whatever the reply is.
        showProgressDialog("", "关注中...");
        setguanzhuyonghudata gzyh = new setguanzhuyonghudata();
        gzyh.gzuserid = gzuserid;
        gzyh.dataHandler = guanzhuHandler;
        gzyh.RunDataAsync();
    }

    private String quxiaoUserid = "";

    /**
     * 取消关注用户
     */
    protected void quxiaoguanzhuyonghu(String gzuserid) {
        quxiaoUserid = gzuserid;
        showProgressDialog("", "取消关注中...");
        setquxiaoguanzhuyonghudata qxgzyh = new setquxiaoguanzhuyonghudata();
        qxgzyh.gzuserid = gzuserid;
        qxgzyh.dataHandler = quxiaoguanzhuHandler;
        qxgzyh.RunDataAsync();

    }

    /**
     * 回调方法
     */
    private Handler guanzhuHandler = new Handler() {
        public void handleMessage(Message msg) {

            closeProgressDialog();
            singlefanhuidata guanzhuyonghuifanhuidata = new singlefanhuidata();

            // arg1 0 means the request class parsed the reply into a singlefanhuidata in msg.obj.
            // A negative id there is a refusal, and its msg is shown. For any other arg1, msg.obj
            // holds the raw response, and the toast appends msg from the fresh instance created
            // above.
            switch (msg.arg1) {
                case 0:
                    guanzhuyonghuifanhuidata = (singlefanhuidata) msg.obj;
                    if (guanzhuyonghuifanhuidata.id < 0) {
                        Tools.ShowToast(guanzhuyonghuifanhuidata.msg);
                    } else {
                        Tools.ShowToast("关注成功！");
                        // The followed id becomes a key, so the rebind shows it as followed.
                        Const.wodeguanzhu_yh.put(guanzhuUserid, true);
                        notifyDataSetChanged();
                    }
                    break;
                default:
                    Tools.ShowToast("操作失败!" + guanzhuyonghuifanhuidata.msg);
                    break;
            }
        }
    };

    /**
     * 回调方法
     */
    private Handler quxiaoguanzhuHandler = new Handler() {
        public void handleMessage(Message msg) {

            closeProgressDialog();
            singlefanhuidata quxiaoguanzhufanhuidata = new singlefanhuidata();
            switch (msg.arg1) {
                case 0:
                    quxiaoguanzhufanhuidata = (singlefanhuidata) msg.obj;
                    if (quxiaoguanzhufanhuidata.id < 0) {
                        Tools.ShowToast(quxiaoguanzhufanhuidata.msg);
                    } else {
                        Tools.ShowToast("已取消关注！");
                        // Removing the key makes the rebind show "加关注" for that user again.
                        Const.wodeguanzhu_yh.remove(quxiaoUserid);
                        notifyDataSetChanged();
                    }
                    break;
                default:
                    Tools.ShowToast("操作失败!" + quxiaoguanzhufanhuidata.msg);
                    break;
            }
        }
    };

    /**
     * 自定义 提示弹框
     */
    private void Mydialog_quxiaoguanzhu(String content, String topBtnTxt, String bottomBtnTxt, final String userid) {
        // The top button starts the unfollow and dismisses the dialog; the bottom button only
        // dismisses it.
        final MyDialog_tishi fensiActionDialog = new MyDialog_tishi(
                context, content, topBtnTxt, bottomBtnTxt,
                R.style.MyDialog_xingbie, new MyDialog_tishi.DialogClickListener() {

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
        fensiActionDialog.show();
    }
}
