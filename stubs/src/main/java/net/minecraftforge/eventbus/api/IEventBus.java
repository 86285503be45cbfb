// Stand-in for Forge's event bus (Forge is served by no registry).
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /**
     * A class registers its static @SubscribeEvent methods, an instance its non-static ones.
     */
    void register(Object target);

    /**
     * Hands the event to each listener whose parameter type it is; true when it ends cancelled.
     */
    boolean post(Event event);
}
