package com.talredex.safespawn;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Owns the persisted data: one global file (config + world anchor) and one
 * per-world file (player anchors), swapped whenever the server starts. Both are
 * plain indented JSON files that admins can hand-edit while the server is off.
 */
public final class Storage {

    /**
     * Pretty printing keeps the files readable for hand edits.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path globalFile;
    private GlobalFile global;

    private Path worldFile;
    /**
     * Starts empty, so world() never returns null before openWorld.
     */
    private WorldData world = new WorldData();

    public Storage(Path configDir) {
        this.globalFile = configDir.resolve("safespawn.json");
        loadGlobal();
    }

    public SafeSpawnConfig config() {
        return global.config;
    }

    public WorldData world() {
        return world;
    }

    public boolean hasWorld() {
        return worldFile != null;
    }

    // ── global ───────────────────────────────────────────────────────────────

    /** Restores the default config; world-specific data stays untouched. */
    public void resetConfig() {
        global.config = new SafeSpawnConfig();
        saveGlobal();
    }

    public void loadGlobal() {
        GlobalFile loaded = null;
        try {
            if (Files.exists(globalFile)) {
                try (BufferedReader r = Files.newBufferedReader(globalFile)) {
                    loaded = GSON.fromJson(r, GlobalFile.class);
                }
            }
        } catch (Exception e) {
            // Unlike the world file, no backup is made. The save below replaces the unreadable
            // file with defaults.
            SafeSpawn.LOGGER.error("Failed to read SafeSpawn config, using defaults", e);
        }
        global = loaded != null ? loaded : new GlobalFile();
        if (global.config == null) {
            global.config = new SafeSpawnConfig();
        }
        // Rewriting the file fills in fields that were missing from it and drops fields gson did
        // not map.
        saveGlobal(); // normalize the file
    }

    public void saveGlobal() {
        GlobalFile out = new GlobalFile();
        out.config = global.config;
        out.worldAnchor = global.worldAnchor;
        // player buffer only survives while it still has legacy players waiting
        out.players = global.players != null && !global.players.isEmpty() ? global.players : null;
        write(globalFile, out);
    }

    // ── per-world ────────────────────────────────────────────────────────────

    /** Switches to the given world directory and loads its file. */
    public void openWorld(Path worldRoot) {
        // This file has the same name as the global one but lives in the world's root folder.
        this.worldFile = worldRoot.resolve("safespawn.json");
        loadWorld();
    }

    public void closeWorld() {
        // A null worldFile turns saveWorld and loadWorld into no-ops until the next openWorld.
        worldFile = null;
        world = new WorldData();
    }

    public void loadWorld() {
        if (worldFile == null) return;
        WorldData loaded = null;
        // Recorded before reading: only a world with no file at all receives the migration.
        boolean existed = Files.exists(worldFile);
        try {
            if (existed) {
                try (BufferedReader r = Files.newBufferedReader(worldFile)) {
                    loaded = GSON.fromJson(r, WorldData.class);
                }
            }
        } catch (Exception e) {
            SafeSpawn.LOGGER.error("Failed to read SafeSpawn world data from {}", worldFile, e);
            // The copy replaces any earlier .broken file. The world then starts empty, and the
            // normalising save overwrites the original.
            backupBroken();
        }
        world = loaded != null ? loaded : new WorldData();
        world.fillNulls();

        // One-time migration: pre-per-world installs kept personal spawns in the
        // global file. Move them into the first world opened without its own file.
        if (!existed && (global.worldAnchor != null
                || (global.players != null && !global.players.isEmpty()))) {
            world.worldAnchor = global.worldAnchor;
            if (global.players != null) world.players.putAll(global.players);
            SafeSpawn.LOGGER.info(
                    "SafeSpawn: migrated {} player anchor(s){} from the old global file into this world",
                    world.players.size(), world.worldAnchor != null ? " and the world anchor" : "");
            // Clearing and saving the global fields makes the migration happen only once.
            global.worldAnchor = null;
            global.players = null;
            saveGlobal();
        }
        // This always writes, so the file exists from now on and later opens skip the migration.
        saveWorld(); // normalize
    }

    public void saveWorld() {
        if (worldFile == null) return;
        write(worldFile, world);
    }

    /** Keeps a copy of a corrupted world file instead of silently overwriting it. */
    private void backupBroken() {
        try {
            Files.copy(worldFile, worldFile.resolveSibling("safespawn.json.broken"),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ignored) {}
    }

    private static void write(Path target, Object data) {
        try {
            Files.createDirectories(target.getParent());
            // Data goes to a temporary file first, then a move replaces the target, so a crash
            // mid-write cannot leave the target truncated.
            Path tmp = target.resolveSibling(target.getFileName() + ".tmp");
            try (BufferedWriter w = Files.newBufferedWriter(tmp)) {
                GSON.toJson(data, w);
            }
            try {
                Files.move(tmp, target, StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                // Fallback for file systems without atomic moves: the target is still replaced,
                // but not atomically.
                Files.move(tmp, target, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            // Failures are only logged. The in-memory data stays as it is and is written again on
            // the next save.
            SafeSpawn.LOGGER.error("Failed to save SafeSpawn data to {}", target, e);
        }
    }
}
