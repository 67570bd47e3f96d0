// Stand-in for Minecraft's per-player stat counter (the host program), kept while the server runs.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class ServerStatsCounter {
    private final Map<Stats.Stat, Integer> values = new HashMap<>();

    public int getValue(Stats.Stat stat) {
        return values.getOrDefault(stat, 0);
    }

    public void increment(Stats.Stat stat) {
        values.merge(stat, 1, Integer::sum);
    }
}
