/*
 * Serves only as a startup hook. When the platform creates this provider, onCreate initializes
 * TingleCore and then IpcManager with the provider's context, and every data operation is a stub
 * that answers null or zero.
 */
package com.oplus.tingle.ipc.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import core.TingleCore;

public class TingleProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        TingleCore.init(getContext());
        com.oplus.tingle.ipc.IpcManager.init(getContext());
        // Returning true reports the provider as loaded successfully.
        return true;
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
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
