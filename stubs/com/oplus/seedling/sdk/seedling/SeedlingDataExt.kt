// Stand-in for the seedling card SDK's data helpers (com.oplus.seedling.sdk.seedling): only the
// policy name that a card's init data (JSON) carries.
package com.oplus.seedling.sdk.seedling

import org.json.JSONObject

/** The "policyName" of this card init data, or "" when it has none or is not JSON. */
fun String.getPolicyName(): String = runCatching { JSONObject(this).optString("policyName") }.getOrDefault("")
