// Stand-in for Forge's player events (the host program): logging in, logging out and respawning.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class PlayerEvent {
    private PlayerEvent() {}

    public record PlayerLoggedInEvent(Entity getEntity) {
        public static final EventBus<PlayerLoggedInEvent> BUS = new EventBus<>();
    }

    public record PlayerLoggedOutEvent(Entity getEntity) {
        public static final EventBus<PlayerLoggedOutEvent> BUS = new EventBus<>();
    }

    public record PlayerRespawnEvent(Entity getEntity) {
        public static final EventBus<PlayerRespawnEvent> BUS = new EventBus<>();
    }
}
