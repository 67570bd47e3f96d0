/*
 * Checks what happens to the config file and the per-world file across server start and stop.
 * Covered are defaults written, hand edits read, the world file filled out on start and saved on
 * stop, migration from the older global layout, and a file that won't parse. Tests call stop and
 * start themselves so that files can be edited while no server runs.
 */
package com.talredex.safespawn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class LifecycleTest extends ServerTest {

    /**
     * One admin anchor at 5 64 5 in the world file's JSON form, reused as the world anchor and,
     * with BED swapped in, as a player entry.
     */
    private static final String ANCHOR_5 =
            "{\"dimension\": \"minecraft:overworld\", \"x\": 5, \"y\": 64, \"z\": 5, \"source\": \"ADMIN\"}";

    @Test
    void theConfigIsWrittenWithDefaultsAndAHandEditIsReadOnTheNextStart() throws Exception {
        assertTrue(Files.readString(CONFIG_FILE).contains("\"searchRadius\": 8"));
        stop();
        // A config holding only searchRadius; the missing keys come back as defaults, both in the
        // printed config and in the rewritten file.
        Files.writeString(CONFIG_FILE, "{\"config\": {\"searchRadius\": 3}}");
        start(true);
        assertTrue(run("/sp config").contains("radius 3, emergencyradius 64"));
        assertTrue(Files.readString(CONFIG_FILE).contains("\"emergencyMaxRadius\": 64"));
    }

    @Test
    void startingNormalisesTheWorldFileAndStoppingSavesItAndReleasesProtection() throws Exception {
        stop();
        // A world file holding only a world anchor; start adds the empty teleportOnJoin list.
        Files.writeString(WORLD_FILE, "{\"worldAnchor\": " + ANCHOR_5 + "}");
        start(true);
        assertTrue(Files.readString(WORLD_FILE).contains("\"teleportOnJoin\": []"));
        run("join Alice");
        assertTrue(run("where Alice").contains("at 5 64 5 (5.5 64.0 5.5)"));
        assertTrue(run("where Alice").contains("invulnerable true"));
        // The file is deleted before stop, so finding Alice in it afterwards shows stop writes it
        // from memory.
        Files.delete(WORLD_FILE);
        stop();
        assertTrue(Files.readString(WORLD_FILE).contains("\"Alice\""));
        assertTrue(run("where Alice").contains("invulnerable false"));
    }

    @Test
    void anOldGlobalFileIsMigratedIntoTheFirstWorldWithoutAFile() throws Exception {
        stop();
        Files.delete(WORLD_FILE);
        // A config holding worldAnchor and players is the older layout; with no world file
        // present, start moves both into the world file and strips them from the config.
        Files.writeString(CONFIG_FILE, "{\"worldAnchor\": " + ANCHOR_5 + ", \"players\": "
                + "{\"00000000-0000-0000-0000-000000000007\": " + ANCHOR_5.replace("ADMIN", "BED") + "}}");
        start(true);
        String world = Files.readString(WORLD_FILE);
        assertTrue(world.contains("\"worldAnchor\": {") && world.contains("00000000-0000-0000-0000-000000000007"));
        assertFalse(Files.readString(CONFIG_FILE).contains("worldAnchor"));
        assertFalse(Files.readString(CONFIG_FILE).contains("players"));
    }

    @Test
    void aBrokenWorldFileIsKeptAndTheWorldStartsEmpty() throws Exception {
        stop();
        Files.writeString(WORLD_FILE, "{ not json");
        start(true);
        // The unreadable content is kept unchanged as safespawn.json.broken, and the world starts
        // with no anchor.
        assertEquals("{ not json", Files.readString(WORLD_FILE.resolveSibling("safespawn.json.broken")));
        assertTrue(run("/sp status").contains("World anchor: not set"));
    }
}
