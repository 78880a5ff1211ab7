package com.ixtavio.overseas.ad.entry.api;

/**
 * 占位类
 */
public final class PlaceholderAdApiA {

}
