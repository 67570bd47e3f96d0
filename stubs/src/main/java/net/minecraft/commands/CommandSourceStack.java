// Stand-in for Minecraft's command source (the host program): who runs a command, where, facing which way and
// with which permissions; feedback and failures are printed by the server.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final ServerLevel level;
    private final BlockPos position;
    private final Vec2 rotation;
    private final PermissionSet permissions;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, ServerLevel level, BlockPos position,
                              Vec2 rotation, PermissionSet permissions) {
        this.server = server;
        this.player = player;
        this.level = level;
        this.position = position;
        this.rotation = rotation;
        this.permissions = permissions;
    }

    /**
     * sendSuccess and sendFailure both print to the server's output whoever the source is, and
     * allowLogging is ignored; in Minecraft they go to the source, and allowLogging decides
     * whether operators also see a success.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        server.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        server.sendSystemMessage(message);
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public Entity getEntity() {
        return player;
    }

    public Vec2 getRotation() {
        return rotation;
    }

    /** The block the source stands in; relative coordinates count from here. */
    public BlockPos getPosition() {
        return position;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public Collection<String> getOnlinePlayerNames() {
        return server.getPlayerList().getPlayers().stream().map(p -> p.getName().getString()).toList();
    }
}
