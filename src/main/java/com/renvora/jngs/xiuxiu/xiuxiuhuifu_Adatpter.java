/*
 * Binds the reply list of a xiuxiu post through CustomListViewAdatpter's view cache, keyed by
 * reply id. A cached row is reused for the same reply, but every getView rebinds all its fields.
 * For each row it fills in the replier's nickname and tag, the reply text, an initial-letter
 * placeholder and the time. It also starts an avatar download. Tapping the avatar area opens
 * Gerenzhuye_main_activity with the replier's userid.
 */
package com.renvora.jngs.xiuxiu;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.util.ImageLoader;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.FileDownloader;
import com.renvora.sdny.gerenzhuye.Gerenzhuye_main_activity;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class xiuxiuhuifu_Adatpter extends CustomListViewAdatpter {
    /**
     * The single-argument constructor leaves this null, so it must be assigned before the adapter
     * serves any rows.
     */
    public ArrayList<singlexiuxiuhuifudata> datas;

    /**
     * 构造函数
     *
     * @param context
     */
    public xiuxiuhuifu_Adatpter(Context context) {
        super(context);
    }

    public xiuxiuhuifu_Adatpter(Context context, ArrayList<singlexiuxiuhuifudata> datas) {
        super(context);
        this.datas = datas;
        this.imageLoader = ImageLoader.getInstance();

    }

    public FileDownloader downer;

    private ImageLoader imageLoader;

    @Override
    public int getCount() {
        return this.datas.size();
    }

    @Override
    public Object getItem(int positon) {
        return this.datas.get(positon);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final singlexiuxiuhuifudata sjdData = this.datas.get(position);

        // The lookup is by reply id, not by position, so a reply keeps its own view object
        // wherever it sits in the list.
        View view = getCacheView(Integer.valueOf(sjdData.id));
        if (view == null)
        {
            // Inflated without a parent, and cached right away so later calls for this id skip
            // inflation.
            view = inflater.inflate(R.layout.xiuxiuhuifu_item, null);
            addToCache(Integer.valueOf(sjdData.id), view);// 添加内容和ID
        }
        YuanView yuan_view = (YuanView) view.findViewById(R.id.yuan_view);
        TextView name_top = (TextView) view.findViewById(R.id.name_top);
        ImageView touxiang_img = (ImageView) view.findViewById(R.id.touxiang_img);
        TextView xingming = (TextView) view.findViewById(R.id.xingming_text);
        TextView neirong_text = (TextView) view.findViewById(R.id.neirong_text);
        LinearLayout renzhengbiaoqian_l = (LinearLayout) view.findViewById(R.id.renzhengbiaoqian_l);
        RelativeLayout touxiang_r = (RelativeLayout) view.findViewById(R.id.touxiang_r);
        TextView renzhengtext = (TextView) view.findViewById(R.id.renzhengbiaoqian_text);
        String xingming_str = sjdData.usr_nicheng_hf;//用户名称
        xingming.setText(xingming_str);
        if (!sjdData.usertags_hf.equals("")) {
            renzhengbiaoqian_l.setVisibility(View.VISIBLE);
            renzhengtext.setText(sjdData.usertags_hf);
        } else {
            renzhengbiaoqian_l.setVisibility(View.GONE);
        }
        // A reply addressed to someone gets an HTML prefix. For example, with usr_nicheng_at "A"
        // and gcontent "hi" it shows "回复@A：hi", with "@A：" in the font colour. gcontent sits
        // inside the HTML string, so any markup it holds is interpreted too.
        if (!sjdData.usr_nicheng_at.equals("")) {
            neirong_text.setText(Html.fromHtml("回复" + "<font color=#2B5E96>" + "@" + sjdData.usr_nicheng_at + "："
                    + "</font>" + sjdData.gcontent));
        } else {
            neirong_text.setText(sjdData.gcontent);

        }
        // Uses the first character of the nickname as the placeholder letter; an empty nickname
        // falls back to "名" instead of calling substring.
        if (sjdData.usr_nicheng_hf.length() > 0) {
            name_top.setText(sjdData.usr_nicheng_hf.substring(0, 1));
        } else {
            name_top.setText("名");
        }
        TextView shijian_text = (TextView) view.findViewById(R.id.shijian_text);
        shijian_text.setText(sjdData.ct);

        // A new download task starts on every bind with a non-empty avatar path, including binds
        // of a cached view.
        if (!sjdData.usrheaderslt_hf.equals("")) {
            String imgurl = "https://app.example/" + sjdData.usrheaderslt_hf;
            DownLoadPic_shangquantouxiang task = new DownLoadPic_shangquantouxiang(
                    context, imgurl, touxiang_img, yuan_view, name_top);
            task.execute();
        }
        // The listener is set again on each bind, so it always captures the data of the current
        // row.
        touxiang_r.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Gerenzhuye_main_activity.class);
                intent.putExtra("uid", sjdData.userid);
                context.startActivity(intent);
            }
        });
        view.setTag(sjdData);// 标记数据
        return view;
    }

}
