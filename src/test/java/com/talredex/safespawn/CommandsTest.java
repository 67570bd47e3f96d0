/*
 * Checks the /sp and /safespawn commands end to end. Lines go to a freshly started server through
 * ServerTest.run, and the tests match the text it prints. Each test starts from an emptied world
 * folder and the default config. Console lines such as join, leave, op, move, as and suggest drive
 * simulated players and tab completion alongside the real commands. Several tests also read or
 * edit the saved JSON files to see what the commands persist.
 */
package com.talredex.safespawn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.UUIDUtil;

import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

    @Test
    void helpListsTheCommandsUnderBothNames() {
        // Each form must print the full help, checked through one usage line; the command string
        // is the failure message, so a failing form is named.
        for (String command : List.of("/sp", "/sp help", "/safespawn")) {
            assertTrue(run(command).contains(" /sp setplayer <name|uuid> [x y z] [dimension]"), command);
        }
    }

    @Test
    void setworldFromCoordinatesOrWhereThePlayerStandsAndClearworld() {
        assertTrue(run("/sp setworld 1 70 2").contains("World anchor set to 1 70 2 in minecraft:overworld [ADMIN]."));
        // On the console, ~ resolves against 0 64 0, so ~ ~ ~3 gives 0 64 3, and the dimension
        // argument is used as given.
        assertTrue(run("/sp setworld ~ ~ ~3 minecraft:the_nether").contains("0 64 3 in minecraft:the_nether"));
        assertTrue(run("/sp setworld 1 2 3 the_moon").contains("Unknown dimension 'the_moon'"));
        // With no coordinates, the anchor is taken from where the sender stands, and the console
        // has no position to give.
        assertTrue(run("/sp setworld").contains("From the console, give coordinates"));
        // Turning firstjoin off keeps the nether world anchor set above from moving Alice when she
        // joins, so move leaves her at 3 64 -4 before she runs setworld herself.
        run("/sp config firstjoin false", "join Alice", "op Alice", "move Alice 3 64 -4");
        assertTrue(run("as Alice /sp setworld").contains("World anchor set to 3 64 -4 in minecraft:overworld"));
        assertTrue(run("/sp clearworld").contains("World anchor cleared."));
        // The second clear prints its own message, which shows the first one did remove the
        // anchor.
        assertTrue(run("/sp clearworld").contains("There is no world anchor to clear."));
    }

    @Test
    void setplayerForEveryKindOfTargetAndClearplayerStatusList() {
        // Sets up the three kinds of target: Alice has joined and left (offline), Bob is online,
        // and Zed has never been seen.
        run("join Alice", "leave Alice", "join Bob");
        assertTrue(run("/sp setplayer Alice 1 64 1").contains("Personal anchor for Alice (offline) set to 1 64 1 "
                + "in minecraft:overworld [ADMIN]. They will be moved there when they next join."));
        assertTrue(run("/sp setplayer Bob 2 64 2").contains("Personal anchor for Bob set to 2 64 2"));
        assertTrue(run("/sp setplayer Zed 3 64 3").contains("Zed (never joined - will apply on first join)"));
        // Alice's offline-mode UUID in upper case shows that a UUID target matches regardless of
        // case and is reported back under her name.
        String aliceId = UUIDUtil.createOfflinePlayerUUID("Alice").toString().toUpperCase(Locale.ROOT);
        assertTrue(run("/sp setplayer " + aliceId + " 4 64 4").contains("Personal anchor for Alice (offline) set to 4 64 4"));
        assertTrue(run("/sp setplayer a-b 1 1 1").contains("'a-b' is not a valid player name or UUID."));

        // Shows 4 64 4 because the UUID form above replaced the 1 64 1 set by name for the same
        // player.
        assertTrue(run("/sp status Alice").contains("Alice (offline) anchor: 4 64 4 in minecraft:overworld [ADMIN] (moves there on next join)"));
        // The pending entry was made as Zed but is found as ZED, so pending names match regardless
        // of case.
        assertTrue(run("/sp status ZED").contains("ZED anchor (pending first join): 3 64 3"));
        // Exact list output: Alice, Bob, then the never-joined name, which comes back lower-cased.
        // Every printed line ends in a newline, hence the trailing empty string.
        assertEquals(String.join("\n", "[SafeSpawn] World anchor: not set", "[SafeSpawn] 3 personal anchor(s):",
                " Alice: 4 64 4 in minecraft:overworld [ADMIN] (on next join)",
                " Bob: 2 64 2 in minecraft:overworld [ADMIN]",
                " zed: 3 64 3 in minecraft:overworld [ADMIN] (pending first join)", ""), run("/sp list"));

        // Clearing by lower-case zed removes the pending entry, and the check on Bob afterwards
        // shows only the named entry went.
        assertTrue(run("/sp clearplayer zed").contains("Personal anchor cleared for zed."));
        assertTrue(run("/sp clearplayer zed").contains("zed has no personal anchor."));
        assertTrue(run("/sp status Bob").contains("Bob anchor: 2 64 2"));
    }

    @Test
    void reloadReadsBothFilesAfterAHandEdit() throws Exception {
        run("/sp setworld 1 64 1");
        // Edits made on disk while the server runs take effect only after reload. The replace
        // strings depend on the saved JSON using exactly the spacing "x": 1.
        Files.writeString(WORLD_FILE, Files.readString(WORLD_FILE).replace("\"x\": 1", "\"x\": 9"));
        Files.writeString(CONFIG_FILE, Files.readString(CONFIG_FILE).replace("\"searchRadius\": 8", "\"searchRadius\": 5"));
        assertTrue(run("/sp reload").contains("reloaded"));
        assertTrue(run("/sp status").contains("World anchor: 9 64 1"));
        assertTrue(run("/sp config").contains("radius 5,"));
    }

    @Test
    void configShowsChangesAndResetsTheSavedSettings() throws Exception {
        // Values outside the bounds (at least 1 for radius, at most 512 for emergencyradius) fail
        // while parsing, so the command body never runs.
        assertTrue(run("/sp config radius 0").contains("Integer must not be less than 1, found 0"));
        assertTrue(run("/sp config emergencyradius 513").contains("Integer must not be more than 512, found 513"));
        assertTrue(run("/sp config beds sometimes").contains("Mode must be personal, vanilla or ignore."));
        // Vanilla with a capital is accepted and later shown as vanilla. protection 0 shows as off
        // while the file keeps respawnProtection false with the earlier protectionSeconds of 5, so
        // a later protection 7 shows as 7s.
        run("/sp config radius 12", "/sp config emergencyradius 100", "/sp config verticalrange 0",
                "/sp config beds Vanilla", "/sp config bedsoverrideadmin true", "/sp config firstjoin false",
                "/sp config movenextjoin false", "/sp config protection 0");
        assertEquals(String.join("\n", "[SafeSpawn] SafeSpawn config:",
                "[SafeSpawn]  radius 12, emergencyradius 100, verticalrange 0",
                "[SafeSpawn]  beds vanilla, bedsoverrideadmin true",
                "[SafeSpawn]  protection off, firstjoin false, movenextjoin false", ""), run("/sp config"));
        String saved = Files.readString(CONFIG_FILE);
        assertTrue(saved.contains("\"vanillaSpawnBehavior\": \"VANILLA\"") && saved.contains("\"respawnProtection\": false")
                && saved.contains("\"protectionSeconds\": 5"));
        run("/sp config protection 7");
        assertTrue(run("/sp config").contains("protection 7s"));
        // reset writes the defaults back to the file, seen as searchRadius returning to 8.
        run("/sp config reset");
        assertTrue(Files.readString(CONFIG_FILE).contains("\"searchRadius\": 8"));
    }

    @Test
    void tabCompletionOffersNamesAndBedModes() {
        // Alice is online, Bob is offline and zed is only pending, so status completion draws
        // names from all three, the pending one in lower case.
        run("join Alice", "join Bob", "leave Bob", "/sp setplayer Zed 1 64 1");
        assertEquals("Suggestions: Alice Bob zed", run("suggest /sp status ").trim());
        // Completion matches by prefix regardless of case, so b gives Bob.
        assertEquals("Suggestions: Bob", run("suggest /sp setplayer b").trim());
        assertEquals("Suggestions: personal vanilla ignore", run("suggest /sp config beds ").trim());
        assertEquals("Suggestions: beds bedsoverrideadmin", run("suggest /sp config be").trim());
    }

    @Test
    void onlyGamemastersCanRunOrSeeTheCommand() {
        run("join Alice");
        // Without op, Alice gets the unknown-command reply and no completion for /s, so the
        // command is hidden as well as refused.
        assertTrue(run("as Alice /sp list").contains("Unknown or incomplete command"));
        assertEquals("Suggestions:", run("suggest Alice /s").trim());
        run("op Alice");
        assertTrue(run("as Alice /sp list").contains("World anchor: not set"));
        assertEquals("Suggestions: safespawn sp", run("suggest Alice /s").trim());
    }

    @Test
    void anUnknownNameOnAnOfflineServerGetsItsOfflineUuid() throws Exception {
        // After a restart in offline mode, an unknown name is resolved at once to its offline UUID
        // instead of being kept pending, and the world file stores that UUID.
        restart(false);
        assertTrue(run("/sp setplayer Zed 1 64 1").contains("Personal anchor for Zed (offline) set to 1 64 1"));
        assertTrue(Files.readString(WORLD_FILE).contains(UUIDUtil.createOfflinePlayerUUID("Zed").toString()));
    }
}
