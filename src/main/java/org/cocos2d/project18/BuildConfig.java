package org.cocos2d.project18;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.hzmf.emojibang";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mnGame";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "2.0.29";
}
