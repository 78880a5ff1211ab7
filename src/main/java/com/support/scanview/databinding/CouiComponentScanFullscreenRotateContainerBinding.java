/*
 * Binds the full-screen scan rotate container layout: a ConstraintLayout root holding a cancel
 * area, album and torch animation views, title and description text, a finder holder frame and an
 * icon container. bind resolves those children by ID and uses the root itself as the rotate
 * container. As a result, getRoot and couiComponentScanViewRotateContainer refer to the same view.
 * The inflate overloads create the layout and delegate to bind.
 */
package com.support.scanview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.scanview.RotateLottieAnimationView;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CouiComponentScanFullscreenRotateContainerBinding implements ViewBinding {
    public final RelativeLayout couiComponentScanCancel;
    public final RotateLottieAnimationView couiComponentScanViewAlbum;
    public final TextView couiComponentScanViewDescription;
    public final FrameLayout couiComponentScanViewFinderHolder;
    public final ConstraintLayout couiComponentScanViewIconContainer;
    /**
     * Holds the root view itself; bind never looks up a separate view for it.
     */
    public final ConstraintLayout couiComponentScanViewRotateContainer;
    public final TextView couiComponentScanViewTitle;
    public final RotateLottieAnimationView couiComponentScanViewTorch;
    private final ConstraintLayout rootView;

    /**
     * constraintLayout2 becomes the icon container and constraintLayout3 the rotate container.
     * bind passes the root as both the first and the seventh argument.
     */
    private CouiComponentScanFullscreenRotateContainerBinding(ConstraintLayout constraintLayout, RelativeLayout relativeLayout, RotateLottieAnimationView rotateLottieAnimationView, TextView textView, FrameLayout frameLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, TextView textView2, RotateLottieAnimationView rotateLottieAnimationView2) {
        this.rootView = constraintLayout;
        this.couiComponentScanCancel = relativeLayout;
        this.couiComponentScanViewAlbum = rotateLottieAnimationView;
        this.couiComponentScanViewDescription = textView;
        this.couiComponentScanViewFinderHolder = frameLayout;
        this.couiComponentScanViewIconContainer = constraintLayout2;
        this.couiComponentScanViewRotateContainer = constraintLayout3;
        this.couiComponentScanViewTitle = textView2;
        this.couiComponentScanViewTorch = rotateLottieAnimationView2;
    }

    /**
     * Walks the children in a fixed order: cancel, album, description, finder holder, icon
     * container, title, torch. id is updated before each lookup, so a failure names the first
     * missing view. For example, with the finder holder absent the message uses
     * R.id.coui_component_scan_view_finder_holder, and later views are never searched.
     */
    public static CouiComponentScanFullscreenRotateContainerBinding bind(View view) {
        int id = R.id.coui_component_scan_cancel;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (relativeLayout != null) {
            id = R.id.coui_component_scan_view_album;
            RotateLottieAnimationView rotateLottieAnimationView = (RotateLottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (rotateLottieAnimationView != null) {
                id = R.id.coui_component_scan_view_description;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.coui_component_scan_view_finder_holder;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (frameLayout != null) {
                        id = R.id.coui_component_scan_view_icon_container;
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (constraintLayout != null) {
                            // The root is cast here rather than looked up, since the rotate
                            // container is the root. A root that is not a ConstraintLayout throws
                            // ClassCastException at this point, once the first five lookups have
                            // succeeded.
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                            id = R.id.coui_component_scan_view_title;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = R.id.coui_component_scan_view_torch;
                                RotateLottieAnimationView rotateLottieAnimationView2 = (RotateLottieAnimationView) ViewBindings.findChildViewById(view, id);
                                if (rotateLottieAnimationView2 != null) {
                                    // Argument order must match the constructor: root, cancel,
                                    // album, description, finder holder, icon container, root
                                    // again as rotate container, title, torch.
                                    return new CouiComponentScanFullscreenRotateContainerBinding(constraintLayout2, relativeLayout, rotateLottieAnimationView, textView, frameLayout, constraintLayout, constraintLayout2, textView2, rotateLottieAnimationView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CouiComponentScanFullscreenRotateContainerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * viewGroup only supplies layout parameters during inflation. With attachToParent true it must
     * be non-null because addView is called on it.
     */
    public static CouiComponentScanFullscreenRotateContainerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.coui_component_scan_fullscreen_rotate_container, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
