/*
 * Two ad slots of the same DefaultAdBean shape, each an image id and a link scheme; both are
 * read-only and null when the response omits that slot.
 */
package com.belrivel.bible.newlands.model.system.bean;

/**
 * 自有的占位广告：开屏页 openPage 与百科页横幅 banner
 */
public class GetDefaultAdConfigBean {

    private DefaultAdBean openPage;
    private DefaultAdBean banner;

    public DefaultAdBean getOpenPage() {
        return openPage;
    }

    public DefaultAdBean getBanner() {
        return banner;
    }

    /**
     * image 为图片 id，scheme 为点击后打开的链接
     */
    public static class DefaultAdBean {
        private String image;
        private String scheme;

        public String getImage() {
            return image;
        }

        public String getScheme() {
            return scheme;
        }
    }
}
