/*
 * Base activity for data-bound screens: it inflates the layout through data binding, obtains a
 * view model, binds it into the layout, and then listens to the view model's UI event streams to
 * start other activities. View models never touch the activity; they post a parameter map or
 * LaunchOptions, and the handlers here unpack them and launch through the flexible-window helper.
 * Setup runs from onCreate in a fixed order and only when calendar permission is held. Otherwise
 * binding and viewModel stay null, and subclasses must not assume them.
 */
package com.coloros.calendar.mvvmbase.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import calendar.sheet.model.LaunchOptions;
import app.system.PermissionUtils;
import com.coloros.calendar.utils.ActivityExtentionKt;
import com.coloros.support.BaseActivity;
import com.oplus.calendar.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import log.Logger2;

import me.goldze.mvvmhabit.base.BaseViewModel;

public abstract class BaseVMActivity<V extends ViewDataBinding, VM extends OBaseViewModel>
        extends BaseActivity {
    public static final String LOG_TAG = BaseVMActivity.class.getName();
    public int viewModelVariableId;
    public VM viewModel;
    public V binding;

    /**
     * Must run right after the activity is started so the transition applies to that launch;
     * without an enter animation the system default is kept.
     */
    private void showAnim(boolean hasEnterAnim) {
        if (hasEnterAnim) {
            overridePendingTransition(R.anim.activity_push_up_enter, R.anim.activity_stay);
        }
    }

    public abstract int getBindingVariableId();

    public abstract int initContentView(Bundle bundle);

    public VM initViewModel() {
        return null;
    }

    public <T extends ViewModel> T createViewModelWithFactory(FragmentActivity fragmentActivity, ViewModelProvider.NewInstanceFactory newInstanceFactory, Class<T> cls) {
        return ViewModelProviders.of(fragmentActivity, newInstanceFactory).get(cls);
    }

    public <T extends ViewModel> T createViewModelForActivity(AppCompatActivity activity, Class<T> cls) {
        return ViewModelProviders.of(activity).get(cls);
    }

    /**
     * A view model already returned by initViewModel takes precedence. Otherwise the class comes
     * from the second type argument of the direct superclass, which exists only when the subclass
     * extends BaseVMActivity<V, VM> itself. Through a non-generic intermediate class it falls back
     * to BaseViewModel. The default provider factory is used here, not ViewModelFactory.
     */
    public final void initGenericViewModel() {
        if (viewModel == null) {
            Type superclass = getClass().getGenericSuperclass();
            Class clazz;
            if (superclass instanceof ParameterizedType) {
                clazz = (Class) ((ParameterizedType) superclass).getActualTypeArguments()[1];
            } else {
                clazz = BaseViewModel.class;
            }
            viewModel = (VM) createViewModelForActivity(this, clazz);
        }
    }

    public void onParamsCreated(Bundle bundle) {
        initParam();
    }

    public final void initDataBinding(Bundle bundle) {
        // The layout id comes from the subclass and may depend on the saved state bundle.
        binding = (V) DataBindingUtil.setContentView(this, initContentView(bundle));
        viewModelVariableId = getBindingVariableId();
        viewModel = initViewModel();
        initGenericViewModel();
        // Checked only after the view model is created; a null binding means the layout is not a
        // data binding layout.
        if (binding == null) {
            throw new NullPointerException("BaseActivity binding == null");
        }
        binding.setVariable(viewModelVariableId, viewModel);
        binding.setLifecycleOwner(this);
        // Registers the view model as a lifecycle observer of this activity so it receives
        // lifecycle callbacks.
        getLifecycle().addObserver(viewModel);
    }

    public void initParam() {
    }

    public void initData() {
    }

    public void initListeners() {
    }

    public void observeUiEvents() {
        viewModel.getUE().getStartActivityEvent().observe(this, this::handleStartActivityEvent);
        viewModel.getUE().getStartActivityWithOptionsEvent().observe(this, this::handleActivityTransitionEvent);
        viewModel.getUE().getStartActivityForResultEvent().observe(this, this::handleStartActivityForResultEvent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Order matters: the binding and view model must exist before parameters, listeners and
        // data are set up. observeUiEvents dereferences viewModel, so it comes last.
        if (PermissionUtils.hasCalendarPermission()) {
            initDataBinding(bundle);
            onParamsCreated(bundle);
            initListeners();
            initData();
            observeUiEvents();
        }
    }

    public void startActivity(Class<?> cls, Bundle bundle, boolean hasEnterAnim, boolean isFloatWindow,
            boolean isForceFloatWindow, boolean isDescendantFloatWindow) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityExtentionKt.startFlexibleActivity(this, this, intent, isFloatWindow, isDescendantFloatWindow, 1, isForceFloatWindow);
        showAnim(hasEnterAnim);
    }

    private void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle, boolean hasEnterAnim,
            boolean isFloatWindow, boolean isForceFloatWindow, boolean isDescendantFloatWindow) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        String className = intent.getComponent().getClassName();
        // Only activities whose class name starts with one of the calendar package prefixes are
        // started for a result. Any other target is logged and dropped, with no launch and no
        // animation.
        if (TextUtils.isEmpty(className) || !(className.startsWith("com.coloros.calendar") || className.startsWith("com.android.calendar") || className.startsWith("com.coloros.calendar"))) {
            Logger2.info(LOG_TAG, "target clazz name: " + className);
            return;
        }
        ActivityExtentionKt.startFlexibleActivityForResult(this, this, intent, requestCode, isFloatWindow, isDescendantFloatWindow, 1, isForceFloatWindow);
        showAnim(hasEnterAnim);
    }

    public final void handleStartActivityEvent(Map<String, Object> map) {
        // The four flags are unboxed, so each key must be present in the map; the map built by
        // OBaseViewModel always puts them. The bundle key is absent when no bundle was given and
        // reads as null, which adds no extras.
        startActivity((Class) map.get(BaseViewModel.ParameterField.CLASS),
                (Bundle) map.get(BaseViewModel.ParameterField.BUNDLE),
                        (boolean) map.get("HAS_ENTER_ANIM"),
                        (boolean) map.get("FLOAT_WINDOW"),
                        (boolean) map.get("FORCE_FLOAT_WINDOW"),
                        (boolean) map.get("DESCENDANT_FLOAT_WINDOW"));
    }

    public final void handleActivityTransitionEvent(LaunchOptions launchOptions) {
        if (launchOptions == null || launchOptions.getIntent() == null)
            return;

        // -1 marks an unset animation. If either one is set, both ids are applied before the
        // activity is started.
        if (launchOptions.getEnterAnimResId() != -1
                || launchOptions.getExitAnimResId() != -1) {
            overridePendingTransition(launchOptions.getEnterAnimResId(),
                    launchOptions.getExitAnimResId());
        }
        ActivityExtentionKt.startFlexibleActivity(this, this, launchOptions.getIntent(),
                launchOptions.getFloatWindow(),
                launchOptions.getDescendantFloatWindow(),
                1,
                launchOptions.getForceFloatWindow());
    }

    public final void handleStartActivityForResultEvent(Map<String, Object> map) {
        startActivityForResult((Class) map.get(BaseViewModel.ParameterField.CLASS),
                (int) map.get("REQUEST_CODE"),
                (Bundle) map.get(BaseViewModel.ParameterField.BUNDLE),
               (boolean) map.get("HAS_ENTER_ANIM"),
                (boolean) map.get("FLOAT_WINDOW"),
                (boolean) map.get("FORCE_FLOAT_WINDOW"),
                (boolean) map.get("DESCENDANT_FLOAT_WINDOW"));
    }


}
