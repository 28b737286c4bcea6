package com.belrivel.http;

public final class R {

    private R() {
    }

    /**
     * String常量定义
     */
    public static final class string {
        public static final int app_name = 2131820601;

        private string() {
        }
    }

}
