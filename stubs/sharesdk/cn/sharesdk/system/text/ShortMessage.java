/*
 * Plain stand-in for ShareSDK's SMS platform, written from this app's callers, which use only
 * its name (ShareSDK.getPlatform(ShortMessage.NAME), platform.getName().equals(ShortMessage.NAME)).
 */
package cn.sharesdk.system.text;

public class ShortMessage {
    public static final String NAME = "ShortMessage";
}
