/*
 * Base view model that never touches views: it turns requests to start activities, set results, go
 * back, finish and show dialogs into values posted on one UiChangeEvents object, which the base
 * activity and fragment observe and act on. The navigation overloads fill in defaults and end in
 * two methods. These pack the class, optional bundle, request code and window flags into a map
 * under fixed keys that the handlers read back. It also reads push-return data from a launch
 * intent and maps error codes to an error dialog, a snack bar or a toast.
 */
package com.coloros.calendar.mvvmbase.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import calendar.sheet.model.DialogEvent;
import calendar.sheet.model.EventSheetModel;
import calendar.sheet.model.LaunchOptions;
import calendar.sheet.model.ReminderConfig;
import calendar.sheet.model.ReminderTimeDialogModel;
import calendar.sheet.model.ToastEvent;
import calendar.sheet.model.UiChangeEvents;
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity;
import com.coloros.calendar.foundation.tracelib.DataReport;
import com.coloros.calendar.utils.IntentExtras;
import com.coloros.calendar.widget.bottomsheetdialog.DeleteDialogFactory;
import com.coloros.calendar.widget.bottomsheetdialog.DismissCallback;
import com.coloros.calendar.widget.bottomsheetdialog.EventRemindersDialog;
import com.coloros.calendar.widget.bottomsheetdialog.ReminderSelectListener;
import com.coloros.calendar.widget.CommonDialogView;
import com.oplus.calendar.R;

import dialog.ChooseDialogCallback;
import dialog.DoubleCheckCallback;
import callback.UiMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import toast.ToastHelper;

import me.goldze.mvvmhabit.base.BaseViewModel;

import repository.CalendarRepository;

public class OBaseViewModel extends BaseViewModel<CalendarRepository> {

    public OBaseViewModel(Application application, CalendarRepository repository) {
        super(application, repository);
    }

    public EventRemindersDialog mEventRemindersDialog;
    /**
     * Holds every event stream. Hosts observe these same objects, so the instance must not be
     * replaced after observers are registered.
     */
    private UiChangeEvents uiEvents = new UiChangeEvents();
    /**
     * Message types for error(): OPERATION_MSG_ERROR leads to the operation error event, and any
     * other value leads to the load error event.
     */
    protected static final int OPERATION_MSG_ERROR = 1;
    protected static final int LOAD_MSG_ERROR = 2;


    /**
     * Main tab to return to when the screen was opened from a push; -1 means none was given.
     */
    public int pushBackPage = -1;
    public String pushTitle = null;

    /**
     * Recreates the events if the field is null, although the field is set at construction; the
     * other methods here use the field directly.
     */
    public UiChangeEvents getUE() {
        if (uiEvents == null) {
            uiEvents = new UiChangeEvents();
        }
        return uiEvents;
    }

    @Override
    public void onBackPressed() {
        // Posted rather than handled here; the observing fragment calls the activity's
        // onBackPressed.
        uiEvents.getOnBackPressedEvent().call();
    }

    @Override
    public void finish() {
        uiEvents.getFinishEvent().call();
    }

    public void initIntentData(Intent intent) {
        try {
            // Only intents carrying the push-back extra are read. The tab defaults to -1 if the
            // extra holds no int, and the title is reported through DataReport. Any exception is
            // swallowed, leaving the previous values in place.
            if (intent != null && intent.hasExtra("extra_push_back_main_tab")) {
                pushBackPage = intent.getIntExtra("extra_push_back_main_tab", -1);
                pushTitle = IntentExtras.getStringExtra(intent, "extra_title");
                DataReport.reportTitle("200144806", pushTitle);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void startActivity(Class<?> cls) {
        // Overloads without an animation flag pass false, and pass no bundle when none is given.
        startActivity(cls, null, false);
    }

    @Override
    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(cls, bundle, false);
    }

    @Override
    public void dismissDialog() {
        // Dismisses directly instead of posting an event, so it acts at once on the calling
        // thread.
        CommonDialogView.dismissCurrentDialog();
    }

    public void showDeleteEventDialog(InstanceEntity oEvent, DeleteDialogFactory.DeleteDialogListener deleteDialogListener) {

        EventSheetModel eventSheetModel = new EventSheetModel(oEvent, deleteDialogListener);
        // Posts the instance together with its delete listener, so the dialog can call back into
        // the caller.
        uiEvents.getDeleteEventDialogEvent().postValue(eventSheetModel);
    }

    public void showTwoBtnChooseDialog(CharSequence[] item, ChooseDialogCallback callBack) {
        DialogEvent dialogEvent = new DialogEvent(item, callBack);
        uiEvents.getTwoBtnChooseDialogEvent().postValue(dialogEvent);
    }

    /**
     * The three window flags default to false.
     */
    public void startActivity(Class<?> cls, boolean hasEntrAnim) {
        startActivity(cls, null, hasEntrAnim);
    }

    public void startActivity(Class<?> cls, Bundle bundle, boolean hasEntrAnim) {
        startActivity(cls, bundle, hasEntrAnim, false, false, false);
    }

    public void startActivity(Class<?> cls, Bundle bundle, boolean isFloatWindow, boolean isForceFloatWindow,
                              boolean isDescendantFloatWindow) {
        // This form never requests an enter animation.
        startActivity(cls, bundle, false, isFloatWindow, isForceFloatWindow, isDescendantFloatWindow);
    }

    public void startActivity(Class<?> clazz, Bundle bundle, boolean hasEnterAnim, boolean isFloatWindow,
                              boolean isForceFloatWindow, boolean isDescendantFloatWindow) {
        // The four flag keys are always set because the handlers unbox them. The bundle key is
        // left out when bundle is null, so the handler reads null and adds no extras.
        Map<String, Object> params = new HashMap<>();
        params.put(BaseViewModel.ParameterField.CLASS, clazz);
        if (null != bundle) {
            params.put(BaseViewModel.ParameterField.BUNDLE, bundle);
        }
        params.put("HAS_ENTER_ANIM", hasEnterAnim);
        params.put("FLOAT_WINDOW", isFloatWindow);
        params.put("FORCE_FLOAT_WINDOW", isForceFloatWindow);
        params.put("DESCENDANT_FLOAT_WINDOW", isDescendantFloatWindow);
        // postValue lets this be called from any thread; LiveData delivers the value to observers
        // on the main thread.
        uiEvents.getStartActivityEvent().postValue(params);
    }

    public void startActivity(LaunchOptions launchOptions) {
        // The options carry their own intent, animations and window flags. The handler ignores
        // them when the options or their intent are null.
        uiEvents.getStartActivityWithOptionsEvent().postValue(launchOptions);
    }

    public void startActivityForResult(Class<?> cls, int requestCode, boolean hasEntrAnim) {
        startActivityForResult(cls, requestCode, null, hasEntrAnim);
    }

    public void startActivityForResult(Class<?> cls, int requestCode, boolean isFloatWindow, boolean isForceFloatWindow,
                                       boolean isDescendantFloatWindow) {
        startActivityForResult(cls, requestCode, null, false, isFloatWindow, isForceFloatWindow, isDescendantFloatWindow);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, requestCode, null, false);
    }

    public void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        startActivityForResult(cls, requestCode, bundle, false);
    }

    public void startActivityForResult(Class<?> clazz, int requestCode, Bundle bundle, boolean hasEnterAnim) {
        startActivityForResult(clazz, requestCode, bundle, hasEnterAnim, false, false, false);
    }

    public void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle, boolean isFloatWindow,
                                       boolean isForceFloatWindow, boolean isDescendantFloatWindow) {
        startActivityForResult(cls, requestCode, bundle, false, isFloatWindow, isForceFloatWindow, isDescendantFloatWindow);
    }

    public void startActivityForResult(Class<?> clazz, int requestCode, Bundle bundle, boolean hasEnterAnim, boolean isFloatWindow,
                                       boolean isForceFloatWindow, boolean isDescendantFloatWindow) {
        Map<String, Object> params = new HashMap<>();
        params.put(BaseViewModel.ParameterField.CLASS, clazz);
        if (null != bundle) {
            params.put(BaseViewModel.ParameterField.BUNDLE, bundle);
        }
        // Same layout as the start map plus REQUEST_CODE, which the handler unboxes to an int. The
        // target must be in a calendar package, or the host drops the request.
        params.put("REQUEST_CODE", requestCode);
        params.put("HAS_ENTER_ANIM", hasEnterAnim);
        params.put("FLOAT_WINDOW", isFloatWindow);
        params.put("FORCE_FLOAT_WINDOW", isForceFloatWindow);
        params.put("DESCENDANT_FLOAT_WINDOW", isDescendantFloatWindow);
        uiEvents.getStartActivityForResultEvent().postValue(params);
    }


    public void setResult() {
        setResult(null);
    }

    public void setResult(Bundle bundle) {
        // An empty map is posted when there is no bundle. The host then finishes with RESULT_OK
        // and an empty intent.
        Map<String, Object> params = new HashMap<>();
        if (bundle != null) {
            params.put(BaseViewModel.ParameterField.BUNDLE, bundle);
        }
        uiEvents.getSetResultEvent().postValue(params);
    }


    public void showCloudSwitchOffDialog(UiMessage uiMessage) {
        // Passing null asks the host for the plain open-cloud-service dialog instead of a
        // message-specific confirmation.
        uiEvents.getCloudSwitchOffEvent().postValue(uiMessage);
    }

    public void showDoubleCheckDialog(String title, DoubleCheckCallback callback) {
        // Title-only form; the four-argument form also sets the content and the confirm button
        // text.
        uiEvents.getDoubleCheckDialogEvent().postValue(new ToastEvent(title, callback));
    }

    public void showDoubleCheckDialog(String title, String content, String positiveConfirmText, DoubleCheckCallback callback) {
        uiEvents.getDoubleCheckDialogEvent().postValue(new ToastEvent(title, content, positiveConfirmText, callback));
    }

    public String getString(int stringId) {
        // Resolved from the application, so the view model needs no activity context.
        return getApplication().getString(stringId);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public Drawable getDrawable(int id) {
        return getApplication().getDrawable(id);
    }

    public void showOperationErrorSnackBarDialog(UiMessage uiMessage) {
        uiEvents.getOperationErrorEvent().postValue(uiMessage);
    }

    public void showEventReminderDialog(int key, int defaultSelectedKey, List<ReminderEntity> defaultReminders, ReminderSelectListener listener) {
        // Collects the reminder dialog settings into one object so a single event carries them
        // along with the selection listener.
        ReminderConfig reminderConfig = new ReminderConfig()
                .setKey(key)
                .setDefaultSelectedKey(defaultSelectedKey)
                .setDefaultReminders(defaultReminders)
                .setListener(listener);
        uiEvents.getEventReminderDialogEvent().postValue(reminderConfig);
    }

    public void showMessageLoadErrorSnackBarDialog(UiMessage uiMessage) {
        uiEvents.getMessageLoadErrorEvent().postValue(uiMessage);
    }

    public void error(int errorCode, int msgType) {
        // Code 900 chooses a dialog or a snack bar by message type and passes no message. For
        // example, error(900, LOAD_MSG_ERROR) posts a load error event, which the fragment shows
        // as a snack bar. Any other code shows the network error toast directly.
        if (errorCode == 900) {
            if (msgType == OPERATION_MSG_ERROR) {
                showOperationErrorSnackBarDialog(null);
            } else {
                showMessageLoadErrorSnackBarDialog(null);
            }
        } else {
            ToastHelper.showToast(R.string.handle_failed_network_error);
        }
    }

    public void showEventReminderTimeDialog(ArrayList<String> formatMessage, boolean[] checks,
                                            int title, int confirmTextKey,
                                            DismissCallback dismissCallback, View reminderTimeView) {
        uiEvents.getEventReminderTimeDialogEvent().postValue(new ReminderTimeDialogModel(formatMessage, checks, title, confirmTextKey, dismissCallback, reminderTimeView));
    }

    /**
     * Empty hooks that subclasses override to load data and to observe with a lifecycle owner.
     */
    public void loadData() {

    }

    public void observe(LifecycleOwner lifecycleOwner) {

    }

}
