/*
 * Builds the /safespawn command tree, registered also under the short alias /sp, and routes each
 * subcommand to a static handler that reads or edits the shared storage in SafeSpawn.STORAGE.
 * Anchor commands first pass worldReady, then resolve a typed name or UUID with Targets.resolve,
 * build an Anchor from the caller's position or explicit arguments, write it into the world data
 * and call saveWorld at once. Config commands change the global config object in place and call
 * saveGlobal. Handlers return 1, or a count, on success and 0 after sending an error, which
 * becomes the Brigadier result value.
 */
package com.talredex.safespawn;

import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.DimensionArgument;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec2;

/** The whole admin-only command tree. */
public final class Commands {

    /**
     * Private constructor, since the class only holds static members and is never instantiated.
     */
    private Commands() {}

    /**
     * Receives the server's dispatcher and registers the same tree twice, once per root literal,
     * so both names accept identical subcommands and arguments.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(command("safespawn"));
        dispatcher.register(command("sp"));
    }

    /**
     * Builds a complete tree under the given root literal. The requires filter guards the root, so
     * a source that fails Compat.isGamemaster cannot see or run any subcommand. Optional trailing
     * arguments are nested nodes, each with its own executes. For setworld, no arguments, pos, or
     * pos plus dimension call setWorld with (false,false), (true,false) and (true,true), and a
     * dimension can only follow coordinates. Integer bounds such as 1 to 128 for radius are
     * enforced by the argument parser, so setInt needs no range check.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> command(String name) {
        // The bare root and "help" both print the help text. tp without a player targets the
        // caller, and getPlayerOrException makes that form fail with a command error when run from
        // the console.
        return literal(name).requires(Compat::isGamemaster)
                .executes(c -> help(c.getSource()))
                .then(literal("help").executes(c -> help(c.getSource())))

                .then(literal("setworld")
                        .executes(c -> setWorld(c, false, false))
                        .then(argument("pos", BlockPosArgument.blockPos())
                                .executes(c -> setWorld(c, true, false))
                                .then(argument("dimension", DimensionArgument.dimension())
                                        .executes(c -> setWorld(c, true, true)))))
                .then(literal("clearworld").executes(c -> clearWorld(c.getSource())))

                .then(literal("setplayer")
                        .then(argument("target", StringArgumentType.word())
                                .suggests(Targets.SUGGEST)
                                .executes(c -> setPlayer(c, false, false))
                                .then(argument("pos", BlockPosArgument.blockPos())
                                        .executes(c -> setPlayer(c, true, false))
                                        .then(argument("dimension", DimensionArgument.dimension())
                                                .executes(c -> setPlayer(c, true, true))))))
                .then(literal("clearplayer")
                        .then(argument("target", StringArgumentType.word())
                                .suggests(Targets.SUGGEST)
                                .executes(c -> clearPlayer(c.getSource(),
                                        StringArgumentType.getString(c, "target")))))

                .then(literal("status")
                        .executes(c -> status(c.getSource(), null))
                        .then(argument("target", StringArgumentType.word())
                                .suggests(Targets.SUGGEST)
                                .executes(c -> status(c.getSource(),
                                        StringArgumentType.getString(c, "target")))))
                .then(literal("list").executes(c -> list(c.getSource())))
                .then(literal("test")
                        .then(argument("target", StringArgumentType.word())
                                .suggests(Targets.SUGGEST)
                                .executes(c -> test(c.getSource(),
                                        StringArgumentType.getString(c, "target")))))
                .then(literal("tp")
                        .executes(c -> tp(c.getSource(), c.getSource().getPlayerOrException()))
                        .then(argument("player", EntityArgument.player())
                                .executes(c -> tp(c.getSource(), EntityArgument.getPlayer(c, "player")))))
                .then(literal("reload").executes(c -> reload(c.getSource())))

                .then(literal("config")
                        .executes(c -> showConfig(c.getSource()))
                        .then(literal("radius")
                                .then(argument("blocks", IntegerArgumentType.integer(1, 128))
                                        .executes(c -> setInt(c, "Search radius",
                                                v -> cfg().searchRadius = v))))
                        .then(literal("emergencyradius")
                                .then(argument("blocks", IntegerArgumentType.integer(8, 512))
                                        .executes(c -> setInt(c, "Emergency radius",
                                                v -> cfg().emergencyMaxRadius = v))))
                        .then(literal("verticalrange")
                                .then(argument("blocks", IntegerArgumentType.integer(0, 384))
                                        .executes(c -> setInt(c, "Vertical search range",
                                                v -> cfg().verticalRange = v))))
                        .then(literal("beds")
                                .then(argument("mode", StringArgumentType.word())
                                        .suggests((c, b) -> b.suggest("personal").suggest("vanilla")
                                                .suggest("ignore").buildFuture())
                                        .executes(c -> setBeds(c.getSource(),
                                                StringArgumentType.getString(c, "mode")))))
                        .then(literal("bedsoverrideadmin")
                                .then(argument("value", BoolArgumentType.bool())
                                        .executes(c -> setBool(c, "Bed override-admin",
                                                v -> cfg().vanillaOverridesAdmin = v))))
                        .then(literal("firstjoin")
                                .then(argument("value", BoolArgumentType.bool())
                                        .executes(c -> setBool(c, "Send first-time joiners to their anchor",
                                                v -> cfg().firstJoinToAnchor = v))))
                        .then(literal("movenextjoin")
                                .then(argument("value", BoolArgumentType.bool())
                                        .executes(c -> setBool(c, "Move offline players to a newly set spawn on next join",
                                                v -> cfg().moveOnNextJoin = v))))
                        .then(literal("protection")
                                .then(argument("seconds", IntegerArgumentType.integer(0, 60))
                                        .executes(c -> setProtection(c.getSource(),
                                                IntegerArgumentType.getInteger(c, "seconds")))))
                        .then(literal("reset").executes(c -> resetConfig(c.getSource()))));
    }

    // --- shared helpers ---

    private static SafeSpawnConfig cfg() { return SafeSpawn.STORAGE.config(); }

    /**
     * Both accessors fetch from SafeSpawn.STORAGE on each call, so no handler keeps its own
     * reference across invocations.
     */
    private static WorldData data() { return SafeSpawn.STORAGE.world(); }

    /**
     * Prints the usage summary with logging off and returns 1, so the bare command counts as
     * successful.
     */
    private static int help(CommandSourceStack src) {
        msg(src, "SafeSpawn " + SafeSpawn.VERSION + " commands (/sp or /safespawn):");
        line(src, "setworld [x y z] [dimension]", "world anchor (default: where you stand)");
        line(src, "clearworld", "remove the world anchor");
        line(src, "setplayer <name|uuid> [x y z] [dimension]", "personal spawn - works for offline and never-joined players");
        line(src, "clearplayer <name|uuid>", "remove a personal spawn");
        line(src, "status [name]", "show an anchor");
        line(src, "list", "every anchor in this world");
        line(src, "test <name>", "where they would spawn right now");
        line(src, "tp [player]", "send an online player to their spawn");
        line(src, "config [...]", "show / change settings");
        line(src, "reload", "re-read config and world data from disk");
        return 1;
    }

    /**
     * Formats one help row as a single chat component: yellow command text prefixed with " /sp ",
     * followed by a gray description.
     */
    private static void line(CommandSourceStack src, String command, String description) {
        src.sendSuccess(() -> Component.literal(" /sp " + command).withStyle(ChatFormatting.YELLOW)
                .append(Component.literal(" - " + description).withStyle(ChatFormatting.GRAY)), false);
    }

    /** Builds an anchor from optional command arguments; empty result means the command failed. */
    private static Optional<Anchor> anchorFromArgs(CommandContext<CommandSourceStack> ctx,
                                                   boolean hasPos, boolean hasDim) throws CommandSyntaxException {
        // With no pos the caller must be a player, and their current position is used through
        // SafeSpawn.here with the tag "ADMIN". From the console that path reports an error and
        // returns empty rather than throwing. With pos, the level is the named dimension if one
        // was given, otherwise the source's own level.
        CommandSourceStack src = ctx.getSource();
        if (!hasPos) {
            ServerPlayer me = src.getPlayer();
            if (me == null) {
                err(src, "From the console, give coordinates: ... <x y z> [dimension]");
                return Optional.empty();
            }
            return Optional.of(SafeSpawn.here(me, "ADMIN"));
        }
        ServerLevel level = hasDim ? Compat.dimensionArg(ctx, "dimension") : src.getLevel();
        BlockPos pos = BlockPosArgument.getBlockPos(ctx, "pos");
        // Yaw and pitch stay null when the source has no entity, such as the console, so the
        // Anchor is built without a facing.
        Float yaw = null;
        Float pitch = null;
        if (src.getEntity() != null) {
            // getRotation packs pitch in x and yaw in y, which explains the assignment order.
            Vec2 rot = src.getRotation();
            pitch = rot.x;
            yaw = rot.y;
        }
        return Optional.of(new Anchor(Compat.id(level.dimension()),
                pos.getX(), pos.getY(), pos.getZ(), "ADMIN", yaw, pitch));
    }

    // --- anchor management ---

    private static int setWorld(CommandContext<CommandSourceStack> ctx, boolean hasPos, boolean hasDim)
            throws CommandSyntaxException {
        // World data must be loaded before the anchor is built and stored. An empty anchor means
        // anchorFromArgs already reported the error, so this returns 0 without a second message.
        if (!worldReady(ctx.getSource())) return 0;
        Optional<Anchor> anchor = anchorFromArgs(ctx, hasPos, hasDim);
        if (anchor.isEmpty()) return 0;
        data().worldAnchor = anchor.get();
        // The save follows the in-memory change at once, so the anchor survives a restart without
        // waiting for another save.
        SafeSpawn.STORAGE.saveWorld();
        ok(ctx.getSource(), "World anchor set to " + anchor.get().describe() + ".");
        return 1;
    }

    /**
     * Returns 0 when there is nothing to clear, so a repeated clearworld neither re-saves nor
     * reports success twice.
     */
    private static int clearWorld(CommandSourceStack src) {
        if (!worldReady(src)) return 0;
        if (data().worldAnchor == null) {
            err(src, "There is no world anchor to clear.");
            return 0;
        }
        data().worldAnchor = null;
        SafeSpawn.STORAGE.saveWorld();
        ok(src, "World anchor cleared. Players without a personal anchor use vanilla spawning again.");
        return 1;
    }

    /**
     * The target is resolved before the anchor is built, so a bad name is reported first. Whether
     * the UUID is known decides where the anchor goes. If it is unknown, the anchor goes into
     * pendingByName under r.key(). If it is known, the anchor goes into players, the display name
     * is recorded in names, and any pending entry under the lower-cased name is dropped.
     */
    private static int setPlayer(CommandContext<CommandSourceStack> ctx, boolean hasPos, boolean hasDim)
            throws CommandSyntaxException {
        CommandSourceStack src = ctx.getSource();
        if (!worldReady(src)) return 0;
        String input = StringArgumentType.getString(ctx, "target");
        Optional<Targets.Resolved> resolvedOpt = Targets.resolve(src.getServer(), input);
        if (resolvedOpt.isEmpty()) {
            err(src, "'" + input + "' is not a valid player name or UUID.");
            return 0;
        }
        Optional<Anchor> anchor = anchorFromArgs(ctx, hasPos, hasDim);
        if (anchor.isEmpty()) return 0;

        Targets.Resolved r = resolvedOpt.get();
        WorldData data = data();
        String extra = "";
        if (r.uuid() == null) {
            // Unknown UUID (typo or never-joined player): hold until they first join.
            data.pendingByName.put(r.key(), anchor.get());
            extra = " Their UUID isn't known yet, so it will be attached when they first join.";
        } else {
            data.players.put(r.key(), anchor.get());
            data.names.put(r.key(), r.name());
            data.pendingByName.remove(r.name().toLowerCase(Locale.ROOT));
            // For example, with moveOnNextJoin on, setting an anchor for an offline player queues
            // their key in teleportOnJoin. Setting it again while they are online takes the else
            // branch and removes that queued entry.
            if (!r.online() && cfg().moveOnNextJoin) {
                data.teleportOnJoin.add(r.key());
                extra = " They will be moved there when they next join.";
            } else {
                data.teleportOnJoin.remove(r.key());
            }
        }
        SafeSpawn.STORAGE.saveWorld();
        ok(src, "Personal anchor for " + r.label() + " set to " + anchor.get().describe() + "." + extra);
        return 1;
    }

    /**
     * Removes both possible records. One is the pending entry under the lower-cased name. When the
     * UUID is known, the other is the players entry, and any queued next-join move is dropped too.
     * A teleportOnJoin entry is not counted, so an entry there alone still reports no anchor.
     */
    private static int clearPlayer(CommandSourceStack src, String input) {
        if (!worldReady(src)) return 0;
        Optional<Targets.Resolved> resolvedOpt = Targets.resolve(src.getServer(), input);
        if (resolvedOpt.isEmpty()) {
            err(src, "'" + input + "' is not a valid player name or UUID.");
            return 0;
        }
        Targets.Resolved r = resolvedOpt.get();
        WorldData data = data();
        // The |= below keeps removed true when only this pending entry existed and players had
        // none.
        boolean removed = data.pendingByName.remove(r.name().toLowerCase(Locale.ROOT)) != null;
        if (r.uuid() != null) {
            removed |= data.players.remove(r.key()) != null;
            data.teleportOnJoin.remove(r.key());
        }
        if (!removed) {
            err(src, r.name() + " has no personal anchor.");
            return 0;
        }
        SafeSpawn.STORAGE.saveWorld();
        ok(src, "Personal anchor cleared for " + r.name() + ". They will use the world anchor if one exists.");
        return 1;
    }

    /**
     * A null input means the bare status form. The world anchor is always printed first; a console
     * caller then stops with 1, while a player continues with their own name as the target.
     */
    private static int status(CommandSourceStack src, String input) {
        if (!worldReady(src)) return 0;
        WorldData data = data();
        if (input == null) {
            Anchor world = data.worldAnchor;
            msg(src, "World anchor: " + (world == null ? "not set" : world.describe()));
            ServerPlayer me = src.getPlayer();
            if (me == null) return 1;
            input = me.getName().getString();
        }
        Optional<Targets.Resolved> resolvedOpt = Targets.resolve(src.getServer(), input);
        if (resolvedOpt.isEmpty()) {
            err(src, "'" + input + "' is not a valid player name or UUID.");
            return 0;
        }
        Targets.Resolved r = resolvedOpt.get();
        // A personal anchor is shown in preference to a pending one. With neither, the message
        // notes whether the world anchor would apply instead.
        Anchor pending = data.pendingByName.get(r.name().toLowerCase(Locale.ROOT));
        Anchor personal = r.uuid() == null ? null : data.players.get(r.key());
        if (personal != null) {
            String extra = data.teleportOnJoin.contains(r.key()) ? " (moves there on next join)" : "";
            msg(src, r.label() + " anchor: " + personal.describe() + extra);
        } else if (pending != null) {
            msg(src, r.name() + " anchor (pending first join): " + pending.describe());
        } else {
            msg(src, r.label() + " anchor: not set"
                    + (data.worldAnchor != null ? " - uses the world anchor" : ""));
        }
        return 1;
    }

    /**
     * Collects one line per personal anchor and per pending anchor, then sorts them
     * case-insensitively by the whole line so names lead the order. The count is returned as the
     * command result. For example, two personal and one pending anchor give 3, while an empty list
     * returns 0 even though a message was sent.
     */
    private static int list(CommandSourceStack src) {
        if (!worldReady(src)) return 0;
        WorldData data = data();
        msg(src, "World anchor: " + (data.worldAnchor == null ? "not set" : data.worldAnchor.describe()));
        List<String> lines = new ArrayList<>();
        // data.nameOf supplies the label shown for each stored key.
        for (Map.Entry<String, Anchor> e : data.players.entrySet()) {
            String extra = data.teleportOnJoin.contains(e.getKey()) ? " (on next join)" : "";
            lines.add(data.nameOf(e.getKey()) + ": " + e.getValue().describe() + extra);
        }
        for (Map.Entry<String, Anchor> e : data.pendingByName.entrySet()) {
            lines.add(e.getKey() + ": " + e.getValue().describe() + " (pending first join)");
        }
        lines.sort(String.CASE_INSENSITIVE_ORDER);
        if (lines.isEmpty()) {
            msg(src, "No personal anchors.");
        } else {
            msg(src, lines.size() + " personal anchor(s):");
            for (String l : lines) {
                // Each row is sent as its own gray message; l is effectively final per iteration,
                // so each supplier captures its own string.
                src.sendSuccess(() -> Component.literal(" " + l).withStyle(ChatFormatting.GRAY), false);
            }
        }
        return lines.size();
    }

    /**
     * Runs the same search as a real spawn without moving anyone. It picks the anchor, finds its
     * level, then asks SpawnFinder for a position using the current config. Each of those steps
     * can fail and returns 0 with a message naming which step failed.
     */
    private static int test(CommandSourceStack src, String input) {
        if (!worldReady(src)) return 0;
        Optional<Targets.Resolved> resolvedOpt = Targets.resolve(src.getServer(), input);
        if (resolvedOpt.isEmpty()) {
            err(src, "'" + input + "' is not a valid player name or UUID.");
            return 0;
        }
        Targets.Resolved r = resolvedOpt.get();
        Anchor anchor;
        if (r.uuid() != null) {
            anchor = SafeSpawn.anchorFor(r.uuid());
        } else {
            // Without a UUID, only a pending anchor stored under r.key() can apply, falling back
            // to the world anchor. For a known UUID the anchor comes from SafeSpawn.anchorFor
            // instead.
            anchor = Optional.ofNullable(data().pendingByName.get(r.key())).orElse(data().worldAnchor);
        }
        if (anchor == null) {
            err(src, "No personal or world anchor applies to " + r.name() + ".");
            return 0;
        }
        // A null level means the anchor's dimension is not available on this server, and that is
        // reported instead of searched.
        ServerLevel level = SafeSpawn.findLevel(src.getServer(), anchor.dimension());
        if (level == null) {
            err(src, "Anchor dimension " + anchor.dimension() + " is not currently available.");
            return 0;
        }
        Optional<BlockPos> spawn = SpawnFinder.find(level, anchor, cfg());
        if (spawn.isEmpty()) {
            err(src, "No safe location found within the emergency radius of " + anchor.describe() + ".");
            return 0;
        }
        BlockPos p = spawn.get();
        msg(src, "Safe location for " + r.name() + ": " + p.getX() + " " + p.getY() + " " + p.getZ()
                + " (anchor " + anchor.x() + " " + anchor.y() + " " + anchor.z()
                + " in " + anchor.dimension() + ")");
        return 1;
    }

    /**
     * The target is an online player from the entity argument or the caller. A false result from
     * sendToAnchor is reported as no safe spot near the anchor.
     */
    private static int tp(CommandSourceStack src, ServerPlayer target) {
        if (!worldReady(src)) return 0;
        Anchor anchor = SafeSpawn.anchorFor(target.getUUID());
        if (anchor == null) {
            err(src, target.getName().getString() + " has no personal anchor and there is no world anchor.");
            return 0;
        }
        if (!SafeSpawn.sendToAnchor(target, anchor)) {
            err(src, "Couldn't find a safe spot near " + anchor.describe() + ".");
            return 0;
        }
        ok(src, "Sent " + target.getName().getString() + " to their spawn.");
        return 1;
    }

    /**
     * Runs without the worldReady check, reloads config before world data, and always returns 1.
     */
    private static int reload(CommandSourceStack src) {
        SafeSpawn.STORAGE.loadGlobal();
        SafeSpawn.STORAGE.loadWorld();
        ok(src, "SafeSpawn config and world data reloaded.");
        return 1;
    }

    // --- config ---

    private static int showConfig(CommandSourceStack src) {
        // Prints three summary lines. Protection shows "off" whenever respawnProtection is false,
        // whatever the stored seconds.
        SafeSpawnConfig c = cfg();
        msg(src, "SafeSpawn config:");
        msg(src, " radius " + c.searchRadius + ", emergencyradius " + c.emergencyMaxRadius
                + ", verticalrange " + c.verticalRange);
        msg(src, " beds " + c.bedMode().toLowerCase(Locale.ROOT)
                + ", bedsoverrideadmin " + c.vanillaOverridesAdmin);
        msg(src, " protection " + (c.respawnProtection ? c.protectionSeconds + "s" : "off")
                + ", firstjoin " + c.firstJoinToAnchor + ", movenextjoin " + c.moveOnNextJoin);
        return 1;
    }

    /**
     * Shared by the integer settings, which all read the argument named "blocks", so a new integer
     * option routed here must use that argument name. The consumer writes the field and saveGlobal
     * persists it.
     */
    private static int setInt(CommandContext<CommandSourceStack> ctx, String what, Consumer<Integer> set) {
        int value = IntegerArgumentType.getInteger(ctx, "blocks");
        set.accept(value);
        SafeSpawn.STORAGE.saveGlobal();
        ok(ctx.getSource(), what + " set to " + value + ".");
        return 1;
    }

    /**
     * Same pattern as setInt for boolean options, which all read the argument named "value".
     */
    private static int setBool(CommandContext<CommandSourceStack> ctx, String what, Consumer<Boolean> set) {
        boolean value = BoolArgumentType.getBool(ctx, "value");
        set.accept(value);
        SafeSpawn.STORAGE.saveGlobal();
        ok(ctx.getSource(), what + ": " + value + ".");
        return 1;
    }

    /**
     * The suggestions offer only three words but the argument accepts any word, so the mode is
     * checked here. Input is upper-cased first, so "Vanilla" is stored as "VANILLA" and echoed
     * back in lower case.
     */
    private static int setBeds(CommandSourceStack src, String mode) {
        String m = mode.toUpperCase(Locale.ROOT);
        if (!m.equals("PERSONAL") && !m.equals("VANILLA") && !m.equals("IGNORE")) {
            err(src, "Mode must be personal, vanilla or ignore.");
            return 0;
        }
        cfg().vanillaSpawnBehavior = m;
        SafeSpawn.STORAGE.saveGlobal();
        ok(src, "Bed behaviour set to " + m.toLowerCase(Locale.ROOT) + ".");
        return 1;
    }

    /**
     * Zero switches protection off but leaves protectionSeconds untouched. After protection 10
     * then protection 0, the flag is false and 10 is kept. A later protection 5 turns it back on
     * with 5.
     */
    private static int setProtection(CommandSourceStack src, int seconds) {
        cfg().respawnProtection = seconds > 0;
        if (seconds > 0) cfg().protectionSeconds = seconds;
        SafeSpawn.STORAGE.saveGlobal();
        ok(src, seconds > 0
                ? "Respawn protection set to " + seconds + " seconds."
                : "Respawn protection disabled.");
        return 1;
    }

    private static int resetConfig(CommandSourceStack src) {
        SafeSpawn.STORAGE.resetConfig();
        ok(src, "SafeSpawn config reset to defaults.");
        return 1;
    }

    // --- output helpers ---

    private static boolean worldReady(CommandSourceStack src) {
        // The anchor commands check this before touching world data; the config, reload and help
        // commands do not.
        if (SafeSpawn.STORAGE.hasWorld()) return true;
        err(src, "SafeSpawn world data isn't loaded yet.");
        return false;
    }

    private static void msg(CommandSourceStack src, String text) {
        src.sendSuccess(() -> Component.literal("[SafeSpawn] ").withStyle(ChatFormatting.GOLD)
                .append(Component.literal(text).withStyle(ChatFormatting.WHITE)), false);
    }

    /**
     * Unlike msg, ok passes true, so a change's success message is also relayed to other operators
     * and the server log, as vanilla admin commands do.
     */
    private static void ok(CommandSourceStack src, String text) {
        src.sendSuccess(() -> Component.literal("[SafeSpawn] ").withStyle(ChatFormatting.GOLD)
                .append(Component.literal(text).withStyle(ChatFormatting.GREEN)), true);
    }

    /**
     * Failures go out as one plain component with the prefix, and sendFailure gives it the usual
     * error styling.
     */
    private static void err(CommandSourceStack src, String text) {
        src.sendFailure(Component.literal("[SafeSpawn] " + text));
    }
}
