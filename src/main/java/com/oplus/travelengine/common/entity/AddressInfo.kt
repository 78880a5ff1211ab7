package com.oplus.travelengine.common.entity

/**
 * 发送到车机导航的地址
 */
class AddressInfo
