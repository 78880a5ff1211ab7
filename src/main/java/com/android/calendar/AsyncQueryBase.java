/*
 * Runs content-provider queries, updates and batches on one worker thread shared by all instances,
 * so operations from every instance run one at a time, in the order they reach the worker. Each
 * result is posted back to the main thread through the overridable on...Complete hooks. A positive
 * delay waits on the main looper before the work is queued. Failures are logged and reported as a
 * null cursor, a zero count or null results.
 */
package com.android.calendar;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import log.Logger2;

/**
 * Runs provider queries, updates and batches off the main thread, one after another, and reports
 * each result on the main thread through the on...Complete callbacks. A delay postpones the start
 * of an operation.
 */
public class AsyncQueryBase {
    private static final String TAG = "AsyncQueryBase";
    /**
     * Static, so tokens are unique across all instances; the count starts at 0 and the first token
     * is 1.
     */
    private static final AtomicInteger sToken = new AtomicInteger();
    /**
     * A single thread, so a slow query holds up every later update or batch from any instance.
     */
    private static final ExecutorService sWorker = Executors.newSingleThreadExecutor();

    private final ContentResolver mResolver;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public AsyncQueryBase(Context context) {
        // The application context's resolver, so holding it does not keep a short-lived context
        // alive.
        mResolver = context.getApplicationContext().getContentResolver();
    }

    /** A token not handed out before, to tell the results apart. */
    public final int nextToken() {
        return sToken.incrementAndGet();
    }

    public void startQuery(final int token, final Object cookie, final Uri uri, final String[] projection,
                           final String selection, final String[] selectionArgs, final String orderBy) {
        run(0, () -> {
            Cursor cursor = null;
            try {
                // On failure the cursor stays null and is still delivered, so callers must check
                // it.
                cursor = mResolver.query(uri, projection, selection, selectionArgs, orderBy);
            } catch (Exception e) {
                Logger2.error(TAG, "startQuery failed: " + uri, e);
            }
            final Cursor result = cursor;
            // This query reports just one result, so isFinal is always true here.
            mMainHandler.post(() -> onQueryComplete(token, cookie, result, true));
        });
    }

    public void startUpdate(final int token, final Object cookie, final Uri uri, final ContentValues values,
                            final String selection, final String[] selectionArgs, long delayMillis) {
        run(delayMillis, () -> {
            int count = 0;
            try {
                // A failed update reports 0, the same as an update that matched no rows.
                count = mResolver.update(uri, values, selection, selectionArgs);
            } catch (Exception e) {
                Logger2.error(TAG, "startUpdate failed: " + uri, e);
            }
            final int result = count;
            mMainHandler.post(() -> onUpdateComplete(token, cookie, result));
        });
    }

    public void startBatch(final int token, final Object cookie, final String authority,
                           final ArrayList<ContentProviderOperation> operations, long delayMillis) {
        run(delayMillis, () -> {
            ContentProviderResult[] results = null;
            try {
                results = mResolver.applyBatch(authority, operations);
            } catch (Exception e) {
                Logger2.error(TAG, "startBatch failed: " + authority, e);
            }
            final ContentProviderResult[] result = results;
            mMainHandler.post(() -> onBatchComplete(token, cookie, result));
        });
    }

    private void run(long delayMillis, Runnable operation) {
        // Zero and negative delays both go straight to the worker.
        if (delayMillis > 0) {
            // The delay runs before queuing, so an update delayed by 500 ms runs after a query
            // submitted afterwards without delay.
            mMainHandler.postDelayed(() -> sWorker.execute(operation), delayMillis);
        } else {
            sWorker.execute(operation);
        }
    }

    /** isFinal: no further result follows for this token. The cursor is null when the query failed. */
    public void onQueryComplete(int token, Object cookie, Cursor cursor, boolean isFinal) {
    }

    public void onInsertComplete(int token, Object cookie, Uri uri) {
    }

    public void onUpdateComplete(int token, Object cookie, int result) {
    }

    /** The results are null when the batch failed. */
    public void onBatchComplete(int token, Object cookie, ContentProviderResult[] results) {
    }
}
