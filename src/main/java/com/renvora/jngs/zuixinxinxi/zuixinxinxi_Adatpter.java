/*
 * List adapter for the latest-posts feed. It binds each singledongtaidata to a row view that is
 * cached per item id. Each bind fills a strip of thumbnails, taking each one from the ImageLoader
 * memory cache or from a background download. It also sets the price and tag labels by message
 * type, starts an avatar download, and fills the text fields.
 */
package com.renvora.jngs.zuixinxinxi;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvora.jngs.util.ImageLoader;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.FileDownloader;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class zuixinxinxi_Adatpter extends CustomListViewAdatpter {

    /**
     * Must be non-null before getCount or getView runs; the one-argument constructor leaves it and
     * imageLoader unset.
     */
    public ArrayList<singledongtaidata> datas;
    private ImageLoader imageLoader;
    public ProgressBar progressBar;
    public FileDownloader downer;

    public zuixinxinxi_Adatpter(Context context) {
        super(context);
    }

    public zuixinxinxi_Adatpter(Context context, ArrayList<singledongtaidata> datas) {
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
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final singledongtaidata data = datas.get(position);
        // Rows are cached by data.id, which must parse as an integer or Integer.valueOf throws. A
        // cached view is refilled on every call instead of being reused through convertView.
        View view = getCacheView(Integer.valueOf(data.id));
        if (null == view) {
            view = inflater.inflate(R.layout.zuixinxinxi_item, null);
            addToCache(Integer.valueOf(data.id), view);
        }

        // 给动态的循环图片控件赋值
        LinearLayout loop = (LinearLayout) view.findViewById(R.id.zhaopianview);
        TextView renzhengbiaoqian = (TextView) view.findViewById(R.id.renzhengbiaoqian_text);
        TextView leixingbiaoqian = (TextView) view.findViewById(R.id.leixingbiaoqian_text);
        TextView jiage_text = (TextView) view.findViewById(R.id.jiage_text);
        String imgs_pics = data.contentpics;
        // For example, "a.jpg,,b.jpg" splits into three entries, and the empty middle one is
        // skipped below. A null contentpics throws here.
        String[] imgs_a = imgs_pics.split(",");
        List<String> imgs2 = new ArrayList<>(Arrays.asList(imgs_a));
        // The row view is reused from the cache, so earlier thumbnails are cleared first. Without
        // this, images would pile up on each bind.
        loop.removeAllViews();
        for (String img : imgs2) {
            if (!"".equals(img)) {
                img = "https://files.example/"+img;
                View imgview = LayoutInflater.from(context).inflate(
                        R.layout.zuixinxinxi_img_view, null);
                ImageView img_suolue = (ImageView) imgview.findViewById(R.id.img_suolue);
                loop.addView(imgview);
                // On a cache hit the bitmap is shown at once. On a miss, a download task fills
                // this ImageView later and stores the bitmap in the cache for the next bind.
                Bitmap bitmap = imageLoader.getBitmapFromMemoryCache(img);
                if (bitmap != null) {
                    img_suolue.setImageBitmap(bitmap);
                } else {
                    DownLoadPic_zuixinxinxipics downer = new DownLoadPic_zuixinxinxipics(context, imageLoader, img, img_suolue);
                    downer.execute();
                }
            }
        }
        // msg_type must be numeric. Values other than 0, 1 and 2 leave both labels as the cached
        // view last had them.
        int msg_type =Integer.valueOf(data.msg_type);
        switch (msg_type){
            case 0:
                jiage_text.setVisibility(View.GONE);
                // When msg_tag is empty, the tag label keeps its current visibility and text.
                if (!"".equals(data.msg_tag)){
                    leixingbiaoqian.setVisibility(View.VISIBLE);
                    leixingbiaoqian.setText(data.msg_tag);
                }
                break;
            case 1:
                jiage_text.setVisibility(View.VISIBLE);
                leixingbiaoqian.setVisibility(View.VISIBLE);
                leixingbiaoqian.setText("报价");
                jiage_text.setText("¥"+data.wz_price);
                break;
            case 2:
                // Only "1" shows the cap. For example, max_price "50" shows "¥50" under the tag
                // "上限价格".
                if ("1".equals(data.use_maxprice)){
                    jiage_text.setVisibility(View.VISIBLE);
                    leixingbiaoqian.setVisibility(View.VISIBLE);
                    leixingbiaoqian.setText("上限价格");
                    jiage_text.setText("¥"+data.max_price);
                }else {
                    jiage_text.setVisibility(View.GONE);
                    leixingbiaoqian.setVisibility(View.VISIBLE);
                    leixingbiaoqian.setText("带价来");
                }
                break;
        }

        // 给头像赋值
        ImageView touxiang_img = (ImageView) view.findViewById(R.id.img_top);
        YuanView leftview = (YuanView) view.findViewById(R.id.yuan_view);
        leftview.setViewSize(20);
        if(!"".equals(data.leftviewcolor)){
            leftview.setViewcolor(data.leftviewcolor);
        }
        TextView leibie_text = (TextView) view.findViewById(R.id.leibie_text);
        // Compares the raw string, so a value such as "01" parses as 1 in the switch above but
        // matches none of these branches, and the label keeps its old text.
        if ("0".equals(data.msg_type)){
            leibie_text.setText("信息");
        }
        if ("1".equals(data.msg_type)){
            leibie_text.setText("询价");
        }
        if ("2".equals(data.msg_type)){
            leibie_text.setText("报价");
        }
        // The avatar is downloaded on every bind, with no memory-cache lookup. The dot view and
        // category label are handed to the task along with the ImageView.
        if (!"".equals(data.utimg)){
            String shangquantouxiang_img = "https://files.example/"+data.utimg;
            DownLoadPic_shangquantouxiang downer = new DownLoadPic_shangquantouxiang(context, shangquantouxiang_img, touxiang_img, leftview,leibie_text);
            downer.execute();
        }


        TextView xingming_text = (TextView) view.findViewById(R.id.xingming_text);
        xingming_text.setText(data.usr_nicheng);
        TextView dizhi_text = (TextView) view.findViewById(R.id.dizhi_text);
        dizhi_text.setText(data.sq_address);
        TextView neirong_text = (TextView) view.findViewById(R.id.neirong_text);
        neirong_text.setText(data.msg_content);
        TextView dianzan_text = (TextView) view.findViewById(R.id.dianzan_text);
        dianzan_text.setText("点赞 "+data.dzcount);
        TextView pinglun_text = (TextView) view.findViewById(R.id.pinglun_text);
        pinglun_text.setText(" 评论 "+data.msg_repcount);
        TextView shijian_text = (TextView) view.findViewById(R.id.shijian_text);
        shijian_text.setText(data.msg_ct);

        // Attaches the bound item to the row, so code holding the view can recover the data behind
        // it.
        view.setTag(data);

        return view;
    }
}
