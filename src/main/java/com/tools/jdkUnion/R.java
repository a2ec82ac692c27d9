package com.tools.jdkUnion;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 2131427417;

        private string() {}
    }
}
