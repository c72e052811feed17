/*
 * Shrinks image files and uploads them on a background thread, reporting back through dataHandler.
 * RunDataAsync replaces each non-.amr entry of the shared files list with a 480x800-bounded JPEG
 * copy written by saveBitmap, then posts the list to interfaceUrl. It sends a Message with arg1 0
 * and the response in obj, or arg1 1 when the response is null or empty.
 */
package com.renvora.sdny.fabubaojia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.renvora.plat.util.HttpHelper;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class uploadfilesData {
    public ArrayList<File> files = new ArrayList<>();
    public String interfaceUrl = "https://upload.example/interface/fileupload.aspx";

    public Handler dataHandler = new Handler();

    public void RunDataAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    // Walks backward so that removing index i and appending the copy never skips
                    // or revisits an entry: [a,b] becomes [a,b'] and then [b',a'].
                    for (int i = files.size() - 1; i >= 0; i--) {
                        File paizhaofile = files.get(i);
                        String path = paizhaofile.getAbsolutePath();

                        if (!path.contains(".amr")) {

                            Bitmap bmp = BitmapFactory.decodeFile(path);
                            bmp = ImageUtils.getBmpThumb(bmp, 480, 800);//按宽高压缩图片为480*800

                            File savefile = Tools.getImageFileByName("cwzx_" + path.substring(path.lastIndexOf("/") + 1));
                            saveBitmap(bmp, savefile);
                            if (savefile.exists()) {
                                files.remove(i);
                                files.add(savefile);
                            }
                        }
                    }

                } catch (Exception e) {

                }
                // Conversion errors above are swallowed, so the upload still runs with whatever
                // replacements were made before the error.
                String res = null;
                try {
                    res = HttpHelper.HttpUploadRes(interfaceUrl, null, files);
                } catch (IOException e) {
                    PrintUtils.printStackTrace(e);
                }

                Message msg = new Message();
                if (res != null && !res.equals("")) {
                    msg.arg1 = 0;
                    msg.obj = res;
                } else msg.arg1 = 1;

                dataHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 将图片存储到SD卡上面
     *
     * @param mBitmap
     * @param file
     */
    public void saveBitmap(Bitmap mBitmap, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            PrintUtils.printStackTrace(e);
            // Deleting the partial file makes the existence check in RunDataAsync keep the
            // original entry.
            file.delete();
        } finally {
            // This also runs after the explicit close in the try block; closing an already closed
            // FileOutputStream has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    PrintUtils.printStackTrace(e);
                }
            }
        }
    }
}
