/*
 * Stand-in for the seedling card SDK (com.oplus.pantanal.seedling) of the seedling card host,
 * another program: how the host shows the data that a provider sends, here the card page.
 */
package com.oplus.pantanal.seedling.update;

public class SeedlingCardOptions {

    /** The page of the card ("pages/index"...); null keeps the host's current page. */
    private String pageId;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public String toString() {
        return "SeedlingCardOptions(pageId=" + pageId + ")";
    }
}
