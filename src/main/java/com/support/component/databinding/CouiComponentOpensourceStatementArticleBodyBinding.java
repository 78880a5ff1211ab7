/*
 * Wraps the open-source statement article body layout, whose root is a single TextView, so the
 * binding holds only that view and returns it from getRoot.
 */
package com.support.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.viewbinding.ViewBinding;

import com.oplus.calendar.R;

public final class CouiComponentOpensourceStatementArticleBodyBinding implements ViewBinding {
    private final TextView rootView;

    private CouiComponentOpensourceStatementArticleBodyBinding(TextView textView) {
        this.rootView = textView;
    }

    /**
     * No child lookups are made. A null view throws NullPointerException, and a view that is not a
     * TextView fails the cast.
     */
    public static CouiComponentOpensourceStatementArticleBodyBinding bind(View view) {
        if (view != null) {
            return new CouiComponentOpensourceStatementArticleBodyBinding((TextView) view);
        }
        throw new NullPointerException("rootView");
    }

    public static CouiComponentOpensourceStatementArticleBodyBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public TextView getRoot() {
        return this.rootView;
    }

    /**
     * Inflates against viewGroup without attaching, then adds the view itself only when
     * attachToParent is true. That branch calls addView, so it needs a non-null viewGroup.
     */
    public static CouiComponentOpensourceStatementArticleBodyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.coui_component_opensource_statement_article_body, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
