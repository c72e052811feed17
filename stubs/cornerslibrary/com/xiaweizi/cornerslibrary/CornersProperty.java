/*
 * Small stand-in for the CornersLibrary's corner settings, written from this app's callers: the
 * corner radius in pixels and which corners get it.
 */
package com.xiaweizi.cornerslibrary;

public class CornersProperty {

    public enum CornerType {
        ALL
    }

    private float cornersRadius;
    private CornerType cornersType = CornerType.ALL;

    public void setCornersRadius(float cornersRadius) {
        this.cornersRadius = cornersRadius;
    }

    float getCornersRadius() {
        return cornersRadius;
    }

    public void setCornersType(CornerType cornersType) {
        this.cornersType = cornersType;
    }

    CornerType getCornersType() {
        return cornersType;
    }
}
