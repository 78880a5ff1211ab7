// Stand-in for the cloud kit SDK's GetRouteAndSliceRuleRequest: the body of CloudCommonService.getRouteAndSliceRule
// (Gson); nothing in the tree builds one.
package com.heytap.cloudkit.libcommon.netrequest.bean;

import androidx.annotation.Keep;

@Keep
public class GetRouteAndSliceRuleRequest {
}
