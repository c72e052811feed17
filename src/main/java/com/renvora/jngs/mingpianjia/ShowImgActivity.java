/*
 * Shows one image full screen in a zoomable PhotoView, given a relative path in the "path" extra.
 * Glide fetches it from a fixed base URL and shows a placeholder while loading. A tap on the photo
 * or on the surrounding layout closes the viewer.
 */
package com.renvora.jngs.mingpianjia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import uk.co.senab.photoview.PhotoView;

public class ShowImgActivity extends AbstractCwdtActivity_toolbar {
    private final String TAG = this.getClass().getSimpleName();
    private PhotoView photoView;
    private  RelativeLayout rltLayout;
    private String path;
    private OkHttpClient client;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);
        photoView = (PhotoView) findViewById(R.id.show_photoview);
        rltLayout=(RelativeLayout) findViewById(R.id.show_rlt_layoutview);
        // Relative image path from the launching intent, appended to the fixed base URL below.
        path = getIntent().getStringExtra("path");
        setListener();
        // Disk caching is off, so each opening downloads the image again; the placeholder shows
        // until it loads.
        Glide.with(this).load("https://app.example/" + path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ease_default_image)
                .into(photoView);
    }

    public void setListener(){
        // A tap on the photo closes the viewer, just like a tap on the surrounding layout.
        photoView.setOnPhotoTapListener((view, x, y) -> finish());
        // Returning false leaves long presses unconsumed.
        photoView.setOnLongClickListener(view -> false);
        rltLayout.setOnClickListener(view -> finish());
    }

    private void getImg(){
        client=new OkHttpClient();
        Request request=new Request.Builder()
                .get()
                .url("https://app.example/"+path)
                .build();
        Call call=client.newCall(request);
        call.enqueue(new Callback() {
            Message message=new Message();
            @Override
            public void onFailure(Call call, IOException e) {
                message.what=0;
                handler.sendMessage(message);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    message.what=1;
                    message.obj=response.body().bytes();
                    handler.sendMessage(message);
                }else{
                    message.what=0;
                    handler.sendMessage(message);
                }
            }
        });
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                byte[] bytes=(byte[]) msg.obj;
                Bitmap bitmap= BitmapFactory.decodeByteArray(bytes,0,bytes.length);
                photoView.setImageBitmap(bitmap);
            }else{
                Tools.ShowToast("获取图片失败");
                finish();
            }
        }
    };
}
