/*
 * Defines PHOTO and VIDEO as the allowed media item types. The source-retained StringDef lets lint
 * flag any other string.
 */
package com.google.android.appfunctions.schema.common.v1.photos

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@StringDef(MediaItemType.PHOTO, MediaItemType.VIDEO)
annotation class MediaItemType {
    companion object {
        const val PHOTO = "PHOTO"
        const val VIDEO = "VIDEO"
    }
}
