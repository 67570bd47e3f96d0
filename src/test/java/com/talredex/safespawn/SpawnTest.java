/*
 * Tests the safe-location search and the commands built on it. /sp test prints where a player
 * would go, /sp tp sends them there, and respawn protection lasts a set number of ticks. The cases
 * cover hazards at the floor, feet and head, the world border, the verticalPriority setting and
 * the emergency passes that widen step by step. Most cases use the name A, which needs no joined
 * player.
 */
package com.talredex.safespawn;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class SpawnTest extends ServerTest {

    @Test
    void testPrintsTheSafeSpotOrWhyThereIsNone() throws Exception {
        // Alice has never joined, yet test works by name; with no anchor at all, it reports that
        // none applies.
        assertTrue(run("/sp test Alice").contains("No personal or world anchor applies to Alice."));
        run("/sp setworld 0 64 0");
        assertTrue(run("/sp test Alice").contains("Safe location for Alice: 0 64 0 (anchor 0 64 0 in minecraft:overworld)"));
        // Magma under the anchor makes 0 64 0 unsafe, and the search picks the neighbouring -1 64
        // 0.
        run("setblock 0 63 0 magma_block");
        assertTrue(run("/sp test Alice").contains("Safe location for Alice: -1 64 0"));
        // At y 200 there is nothing to stand on within the default emergency radius, so no spot is
        // found.
        run("/sp setworld 0 200 0");
        assertTrue(run("/sp test Alice").contains("No safe location found within the emergency radius of 0 200 0"));
        // An anchor pointing at a dimension the server lacks gets its own message rather than a
        // search failure.
        Files.writeString(WORLD_FILE, Files.readString(WORLD_FILE).replace("minecraft:overworld", "minecraft:the_moon"));
        run("/sp reload");
        assertTrue(run("/sp test Alice").contains("Anchor dimension minecraft:the_moon is not currently available."));
    }

    @Test
    void tpSendsThePlayerCentredFacingTheAnchorWithNoFallDistance() throws Exception {
        // The two moves leave a fall distance of 10 (80 down to 70), which tp must reset to 0.
        run("/sp config firstjoin false", "/sp setworld 3 64 3", "join Alice", "move Alice 9 80 9", "move Alice 9 70 9");
        // yaw and pitch are added by hand to the saved anchor, so tp should face the player at
        // 90.0 and 10.0.
        Files.writeString(WORLD_FILE, Files.readString(WORLD_FILE).replace("\"source\": \"ADMIN\"",
                "\"source\": \"ADMIN\", \"yaw\": 90.0, \"pitch\": 10.0"));
        run("/sp reload");
        assertTrue(run("where Alice").contains("fall distance 10.0"));
        // Without a name, tp from the console needs a player to send.
        assertTrue(run("/sp tp").contains("A player is required to run this command here"));
        assertTrue(run("/sp tp Alice").contains("Sent Alice to their spawn."));
        // The block 3 64 3 is entered at its centre, 3.5 64.0 3.5.
        assertTrue(run("where Alice").contains("at 3 64 3 (3.5 64.0 3.5) facing 90.0 10.0, fall distance 0.0"));
    }

    @Test
    void protectionLastsTheConfiguredSecondsInTicks() {
        // protection 2 is 40 ticks: still on after 39 ticks and off after the 40th.
        run("/sp setworld 0 64 0", "/sp config protection 2", "join Alice", "tick 39");
        assertTrue(run("where Alice").contains("invulnerable true"));
        run("tick");
        assertTrue(run("where Alice").contains("invulnerable false"));
        // With protection 0, tp grants no invulnerability at all.
        run("/sp config protection 0", "/sp tp Alice");
        assertTrue(run("where Alice").contains("invulnerable false"));
    }

    @Test
    void noHazardIsTheFloorTheFeetOrTheHead() {
        run("/sp setworld 0 64 0", "setblock 0 63 0 magma_block");
        assertTrue(run("/sp test A").contains("A: -1 64 0"));
        run("setblock 0 63 0 stone");
        // Each block is placed in turn at the feet (y 64) and at the head (y 65) over a stone
        // floor, and each must push the result to -1 64 0. The failure message names the block and
        // height.
        for (String block : List.of("fire", "soul_fire", "powder_snow", "sweet_berry_bush", "wither_rose", "cobweb",
                "end_portal", "nether_portal", "water", "lava", "stone")) {
            for (int y : new int[] {64, 65}) {
                run("setblock 0 " + y + " 0 " + block);
                assertTrue(run("/sp test A").contains("A: -1 64 0"), block + " at y " + y);
                run("setblock 0 " + y + " 0 air");
            }
        }
    }

    @Test
    void aSpotOutsideTheWorldBorderIsNotSafe() {
        run("/sp setworld 29999990 64 0");
        // The anchor lies past the world border, and the spot found, 29999983, is 7 blocks back
        // toward the centre.
        assertTrue(run("/sp test A").contains("A: 29999983 64 0"));
    }

    @Test
    void verticalPriorityPrefersTheSameHeightOverPlainDistance() throws Exception {
        run("/sp setworld 0 65 0", "setblock 3 64 0 stone");
        // With verticalPriority on, 3 65 0 on the stone at the anchor's height wins over 0 64 0,
        // which is nearer (1 block against 3) but one level lower.
        assertTrue(run("/sp test A").contains("A: 3 65 0"));
        Files.writeString(CONFIG_FILE, Files.readString(CONFIG_FILE).replace("\"verticalPriority\": true",
                "\"verticalPriority\": false"));
        run("/sp reload");
        assertTrue(run("/sp test A").contains("A: 0 64 0"));
    }

    @Test
    void emergencyPassesWidenBySteps() {
        // Radius 8 sweeps y 88 to 152, the pass at 12 y 72 to 168, the pass at 20 reaches the ground.
        run("/sp config verticalrange 384", "/sp setworld 0 120 0", "/sp config emergencyradius 19");
        // A cap of 19 stops before the pass at 20, so nothing is found; raising it to 20 lets that
        // pass reach 0 64 0.
        assertTrue(run("/sp test A").contains("No safe location found"));
        run("/sp config emergencyradius 20");
        assertTrue(run("/sp test A").contains("A: 0 64 0"));
    }
}
