package com.talredex.safespawn;

import com.mojang.logging.LogUtils;

import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

/** Entry point and the high-level join/respawn flows. */
@Mod(SafeSpawn.MOD_ID)
public final class SafeSpawn {

    public static final String MOD_ID = "safespawn";
    public static final String VERSION = "1.1.0";
    public static final Logger LOGGER = LogUtils.getLogger();

    /** Lives for the whole session; its data is swapped per world. */
    public static Storage STORAGE;

    public SafeSpawn() {
        // The Storage constructor loads the global config right away, so config() works before any
        // world is open.
        STORAGE = new Storage(FMLPaths.CONFIGDIR.get().resolve(MOD_ID));
        Events.register();
        LOGGER.info("SafeSpawn {} loaded", VERSION);
    }

    // ── server lifecycle ─────────────────────────────────────────────────────

    static void onServerStarting(MinecraftServer server) {
        // The global file is read again on every start, so edits made while the server was stopped
        // take effect.
        STORAGE.loadGlobal(); // pick up manual edits to global json files
        STORAGE.openWorld(server.getWorldPath(LevelResource.ROOT));
    }

    static void onServerStopping(MinecraftServer server) {
        // Protection is released while players are still online. saveWorld must run before
        // closeWorld, because closeWorld clears the file path and a later save would do nothing.
        Protection.releaseAll(server);
        STORAGE.saveWorld();
        STORAGE.closeWorld();
    }

    // ── join flow ────────────────────────────────────────────────────────────

    static void onLogin(ServerPlayer player) {
        if (!STORAGE.hasWorld()) return;
        WorldData w = STORAGE.world();
        String uuid = player.getUUID().toString();
        String name = player.getName().getString();

        boolean dirty = false;

        // Keep the name cache fresh so pendings applied offline can find this UUID.
        if (!name.equals(w.names.put(uuid, name))) dirty = true;

        // Pending anchors waiting for this name — applied to the UUID now.
        Anchor pending = w.pendingByName.remove(name.toLowerCase(Locale.ROOT));
        if (pending != null) {
            w.players.put(uuid, pending);
            // Without moveOnNextJoin the anchor is only stored and takes effect on later respawns.
            if (STORAGE.config().moveOnNextJoin) w.teleportOnJoin.add(uuid);
            dirty = true;
            LOGGER.info("SafeSpawn: applied pending spawn for {} ({})", name, uuid);
        }

        // Removing the flag makes a queued teleport happen once.
        boolean move = w.teleportOnJoin.remove(uuid);
        if (move) dirty = true;

        // A LEAVE_GAME stat of 0 means the player has never left before. This is checked only when
        // no move is queued.
        if (!move && STORAGE.config().firstJoinToAnchor && isFirstJoin(player)) {
            move = true;
        }

        // The save happens whether or not the teleport below finds a spot.
        if (dirty) STORAGE.saveWorld();
        if (move) {
            Anchor anchor = anchorFor(player.getUUID());
            // A null anchor means neither a personal nor a world anchor exists, so the player
            // stays where vanilla put them.
            if (anchor != null) sendToAnchor(player, anchor);
        }
    }

    private static boolean isFirstJoin(ServerPlayer player) {
        return player.getStats().getValue(Stats.CUSTOM.get(Stats.LEAVE_GAME)) == 0;
    }

    /** The effective anchor for someone, after the legacy-bed fallback. */
    public static Anchor anchorFor(UUID uuid) {
        WorldData w = STORAGE.world();
        Anchor a = w.players.get(uuid.toString());
        if (a == null) return w.worldAnchor;
        // A legacy bed anchor under a now non-PERSONAL mode falls back to the
        // world spawn. It stays in the file so switching back revives it.
        if ("BED".equals(a.source()) && !"PERSONAL".equals(STORAGE.config().bedMode())) {
            return w.worldAnchor;
        }
        return a;
    }

    // ── respawn flow ─────────────────────────────────────────────────────────

    /**
     * Handles a finished respawn with the mode-specific bed/anchor decision:
     *
     * PERSONAL: a bed anchor keeps the respawn where it is while its bed still exists.
     * VANILLA:  a valid vanilla bed spawn wins over our anchor.
     * IGNORE:   every respawn goes to our anchor.
     */
    public static void handleRespawn(ServerPlayer player) {
        if (!STORAGE.hasWorld()) return;
        String mode = STORAGE.config().bedMode();
        MinecraftServer server = player.level().getServer();
        Anchor existing = STORAGE.world().players.get(player.getUUID().toString());

        // If the bed is gone, anchorFor still returns the same BED anchor under PERSONAL, and the
        // player is moved to its coordinates.
        if ("PERSONAL".equals(mode) && existing != null && "BED".equals(existing.source())
                && bedStillExists(server, existing)) {
            return; // bed anchor still valid
        }
        // IGNORE, and any other unrecognised mode, falls through to the anchor.
        if ("VANILLA".equals(mode) && hasValidVanillaBed(player)) {
            return; // the bed keeps its spawn
        }

        Anchor anchor = anchorFor(player.getUUID());
        if (anchor != null) sendToAnchor(player, anchor);
    }

    // ── the actual teleport ──────────────────────────────────────────────────

    /**
     * Finds a safe spot for {@code anchor} and teleports. Returns false if the
     * dimension isn't loaded or no spot exists, so the caller can fall back.
     */
    public static boolean sendToAnchor(ServerPlayer player, Anchor anchor) {
        ServerLevel level = findLevel(player.level().getServer(), anchor.dimension());
        if (level == null) {
            LOGGER.warn("SafeSpawn: dimension {} for {}'s anchor is not loaded",
                    anchor.dimension(), player.getName().getString());
            return false;
        }
        Optional<BlockPos> spot = SpawnFinder.find(level, anchor, STORAGE.config());
        if (spot.isEmpty()) {
            LOGGER.warn("SafeSpawn: no safe spot near {} for {}",
                    anchor.describe(), player.getName().getString());
            return false;
        }
        BlockPos pos = spot.get();
        // A null yaw or pitch in the anchor keeps the player's current facing.
        float yaw = anchor.yaw() != null ? anchor.yaw() : player.getYRot();
        float pitch = anchor.pitch() != null ? anchor.pitch() : player.getXRot();
        Compat.teleport(player, level,
                pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yaw, pitch);
        // Without this reset, fall distance gathered before the teleport could deal damage on
        // landing.
        player.resetFallDistance();

        SafeSpawnConfig cfg = STORAGE.config();
        if (cfg.respawnProtection) {
            // Seconds become ticks at 20 per second, with a minimum of 1 second. Example: 5 gives
            // 100 ticks and 0 gives 20.
            Protection.protect(player, Math.max(1, cfg.protectionSeconds) * 20);
        }
        return true;
    }

    private static boolean hasValidVanillaBed(ServerPlayer player) {
        return Compat.vanillaRespawn(player)
                .map(spawn -> {
                    ServerLevel level = player.level().getServer().getLevel(spawn.dimension());
                    return level != null && BedIntegration.isSpawnBlock(level, spawn.pos());
                })
                .orElse(false);
    }

    private static boolean bedStillExists(MinecraftServer server, Anchor anchor) {
        ServerLevel level = findLevel(server, anchor.dimension());
        if (level == null) return false;
        BlockPos pos = new BlockPos(anchor.x(), anchor.y(), anchor.z());
        // The bed may sit at the anchor block or one block below it, so both are accepted.
        return BedIntegration.isSpawnBlock(level, pos) || BedIntegration.isSpawnBlock(level, pos.below());
    }

    public static ServerLevel findLevel(MinecraftServer server, String dimensionId) {
        for (ServerLevel level : server.getAllLevels()) {
            if (Compat.id(level.dimension()).equals(dimensionId)) return level;
        }
        return null;
    }

    /** Captures a player's current position as an anchor with the given source. */
    public static Anchor here(ServerPlayer player, String source) {
        // Only the block position is kept. sendToAnchor re-centres the player on the block.
        BlockPos pos = player.blockPosition();
        return new Anchor(
                Compat.id(player.level().dimension()),
                pos.getX(), pos.getY(), pos.getZ(),
                source, player.getYRot(), player.getXRot());
    }
}
