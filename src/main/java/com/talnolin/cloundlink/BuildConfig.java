package com.talnolin.cloundlink;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talnolin.cloundlink";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 27;
  public static final String VERSION_NAME = "1.6.9";
    // Field from default config
    public static final String getGitSHA = "";
    public static final boolean isDebug = false;
    public static final String versionDateTime = "2021/03/09 10:13";
}
