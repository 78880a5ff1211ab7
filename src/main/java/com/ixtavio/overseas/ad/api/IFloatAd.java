package com.ixtavio.overseas.ad.api;

/**
 * 浮标广告
 */
public interface IFloatAd extends IMultipleAd {
}
