package com.oplus.travelengine.listener

/**
 * 首选地图应用查询的监听
 */
interface PreferredMapAppListener
