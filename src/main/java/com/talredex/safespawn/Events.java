/*
 * Wires Forge event buses to the mod: command registration, server start and stop go to
 * SafeSpawn's storage lifecycle, each post-tick counts down Protection, and login, logout, respawn
 * and spawn-set events are passed on only for server-side players. The SafeSpawn constructor calls
 * register once, before any of these events fire.
 */
package com.talredex.safespawn;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelData;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSetSpawnEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

/** Forge event wiring. */
final class Events {

    private Events() {}

    static void register() {
        RegisterCommandsEvent.BUS.addListener(event ->
                Commands.register(event.getDispatcher()));

        ServerStartingEvent.BUS.addListener(event -> SafeSpawn.onServerStarting(event.getServer()));
        ServerStoppingEvent.BUS.addListener(event -> SafeSpawn.onServerStopping(event.getServer()));

        // Runs once per server tick, so protection lengths given as seconds times 20 last that
        // many seconds.
        TickEvent.ServerTickEvent.Post.BUS.addListener(post -> Protection.tick(post.server()));

        PlayerEvent.PlayerLoggedInEvent.BUS.addListener(event -> {
            if (event.getEntity() instanceof ServerPlayer player) {
                SafeSpawn.onLogin(player);
            }
        });
        PlayerEvent.PlayerLoggedOutEvent.BUS.addListener(event -> {
            if (event.getEntity() instanceof ServerPlayer player) {
                // Clears invulnerability at once; tick would only drop the entry of an absent
                // player without resetting the flag.
                Protection.release(player);
            }
        });

        PlayerEvent.PlayerRespawnEvent.BUS.addListener(event -> {
            if (event.getEntity() instanceof ServerPlayer player) {
                SafeSpawn.handleRespawn(player);
            }
        });

        // The player set a new respawn point (e.g. by using a bed).
        PlayerSetSpawnEvent.BUS.addListener(event -> {
            // A null config carries no position, so the event is skipped.
            if (!(event.getEntity() instanceof ServerPlayer player) || event.getConfig() == null) return;
            LevelData.RespawnData data = event.getConfig().respawnData();
            // Null if the dimension is not loaded; passed on as is.
            ServerLevel level = player.level().getServer().getLevel(data.dimension());
            BedIntegration.onSetSpawn(player, level, data.pos());
        });
    }
}
