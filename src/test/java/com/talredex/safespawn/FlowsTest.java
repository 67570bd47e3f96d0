/*
 * Exercises what the mod does on join, bed use, death and logout. Simulated players are driven
 * through console lines, and results are read back with where and /sp status. Each test builds on
 * the fresh world and default config that ServerTest gives it.
 */
package com.talredex.safespawn;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FlowsTest extends ServerTest {

    @Test
    void joinAppliesPendingAnchorsQueuedMovesAndFirstJoins() {
        // Zed's pending anchor becomes a real one on his first join and wins over the world anchor
        // at 10 64 10.
        run("/sp setworld 10 64 10", "/sp setplayer Zed 7 64 7", "join Zed");
        assertTrue(run("where Zed").contains("at 7 64 7"));
        assertTrue(run("/sp status Zed").contains("Zed anchor: 7 64 7 in minecraft:overworld [ADMIN]"));
        // An anchor set while Zed is offline is queued and moves him on his next join.
        run("move Zed 0 64 0", "leave Zed", "/sp setplayer Zed 3 64 3", "join Zed");
        assertTrue(run("where Zed").contains("at 3 64 3"));
        // A plain rejoin leaves him where he logged out, so a queued move is used once.
        run("move Zed 0 64 0", "leave Zed", "join Zed");
        assertTrue(run("where Zed").contains("at 0 64 0"));
        // A first-time player with no personal anchor goes to the world anchor.
        run("join Newbie");
        assertTrue(run("where Newbie").contains("at 10 64 10"));
        // With both firstjoin and movenextjoin off, Quiet's pending anchor is still recorded on
        // join, but he is not moved.
        run("/sp config firstjoin false", "/sp config movenextjoin false", "/sp setplayer Quiet 5 64 5", "join Quiet");
        assertTrue(run("where Quiet").contains("at 0 64 0"));
        assertTrue(run("/sp status Quiet").contains("Quiet anchor: 5 64 5"));
    }

    @Test
    void usingABedRecordsABedAnchorOnlyInPersonalMode() {
        // sleep uses the block at y 63 and records the spot above it at y 64; a respawn anchor is
        // recorded the same way.
        run("join Alice", "setblock 5 63 5 red_bed", "setblock 6 63 6 respawn_anchor", "sleep Alice 5 63 5");
        assertTrue(run("/sp status Alice").contains("Alice anchor: 5 64 5 in minecraft:overworld [BED]"));
        run("sleep Alice 6 63 6");
        assertTrue(run("/sp status Alice").contains("Alice anchor: 6 64 6 in minecraft:overworld [BED]"));
        // An admin anchor outranks a bed until bedsoverrideadmin is turned on.
        run("/sp setplayer Alice 1 64 1", "sleep Alice 5 63 5");
        assertTrue(run("/sp status Alice").contains("1 64 1 in minecraft:overworld [ADMIN]"));
        run("/sp config bedsoverrideadmin true", "sleep Alice 5 63 5");
        assertTrue(run("/sp status Alice").contains("5 64 5 in minecraft:overworld [BED]"));
        // In vanilla mode, using a bed records nothing.
        run("/sp clearplayer Alice", "/sp config beds vanilla", "sleep Alice 5 63 5");
        assertTrue(run("/sp status Alice").contains("Alice anchor: not set"));
    }

    @Test
    void respawnFollowsTheBedMode() {
        run("/sp setworld 10 64 10", "join Alice", "setblock 5 63 5 red_bed", "sleep Alice 5 63 5", "die Alice");
        assertTrue(run("where Alice").contains("at 5 64 5"));
        // With the bed gone there is no floor under 5 64 5, so the safe-spot search around the bed
        // anchor settles on its neighbour 4 64 5.
        run("setblock 5 63 5 air", "die Alice");
        assertTrue(run("where Alice").contains("at 4 64 5"));

        // Vanilla mode follows a charged respawn anchor; with zero charges, Alice goes to the
        // world anchor instead.
        run("/sp config beds vanilla", "setblock 5 63 5 respawn_anchor[charges=1]", "die Alice");
        assertTrue(run("where Alice").contains("at 5 64 5"));
        run("setblock 5 63 5 respawn_anchor[charges=0]", "die Alice");
        assertTrue(run("where Alice").contains("at 10 64 10"));

        run("/sp config beds ignore", "setblock 5 63 5 red_bed", "die Alice");
        assertTrue(run("where Alice").contains("at 10 64 10"));

        // With both anchors cleared, the bed put back above gives 5 64 5.
        run("/sp clearworld", "/sp clearplayer Alice", "die Alice");
        assertTrue(run("where Alice").contains("at 5 64 5"));
    }

    @Test
    void loggingOutClearsProtectionAtOnce() {
        // Rejoining straight after the protected first join shows that logging out ended
        // invulnerability without waiting for it to run out.
        run("/sp setworld 0 64 0", "join Alice", "leave Alice", "join Alice");
        assertTrue(run("where Alice").contains("invulnerable false"));
    }
}
