// Stand-in for Minecraft's statistics (the host program): the custom stat type and the stat the mod reads.
package net.minecraft.stats;

public final class Stats {
    public record Stat(String type, String value) {}

    public record StatType(String id) {
        public Stat get(String value) {
            return new Stat(id, value);
        }
    }

    public static final StatType CUSTOM = new StatType("minecraft:custom");
    public static final String LEAVE_GAME = "minecraft:leave_game";

    private Stats() {}
}
