/*
 * Holds a material's url, md5, size and id, and treats two instances as the same material when
 * their url matches.
 */
package com.ixtavio.overseas.ad.api.entity

data class MatData(
    var url: String? = ""
) {
    var md5: String? = null
    var size: Long = 0
    var id: Int = 0

    /**
     * Only url is compared, so instances with equal url but different md5, size or id are equal;
     * hashCode matches this by hashing url alone, with null giving 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MatData) {
            return false
        }
        if (url != other.url) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return url?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "MatData(url=$url, md5=$md5, size=$size, id=$id)"
    }
}
