package com.coloros.calendar.app.home.statement;

import kotlin.jvm.functions.Function0;

/**
 * The callback passed in is not kept, and invoke always passes null.
 */
public final class PrivacyPolicyDialogInvoker implements Function0 {
    public PrivacyPolicyDialogInvoker(PrivacyPolicyBottomSheetDialog.ClickCallback clickCallback) {
    }

    @Override
    public final Object invoke() {
        return PrivacyPolicyBottomSheetDialog.Companion
                .invokeClick(null);
    }
}
