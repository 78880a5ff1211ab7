/*
 * A base preference screen that attaches the layout's toolbar to the host activity as its action
 * bar. It also sets the status-bar spacer, list padding, toolbar compactness and view backgrounds
 * from whether FlexibleWrapperWindowManager calls the current configuration suitable. onAttach
 * stores the host activity before onCreateView uses it, and onCreate reads the from-setting flag
 * from the launch intent. onCreateView finds the views and applies theme rules, then onViewCreated
 * sets padding and spacer visibility. onConfigurationChanged repeats every step that depends on
 * the layout, because the suitable state can change with the configuration. Subclasses supply the
 * title and the back-press hook.
 */
package com.coloros.support;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import theme.ThemeFeatures;
import app.system.StatusBarUtils;
import app.util.ColorUtils;

import com.android.calendar.customviews.ProgressDivider;
import com.coloros.calendar.app.app.CustomBaseApplication;
import com.coloros.calendar.foundation.utillib.extension.ViewExtendKt;
import com.coloros.calendar.utils.IntentExtras;
import com.coloros.calendar.utils.ViewPaddingUtils;
import com.garberex.appcompat.preference.COUIPreferenceFragment;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.calendar.R;

public abstract class BasePreferenceFragment extends COUIPreferenceFragment {

    /**
     * A boolean intent extra. When it is true, initContentPadding uses the flexible padding
     * whatever the configuration says.
     */
    public static final String PARAMS_KEY_FROM_SYSTEM_SETTING = "params_key_from_system_setting";

    /**
     * These view fields stay null until onCreateView finds them, and they stay null if it returns
     * early. Every later method therefore checks them before use.
     */
    protected CoordinatorLayout mRootView;
    protected View mSpaceView;
    protected ProgressDivider mDivider;

    protected COUIToolbar mToolbar;
    protected AppBarLayout mColorAppBarLayout;

    /**
     * Set in onAttach. The cast throws ClassCastException when the host is not an
     * AppCompatActivity.
     */
    private AppCompatActivity mActivity;

    /**
     * Read once in onCreate. It stays false when there is no activity or no intent.
     */
    protected boolean mIsFromSetting = false;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The suitable state may differ after a rotation or resize, so the spacer height, padding,
        // spacer visibility and backgrounds are all worked out again.
        StatusBarUtils.setStatusBarPlaceholderHeight(getActivity(), mSpaceView);
        initContentPadding(true);
        updateSpaceVisible();
        setActivityBackground();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() != null && getActivity().getIntent() != null) {
            mIsFromSetting = IntentExtras.getBooleanExtra(getActivity().getIntent(), PARAMS_KEY_FROM_SYSTEM_SETTING, false);
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The super call inflates the layout. Both early returns below leave the toolbar-related
        // fields null.
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        if (getActivity() == null) {
            return v;
        }
        mToolbar = v.findViewById(R.id.toolbar);
        mDivider = v.findViewById(R.id.divider_line);

        if (mToolbar == null) {
            return v;
        }
        // mActivity is already set here, because onAttach runs before onCreateView.
        mActivity.setSupportActionBar(mToolbar);
        ActionBar supportActionBar = mActivity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass hook runs before the activity is asked to finish.
                onBackPress();
                requireActivity().finish();
            }
        });

        // Lets the list's scrolling reach the coordinator and app bar above it.
        ViewCompat.setNestedScrollingEnabled(getListView(), true);

        // Posting defers the title until the toolbar has been laid out. updateToolbarTitle checks
        // the context again in case the fragment has detached in the meantime.
        mToolbar.post(this::updateToolbarTitle);
        mColorAppBarLayout = v.findViewById(R.id.appBarLayout);
        // This needs only the list and mToolbar, which is non-null at this point, so it can run
        // before mRootView is found.
        setBackgroundResource();
        mRootView = v.findViewById(R.id.root_view);
        mSpaceView = v.findViewById(R.id.v_space);
        // Must follow the lookup of mRootView, or the immersive background is skipped.
        applyImmerseTheme();
        hideDivider();
        // Uses mSpaceView, found just above.
        StatusBarUtils.setStatusBarPlaceholderHeight(getActivity(), mSpaceView);
        setActivityBackground();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list view exists by now. false marks this as the first layout pass, not a
        // configuration change.
        initContentPadding(false);
        updateSpaceVisible();
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        // Stored before the super call, so it is available to everything that follows in the
        // lifecycle.
        mActivity = (AppCompatActivity)activity;
        super.onAttach(activity);
    }

    public void applyImmerseTheme() {
        if (mRootView != null && ThemeFeatures.isImmersiveStatusBar()) {
            // Sets the background CoordinatorLayout draws behind the status bar, only when the
            // theme reports an immersive status bar.
            mRootView.setStatusBarBackgroundResource(R.drawable.calendar_statusbar_bg);
        }
    }

    private void hideDivider() {
        if (!ThemeFeatures.isDividerShown()) {
            if (mDivider != null) {
                mDivider.setVisibility(View.GONE);
            }
        }
    }

    public abstract String getTitle();

    public abstract void onBackPress();

    /**
     * Reached through a post, so the fragment may have lost its context before this runs.
     */
    private void updateToolbarTitle() {
        if (getContext() == null) {
            return;
        }
        mToolbar.setTitle(getTitle());
        mToolbar.setTitleTextColor(getResources().getColor(R.color.calendar_toolbar_text_color));
    }

    private void setBackgroundResource() {
        if (getContext() == null) {
            return;
        }

        // When the theme has a list background, the list gets the overscroll color. Otherwise the
        // toolbar is made transparent instead.
        if (ThemeFeatures.hasListBackground(CustomBaseApplication.getApplication())) {
            getListView().setBackgroundColor(getResources().getColor(R.color.coui_list_overscroll_background_color));
        } else {
            mToolbar.setBackgroundResource(android.R.color.transparent);
        }
    }

    private void updateSpaceVisible() {
        if (getContext() == null) {
            return;
        }
        if (mSpaceView == null || getActivity() == null) {
            return;
        }
        // When the configuration is suitable, the spacer is hidden and the toolbar is made
        // compact. Otherwise the spacer is shown and the toolbar is not compact.
        boolean isFlexibleActivity = FlexibleWrapperWindowManager.isFlexibleActivitySuitable(getActivity().getResources().getConfiguration());
        if (isFlexibleActivity) {
            mSpaceView.setVisibility(View.GONE);
        } else {
            mSpaceView.setVisibility(View.VISIBLE);
        }

        ViewExtendKt.setToolbarCompact(mToolbar, isFlexibleActivity);

    }

    public void initContentPadding(boolean isConfigurationChanged) {
        if (getContext() == null) {
            return;
        }
        Context activity = getActivity();
        if (activity == null) {
            return;
        }
        RecyclerView listView = getListView();

        // The from-setting flag forces the flexible padding. For example, mIsFromSetting true with
        // a non-suitable configuration still calls setHorizontalPadding(listView, 1, true).
        boolean isFlexibleActivitySuitable = mIsFromSetting || FlexibleWrapperWindowManager.isFlexibleActivitySuitable(activity.getResources().getConfiguration());
        // Logs the combined value next to the raw isFlexibleActivity result and the flag, so the
        // two checks can be compared.
        Log.d("basePreferenceFragment", "isFlexibleActivitySuitable: " + isFlexibleActivitySuitable + "   isFlexibleActivity:" + FlexibleWrapperWindowManager.isFlexibleActivity(activity.getResources().getConfiguration()) + "   mIsFromSetting:" + mIsFromSetting);

        if (isFlexibleActivitySuitable) {
            ViewPaddingUtils.setHorizontalPadding(listView, 1, true);
        } else {
            ViewPaddingUtils.setHorizontalPadding(listView, 1, false);
        }
    }


    public void setActivityBackground() {
        if (getContext() == null) {
            return;
        }

        // This reads the fragment's own resources, while the other methods read the activity's
        // configuration.
        boolean isFlexibleActivity = FlexibleWrapperWindowManager.isFlexibleActivitySuitable(getResources().getConfiguration());
        // In the suitable case, all three views get the elevated-with-card color and force dark is
        // turned off. Otherwise they take the card colors from ColorUtils and force dark is
        // allowed.
        if (isFlexibleActivity) {
            if (mRootView != null) {
                mRootView.setForceDarkAllowed(false);
                mRootView.setBackgroundResource(R.color.coui_color_background_elevatedWithCard);
            }
            if (mColorAppBarLayout != null) {
                mColorAppBarLayout.setForceDarkAllowed(false);
                mColorAppBarLayout.setBackgroundResource(R.color.coui_color_background_elevatedWithCard);
            }
            if (mToolbar != null) {
                mToolbar.setForceDarkAllowed(false);
                mToolbar.setBackgroundResource(R.color.coui_color_background_elevatedWithCard);
            }
        } else {
            if (mRootView != null) {
                mRootView.setForceDarkAllowed(true);
                mRootView.setBackgroundResource(ColorUtils.getDefaultCardColor());
            }
            if (mColorAppBarLayout != null) {
                mColorAppBarLayout.setForceDarkAllowed(true);
                mColorAppBarLayout.setBackgroundResource(ColorUtils.getCardBackgroundColor());
            }
            if (mToolbar != null) {
                mToolbar.setForceDarkAllowed(true);
                mToolbar.setBackgroundResource(ColorUtils.getCardBackgroundColorRes());
            }
        }
    }

}
