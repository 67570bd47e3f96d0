// Stand-in for Minecraft's dedicated server (the host program): three flat levels, players who join, leave,
// move, sleep and die, the name cache, operators, ticks, commands and the console lines listed in the README.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.server.players.UserNameToIdResolver;
import net.minecraft.stats.Stats;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

public class MinecraftServer {
    private static final BlockPos WORLD_SPAWN = new BlockPos(0, 64, 0);
    private static final Pattern BLOCK = Pattern.compile("(?:minecraft:)?([a-z_]+)(?:\\[charges=(\\d+)])?");

    private final Path gameDir;
    private final boolean online;
    private final PrintStream out;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Services services = new Services(new UserNameToIdResolver());
    /** Everyone who joined while the server ran, online or not, so a returning player keeps place and stats. */
    private final Map<UUID, ServerPlayer> knownPlayers = new HashMap<>();
    private final Set<UUID> operators = new HashSet<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path gameDir, boolean online, PrintStream out) {
        this.gameDir = gameDir;
        this.online = online;
        this.out = out;
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(key, new ServerLevel(this, key));
        }
    }

    public void start() throws IOException {
        Files.createDirectories(getWorldPath(LevelResource.ROOT));
        RegisterCommandsEvent.BUS.post(new RegisterCommandsEvent(dispatcher));
        ServerStartingEvent.BUS.post(new ServerStartingEvent(this));
        out.println("Server started in " + (online ? "online" : "offline") + " mode; type stop to end it");
    }

    public void stop() {
        ServerStoppingEvent.BUS.post(new ServerStoppingEvent(this));
        out.println("Server stopped");
    }

    public Path getWorldPath(LevelResource resource) {
        return gameDir.resolve("world").resolve(resource.id()).normalize();
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    /** The level with this id, namespaced or bare ("the_nether"); null if there is none. */
    public ServerLevel levelById(String id) {
        return levels.get(new ResourceKey<>(id.contains(":") ? id : "minecraft:" + id));
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public boolean usesAuthentication() {
        return online;
    }

    public Services services() {
        return services;
    }

    public boolean isOperator(UUID id) {
        return operators.contains(id);
    }

    public void sendSystemMessage(Component message) {
        out.println(message.getString());
    }

    /** The console: all permissions, no entity, at the world spawn. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, getLevel(Level.OVERWORLD), WORLD_SPAWN, new Vec2(0, 0),
                permission -> true);
    }

    /** Runs one console line; false once it is {@code stop}. */
    public boolean handleConsoleInput(String line) {
        // Only the text after the first '/' reaches the dispatcher; a dedicated server's console
        // runs its whole line as a command, with or without a leading slash.
        int slash = line.indexOf('/');
        String command = slash < 0 ? null : line.substring(slash + 1);
        String[] w = (slash < 0 ? line : line.substring(0, slash)).trim().split(" +");
        try {
            switch (w[0]) {
                case "" -> {
                    if (command != null) runCommand(createCommandSourceStack(), command);
                }
                case "stop" -> {
                    return false;
                }
                case "as" -> runCommand(player(w[1]).createCommandSourceStack(), command);
                case "suggest" -> out.println("Suggestions: " + String.join(" ", dispatcher.getCompletionSuggestions(
                        command, w.length > 1 ? player(w[1]).createCommandSourceStack() : createCommandSourceStack())));
                case "op" -> {
                    operators.add(UUIDUtil.createOfflinePlayerUUID(w[1]));
                    out.println("Made " + w[1] + " a server operator");
                }
                case "join" -> join(w[1]);
                case "leave" -> leave(player(w[1]));
                case "move" -> {
                    ServerPlayer p = player(w[1]);
                    p.moveTo(level(w, 5, p.level()), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
                            Double.parseDouble(w[4]));
                }
                case "sleep" -> {
                    ServerPlayer p = player(w[1]);
                    p.setRespawnPosition(new ServerPlayer.RespawnConfig(
                            new LevelData.RespawnData(p.level().dimension(), pos(w, 2)), false), true);
                }
                case "die" -> respawn(player(w[1]));
                case "setblock" -> {
                    BlockPos pos = pos(w, 1);
                    level(w, 5, getLevel(Level.OVERWORLD)).setBlockAndUpdate(pos, blockState(w[4]));
                    out.println("Changed the block at " + pos);
                }
                case "tick" -> {
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                        // Each tick only posts the Post server tick event; no Pre event is posted,
                        // and the levels and players do not tick.
                        TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post(this));
                    }
                }
                case "where" -> out.println(player(w[1]).describe());
                default -> out.println("Unknown console line: " + line);
            }
        } catch (RuntimeException e) {
            out.println("Could not run '" + line + "': " + e.getMessage());
        }
        return true;
    }

    private void runCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    private void join(String name) {
        // Every joining player gets the offline-mode UUID, even when online is true; an
        // online-mode server uses the account's own UUID from authentication.
        UUID id = UUIDUtil.createOfflinePlayerUUID(name);
        if (playerList.getPlayer(id) != null) throw new IllegalArgumentException(name + " is already online");
        ServerPlayer player = knownPlayers.computeIfAbsent(id, k -> new ServerPlayer(k, name, getLevel(Level.OVERWORLD),
                WORLD_SPAWN.getX() + 0.5, WORLD_SPAWN.getY(), WORLD_SPAWN.getZ() + 0.5));
        services.nameToIdCache().add(new UserNameToIdResolver.NameAndId(id, name));
        playerList.getPlayers().add(player);
        out.println(name + " joined the game");
        PlayerEvent.PlayerLoggedInEvent.BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void leave(ServerPlayer player) {
        PlayerEvent.PlayerLoggedOutEvent.BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.getStats().increment(Stats.CUSTOM.get(Stats.LEAVE_GAME));
        playerList.getPlayers().remove(player);
        out.println(player.getName().getString() + " left the game");
    }

    /** Vanilla's respawn: above the respawn block while it is a bed or a charged anchor, else the world spawn. */
    private void respawn(ServerPlayer player) {
        ServerPlayer.RespawnConfig config = player.getRespawnConfig();
        ServerLevel level = config == null ? null : getLevel(config.respawnData().dimension());
        BlockPos pos = level == null ? null : config.respawnData().pos();
        BlockState state = pos == null ? null : level.getBlockState(pos);
        // Unlike vanilla, the anchor keeps its charge and the player is put straight above the
        // block; Minecraft spends one charge and looks for a free spot beside a bed or anchor.
        if (state != null && (state.getBlock() instanceof BedBlock
                || state.getBlock() instanceof RespawnAnchorBlock && state.getValue(RespawnAnchorBlock.CHARGE) > 0)) {
            pos = pos.above();
        } else {
            level = getLevel(Level.OVERWORLD);
            pos = WORLD_SPAWN;
        }
        player.teleportTo(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, Set.of(),
                player.getYRot(), player.getXRot(), true);
        player.resetFallDistance();
        out.println(player.getName().getString() + " died and respawned");
        PlayerEvent.PlayerRespawnEvent.BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = playerList.getPlayerByName(name);
        if (player == null) throw new IllegalArgumentException("no player named " + name + " is online");
        return player;
    }

    private ServerLevel level(String[] words, int index, ServerLevel fallback) {
        if (words.length <= index) return fallback;
        ServerLevel level = levelById(words[index]);
        if (level == null) throw new IllegalArgumentException("unknown dimension " + words[index]);
        return level;
    }

    private static BlockPos pos(String[] words, int index) {
        return new BlockPos(Integer.parseInt(words[index]), Integer.parseInt(words[index + 1]),
                Integer.parseInt(words[index + 2]));
    }

    private static BlockState blockState(String spec) {
        Matcher m = BLOCK.matcher(spec);
        Block block = m.matches() ? Blocks.byId(m.group(1)) : null;
        if (block == null) throw new IllegalArgumentException("unknown block " + spec);
        BlockState state = block.defaultBlockState();
        return m.group(2) == null ? state : state.setValue(RespawnAnchorBlock.CHARGE, Integer.parseInt(m.group(2)));
    }
}
