// Stands in for the maker's UI kit (not served): the builder of a dialog whose text holds a link.
package com.garberex.appcompat.dialog;

import android.content.Context;

public class COUISecurityAlertDialogBuilder extends COUIAlertDialogBuilder {

    public COUISecurityAlertDialogBuilder(Context context) {
        super(context);
    }

    public interface OnLinkTextClickListener {
        void onLinkTextClick();
    }
}
