// Stand-in for Minecraft's chat colours (the host program): the stand-in server prints plain text.
package net.minecraft;

public enum ChatFormatting {
    GOLD, GRAY, GREEN, WHITE, YELLOW
}
