package com.talredex.safespawn;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Drives the stand-in server as the start does. The mod is constructed once per run, as Forge does; each test
 * starts a server on a fresh world with the default config.
 */
abstract class ServerTest {

    static final Path GAME_DIR;
    static final Path CONFIG_FILE;
    static final Path WORLD_FILE;

    static {
        try {
            GAME_DIR = Files.createTempDirectory("safespawn-test");
            ModLoader.loadMods(GAME_DIR);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        CONFIG_FILE = GAME_DIR.resolve("config/safespawn/safespawn.json");
        WORLD_FILE = GAME_DIR.resolve("world/safespawn.json");
    }

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private MinecraftServer server;
    private boolean running;

    @BeforeEach
    void freshServer() throws IOException {
        if (Files.exists(GAME_DIR.resolve("world"))) {
            try (Stream<Path> files = Files.walk(GAME_DIR.resolve("world"))) {
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        Files.deleteIfExists(CONFIG_FILE);
        start(true);
    }

    @AfterEach
    void stop() {
        if (running) server.stop();
        running = false;
    }

    /** Starts a server on the files as they are. */
    void start(boolean online) throws IOException {
        server = new MinecraftServer(GAME_DIR, online, new PrintStream(output, true));
        server.start();
        running = true;
    }

    void restart(boolean online) throws IOException {
        stop();
        start(online);
    }

    /** Runs console lines and returns what they printed. */
    String run(String... lines) {
        output.reset();
        for (String line : lines) server.handleConsoleInput(line);
        return output.toString();
    }
}
