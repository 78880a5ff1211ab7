package com.ixtavio.overseas.ad.cmn.base.data

/**
 * The host app's package name and version, recorded once at init.
 */
class PkgInfoData {
    var pkgName: String? = null
    var verCode: Int = 0
    var verName: String? = null

    override fun toString(): String {
        return "PkgInfoData(pkgName=$pkgName, verCode=$verCode, verName=$verName)"
    }
}
