/*
 * Passes post, register and unRegister unchanged to eventbus.EventBusHolder's static methods, so
 * both class names reach the same subscribers.
 */
package bus;

/** The same holder as eventbus.EventBusHolder, under the name LunarCache uses. */
public class EventBusHolder {

    public static void post(Object event) {
        eventbus.EventBusHolder.post(event);
    }

    public static void register(Object subscriber) {
        eventbus.EventBusHolder.register(subscriber);
    }

    public static void unRegister(Object subscriber) {
        eventbus.EventBusHolder.unRegister(subscriber);
    }
}
