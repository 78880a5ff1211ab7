/*
 * Builds a RecyclerView holder whose itemView is either the given view or a new FrameLayout that
 * contains it. getContentView returns the original view in both cases, and a stored fallback
 * position stands in when the adapter reports none.
 */
package app.agenda;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.calendar.agenda.adapter.AgendaAdapter;

/**
 * Wraps item views with an optional FrameLayout container.
 */
public abstract class ViewHolderWrapper extends RecyclerView.ViewHolder {
    public int fallbackPosition = -1;
    public View wrappedView;

    public ViewHolderWrapper(View itemView, AgendaAdapter agendaAdapter, boolean wrapItem) {
        // The container has to be chosen inside the super call, because the superclass stores it
        // as itemView before any field of this class can be set.
        super(wrapItem ? new FrameLayout(itemView.getContext()) : itemView);
        if (wrapItem) {
            // The container gets layout params made by the list's own layout manager, built from
            // the inner view's params.
            this.itemView.setLayoutParams(agendaAdapter.getRecyclerView().getLayoutManager().generateLayoutParams(itemView.getLayoutParams()));
            ((FrameLayout) this.itemView).addView(itemView);
            // 将原视图的背景与阴影高度转移到外层容器上
            float elevation = ViewCompat.getElevation(itemView);
            // Only a raised view has its background and elevation moved to the container; a flat
            // view keeps its own background.
            if (elevation > 0.0f) {
                Drawable background = itemView.getBackground();
                ViewCompat.setBackground(itemView, null);
                ViewCompat.setElevation(itemView, 0.0f);
                ViewCompat.setBackground(this.itemView, background);
                ViewCompat.setElevation(this.itemView, elevation);
            }
            this.wrappedView = itemView;
        }
    }

    public View getContentView() {
        return wrappedView == null ? itemView : wrappedView;
    }

    public final int getAdapterPositionOrFallback() {
        int adapterPosition = getAdapterPosition();
        // -1 is RecyclerView.NO_POSITION; for example, with no adapter position and a fallback of
        // 5 this returns 5, and with neither set it returns -1.
        return adapterPosition == -1 ? fallbackPosition : adapterPosition;
    }

    public void setFallbackPosition(int position) {
        fallbackPosition = position;
    }
}
