/*
 * Fills each conversation row from the shared datas list and decides per row whether the current
 * user sent the message. That choice picks the name shown, the id whose unread count is read from
 * the Liuyanshuliang store, and whether the sender's avatar is loaded. A cached avatar is drawn at
 * once; otherwise a download task is started for the row's image view.
 */
package com.renvora.sdny.liuyan;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.ImageUtils;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * 留言列表: one row per conversation, showing the other party, the last message, its time and the
 * unread count kept in LiuyanshuliangDao. The row's tag is its singleliuyandata.
 */
public class liuyan_list_Adapter extends CustomListViewAdatpter {

    public ArrayList<singleliuyandata> datas;
    private ImageLoader imageLoader;
    private LiuyanshuliangDao liuyandao = new LiuyanshuliangDao();

    public liuyan_list_Adapter(Context context, ArrayList<singleliuyandata> datas) {
        super(context);
        this.datas = datas;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        singleliuyandata itemData = datas.get(position);
        if (convertView == null) {
            // Rows are recycled, so every view below is set on each call, not only when it is
            // inflated.
            convertView = inflater.inflate(R.layout.liuyan_list_item, null);
        }
        // 对方: 自己发起的留言显示接收者, 否则显示发送者
        boolean fromMe = itemData.from_userid.equals(Const.gz_userinfo.id);
        String otherId = fromMe ? itemData.to_userid : itemData.from_userid;

        ImageView touxiang_img = (ImageView) convertView.findViewById(R.id.touxiang_img);
        // The default picture is set first so a recycled row never keeps another conversation's
        // avatar. It stays when the current user is the sender or the sender has no avatar path.
        touxiang_img.setImageResource(R.drawable.mingpianjia_top);
        if (!fromMe && !itemData.fromuserslt.equals("")) {
            // fromuserslt is a path appended to the server address, and that full URL is also the
            // memory-cache key.
            String url = "https://app.example/" + itemData.fromuserslt;
            Bitmap cache = imageLoader.getBitmapFromMemoryCache(url);
            if (cache != null) {
                touxiang_img.setImageBitmap(ImageUtils.getRoundedCornerBitmap(cache, 15f));
            } else {
                new DownLoadPic_liuyantouxiang(context, imageLoader, url, touxiang_img).execute();
            }
        }

        TextView nicheng_text = (TextView) convertView.findViewById(R.id.nicheng_text);
        nicheng_text.setText(fromMe ? itemData.to_name : itemData.from_name);
        TextView neirong_text = (TextView) convertView.findViewById(R.id.neirong_text);
        // msg_type "1" shows a fixed invitation label instead of the content.
        if (itemData.msg_type.equals("1")) {
            neirong_text.setText("秀秀邀请");
        } else {
            neirong_text.setText(itemData.msg_content);
        }
        TextView shijian_text = (TextView) convertView.findViewById(R.id.shijian_text);
        shijian_text.setText(itemData.ct_ct);

        //未读量
        TextView weidu_text = (TextView) convertView.findViewById(R.id.weidu_text);
        // The unread count is kept per other party, so a conversation the current user started
        // looks up the recipient's id. A count of zero or less hides the badge.
        int weidu = liuyandao.GetLiuyanCount_from_userid(otherId);
        if (weidu > 0) {
            weidu_text.setVisibility(View.VISIBLE);
            weidu_text.setText(String.valueOf(weidu));
        } else {
            weidu_text.setVisibility(View.GONE);
        }

        convertView.setTag(itemData);
        return convertView;
    }
}
