/*
 * Gives each bindable name a constant integer ID in alphabetical order, from _all at 0 up to yiji
 * at 26, without gaps or repeats, so data binding can refer to variables and observable properties
 * by number. Every name and value here equals its counterpart in the buslib BR, so IDs can be
 * passed between the two packages unchanged.
 */
package com.coloros.calendar.foundation.databasedaolib;

public class BR {
  /**
   * As in data binding generally, 0 stands for all properties, so a notification with this ID
   * refreshes every bound expression.
   */
  public static final int _all = 0;

  public static final int accountItemAdapter = 1;

  public static final int activity = 2;

  public static final int adapter = 3;

  public static final int agendaAdapterHelper = 4;

  public static final int almanac = 5;

  public static final int almanacDetailViewModel = 6;

  public static final int angle = 7;

  public static final int calendarUtils = 8;

  public static final int color = 9;

  public static final int god = 10;

  public static final int godPosition = 11;

  public static final int helper = 12;

  public static final int isCurrent = 13;

  public static final int meetingNotesAdapter = 14;

  public static final int model = 15;

  public static final int onBackTodayClickListener = 16;

  public static final int onChangePageActionListener = 17;

  public static final int selected = 18;

  public static final int suggestViewModel = 19;

  public static final int time = 20;

  public static final int timeViewModel = 21;

  public static final int todoData = 22;

  public static final int todoViewModel = 23;

  public static final int view = 24;

  public static final int viewModel = 25;

  public static final int yiji = 26;
}
