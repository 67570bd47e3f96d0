package com.talredex.safespawn;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Pattern;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Resolves player arguments to targets.
 *
 * <p>A target with a known identity is keyed by its UUID. A target that has no
 * known UUID is keyed by its lowercase name (see {@link Targets.Resolved#key()}).
 *
 * <p>Resolution order:
 * <ol>
 *   <li>an <b>online</b> player with that name;</li>
 *   <li>a <b>UUID</b> - an online player with that UUID, else the last-known name
 *       recorded for that UUID, else a looked-up name, else the UUID itself;</li>
 *   <li>a <b>last-known name</b> recorded for an offline player;</li>
 *   <li>otherwise: the offline-mode UUID on unauthenticated servers, or a name
 *       lookup on authenticated servers.</li>
 * </ol>
 */
public final class Targets {

    private Targets() {}

    /**
     * A resolved target. If {@code uuid} is non-null the target has a known
     * identity; if it is {@code null} only the name is known.
     */
    public record Resolved(UUID uuid, String name, boolean online) {
        /** Binding key: the UUID string for known players, else the lowercase name. */
        public String key() {
            // Matches the key formats of players (UUID string) and pendingByName (lowercase name),
            // so lookups are case-insensitive for names only.
            return uuid != null ? uuid.toString() : name.toLowerCase(Locale.ROOT);
        }

        /** Human-readable label for chat feedback. */
        public String label() {
            if (uuid == null) {
                return name + " (never joined - will apply on first join)";
            }
            return online ? name : name + " (offline)";
        }
    }

    private static final Pattern VALID_NAME = Pattern.compile("^[A-Za-z0-9_]{1,16}$");

    /**
     * Resolves {@code input} to a target, or empty if it is blank or neither a
     * UUID nor a valid Minecraft name.
     */
    public static Optional<Resolved> resolve(MinecraftServer server, String input) {
        // Surrounding whitespace is ignored; blank or all-space input yields empty.
        String s = input.trim();
        if (s.isEmpty()) {
            return Optional.empty();
        }

        // 1) Online player with this name.
        ServerPlayer player = server.getPlayerList().getPlayerByName(s);
        if (player != null) {
            return Optional.of(new Resolved(player.getUUID(), player.getName().getString(), true));
        }

        WorldData d = SafeSpawn.STORAGE.world();

        // 2) A UUID input.
        UUID uuid = parseUuid(s);
        if (uuid != null) {
            ServerPlayer online = server.getPlayerList().getPlayer(uuid);
            if (online != null) {
                return Optional.of(new Resolved(uuid, online.getName().getString(), true));
            }
            // The key comes from uuid.toString(), which is always lowercase and canonical, so
            // uppercase UUID input still finds its recorded name.
            String known = d.names.get(uuid.toString());
            if (known == null) {
                // With no recorded or looked-up name, the UUID string doubles as the display name.
                known = Compat.lookupUuid(server, uuid).map(Compat.Target::name).orElse(uuid.toString());
            }
            return Optional.of(new Resolved(uuid, known, false));
        }

        // Runs after the UUID check because the hyphens in a UUID would fail this pattern.
        if (!VALID_NAME.matcher(s).matches()) {
            return Optional.empty();
        }

        // 3) A recorded last-known name - offline player with a known UUID.
        for (Map.Entry<String, String> e : d.names.entrySet()) {
            // Case-insensitive match. If two UUIDs share a recorded name, whichever the HashMap
            // yields first wins, and that order is unspecified.
            if (e.getValue().equalsIgnoreCase(s)) {
                // UUID.fromString throws IllegalArgumentException if a key is not a UUID string.
                return Optional.of(new Resolved(UUID.fromString(e.getKey()), e.getValue(), false));
            }
        }

        // 4) Unknown name.
        if (!server.usesAuthentication()) {
            // Offline-mode server: a name maps to exactly one UUID deterministically.
            return Optional.of(new Resolved(UUIDUtil.createOfflinePlayerUUID(s), s, false));
        }
        // Authenticated server: look the name up.
        Optional<Compat.Target> lookedUp = Compat.lookupName(server, s);
        if (lookedUp.isPresent()) {
            return Optional.of(new Resolved(lookedUp.get().id(), lookedUp.get().name(), false));
        }
        // No known identity: keep the name only.
        return Optional.of(new Resolved(null, s, false));
    }

    private static UUID parseUuid(String s) {
        // A quick filter before parsing. Valid names are at most 16 characters, so they never
        // reach UUID.fromString.
        if (s.length() != 36 || s.indexOf('-') < 0) {
            return null;
        }
        try {
            return UUID.fromString(s);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * Tab-completion for the player argument: online player names plus every
     * recorded and pending name.
     */
    public static final SuggestionProvider<CommandSourceStack> SUGGEST = (ctx, builder) -> {
        // Names that differ only in case collapse to one entry, and the first one added is kept.
        // Online names go in first, so their casing wins.
        TreeSet<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        names.addAll(ctx.getSource().getOnlinePlayerNames());
        WorldData d = SafeSpawn.STORAGE.world();
        names.addAll(d.names.values());
        // These keys are stored lowercase, so pending names are suggested in lowercase.
        names.addAll(d.pendingByName.keySet());
        return SharedSuggestionProvider.suggest(names, builder);
    };
}
