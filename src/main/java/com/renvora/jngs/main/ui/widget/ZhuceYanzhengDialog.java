/*
 * Shows an image captcha in a centred dialog, lets the user type its code, and hands the code with
 * its uuid to the registered DialogClickListener. The image is fetched by getYanzhengmaImg once
 * the host activity is created, and again each time the image is tapped. Each successful response
 * replaces the stored uuid, so the send button pairs the typed code with the latest image. A
 * failed fetch or an undecodable response shows a toast and dismisses the dialog.
 */
package com.renvora.jngs.main.ui.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.main.listener.DialogClickListener;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.homett.uc.controller.GetCodeUuid;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;

public class ZhuceYanzhengDialog extends DialogFragment {

    /**
     * Set through setOnClick; the send button calls it without a null check, so it must be set
     * before the dialog can be used.
     */
    private DialogClickListener listener;
    private String regcode = "";
    private EditText yanzhengmaEdit;
    private Button sendBtn;
    private ImageView img;
    private String imgurl = "";
    private String imgBase64;
    /**
     * Null until the first successful fetch; onSendClick receives whatever value is held at click
     * time.
     */
    private String uuid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.MyDialog_xingbie, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
    }

    public void setOnClick(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zhuceyanzheng_dialog, container, false);
        img = view.findViewById(R.id.img);
        yanzhengmaEdit = view.findViewById(R.id.yanzhengma_edit);
        sendBtn = view.findViewById(R.id.send_btn);
        img.setOnClickListener(v -> getYanzhengmaImg());
        sendBtn.setOnClickListener(v -> {
            String imgCode = yanzhengmaEdit.getText().toString();
            // The empty check comes first; a non-empty input equal to the load-failure text is
            // rejected with a prompt to tap the image, and anything else goes to the listener.
            if (!TextUtils.isEmpty(yanzhengmaEdit.getText())) {
                if ("加载失败".equals(imgCode)) {
                    Tools.ShowToast("验证码获取失败请点击图片重新获取！");
                } else {
                    listener.onSendClick(this, imgCode, uuid);
                }

            } else {
                Tools.ShowToast("请输入上图验证码");
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so img is already bound when the response arrives.
        getYanzhengmaImg();
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // The window width is derived from the activity's display: a 1080 px wide screen gives
            // (int)(1080 * 0.75) = 810 px.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_gzrw);
            // 设置宽度为屏幕的75%
            int width = (int) (dm.widthPixels * 0.75);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setGravity(Gravity.CENTER);

        }
        // The window layout is set first, then super.onStart shows the dialog.
        super.onStart();
    }

    /**
     * Public so the image tap can reload it; each call starts a new GetCodeUuid request.
     */
    public void getYanzhengmaImg(){
        new GetCodeUuid().get(new ApiListener() {
            @Override
            public void success(ApiUtil d) {
                try {
                    // The callback receives the base ApiUtil, so it is cast back to read
                    // mResponse.
                    JSONObject json = ((GetCodeUuid) d).mResponse;
                    // optString yields an empty string for a missing key. Invalid Base64 makes
                    // Base64.decode throw, which lands in the catch below.
                    imgBase64 = json.optString("img");
                    uuid = json.optString("uuid");
                    byte[] imageBytes = Base64.decode(imgBase64, Base64.DEFAULT);
                    // Returns null for bytes that are not an image, and setImageBitmap(null) then
                    // leaves the view empty instead of failing.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    img.setImageBitmap(bitmap);

                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                    Tools.ShowToast("验证码获取失败,请重新点击获取验证码");
                    // Both failure paths close the dialog, so the user has to reopen it to get a
                    // new image.
                    dismiss();
                }
            }

            @Override
            public void failure(ApiUtil d) {
                Tools.ShowToast("验证码获取失败,请重新点击获取验证码");
                dismiss();
            }
        });


    }

    /**
     * On arg1 == 0 the String in obj is appended to the base address and loaded with Glide. Any
     * other arg1 shows the error drawable and a retry hint.
     */
    private Handler yanzhengmaHandler = new Handler() {
        //当有消息发送进主线程就会回调这个方法
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                String results = (String) msg.obj;
                imgurl = "https://app.example" + results;
                // Glide cannot load into a destroyed activity, so in that case the dialog is
                // closed instead.
                if (getActivity()!=null && !getActivity().isDestroyed()) {
                    // Disk caching is off so that every load fetches the image again rather than
                    // reusing an earlier one.
                    Glide.with(getActivity())
                            .load(imgurl)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.drawable.loadingerror)
                            .dontAnimate()
                            .into(img);
                } else {
                    Tools.ShowToast("验证码获取失败,请重新点击获取验证码");
                    dismiss();
                }

            } else {
                img.setBackgroundResource(R.drawable.loadingerror);
                Tools.ShowToast("验证码获取失败,点击验证码重试");
            }

        }
    };
}
