// Stands in for the network SDK's service interface ApkInfoProvider (its package service): the host app's
// package, as registered with the SDK's center.
package service

interface ApkInfoProvider {
    fun getPackageName(): String?
}
