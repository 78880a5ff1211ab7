/*
 * Stand-in for the vendor's statistics SDK (DCS) configuration: the package name and version
 * under which the app's events would be filed. No server is reached here.
 */
package dcs

class DcsConfig private constructor(val packageName: String?, val version: String?) {

    class Builder {
        private var packageName: String? = null
        private var version: String? = null

        fun setPackageName(packageName: String?): Builder = apply { this.packageName = packageName }

        fun setVersion(version: String?): Builder = apply { this.version = version }

        fun build(): DcsConfig = DcsConfig(packageName, version)
    }
}
