// Stand-in for Minecraft's block faces (the host program): the one face the mod asks about.
package net.minecraft.core;

public enum Direction {
    UP
}
