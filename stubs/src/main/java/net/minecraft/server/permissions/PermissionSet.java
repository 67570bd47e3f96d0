// Stand-in for Minecraft's permission sets (the host program).
package net.minecraft.server.permissions;

@FunctionalInterface
public interface PermissionSet {
    boolean hasPermission(String permission);
}
