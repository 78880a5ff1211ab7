/*
 * Holds a title and summary text pair, with a constructor that reads both from string resources
 * through a Context.
 */
package com.garberex.appcompat.statement

import android.content.Context
import androidx.annotation.StringRes

data class PrivacyItem(
    val titleText: String,
    val summaryText: String
) {
    constructor(context: Context, @StringRes titleId: Int, @StringRes summaryId: Int) : this(
        context.getString(titleId),
        context.getString(summaryId)
    )
}
