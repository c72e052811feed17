/*
 * Plain stand-in for ShareSDK's WeChat Moments platform, written from this app's callers, which use only
 * its name (ShareSDK.getPlatform(WechatMoments.NAME), platform.getName().equals(WechatMoments.NAME)).
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
