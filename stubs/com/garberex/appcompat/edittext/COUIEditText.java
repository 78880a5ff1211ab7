// Stands in for the maker's UI kit (not served): an edit text that can show an error state and tell listeners
// when that state changes, and a hint shown above the text (here the plain hint).
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

public class COUIEditText extends AppCompatEditText {

    private final List<OnErrorStateChangedListener> errorStateListeners = new ArrayList<>();
    private boolean errorState;

    public COUIEditText(Context context) {
        super(context);
    }

    public COUIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnErrorStateChangedListener(OnErrorStateChangedListener listener) {
        errorStateListeners.add(listener);
    }

    public boolean isErrorState() {
        return errorState;
    }

    public void setErrorState(boolean errorState) {
        if (this.errorState != errorState) {
            this.errorState = errorState;
            for (OnErrorStateChangedListener listener : errorStateListeners) {
                listener.onErrorStateChanged(errorState);
                listener.onErrorStateChangeAnimationEnd(errorState);
            }
        }
    }

    public void setTopHint(CharSequence hint) {
        setHint(hint);
    }

    public interface OnErrorStateChangedListener {
        void onErrorStateChanged(boolean errorState);

        void onErrorStateChangeAnimationEnd(boolean errorState);
    }
}
