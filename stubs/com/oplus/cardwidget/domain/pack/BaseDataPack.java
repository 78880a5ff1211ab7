/*
 * Stand-in for the card widget SDK (com.oplus.cardwidget) of the launcher card host, another
 * program: the data of one card update, written onto the card's views by onPack.
 */
package com.oplus.cardwidget.domain.pack;

import com.oplus.smartenginehelper.dsl.DSLCoder;

public abstract class BaseDataPack {
    /** Writes the data onto the card's views; false if there is nothing to show. */
    public abstract boolean onPack(DSLCoder coder);
}
