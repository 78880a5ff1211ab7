/*
 * Wraps exactly one content child and, once inflated, stacks four state views over it: no-network,
 * empty, error and loading. setStatus changes visibility so that the content or one state view is
 * shown for the given status code. The constructor reads two XML attributes: whether the child
 * starts hidden and the background colour given to the state views. The loading animation picks
 * night or day assets from the dark-mode setting and starts through post. The state views only
 * exist after onFinishInflate, so setStatus depends on inflation having finished.
 */
package com.android.calendar.oppo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.listener.ColorResolver;
import com.coloros.calendar.utils.CommonUtils;
import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;
import app.calendar.loading.LoadingStatusProvider;

/**
 * Provides feedback of the data loading status by displaying different views.
 */
public class LoadingStatusLayout extends FrameLayout {

    /**
     * Status codes accepted by setStatus; any other value is stored in status but leaves every
     * view's visibility unchanged.
     */
    private static final int STATUS_OK = 0;
    private static final int STATUS_EMPTY = 1;
    private static final int STATUS_ERROR = 2;
    private static final int STATUS_NO_NETWORK = 3;
    private static final int STATUS_LOADING = 4;
    public boolean hideChildOnInflate;
    public Context context;
    public View contentView;
    public int backgroundColor;
    public View loadingView;
    public View errorView;
    public View emptyView;
    public View noNetworkView;
    public TextView errorText;
    public TextView emptyText;
    public TextView noNetworkText;
    public TextView emptyTipsText;
    public ImageView errorIcon;
    public ImageView emptyIcon;
    public ImageView noNetworkIcon;
    public View defaultLoadingView;
    public EffectiveAnimationView loadingAnimationView;
    /**
     * Last value passed to setStatus, including unknown codes; it starts at 0, which equals
     * STATUS_OK, although no visibility is set until setStatus is called.
     */
    public int status;

    public LoadingStatusLayout(Context context) {
        this(context, null);
    }

    public LoadingStatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.LoadingStatusLayout);
        // Attributes are read by position in the styleable array: index 0 is the hide-on-inflate
        // flag (default false) and index 1 is the state-view background (default transparent).
        hideChildOnInflate = a.getBoolean(0,
                false);
        backgroundColor = a.getColor(1,
                ColorResolver.getColor(this.context, R.color.transparent));
        a.recycle();
    }

    public void setOnReloadClickListener(OnReloadClickListener listener) {
    }

    /**
     * Every branch dereferences contentView and the state views, so this must only be called after
     * onFinishInflate has created them.
     */
    public void setStatus(int status) {
        this.status = status;
        switch (status) {
            case STATUS_OK:
                contentView.setVisibility(VISIBLE);
                emptyView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                noNetworkView.setVisibility(GONE);
                // When a caller has assigned defaultLoadingView, it stands in for loadingView;
                // initViews leaves it null, so by default loadingView is the one toggled.
                if (defaultLoadingView != null) {
                    defaultLoadingView.setVisibility(GONE);
                } else {
                    loadingView.setVisibility(GONE);
                }
                break;
            case STATUS_EMPTY:
                contentView.setVisibility(GONE);
                emptyView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                noNetworkView.setVisibility(GONE);
                if (defaultLoadingView != null) {
                    defaultLoadingView.setVisibility(GONE);
                } else {
                    loadingView.setVisibility(GONE);
                }

                CommonUtils.dealEmptyView(emptyView, emptyView, emptyIcon);
                break;
            case STATUS_ERROR:
                contentView.setVisibility(GONE);
                // The error and no-network branches hide loadingView unconditionally, even when
                // defaultLoadingView replaces it, unlike the OK and empty branches.
                loadingView.setVisibility(GONE);
                emptyView.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                noNetworkView.setVisibility(GONE);
                if (defaultLoadingView != null) {
                    defaultLoadingView.setVisibility(GONE);
                } else {
                    loadingView.setVisibility(GONE);
                }

                CommonUtils.dealEmptyView(errorView, errorView, errorIcon);
                break;
            case STATUS_NO_NETWORK:
                contentView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                emptyView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                noNetworkView.setVisibility(VISIBLE);
                if (defaultLoadingView != null) {
                    defaultLoadingView.setVisibility(GONE);
                } else {
                    loadingView.setVisibility(GONE);
                }

                CommonUtils.dealEmptyView(noNetworkView, noNetworkView, noNetworkIcon);
                break;
            case STATUS_LOADING:
                contentView.setVisibility(GONE);
                emptyView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                noNetworkView.setVisibility(GONE);
                if (defaultLoadingView != null) {
                    defaultLoadingView.setVisibility(VISIBLE);
                } else {
                    loadingView.setVisibility(VISIBLE);
                }

                CommonUtils.dealEmptyView(loadingView, loadingView, loadingAnimationView);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // More than one child is rejected; with no child, getChildAt(0) returns null and
        // contentView stays null.
        if (getChildCount() > 1) {
            throw new IllegalStateException("LoadingStatusLayout can host only one direct child");
        }
        contentView = getChildAt(0);
        if (hideChildOnInflate) {
            contentView.setVisibility(GONE);
        }

        // The state views are built only after the content child is captured, because addView
        // appends them as later children and index 0 must still be the XML child.
        initViews();
    }

    public final void initViews() {
        // Inflated without a parent, so addView later gives each state view FrameLayout's default
        // match-parent layout params and it covers the whole area.
        loadingView = LayoutInflater.from(context).inflate(R.layout.loading_status_loading, null);
        loadingAnimationView = loadingView.findViewById(R.id.loadingView);
        loadingAnimationView.clearAnimation();
        if (COUIDarkModeUtil.isNightMode(context)) {
            loadingAnimationView.setImageAssetsFolder("images_night");
            // Playback is deferred with post so the animation starts from the message queue; night
            // mode pairs the images_night folder with loading_night.json, and day mode pairs
            // images with loading.json.
            loadingAnimationView.post(() -> playNightAnimation());
        } else {
            loadingAnimationView.setImageAssetsFolder("images");
            loadingAnimationView.post(() -> playDayAnimation());
        }

        errorView = LayoutInflater.from(context).inflate(R.layout.loading_status_error, null);
        // The empty-state layout comes from LoadingStatusProvider, so that layout must contain
        // tv_empty, tv_emptyTips and iv_empty for the lookups below.
        emptyView = LayoutInflater.from(context).
                inflate(LoadingStatusProvider.INSTANCE.getLayoutId(), null);
        noNetworkView = LayoutInflater.from(context)
                .inflate(R.layout.loading_status_no_network, null);
        defaultLoadingView = null;

        // All four state views get the same colour, so a transparent default lets the content show
        // through the state view that is visible.
        loadingView.setBackgroundColor(backgroundColor);
        errorView.setBackgroundColor(backgroundColor);
        emptyView.setBackgroundColor(backgroundColor);
        noNetworkView.setBackgroundColor(backgroundColor);

        errorText = errorView.findViewById(R.id.tv_error);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyTipsText = emptyView.findViewById(R.id.tv_emptyTips);
        noNetworkText = noNetworkView.findViewById(R.id.tv_noNetwork);
        errorIcon = errorView.findViewById(R.id.iv_error);
        emptyIcon = emptyView.findViewById(R.id.iv_empty);
        noNetworkIcon = noNetworkView.findViewById(R.id.iv_noNetwork);

        errorIcon.setOnClickListener(view -> {
            onErrorClicked(view);
        });
        emptyIcon.setOnClickListener(view -> {
            onEmptyClicked(view);
        });
        noNetworkIcon.setOnClickListener(view -> {
            onNoNetworkClicked(view);
        });

        // Add order sets drawing order: the content child is at the bottom and loadingView is
        // added last, so it is drawn on top.
        addView(noNetworkView);
        addView(emptyView);
        addView(errorView);
        addView(loadingView);
    }

    public final void playNightAnimation() {
        loadingAnimationView.setAnimation("loading_night.json");
        loadingAnimationView.playAnimation();
    }

    public final void playDayAnimation() {
        loadingAnimationView.setAnimation("loading.json");
        loadingAnimationView.playAnimation();
    }

    /**
     * Returns null unless a caller has assigned defaultLoadingView, because initViews resets it.
     */
    public View getDefaultLoadingView() {
        return defaultLoadingView;
    }

    public final void onErrorClicked(View v) {
    }

    public final void onEmptyClicked(View v) {
    }

    public final void onNoNetworkClicked(View v) {
    }

    public View getLoadingView() {
        return loadingView;
    }

    public int getStatus() {
        return status;
    }

    public interface OnReloadClickListener {
    }

}
