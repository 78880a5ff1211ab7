/*
 * Gives each grid cell left and right insets that split a horizontal gap among the columns, plus
 * vertical gaps, and RecyclerView applies them when it lays out each child. The column comes from
 * the adapter position modulo spanCount, so this assumes every item takes one span.
 */
package app.calendar.colors;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public int verticalSpacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // spanCount must be positive, because zero makes the modulo and the later divisions throw.
        // Example with spanCount 3 and spacing 30: with includeEdge, columns 0, 1 and 2 get
        // left/right 30/10, 20/20 and 10/30, so the outer edges and each inner gap are 30. Without
        // it they get 0/20, 10/10 and 20/0, which leaves the outer edges bare and makes each gap
        // 20+10=30. Integer division can drop remainders.
        int column = position % spanCount;
        // 设置左右边距
        if (includeEdge) {
            // 最左侧 spacing
            outRect.left = spacing - (column) * spacing / spanCount;
            // 最右侧 spacing
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets a top inset, and every row gets a bottom one, so the top
            // edge, the bottom edge and each row gap are all verticalSpacing.
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // 最左侧 spacing
            outRect.left = (column) * spacing / spanCount;
            // 最右侧 spacing
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Every row except the first gets top spacing and no row gets bottom spacing, so space
            // falls only between rows.
            if (position >= spanCount) {
                // 顶部 spacing
                outRect.top = verticalSpacing;
            }
        }
    }
}
