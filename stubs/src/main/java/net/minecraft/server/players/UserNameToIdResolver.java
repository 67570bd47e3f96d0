// Stand-in for Minecraft's name cache (the host program): the players who joined while the server ran,
// found by name (any case) or by UUID.
package net.minecraft.server.players;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class UserNameToIdResolver {
    public record NameAndId(UUID id, String name) {}

    private final Map<String, NameAndId> byName = new HashMap<>();
    private final Map<UUID, NameAndId> byId = new HashMap<>();

    public void add(NameAndId entry) {
        byName.put(entry.name().toLowerCase(Locale.ROOT), entry);
        byId.put(entry.id(), entry);
    }

    public Optional<NameAndId> get(String name) {
        return Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT)));
    }

    public Optional<NameAndId> get(UUID id) {
        return Optional.ofNullable(byId.get(id));
    }
}
