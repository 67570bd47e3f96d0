// Stand-in for Forge's set-spawn event (the host program), posted by ServerPlayer.setRespawnPosition.
package net.minecraftforge.event.entity.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record PlayerSetSpawnEvent(Entity getEntity, ServerPlayer.RespawnConfig getConfig) {
    public static final EventBus<PlayerSetSpawnEvent> BUS = new EventBus<>();
}
