package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.schema.common.v1.types.Uri
import java.util.Objects

/**
 * Parameters for [ShowSite].
 *
 * See detailed specifications of each field.
 *
 * @param shouldShowInNewTab If True, starts the site in a new tab.
 */
class ShowSiteParams(
    val namespace: String = "",
    val id: String = "",
    /** The site to be shown. */
    val url: Uri,
    @JvmField val shouldShowInNewTab: Boolean,
) {
    /**
     * A new-tab and a same-tab request for one url are different requests; namespace and id do not
     * affect equality.
     */
    override fun equals(other: Any?): Boolean {
        return other is ShowSiteParams &&
            this.url == other.url &&
            this.shouldShowInNewTab == other.shouldShowInNewTab
    }

    /**
     * Hashes url and shouldShowInNewTab, matching equals.
     */
    override fun hashCode(): Int = Objects.hash(url, shouldShowInNewTab)
}
