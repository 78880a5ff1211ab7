/*
 * Stand-in for the seedling card SDK (com.oplus.pantanal.seedling): the base of a provider that
 * feeds cards to the seedling card host, another program. The host reaches the provider through
 * ContentProvider.call: the method names a card event ("onCardCreate", "onShow", "onHide",
 * "onSubscribed", "onUnSubscribed", "onDestroy", "onUpdateData", "onCardObserve") and the extras
 * hold the card ids under "seedlingCardId" ("seedlingCardIds" for onCardObserve) and the data
 * bundle under "data". What the provider sends with updateData is kept per card, as the host
 * would show it, and "getCardData" gives it back ("data": the JSON text, "pageId").
 */
package com.oplus.pantanal.seedling;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import com.oplus.pantanal.seedling.bean.SeedlingCard;
import com.oplus.pantanal.seedling.update.SeedlingCardOptions;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

public abstract class SeedlingCardWidgetProvider extends ContentProvider {

    private final Map<String, Bundle> shownData = new ConcurrentHashMap<>();

    public abstract void onCardCreate(Context context, SeedlingCard card);

    public abstract void onCardObserve(Context context, List<SeedlingCard> cards);

    public abstract void onShow(Context context, SeedlingCard card);

    public abstract void onHide(Context context, SeedlingCard card);

    public abstract void onSubscribed(Context context, SeedlingCard card);

    public abstract void onUnSubscribed(Context context, SeedlingCard card);

    public abstract void onDestroy(Context context, SeedlingCard card);

    public abstract void onUpdateData(Context context, SeedlingCard card, Bundle data);

    /** Sends the card's data to the host, to be shown on the page that the options name. */
    public void updateData(SeedlingCard card, JSONObject data, SeedlingCardOptions options) {
        Bundle shown = new Bundle();
        shown.putString("data", data == null ? null : data.toString());
        shown.putString("pageId", options == null ? null : options.getPageId());
        shownData.put(card.getSeedlingCardId(), shown);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Context context = getContext();
        Bundle args = extras == null ? new Bundle() : extras;
        SeedlingCard card = SeedlingCard.build(args.getString("seedlingCardId", arg));
        switch (method) {
            case "onCardCreate":
                onCardCreate(context, card);
                break;
            case "onShow":
                onShow(context, card);
                break;
            case "onHide":
                onHide(context, card);
                break;
            case "onSubscribed":
                onSubscribed(context, card);
                break;
            case "onUnSubscribed":
                onUnSubscribed(context, card);
                break;
            case "onDestroy":
                onDestroy(context, card);
                break;
            case "onUpdateData":
                Bundle data = args.getBundle("data");
                onUpdateData(context, card, data == null ? new Bundle() : data);
                break;
            case "onCardObserve":
                List<SeedlingCard> cards = new ArrayList<>();
                ArrayList<String> ids = args.getStringArrayList("seedlingCardIds");
                if (ids != null) {
                    for (String id : ids) {
                        cards.add(SeedlingCard.build(id));
                    }
                }
                onCardObserve(context, cards);
                break;
            case "getCardData":
                return shownData.get(card.getSeedlingCardId());
            default:
                return super.call(method, arg, extras);
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
