// Stands in for the maker's UI kit (not served): a preference row that can show a value (its assignment) at its
// end and hands out the view it is bound to.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class COUIPreference extends Preference {

    private CharSequence assignment;
    private int assignmentColor;
    private View itemView;

    public COUIPreference(Context context) {
        super(context);
    }

    public COUIPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CharSequence getAssignment() {
        return assignment;
    }

    public void setAssignment(CharSequence assignment) {
        this.assignment = assignment;
        notifyChanged();
    }

    public int getAssignmentColor() {
        return assignmentColor;
    }

    /** The assignment's text colour; 0 keeps the theme's. */
    public void setAssignmentColor(int color) {
        assignmentColor = color;
        notifyChanged();
    }

    /** Package-private, so that the app's own preferences keep their own itemView. */
    View getItemView() {
        return itemView;
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        itemView = holder.itemView;
        bindAssignment(holder, assignment);
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (assignmentColor != 0 && frame != null) {
            TextView view = frame.findViewWithTag(COUIPreference.class);
            if (view != null) {
                view.setTextColor(assignmentColor);
            }
        }
    }

    /** Shows the text in the row's widget frame, or nothing where it is empty. */
    static void bindAssignment(PreferenceViewHolder holder, CharSequence text) {
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (!(frame instanceof ViewGroup)) {
            return;
        }
        ViewGroup widgetFrame = (ViewGroup) frame;
        TextView view = widgetFrame.findViewWithTag(COUIPreference.class);
        if (view == null) {
            view = new TextView(holder.itemView.getContext());
            view.setTag(COUIPreference.class);
            widgetFrame.addView(view, 0);
        }
        view.setText(text);
        boolean shown = text != null && text.length() > 0;
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            widgetFrame.setVisibility(View.VISIBLE);
        }
    }
}
