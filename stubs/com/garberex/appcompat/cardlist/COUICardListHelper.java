// Stands in for the maker's UI kit (not served): the rounded card background of a list item, by its place in
// its group (1 first, 2 middle, 3 last, 4 alone).
package com.garberex.appcompat.cardlist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

public class COUICardListHelper {

    public static final int HEAD = 1;
    public static final int MIDDLE = 2;
    public static final int TAIL = 3;
    public static final int FULL = 4;
    private static final float CORNER_DP = 16f;

    public static int getPositionInGroup(int count, int position) {
        if (count <= 1) {
            return FULL;
        }
        if (position == 0) {
            return HEAD;
        }
        return position == count - 1 ? TAIL : MIDDLE;
    }

    public static void setItemCardBackground(View view, int positionInGroup) {
        if (view == null) {
            return;
        }
        float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_DP,
                view.getResources().getDisplayMetrics());
        boolean top = positionInGroup == HEAD || positionInGroup == FULL;
        boolean bottom = positionInGroup == TAIL || positionInGroup == FULL;
        GradientDrawable card = new GradientDrawable();
        card.setCornerRadii(new float[]{top ? r : 0, top ? r : 0, top ? r : 0, top ? r : 0,
                bottom ? r : 0, bottom ? r : 0, bottom ? r : 0, bottom ? r : 0});
        card.setColor(ColorStateList.valueOf(getCardColor(view.getContext())));
        view.setBackground(card);
    }

    static int getCardColor(Context context) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(android.R.attr.colorBackgroundFloating, value, true)) {
            return 0xFFFFFFFF;
        }
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
