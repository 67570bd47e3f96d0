// Stand-in for the dedicated server's start (the host program): makes the game dir, loads the mod as Forge
// does, starts the server and reads console lines from standard input until stop or the end of the input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

import net.minecraftforge.fml.ModLoader;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        boolean online = true;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--offline" -> online = false;
                case "--gameDir" -> gameDir = Path.of(args[++i]);
                default -> throw new IllegalArgumentException("Unknown option " + args[i] + " (use --offline, --gameDir <dir>)");
            }
        }
        ModLoader.loadMods(gameDir);
        MinecraftServer server = new MinecraftServer(gameDir, online, System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && server.handleConsoleInput(line)) {
            // each line has run
        }
        server.stop();
    }
}
