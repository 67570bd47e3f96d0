package com.talredex.safespawn;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Post-teleport invulnerability. The player is made invulnerable for a short
 * time so environmental hazards can't kill them on arrival; it clears when the
 * countdown expires, they log out, or the server stops. Countdown is in game ticks.
 */
public final class Protection {

    /**
     * Maps a player UUID to the ticks left. An entry exists only while this class holds the player
     * invulnerable.
     */
    private static final Map<UUID, Integer> TICKS_LEFT = new HashMap<>();

    private Protection() {}

    public static void protect(ServerPlayer player, int ticks) {
        // A zero or negative duration leaves the player untouched.
        if (ticks <= 0) return;
        // Protecting a player again restarts the countdown; it does not add to the time left.
        TICKS_LEFT.put(player.getUUID(), ticks);
        player.setInvulnerable(true);
    }

    public static void tick(MinecraftServer server) {
        if (TICKS_LEFT.isEmpty()) return;
        Iterator<Map.Entry<UUID, Integer>> it = TICKS_LEFT.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> entry = it.next();
            int left = entry.getValue() - 1;
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            // The player is gone, so the entry is dropped without resetting the flag. Logout goes
            // through release instead.
            if (player == null) {
                it.remove();
                continue;
            }
            // Example: protect(p, 100) clears the flag on the 100th tick call after it.
            if (left <= 0) {
                player.setInvulnerable(false);
                it.remove();
            } else {
                entry.setValue(left);
            }
        }
    }

    /** Ends protection immediately (e.g. player logged out). */
    public static void release(ServerPlayer player) {
        // The flag is cleared only if this class set it, so invulnerability granted elsewhere is
        // kept.
        if (TICKS_LEFT.remove(player.getUUID()) != null) {
            player.setInvulnerable(false);
        }
    }

    public static void releaseAll(MinecraftServer server) {
        for (UUID id : TICKS_LEFT.keySet()) {
            ServerPlayer player = server.getPlayerList().getPlayer(id);
            if (player != null) {
                player.setInvulnerable(false);
            }
        }
        // Clearing after the loop avoids changing the key set while iterating it.
        TICKS_LEFT.clear();
    }
}
