/*
 * Static wrapper over the default EventBus. register and unRegister check registration first,
 * because EventBus throws when a subscriber is registered twice, so both calls may be repeated.
 */
package eventbus;

import org.greenrobot.eventbus.EventBus;

/** The app's one event bus: EventBus.getDefault(). bus.EventBusHolder is the same holder. */
public class EventBusHolder {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
