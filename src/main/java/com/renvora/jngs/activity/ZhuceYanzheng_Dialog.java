/*
 * Shows a captcha image dialog during registration and hands the typed code back to a listener set
 * by the caller. Once the fragment's activity is created, a regcode is derived and the first image
 * is requested through GetYanzhengmaImg. Its result arrives in yanzhengmaHandler, which loads the
 * image into the ImageView with Glide. Tapping the image requests a new one with the same regcode.
 * Tapping send passes the typed text and that regcode to the listener, so setOnClick has to be
 * called before the user can press send.
 */
package com.renvora.jngs.activity;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.EncryptUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

public class ZhuceYanzheng_Dialog extends DialogFragment {

    private DialogClickListener listener;
    private ImageView img;
    private Button sendBtn;
    private EditText yanzhengmaEdit;
    /**
     * Starts empty and is replaced in onActivityCreated. The same value then goes to every image
     * request and to onSendClick, which ties the typed code to the images that were shown.
     */
    private String regcode = "";
    private String imgurl = "";
    public interface DialogClickListener {
        void onSendClick(DialogFragment dialog, String yanzhengcode,String yzregcode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate because setStyle only takes effect if it is called before the dialog is
        // created.
        setStyle(R.style.MyDialog_xingbie, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
    }

    public void setOnClick(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zhuceyanzheng_dialog,container,false);
        img = (ImageView)view.findViewById(R.id.img);
        yanzhengmaEdit = (EditText)view.findViewById(R.id.yanzhengma_edit);
        sendBtn = (Button)view.findViewById(R.id.send_btn);
        img.setOnClickListener(v -> {
            getYanzhengmaImg();
        });
        sendBtn.setOnClickListener(v -> {
            String yanzheng = yanzhengmaEdit.getText().toString();
            // Empty input only shows a prompt. Input equal to the literal "加载失败" is rejected with
            // a hint to tap the image, so that text never reaches the listener.
            if (!TextUtils.isEmpty(yanzhengmaEdit.getText())) {
                if ("加载失败".equals(yanzheng)) {
                    Tools.ShowToast("验证码获取失败请点击图片重新获取！");
                } else {
                    listener.onSendClick(ZhuceYanzheng_Dialog.this
                            , yanzheng,regcode);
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
        // regcode becomes the hex MD5 digest of the string from Tools.getFileCurrDateStr(). It is
        // computed here, before the first image request, so that request already carries it; later
        // image taps reuse it.
        regcode = EncryptUtils.encryptMD5ToString(Tools.getFileCurrDateStr());
        getYanzhengmaImg();
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_gzrw);
            // The window takes 75% of the screen width and wraps its content height. For example,
            // a 1080-pixel-wide screen gives an 810-pixel dialog.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        super.onStart();
    }

    public void getYanzhengmaImg() {
        GetYanzhengmaImg getYanzhengmaImg = new GetYanzhengmaImg();
        getYanzhengmaImg.dataHandler = yanzhengmaHandler;
        getYanzhengmaImg.regcode =  regcode;
        getYanzhengmaImg.RunDataAsync();
    }

    /**
     * Receives the GetYanzhengmaImg result on the main thread. An arg1 of 0 takes the success
     * path, where obj is a relative path that is appended to the fixed host. Any other value takes
     * the failure path.
     */
    private final Handler yanzhengmaHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                String img_url = (String) msg.obj;
                imgurl = "http://service.example" + img_url;
                // Glide needs a live activity. If the activity is gone, nothing is loaded, and the
                // dialog is closed only while still added: a detached one went with its activity.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    // Disk and memory caches are off so a repeated URL still shows the newest
                    // captcha image.
                    Glide.with(getActivity()).load(imgurl)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.drawable.loadingerror)
                            .dontAnimate()
                            .into(img);
                } else {
                    Tools.ShowToast("验证码获取失败,请重新点击获取验证码");
                    if (isAdded()) {
                        dismiss();
                    }
                }
            } else {
                // The error drawable is set as the background instead of loading an image; tapping
                // the image runs getYanzhengmaImg again.
                img.setBackgroundResource(R.drawable.loadingerror);
                Tools.ShowToast("验证码获取失败,点击验证码重试");
            }
        }
    };
}
