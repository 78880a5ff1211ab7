/*
 * Opens a calendar file passed in as the intent's data Uri. When no statement needs showing and
 * calendar permission is granted, it launches the import preview screen and finishes once that
 * screen returns OK with data. Otherwise it sends the user to the main calendar screen and
 * finishes. A flag saved with the instance state keeps a recreated activity from launching the
 * preview a second time.
 */
package com.android.calendar.oppo.calendarimporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.android.calendar.AllInOneActivity;
import com.coloros.calendar.app.event.share.VcsImportPreviewActivity;
import com.coloros.calendar.utils.CommonUtils;
import com.coloros.calendar.widget.CommonDialogView;
import com.coloros.support.BaseActivity;

import app.system.PermissionUtils;

/**
 * 打开日历文件并启动导入预览界面。
 */
public class CalendarImporterActivity extends BaseActivity {

    public AlertDialog mDialog;
    public Context mContext;
    /**
     * Set once the preview is launched and saved under has_started_preview, so a recreated
     * activity does not launch it again.
     */
    public boolean mHasStarted = false;
    
    /**
     * Starts the main calendar screen with CLEAR_TOP, so an existing instance in the task is
     * brought forward and the activities above it are cleared.
     */
    private void goHome() {
        Intent intent = new Intent(this, AllInOneActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data closes this screen; a cancelled or empty
        // result leaves it open.
        if (resultCode == RESULT_OK && data != null) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Restores the started flag after recreation; on a first launch it keeps its default of
        // false.
        if (savedInstanceState != null) {
            mHasStarted = savedInstanceState.getBoolean("has_started_preview", false);
        }
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            // A missing data Uri, or a preview already launched, falls through to the return below
            // without finishing, so the activity stays open.
            if (uri != null && !mHasStarted) {
                // Both conditions must hold: a pending statement or a missing calendar permission
                // sends the user home instead of to the preview.
                if (!CommonUtils.isNeedToShowStatement() && PermissionUtils.hasCalendarPermission()) {
                    Intent previewIntent = new Intent(Intent.ACTION_VIEW);
                    previewIntent.setData(uri);
                    previewIntent.setClass(this, VcsImportPreviewActivity.class);
                    // 启动预览界面，结果交给handleResult处理
                    registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),p->handleResult(p)).launch(previewIntent);
                    mHasStarted = true;
                    return;
                } else {
                    goHome();
                    finish();
                    return;
                }
            }
            return;
        }
        // Only a null intent reaches this finish.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        CommonDialogView.dismissCurrentDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads, so the flag survives recreation.
        outState.putBoolean("has_started_preview", mHasStarted);
    }

    public final void handleResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            finish();
        }
    }

}
