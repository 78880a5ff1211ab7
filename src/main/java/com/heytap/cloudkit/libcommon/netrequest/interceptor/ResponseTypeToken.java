/*
 * Gson TypeToken subclass that captures the generic type CloudBaseResponse<Object> for parsing.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

import com.google.gson.reflect.TypeToken;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

class ResponseTypeToken extends TypeToken<CloudBaseResponse<Object>> {
}
