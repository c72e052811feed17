/*
 * Shows a full-screen pager of images named in Intent extras: server image names under "imgdatas",
 * or local file paths under "imgStrdatas" when that list is empty, opening at "position". Every
 * image gets a PhotoView built up front in onCreate and kept in imageViews, and MyAdapter only
 * adds those views to the ViewPager and removes them. A tap on any image closes the screen, and
 * page changes update the current-page text beside the "/total" text. MyDialog_baocun and copyFile
 * copy a stored image into the app work directory and register it with the media store.
 */
package com.renvora.sdny.shangquandongtai;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.jngs.activity.MyDialog_tishi_one;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class Xiangqingdatu_activity extends AbstractCwdtActivity_toolbar {

    private ViewPager viewPager; // android-support-v4中的滑动组件
    private TextView dangqian_text;
    private TextView zongshu_text;
    private List<PhotoView> imageViews = new ArrayList<PhotoView>();
    private List<singledongtaixiangqing_imgdata> strimg = new ArrayList<singledongtaixiangqing_imgdata>();
    private List<String> imgStrdatas = new ArrayList<String>();
    private int position = -1;
    private String imgtype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiangqingdatu_activity);
        dangqian_text = (TextView) findViewById(R.id.dangqian_text);
        zongshu_text = (TextView) findViewById(R.id.zongshu_text);


        if (getIntent().getExtras() != null) {
            imgtype = getIntent().getExtras().getString("imgtype", "");
            try {
                // A missing key makes get return null, which the branch test below treats as an
                // empty list; any exception here also falls back to an empty list.
                strimg = (List<singledongtaixiangqing_imgdata>) getIntent().getExtras().get("imgdatas");
            } catch (Exception ec) {
                PrintUtils.printStackTrace(ec);
                strimg = new ArrayList<>();
            }
            try {
                imgStrdatas = (List<String>) getIntent().getExtras().get("imgStrdatas");
            } catch (Exception ec) {
                PrintUtils.printStackTrace(ec);
                imgStrdatas = new ArrayList<>();
            }

            // getInt returns 0 when extras exist without "position", so position stays -1 only
            // when there are no extras at all.
            position = getIntent().getExtras().getInt("position");

        }
        // The local-file branch only opens the start page and updates the current-page counter; it
        // loads no original images.
        if (strimg == null || strimg.size() == 0) {//files
            // Each path is loaded from a File with no disk cache, and noimg_datu is shown on
            // error.
            if (imgStrdatas != null && imgStrdatas.size() > 0) {
                zongshu_text.setText("/" + imgStrdatas.size());
                for (int i = 0; i < imgStrdatas.size(); i++) {
                    PhotoView img = new PhotoView(this);
                    // A tap on the photo closes the viewer.
                    img.setOnPhotoTapListener((view, v, v1) -> finish());
                        Glide.with(this).load(new File(imgStrdatas.get(i)))
                                .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.noimg_datu).into(img);
                    imageViews.add(img);
                }
                viewPager = (ViewPager) findViewById(R.id.img_viewpager);
                viewPager.setAdapter(new MyAdapter());
                viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        dangqian_text.setText((position + 1) + "");
                    }
                });
                // Jumps to the start page without animation and sets the counter directly.
                if (position != -1) {
                    dangqian_text.setText((position + 1) + "");
                    viewPager.setCurrentItem(position, false);
                }
            }
        } else {
            // The total is shown as "/N"; three images opened at position 1 show "2" next to "/3".
            zongshu_text.setText("/" + strimg.size());
            for (int i = 0; i < strimg.size(); i++) {
                String str = strimg.get(i).contentpics;
                if (str != null && str.length() != 0) {
                    String name = str.substring(str.lastIndexOf("/") + 1);
                    String yuanname = str.substring(str.lastIndexOf("/") + 1).replaceAll("thumb_", "");
                }

                // One PhotoView is made per entry, including entries whose name is null or empty.
                PhotoView img = new PhotoView(this);
                img.setOnPhotoTapListener((view, v, v1) -> finish());


                // imgtype picks the host: "ztb" uses the mall host, "oa" uses the oainterface
                // path, and anything else uses the app host.
                String img_url = "https://app.example/" + str;
                if ("ztb".equals(imgtype)) {
                    img_url = "https://mall.example/" + str;
                } else if ("oa".equals(imgtype)) {
                    img_url = "https://app.example/oainterface/" + str;
                }
                Glide.with(this).
                        load(img_url)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.noimg_datu)
                        .into(img);
                imageViews.add(img);
            }
            viewPager = (ViewPager) findViewById(R.id.img_viewpager);
            viewPager.setAdapter(new MyAdapter());

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int position) {
                    dangqian_text.setText((position + 1) + "");

                    final ImageView tuxiang_img = imageViews.get(position);
                    if (tuxiang_img.getTag() != null && "0".equals(tuxiang_img.getTag().toString())) {
                        //不是原图，下载原图
                        String img_url = "https://app.example/" + strimg.get(position).contentpics.replaceAll("thumb_", "");
                        if ("ztb".equals(imgtype)) {
                            img_url = "https://mall.example/" + strimg.get(position).contentpics.replaceAll("thumb_", "");
                        } else if ("oa".equals(imgtype)) {
                            img_url = "https://app.example/oainterface/" + strimg.get(position).contentpics.replaceAll("thumb_", "");
                        }
                        DownLoadPic_yuantu downloadpic = new DownLoadPic_yuantu(Xiangqingdatu_activity.this, img_url, tuxiang_img);
                        downloadpic.execute();
                    }

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });

            if (position != -1) {
                dangqian_text.setText((position + 1) + "");
                viewPager.setCurrentItem(position, false);

                // The start page gets the same full-size check here directly instead of depending
                // on a page-selected event.
                final ImageView tuxiang_img = imageViews.get(position);
                if (tuxiang_img.getTag() != null && "0".equals(tuxiang_img.getTag().toString())) {
                    String img_url = "https://app.example/" + strimg.get(position).contentpics.replaceAll("thumb_", "");
                    if ("ztb".equals(imgtype)) {
                        img_url = "https://mall.example/" + strimg.get(position).contentpics.replaceAll("thumb_", "");
                    } else if ("oa".equals(imgtype)) {
                        img_url = "https://app.example/oainterface/" + strimg.get(position).contentpics.replaceAll("thumb_", "");
                    }
                    DownLoadPic_yuantu downloadpic = new DownLoadPic_yuantu(Xiangqingdatu_activity.this, img_url, tuxiang_img);
                    downloadpic.execute();
                }
            }
        }
    }

    /**
     * 保存图片对话框
     *
     * @param fileName_yuantu 原图文件名
     */
    private void MyDialog_baocun(String fileName_yuantu) {
        // The top button looks up the file by name through Tools.getImageFileByName and copies it
        // only if it is an existing readable regular file, otherwise showing a failure toast; both
        // buttons dismiss the dialog.
        MyDialog_tishi_one dlg = new MyDialog_tishi_one(this, "保存图片", "取消", R.style.MyDialog_xingbie, new MyDialog_tishi_one.DialogClickListener() {
            @Override
            public void onTopBtnClick(Dialog dialog) {
                File file = Tools.getImageFileByName(fileName_yuantu);
                if (file.exists() && file.isFile() && file.canRead()) {
                    copyFile(file);
                } else {
                    Tools.ShowToast("图片保存失败");
                }
                dialog.dismiss();
            }

            @Override
            public void onBottomBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dlg.show();
    }

    // viewpager对应的getview
    private class MyAdapter extends PagerAdapter {
        /**
         * The page count is the number of prebuilt views; no page is created on demand.
         */
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, and restoreState ignores its input.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(imageViews.get(position));

            // The same prebuilt view is added each time its page is built, and destroyItem only
            // detaches it, so it stays in imageViews for reuse.
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {

        }
    }

    /**
     * 复制图片到工作目录并加入图库
     *
     * @param oldFile 原文件
     */
    public void copyFile(File oldFile) {
        // The copy is named from Tools.getFileCurrDateStr() plus ".jpg" in the work directory, and
        // mkdir creates only the last directory level.
        File dstDir = Tools.getApplicationWorkDirectory();
        File newFile = new File(dstDir, Tools.getFileCurrDateStr() + ".jpg");
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            if (!dstDir.exists()) { //如果不存在  就 mkdir(); //只能创建一级目录 ，创建多级目录 要用 mkdirs()
                dstDir.mkdir();
            }
            int byteread = 0; // 读取的字节数
            in = new FileInputStream(oldFile);
            out = new FileOutputStream(newFile);
            // Copies 1024 bytes at a time until read returns -1 at end of file.
            byte[] data = new byte[1024];

            try {
                // 读取数据
                while ((byteread = in.read(data)) > 0) {
                    out.write(data, 0, byteread);
                }
                in.close();
                out.close();
            } catch (IOException e) {
                // On a read or write failure it shows a toast and returns before touching the
                // media store.
                PrintUtils.printStackTrace(e);
                Tools.ShowToast("图片保存失败");
                return;
            }
        } catch (FileNotFoundException e1) {
            PrintUtils.printStackTrace(e1);
            Tools.ShowToast("图片保存失败");
            return;
        } finally {
            // finally runs on every path, including the returns above, so a stream opened before a
            // failure still gets closed; closing again after the explicit close has no effect on
            // file streams.
            closeQuietly(in);
            closeQuietly(out);
        }
        try {
            // The image is inserted with the current date string as its title. A
            // FileNotFoundException here is only logged, so the scan broadcast and the success
            // toast still follow.
            MediaStore.Images.Media.insertImage(getContentResolver(), newFile.getAbsolutePath(), Tools.getFileCurrDateStr(), null);
        } catch (FileNotFoundException e) {
            PrintUtils.printStackTrace(e);
        }
        // 最后通知图库更新
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + newFile)));
        Toast.makeText(this,"图片保存成功",Toast.LENGTH_LONG).show();
    }

    /**
     * Tolerates null, and logs an IOException from close instead of throwing it.
     */
    private void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            PrintUtils.printStackTrace(e);
        }
    }

}
