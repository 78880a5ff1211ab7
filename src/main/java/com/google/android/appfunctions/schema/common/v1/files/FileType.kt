/*
 * Holds the string values FindFilesParams.fileType may take, grouped under a source-only
 * annotation.
 */
package com.google.android.appfunctions.schema.common.v1.files

@Retention(AnnotationRetention.SOURCE)
annotation class FileType {
  companion object {
    const val DOCUMENT = "DOCUMENT"
    const val IMAGE = "IMAGE"
    const val AUDIO = "AUDIO"
    const val VIDEO = "VIDEO"
  }
}
