// Stands in for the maker's UI kit (not served): the bubble content shared by the image and icon bubble styles.
package com.garberex.appcompat.tooltips;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class BubbleContent {

    private BubbleContent() {
    }

    /** A title, a picture, a text and a dismiss button, one below the other. */
    static View build(Context context, CharSequence title, int pictureRes, CharSequence content,
            CharSequence dismissText, Runnable dismiss) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(context.getResources().getDisplayMetrics().density * 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xFFFFFFFF);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(16);
            layout.addView(titleView);
        }
        if (pictureRes != 0) {
            ImageView picture = new ImageView(context);
            picture.setImageResource(pictureRes);
            layout.addView(picture);
        }
        if (content != null) {
            TextView contentView = new TextView(context);
            contentView.setText(content);
            layout.addView(contentView);
        }
        if (dismissText != null) {
            Button button = new Button(context);
            button.setText(dismissText);
            button.setOnClickListener(v -> dismiss.run());
            layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.END));
        }
        return layout;
    }
}
