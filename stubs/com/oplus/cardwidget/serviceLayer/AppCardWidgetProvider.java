/*
 * Stand-in for the card widget SDK (com.oplus.cardwidget): the base of a provider that feeds cards
 * to the launcher card host, another program. The host reaches it through ContentProvider.call:
 * the method names the card event ("onCardCreate", "onResume", "onPause", "subscribed",
 * "unSubscribed", "onDestroy", "getCardLayoutName") and arg is the card's widget code
 * ("cardType&cardId&hostId"); getCardLayoutName answers under "layoutName".
 */
package com.oplus.cardwidget.serviceLayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public abstract class AppCardWidgetProvider extends ContentProvider {

    /** The layout file that the host renders the card of this widget code with. */
    public abstract String getCardLayoutName(String widgetCode);

    public void onCardCreate(Context context, String widgetCode) {
    }

    public void onResume(Context context, String widgetCode) {
    }

    public void onPause(Context context, String widgetCode) {
    }

    public void subscribed(Context context, String widgetCode) {
    }

    public void unSubscribed(Context context, String widgetCode) {
    }

    public void onDestroy(Context context, String widgetCode) {
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Context context = getContext();
        switch (method) {
            case "onCardCreate":
                onCardCreate(context, arg);
                return null;
            case "onResume":
                onResume(context, arg);
                return null;
            case "onPause":
                onPause(context, arg);
                return null;
            case "subscribed":
                subscribed(context, arg);
                return null;
            case "unSubscribed":
                unSubscribed(context, arg);
                return null;
            case "onDestroy":
                onDestroy(context, arg);
                return null;
            case "getCardLayoutName":
                Bundle result = new Bundle();
                result.putString("layoutName", getCardLayoutName(arg));
                return result;
            default:
                return super.call(method, arg, extras);
        }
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
