/*
 * Pairs a share config with a comment-guide config; both are plain beans whose default values come
 * from field initializers. Each carries a tag string that defaults to empty, so a default built on
 * the device differs from any non-empty server tag. The server config therefore replaces the local
 * default whenever the server sends a tag.
 */
package com.belrivel.bible.newlands.model.system.bean;

/**
 * 分享配置 shareConfig 与好评引导配置 commentConfig。两者都由本地保存，tag 变化时本地配置随之更新
 */
public class GetShareConfigBean {

    private ShareConfig shareConfig;
    private GuideCommentConfig commentConfig;

    public ShareConfig getShareConfig() {
        return shareConfig;
    }

    public GuideCommentConfig getCommentConfig() {
        return commentConfig;
    }

    /**
     * 分享海报与分享入口的文案、图片。appQrCode 为空时使用内置二维码。
     * 无参构造即本地默认配置：tag 为空串，以便与服务器的 tag 比较
     */
    public static class ShareConfig {
        /**
         * Starts as an empty string, so a default instance always has a non-null tag to compare.
         */
        private String tag = "";
        private String appQrCode;
        private String homeShareTitle;
        private String homeShareDesc;
        private String mineShareTitle;
        private String mineShareImage;
        private String bibleTodaySBtnTitle;

        public String getTag() {
            return tag;
        }

        public String getAppQrCode() {
            return appQrCode;
        }

        public String getHomeShareTitle() {
            return homeShareTitle;
        }

        public String getHomeShareDesc() {
            return homeShareDesc;
        }

        public String getMineShareTitle() {
            return mineShareTitle;
        }

        public String getMineShareImage() {
            return mineShareImage;
        }

        public String getBibleTodaySBtnTitle() {
            return bibleTodaySBtnTitle;
        }
    }

    /**
     * 好评引导：阅读、划线、灵感、注释任一次数达到配置值时弹出好评框；点击"再想想"后 day 天内不再弹出。
     * 无参构造即本地默认配置：tag 为空串；未收到配置前各次数没有上限要求(只有固定的分享次数起作用)，
     * 弹框文案用默认文案
     */
    public static class GuideCommentConfig {
        private String tag = "";
        /**
         * Zero by default, so until a config arrives, a dismissal holds the dialog back for zero
         * days.
         */
        private long day;
        /**
         * Integer.MAX_VALUE is a threshold no real count reaches, so these four triggers stay off
         * in the default config. For example, three reads against a limit of 2147483647 never
         * trigger the dialog.
         */
        private int readCount = Integer.MAX_VALUE;
        private int lineCount = Integer.MAX_VALUE;
        private int inspirationCount = Integer.MAX_VALUE;
        private int annotationCount = Integer.MAX_VALUE;
        /**
         * These texts apply until a config supplies its own. When Gson parses the class, it calls
         * the implicit no-arg constructor, so these initial values survive for every key the
         * response lacks.
         */
        private String dialogTitle = "您的好评是我们前进的动力";
        private String dialogBigTitle = "喜欢这个应用吗？";
        private String dialogPositiveText = "好评";
        private String dialogNegativeText = "吐槽";
        private String dialogCancelText = "再想想";

        public String getTag() {
            return tag;
        }

        public long getDay() {
            return day;
        }

        public int getReadCount() {
            return readCount;
        }

        public int getLineCount() {
            return lineCount;
        }

        public int getInspirationCount() {
            return inspirationCount;
        }

        public int getAnnotationCount() {
            return annotationCount;
        }

        public String getDialogTitle() {
            return dialogTitle;
        }

        public String getDialogBigTitle() {
            return dialogBigTitle;
        }

        public String getDialogPositiveText() {
            return dialogPositiveText;
        }

        public String getDialogNegativeText() {
            return dialogNegativeText;
        }

        public String getDialogCancelText() {
            return dialogCancelText;
        }
    }
}
