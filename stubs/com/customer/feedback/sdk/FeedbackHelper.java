// Stands in for the customer feedback SDK (not served, and its server is not reached): its feedback
// page is a dialog in which the user writes feedback and sends it.
package com.customer.feedback.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

public final class FeedbackHelper {

    private FeedbackHelper() {
    }

    /** Shows the feedback page over the activity. */
    public static void openFeedback(Activity activity) {
        EditText input = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle("Feedback")
                .setView(input)
                .setPositiveButton("Send", (dialog, which) -> sendFeedback(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Sends feedback written by the app; with no server it goes nowhere. */
    public static void sendFeedback(String content) {
    }
}
