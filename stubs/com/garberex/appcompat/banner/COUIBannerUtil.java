// Stands in for the maker's UI kit (not served): the pages of an endless banner, which adds a copy of the last
// page before the first and of the first after the last.
package com.garberex.appcompat.banner;

public class COUIBannerUtil {

    public static final int DEF_PAGE_MARGIN = 0;

    public static int getRealPosition(boolean infiniteLoop, int position, int realCount) {
        if (!infiniteLoop || realCount <= 0) {
            return position;
        }
        int real = (position - 1) % realCount;
        return real < 0 ? real + realCount : real;
    }
}
