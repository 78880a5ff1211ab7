// Stand-in for the card service's card-configuration provider (another app on the device, authority
// com.oplus.garsatia.ums.cardconfig): the cards it offers each entrance (the host's code, 8192 for the
// calendar), one row a card with the columns CardConfigProxy reads (type, name, category, serviceId,
// instantCardUrl ...), at content://com.oplus.garsatia.ums.cardconfig/card_config.
package com.oplus.garsatia.ums.cardconfig;

import android.net.Uri;

import com.android.providers.calendar.SqliteStubProvider;

public class CardConfigProviderStub extends SqliteStubProvider {
    @Override
    protected String[] schema() {
        return new String[]{"CREATE TABLE card_config (_id INTEGER PRIMARY KEY AUTOINCREMENT, entrance INTEGER, type INTEGER)"};
    }

    @Override
    protected String table(Uri uri) {
        if (!"card_config".equals(uri.getPathSegments().get(0))) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return "card_config";
    }
}
