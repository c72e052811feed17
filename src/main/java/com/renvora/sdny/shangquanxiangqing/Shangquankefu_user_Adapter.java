/*
 * Binds user records to rows of a contact list that lets the user call, message or follow each
 * person, alongside avatar, nickname, region and follow date. Each getView inflates a fresh row
 * and wires its buttons. Calling is confirmed in a QMUIDialog, messaging opens
 * NewLiuyan_main_activity, and follow or unfollow go through async request objects whose replies
 * arrive on two Handlers. Follow state lives in the shared map Const.wodeguanzhu_yh, which the
 * handlers update on success. Refreshing after a change is left to an OnKeFuChangeRefreshListener,
 * which must be set before any follow request completes because the handlers call it without a
 * null check.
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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PhoneUtils;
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
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;

public class Shangquankefu_user_Adapter extends CustomListViewAdatpter {
    public ArrayList<String> list1 = new ArrayList<String>();

    private Context mContext;
    // 获取缓存图片
    private ImageLoader imageLoader;
    private ArrayList<singleyonghudata> list;

    /**
     * The list is kept by reference, so later changes the caller makes to it show after
     * notifyDataSetChanged; a null list makes getCount throw.
     */
    public Shangquankefu_user_Adapter(Context act, ArrayList<singleyonghudata> list) {
        super(act);
        this.mContext = act;
        imageLoader = ImageLoader.getInstance();
        this.list = list;

    }

    public ArrayList<singleyonghudata> getList() {
        return list;
    }

    /**
     * Clears the base-class view cache too, although getView here inflates its own rows without
     * it.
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

            final singleyonghudata singleyonghudata = list.get(position);
            // A new row is inflated on every call and convertView is ignored, so nothing from an
            // earlier binding carries over, at the cost of one inflate per bind.
            convertView = inflater.inflate(R.layout.sdny_my_fensilist_items, null);
            YuanView yuanView = convertView.findViewById(R.id.yuan_view);
            yuanView.setViewSize(20);
            // Comparing from the literal side means a null color does not throw here.
            if ("".equals(singleyonghudata.leftviewcolor)){
                yuanView.setViewcolor("#2ab2e2");
            }else{
                yuanView.setViewcolor(singleyonghudata.leftviewcolor);

            }
            ImageView guanzhu_img = (ImageView) convertView.findViewById(R.id.guanzhu_img);
            TextView guanzhu_text = (TextView) convertView.findViewById(R.id.guanzhu_text);
            RelativeLayout guanzhu_r = (RelativeLayout) convertView.findViewById(R.id.guanzhu_r);
            RelativeLayout liuyan_r = (RelativeLayout) convertView.findViewById(R.id.liuyan_r);
            RelativeLayout dianhua_r = (RelativeLayout) convertView.findViewById(R.id.dianhua_r);
            LinearLayout renzhengbiaoqian_l = (LinearLayout) convertView.findViewById(R.id.renzhengbiaoqian_l);
            TextView renzhengbiaoqian_text = (TextView) convertView.findViewById(R.id.renzhengbiaoqian_text);

            // A null or empty usr_account stops with a toast. Otherwise a dialog names the number,
            // and only the confirm action calls PhoneUtils.dial, which opens the dialer with the
            // number filled in.
            dianhua_r.setOnClickListener(v -> {
                if (TextUtils.isEmpty(singleyonghudata.usr_account)) {
                    Tools.ShowToast("该联系人手机号为空!");
                    return;
                }
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mContext);
                builder.setTitle("拨打电话");
                builder.setMessage("您确定要拨打" + singleyonghudata.usr_account +"吗?");
                builder.addAction("取消",(dialog, which) -> {
                    dialog.dismiss();
                }).addAction("确定",(dialog, which) -> {
                    dialog.dismiss();
                    PhoneUtils.dial(singleyonghudata.usr_account);
                }).show();
            });
            // Builds a message record from the logged-in user in Const.gz_userinfo to this row's
            // user and passes it to NewLiuyan_main_activity under the key liuyandata.
            liuyan_r.setOnClickListener(v -> {
                singleliuyandata singleliuyandata = new singleliuyandata();

                singleliuyandata.to_userid = singleyonghudata.guanzhu_usrid;
                singleliuyandata.to_phone = singleyonghudata.usr_account;
                singleliuyandata.to_name = singleyonghudata.usr_nicheng;

                singleliuyandata.from_userid = Const.gz_userinfo.id;
                singleliuyandata.from_name = Const.gz_userinfo.usr_nicheng;
                singleliuyandata.from_phone = Const.gz_userinfo.usr_account;

                Intent intent = new Intent(mContext, NewLiuyan_main_activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("liuyandata", singleliuyandata);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            });
            // The label reflects the shared map only at bind time; this adapter never calls
            // notifyDataSetChanged itself, so the label changes only after the listener causes a
            // rebind.
            if (Const.wodeguanzhu_yh.containsKey(singleyonghudata.guanzhu_usrid)) {
                guanzhu_img.setImageResource(R.drawable.yiguanzhu);
                guanzhu_text.setText("已关注");
                guanzhu_text.setTextColor(Color.parseColor("#969696"));
            } else {
                guanzhu_img.setImageResource(R.drawable.jiaguanzhu);
                guanzhu_text.setText("加关注");
                guanzhu_text.setTextColor(Color.parseColor("#ff8200"));

            }
            guanzhu_r.setOnClickListener(v -> {
                // Membership is checked again at click time, so a tap made after an earlier
                // request has changed the map still picks the right action.
                if (Const.wodeguanzhu_yh.containsKey(singleyonghudata.guanzhu_usrid)) {
                    Mydialog_quxiaoguanzhu(
                            "确定不再关注此人？", "确定", "取消",
                            singleyonghudata.guanzhu_usrid);

                } else {
                    guanzhuyonghu(singleyonghudata.guanzhu_usrid);
                }
            });
            TextView xingming_top = (TextView) convertView.findViewById(R.id.xingming_top);
            // Only the first character of the nickname goes into the avatar text; since the row is
            // fresh, an empty nickname leaves the layout's default text.
            if (singleyonghudata.usr_nicheng.length() > 0) {
                xingming_top.setText(singleyonghudata.usr_nicheng.substring(0, 1));
            }
            ImageView img_top = (ImageView) convertView.findViewById(R.id.img_top);
            TextView xingming_text = (TextView) convertView.findViewById(R.id.xingming_text);

            if (!"".equals(singleyonghudata.usr_nicheng)) {
                xingming_text.setText(singleyonghudata.usr_nicheng);
            } else {
                xingming_text.setText("暂无昵称");
            }
            TextView dizhi_text = (TextView) convertView.findViewById(R.id.dizhi_text);
            if (!"".equals(singleyonghudata.usr_diqu)) {
                dizhi_text.setText(singleyonghudata.usr_diqu);
            } else {
                dizhi_text.setText("暂无地址");
            }
            TextView guanzhuriqi_text = (TextView) convertView.findViewById(R.id.guanzhuriqi_text);
            guanzhuriqi_text.setText("关注日期:" + singleyonghudata.guanzhu_ct);
            // A memory-cache hit is rounded and shown at once; on a miss a
            // DownLoadPic_fensitouxiang task is started and given the avatar, circle and
            // initial-text views.
            if (!"".equals(singleyonghudata.suolv_img)) {
                String url = "https://images.example/" + singleyonghudata.suolv_img;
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
            convertView.setTag(singleyonghudata);
        return convertView;
    }
    // 处理关注
    private Handler guanzhuHandler = new Handler() {
        // Built with the no-argument constructor, so it runs on the Looper of the thread that
        // creates the adapter. arg1 of 0 means a reply arrived; a negative id in it shows the
        // server's msg, otherwise guanzhuUserid is added to the shared map and the listener is
        // told.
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
                    // The map is updated before the listener runs, so a reload inside
                    // onFocusonTheUser already sees the new state; redrawing is left entirely to
                    // the listener.
                    Const.wodeguanzhu_yh.put(guanzhuUserid, true);
                    //刷新关注的人的列表
                    onKeFuChangeRefreshListener.onFocusonTheUser();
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
//处理取消关注
    private Handler quxiaoguanzhuHandler = new Handler() {
        // Same flow as guanzhuHandler, except that a success removes quxiaoUserid from the shared
        // map before onUnfollowUsers is called.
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
                    //刷新关注的人的列表
                    onKeFuChangeRefreshListener.onUnfollowUsers();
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

    /**
     * Null until setOnKeFuChangeRefreshListener is called; both handlers use it on every
     * successful reply.
     */
    private OnKeFuChangeRefreshListener onKeFuChangeRefreshListener;

    /**
     * Both callbacks run on the handlers' thread after Const.wodeguanzhu_yh has changed:
     * onFocusonTheUser after a follow, onUnfollowUsers after an unfollow.
     */
    public interface OnKeFuChangeRefreshListener{
        //刷新关注的人员
        void onFocusonTheUser();
        void onUnfollowUsers();
    }

    public void setOnKeFuChangeRefreshListener(OnKeFuChangeRefreshListener onKeFuChangeRefreshListener){
        this.onKeFuChangeRefreshListener=onKeFuChangeRefreshListener;
    }
}
