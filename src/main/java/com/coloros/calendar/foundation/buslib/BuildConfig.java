package com.coloros.calendar.foundation.buslib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.coloros.calendar.foundation.buslib";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "ballPallExportApilevelall";

  public static final String FLAVOR_apilevel = "apilevelall";

  public static final String FLAVOR_B = "ball";

  public static final String FLAVOR_P = "pall";

  public static final String FLAVOR_region = "export";
}
