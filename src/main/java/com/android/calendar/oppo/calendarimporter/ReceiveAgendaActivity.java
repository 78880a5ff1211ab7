/*
 * Handles a received agenda file. onCreate accepts only the RECEIVE_AGENDA action, keeps the
 * intent's data Uri and asks for confirmation in a non-cancelable dialog. Confirming checks
 * calendar and storage permissions. If both are granted, it runs an ImportTask that shows a
 * progress dialog, imports the file off the main thread and reports success or failure by toast
 * before finishing. Cancel, a missing permission or a null Uri finish the activity. A null intent
 * or a different action returns with the activity left open.
 */
package com.android.calendar.oppo.calendarimporter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.coloros.support.BaseActivity;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.oplus.calendar.R;

import app.ui.message.MessageHelper;
import calendar.recurrence.ImportHelper;
import app.system.PermissionUtils;

/**
 * 接收日程文件的Activity。
 *
 */
public class ReceiveAgendaActivity extends BaseActivity {

    public AlertDialog mConfirmDialog;
    /**并没有使用到AsyncTask的onProgressUpdate方法，可以把进度对话框的创建放在onPreExecute()，
     * 进度对话框的取消放在onPostExecute()*/
    public AlertDialog mProgressDialog;
    /**
     * Data Uri of the received intent; set in onCreate before the dialog shows and read by the
     * import listener when the user confirms.
     */
    public Uri mUri;

    public final DialogInterface.OnClickListener mImportClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Both permissions are required; if either one is missing, a hint toast is shown and
            // nothing is imported.
            if (PermissionUtils.hasCalendarPermission() && PermissionUtils.hasStoragePermission()) {
                importAgenda(mUri);
            } else {
                // 缺少日历权限或存储权限，显示错误提示
                MessageHelper.showToastById(R.string.perm_not_granted_hint);
                finish();
            }
        }
    };

    public final DialogInterface.OnClickListener mCancelClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    };

    public final AlertDialog getConfirmDialog() {
        // Built on first use and reused after that, so repeated calls show the same dialog
        // instance.
        if (mConfirmDialog == null) {
            final COUIAlertDialogBuilder dialogBuilder = new COUIAlertDialogBuilder(this);
            dialogBuilder.setTitle(R.string.received_event_file);
            dialogBuilder.setPositiveButton(R.string.import_label, mImportClickListener);
            dialogBuilder.setNegativeButton(R.string.cancel, mCancelClickListener);
            // Not cancelable, so back presses and outside touches are ignored and the dialog
            // closes only through its two buttons.
            dialogBuilder.setCancelable(false);
            mConfirmDialog = dialogBuilder.create();
        }
        return mConfirmDialog;
    }

    /**
     * 导入给定Uri的日程文件。
     *
     */
    public final void importAgenda(Uri uri) {
        // A null Uri, or one with an empty path, starts no task and does not finish the activity.
        if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
            // 读取文件的操作不能运行在主线程上
            new ImportTask(uri).execute();
        }
    }

    public final void showConfirmDialog() {
        final AlertDialog confirmDialog = getConfirmDialog();
        confirmDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        
        final String mAction = intent.getAction();
        // Any other action, like a null intent above, returns without finishing and without
        // showing a dialog.
        if (!"oppo.intent.action.RECEIVE_AGENDA".equals(mAction)) {
            return;
        }
        
        mUri = intent.getData();
        if (mUri == null) {
            Toast.makeText(this, R.string.receive_agenda_null, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            showConfirmDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed and cleared so neither stays attached to the destroyed
        // window.
        if (mConfirmDialog != null) {
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 在工具线程中导入日程
     */
    public class ImportTask extends AsyncTask<Void, Object, Integer> {

        /**要导入的日程文件的Uri。*/
        public Uri uri;

        /**
         * Keeps the Uri to import; the task uses the outer activity as its context.
         */
        public ImportTask(Uri imUri) {
            this.uri = imUri;
        }

        @Override
        public Integer doInBackground(Void... params) {
        	// 工具线程执行导入操作
            return ImportHelper.importAgendaFile(ReceiveAgendaActivity.this, uri);
        }

        @Override
        public void onPostExecute(final Integer result) {
            super.onPostExecute(result);
            
            // Runs on the main thread once the import returns; the progress dialog is dismissed
            // first, even when the activity is already finishing.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            final Activity activity = ReceiveAgendaActivity.this;
            // If the activity is already finishing, the result is dropped without a toast.
            if (activity.isFinishing()) {
                return;
            }
            
            // Any positive count is reported as success; zero or a negative value shows the
            // failure toast.
            if (result > 0) {
                Toast.makeText(activity, R.string.import_event_success,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, R.string.import_event_failure,
                        Toast.LENGTH_SHORT).show();
            }
            
            activity.finish();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before doInBackground starts and dismissed in
            // onPostExecute, so it covers the whole import.
            mProgressDialog = new COUIAlertDialogBuilder(ReceiveAgendaActivity.this, R.style.COUIAlertDialog_Rotating_AutoPlay)
                .setTitle(R.string.agend_import)
                .setCancelable(false).show();
            
        }
    }
}
