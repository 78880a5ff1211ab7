// Stands in for the maker's UI kit (not served): a preference category whose header can show a text at its end.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

public class COUIPreferenceCategory extends PreferenceCategory {

    private CharSequence textInRight;
    private View.OnClickListener widgetLayoutClickListener;

    public COUIPreferenceCategory(Context context) {
        super(context);
    }

    public COUIPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextInRight(CharSequence text) {
        textInRight = text;
        notifyChanged();
    }

    /** Told of taps on the header's end (where the text in right shows). */
    public void setWidgetLayoutClickListener(View.OnClickListener listener) {
        widgetLayoutClickListener = listener;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        COUIPreference.bindAssignment(holder, textInRight);
        View widget = holder.findViewById(android.R.id.widget_frame);
        if (widget != null) {
            widget.setOnClickListener(widgetLayoutClickListener);
        }
    }
}
