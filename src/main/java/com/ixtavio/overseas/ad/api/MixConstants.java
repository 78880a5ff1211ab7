/*
 * Holds the shared constants of the ad API: error codes and their messages, button label text,
 * tracking event ids, download states and a few defaults. The error codes are derived from a base
 * of 1093, so they run from 1093 (listener null) through 1099 (SDK not initialised); changing the
 * base moves all seven together. The ints in different groups reuse the same small numbers (for
 * example 1 is both PREPARE and TRACK_EVENT_EXPOSE), so a value only has meaning together with the
 * group it is read against.
 */
package com.ixtavio.overseas.ad.api;

/**
 * Final, with a private constructor, so it is only a holder of static values and can be neither
 * subclassed nor instantiated.
 */
public final class MixConstants {

  public static final String KEY_MIX_IN = "mix_in";

  // ===================================SDK错误码================================================
  /**
   * 监听为空错误码
   */
  public static final int ERROR_CODE_LISTENER_IS_NULL = 1093;
  /**
   * 请求参数为空错误码
   */
  public static final int ERROR_CODE_PARAM_IS_NULL = ERROR_CODE_LISTENER_IS_NULL + 1;
  /**
   * 广告位Id为空错误码
   */
  public static final int ERROR_CODE_POS_ID_IS_NULL = ERROR_CODE_LISTENER_IS_NULL + 2;
  /**
   * 请求广告超时错误码
   */
  public static final int ERROR_CODE_TIMEOUT = ERROR_CODE_LISTENER_IS_NULL + 3;
  /**
   * 无缓存广告错误码
   */
  public static final int ERROR_CODE_NOT_CACHE_AD = ERROR_CODE_LISTENER_IS_NULL + 4;

  /**
   * 请求广告异常错误码
   */
  public static final int ERROR_CODE_LOAD_AD_EXCEPTION = ERROR_CODE_LISTENER_IS_NULL + 5;

  /**
   * Sdk没初始化错误码
   */
  public static final int ERROR_CODE_SDK_NO_INIT = ERROR_CODE_LISTENER_IS_NULL + 6;


  /**
   * 监听为空错误信息
   */
  public static final String ERROR_MSG_LISTENER_IS_NULL = "listener is null!";
  /**
   * 请求参数为空错误信息
   */
  public static final String ERROR_MSG_PARAM_IS_NULL = "param is null!";
  /**
   * 广告位Id为空错误信息
   */
  public static final String ERROR_MSG_POS_ID_IS_NULL = "posId is null!";
  /**
   * 请求广告超时错误信息
   */
  public static final String ERROR_MSG_TIMEOUT = "load ad time out!";
  /**
   * 无缓存广告错误信息
   */
  public static final String ERROR_MSG_NOT_CACHE_AD = "no cache ad!";
  /**
   * SDK没初始化错误信息
   */
  public static final String ERROR_MSG_SDK_NO_INIT = "SDK is not init!";


  /**
   * 安装中文案
   */
  public static final String STR_INSTALLING = "Installing\u2026";

  /**
   * 打开文案
   */
  public static final String STR_OPEN = "Open";

  /**
   * 继续文案
   */
  public static final String STR_RESUME = "Resume";


  /**
   * Shares the value 1 with TRACK_EVENT_EXPOSE, so it must not be compared against tracking event
   * values.
   */
  public static final int PREPARE = 1;//准备

  //监控事件埋点
  public static final int TRACK_EVENT_EXPOSE = 1;// 广告曝光
  public static final int TRACK_EVENT_CLICK = 2;// 广告点击

  public static final int TRACK_EVENT_DOWNLOAD = 3;// 广告下载

  public static final int TRACK_EVENT_INSTALL = 4;// 广告安装
  public static final int TRACK_EVENT_CLOSE = 5;// 广告关闭


  // 监控事件埋点
  public static final int TRACK_EVENT_PLAY_START = 101;// 播放开始
  /**
   * Playback progress events start at 101 so they never collide with the basic events 1 to 5; 106
   * is skipped and full screen uses 107.
   */
  public static final int TRACK_EVENT_PLAY_QUARTER = 102;// 播放25%
  public static final int TRACK_EVENT_PLAY_HALF = 103;// 播放50%
  public static final int TRACK_EVENT_PLAY_HALF_AND_QUARTER = 104;// 播放75%
  public static final int TRACK_EVENT_PLAY_END = 105;// 播放100%
  public static final int TRACK_EVENT_PLAY_FULL_SCREEN = 107;// 全屏播放

  //下载状态
  public static final int UNINITIALIZED = -1;
  /**
   * Download states are not contiguous: -1, 0, 2, 3, 4, 5, 8, 11 and 12 are used, so code must not
   * iterate or index over them as a range.
   */
  public static final int STARTED = 0;
  public static final int PAUSED = 2;

  public static final int FINISHED = 3;


  public static final int INSTALLING = 4;//安装中

  public static final int INSTALLED = 5;//已安装


  /**
   * Also the only failure state, so callers check for exactly 8 rather than a range.
   */
  public static final int FAILED = 8;//失败
  public static final int UPDATE = 11;//更新

  public static final int RESERVED = 12;         //预约下载
  /**
   * Held as a long, unlike the int constants around it.
   */
  public static final long DEFAULT_CLICK_TIME = 500;
  public static final String DEFAULT_ENTER_ID = "1";
  /**
   * Boxed Double rather than a primitive; 500 lies outside every real latitude (±90) and longitude
   * (±180), so it can never equal a genuine coordinate.
   */
  public static final Double DEFAULT_LAT_OR_LON_VALUE = 500d;

  /**
   * Private so the class is never instantiated.
   */
  private MixConstants() {
  }

}
