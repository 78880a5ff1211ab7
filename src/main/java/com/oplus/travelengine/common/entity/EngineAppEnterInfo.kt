package com.oplus.travelengine.common.entity

/**
 * 应用页面进入时告知智能能力服务的信息
 */
class EngineAppEnterInfo
