package com.talredex.safespawn;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Config for a single world: its anchor, player-to-anchor bindings, pending
 * name bindings, recorded player names and players to teleport on join.
 */
public final class WorldData {

    /** The anchor set for this world. */
    public Anchor worldAnchor;

    /** Player UUID string -> that player's anchor in this world. */
    public Map<String, Anchor> players = new HashMap<>();

    /** Anchors set against a name with no known UUID, keyed by lowercase name. */
    public Map<String, Anchor> pendingByName = new HashMap<>();

    /** UUID string -> last-known name. */
    public Map<String, String> names = new HashMap<>();

    /** UUID-string keys for players to teleport to their anchor on join. */
    public Set<String> teleportOnJoin = new LinkedHashSet<>();

    /** Replaces any null collections with empty ones. */
    void fillNulls() {
        // Lets callers use every collection without null checks.
        if (players == null) players = new HashMap<>();
        if (pendingByName == null) pendingByName = new HashMap<>();
        if (names == null) names = new HashMap<>();
        if (teleportOnJoin == null) teleportOnJoin = new LinkedHashSet<>();
    }

    /** Last-known name for a binding key, falling back to the key itself. */
    public String nameOf(String key) {
        String name = names.get(key);
        // For a pending binding the fallback is the lowercase name. For an unrecorded player it is
        // the raw UUID string.
        return name != null ? name : key;
    }
}
