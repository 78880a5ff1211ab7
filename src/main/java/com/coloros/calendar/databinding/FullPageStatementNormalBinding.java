/*
 * Binds the full_page_statement_normal layout: an icon, a name text and a summary text inside a
 * LinearLayout root. The root is exposed both as rootLayout and through getRoot. bind checks the
 * three children in order and throws with the first missing view's resource name. The inflate
 * overloads inflate the layout without attaching it, optionally attach it to the parent, then call
 * bind. Every field is therefore non-null in any instance that is returned.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.calendar.R;

public final class FullPageStatementNormalBinding implements ViewBinding {
    @NonNull
    public final ImageView imgIcon;

    /**
     * Refers to the same LinearLayout as rootView. bind passes one object for both.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtName;

    @NonNull
    public final TextView txtSummary;

    private FullPageStatementNormalBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIcon, @NonNull LinearLayout rootLayout, @NonNull TextView txtName, @NonNull TextView txtSummary) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.rootLayout = rootLayout;
        this.txtName = txtName;
        this.txtSummary = txtSummary;
    }

    @NonNull
    public static FullPageStatementNormalBinding bind(@NonNull View rootView) {
        int id = R.id.img_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            // The root is cast only after the icon is found. A missing icon is reported before a
            // wrongly typed root.
            LinearLayout linearLayout = (LinearLayout) rootView;
            id = R.id.txt_name;
            // id moves on to txt_name, so a failure here names that view in the message.
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                // The id constant is spelled txt_Summary, mixed case, and must match the layout's
                // id exactly.
                id = R.id.txt_Summary;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView2 != null) {
                    // linearLayout is passed twice, once as rootView and once as rootLayout.
                    return new FullPageStatementNormalBinding(linearLayout, imageView, linearLayout, textView, textView2);
                }
            }
        }
        // Reached when a lookup fails. id still names the view that was not found.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static FullPageStatementNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FullPageStatementNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached at inflation, so the returned view is the LinearLayout root that bind
        // expects.
        View root = inflater.inflate(R.layout.full_page_statement_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
