// Stand-in for ShareSDK (Mob, not served): the name of the Wechat share platform.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";
}
