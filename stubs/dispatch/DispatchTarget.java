// Stands in for the customer feedback SDK's event targets (its package dispatch): where the SDK's
// event bus hands an event; ELog2SP is its log of the request headers.
package dispatch;

public enum DispatchTarget {
    ELog2SP
}
