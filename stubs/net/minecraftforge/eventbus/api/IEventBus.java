// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Adds a listener for the event type that it takes. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Adds the @SubscribeEvent methods of an object. */
    void register(Object target);

    /** Hands the event to each listener of its type, in the order they were added. */
    void post(Event event);
}
