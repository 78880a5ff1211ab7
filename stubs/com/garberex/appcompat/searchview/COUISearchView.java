// Stands in for the maker's UI kit (not served): AndroidX's SearchView, with its text field at hand.
package com.garberex.appcompat.searchview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

public class COUISearchView extends SearchView {

    public COUISearchView(Context context) {
        super(context);
    }

    public COUISearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchAutoComplete getSearchAutoComplete() {
        return findViewById(androidx.appcompat.R.id.search_src_text);
    }
}
