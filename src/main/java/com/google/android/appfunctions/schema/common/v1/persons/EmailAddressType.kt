package com.google.android.appfunctions.schema.common.v1.persons

/**
 * A type of an email address.
 *
 * Values:
 * - HOME
 * - WORK
 * - OTHER
 * - CUSTOM
 */
@Retention(AnnotationRetention.SOURCE)
public annotation class EmailAddressType {

    /**
     * The values are plain strings, not an enum. Source retention means the annotation is gone
     * after compilation and checks nothing at runtime.
     */
    public companion object {
        public const val HOME: String = "HOME"

        public const val WORK: String = "WORK"

        public const val OTHER: String = "OTHER"

        public const val CUSTOM: String = "CUSTOM"
    }
}
