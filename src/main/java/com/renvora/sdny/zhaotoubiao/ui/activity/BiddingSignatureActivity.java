/*
 * Lets the user draw a signature, saves it as a PNG and an SVG in the application work directory,
 * and returns the directory and PNG file name to the caller. The pad's listener enables Save and
 * Clear when a signature is drawn and disables them when the pad is cleared. Save writes the PNG
 * first, then the SVG, and finishes only if both writes succeed. Each saved file is announced to
 * the media scanner.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.Button;

import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhaotoubiao.ui.view.SignatureView;
import com.renvora.sdnysqclient.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class BiddingSignatureActivity extends BaseAppCompatActivity {
    private SignatureView mSignaturePad;
    private Button mClearButton;
    private Button mSaveButton;
    private String ssss;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_signature);
        SetAppTitle("签名界面");
        PrepareComponents();
        mSignaturePad = (SignatureView) findViewById(R.id.signature_pad);
        mSignaturePad.setOnSignedListener(new SignatureView.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                mSaveButton.setEnabled(true);
                mClearButton.setEnabled(true);
            }

            @Override
            public void onClear() {
                mSaveButton.setEnabled(false);
                mClearButton.setEnabled(false);
            }
        });

        mClearButton = (Button) findViewById(R.id.clear_button);
        mSaveButton = (Button) findViewById(R.id.save_button);

        mClearButton.setOnClickListener(v -> mSignaturePad.clear());
        mSaveButton.setOnClickListener(v -> {
            Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
            // The SVG is written only after the PNG succeeds. The result is returned only if both
            // succeed; otherwise the activity stays open.
            if (addJpgSignatureToGallery(signatureBitmap)) {
                if (addSvgSignatureToGallery(mSignaturePad.getSignatureSvg())) {
                    Intent intent = getIntent();
                    File filespath = Tools.getApplicationWorkDirectory();
                    String sinapath = filespath.getAbsolutePath();
                    // The pattern has no format specifier, so String.format returns it unchanged
                    // and the extra always names signaturepad.png, the file
                    // addJpgSignatureToGallery wrote.
                    String sinatime = String.format("signaturepad.png", System.currentTimeMillis());
                    intent.putExtra("filena", sinapath);
                    intent.putExtra("fileth", sinatime);
                    // Returns result code 3 on the launching intent, with "filena" holding the
                    // directory path and "fileth" the file name.
                    setResult(3, intent);
                    finish();
                }

            }
        });
    }

    /**
     * Request code for the storage permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws the signature onto a transparent ARGB_4444 bitmap whose sides both equal the larger of
     * the source's width and height, then writes it as PNG; a 600x200 signature gives a 600x600
     * file. The quality argument of 80 has no effect on PNG output. Throws IOException if compress
     * returns false.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {

        int w = Math.max(bitmap.getWidth(), bitmap.getHeight());
        int h = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Rect rect = new Rect(0, 0, w, h);
        Rect rect2 = new Rect(0, 0, w, h);

        Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);

        Canvas mCanvas = new Canvas(newBitmap);
        mCanvas.drawColor(Color.parseColor("#00FFFFFF"));
        mCanvas.drawBitmap(bitmap, rect, rect2, null);


        OutputStream stream = new FileOutputStream(photo);
        boolean compressed = newBitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
        stream.close();
        if (!compressed) {
            throw new IOException("PNG compression failed");
        }
    }

    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        try {
            File photo = new File(Tools.getApplicationWorkDirectory(), String.format("signaturepad.png", System.currentTimeMillis()));
            saveBitmapToJPG(signature, photo);
            scanMediaFile(photo);
            result = true;
        } catch (IOException e) {
            PrintUtils.printStackTrace(e);
        }
        return result;
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI so the media store picks up the
     * new file.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        BiddingSignatureActivity.this.sendBroadcast(mediaScanIntent);
    }

    public boolean addSvgSignatureToGallery(String signatureSvg) {
        boolean result = false;
        try {
            File svgFile = new File(Tools.getApplicationWorkDirectory(), String.format("signaturepad.svg", System.currentTimeMillis()));
            OutputStream stream = new FileOutputStream(svgFile);
            // The inner finally closes the stream even if writing fails. The IOException still
            // reaches the outer catch, which logs it and returns false.
            try {
                OutputStreamWriter writer = new OutputStreamWriter(stream);
                writer.write(signatureSvg);
                writer.close();
                stream.flush();
            } finally {
                stream.close();
            }
            scanMediaFile(svgFile);
            result = true;
        } catch (IOException e) {
            PrintUtils.printStackTrace(e);
        }
        return result;
    }

    /**
     * 在运行时获取写储存权限
     *
     * @param activity 传入的activity
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Requests WRITE_EXTERNAL_STORAGE only when it is not already granted. The answer goes to
        // the given activity's onRequestPermissionsResult with REQUEST_EXTERNAL_STORAGE.
        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
    }
}
