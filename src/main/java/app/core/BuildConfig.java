package app.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tech.jitao.aly_oss";
  public static final String BUILD_TYPE = "release";
}
