/*
 * Wraps an IMixAdResponse and forwards each of its seven getters unchanged to that delegate,
 * adding no state of its own. It also defines the mix ad result codes and message strings. Code 0
 * marks success, while 1101 to 1118 and 1301 mark failures. Not every code has a matching message
 * constant.
 */
package com.ixtavio.overseas.ad.biz.mix.api;

import com.ixtavio.overseas.ad.biz.mix.interapi.entity.MixAdData;
import com.ixtavio.overseas.ad.biz.mix.interapi.interdata.CostTimeRecord;

import java.util.List;

/**
 * Mix Ad请求结果的包装类
 */
public final class MixAdResponse implements IMixAdResponse {
  /**
   * 广告返回码
   */
  public static final int ERR_CODE_SUCC = 0;
  public static final int ERR_CODE_UNKNOWN = 1101;
  public static final int ERR_CODE_TIMEOUT = 1102;
  public static final int ERR_CODE_PARAM = 1103;
  public static final int ERR_CODE_INVALID = 1104;
  public static final int ERR_CODE_REPEAT = 1105;
  public static final int ERR_CODE_OVERDUE = 1106;
  public static final int ERR_CODE_RESP_NULL = 1107;
  public static final int ERR_CODE_MIX_AD_NULL = 1108;
  public static final int ERR_CODE_POS_DATA_NULL = 1109;
  public static final int ERR_CODE_AD_LIST_NULL = 1110;
  public static final int ERR_CODE_MIX_LOADER_NULL = 1111;
  public static final int ERR_CODE_MIX_NOT_NET = 1112;
  public static final int ERR_CODE_FILTER_RESP_NULL = 1113;
  public static final int ERR_CODE_CREATE_TEMPLATE_AD_ERR = 1114;
  public static final int ERR_CODE_MIX_RESP_WRONG_FORMAT_OR_STYLE = 1115;
  public static final int ERR_CODE_FILTER_AD_INVALID = 1116;
  public static final int ERR_CODE_FILTER_AD_INSTALL = 1117;
  public static final int ERR_CODE_FILTER_AD_INSTALL_AND_INVALID = 1118;
  /**
   * 1301 stands apart from the 1101 to 1118 run and pairs with
   * ERR_MSG_NO_NEED_PRELOAD_AD_RESOURCE, which reports an empty preload list.
   */
  public static final int ERR_CODE_NO_NEED_PRELOAD_AD_RESOURCE = 1301;
  /**
   * 错误信息
   */
  public static final String ERR_MSG_UNKONW = "unknow error";
  public static final String ERR_MSG_TIMEOUT = "request data Timeout";
  public static final String ERR_MSG_PARAM = "param error";
  public static final String ERR_MSG_INVALID = "no valid ad";
  public static final String ERR_MSG_REPEAT = "ad apk has installed!";
  public static final String ERR_MSG_RESP_NULL = "ad resp is null!";
  public static final String ERR_MSG_MIX_AD_NULL = "mixAdData is null!";
  public static final String ERR_MSG_POS_DATA_NULL = "posAdData is null!";
  public static final String ERR_MSG_AD_LIST_NULL = "ad list is null!";
  public static final String ERR_MSG_MIX_LOADER_NULL = "MixAdLoader is null!";
  public static final String ERR_MSG_MIX_NO_NET = "Mix req not net!";
  public static final String ERR_MSG_FILTER_RESP_NULL = "after filter, ad resp is null!";
  public static final String ERR_MSG_ERR_RESP_WRONG_FORMAT_OR_STYLE = "ad response is wrong format or style!";
  public static final String ERR_MSG_NO_NEED_PRELOAD_AD_RESOURCE = "preload ads list is empty, no need to preload ad resource";


  /**
   * Set once in the constructor; every getter dereferences it, so a null delegate makes each
   * getter throw NullPointerException.
   */
  private final IMixAdResponse delegate;

  public MixAdResponse(IMixAdResponse delegate) {
    this.delegate = delegate;
  }
  /**
   * Each getter returns the delegate's value as is, so a null or empty value from the delegate
   * reaches the caller unchanged.
   */
  @Override
  public final String getChainId() {
    return delegate.getChainId();
  }

  @Override
  public final CostTimeRecord getCostTime() {
    return delegate.getCostTime();
  }

  @Override
  public final  MixAdData getMixAdData() {
    return delegate.getMixAdData();
  }

  @Override
  public final String getMsg() {
    return delegate.getMsg();
  }

  @Override
  public final List<String> getPlacementIdList() {
    return delegate.getPlacementIdList();
  }

  @Override
  public final String getPosId() {
    return delegate.getPosId();
  }

  @Override
  public final int getRet() {
    return delegate.getRet();
  }
}
