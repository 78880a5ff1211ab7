/*
 * Binds the preview_almanac layout's ji_tv, yi_ll and yi_tv children to fields. inflate creates
 * the LinearLayout root, and bind resolves the three views by id, throwing if any is missing.
 */
package com.coloros.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oplus.calendar.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreviewAlmanacBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView jiTv;
    public final RelativeLayout yiLl;
    public final TextView yiTv;
    private PreviewAlmanacBinding(LinearLayout rootView, TextView jiTv, RelativeLayout yiLl,
            TextView yiTv) {
        this.rootView = rootView;
        this.jiTv = jiTv;
        this.yiLl = yiLl;
        this.yiTv = yiTv;
    }
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    public static PreviewAlmanacBinding inflate(LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment, so the root comes back detached.
        return inflate(inflater, null, false);
    }
    public static PreviewAlmanacBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is applied through addView after inflation, so the returned binding
        // always wraps the inflated root.
        View root = inflater.inflate(R.layout.preview_almanac, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static PreviewAlmanacBinding bind(View rootView) {
                int id;
        // The checks stop at the first null lookup, and because id was set just before it, the
        // exception names that view. For example, if ji_tv is found but yi_ll is not, yi_ll is
        // reported and yi_tv is never searched.
        missingId: {
            id = R.id.ji_tv;
            TextView jiTv = ViewBindings.findChildViewById(rootView, id);
            if (jiTv == null) {
                break missingId;
            }
            id = R.id.yi_ll;
            RelativeLayout yiLl = ViewBindings.findChildViewById(rootView, id);
            if (yiLl == null) {
                break missingId;
            }
            id = R.id.yi_tv;
            TextView yiTv = ViewBindings.findChildViewById(rootView, id);
            if (yiTv == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a root of any other type fails here.
            return new PreviewAlmanacBinding((LinearLayout) rootView, jiTv, yiLl, yiTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
