// Stand-in for Forge's server starting event (the host program).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record ServerStartingEvent(MinecraftServer getServer) {
    public static final EventBus<ServerStartingEvent> BUS = new EventBus<>();
}
