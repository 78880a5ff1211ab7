package com.coloros.calendar.foundation.databasedaolib;

public final class R {
  private R() {}

  public static final class color {
    public static final int calendar_color_red;

    static {
      calendar_color_red = 2131099984;
    }

    private color() {}
  }
}
