/*
 * Plain stand-in for ShareSDK's WeChat platform, written from this app's callers, which use only
 * its name (ShareSDK.getPlatform(Wechat.NAME), platform.getName().equals(Wechat.NAME)).
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
