/*
 * Wraps a privacy-policy dialog click callback as a Kotlin Function0.
 */
package com.coloros.calendar.app.home.statement;

import kotlin.jvm.functions.Function0;

/**
 * The callback passed in is kept, and invoke passes it on.
 */
public final class PrivacyPolicyDialogInvoker implements Function0 {
    private final PrivacyPolicyBottomSheetDialog.ClickCallback clickCallback;

    public PrivacyPolicyDialogInvoker(PrivacyPolicyBottomSheetDialog.ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public final Object invoke() {
        // The function's value is whatever the companion's invokeClick returns for the stored
        // callback.
        return PrivacyPolicyBottomSheetDialog.Companion
                .invokeClick(clickCallback);
    }
}
