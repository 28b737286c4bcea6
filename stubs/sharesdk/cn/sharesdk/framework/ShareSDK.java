// Stand-in for ShareSDK (Mob, not served): hands out the platform a share goes to; nothing is sent anywhere.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
