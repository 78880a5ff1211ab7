/*
 * Stand-in for the card widget SDK (com.oplus.cardwidget) of the launcher card host, another
 * program. postUpdateCommand packs the data at once, as the host would on receiving it, and keeps
 * the packed views per widget code ("cardType&cardId&hostId"); getShownData gives them back.
 */
package com.oplus.cardwidget.domain.action;

import android.content.Context;
import com.oplus.cardwidget.domain.pack.BaseDataPack;
import com.oplus.smartenginehelper.dsl.DSLCoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CardWidgetAction {
    private static final Map<String, DSLCoder> SHOWN = new ConcurrentHashMap<>();

    private CardWidgetAction() {
    }

    /** Sends new data to the card of this widget code. */
    public static void postUpdateCommand(Context context, BaseDataPack pack, String widgetCode) {
        DSLCoder coder = new DSLCoder();
        if (pack.onPack(coder)) {
            SHOWN.put(widgetCode, coder);
        }
    }

    /** What the card of this widget code shows now, or null before its first update. */
    public static DSLCoder getShownData(String widgetCode) {
        return SHOWN.get(widgetCode);
    }
}
