/*
 * Holds four long counts, day, hour, min and second; the no-argument constructor leaves all four
 * at 0.
 */
package com.renvora.sdny.shichang.model;

public class MarketDateBase {
    public long day;
    public long hour;
    public long min;
    public long second;

    public MarketDateBase(){

    }

    public MarketDateBase(long day,long hour,long min, long second){
        this.day = day;
        this.hour = hour;
        this.min = min;
        this.second = second;

    }


}
