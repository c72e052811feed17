package com.renvora.jngs.fugaiyindao;

import android.view.View;

/**
 * One spot of the first-use guide overlay: the view to highlight with a circle and the text shown
 * beside it. Sizes and offsets are in dp; 0 means the default.
 */
public class iconroundinfo {
    /** The view to highlight. */
    public View targetView;
    /** Circle radius; 0: half of the view's longer side. */
    public int radius;
    /** Extra distance of the text from the circle, downwards (nHeight), and from the top and right. */
    public int nHeight;
    public int nTop;
    public int nRight;
    /** Where the text goes: 1 above the circle, 2 to its left, else below it. */
    public int ntitleDirect;
    /** How the text lines up: 1 centred, 2 right-aligned, else left-aligned. */
    public int ntitleGravity;
    /** Which spot of which page this is (kept for the callers). */
    public int pagecode;
    /** Bold first line (may be null) and the text under it (may be null). */
    public String strTitle;
    public String strContent;
}
