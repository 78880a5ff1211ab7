// Stand-in for the cloud kit SDK's CloudIORouteData: the file route that CloudCommonService.getRouteAndSliceRule
// answers (Gson); the tree reads only whether it holds the user's route, which is kept as the server's JSON.
package com.heytap.cloudkit.libcommon.netrequest.bean;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

@Keep
public class CloudIORouteData {
    public JsonObject userRoute;
}
