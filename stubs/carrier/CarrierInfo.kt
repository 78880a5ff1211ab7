// Stand-in for the network SDK's CarrierInfo (its flat package "carrier"): the mobile carrier the device is on.
package carrier

interface CarrierInfo {
    val carrierName: String?
}
