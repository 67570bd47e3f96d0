package com.talredex.safespawn;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.DimensionArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;

/**
 * Thin wrappers around the Minecraft APIs this mod depends on, so the rest of
 * the code doesn't touch them directly.
 */
public final class Compat {

    private Compat() {}

    // ── ids, permissions, level geometry ─────────────────────────────────────

    /** The dimension's identifier as a string. */
    public static String id(ResourceKey<Level> key) {
        // The dimension is stored as this identifier string, and SafeSpawn.findLevel matches
        // stored anchors against it, so both sides must keep the same format.
        return key.identifier().toString();
    }

    /** Whether the source has gamemaster command permissions. */
    public static boolean isGamemaster(CommandSourceStack source) {
        return source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }

    /** Lowest and highest build height of the level. */
    public static int minY(ServerLevel level) {
        return level.getMinY();
    }

    public static int maxY(ServerLevel level) {
        return level.getMaxY();
    }

    // ── teleport ─────────────────────────────────────────────────────────────

    /** Teleports with absolute coordinates and rotation. */
    public static void teleport(ServerPlayer player, ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        // An empty relative-flag set makes the position and the rotation absolute, not offsets
        // from where the player is.
        player.teleportTo(level, x, y, z, Set.of(), yaw, pitch, true);
    }

    // ── command arguments ────────────────────────────────────────────────────

    /** {@code DimensionArgument.getDimension} returns the level directly. */
    public static ServerLevel dimensionArg(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        return DimensionArgument.getDimension(ctx, name);
    }

    // ── bed spawn ────────────────────────────────────────────────────────────

    public record Respawn(ResourceKey<Level> dimension, BlockPos pos) {}

    /** The player's vanilla respawn point, if one is set. */
    public static Optional<Respawn> vanillaRespawn(ServerPlayer player) {
        ServerPlayer.RespawnConfig config = player.getRespawnConfig();
        // A null config means the player has no respawn point, so the result is empty.
        if (config == null) return Optional.empty();
        LevelData.RespawnData data = config.respawnData();
        return Optional.of(new Respawn(data.dimension(), data.pos()));
    }

    // ── player lookup ────────────────────────────────────────────────────────

    public record Target(UUID id, String name) {}

    /** Offline-capable lookup through the server's name cache. Empty if unknown. */
    public static Optional<Target> lookupName(MinecraftServer server, String name) {
        try {
            // An unknown name gives an empty result. Any exception is also turned into empty, so
            // callers cannot tell a failed lookup from an unknown player.
            return server.services().nameToIdCache().get(name)
                    .map(nameAndId -> new Target(nameAndId.id(), nameAndId.name()));
        } catch (Exception e) {
            SafeSpawn.LOGGER.debug("Name lookup failed for {}", name, e);
            return Optional.empty();
        }
    }

    public static Optional<Target> lookupUuid(MinecraftServer server, UUID id) {
        try {
            return server.services().nameToIdCache().get(id)
                    .map(nameAndId -> new Target(nameAndId.id(), nameAndId.name()));
        } catch (Exception e) {
            // Same rule as lookupName, but failures here are not logged.
            return Optional.empty();
        }
    }
}
