// Stand-in for Youdao online OCR (local jar, not served): the request settings the caller gives.
package com.youdao.ocr.online;

public class OCRParameters {
    private final String source;
    private final int timeout;

    private OCRParameters(Builder builder) {
        source = builder.source;
        timeout = builder.timeout;
    }

    public static class Builder {
        private String source;
        private int timeout;

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public OCRParameters build() {
            return new OCRParameters(this);
        }
    }
}
