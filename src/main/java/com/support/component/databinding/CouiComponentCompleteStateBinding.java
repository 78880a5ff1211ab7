/*
 * Wires up the complete-state layout. bind looks up an animation view and two text views under a
 * given view and wraps them. inflate adds the layout's views to a parent and then binds that
 * parent.
 */
package com.support.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oplus.anim.EffectiveAnimationView;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CouiComponentCompleteStateBinding implements ViewBinding {
    public final EffectiveAnimationView completeAnim;
    public final TextView completeSubtitle;
    public final TextView completeTitle;
    private final View rootView;

    private CouiComponentCompleteStateBinding(View view, EffectiveAnimationView effectiveAnimationView, TextView textView, TextView textView2) {
        this.rootView = view;
        this.completeAnim = effectiveAnimationView;
        this.completeSubtitle = textView;
        this.completeTitle = textView2;
    }

    /**
     * Looks up children in a fixed order: animation, subtitle, title. id is reassigned before each
     * lookup, so the exception names the first missing child. For example, a missing subtitle
     * leaves id at R.id.complete_subtitle, and the title is never searched.
     */
    public static CouiComponentCompleteStateBinding bind(View view) {
        int id = R.id.complete_anim;
        EffectiveAnimationView effectiveAnimationView = (EffectiveAnimationView) ViewBindings.findChildViewById(view, id);
        if (effectiveAnimationView != null) {
            id = R.id.complete_subtitle;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.complete_title;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    return new CouiComponentCompleteStateBinding(view, effectiveAnimationView, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The parent is required because LayoutInflater.inflate with a non-null root attaches the
     * inflated views to it. The binding is then built on the parent itself, so getRoot returns
     * viewGroup rather than a newly created view.
     */
    public static CouiComponentCompleteStateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.coui_component_complete_state, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
