// Stands in for the customer feedback SDK's event bus (its package dispatch). The SDK's receivers
// (its logs, which go to the maker's feedback server) are not here, so an event reaches no one.
package dispatch;

public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static void dispatch(DispatchTarget target, Object event) {
    }
}
