// Stand-in for Minecraft's command permissions (the host program).
package net.minecraft.server.permissions;

public final class Permissions {
    public static final String COMMANDS_GAMEMASTER = "commands.gamemaster";

    private Permissions() {}
}
