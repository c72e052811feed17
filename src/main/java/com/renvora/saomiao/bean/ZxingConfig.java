package com.renvora.saomiao.bean;

import java.io.Serializable;

/**
 * What the QR scanner (CaptureActivity, extra "zxingConfig") does besides scanning: beep and
 * vibrate on a hit, show the album and flash buttons, and read the whole camera frame instead of
 * the framed middle.
 */
public class ZxingConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean isPlayBeep = true;
    private boolean isShake = true;
    private boolean isShowAlbum = true;
    private boolean isShowbottomLayout = true;
    private boolean isFullScreenScan = false;

    public boolean isPlayBeep() {
        return isPlayBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        isPlayBeep = playBeep;
    }

    public boolean isShake() {
        return isShake;
    }

    public void setShake(boolean shake) {
        isShake = shake;
    }

    public boolean isShowAlbum() {
        return isShowAlbum;
    }

    public void setShowAlbum(boolean showAlbum) {
        isShowAlbum = showAlbum;
    }

    public boolean isShowbottomLayout() {
        return isShowbottomLayout;
    }

    public void setShowbottomLayout(boolean showbottomLayout) {
        isShowbottomLayout = showbottomLayout;
    }

    public boolean isFullScreenScan() {
        return isFullScreenScan;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        isFullScreenScan = fullScreenScan;
    }
}
