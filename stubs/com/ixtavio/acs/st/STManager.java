// Stand-in for the brand ad SDK's statistics service (com.ixtavio.acs.st), which no registry serves: no ad is shown here, so its events go nowhere.
package com.ixtavio.acs.st;

import android.content.Context;

import java.util.Map;

public final class STManager {
    private static final STManager INSTANCE = new STManager();

    private STManager() {
    }

    public static STManager getInstance() {
        return INSTANCE;
    }

    public void enableDebugLog() {
    }

    public void init(Context context, String brand, String region) {
    }

    public void onEvent(Context context, Map<String, String> extraInfo) {
    }

    public void onEvent(Context context, Map<String, String> map, String extsType, String adId) {
    }

    public String onEvent(Context context, String eventId, Map<String, String> userParams) {
        return "";
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }
}
