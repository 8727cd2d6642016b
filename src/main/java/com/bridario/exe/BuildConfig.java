package com.bridario.exe;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bridario.puxin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "puxin";
  public static final int VERSION_CODE = 2141621907;
  public static final String VERSION_NAME = "2.19.7";
  public static final String TenantStyle = "puxin";
}
