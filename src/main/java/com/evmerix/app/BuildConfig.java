package com.evmerix.app;

public final class BuildConfig {
    public static final String ADMIN_URL = "";
    public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    public static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    public static final String APPLICATION_ID = "com.evmerix.customer";
    public static final String BASE_URL = "https://shop.example";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "customer";
    public static final Boolean IS_ADMIN_APP = false;
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.1.0";
}
