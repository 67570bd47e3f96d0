// Stand-in for Minecraft's whole-number block properties (the host program).
package net.minecraft.world.level.block.state.properties;

public record IntegerProperty(String name, int min, int max) {}
