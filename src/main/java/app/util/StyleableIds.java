/*
 * Pairs three int arrays with index constants: each Name_attr field gives the position of its
 * entry in the array called Name.
 */
package app.util;

public final class StyleableIds {
    public static final int RecyclerViewLineDelegate_bottomLineMargin;
    public static final int RecyclerViewLineDelegate_leftLineMargin;
    public static final int RecyclerViewLineDelegate_lineColor;
    public static final int RecyclerViewLineDelegate_lineType;
    public static final int RecyclerViewLineDelegate_rightLineMargin;
    public static final int RecyclerViewLineDelegate_topLineMargin;
    /**
     * These indices are inline literals 0 to 4, matching the five entries of RoundLinearLayout;
     * leftBottomRound, for example, selects its first element.
     */
    public static final int RoundLinearLayout_leftBottomRound = 0;
    public static final int RoundLinearLayout_leftTopRound = 1;
    public static final int RoundLinearLayout_rightBottomRound = 2;
    public static final int RoundLinearLayout_rightTopRound = 3;
    public static final int RoundLinearLayout_round = 4;
    public static final int mediaframelayout_isLargeLayout;
    public static final int mediaframelayout_layout_radius;
    public static final int[] RecyclerViewLineDelegate;
    public static final int[] RoundLinearLayout;
    public static final int[] mediaframelayout;

    static {
        RecyclerViewLineDelegate_bottomLineMargin = 0;
        RecyclerViewLineDelegate_leftLineMargin = 1;
        RecyclerViewLineDelegate_lineColor = 2;
        RecyclerViewLineDelegate_lineType = 3;
        RecyclerViewLineDelegate_rightLineMargin = 4;
        RecyclerViewLineDelegate_topLineMargin = 5;
        mediaframelayout_isLargeLayout = 0;
        mediaframelayout_layout_radius = 1;
        // Holds six entries, read through indices 0 to 5 above; for example,
        // RecyclerViewLineDelegate[RecyclerViewLineDelegate_lineColor] is element 2, the third
        // value. Adding or reordering entries requires renumbering those indices.
        RecyclerViewLineDelegate = new int[]{2130968813, 2130970363, 2130970371, 2130970376, 2130970823, 2130971217};
        RoundLinearLayout = new int[]{2130970360, 2130970365, 2130970822, 2130970824, 2130970827};
        mediaframelayout = new int[]{2130970192, 2130970353};
    }
}
