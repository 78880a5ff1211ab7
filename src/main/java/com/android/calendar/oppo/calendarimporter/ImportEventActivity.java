package com.android.calendar.oppo.calendarimporter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor;
import com.coloros.calendar.utils.IntentExtras;
import com.coloros.support.BaseActivity;

import log.Logger2;
import calendar.recurrence.ImportHelper;

public class ImportEventActivity extends BaseActivity {

    public static final String TAG = "ImportEventActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 主线程提交导入任务
        // 之后主线程将自身销毁
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                importEvent(getIntent());
            }
        };
        DefaultPoolExecutor.getInstance().execute(runnable);
        // The activity finishes without waiting for the task, so it shows no screen of its own;
        // the import carries on in the pool.
        finish();
    }

    /**
     * importEvent，工具线程执行
     *
     */
    public final boolean importEvent(Intent intent) {
        if (intent == null) {
            Logger2.d(TAG, "importEvent, intent is null");
            return false;
        }
        String path = IntentExtras.getStringExtra(getIntent(), "SELECT_PATH");
        if (TextUtils.isEmpty(path)) {
            Logger2.d(TAG, "importEvent, path is empty");
            return false;
        }
        if (!path.startsWith("file://")) {
            Logger2.d(TAG, "importEvent, path is not file uri");
            return false;
        }
        Uri uri = Uri.parse(path);
        ImportHelper.importEventFile(ImportEventActivity.this, uri);
        return true;
    }
}
