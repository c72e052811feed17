// A small stand-in for the QMUI Android library's QMUIColorHelper (com.qmuiteam.qmui), written from
// this app's callers. Only the members this app calls.
package com.qmuiteam.qmui.util;

public class QMUIColorHelper {

    /** The colour with its alpha replaced by alpha (0..1). */
    public static int setColorAlpha(int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return (a << 24) | (color & 0x00FFFFFF);
    }
}
