/*
 * Single stateless instance whose every method forwards to EventBus.getDefault(). Subscribers
 * registered through it therefore share events with any code that uses the default bus directly.
 */
package unnamed;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus.
 */
public class EventBusManager {

    private static final EventBusManager instance = new EventBusManager();

    public static EventBusManager getInstance() {
        return instance;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
