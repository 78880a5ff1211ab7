/*
 * Wraps one shared Gson that writes and reads only fields marked @Expose, so unmarked fields are
 * skipped in both directions.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import log.Logger2;

/**
 * Gson 工具类
 */
public class GsonUtil {

	/**
	 * 只处理带 @Expose 注解的字段
	 */
	public static final Gson gson = new GsonBuilder()
			.excludeFieldsWithoutExposeAnnotation().create();

	/**
	 * json to bean
	 */
	public static <T> T fromJson(String json, Class<T> classOfT) {

		// Parse errors are not caught here and reach the caller.
		return gson.fromJson(json, classOfT);
	}


	/**
	 * json to bean
	 */
	public static <T> T fromJsonType(String json, Type typeOfT) {

		return gson.fromJson(json, typeOfT);
	}

	/**
	 * bean to json
	 */
	public static <T> String toJson(T object) {
		String jsonstr=null;
		// Null input returns null without calling Gson.
		if(object==null){return jsonstr;}
		try {
			jsonstr=gson.toJson(object);
		}catch (Exception e){
			// Serialisation errors are logged and swallowed, so callers get null rather than an
			// exception.
			Logger2.logError("GsonUtil","toString--e:"+e.getMessage());
		}

		return jsonstr;
	}

}
