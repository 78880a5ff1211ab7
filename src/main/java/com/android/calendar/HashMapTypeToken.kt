package com.android.calendar

import com.google.gson.reflect.TypeToken

import java.util.HashMap

/**
 * 用于获取 HashMap<String, String> 的 Type
 */
class HashMapTypeToken : TypeToken<HashMap<String, String>>()
