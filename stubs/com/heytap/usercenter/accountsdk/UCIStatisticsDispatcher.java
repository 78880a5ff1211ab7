// Stands in for the account SDK's statistics hook (com.heytap.usercenter.accountsdk): the SDK hands
// its events to the app through it.
package com.heytap.usercenter.accountsdk;

import java.util.Map;

public interface UCIStatisticsDispatcher {
    void onStatistics(String appKey, String category, String eventId, Map<String, String> map);
}
