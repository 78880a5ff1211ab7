/*
 * Supplies LinearLayoutManager instances for a RecyclerView, either directly through the two
 * create methods or later through LayoutCreator lambdas that call them with the view to lay out.
 * Each call builds a new manager from the view's context, and horizontal managers are built with
 * reverseLayout false.
 */
package app.layout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutManagers {

    public interface LayoutCreator {
        RecyclerView.LayoutManager create(RecyclerView recyclerView);
    }

    public static LayoutCreator verticalCreator() {
        return recyclerView -> createVerticalManager(recyclerView);
    }

    public static LayoutCreator horizontalCreator() {
        return recyclerView -> createHorizontalManager(recyclerView);
    }

    public static RecyclerView.LayoutManager createVerticalManager(RecyclerView recyclerView) {
        return new LinearLayoutManager(recyclerView.getContext());
    }

    public static RecyclerView.LayoutManager createHorizontalManager(RecyclerView recyclerView) {
        return new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
    }
}
