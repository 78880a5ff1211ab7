// Stands in for the maker's UI kit (not served): a background whose states (such as hovered) can be held on.
package com.garberex.appcompat.state;

import android.graphics.drawable.StateListDrawable;

import java.util.Arrays;

public class COUIStateEffectDrawable extends StateListDrawable {

    private int[] lockedStates = new int[0];

    /** Holds the state on (or lets it go) whatever the view's own state is. */
    public void setStateLocked(int state, boolean locked, boolean animate, boolean invalidate) {
        int[] without = Arrays.stream(lockedStates).filter(s -> s != state).toArray();
        if (locked) {
            lockedStates = Arrays.copyOf(without, without.length + 1);
            lockedStates[without.length] = state;
        } else {
            lockedStates = without;
        }
        setState(getState());
        if (invalidate) {
            invalidateSelf();
        }
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        int[] merged = Arrays.copyOf(stateSet, stateSet.length + lockedStates.length);
        System.arraycopy(lockedStates, 0, merged, stateSet.length, lockedStates.length);
        return super.onStateChange(merged);
    }
}
