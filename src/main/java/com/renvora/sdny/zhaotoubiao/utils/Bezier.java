/*
 * Holds a cubic Bézier curve as four TimedPoint references and measures it. point evaluates one
 * coordinate of the curve at parameter t, and length calls it for x and y separately to sample the
 * curve and add up the chord lengths between samples.
 */
package com.renvora.sdny.zhaotoubiao.utils;

public class Bezier {

    public TimedPoint startPoint;
    public TimedPoint control1;
    public TimedPoint control2;
    public TimedPoint endPoint;

    /**
     * Stores the four references as given, with no copies, and returns this so calls can chain, as
     * in bezier.set(a, b, c, d).length(); one instance can be reused for many curves.
     */
    public Bezier set(TimedPoint startPoint, TimedPoint control1, TimedPoint control2, TimedPoint endPoint) {
        this.startPoint = startPoint;
        this.control1 = control1;
        this.control2 = control2;
        this.endPoint = endPoint;
        return this;
    }

    public float length() {
        float length = 0;
        double bx = 0;
        double by = 0;
        // approximate the curve length with 10 straight segments
        for (int i = 0; i <= 10; i++)
        {
            // t steps 0.0, 0.1 … 1.0, which gives 11 samples; the first sample only seeds bx/by. A
            // straight curve from (0,0) to (3,4) with its controls evenly spaced between sums to
            // 5.
            float t = (float) i / 10;
            double cx = point(t, startPoint.x, control1.x, control2.x, endPoint.x);
            double cy = point(t, startPoint.y, control1.y, control2.y, endPoint.y);
            if (i > 0)
            {
                double xDiff = cx - bx;
                double yDiff = cy - by;

                length += Math.sqrt(xDiff * xDiff + yDiff * yDiff);
            }
            bx = cx;
            by = cy;
        }
        return length;
    }

    public double point(float t, float start, float control1, float control2, float end) {
        // Cubic Bernstein form: the weights (1−t)³, 3(1−t)²t, 3(1−t)t² and t³ add up to 1, so t=0
        // returns start and t=1 returns end.
        return (start * (1.0 - t) * (1.0 - t) * (1.0 - t))
                + (control1 * 3.0 * (1.0 - t) * (1.0 - t) * t)
                + (control2 * 3.0 * (1.0 - t) * t * t)
                + (end * t * t * t);
    }

}
