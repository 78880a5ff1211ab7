// Stands in for the maker's UI kit (not served): a tip bubble with a title, a large image, a text and a dismiss
// button.
package com.garberex.appcompat.tooltips;

import android.content.Context;
import android.view.View;

public class COUIImageBubbleStyleImpl implements COUIBubbleStyle {

    private final CharSequence title;
    private final int pictureRes;
    private final CharSequence contentText;
    private final CharSequence dismissText;

    private COUIImageBubbleStyleImpl(Builder builder) {
        title = builder.title;
        pictureRes = builder.pictureRes;
        contentText = builder.contentText;
        dismissText = builder.dismissText;
    }

    @Override
    public View createContent(Context context, Runnable dismiss) {
        return BubbleContent.build(context, title, pictureRes, contentText, dismissText, dismiss);
    }

    public static class Builder {
        private CharSequence title;
        private int pictureRes;
        private CharSequence contentText;
        private CharSequence dismissText;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder loadImage(int resId) {
            this.pictureRes = resId;
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setDismissText(CharSequence dismissText) {
            this.dismissText = dismissText;
            return this;
        }

        public COUIImageBubbleStyleImpl build() {
            return new COUIImageBubbleStyleImpl(this);
        }
    }
}
