package com.telveno.english_kinya_demo;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.telveno.english_kinya_demo";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 11;
    public static final String VERSION_NAME = "11.1";
}
