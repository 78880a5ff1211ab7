// Stands in for the maker's UI kit (not served), which places its list view in this package: a RecyclerView,
// with the divider decoration that draws a line under each row that asks for one.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class COUIRecyclerView extends RecyclerView {

    public COUIRecyclerView(Context context) {
        super(context);
    }

    public COUIRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A row's view holder tells the divider decoration whether and how far inset to draw its divider. */
    public interface ICOUIDividerDecorationInterface {
        default boolean drawDivider() {
            return true;
        }

        default int getDividerStartInset() {
            return 0;
        }

        default int getDividerEndInset() {
            return 0;
        }
    }

    /** Draws a thin line under each row whose view holder implements ICOUIDividerDecorationInterface. */
    public static class COUIDividerItemDecoration extends ItemDecoration {
        private final Paint paint = new Paint();
        private final float height;

        public COUIDividerItemDecoration(Context context) {
            height = Math.max(1f, context.getResources().getDisplayMetrics().density * 0.33f);
            paint.setColor(0x1F000000);
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                ViewHolder holder = parent.getChildViewHolder(child);
                if (holder instanceof ICOUIDividerDecorationInterface) {
                    ICOUIDividerDecorationInterface row = (ICOUIDividerDecorationInterface) holder;
                    if (row.drawDivider()) {
                        float bottom = child.getBottom() + child.getTranslationY();
                        canvas.drawRect(child.getLeft() + row.getDividerStartInset(), bottom - height,
                                child.getRight() - row.getDividerEndInset(), bottom, paint);
                    }
                }
            }
        }
    }
}
