/*
 * Plain stand-in for ShareSDK's QZone platform, written from this app's callers, which use only
 * its name (ShareSDK.getPlatform(QZone.NAME), platform.getName().equals(QZone.NAME)).
 */
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
