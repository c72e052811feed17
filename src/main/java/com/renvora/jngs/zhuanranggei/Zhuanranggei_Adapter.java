/*
 * Binds each user row for the transfer screen and runs the transfer when a row is confirmed.
 * getView fills the name, area, date, tag and avatar views from a singleyonghudata, and the row's
 * button opens a confirm dialog. Confirming calls zhuanrang, which sends zhuanranggeidatas with
 * the sqid given at construction and the row's guanzhu_usrid, and zhuanrangHandler reports the
 * outcome as a toast. The list is the activity's own ArrayList, so rows added there appear after
 * notifyDataSetChanged.
 */
package com.renvora.jngs.zhuanranggei;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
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
import com.renvora.sdny.myfensi.DownLoadPic_fensitouxiang;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Zhuanranggei_Adapter extends CustomListViewAdatpter {

    private Context mContext;
    private ArrayList<singleyonghudata> list;
    public ArrayList<String> list1 = new ArrayList();
    private ImageLoader imageLoader;
    private String sqid;

    public Zhuanranggei_Adapter(Context context,
                                ArrayList<singleyonghudata> list, String sqid) {
        super(context);
        this.mContext = context;
        this.imageLoader = ImageLoader.getInstance();
        this.list = list;
        this.sqid = sqid;
    }

    public ArrayList<singleyonghudata> getList() {
        return list;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, final View convertView,
                        final ViewGroup parent) {
        // A view from the superclass cache may already hold an earlier binding. That is why the
        // tag container is emptied and visibility is set in both branches below.
        View view = getCacheView(position);
        final singleyonghudata itemData = list.get(position);
        if (view == null) {
            view = inflater.inflate(R.layout.shangquanzhuanrang_list_item, null);
            addToCache(position, view);
        }

        RelativeLayout zhuanrang_r = view.findViewById(R.id.zhuanrang_r);
        // The row whose guanzhu_usrid equals the logged-in id in Const.gz_userinfo gets no
        // transfer button, and every other row shows it.
        if (Const.gz_userinfo.id.equals(itemData.guanzhu_usrid)) {
            zhuanrang_r.setVisibility(View.GONE);
        } else {
            zhuanrang_r.setVisibility(View.VISIBLE);
        }
        // The listener is reattached on each bind so it captures the current itemData. Its
        // nickname goes into the prompt and its guanzhu_usrid becomes the transfer target.
        zhuanrang_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                Mydialog_zhuanrang("确定转让给" + itemData.usr_nicheng + "?",
                        "确定", "取消", itemData.guanzhu_usrid);
            }
        });

        YuanView yuan_view = view.findViewById(R.id.yuan_view);
        yuan_view.setViewSize(20);
        if (itemData.leftviewcolor.equals("")) {
            yuan_view.setViewcolor("#2ab2e2");
        } else {
            yuan_view.setViewcolor(itemData.leftviewcolor);
        }

        LinearLayout renzhengbiaoqian_l = view.findViewById(R.id.renzhengbiaoqian_l);
        // Cleared first so that rebinding a cached view never stacks a second tag. A tag view is
        // added only when sqrztag is non-empty.
        renzhengbiaoqian_l.removeAllViews();
        if (!itemData.sqrztag.equals("")) {
            View renzhengbiaoqian_item = LayoutInflater.from(context).inflate(R.layout.renzhengbiaoqian_item, null);
            TextView renzhengbiaoqian_text = renzhengbiaoqian_item.findViewById(R.id.renzhengbiaoqian_text);
            renzhengbiaoqian_text.setText(itemData.sqrztag);
            renzhengbiaoqian_l.addView(renzhengbiaoqian_item);
        }

        final TextView xingming_top = (TextView) view.findViewById(R.id.xingming_top);
        // Takes the first character of the nickname for the placeholder beside yuan_view, so 张三
        // gives 张. An empty nickname leaves the text as it was.
        if (itemData.usr_nicheng.length() > 0) {
            xingming_top.setText(itemData.usr_nicheng.substring(0, 1));
        }
        final ImageView img_top = (ImageView) view.findViewById(R.id.img_top);

        // 姓名
        TextView xingming_text = (TextView) view.findViewById(R.id.xingming_text);
        if (!itemData.usr_nicheng.equals("")) {
            xingming_text.setText(itemData.usr_nicheng);
        } else {
            xingming_text.setText("暂无昵称");
        }

        // 地址
        TextView dizhi_text = (TextView) view.findViewById(R.id.dizhi_text);
        if (!itemData.usr_diqu.equals("")) {
            dizhi_text.setText(itemData.usr_diqu);
        } else {
            dizhi_text.setText("暂无地址");
        }

        // 关注时间
        TextView guanzhuriqi_text = (TextView) view.findViewById(R.id.guanzhuriqi_text);
        guanzhuriqi_text.setText("关注日期:" + itemData.guanzhu_ct);

        // 头像
        if (!itemData.suolv_img.equals("")) {
            // suolv_img is a relative path joined to this base, so a/b.jpg gives the base followed
            // by a/b.jpg. The joined string is also the memory cache key.
            String base_url = "https://appyd.example/";
            String avataaus = base_url + itemData.suolv_img;
            // On a cache hit the bitmap is rounded here. On a miss DownLoadPic_fensitouxiang
            // fetches it and is also given the placeholder views yuan_view and xingming_top. With
            // no suolv_img, img_top is hidden and the placeholder shown.
            Bitmap avatar_bitmap = imageLoader.getBitmapFromMemoryCache(avataaus);
            if (avatar_bitmap != null) {
                img_top.setVisibility(View.VISIBLE);
                // The cached bitmap is rounded with radius 1000 on every bind before it is set.
                avatar_bitmap = ImageUtils.getRoundedCornerBitmap(avatar_bitmap, 1000);
                img_top.setImageBitmap(avatar_bitmap);
            } else {
                new DownLoadPic_fensitouxiang(context, imageLoader, avataaus,
                        img_top, yuan_view, xingming_top).execute();
            }
        } else {
            img_top.setVisibility(View.GONE);
            yuan_view.setVisibility(View.VISIBLE);
            xingming_top.setVisibility(View.VISIBLE);
        }
        view.setTag(itemData);
        return view;
    }

    /**
     * Builds a two-button MyDialog_tishi. The top button dismisses the dialog and starts the
     * transfer to id, and the bottom button only dismisses it.
     */
    private void Mydialog_zhuanrang(String content, String queding,
                                    String quxiao, final String id) {
        MyDialog_tishi dialog = new MyDialog_tishi(context, content,
                queding, quxiao, R.style.MyDialog_xingbie, new MyDialog_tishi.DialogClickListener() {

            @Override
            public void onTopBtnClick(Dialog Mydialog_xingbie) {
                Mydialog_xingbie.dismiss();

                // The dialog is dismissed before the request is sent, so it is already gone while
                // zhuanrang runs asynchronously.
                zhuanrang(id);
            }

            @Override
            public void onBottomBtnClick(Dialog Mydialog_xingbie) {
                Mydialog_xingbie.dismiss();
            }
        });
        dialog.show();
    }

    private void zhuanrang(String kfid) {
        zhuanranggeidatas zhuanranggeidatas = new zhuanranggeidatas();
        zhuanranggeidatas.dataHandler = zhuanrangHandler;
        zhuanranggeidatas.sqid = sqid;
        zhuanranggeidatas.kfid = kfid;
        // Returns at once, and the reply arrives in zhuanrangHandler.
        zhuanranggeidatas.RunDataAsync();
    }

    private Handler zhuanrangHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                singlefanhuidata fanhuidata = (singlefanhuidata) msg.obj;
                // A positive id in the parsed result counts as success, while zero or less shows
                // the message returned with it. The list is not reloaded in either case.
                if (fanhuidata.id > 0) {
                    Tools.ShowToast("转让成功！");
                } else {
                    Tools.ShowToast(fanhuidata.msg);
                }
            } else {
                // Any nonzero arg1, as set when parsing throws, gives the generic failure toast.
                Tools.ShowToast("转让失败，请返回重试！");
            }
        }
    };
}
