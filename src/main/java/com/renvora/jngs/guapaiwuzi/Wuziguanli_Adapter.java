/*
 * Adapter for the item management list, where each row is a horizontal scroll view whose content
 * is widened to the screen width and whose action area beside it holds a delete button. Rows are
 * cached by position and filled from the same data fields as the plain item list, with a
 * first-image download. A touch listener opens or shuts the action area on release, and the fields
 * view and isClose carry the last released row and its state across rows. Delete sends the item id
 * to delwuziData, and the handler toasts the outcome.
 */
package com.renvora.jngs.guapaiwuzi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Wuziguanli_Adapter extends CustomListViewAdatpter {

    private ArrayList<singleguapaiwuzidata> list = null;
    public ArrayList<String> list1=new ArrayList<>();
    public Wuziguanli_Adapter(Context ctx, ArrayList<singleguapaiwuzidata> list) {
        super(ctx);
        this.list = list;
    }

    public ArrayList<singleguapaiwuzidata> getList(){
        return list;
    }

    public void setList(ArrayList<singleguapaiwuzidata> list){
        this.list = list;
        this.clearCacheViews();
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = getCacheView(position);
        final singleguapaiwuzidata tmpapp = this.list.get(position);
        if (convertView == null){
            convertView = inflater.inflate(R.layout.wuziguanli_item,null);
            addToCache(position, convertView);
        }
        final HorizontalScrollView roll=(HorizontalScrollView)convertView.findViewById(R.id.hSView);
        LinearLayout itemlayout = (LinearLayout)convertView.findViewById(R.id.item_l);
        ViewGroup.LayoutParams params = itemlayout.getLayoutParams();
        // Giving the content the full screen width fills the visible row, so the action area
        // starts off screen to the right until the row is scrolled.
        params.width = Const.screenwidth;
        Button shanchu_btn=(Button)convertView.findViewById(R.id.shanchu_btn);
        // A new listener is bound on each getView, so the button deletes the item currently at
        // this position.
        shanchu_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                shanchuwuzi(tmpapp.id);
            }
        });

        final ImageView img = (ImageView)convertView.findViewById(R.id.img_top);
        // Only the first of the comma-separated paths is shown; this row has no count label.
        String[] urlist=tmpapp.thumpicurl.split(",");
        if (!urlist[0].equals("")){
            String url ="https://mobile.example/"+urlist[0];
            DownLoadPic_tjgpwz down = new DownLoadPic_tjgpwz(this.context, url,img);
            down.execute();
        }else {
            img.setImageResource(R.drawable.noimg_datu);
        }

        TextView txt_leixing = (TextView)convertView.findViewById(R.id.leixing_text);
        txt_leixing.setText("类型:"+tmpapp.leixing_name);
        TextView txt_xinghao = (TextView)convertView.findViewById(R.id.xinghao1_text);
        txt_xinghao.setText("型号:"+tmpapp.shangpin_spec);
        TextView txt_price = (TextView)convertView.findViewById(R.id.TextView01);
        // Unlike the plain item list, the unit is not appended to the price.
        txt_price.setText("价格￥"+tmpapp.shangpin_price);
        TextView txt_name = (TextView)convertView.findViewById(R.id.txt_name);
        txt_name.setText(tmpapp.shangpin_name);

        convertView.setTag(tmpapp);


        roll.setOnTouchListener(new View.OnTouchListener() {
            // x and y record where the press went down, for comparison while the finger moves.
            private int x,y;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int  action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        //获取之前打开侧边栏的view ，然后关闭它。
                        if(view != null)
                        {
                            ((HorizontalScrollView) view).smoothScrollTo(0, 0);
                            if(view != v)
                            {
                                isClose = true;
                            }
                        }

                        // On touch down the row that was last released is scrolled shut, and that
                        // row may be this same one. When it is another row, isClose is set so this
                        // closed row opens past a fifth of the action width.
                        x = (int) event.getX();
                        y = (int) event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        // The released row becomes the remembered one, so the next press on any
                        // row first scrolls it shut.
                        view = v;

                        if(view != null)
                        {
                            HorizontalScrollView view_h = (HorizontalScrollView) view;
                            LinearLayout ll =(LinearLayout)view.findViewById(R.id.action_l);
                            int scrollX = view_h.getScrollX(); //获取当前scrollX
                            int actionW =ll.getWidth();//获取当个侧边栏View的宽度

                            //如果当前scrollX小于5分之4,就平滑的合上侧边栏
                            if(isClose)
                            {
                                // After a press on another row isClose is true, so dragging past
                                // one fifth of the action width opens it: with actionW 200 the
                                // threshold is 40, so scrollX 50 opens and 30 shuts.
                                if(scrollX<actionW/5)
                                {
                                    isClose = true;
                                    view_h.smoothScrollTo(0, 0);
                                }
                                else
                                {
                                    isClose = false;
                                    view_h.smoothScrollTo(actionW, 0);
                                }
                            }
                            else
                            {
                                // On the row that was left open (isClose false) the drag must stay
                                // at four fifths or more to remain open: with actionW 200 the
                                // threshold is 160, so scrollX 150 shuts and 160 stays open.
                                if(scrollX<actionW*4.0/5.0)
                                {
                                    isClose = true;
                                    view_h.smoothScrollTo(0, 0);
                                }
                                else
                                {
                                    isClose = false;
                                    view_h.smoothScrollTo(actionW, 0);
                                }
                            }
                        }

                        // Returning true consumes the release, so the scroll view's own release
                        // handling does not run after the snap; down and move return false and
                        // reach the scroll view as usual.
                        return true;

                    case MotionEvent.ACTION_MOVE:

                        int moveX = (int) event.getX();
                        int moveY = (int) event.getY();

                        //计算点击位置的坐标差值
                        int deltaY = Math.abs(y - moveY);
                        int deltaX = Math.abs(x - moveX);

                        break;
                    default:
                        break;
                }
                return false;
            }
        });


        // A cached row reused for this position may still be scrolled open from earlier; it is set
        // shut at once without animation.
        if(roll.getScrollX() !=0)
        {
            //判断默认情况下的侧边栏状态, 收起;
            roll.scrollTo(0, 0);
        }
        return convertView;
    }


    /**
     * True when the last released row ended shut, or after a press landed on a row other than the
     * remembered one; shared by every row of this adapter.
     */
    private boolean isClose = true;
    /**
     * The row last released, scrolled back to 0 on the next press; null until the first release.
     */
    private View view;




    /**
     * Starts an asynchronous delete for one item id; the reply comes back through shanchuHandler
     * on the thread that created it.
     */
    private void shanchuwuzi(String wuzi_id){
        delwuziData  ddd=new delwuziData();
        ddd.shangpin_id=wuzi_id;
        ddd.dataHandler=shanchuHandler;
        ddd.RunDataAsync();

    }

    private Handler shanchuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                singlefanhuidata resultinfo= (singlefanhuidata) msg.obj;
                // A returned id above 0 counts as deleted, otherwise the server's message is
                // shown; the refresh broadcast goes out in both cases, so listeners reload after
                // any reply with arg1 0.
                if(resultinfo.id>0){
                    Tools.ShowToast("删除成功");
                }else {
                    Tools.ShowToast("删除失败，"+resultinfo.msg);
                }
                Tools.SendBroadCast(context, "BROADCAST_SHUAXINWUZIGUANLI");
            }else {
                // Any arg1 other than 0 means no usable reply, and no refresh broadcast is sent.
                Tools.ShowToast("删除失败，请返回重试！");
            }

        }
    };

}
