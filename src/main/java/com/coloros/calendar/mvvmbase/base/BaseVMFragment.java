/*
 * Base fragment counterpart of the data-bound activity: it creates its view model through the
 * shared ViewModelFactory and observes the view model's event streams when the base fragment
 * registers UI callbacks. Each event becomes an action on the host activity, such as starting an
 * activity with or without a result, finishing with a result, going back, or showing cloud and
 * confirmation dialogs through CommonDialogView. The permission and UI config listener methods are
 * empty hooks for subclasses. Several handlers call getActivity() without a null check, so events
 * must arrive while the fragment is attached.
 */
package com.coloros.calendar.mvvmbase.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import app.consent.PermissionHelper;
import calendar.sheet.model.DialogEvent;
import calendar.sheet.model.LaunchOptions;
import calendar.sheet.model.ToastEvent;
import com.android.calendar.AllInOneActivity;
import com.coloros.calendar.utils.ActivityExtentionKt;
import com.coloros.calendar.utils.ResourcesUtils;
import com.coloros.calendar.utils.uiconfig.UIConfigMonitor;
import com.coloros.calendar.widget.CommonDialogView;
import com.oapm.perftest.PerfTest;
import com.oplus.calendar.R;

import config.ConfigItem;

import callback.UiMessage;

import callback.ActivityFinishCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import log.Logger2;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * 继承于 {@link androidx.fragment.app.Fragment} 的ViewModel 基类，把ViewModel需要的一些方法暴露给子类，如ToastEvent、startActivity等
 */

public abstract class BaseVMFragment<V extends ViewDataBinding, VM extends OBaseViewModel>
        extends BaseFragment<V, VM> implements PermissionHelper.PermissionListener, UIConfigMonitor.UIConfigListener {
    /**
     * Builds an explicit intent to the class and copies the bundle extras when one is given. It
     * then launches through the flexible-window helper with this fragment as the launching caller.
     */
    public void startActivityInternal(Class<?> clazz, Bundle bundle, boolean isFloatWindow, boolean isForceFloatWindow,
                                      boolean isDescendantFloatWindow) {
        Intent intent = new Intent(getContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityExtentionKt.startFlexibleActivityFromFragment(this, getContext(), intent, isFloatWindow, isDescendantFloatWindow, 1, isForceFloatWindow);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onInitViews() {
    }

    @Override
    public void onGuaranteed() {
    }

    @Override
    public void onUnGuaranteed(){}

    @Override
    public void alreadyGuaranteed() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Hands the detached fragment to PerfTest's leak watcher.
        PerfTest.leakWatch(this);
    }

    /**
     * 注册UI事件
     */
    @Override
    public void registorUIChangeLiveDataCallBack() {
        //跳入新页面
        ((OBaseViewModel) viewModel).getUE().getStartActivityEvent().observe(this, this::handleStartActivityEvent);
        //跳入新页面转场动画
        ((OBaseViewModel) viewModel).getUE().getStartActivityWithOptionsEvent().observe(this, this::handleActivityTransitionEvent);
        //跳入新页面并携带返回数据
        ((OBaseViewModel) viewModel).getUE().getStartActivityForResultEvent().observe(this, this::handleStartActivityForResultEvent);
        //关闭界面
        ((OBaseViewModel) viewModel).getUE().getFinishEvent().observe(this, this::handleFinishEvent);
        //结束页面事件，并携带返回数据
        ((OBaseViewModel) viewModel).getUE().getSetResultEvent().observe(this, this::handleSetResultEvent);
        //返回上一层
        ((OBaseViewModel) viewModel).getUE().getOnBackPressedEvent().observe(this, this::handleBackPressedEvent);
        //通用的 显示操作错误 提示弹窗事件中，显示操作错误
        ((OBaseViewModel) viewModel).getUE().getOperationErrorEvent().observe(this, this::handleOperationErrorEvent);
        //通用的 显示操作错误 提示弹窗事件中，显示加载错误
        ((OBaseViewModel) viewModel).getUE().getMessageLoadErrorEvent().observe(this, this::handleLoadErrorEvent);
        //显示无法操作提示弹窗事件
        ((OBaseViewModel) viewModel).getUE().getCloudSwitchOffEvent().observe(this, this::handleCloudSwitchOffEvent);
        //通用的 显示二次确认弹窗
        ((OBaseViewModel) viewModel).getUE().getDoubleCheckDialogEvent().observe(this, this::handleDoubleCheckDialogEvent);
        //通用的 显示多个选项的弹窗
        ((OBaseViewModel) viewModel).getUE().getTwoBtnChooseDialogEvent().observe(this, this::handleShowChooseDialog);
    }

    /**
     * Unlike the activity, this handler does not read the HAS_ENTER_ANIM flag. Instead, in night
     * mode the host activity gets the night slide transition right after the launch. The three
     * window flags are unboxed, so their keys must be in the map.
     */
    public final void handleStartActivityEvent(Map<String, Object> map) {
        startActivityInternal((Class) map.get(BaseViewModel.ParameterField.CLASS),
                (Bundle) map.get(BaseViewModel.ParameterField.BUNDLE),
                (boolean) map.get("FLOAT_WINDOW"),
                (boolean) map.get("FORCE_FLOAT_WINDOW"),
                (boolean) map.get("DESCENDANT_FLOAT_WINDOW"));
        if (getActivity()!=null&&ResourcesUtils.isNightMode()){
            getActivity().overridePendingTransition(R.anim.coui_open_slide_enter_noalpha_calendar, R.anim.coui_open_slide_exit_noalpha);
        }
    }

    public final void handleActivityTransitionEvent(LaunchOptions launchOptions) {
        if (launchOptions == null || launchOptions.getIntent() == null) return;
        // -1 means an animation is unset; the transition is applied only when a host activity
        // exists.
        if (launchOptions.getEnterAnimResId() != -1 || launchOptions.getExitAnimResId() != -1) {
            if (getActivity() != null) {
                getActivity().overridePendingTransition(launchOptions.getEnterAnimResId(), launchOptions.getExitAnimResId());
            }
        }
        ActivityExtentionKt.startFlexibleActivityFromFragment(this, getContext(), launchOptions.getIntent(),
                launchOptions.getFloatWindow(),
                launchOptions.getDescendantFloatWindow(),
                1,
                launchOptions.getForceFloatWindow());
    }

    public final void handleStartActivityForResultEvent(Map<String, Object> map) {
        startActivityForResultInternal((Class) map.get(BaseViewModel.ParameterField.CLASS),
              (int) map.get("REQUEST_CODE"),
                (Bundle) map.get(BaseViewModel.ParameterField.BUNDLE),
                (boolean) map.get("FLOAT_WINDOW"),
                (boolean) map.get("FORCE_FLOAT_WINDOW"),
                (boolean) map.get("DESCENDANT_FLOAT_WINDOW"));
    }

    /**
     * Always reports RESULT_OK, and the result intent is empty when there is no bundle. The host
     * activity is finished right after, so this ends the whole screen, not just the fragment.
     */
    public final void handleSetResultEvent(Map<String, Object> map) {
        Bundle bundle = (Bundle) map.get(BaseViewModel.ParameterField.BUNDLE);
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public final void handleFinishEvent(Void v) {
        getActivity().finish();
    }

    public final void handleBackPressedEvent(Void v) {
        getActivity().onBackPressed();
    }



    /**
     * The host activity is cast to OBaseActivity, so the fragment must live in one when this event
     * is posted.
     */
    public final void handleOperationErrorEvent(UiMessage uiMessage) {
        CommonDialogView.showCloudLoadFailureDialog(((OBaseActivity) getActivity()), uiMessage);
    }

    /**
     * Load errors show a snack bar, while operation errors show a dialog.
     */
    public final void handleLoadErrorEvent(UiMessage uiMessage) {
        CommonDialogView.showCloudLoadFailureSnackBar(((OBaseActivity) getActivity()), uiMessage);
    }

    public void setRootViewBackAnimEnabled(boolean enabled, ActivityFinishCallback callback) {
        // Does nothing unless the host is AllInOneActivity.
        if (getActivity() instanceof AllInOneActivity) {
            ((AllInOneActivity) getActivity()).enableRootViewBackAnim(enabled, callback);
        }
    }

    public final void handleCloudSwitchOffEvent(UiMessage uiMessage) {
        // A null message shows the generic dialog asking to open the cloud service; a non-null
        // message shows the confirmation dialog built from it.
        if (uiMessage == null) {
            CommonDialogView.showOpenCloudServerDialog(getContext());
        } else {
            CommonDialogView.showCloudOpenConfirmationDialog(getContext(), uiMessage);
        }
    }

    public final void handleDoubleCheckDialogEvent(ToastEvent toastEvent) {
        CommonDialogView.showCommonDialog(getContext(), toastEvent);
    }

    public final void handleShowChooseDialog(DialogEvent dialogEvent){
        CommonDialogView.showCommonDialog2(getContext(), dialogEvent);
    }

    public void startActivityForResultInternal(Class<?> clazz, int requestCode, Bundle bundle, boolean isFloatWindow,
                                               boolean isForceFloatWindow, boolean isDescendantFloatWindow) {
        Intent intent = new Intent(getContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        String className = intent.getComponent().getClassName();
        // Same guard as in the activity: targets outside the calendar package prefixes are logged
        // and not started. No transition is applied on this path.
        if (TextUtils.isEmpty(className) || !(className.startsWith("com.coloros.calendar")
                || className.startsWith("com.android.calendar") || className.startsWith("com.coloros.calendar"))) {
            Logger2.info("OBaseFragment", "target clazz name: " + className);
            return;
        }
        ActivityExtentionKt.startFlexibleActivityForResultFromFragment(this, getContext(), intent, requestCode, isFloatWindow, isDescendantFloatWindow, 1, isForceFloatWindow);

    }

    @Override
    public void onRefused(List<String> perms) {

    }

    @Override
    public void onRefusedAndNeverAsked(List<String> perms) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public ViewGroup getContentContainer() {
        return null;
    }

    public V getViewBinding() {
        return binding;
    }

    public V getBinding() {
        return binding;
    }

    @Override
    public void onUIConfigChanged(Collection<ConfigItem> changedUIConfigItems) {

    }

    @Override
    public int initVariableId() {
        return 25;
    }

    /**
     * 创建viewModel
     */
    @Override
    public VM initViewModel() {
        // The factory is a process-wide singleton built from the application, so every fragment's
        // view model gets the same repository.
        ViewModelFactory viewModelFactory = ViewModelFactory.getInstance(getActivity().getApplication());
        Class<VM> modelClass;
        // Only the direct superclass is examined. The cast throws if a subclass extends
        // BaseVMFragment through a non-generic class, and the second type argument must be a
        // concrete class. A null superclass type yields no view model.
        Type type = getClass().getGenericSuperclass();
        if (type == null) {
            return null;
        }
        modelClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1];
        // Scoped to this fragment's view model store, so repeated calls on the same fragment
        // return the same instance.
        return ViewModelProviders.of(this, viewModelFactory).get(modelClass);
    }
}
