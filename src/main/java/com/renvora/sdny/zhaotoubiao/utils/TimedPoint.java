package com.renvora.sdny.zhaotoubiao.utils;

/**
 * A touch point of a signature stroke and the time it was taken.
 */
public class TimedPoint {
    public float x;
    public float y;
    public long timestamp;

    public TimedPoint set(float x, float y) {
        this.x = x;
        this.y = y;
        this.timestamp = System.currentTimeMillis();
        return this;
    }
}
