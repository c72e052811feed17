/*
 * Shows a full-screen pager for previewing pictures passed in the launching Intent as the extra
 * imgdatas, plus a 1-based position. onCreate builds one PhotoView per non-empty URL. A view is
 * filled from the locally stored full-size file, downsampled to the screen width, when that file
 * exists; otherwise it uses the local thumbnail or a placeholder. Each view is tagged "1" when the
 * full image is shown and "0" otherwise. Whenever a "0" page becomes current, DownLoadPic_yuantu
 * is started with the URL stripped of thumb_, so the full picture can load while tasks_view is
 * passed along. A tap closes the screen, and a long press offers to copy the full-size local file
 * into a public folder and register it with the media store.
 */
package com.renvora.fujianguanli;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.jngs.library.platfrom.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 
 * @类名: YulanDaTu_activity
 * @功能描述: 预览大图 
 */
public class YulanDaTu_activity extends AbstractCwdtActivity {

    private ProgressView_yuan tasks_view;
    private TextView dangqian_text,zongshu_text;
    /**
     * imageViews and pageUrls are parallel lists: index i in each describes the same page, and the
     * pager and listener rely on that.
     */
    private List<PhotoView> imageViews = new ArrayList<PhotoView>();
    private List<String> pageUrls = new ArrayList<String>();
    private List<singledatu_imgdata> strimg = new ArrayList<singledatu_imgdata>();;
    private ViewPager viewPager;
    /**
     * This starts as an index into strimg and is later replaced by the matching page index, or -1.
     */
    private int position = -1;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.tupian_yulan_activity);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        tasks_view = (ProgressView_yuan) findViewById(R.id.tasks_view);
        dangqian_text = (TextView) findViewById(R.id.dangqian_text);
        zongshu_text = (TextView) findViewById(R.id.zongshu_text);

        zongshu_text = (TextView) findViewById(R.id.zongshu_text);


        // Without extras, strimg stays empty and position stays -1, so the pager has no pages and
        // nothing is preselected.
        if(getIntent().getExtras() != null){
            strimg = (List<singledatu_imgdata>) getIntent().getExtras().get("imgdatas");
            // A missing position extra reads as 0, which gives -1, so no page is preselected.
            position = getIntent().getExtras().getInt("position")-1;

        }


      // Maps the requested strimg index onto a page index, because entries with empty URLs get no
      // page. For example, URLs a, "" and c with position extra 3 give index 2, which becomes page
      // 1.
      int pagePosition = -1;
      if( strimg.size() != 0){
          zongshu_text.setText("/"+strimg.size());
      for (int i = 0; i < strimg.size(); i++) {
            String url = strimg.get(i).contentpics;

            if(!"".equals(url)){
            String thumbFileName = null;
            String fullFileName = null;

            // A null URL leaves both file names null.
            if (url == null || url.length() == 0) {
                thumbFileName = null;
                fullFileName = null;
            } else {
                // The thumbnail name is the text after the last slash, and the full name is that
                // text with every thumb_ removed. For example, .../p/thumb_a1.jpg gives
                // thumb_a1.jpg and a1.jpg.
                thumbFileName = url.substring(url
                        .lastIndexOf("/") + 1);
                fullFileName = url.substring(
                        url.lastIndexOf("/") + 1).replaceAll(
                        "thumb_", "");
            }

            final PhotoView view = new PhotoView(this);
            // A final copy of the full-size name is captured for the long-press dialog.
            final String bb = fullFileName;
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MyDialog_baocun(bb);
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });

            // 点击隐藏
            view.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    YulanDaTu_activity.this.finish();
                }
            });
            // The page index is recorded before adding, so it equals this view's index in
            // imageViews.
            if (i == position) {
                pagePosition = imageViews.size();
            }
            imageViews.add(view);
            pageUrls.add(url);

            File PicFile = Tools.getImageFileByName(thumbFileName);
            File PicFile_yuantu = Tools.getImageFileByName(fullFileName);
            // Only the full-size file decides which branch runs. The thumbnail file is read only
            // when the full-size file is missing.
            boolean localExist = PicFile_yuantu.exists();

            if (localExist) {

                // 先读取原图尺寸，按屏幕宽度计算缩放比例后再解码
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first decode reads only the dimensions, without allocating pixels.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(PicFile_yuantu.getAbsolutePath(), opts);
                int height = opts.outHeight;
                int width = opts.outWidth;
                // The target is the screen width with the height scaled to keep the aspect ratio.
                // Example: a 3000x4000 image on a 1000-wide screen gives scale 3.0, reqWidth 1000
                // and reqHeight 1333.
                double scale = width / (Const.screenwidth * 1.0);
                int reqWidth = Const.screenwidth;
                int reqHeight = (int) (height / scale);
                int inSampleSize;
                if (height <= reqHeight && width <= reqWidth) {
                    inSampleSize = 1;
                } else {
                    // Continuing the example, 4000/1333 rounds to 3 and 3000/1000 is 3, so
                    // inSampleSize is 3. A 500x800 image gives reqHeight 1600, fits within both
                    // limits, and keeps 1.
                    inSampleSize = Math.round((float) height / reqHeight);
                    int widthRatio = Math.round((float) width / reqWidth);
                    // The smaller of the two ratios is kept so the decoded image is not shrunk
                    // more on either side than that ratio allows.
                    if (inSampleSize >= widthRatio) {
                        inSampleSize = widthRatio;
                    }
                }
                opts.inSampleSize = inSampleSize;
                opts.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(PicFile_yuantu
                        .getAbsolutePath(), opts);
                // "1" marks a page already showing its full image. A failed decode tags "0" so
                // selecting the page starts a download.
                if(bitmap != null){
                    view.setImageBitmap(bitmap);
                    view.setTag("1");
                }else{
                    view.setTag("0");
                }

            } else {

                BitmapFactory.Options opts = new BitmapFactory.Options();

                // A thumbnail that decodes is still tagged "0", so the full image is fetched once
                // its page is selected.
                Bitmap bitmap = BitmapFactory.decodeFile(PicFile
                        .getAbsolutePath());

                if(bitmap != null){
                    view.setImageBitmap(bitmap);
                    view.setTag("0");

                }else{
                    // A missing or undecodable thumbnail shows noimg_datu instead.
                    view.setImageResource(R.drawable.noimg_datu);
                    view.setTag("0");
                }



            }}
        }
      }


      // From here on, position is a page index, or -1 when the requested entry had no page or no
      // position was given.
      position = pagePosition;
      viewPager = (ViewPager) findViewById(R.id.img_viewpager);
      viewPager.setAdapter(new MyAdapter());
      viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageSelected(int i) {
              // The counter shows 1-based page numbers next to the total set earlier.
              dangqian_text.setText(i + 1 + "");
              ImageView image = imageViews.get(i);
              if (image.getTag() != null
                      && image.getTag().toString().equals("0")) {

                  String s = pageUrls.get(i);
                  // Every thumb_ is removed from the stored URL, so the task is given the
                  // full-size address rather than the thumbnail's.
                  String thumbPic = s.replaceAll("thumb_", "");
                  DownLoadPic_yuantu task = new DownLoadPic_yuantu(
                          YulanDaTu_activity.this, thumbPic, image,
                          tasks_view);
                  task.execute();
              }


          }
          @Override
          public void onPageScrolled(int i, float v, int i1) {

          }
          @Override
          public void onPageScrollStateChanged(int i) {

          }
      });
      // The initially shown page gets its counter and its full-image download started here,
      // directly after setCurrentItem.
      if (position != -1) {
          dangqian_text.setText(position + 1 + "");
          viewPager.setCurrentItem(position,false);
          ImageView image = imageViews.get(position);
          // Every view built above receives a tag, so the tag is read here without a null check.
          if (image.getTag().toString().equals("0")) {


              String s = pageUrls.get(position);
              String thumbPic = s.replaceAll("thumb_", "");
              DownLoadPic_yuantu task = new DownLoadPic_yuantu(
                      YulanDaTu_activity.this, thumbPic, image,
                      tasks_view);
              task.execute();
          }
      }


    }

    /**
     * Offers 保存图片 and 取消 in the bottom dialog. Saving copies only an existing, readable local
     * full-size file, so a page showing just a thumbnail or placeholder reports failure. The
     * dialog is dismissed after either choice.
     */
    private void MyDialog_baocun(final String fileName_yuantu) {
        MyDialog_tishi_one picDlg = new MyDialog_tishi_one(
                YulanDaTu_activity.this, "保存图片", "取消", R.style.MyDialog_xingbie,
                new MyDialog_tishi_one.DialogClickListener() {
                    @Override
                    public void onTopBtnClick(Dialog dialog) {
                        // The name is the full-size one computed when the page was built, not the
                        // thumbnail's.
                        final File file = Tools.getImageFileByName(fileName_yuantu);

                        // 判断文件，且默认储存为jpg格式
                        if (file.exists() && file.isFile() && file.canRead()) {
                            // 存入相册
                            copyFile(file);
                        } else {
                            // 反馈保存失败
                            Tools.ShowToast("图片保存失败");
                        }

                        dialog.dismiss();
                    }

                    // 取消
                    @Override
                    public void onBottomBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        picDlg.show();
    }

    /**
     * 保存图片
     */
    public void copyFile(File file) {
        // Copies the file in 1024-byte blocks into a sdnengyuan folder under external storage,
        // naming the copy with Tools.getFileCurrDateStr() plus .jpg. It then adds the copy to the
        // media store and asks the scanner to index it.
        int BUFFER_SIZE = 1024;
        byte[] buffer = new byte[BUFFER_SIZE];
        File moon;

        // 在SDCard创建一个目录
        File file_two = new File(Environment.getExternalStorageDirectory(),
                "sdnengyuan");
        moon = new File(file_two, Tools.getFileCurrDateStr() + ".jpg");

        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            if (!file_two.exists()) {
                // mkdir creates only this last folder level.
                file_two.mkdir();
            }

            is = new FileInputStream(file);
            os = new FileOutputStream(moon);
            for (;;) {

                int block = is.read(buffer);

                // read returns -1 at end of file, and a 0 result also ends the loop.
                if (block <= 0) {
                    break;
                }
                os.write(buffer, 0, block);
            }

        } catch (FileNotFoundException e1) {
            PrintUtils.printStackTrace(e1);
            Tools.ShowToast("图片保存失败");
            // Returning from the catch means a failed copy skips the media store step and the
            // success toast. The finally block still closes both streams.
            return;
        } catch (IOException e2) {
            PrintUtils.printStackTrace(e2);
            Tools.ShowToast("图片保存失败");
            return;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e3) {
                    PrintUtils.printStackTrace(e3);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e4) {
                    PrintUtils.printStackTrace(e4);
                }
            }
        }
        try {
            // A FileNotFoundException from insertImage is only logged, and the success toast below
            // is still shown.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    moon.getAbsolutePath(), Tools.getFileCurrDateStr(), null);
        } catch (FileNotFoundException e) {
            PrintUtils.printStackTrace(e);
        }
        // Asks the media scanner to index the copied file through its file URI.
        YulanDaTu_activity.this.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + moon)));
        Toast.makeText(YulanDaTu_activity.this, "图片保存成功", Toast.LENGTH_LONG).show();
    }


    /**
     * Serves the prebuilt PhotoViews directly as pages. The page object is the view itself, which
     * is why isViewFromObject compares identity.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * 初始化item的方法
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViews.get(position));
            // The same view is added to the pager and returned as the page key.
            return imageViews.get(position);
        }

        /**
         * 销毁item
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * No page state is kept or restored, so the pager rebuilds from imageViews.
         */
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(View arg0) {
        }
    }


}
