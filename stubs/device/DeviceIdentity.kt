// Stands in for the maker's browser SDK (not served): the kinds of device identifier that its user-agent
// helper (kkua.KkuaHelper) may carry, which the app can blank out.
package device

object DeviceIdentity {
    enum class IdType {
        DUID,
        OUID
    }
}
