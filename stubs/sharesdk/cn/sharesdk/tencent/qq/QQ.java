/*
 * Plain stand-in for ShareSDK's QQ platform, written from this app's callers, which use only
 * its name (ShareSDK.getPlatform(QQ.NAME), platform.getName().equals(QQ.NAME)).
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
