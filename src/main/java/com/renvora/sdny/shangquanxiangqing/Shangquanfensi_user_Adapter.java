/*
 * Binds a list of user records to rows of a follow list, showing avatar, nickname, region, follow
 * date and a certification tag, plus buttons to leave a message or toggle following. Row views are
 * kept per position through the base adapter's cache, and each row's follow label is read from the
 * shared map Const.wodeguanzhu_yh. Tapping follow sends an async request at once, while unfollow
 * first asks for confirmation in a MyDialog_tishi. Both paths show a progress dialog, store the
 * target id in a field and give the request object a Handler. On a successful reply the Handler
 * updates the shared map and calls notifyDataSetChanged so every visible row redraws its label.
 */
package com.renvora.sdny.shangquanxiangqing;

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
import com.renvora.sdny.myfensi.DownLoadPic_fensitouxiang;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Shangquanfensi_user_Adapter extends CustomListViewAdatpter {
    private ArrayList<singleyonghudata> list;
    public ArrayList<String> list1 = new ArrayList<String>();

    private Context mContext;
    // 获取缓存图片
    private ImageLoader imageLoader;


    /**
     * The list is kept by reference, so later changes the caller makes to it show after
     * notifyDataSetChanged; a null list makes getCount throw.
     */
    public Shangquanfensi_user_Adapter(Context act, ArrayList<singleyonghudata> list) {
        super(act);
        this.mContext = act;
        imageLoader = ImageLoader.getInstance();
        this.list = list;

    }

    public ArrayList<singleyonghudata> getList() {
        return list;
    }

    /**
     * Drops the cached row views along with the old list so the new data gets freshly inflated
     * rows.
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
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with a record when the list is reordered or
        // replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

            final singleyonghudata itemData = list.get(position);
            // Looks up a row stored earlier by addToCache for this position instead of reusing
            // convertView; a hit is still rebound in full below.
            convertView = getCacheView(position);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sdny_my_fensilist_items, null);

                addToCache(position, convertView);
            }

            YuanView yuanView = convertView.findViewById(R.id.yuan_view);
            yuanView.setViewSize(20);
            // An empty color falls back to the default; equals is called on the field itself, so
            // leftviewcolor must be non-null, as must sqrztag, guanzhu_usrid, usr_diqu and
            // suolv_img below.
            if (itemData.leftviewcolor.equals("")) {
                yuanView.setViewcolor("#2ab2e2");
            } else {
                yuanView.setViewcolor(itemData.leftviewcolor);
            }
            ImageView guanzhu_img = (ImageView) convertView.findViewById(R.id.guanzhu_img);
            TextView guanzhu_text = (TextView) convertView.findViewById(R.id.guanzhu_text);
            RelativeLayout guanzhu_r = (RelativeLayout) convertView.findViewById(R.id.guanzhu_r);
            RelativeLayout liuyan_r = (RelativeLayout) convertView.findViewById(R.id.liuyan_r);
            LinearLayout renzhengbiaoqian_l = (LinearLayout) convertView.findViewById(R.id.renzhengbiaoqian_l);
            TextView renzhengbiaoqian_text = (TextView) convertView.findViewById(R.id.renzhengbiaoqian_text);
            if (!itemData.sqrztag.equals("")) {
                renzhengbiaoqian_l.setVisibility(View.VISIBLE);
                renzhengbiaoqian_text.setText(itemData.sqrztag);
            } else {
                renzhengbiaoqian_l.setVisibility(View.GONE);
            }

            // The logged-in user's own row hides both the follow and the message button.
            if (itemData.guanzhu_usrid.equals(Const.gz_userinfo.id)) {
                guanzhu_r.setVisibility(View.GONE);
                liuyan_r.setVisibility(View.GONE);
            } else {
                guanzhu_r.setVisibility(View.VISIBLE);
                liuyan_r.setVisibility(View.VISIBLE);
            }
            // Listeners are attached again on every bind so they capture this position's itemData
            // rather than the record a cached view was first built for.
            liuyan_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a message record from the logged-in user in Const.gz_userinfo to this
                    // row's user and passes it to NewLiuyan_main_activity under the key
                    // liuyandata.
                    singleliuyandata singleliuyandata = new singleliuyandata();

                    singleliuyandata.to_userid = itemData.guanzhu_usrid;
                    singleliuyandata.to_phone = itemData.usr_account;
                    singleliuyandata.to_name = itemData.usr_nicheng;

                    singleliuyandata.from_userid = Const.gz_userinfo.id;
                    singleliuyandata.from_name = Const.gz_userinfo.usr_nicheng;
                    singleliuyandata.from_phone = Const.gz_userinfo.usr_account;

                    Intent intent = new Intent(mContext, NewLiuyan_main_activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("liuyandata", singleliuyandata);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                }
            });
            // The label reflects the shared map only at bind time; it changes when a handler
            // updates the map and calls notifyDataSetChanged.
            if (Const.wodeguanzhu_yh.containsKey(itemData.guanzhu_usrid)) {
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
                public void onClick(View arg0) {
                    // Membership is checked again at click time, so a tap made after another
                    // request has changed the map still picks the right action.
                    if (Const.wodeguanzhu_yh.containsKey(itemData.guanzhu_usrid)) {
                        Mydialog_quxiaoguanzhu(
                                "确定不再关注此人？", "确定", "取消",
                                itemData.guanzhu_usrid);

                    } else {
                        guanzhuyonghu(itemData.guanzhu_usrid);
                    }
                }
            });
            TextView xingming_top = (TextView) convertView.findViewById(R.id.xingming_top);
            // Only the first character of the nickname goes into the avatar text; an empty
            // nickname leaves that view's text untouched.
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
            guanzhuriqi_text.setText("关注日期:" + itemData.guanzhu_ct);
            // With no image name neither branch runs and img_top keeps whatever visibility it
            // already had.
            if (!itemData.suolv_img.equals("")) {
                String url = "https://images.example/" + itemData.suolv_img;
                // A memory-cache hit is rounded and shown at once; on a miss a
                // DownLoadPic_fensitouxiang task is started and given the avatar, circle and
                // initial-text views.
                Bitmap bitmap = imageLoader.getBitmapFromMemoryCache(url);
                if (bitmap != null) {
                    img_top.setVisibility(View.VISIBLE);

                    bitmap = ImageUtils.getRoundedCornerBitmap(bitmap, 1000);
                    img_top.setImageBitmap(bitmap);
                } else {
                    DownLoadPic_fensitouxiang downloantask = new DownLoadPic_fensitouxiang(context, imageLoader, url, img_top, yuanView, xingming_top);
                    downloantask.execute();
                }
            }
            // The tag holds the bound record so code holding the row view can get its data back.
            convertView.setTag(itemData);
        return convertView;
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the adapter. arg1 of 0 means a reply arrived; a negative id in it shows the server's msg,
     * otherwise guanzhuUserid is added to the shared map and all rows redraw.
     */
    private Handler guanzhuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            singlefanhuidata dataRet = new singlefanhuidata();

            if (msg.arg1 == 0)//success
            {
                dataRet = (singlefanhuidata) msg.obj;
                if (dataRet.id < 0) {
                    Tools.ShowToast(dataRet.msg);
                } else {
                    Tools.ShowToast("关注成功！");
                    Const.wodeguanzhu_yh.put(guanzhuUserid, true);
                    notifyDataSetChanged();
                }
            } else {
                // msg.obj is not read on this branch, so the appended text comes from the freshly
                // built singlefanhuidata.
                Tools.ShowToast("操作失败!" + dataRet.msg);
            }
        }
    };

    /**
     * Carries the target id from guanzhuyonghu to guanzhuHandler; it holds only the id of the
     * latest request.
     */
    private String guanzhuUserid = "";

    /**
     * The id is stored before the async call so the handler can read it when the reply comes back.
     */
    protected void guanzhuyonghu(String gzuserid) {
        guanzhuUserid = gzuserid;
        showProgressDialog("", "关注中...");

        setguanzhuyonghudata qdata = new setguanzhuyonghudata();
        qdata.gzuserid = gzuserid;
        qdata.dataHandler = guanzhuHandler;
        qdata.RunDataAsync();
    }

    /**
     * Same flow as guanzhuHandler, except that a success removes quxiaoUserid from the shared map.
     */
    private Handler quxiaoguanzhuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            singlefanhuidata dataRet = new singlefanhuidata();

            if (msg.arg1 == 0)//success
            {
                dataRet = (singlefanhuidata) msg.obj;
                if (dataRet.id < 0) {
                    Tools.ShowToast(dataRet.msg);
                } else {
                    Tools.ShowToast("已取消关注！");
                    Const.wodeguanzhu_yh.remove(quxiaoUserid);
                    notifyDataSetChanged();
                }
            } else {
                Tools.ShowToast("操作失败!" + dataRet.msg);
            }
        }
    };

    private String quxiaoUserid = "";

    protected void quxiaoguanzhuyonghu(String gzuserid) {
        quxiaoUserid = gzuserid;
        showProgressDialog("", "取消关注中...");

        setquxiaoguanzhuyonghudata qdata = new setquxiaoguanzhuyonghudata();
        qdata.gzuserid = gzuserid;
        qdata.dataHandler = quxiaoguanzhuHandler;
        qdata.RunDataAsync();
    }

    /**
     * Only the top button sends the unfollow request; the bottom one just closes the dialog and
     * leaves the follow state as it was.
     */
    private void Mydialog_quxiaoguanzhu(
            String neirong, String queding, String quxiao,
            final String userid) {
        MyDialog_tishi m1 = new MyDialog_tishi(context, neirong,
                queding, quxiao, R.style.MyDialog_xingbie,
                new MyDialog_tishi.DialogClickListener() {

                    @Override
                    public void onTopBtnClick(Dialog dlg) {
                        quxiaoguanzhuyonghu(userid);
                        dlg.dismiss();
                    }

                    @Override
                    public void onBottomBtnClick(Dialog dlg) {
                        dlg.dismiss();

                    }
                });
        m1.show();
    }
}
