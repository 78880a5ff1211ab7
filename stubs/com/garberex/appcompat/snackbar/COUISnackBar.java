// Stands in for the maker's UI kit (not served): a snack bar (Material's Snackbar) with an optional action, which
// tells its listener when it is shown and dismissed.
package com.garberex.appcompat.snackbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public class COUISnackBar {

    private final Snackbar snackbar;
    private OnStatusChangeListener statusChangeListener;

    private COUISnackBar(Snackbar snackbar) {
        this.snackbar = snackbar;
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onShown(Snackbar bar) {
                if (statusChangeListener != null) {
                    statusChangeListener.onShown(COUISnackBar.this);
                }
            }

            @Override
            public void onDismissed(Snackbar bar, int event) {
                if (statusChangeListener != null) {
                    statusChangeListener.onDismissed(COUISnackBar.this);
                }
            }
        });
    }

    public static COUISnackBar make(View view, String text, int durationMillis) {
        return new COUISnackBar(Snackbar.make(view, text, durationMillis));
    }

    /** A snack bar that stands bottomMargin pixels above the bottom of its parent. */
    public static COUISnackBar make(View view, String text, int durationMillis, int bottomMargin) {
        COUISnackBar bar = make(view, text, durationMillis);
        ViewGroup.LayoutParams params = bar.snackbar.getView().getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin += bottomMargin;
        }
        return bar;
    }

    public Context getContext() {
        return snackbar.getContext();
    }

    /** Shows an action button; without text the snack bar has none. */
    public void setOnAction(String actionText, View.OnClickListener listener) {
        if (actionText == null) {
            snackbar.setAction(null, null);
        } else {
            snackbar.setAction(actionText, listener != null ? listener : v -> { });
        }
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void show() {
        snackbar.show();
    }

    public void dismiss() {
        snackbar.dismiss();
    }

    public interface OnStatusChangeListener {
        void onShown(COUISnackBar snackBar);

        void onDismissed(COUISnackBar snackBar);
    }
}
