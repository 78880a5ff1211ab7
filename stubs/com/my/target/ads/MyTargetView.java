// Stand-in for the myTarget ad SDK (com.my.target), which no registry serves: it loads no ad;
// a banner view that never loads.
package com.my.target.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.my.target.common.NoAd;
import com.my.target.common.models.IAdLoadingError;
import com.my.target.common.models.NoAdError;

public class MyTargetView extends FrameLayout {
    private MyTargetViewListener listener;

    public MyTargetView(Context context) {
        super(context);
    }

    public void setSlotId(int slotId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the myTarget SDK, which requests a banner for the slot and size, this ignores both
     * and always posts onNoAd with a NoAdError on the main thread.
     */
    public void load() {
        NoAd.post(() -> {
            if (listener != null) {
                listener.onNoAd(new NoAdError(), this);
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public interface MyTargetViewListener {
        void onLoad(MyTargetView myTargetView);

        void onNoAd(IAdLoadingError error, MyTargetView myTargetView);

        void onShow(MyTargetView myTargetView);

        void onClick(MyTargetView myTargetView);
    }

    public static final class AdSize {
        public static final AdSize ADSIZE_320x50 = new AdSize(320, 50);
        public static final AdSize ADSIZE_300x250 = new AdSize(300, 250);
        public static final AdSize ADSIZE_728x90 = new AdSize(728, 90);

        private final int width;
        private final int height;

        private AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
