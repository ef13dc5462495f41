package cz.syrelio.beam;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cz.syrelio.beam";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.6.0";
  public static final int VERSION_CODE = 1405291233;
}
