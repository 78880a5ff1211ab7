/*
 * Static helpers that build and show the app's alert dialogs and snackbars. They cover permission
 * prompts that send the user to the system app-permission page, delete dialogs for calendar
 * instances, progress and reminder pickers, and cloud-sync prompts. Cloud prompts appear only when
 * the cloud switch preference is off and the module is visible; otherwise the UiMessage callback
 * receives onSkip. Click handlers route through openCloudSyncSettings or openAppPermissionDetail
 * and report the outcome back through the callback. The login and common dialogs are stored in the
 * shared sDialog field, which dismissCurrentDialog closes.
 */
package com.coloros.calendar.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.calendar.cloudkit.CloudkitHelper;
import com.android.calendar.oppo.preferences.CalendarCloudSyncActivity;
import com.android.calendar.todo.TodoReminderDialog;
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity;
import com.coloros.calendar.mvvmbase.base.OBaseActivity;
import com.coloros.calendar.utils.CalendarUtils2;
import com.coloros.calendar.utils.ResourcesUtils;
import com.coloros.calendar.widget.bottomsheetdialog.BottomDialogFactory;
import com.coloros.calendar.widget.bottomsheetdialog.DeleteDialogFactory;
import com.coloros.calendar.widget.bottomsheetdialog.DismissCallback;
import com.coloros.calendar.widget.bottomsheetdialog.EventReminderDialog;
import com.coloros.calendar.widget.bottomsheetdialog.EventRemindersDialog;
import com.coloros.calendar.widget.bottomsheetdialog.ReminderSelectListener;
import com.coloros.calendar.widget.bottomsheetdialog.TaskReminderSelectListener;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.snackbar.COUISnackBar;
import com.heytap.cloud.sdk.base.CloudJumpHelper;
import com.oplus.calendar.R;
import com.oplus.todotaskability.entity.TaskReminderEntity;

import app.system.LanguageUtil;
import app.system.PermissionUtils;
import app.util.MetaDataUtils;
import calendar.settings.CalendarPreferences;
import calendar.sheet.model.DialogEvent;
import calendar.sheet.model.ToastEvent;

import callback.LoginDialogCallback;
import callback.UiMessage;

import kotlin.Pair;

import log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class CommonDialogView {
    private static final String TAG = "CommonDialogView";
    /**
     * Holds the dialog last stored by showLoginDialog, showCommonDialog or showCommonDialog2. Each
     * new one overwrites the reference without dismissing the previous one, so
     * dismissCurrentDialog can only close the latest.
     */
    public static AlertDialog sDialog = null;

    /**
     * Notification permission prompt for events. It is placed at the gravity BottomDialogFactory
     * picks for this context and cannot be cancelled by back or an outside touch. Its confirm
     * button opens the permission page for POST_NOTIFICATIONS, and cancel only closes it. Any
     * exception while building or showing is logged and swallowed, so the caller gets no signal
     * when nothing appeared.
     */
    public static void showNotificationPermissionDialog2(Context context) {
        try {
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.POST_NOTIFICATIONS);

            COUIAlertDialogBuilder coui = new COUIAlertDialogBuilder(context);
            coui.setWindowGravity(BottomDialogFactory.Companion.getWindowGravity(context));
            coui.setTitle(R.string.notification_permission_title)
                    .setMessage(R.string.notification_permission_content_v2)
                    .setPositiveButton(R.string.notification_permission_setting, (dialog, which) -> onNotificationPermissionConfirm(context,
                                    permissionList, dialog, which), false
                    ).setNegativeButton(R.string.notification_permission_cancel, null)
                    .setCancelable(false).show();
        } catch (Exception e) {
            Logger2.error(TAG, "showNotificationPermissionDialog() e=" + e);
        }
    }

    /**
     * Same flow as showNotificationPermissionDialog2, except the message speaks of to-do
     * notifications and confirm goes through onTodoNotificationPermissionConfirm.
     */
    public static void showTodoNotificationPermissionDialog(Context context) {
        try {
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.POST_NOTIFICATIONS);
            COUIAlertDialogBuilder coui = new COUIAlertDialogBuilder(context);
            coui.setWindowGravity(BottomDialogFactory.Companion.getWindowGravity(context));
            coui.setTitle(R.string.notification_permission_title)
                    .setMessage(R.string.notification_permission_content_todo)
                    .setPositiveButton(R.string.notification_permission_setting, (dialog, which) -> onTodoNotificationPermissionConfirm(context, permissionList, dialog, which), false
                    ).setNegativeButton(R.string.notification_permission_cancel, null).setCancelable(false).show();
        } catch (Exception e) {
            Logger2.error(TAG, "showNotificationPermissionDialog() e=" + e);
        }
    }

    /**
     * Microphone prompt. Confirm opens the permission page with RECORD_AUDIO as the only listed
     * permission; cancel just closes the dialog.
     */
    public static void showRecordAudioPermissionDialog(Context context) {
        try {
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.RECORD_AUDIO);
            COUIAlertDialogBuilder coui = new COUIAlertDialogBuilder(context);
            coui.setWindowGravity(BottomDialogFactory.Companion.getWindowGravity(context));
            coui.setTitle(R.string.record_audio_dialog_title)
                    .setMessage(R.string.record_audio_dialog_des)
                    .setPositiveButton(R.string.notification_permission_setting, (dialog, which) -> onRecordAudioPermissionConfirm(context,
                                    permissionList, dialog, which), false)
                    .setNegativeButton(R.string.notification_permission_cancel, null)
                    .setCancelable(false).show();
        } catch (Exception e) {
            Logger2.error(TAG, "showNotificationPermissionDialog() e=" + e);
        }
    }

    /**
     * Shows the full delete dialog for an instance and then restyles it. A null longClickedView is
     * passed to the factory as true for its last flag, and no screen position is given. The
     * buttons and message view exist only once the dialog has been shown, so the text sizes are
     * applied after show(): 16dp for the neutral and negative buttons and 14dp for the message.
     * Each view is null-checked because a given dialog may not have that button.
     */
    public static AlertDialog showStyledInstanceDialog(Context context, InstanceEntity instanceEntity, DeleteDialogFactory.DeleteDialogListener deleteDialogListener, DialogInterface.OnDismissListener dismissListener, View longClickedView) {
        AlertDialog instanceDialog = new DeleteDialogFactory().createDeleteDialog(context, instanceEntity, deleteDialogListener, dismissListener, null, longClickedView == null).show();
        TextView seriesButton = instanceDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        TextView instanceButton = instanceDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        TextView dialogMessage = instanceDialog.getDelegate().findViewById(android.R.id.message);
        if (seriesButton != null) {
            seriesButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        if (instanceButton != null) {
            instanceButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            // Only the negative button is recoloured black; the neutral button keeps its themed
            // colour.
            instanceButton.setTextColor(ResourcesUtils.getColor3(R.color.black_color));
        }
        if (dialogMessage != null) {
            dialogMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        return instanceDialog;
    }

    /**
     * Starts the screen named by the PERMISSION_APP_DETAIL action through PermissionUtils, passing
     * the given permission names. NEW_TASK is needed because the context may not be an activity,
     * and CLEAR_TASK makes the target task start fresh.
     */
    public static void openAppPermissionDetail(Context context, ArrayList<String> perms) {
        Intent intent = new Intent("oplus.intent.action.PERMISSION_APP_DETAIL");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PermissionUtils.gotoAppPermissionDetail(context, perms, intent);
    }

    public static void showAudioPermissionDialog(Context context) {
        try {
            // The first call, while the preference is still false, only flips it to true and
            // returns without a dialog. From the next call on, the prompt appears every time. For
            // example, on a fresh install call 1 shows nothing and call 2 shows the dialog.
            if (!CalendarPreferences.instance.getShowBlockedAudio()) {
                CalendarPreferences.instance.setShowBlockedAudio(true);
                return;
            }
            COUIAlertDialogBuilder coui = new COUIAlertDialogBuilder(context);
            coui.setWindowGravity(BottomDialogFactory.Companion.getWindowGravity(context));

            final ArrayList<String> audioList = new ArrayList<>();
            audioList.add(Manifest.permission.READ_MEDIA_AUDIO);
            coui.setTitle(R.string.not_audio_permission_title)
                    .setMessage(R.string.not_audio_permission_message)
                    .setPositiveButton(
                            R.string.notification_permission_setting,
                            (dialog, which) -> onAudioPermissionConfirm(context, audioList, dialog, which),
                            false)
                    .setNegativeButton(R.string.notification_permission_cancel, null)
                    .setCancelable(false).show();
        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }
    }

    /**
     * Contacts prompt with the same first-call skip as the audio prompt, using the bottom dialog
     * style. It lists both WRITE_CONTACTS and READ_CONTACTS, so the detail page covers both.
     */
    public static void showContactsPermissionDialog(Context context) {
        try {
            if (!CalendarPreferences.instance.getShowBlockedContacts()) {
                CalendarPreferences.instance.setShowBlockedContacts(true);
                return;
            }
            COUIAlertDialogBuilder coui = new COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Bottom);
            coui.setWindowGravity(BottomDialogFactory.Companion.getWindowGravity(context));

            final ArrayList<String> contactList = new ArrayList<>();
            contactList.add(Manifest.permission.WRITE_CONTACTS);
            contactList.add(Manifest.permission.READ_CONTACTS);
            coui.setTitle(R.string.permission_contacts_title)
                    .setMessage(R.string.not_contacts_permission_message)
                    .setPositiveButton(R.string.perm_setting, (dialog, which) -> onContactsPermissionConfirm(context,
                                    contactList, dialog, which), false
                    )
                    .setNegativeButton(R.string.perm_cancle, null)
                    .setCancelable(false).show();
        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }
    }

    /**
     * Each of the five confirm handlers ignores the dialog and button index and opens the
     * permission page for the list captured when its dialog was built.
     */
    public static void onAudioPermissionConfirm(Context context, ArrayList<String> arrayList, DialogInterface dialogInterface, int i) {
        openAppPermissionDetail(context, arrayList);
    }

    public static void onContactsPermissionConfirm(Context context, ArrayList<String> arrayList, DialogInterface dialogInterface, int i) {
        openAppPermissionDetail(context, arrayList);
    }

    public static void onTodoNotificationPermissionConfirm(Context context, ArrayList<String> arrayList, DialogInterface dialogInterface, int i) {
        openAppPermissionDetail(context, arrayList);
    }

    public static void onNotificationPermissionConfirm(Context context, ArrayList<String> arrayList, DialogInterface dialogInterface, int i) {
        openAppPermissionDetail(context, arrayList);
    }

    public static void onRecordAudioPermissionConfirm(Context context, ArrayList<String> arrayList, DialogInterface dialogInterface, int i) {
        openAppPermissionDetail(context, arrayList);
    }

    /**
     * Simple delete variant: it uses the same null-view-to-true flag and no position, and applies
     * no restyling after show.
     */
    public static AlertDialog createInstanceDialog(Context context, InstanceEntity instanceEntity, DeleteDialogFactory.DeleteDialogListener deleteDialogListener, DialogInterface.OnDismissListener dismissListener, View longClickedView) {
        return new DeleteDialogFactory().createSimpleDeleteDialog(context, instanceEntity, deleteDialogListener, dismissListener, null, longClickedView == null).show();
    }

    /**
     * The caller passes the repetitive flag directly, along with an optional screen position pair
     * that is forwarded to the factory.
     */
    public static AlertDialog createInstanceDialogWithPosition(Context context, InstanceEntity instanceEntity, DeleteDialogFactory.DeleteDialogListener deleteDialogListener, DialogInterface.OnDismissListener dismissListener, boolean showRepetitive, Pair<Float, Float> position) {
        return new DeleteDialogFactory().createSimpleDeleteDialog(context, instanceEntity, deleteDialogListener, dismissListener, position, showRepetitive).show();
    }

    /**
     * Builds a non-cancelable rotating progress dialog around the inflated layout. create() runs
     * here but the builder is returned, so the caller decides when to show it. Outside Chinese
     * locales the title may wrap to three lines.
     */
    public static COUIAlertDialogBuilder createProgressDialog(Context context, int titleRes) {
        View layout = View.inflate(context, R.layout.custom_progress_dialog_rotating, null);
        TextView titleTV = layout.findViewById(R.id.title_message);
        titleTV.setText(titleRes);
        if (!LanguageUtil.isChinese(context)) {
            titleTV.setMaxLines(3);
        }

        COUIAlertDialogBuilder dialog = new COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Rotating_AutoPlay);
        dialog.setView(layout);
        dialog.setCancelable(false);
        dialog.create();
        return dialog;
    }

    /**
     * Reads the field once into a local so the null check and the isShowing check see the same
     * value. The field is cleared whether or not anything was showing.
     */
    public static void dismissCurrentDialog() {
        Dialog dialog = sDialog;
        if (dialog != null && dialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }

    /**
     * Returns true whenever the cloud switch preference is off; the context argument has no effect
     * on the result.
     */
    public static boolean isCloudLoginNeeded(Context appContext) {
        CalendarPreferences calendarPrefs = CalendarPreferences.instance;
        return !calendarPrefs.getCloudSwitchIsOpen();
    }

    /**
     * Confirm handler for showOpenCloudServerDialog; it discards the boolean returned by
     * openCloudSyncSettings.
     */
    public static void onCloudOpenConfirm(Context context, DialogInterface dialog, int which) {
        openCloudSyncSettings(context);
    }

    // Opens the cloud sync settings, falling back to the cloud app's main page.
    @SuppressLint("UnsafeImplicitIntentLaunch")
    public static boolean openCloudSyncSettings(Context context) {
        // If the cloud switch is not supported, it fires a VIEW intent at the URI from the
        // manifest meta-data key cloudSwitchUri, with page and login query parameters appended.
        // Otherwise it launches CalendarCloudSyncActivity with fixed flags.
        try {
            if (!CloudkitHelper.INSTANCE.isSwitchSupported(context)) {
                Uri cloudSwitchUri = Uri.parse(MetaDataUtils.getMetaDataString("cloudSwitchUri")
                        + "?pageType=2&pageId=8&needLogin=false");
                context.startActivity(new Intent(Intent.ACTION_VIEW, cloudSwitchUri));
            } else {
                CalendarCloudSyncActivity.Companion.launchWithParams(context, true, false, false);
            }
            return true;
        } catch (Exception e) {
            // Any failure on the first path, such as no activity able to handle the URI, falls
            // back to the cloud app's main page. False is returned only when both attempts throw.
            Logger2.logException(TAG, e);
            try {
                CloudJumpHelper.jumpMain(context, "calendar");
                return true;
            } catch (Exception e2) {
                Logger2.logException(TAG, e2);
                return false;
            }
        }
    }

    /**
     * On success, onSuccess and then onContinue fire, in that order; on failure only onFailure
     * fires. A null callback is tolerated.
     */
    public static void onCloudOpenConfirmWithCallback(Context context, UiMessage callback, DialogInterface dialog, int which) {
        boolean success = openCloudSyncSettings(context);
        if (success) {
            if (callback != null) {
                callback.onSuccess();
                callback.onContinue();
            }
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * Shows the prompt only when the context is non-null, the cloud switch is off and the module
     * is visible; otherwise the callback receives onSkip. Cancel notifies nothing. If showing
     * throws, the exception is logged and the callback hears nothing.
     */
    public static void showCloudOpenConfirmationDialog(Context context, UiMessage callback) {
        if (context != null && isCloudLoginNeeded(context) && CalendarUtils2.isModuleVisible(context)) {
            try {
                COUIAlertDialogBuilder dialogBuilder = new COUIAlertDialogBuilder(context);
                dialogBuilder.setTitle(R.string.open_cloud_server_tips)
                        .setPositiveButton(R.string.heytap_open, (dialog, which) -> onCloudOpenConfirmWithCallback(context, callback, dialog, which))
                        .setNegativeButton(R.string.perm_cancle, null)
                        .setCancelable(false)
                        .show();
            } catch (Exception e) {
                Logger2.logException(TAG, e);
            }
        } else {
            if (callback != null) {
                callback.onSkip();
            }
        }
    }

    /**
     * Confirmation for removing a subscription. The caller's listener receives only the positive
     * click; cancel just closes the dialog.
     */
    public static void showSubscribeRemoveDialog(Context context, DialogInterface.OnClickListener listener) {
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Bottom);
        builder.setIconAttribute(android.R.attr.alertDialogIcon);
        builder.setTitle(R.string.subscribe_remove_message);
        builder.setPositiveButton(R.string.sure, listener);
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Uses the same gating as the cloud confirmation dialog and dismisses the tracked sDialog
     * before posting the snackbar. The snackbar action opens cloud sync settings and reports
     * success or failure to the callback.
     */
    public static void showCloudLoadFailureDialog(final OBaseActivity activity, final UiMessage callback) {
        if (activity != null && isCloudLoginNeeded(activity) && CalendarUtils2.isModuleVisible(activity)) {
            dismissCurrentDialog();
            postSnackBarForActivity(activity, activity.getString(R.string.cloud_message_load_error), callback,
                    view -> onCloudLoadFailureAction(activity, callback, view));
        } else if (callback != null) {
            callback.onSkip();
        }
    }

    /**
     * Differs from showCloudLoadFailureDialog only in leaving sDialog untouched.
     */
    public static void showCloudLoadFailureSnackBar(final OBaseActivity activity, final UiMessage callback) {
        if (activity != null && isCloudLoginNeeded(activity) && CalendarUtils2.isModuleVisible(activity)) {
            postSnackBarForActivity(activity, activity.getString(R.string.cloud_message_load_error), callback,
                    view -> onCloudLoadFailureSnackBarAction(activity, callback, view));
        } else if (callback != null) {
            callback.onSkip();
        }
    }

    /**
     * Anchors the snackbar on the given view. The view must be non-null, because its context is
     * read before any other check.
     */
    public static void showCloudLoadFailureSnackBarForView(final View view, final UiMessage callback) {
        if (isCloudLoginNeeded(view.getContext()) && CalendarUtils2.isModuleVisible(view.getContext())) {
            postSnackBarForView(view, view.getContext().getString(R.string.cloud_message_load_error), callback,
                    clickedView -> onCloudLoadFailureViewAction(view, callback, clickedView));
        } else if (callback != null) {
            callback.onSkip();
        }
    }

    /**
     * The three load-failure action handlers behave the same way. Each calls onSuccess if settings
     * opened and onFailure otherwise, and does neither when the callback is null.
     */
    public static void onCloudLoadFailureAction(OBaseActivity activity, UiMessage callback, View view) {
        if (openCloudSyncSettings(activity)) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else if (callback != null) {
            callback.onFailure();
        }
    }

    public static void onCloudLoadFailureSnackBarAction(OBaseActivity activity, UiMessage callback, View view) {
        if (openCloudSyncSettings(activity)) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Takes the context from the anchor view; the clicked view is not consulted.
     */
    public static void onCloudLoadFailureViewAction(View view, UiMessage callback, View clickedView) {
        if (openCloudSyncSettings(view.getContext())) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Shows a snackbar on the activity's decor view with a duration argument of 2000 and a
     * switch-on action wired to the listener.
     */
    public static void showSnackBarForActivity(final OBaseActivity activity, final String message, final View.OnClickListener listener) {
        final COUISnackBar make = COUISnackBar.make(activity.getWindow().getDecorView(), message, 2000);
        make.setOnAction(activity.getString(R.string.switch_on), listener);
        make.show();
    }

    /**
     * Defers the snackbar by 200 ms through the decor view's message queue instead of showing it
     * at once.
     */
    public static void postSnackBarForActivity(final OBaseActivity activity, final String message, final UiMessage callback, final View.OnClickListener listener) {
        activity.getWindow().getDecorView().postDelayed(() -> showSnackBarForActivity(activity, message, listener), 200L);
    }

    public static void showSnackBarForView(final View view, final String message, final View.OnClickListener listener) {
        final COUISnackBar make = COUISnackBar.make(view, message, 2000);
        make.setOnAction(view.getContext().getString(R.string.switch_on), listener);
        make.show();
    }

    /**
     * Same 200 ms deferral as the activity version, posted on the anchor view.
     */
    public static void postSnackBarForView(final View view, final String message, final UiMessage callback, final View.OnClickListener listener) {
        view.postDelayed(() -> showSnackBarForView(view, message, listener), 200L);
    }

    /**
     * Unlike showCloudOpenConfirmationDialog, checks only module visibility, not the cloud switch,
     * and takes no callback.
     */
    public static void showOpenCloudServerDialog(Context context) {
        try {
            if (CalendarUtils2.isModuleVisible(context)) {
                COUIAlertDialogBuilder coui = new COUIAlertDialogBuilder(context);
                coui.setTitle(R.string.open_cloud_server_tips)
                        .setPositiveButton(R.string.heytap_open, (dialog, which) -> onCloudOpenConfirm(context, dialog, which))
                        .setNegativeButton(R.string.perm_cancle, null)
                        .setCancelable(false).show();
            }
        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }
    }

    /**
     * Stores the login prompt in sDialog so dismissCurrentDialog can close it. Confirm calls
     * callback.onLogin, and cancel only closes the dialog.
     */
    public static void showLoginDialog(Context context, LoginDialogCallback callback) {
        try {
            sDialog = new COUIAlertDialogBuilder(context)
                    .setTitle(R.string.request_login_heytap_account)
                    .setPositiveButton(R.string.login, (dialog, which) -> onLoginConfirm(callback, dialog, which))
                    .setNegativeButton(R.string.perm_cancle, null)
                    .setCancelable(false)
                    .show();
        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }
    }

    /**
     * The callback is dereferenced without a check, so it must be non-null.
     */
    public static void onLoginConfirm(LoginDialogCallback callback, DialogInterface dialog, int which) {
        callback.onLogin();
    }

    /**
     * Builds a bottom dialog from a ToastEvent. The neutral button is labelled with buttonText and
     * maps to callback.onConfirm, cancel maps to onCancel, and the dismiss listener maps to
     * onDismiss. Button clicks also dismiss the dialog, so each click is followed by onDismiss.
     * The event and its callback must be non-null.
     */
    public static void showCommonDialog(Context context, ToastEvent toastEvent) {
        try {
            AlertDialog.Builder builder = new COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Bottom)
                    .setNeutralButton(toastEvent.buttonText, (dialog, which) -> onCommonDialogNeutralClick(toastEvent, dialog, which))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> onCommonDialogNegativeClick(toastEvent, dialog, which))
                    .setOnDismissListener(dialog -> onCommonDialogDismiss(toastEvent, dialog));
            // Title and message are set only when non-empty, so an event with neither shows just
            // the two buttons.
            if (!TextUtils.isEmpty(toastEvent.title)) {
                builder.setTitle(toastEvent.title);
            }
            if (!TextUtils.isEmpty(toastEvent.message)) {
                builder.setMessage(toastEvent.message);
            }
            sDialog = builder.show();
        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }
    }

    public static void onCommonDialogNeutralClick(ToastEvent toastEvent, DialogInterface dialog, int which) {
        toastEvent.callback.onConfirm();
    }

    public static void onCommonDialogNegativeClick(ToastEvent toastEvent, DialogInterface dialog, int which) {
        toastEvent.callback.onCancel();
    }

    public static void onCommonDialogDismiss(ToastEvent toastEvent, DialogInterface dialog) {
        toastEvent.callback.onDismiss();
    }

    /**
     * Convenience overload that passes false for disableReminderIfEmpty.
     */
    public static EventReminderDialog createEventReminderDialog(Context context, int reminders, int isAllDay, List<ReminderEntity> mValues, ReminderSelectListener listener) {
        return createEventReminderDialogWithFlag(context, reminders, isAllDay, mValues, listener, false);
    }

    /**
     * isAllDay counts as true only when it is exactly 1, so 0 or any other value means a timed
     * event. The two arguments after the listener are passed as null.
     */
    public static EventReminderDialog createEventReminderDialogWithFlag(Context context, int reminders, int isAllDay, List<ReminderEntity> mValues, ReminderSelectListener listener, boolean disableReminderIfEmpty) {
        return new EventReminderDialog(context, reminders, isAllDay == 1, mValues, listener, null, null, disableReminderIfEmpty);
    }

    /**
     * Uses the same exactly-1-means-all-day rule for to-do reminders.
     */
    public static TodoReminderDialog createTodoReminderDialog(Context context, int reminders, int isAllDay, List<TaskReminderEntity> mValues, TaskReminderSelectListener listener) {
        return new TodoReminderDialog(context, reminders, isAllDay == 1, mValues, listener);
    }

    /**
     * Builds the multi-choice reminder dialog without showing it; the data is set first, then the
     * selection listener.
     */
    public static EventRemindersDialog createMultiChoiceDialog(Context context, ArrayList<String> items, boolean[] checkedItems, int checkArray, int dialogType, DismissCallback dialog, ReminderSelectListener reminderSelect, View longClickedview) {
        EventRemindersDialog remindersDialog = new EventRemindersDialog(context);
        remindersDialog.setData(items, checkedItems, checkArray, dialogType, dialog, longClickedview);
        remindersDialog.setReminderSelectListener(reminderSelect);
        return remindersDialog;
    }

    /**
     * Shows an item list from DialogEvent with a cancel button and stores the dialog in sDialog
     * only after show() returns.
     */
    public static void showCommonDialog2(Context context, DialogEvent event) {
        try {
            AlertDialog dialog = new COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Bottom)
                    .setItems(event.items, (dialog1, which) -> onDialogItemClick(event, dialog1, which))
                    .setNegativeButton(R.string.cancel, (dialog1, which) -> onDialogCancelClick(event, dialog1, which))
                    .show();
            sDialog = dialog;
        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }
    }

    public static void onDialogItemClick(DialogEvent event, DialogInterface dialog, int which) {
        // Logs the index of the tapped item.
        Logger2.info("CommonDialogView", "dialog item" + which);
        if (which == 0) {
            event.getClass();
            throw null;
        }
        if (which == 1) {
            event.getClass();
            throw null;
        }
    }

    public static void onDialogCancelClick(DialogEvent event, DialogInterface dialog, int which) {
        Logger2.info("CommonDialogView", "cancel");
        event.getClass();
        throw null;
    }
}
