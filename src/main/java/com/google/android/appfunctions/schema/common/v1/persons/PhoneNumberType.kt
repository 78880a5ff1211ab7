package com.google.android.appfunctions.schema.common.v1.persons

/**
 * A type of phone number.
 *
 * Values:
 * - MAIN
 * - HOME
 * - WORK
 * - HOME_FAX
 * - WORK_FAX
 * - OTHER
 * - MOBILE
 * - PAGER
 * - CUSTOM
 */
@Retention(AnnotationRetention.SOURCE)
public annotation class PhoneNumberType {

    /**
     * Plain string values. HOME, WORK, OTHER and CUSTOM share their strings with EmailAddressType,
     * so the string alone does not tell which kind it belongs to.
     */
    public companion object {
        public const val MAIN: String = "MAIN"

        public const val HOME: String = "HOME"

        public const val WORK: String = "WORK"

        public const val HOME_FAX: String = "HOME_FAX"

        public const val WORK_FAX: String = "WORK_FAX"

        public const val OTHER: String = "OTHER"

        public const val MOBILE: String = "MOBILE"

        public const val PAGER: String = "PAGER"

        public const val CUSTOM: String = "CUSTOM"
    }
}
