/*
 * Drives the chat list on the feedback screen and performs its uploads. The activity passes in its
 * own item list; sendyijian redraws the list, then starts a setyijiandatas request for the item.
 * setyijianHandler gets the result, sets every entry with the returned id to type "0" (sent) or
 * "1" (failed), redraws, and broadcasts "BROADCAST_FANKUI" so the activity hides its input and
 * scrolls. getView picks the right or left layout by whether the entry's uid is the logged-in
 * user's, and tapping the failure icon resends that entry.
 */
package com.renvora.jngs.yijianfankui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class yijianfankui_Adatpter extends CustomListViewAdatpter {

    public ArrayList<singleyijian_Item> datas;

    /**
     * datas stays null here and must be assigned before the list asks for a count.
     */
    public yijianfankui_Adatpter(Context context) {
        super(context);
    }

    public yijianfankui_Adatpter(Context context,
                                 ArrayList<singleyijian_Item> datas) {
        super(context);
        this.datas = datas;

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
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public void sendyijian(ArrayList<singleyijian_Item> datas,
                           singleyijian_Item item) {
        // Takes the caller's list reference; the activity passes the same list it built the
        // adapter with, so the entry it just appended already shows.
        this.datas = datas;
        notifyDataSetChanged();
        // The upload starts after the redraw, so the new entry first appears with its type "2"
        // spinner.
        sendyijiandata(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 取得缓存的列表项
        View view = getCacheView(position);
        singleyijian_Item singleData = datas.get(position);
        // Items sent from the activity carry the user id and use the right layout; all others use
        // the left.
        if (singleData.uid.equals(Const.gz_userinfo.id)) {
            // 自己发送的消息显示在右侧
            view = inflater.inflate(R.layout.yijianfankui_item_right,
                    null);
            addToCache(position, view);
        } else {
            // 客服的消息显示在左侧
            view = inflater.inflate(R.layout.yijianfankui_item_left,
                    null);
            addToCache(position, view);
        }

        TextView time = (TextView) view.findViewById(com.baidu.ocr.ui.R.id.time);
        TextView name = (TextView) view.findViewById(R.id.name);
        final TextView notice = (TextView) view.findViewById(R.id.notice);
        View img_lose = view.findViewById(R.id.img_lose);
        ProgressBar pull_to_load_footer_progressbar = (ProgressBar) view
                .findViewById(R.id.pull_to_load_footer_progressbar);

        // 重新发送意见
        img_lose.setOnClickListener(v -> {
            singleData.type = "2";
            notifyDataSetChanged();
            sendyijiandata(singleData);

        });
        name.setText(singleData.sendname);
        notice.setText(singleData.notice);
        time.setText(singleData.time);
        // Integer.valueOf would throw on an empty type, so it is set to sending first.
        if ("".equals(singleData.type)) {
            singleData.type = "2";
        }
        // 0:发送成功或收到的消息，1:发送失败的消息，2：正在发送的消息
        switch (Integer.valueOf(singleData.type)) {
            case 0:
                pull_to_load_footer_progressbar.setVisibility(View.GONE);
                img_lose.setVisibility(View.GONE);
                break;
            case 1:
                pull_to_load_footer_progressbar.setVisibility(View.GONE);
                img_lose.setVisibility(View.VISIBLE);
                break;
            case 2:
                pull_to_load_footer_progressbar.setVisibility(View.VISIBLE);
                img_lose.setVisibility(View.GONE);
                break;

            default:
                break;
        }
        view.setTag(singleData);

        return view;
    }

    /**
     * 向服务器上传数据
     */
    private void sendyijiandata(singleyijian_Item singleData) {
        // Each upload gets its own request object but shares this adapter's handler, so results
        // are told apart only by item id.
        setyijiandatas mAction = new setyijiandatas();
        mAction.dataHandler = setyijianHandler;
        mAction.yijian = singleData;
        mAction.RunDataAsync();
    }

    /**
     * 发送消息后的Handler
     */
    private Handler setyijianHandler = new Handler() {
        public void handleMessage(Message msg) {
            singleyijian_Item yijian = new singleyijian_Item();
            if (msg.arg1 == 0) {
                // resultid is parsed as an integer unless empty, so any other non-numeric id throws
                // here. Above 0 sets type "0"; 0, less or empty sets "1". Every entry with a
                // matching id is updated.
                yijian = (singleyijian_Item) msg.obj;
                // 发送成功的标志，匹配消息的id,找到这个id所在的位置，取出来id,更改type的值为0
                if (!"".equals(yijian.resultid) && Integer.valueOf(yijian.resultid) > 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).id.equals(yijian.id)) {
                            datas.get(i).type = "0";
                        }
                    }
                } else {
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).id.equals(yijian.id)) {
                            datas.get(i).type = "1";
                        }
                    }
                }
            } else {
                // obj is the sent item on every failure path of setyijiandatas, so its id finds
                // the entry to mark "1".
                yijian = (singleyijian_Item) msg.obj;
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).id.equals(yijian.id)) {
                        datas.get(i).type = "1";
                    }
                }
            }
            // Redraw and broadcast happen for every result, success or failure.
            notifyDataSetChanged();
            // 发送广播，通知界面滚动到底部
            Tools.SendBroadCast(context, "BROADCAST_FANKUI");
        }

        ;
    };

}
