package callback;

import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton;

/**
 * A floating button click listener that hands the click to its binding with the id of the button.
 */
public final class FabClickListener implements COUIFloatingButton.OnFloatingButtonClickListener {
    final Listener mListener;
    final int mSourceId;

    public FabClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick() {
        mListener._internalCallbackOnClick1(mSourceId);
    }

    public interface Listener {
        void _internalCallbackOnClick1(int sourceId);
    }
}
